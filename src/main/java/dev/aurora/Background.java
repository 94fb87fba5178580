/*
 * Draws an animated backdrop and a faint panel wash, driven by the seconds elapsed since a
 * caller-supplied start instant. render fills the area with a banded gradient, then three moving
 * tinted glow textures, then stars whose brightness oscillates. renderPanel reuses glow for two
 * fainter orbs. Star positions come from a fixed-seed Random in the static initializer, so the
 * layout is identical on every run.
 */
package dev.aurora;

import java.util.Random;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Animated backdrop: a vertical gradient, drifting soft glow orbs and
 * twinkling stars. Pure render code.
 */
public final class Background {
    private Background() {
    }

    private static final class_2960 GLOW = class_2960.method_60655("aurora", "textures/gui/glow_soft.png");

    private static final int STAR_COUNT = 42;
    private static final float[] starX = new float[STAR_COUNT];
    private static final float[] starY = new float[STAR_COUNT];
    private static final float[] starR = new float[STAR_COUNT];
    private static final float[] starPhase = new float[STAR_COUNT];

    static {
        Random random = new Random(20260921L);
        for (int i = 0; i < STAR_COUNT; i++) {
            starX[i] = random.nextFloat();
            // Stars are confined to the top 75% of the height.
            starY[i] = random.nextFloat() * 0.75F;
            starR[i] = 0.6F + random.nextFloat() * 1.1F;
            // Random phases in [0, 6.28) span about one sine period, so stars twinkle out of step.
            starPhase[i] = random.nextFloat() * 6.28F;
        }
    }

    public static void render(class_332 g, float w, float h, long startNanos) {
        Gfx.set(0, 0, 1);
        // Elapsed seconds drive every oscillation below.
        float t = (System.nanoTime() - startNanos) / 1_000_000_000f;

        // base vertical gradient, drawn as horizontal bands
        int top = 0xFF070A13;
        int bottom = 0xFF01030A;
        int steps = 28;
        for (int i = 0; i < steps; i++) {
            float a = (float) i / steps;
            float b = (float) (i + 1) / steps;
            // Each band is one unit taller than its slot so fractional edges overlap instead of
            // leaving gaps. Its colour is taken at the band's top fraction, so the last band uses
            // 27/28 of the way to bottom.
            Gfx.round(g, 0, h * a, w, h * (b - a) + 1, 0,
                Settings.lerpColor(top, bottom, a));
        }

        // drifting aurora orbs (mesh gradient feel)
        float ax = w * (0.28f + 0.10f * (float) Math.sin(t * 0.11));
        float ay = h * (0.30f + 0.08f * (float) Math.cos(t * 0.09));
        float bx = w * (0.72f + 0.12f * (float) Math.sin(t * 0.07 + 2.0));
        float by = h * (0.62f + 0.10f * (float) Math.cos(t * 0.13 + 1.0));
        float cx = w * (0.50f + 0.16f * (float) Math.sin(t * 0.05 + 4.0));
        float cy = h * (0.18f + 0.06f * (float) Math.cos(t * 0.08 + 3.0));
        // Orb radii scale with the larger dimension so coverage holds in portrait or landscape.
        float r = Math.max(w, h);

        glow(g, ax, ay, r * 0.55f, Settings.color("accent"), 46);
        glow(g, bx, by, r * 0.50f, Settings.hsv(Settings.f("accentHue") + 120f, 0.7f, 1f), 34);
        glow(g, cx, cy, r * 0.40f, Settings.hsv(Settings.f("accentHue") - 70f, 0.6f, 1f), 28);

        // twinkling stars
        for (int i = 0; i < STAR_COUNT; i++) {
            // twinkle runs from 0.25 to 0.80, giving alpha 63 to 204 after the int cast.
            float twinkle = 0.25f + 0.55f * (float) (0.5 + 0.5 * Math.sin(t * 0.8 + starPhase[i]));
            int alpha = (int) (twinkle * 255f);
            int col = (alpha << 24) | 0xFFFFFF;
            Gfx.circle(g, starX[i] * w, starY[i] * h, starR[i], col);
        }
    }

    private static void glow(class_332 g, float cx, float cy, float radius, int rgb, int alpha) {
        // Any alpha already in rgb is discarded; alpha 46 becomes the 0x2E top byte.
        int col = (alpha << 24) | (rgb & 0xFFFFFF);
        // The texture is drawn as a square of side 2·radius centred on (cx, cy), assuming a
        // 256×256 source.
        Gfx.image(g, GLOW, cx - radius, cy - radius, radius * 2, radius * 2, 256, 256, col);
    }

    /**
     * A huge, very low-opacity aurora wash that breathes over the whole
     * main panel, adding depth without competing with the content.
     */
    public static void renderPanel(class_332 g, float w, float h, long startNanos, int rgb) {
        float t = (System.nanoTime() - startNanos) / 1_000_000_000f;
        float r = Math.max(w, h);
        // two huge soft orbs (given colour and a shifted accent hue), very low alpha
        float ax = w * (0.22f + 0.09f * (float) Math.sin(t * 0.09));
        float ay = h * (0.30f + 0.10f * (float) Math.cos(t * 0.07));
        float bx = w * (0.78f + 0.08f * (float) Math.sin(t * 0.07 + 2.0));
        float by = h * (0.60f + 0.08f * (float) Math.cos(t * 0.10 + 1.0));
        glow(g, ax, ay, r * 0.40f, rgb, 15);
        glow(g, bx, by, r * 0.34f, Settings.hsv(Settings.f("accentHue") + 130f, 0.6f, 1f), 10);
    }
}
