package dev.aurora.fx;

import dev.aurora.gui.Theme;

import net.minecraft.class_156;
import net.minecraft.class_3532;

/**
 * FX palette. Named presets plus "Rainbow" (time-animated hue) and "Theme"
 * (client {@link Theme} gradient). Results are linear 0..1 RGB or opaque
 * packed ARGB.
 */
public final class Palette {
    public static final String[] NAMES = {
            "White", "Pink", "Purple", "Blue", "Cyan", "Mint",
            "Green", "Yellow", "Orange", "Red", "Rainbow", "Theme"
    };

    private static final float[][] RGB = {
            {1f, 1f, 1f},
            {1f, 0.45f, 0.80f},
            {0.70f, 0.42f, 1f},
            {0.30f, 0.50f, 1f},
            {0.35f, 0.90f, 1f},
            {0.45f, 1f, 0.75f},
            {0.35f, 1f, 0.40f},
            {1f, 0.88f, 0.30f},
            {1f, 0.55f, 0.20f},
            {1f, 0.22f, 0.25f}
    };

    private Palette() {}

    /** Linear 0..1 RGB. {@code seed} offsets colors across an effect (e.g. per orbiting point). */
    public static float[] rgb(String name, float seed) {
        for (int i = 0; i < RGB.length; i++) {
            if (NAMES[i].equals(name)) return RGB[i];
        }
        float time = (class_156.method_658() % 6000L) / 6000f;
        if (name.equals("Theme")) {
            Theme theme = Theme.current();
            float t = 0.5f + 0.5f * class_3532.method_15374((seed + time) * (float) (Math.PI * 2.0));
            int c = theme.gradient(t);
            return new float[]{((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f};
        }
        int c = class_3532.method_15369((seed + time) % 1f, 0.75f, 1f);
        return new float[]{((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f};
    }

    /** Opaque packed ARGB. */
    public static int argb(String name, float seed) {
        float[] c = rgb(name, seed);
        return 0xFF000000 | ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
    }
}
