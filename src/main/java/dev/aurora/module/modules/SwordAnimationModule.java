/*
 * Plays a timed sword routine that is started on demand, separate from normal swings. trigger()
 * stores a start time, and progress() works out elapsed time over a style-dependent duration each
 * time it is asked. currentPose() samples the keyframes, or the computed spin, at that progress.
 * onTick() ends the run once progress reaches 1 or the held item stops qualifying, and fires a
 * sound and particle when progress crosses one of the style's cut points. startedAt of -1 means
 * nothing is playing, and lastProgress holds the previous tick's progress for crossing detection.
 */
package dev.aurora.module.modules;

import dev.aurora.anim.HandPose;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_3532;

public class SwordAnimationModule extends dev.aurora.module.Module {
    /**
     * Rows use the same seven-value layout as the swing tables, with the leading value rising
     * through the routine.
     */
    private static final float[][] NINJA = HandPose.fromIdle(
            new float[]{0.07f, 0.40f, -0.95f, -0.62f, -85f, 0f, 30f},
            new float[]{0.15f, 0.05f, -0.42f, -0.62f, 20f, 0f, -10f},
            new float[]{0.22f, -0.05f, -0.32f, -0.80f, 0f, -15f, -90f},
            new float[]{0.30f, -0.02f, -0.28f, -0.80f, 5f, -20f, -92f},
            new float[]{0.35f, 0.04f, -0.02f, -0.95f, 0f, 0f, -2f},
            new float[]{0.40f, 0.10f, 0.06f, -0.95f, 0f, 0f, -50f},
            new float[]{0.45f, 0.02f, 0.14f, -0.95f, 0f, 0f, -95f},
            new float[]{0.50f, 0.00f, 0.02f, -0.90f, 0f, 0f, -88f},
            new float[]{0.56f, 0.40f, 0.02f, -0.92f, 25f, 0f, -130f},
            new float[]{0.63f, -0.45f, -0.70f, -0.62f, -50f, 0f, 18f},
            new float[]{0.70f, -0.38f, 0.12f, -0.80f, 10f, 0f, -30f},
            new float[]{0.77f, -0.46f, -0.22f, -0.75f, 0f, 10f, -90f},
            new float[]{0.85f, -0.43f, -0.20f, -0.75f, 0f, 15f, -88f},
            new float[]{0.90f, 0.10f, -0.95f, -0.65f, -70f, 0f, 10f},
            new float[]{0.96f, 0.14f, 0.20f, -0.62f, 15f, 0f, 15f});

    private static final float[][] FLOURISH = HandPose.fromIdle(
            new float[]{0.16f, 0.00f, -0.42f, -0.75f, -8f, 70f, 0f},
            new float[]{0.42f, 0.02f, -0.40f, -0.75f, -4f, 20f, -3f},
            new float[]{0.55f, 0.45f, 0.00f, -0.70f, 30f, 0f, -35f},
            new float[]{0.66f, -0.28f, -0.40f, -0.85f, -25f, 0f, 115f},
            new float[]{0.82f, 0.15f, 0.02f, -0.80f, -95f, 0f, 10f});

    private final ModeSetting style = add(new ModeSetting("Style",
            "Ninja: jak na nagraniu; Flourish: pokaz i ci\u0119cie; Spin: obr\u00f3t w d\u0142oni",
            "Ninja", "Ninja", "Flourish", "Spin"));
    private final NumberSetting speed = add(new NumberSetting("Speed", "Szybko\u015b\u0107 animacji",
            1.0, 0.5, 2.0, 0.1, "x"));
    private final NumberSetting size = add(new NumberSetting("Size",
            "Wielko\u015b\u0107 miecza w animacji", 0.75, 0.4, 1.2, 0.05, ""));
    private final BoolSetting showArm = add(new BoolSetting("Show arm",
            "Wida\u0107 r\u0119k\u0119 gracza trzymaj\u0105c\u0105 miecz", true));
    private final BoolSetting sound = add(new BoolSetting("Swoosh",
            "D\u017awi\u0119k \u015bwistu przy ci\u0119ciach", true));
    private final BoolSetting particles = add(new BoolSetting("Slash particles",
            "Efekt ci\u0119cia w powietrzu", true));

    private long startedAt = -1;
    private float lastProgress;

    public SwordAnimationModule() {
        super("Sword Animation", "Animacja miecza jak ninja pod klawiszem H (zmienisz w Sterowaniu)", Category.ANIMATIONS);
    }

    public static boolean canAnimate(class_1799 stack) {
        return !stack.method_7960() && stack.method_31573(class_3489.field_42611);
    }

    /**
     * Base length per style divided by speed: Ninja at speed 2 lasts 4300 / 2 = 2150 ms. Because
     * progress() reads this live, changing style or speed during a run moves its progress at once.
     */
    private float durationMs() {
        return (switch (style.get()) {
            case "Ninja" -> 4300f;
            case "Flourish" -> 2300f;
            default -> 1600f;
        }) / speed.getFloat();
    }

    /** Gdy nieujemny, zastępuje zegar animacji stałym czasem (ms). */
    public static long fixedClock = -1L;

    private static long now() {
        // A non-negative fixedClock replaces the method_658 reading, so every progress calculation
        // sees that one moment.
        return fixedClock >= 0 ? fixedClock : class_156.method_658();
    }

    public void trigger() {
        // Ignored while a run is playing, so a second trigger does not restart it. It also needs
        // field_1724 to be set and a held stack that passes canAnimate.
        if (!isEnabled() || mc.field_1724 == null || !canAnimate(mc.field_1724.method_6047()) || isPlaying()) return;
        startedAt = now();
        // Reset so the first cut of the new run is measured from zero, not against where the
        // previous run ended.
        lastProgress = 0f;
    }

    private float progress() {
        if (startedAt < 0) return -1f;
        // Can exceed 1 once the duration has passed; callers test the range or clamp it.
        return (now() - startedAt) / durationMs();
    }

    public boolean isPlaying() {
        float p = progress();
        // Also false while disabled, even if a start time is still stored.
        return isEnabled() && p >= 0f && p < 1f;
    }

    public boolean showArm() {
        return showArm.get();
    }

    public float itemScale() {
        return size.getFloat();
    }

    /** Efekty dźwiękowo-cząsteczkowe kiedy animacja przechodzi przez kluczowe ciosy. */
    @Override
    public void onTick() {
        float p = progress();
        // Clearing startedAt ends a finished run, and also cancels a run when the player is gone
        // or the held item no longer passes canAnimate.
        if (p >= 1f || mc.field_1724 == null || !canAnimate(mc.field_1724.method_6047())) {
            startedAt = -1;
            return;
        }
        // Before any trigger, progress is -1, so no cut can fire.
        if (p < 0f) return;
        float[] cuts = switch (style.get()) {
            case "Ninja" -> new float[]{0.12f, 0.42f, 0.60f, 0.93f};
            case "Flourish" -> new float[]{0.61f};
            default -> new float[]{0.50f};
        };
        for (float cut : cuts) {
            // A cut fires once when this tick's step crosses it, and a long step over several cuts
            // fires each of them. 0.60 and 0.61 are the heavy cuts; exact equality works because
            // the same literals are compared. Example: Ninja moving from 0.40 to 0.45 crosses 0.42
            // for a light swoosh.
            if (lastProgress < cut && p >= cut) swoosh(cut == 0.60f || cut == 0.61f);
        }
        lastProgress = p;
    }

    private void swoosh(boolean bigCut) {
        var eye = mc.field_1724.method_33571();
        var look = mc.field_1724.method_5828(1f);
        if (sound.get()) {
            // Played at eye position. A heavy cut passes 0.8 and 1.1 as the two float arguments, a
            // light one 0.45 and 1.5.
            mc.field_1687.method_8486(eye.field_1352, eye.field_1351, eye.field_1350, class_3417.field_14706,
                    class_3419.field_15248, bigCut ? 0.8f : 0.45f, bigCut ? 1.1f : 1.5f, false);
        }
        if (particles.get() && bigCut) {
            // The particle goes 1.3 along the look vector from the eyes, lowered by 0.2.
            var at = eye.method_1019(look.method_1021(1.3)).method_1031(0, -0.2, 0);
            mc.field_1687.method_8406(class_2398.field_11227, at.field_1352, at.field_1351, at.field_1350, 0, 0, 0);
        }
    }

    @Override
    protected void onDisable() {
        // Clears the run so that enabling again does not resume a half-finished animation.
        startedAt = -1;
    }

    /** Poza ręki dla bieżącego postępu animacji. */
    public float[] currentPose() {
        // Clamped to 0..1, so before any trigger (progress -1) the routine is sampled at 0, and
        // past the end it is sampled at 1.
        float p = class_3532.method_15363(progress(), 0f, 1f);
        return switch (style.get()) {
            case "Ninja" -> HandPose.sample(NINJA, p);
            case "Flourish" -> HandPose.sample(FLOURISH, p);
            default -> spinPose(p);
        };
    }

    /** Obrót o 720°, z płynnym wejściem i wyjściem z pozy środkowej. */
    private static float[] spinPose(float p) {
        float[] center = {0.12f, -0.38f, -0.80f, -15f, 0f, 0f};
        // in ramps over the first 20% of the run and out over the last 20%. blend = in × (1 − out)
        // is 1 for p from 0.2 to 0.8 and 0 at p = 0 and p = 1. At p = 0.1 the in argument is 0.5.
        float in = HandPose.smooth(class_3532.method_15363(p / 0.20f, 0f, 1f));
        float out = HandPose.smooth(class_3532.method_15363((p - 0.80f) / 0.20f, 0f, 1f));
        float blend = in * (1f - out);
        float[] pose = new float[6];
        // Each of the six channels moves between IDLE and center by blend, so the blended part
        // starts and ends at the idle values.
        for (int k = 0; k < 6; k++) pose[k] = class_3532.method_16439(blend, HandPose.IDLE[k], center[k]);
        // Channel 5 gets the turn on top, ramped from p = 0.15 to 0.85 and held at smooth(1) × 720
        // after that.
        pose[5] += HandPose.smooth(class_3532.method_15363((p - 0.15f) / 0.70f, 0f, 1f)) * 720f;
        return pose;
    }
}
