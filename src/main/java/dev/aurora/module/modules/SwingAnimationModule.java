/*
 * Reshapes the held-item pose during a melee swing. pose() takes the swing progress, picks a
 * keyframe table by the Style setting, eases the progress and samples the table through HandPose,
 * then can add a time-based sway. The tables are built once, but the returned pose array is
 * changed in place, so the idle case works on a copy. comboStep and lastProgress carry state
 * between calls, so pose() must get the progress of consecutive frames for the combo to advance
 * once per swing. The other public methods pass setting values to callers.
 */
package dev.aurora.module.modules;

import dev.aurora.anim.HandPose;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_3489;
import net.minecraft.class_3532;

public class SwingAnimationModule extends dev.aurora.module.Module {
    /**
     * Each row holds seven values, while a finished pose has six channels (see spinPose in the
     * sword module). In every table the leading value rises from row to row.
     */
    private static final float[][] SLASH = HandPose.fromIdle(
            new float[]{0.25f, 0.62f, -0.25f, -0.75f, 10f, 0f, -25f},
            new float[]{0.60f, -0.25f, -0.75f, -0.75f, -70f, 0f, 95f});

    private static final float[][] STAB = HandPose.fromIdle(
            new float[]{0.20f, 0.45f, -0.50f, -0.65f, -80f, 0f, 5f},
            new float[]{0.45f, 0.20f, -0.42f, -1.30f, -90f, 0f, 5f});

    private static final float[][] CHOP = HandPose.fromIdle(
            new float[]{0.30f, 0.30f, 0.05f, -0.95f, 40f, 0f, 10f},
            new float[]{0.62f, 0.28f, -0.78f, -0.90f, -100f, 0f, 10f});

    private static final float[][] NINJA = HandPose.fromIdle(
            new float[]{0.25f, 0.75f, -0.35f, -0.70f, 0f, 40f, -90f},
            new float[]{0.65f, -0.60f, -0.40f, -0.75f, 0f, -40f, -90f});

    private static final float[][] SPIN = HandPose.fromIdle(
            new float[]{0.50f, 0.20f, -0.40f, -0.80f, -10f, 0f, 200f},
            new float[]{0.85f, 0.40f, -0.55f, -0.80f, -25f, 0f, 380f});

    private static final float[][] SMOOTH = HandPose.fromIdle(
            new float[]{0.50f, 0.35f, -0.66f, -0.86f, -58f, 0f, 38f});

    private static final float[][] SIDE_RIGHT = HandPose.fromIdle(
            new float[]{0.18f, 0.62f, -0.30f, -0.70f, 0f, -25f, -90f},
            new float[]{0.38f, 0.15f, -0.22f, -0.85f, 0f, 90f, -90f},
            new float[]{0.58f, -0.38f, -0.30f, -0.72f, 0f, 165f, -90f},
            new float[]{0.80f, -0.05f, -0.62f, -0.78f, -25f, 60f, -40f});

    private static final float[][] SIDE_LEFT = HandPose.fromIdle(
            new float[]{0.18f, -0.32f, -0.30f, -0.70f, 0f, 205f, -90f},
            new float[]{0.38f, 0.15f, -0.22f, -0.85f, 0f, 90f, -90f},
            new float[]{0.58f, 0.65f, -0.30f, -0.72f, 0f, -15f, -90f},
            new float[]{0.80f, 0.55f, -0.60f, -0.80f, -20f, -5f, -30f});

    private static final float[][] OVERHEAD = HandPose.fromIdle(
            new float[]{0.22f, 0.32f, 0.02f, -0.78f, 50f, 0f, 12f},
            new float[]{0.42f, 0.18f, -0.32f, -0.95f, -70f, 0f, 6f},
            new float[]{0.60f, 0.15f, -0.78f, -0.85f, -125f, 0f, 6f},
            new float[]{0.82f, 0.32f, -0.68f, -0.80f, -60f, 0f, 15f});

    private static final float[][] UPPERCUT = HandPose.fromIdle(
            new float[]{0.20f, 0.50f, -0.95f, -0.70f, -100f, 0f, 40f},
            new float[]{0.45f, -0.10f, -0.05f, -0.95f, 10f, 0f, -20f},
            new float[]{0.65f, -0.30f, 0.10f, -0.90f, 30f, 0f, -40f});

    /** Kolejne ruchy trybu Combo, zmieniane przy ka\u017cdym nowym machni\u0119ciu. */
    private static final float[][][] COMBO = {SIDE_RIGHT, SIDE_LEFT, OVERHEAD};

    private final ModeSetting style = add(new ModeSetting("Style",
            "Ruch miecza przy uderzeniu (Combo: prawo, lewo, z góry na zmianę)", "Combo",
            "Combo", "Side Right", "Side Left", "Overhead", "Uppercut",
            "Slash", "Stab", "Chop", "Ninja", "Spin", "Smooth"));
    private final NumberSetting speed = add(new NumberSetting("Swing speed",
            "Szybko\u015b\u0107 machni\u0119cia (tylko wygl\u0105d)", 0.75, 0.4, 1.6, 0.05, "x"));
    private final NumberSetting size = add(new NumberSetting("Size", "Wielko\u015b\u0107 miecza w d\u0142oni",
            0.75, 0.4, 1.2, 0.05, ""));
    private final BoolSetting showArm = add(new BoolSetting("Show arm",
            "Wida\u0107 r\u0119k\u0119 gracza trzymaj\u0105c\u0105 miecz", true));
    private final BoolSetting idleSway = add(new BoolSetting("Idle sway",
            "Lekkie ko\u0142ysanie miecza, gdy stoisz", true));
    private final BoolSetting swordsOnly = add(new BoolSetting("Swords only",
            "Tylko dla mieczy (inne przedmioty jak zwykle)", true));

    private int comboStep;
    private float lastProgress;

    public SwingAnimationModule() {
        super("Hit Animation", "Animacje uderzania mieczem: ci\u0119cie, pchni\u0119cie, ninja, obr\u00f3t...",
                Category.ANIMATIONS);
    }

    /**
     * True only while the module is on and the stack fails the method_7960 check. With Swords only
     * off, any such stack qualifies; otherwise it must also carry tag class_3489.field_42611.
     */
    public boolean applies(class_1799 stack) {
        return isEnabled() && !stack.method_7960()
                && (!swordsOnly.get() || stack.method_31573(class_3489.field_42611));
    }

    public boolean showArm() {
        return showArm.get();
    }

    public float itemScale() {
        return size.getFloat();
    }

    /** Mnożnik czasu trwania machnięcia — ciosy robią się szybsze/wolniejsze. */
    public float swingDurationMultiplier() {
        // Inverse of the speed setting. At the default 0.75 a swing lasts 1 / 0.75 ≈ 1.33 times as
        // long, and at 1.6 it lasts 0.625 times as long.
        return 1f / speed.getFloat();
    }

    /** Wolniejszy początek ruchu, szybsza końcówka. */
    private static float windUp(float p) {
        // An exponent above 1 keeps early progress low while 0 and 1 map to themselves: 0.5
        // becomes about 0.33. Every style therefore starts slowly and speeds up toward the end.
        return (float) Math.pow(p, 1.6);
    }

    public float[] pose(float swingProgress) {
        // Nowe kliknięcie = kolejny ruch w kombosie.
        if (swingProgress > 0f && (lastProgress <= 0f || swingProgress < lastProgress - 0.3f)) {
            comboStep = (comboStep + 1) % COMBO.length;
        }
        // Stored after the check, so the next call compares against this frame and not an older
        // one.
        lastProgress = swingProgress;

        float[] pose;
        if (swingProgress <= 0f) {
            // Cloned because the sway below adds into the array; writing into IDLE itself would
            // shift the shared rest pose on every frame.
            pose = HandPose.IDLE.clone();
        } else {
            float[][] kf = switch (style.get()) {
                case "Combo" -> COMBO[comboStep];
                case "Side Right" -> SIDE_RIGHT;
                case "Side Left" -> SIDE_LEFT;
                case "Overhead" -> OVERHEAD;
                case "Uppercut" -> UPPERCUT;
                case "Stab" -> STAB;
                case "Chop" -> CHOP;
                case "Ninja" -> NINJA;
                case "Spin" -> SPIN;
                case "Smooth" -> SMOOTH;
                // Covers Slash and any style name not listed above.
                default -> SLASH;
            };
            pose = HandPose.sample(kf, windUp(swingProgress));
        }

        if (idleSway.get()) {
            // Milliseconds wrapped every 100 seconds and turned into seconds. This keeps t small
            // enough for the float to stay fine-grained, at the cost of one jump in the sway per
            // wrap.
            float t = (class_156.method_658() % 100_000L) / 1000f;
            // Three channels use method_15374 of t at rates 1.6, 1.1 and 0.8, so they drift out of
            // step, scaled by 0.012, 1.5 and 1.2. The sway is also added during swings, not only
            // at rest.
            pose[1] += class_3532.method_15374(t * 1.6f) * 0.012f;
            pose[3] += class_3532.method_15374(t * 1.1f) * 1.5f;
            pose[5] += class_3532.method_15374(t * 0.8f) * 1.2f;
        }
        return pose;
    }
}
