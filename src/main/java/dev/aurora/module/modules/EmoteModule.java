/*
 * Runs at most one emote at a time. play records the emote and its start time, can switch the
 * camera perspective, and can start a sound from the aurora namespace. stop undoes the camera and
 * sound changes. onTick calls stop when the player is missing or dead, or when any of eight key
 * bindings is held after a six-tick grace period. poseFor and pose turn the seconds since the
 * start into a 17-float array indexed by the constants below. Unset entries stay 0.
 */
package dev.aurora.module.modules;

import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_315;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5498;
import net.minecraft.class_5819;

/**
 * Emotes for the local player (and optionally the fake player), with optional music.
 * This module runs whatever emote was started, plus its settings.
 *
 * <p>The pose is computed from the time elapsed since the emote started.
 */
public class EmoteModule extends dev.aurora.module.Module {

    // Index order of the pose array.
    public static final int HP = 0, HY = 1;
    public static final int RAP = 2, RAY = 3, RAR = 4;
    public static final int LAP = 5, LAY = 6, LAR = 7;
    public static final int RLP = 8, RLR = 9;
    public static final int LLP = 10, LLR = 11;
    public static final int UP = 12, SIDE = 13, YAW = 14, ROLL = 15, LEAN = 16;
    /**
     * SIZE is the pose array length, so it must stay one above the highest index (LEAN = 16).
     */
    public static final int SIZE = 17;

    /**
     * music is a sound path under the aurora namespace. When it is null, play starts no sound for
     * that emote.
     */
    public enum Emote {
        TAKE_THE_L("Take the L", "emote.dance_l"),
        GRIDDY("Griddy", "emote.griddy"),
        FLOSS("Floss", "emote.groove"),
        DAB("Dab", null),
        WAVE("Wave", null),
        CLAP("Clap", null),
        SALUTE("Salute", null),
        FACEPALM("Facepalm", null);

        public final String label;
        final String music;

        Emote(String label, String music) {
            this.label = label;
            this.music = music;
        }
    }

    /**
     * With "Keep", play leaves previous null, so stop has no perspective to restore.
     */
    private final ModeSetting camera = add(new ModeSetting("Camera", "Kamera podczas emotki", "Front", "Front", "Back", "Keep"));
    private final BoolSetting music = add(new BoolSetting("Music", "Muzyczka do tańców", true));
    private final NumberSetting volume = add(new NumberSetting("Volume", "Głośność muzyczki", 0.7, 0.1, 1.0, 0.05, ""));
    private final BoolSetting fake = add(new BoolSetting("Fake Player", "Sztuczny gracz tańczy razem z tobą (podgląd)", true));

    /**
     * current is null while idle. That null is what makes stop, onTick and poseFor do nothing.
     */
    private Emote current;
    /**
     * startedAt is the time value that poseFor subtracts and divides by 1000 to get seconds.
     */
    private long startedAt;
    private class_5498 previous;
    private class_1113 playing;
    /**
     * graceTicks is the number of ticks during which onTick skips the key check after play.
     */
    private int graceTicks;

    public EmoteModule() {
        super("Emotes", "Koło emotek pod J: Take the L, Griddy, Floss, Dab... (widzisz tylko ty)", Category.ANIMATIONS);
    }

    public Emote current() {
        return current;
    }

    /** Starts playing this emote from the current moment. */
    public void play(Emote emote) {
        if (mc.field_1724 == null) return;
        if (!isEnabled()) setEnabled(true);
        // stop runs before the new state is saved. Otherwise previous would capture the already
        // switched perspective of the old emote, and the old sound would keep its handle lost.
        stop();
        current = emote;
        startedAt = class_156.method_658();
        // For six ticks, keys that are still held when the emote starts do not cancel it.
        graceTicks = 6;

        if (!camera.is("Keep")) {
            // The current perspective is saved so that stop can put it back.
            previous = mc.field_1690.method_31044();
            mc.field_1690.method_31043(camera.is("Front") ? class_5498.field_26666 : class_5498.field_26665);
        }
        if (music.get() && emote.music != null) {
            playing = new class_1109(
                    class_2960.method_60655("aurora", emote.music), class_3419.field_15250,
                    volume.getFloat(), 1f, class_5819.method_43047(), true, 0,
                    class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
            mc.method_1483().method_4873(playing);
        }
    }

    /** Stops the running emote, restoring camera and music. */
    public void stop() {
        // The early return means onDisable while idle touches neither the sound nor the camera.
        if (current == null) return;
        current = null;
        if (playing != null) mc.method_1483().method_4870(playing);
        playing = null;
        if (previous != null) mc.field_1690.method_31043(previous);
        previous = null;
    }

    @Override
    protected void onDisable() {
        stop();
    }

    @Override
    public void onTick() {
        if (current == null) return;
        if (mc.field_1724 == null || mc.field_1724.method_29504()) {
            stop();
        } else if (graceTicks > 0) {
            graceTicks--;
        } else {
            class_315 o = mc.field_1690;
            // Holding any of these eight key bindings after the grace period ends the emote.
            if (o.field_1894.method_1434() || o.field_1881.method_1434() || o.field_1913.method_1434()
                    || o.field_1849.method_1434() || o.field_1903.method_1434() || o.field_1832.method_1434()
                    || o.field_1886.method_1434() || o.field_1904.method_1434()) {
                stop();
            }
        }
    }

    // ---- Pose math ----

    /** The pose array for this entity's current emote, or null to pose normally. */
    public float[] poseFor(class_1297 entity) {
        if (current == null || entity == null) return null;
        boolean isMe = entity == mc.field_1724;
        // Other entities get null. The fake player gets a pose only while the Fake Player setting
        // is on.
        if (!isMe && !(fake.get() && entity instanceof FakePlayerEntity)) return null;
        return pose(current, (class_156.method_658() - startedAt) / 1000f);
    }

    private static float ease(float t, float dur) {
        float k = class_3532.method_15363(t / dur, 0f, 1f);
        // This is a smoothstep of t/dur, clamped to 0..1. For example, t = 0.125 with dur = 0.25
        // gives k = 0.5, so 0.25 * 2 = 0.5. From 0.25 s on, it stays 1.
        return k * k * (3f - 2f * k);
    }

    /**
     * Each call returns a fresh zeroed array, and each case sets only its own entries. Looping
     * emotes use sines of t. Held emotes scale their targets by ease, so they blend in from 0 over
     * the first 0.25 s.
     */
    public static float[] pose(Emote emote, float t) {
        float[] p = new float[SIZE];
        float ease = ease(t, 0.25f);
        switch (emote) {
            case TAKE_THE_L -> {
                // r = 4π gives a 0.5 s period for s. Positive and negative halves of s raise the
                // two leg entries in turn via max(0, ±s).
                float r = 4f * (float) Math.PI;
                float s = class_3532.method_15374(t * r);
                p[RAP] = -2.6f;
                p[RAY] = -0.5f;
                p[RAR] = 0.15f;
                p[LAP] = -0.5f + 0.5f * s;
                p[LAR] = -0.5f - 0.2f * s;
                p[RLP] = -1.0f * Math.max(0, s);
                p[LLP] = -1.0f * Math.max(0, -s);
                p[RLR] = 0.1f;
                p[LLR] = -0.1f;
                p[UP] = 0.16f * Math.abs(s);
                // Using half of r gives a side sway and yaw with a one-second period.
                p[SIDE] = 0.22f * class_3532.method_15374(t * r / 2f);
                p[YAW] = 18f * class_3532.method_15374(t * r / 2f);
                p[HP] = -0.2f;
                p[HY] = 0.25f * s;
            }
            case GRIDDY -> {
                float r = 10.471975f; // ~1.67 swings per second
                float s = class_3532.method_15374(t * r);
                // This is true in every fourth 0.6 s window, for example t in [1.8, 2.4) or [4.2,
                // 4.8). During those windows both arm entries are held fixed instead of swinging.
                boolean shades = (int) (t / 0.6f) % 4 == 3;
                p[RLP] = -1.1f * Math.max(0, s) + 0.35f * Math.max(0, -s);
                p[LLP] = -1.1f * Math.max(0, -s) + 0.35f * Math.max(0, s);
                if (shades) {
                    p[RAP] = -2.5f;
                    p[RAY] = -0.7f;
                    p[LAP] = -2.5f;
                    p[LAY] = 0.7f;
                    p[HP] = -0.15f;
                } else {
                    p[RAP] = 0.9f * s + 0.3f;
                    p[LAP] = -0.9f * s + 0.3f;
                    p[RAR] = 0.2f;
                    p[LAR] = -0.2f;
                    p[HP] = 0.15f;
                }
                p[LEAN] = 12f;
                p[UP] = 0.07f * Math.abs(s);
                p[HY] = 0.2f * class_3532.method_15374(t * r / 2f);
                p[YAW] = 8f * class_3532.method_15374(t * r / 2f);
            }
            case FLOSS -> {
                float r = 4f * (float) Math.PI;
                float s = class_3532.method_15374(t * r);
                // The arm pitch follows cos while the roll follows sin, so the two motions are a
                // quarter cycle apart. UP uses |c| and so peaks twice per cycle.
                float c = class_3532.method_15362(t * r);
                p[RAR] = 0.65f * s;
                p[LAR] = 0.65f * s;
                p[RAP] = 0.45f * c;
                p[LAP] = -0.45f * c;
                p[SIDE] = -0.07f * s;
                p[RLR] = -0.12f * s;
                p[LLR] = -0.12f * s;
                p[ROLL] = 4f * s;
                p[UP] = 0.03f * Math.abs(c);
            }
            case DAB -> {
                p[HP] = 0.6f * ease;
                p[HY] = 0.6f * ease;
                p[LAP] = -1.8f * ease;
                p[LAY] = 1.0f * ease;
                p[RAP] = -2.3f * ease;
                p[RAR] = 1.0f * ease;
                p[LEAN] = 10f * ease;
                p[RLR] = 0.15f * ease;
                p[LLR] = -0.15f * ease;
            }
            case WAVE -> {
                p[RAP] = -2.9f * ease;
                // The 11 rad/s sine gives a swing period of about 0.57 s, and ease fades it in.
                p[RAR] = (0.25f + 0.4f * class_3532.method_15374(t * 11f)) * ease;
                // This entry and the other unscaled ones here and below apply at full value from
                // the first frame.
                p[HY] = -0.15f;
                p[LAR] = -0.08f;
            }
            case CLAP -> {
                // At 15 rad/s, one cycle of s lasts about 0.42 s. The two yaw entries move with
                // opposite signs, so they close and open together.
                float s = class_3532.method_15374(t * 15f);
                p[RAP] = -1.4f * ease;
                p[LAP] = -1.4f * ease;
                p[RAY] = (-0.35f + 0.3f * s) * ease;
                p[LAY] = (0.35f - 0.3f * s) * ease;
                p[UP] = 0.02f * Math.abs(s);
            }
            case SALUTE -> {
                p[RAP] = -2.35f * ease;
                p[RAY] = -0.65f * ease;
                p[HP] = -0.1f * ease;
                p[LAR] = -0.05f;
            }
            case FACEPALM -> {
                p[RAP] = -2.0f * ease;
                p[RAY] = -0.5f * ease;
                p[HP] = 0.45f * ease;
                p[HY] = 0.12f * class_3532.method_15374(t * 6f) * ease;
                p[LAR] = -0.1f;
            }
        }
        return p;
    }
}
