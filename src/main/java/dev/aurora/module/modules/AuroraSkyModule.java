/*
 * Draws four translucent curtain bands hanging in the sky around the player. Each band is a strip
 * of 60 segments whose points sway sideways and whose height and brightness ripple over time.
 * renderGlow fades everything by nightFactor and the Brightness setting and reads the colour pair
 * for the chosen mode. For each segment it asks point for both ends, then emits two four-vertex
 * quads: a lower one from the band base to 45% of its height, and an upper one from there to the
 * crest. mix supplies the colour of the shared middle edge.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * Aurora Sky — rozwieszone nad horyzontem, falujące zasłony zorzy polarnej
 * (kilka pasów wokół gracza), widoczne głównie w nocy.
 */
public class AuroraSkyModule extends dev.aurora.module.Module implements WorldVisual {

    /** Pary kolorów: pas od dolnej krawędzi do szczytu. */
    private static final float[][][] PALETTES = {
            {{0.25f, 1.0f, 0.55f}, {0.45f, 0.35f, 1.0f}},   // Classic
            {{0.30f, 0.90f, 1.0f}, {0.85f, 0.35f, 1.0f}},   // Cyan
            {{1.0f, 0.45f, 0.75f}, {0.55f, 0.30f, 1.0f}},   // Sakura
            {{1.0f, 0.75f, 0.30f}, {1.0f, 0.30f, 0.35f}}    // Fire
    };

    /**
     * The option order matches the PALETTES rows, because renderGlow indexes the table by
     * colors.index(): Classic picks row 0 and Fire picks row 3.
     */
    private final ModeSetting colors = add(new ModeSetting("Colors", "Kolory zorzy", "Classic",
            "Classic", "Cyan", "Sakura", "Fire"));
    private final NumberSetting brightness = add(new NumberSetting("Brightness", "Jasno\u015b\u0107 zorzy", 0.8, 0.2, 1.5, 0.05, ""));
    private final NumberSetting speed = add(new NumberSetting("Speed", "Jak szybko faluje", 1.0, 0.2, 3.0, 0.1, "x"));
    /**
     * When this is off, nightFactor returns 1 and the curtains show at any time of day.
     */
    private final BoolSetting nightOnly = add(new BoolSetting("Night only", "Widoczna tylko w nocy", true));

    public AuroraSkyModule() {
        super("Aurora Sky", "Zorza polarna falująca na niebie", Category.WORLD);
    }

    /** Przejście dzień/noc: 0 = dzień, 1 = noc. */
    private float nightFactor() {
        // A missing world also yields full strength, so the world time below is only read when a
        // world exists.
        if (!nightOnly.get() || mc.field_1687 == null) return 1.0f;
        // Reduces the time to a 24000-tick cycle. Ticks 0 to 12000 give 0, and 12000 to 13500 ramp
        // up (12750 gives 0.5). Ticks 13500 to 22500 give 1, and 22500 to 24000 ramp down (23250
        // gives 0.5).
        long t = mc.field_1687.method_8532() % 24000L;
        if (t < 12000L || t > 24000L) return 0.0f;
        if (t < 13500L) return (t - 12000L) / 1500.0f;
        if (t > 22500L) return (24000L - t) / 1500.0f;
        return 1.0f;
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        // Brightness ranges from 0.2 to 1.5, so vis can exceed 1 at night. By day with Night only
        // on, vis is 0 and nothing is drawn.
        float vis = nightFactor() * brightness.getFloat();
        if (vis <= 0.01f) return;

        // Wall-clock milliseconds are wrapped at one million and turned into seconds, so time runs
        // from 0 to 1000 before it is scaled by Speed. At Speed 2, one real second advances it by
        // 2.
        float time = (class_156.method_658() % 1_000_000L) / 1000.0f * speed.getFloat();
        float[][] pal = PALETTES[colors.index()];

        int bands = 4;
        for (int band = 0; band < bands; band++) {
            float angle = band * 1.3f + 0.4f;           // rozrzucone po niebie
            // Farther bands sit higher and are taller. Band 0 is 85 blocks out with base 42 and
            // height 55; band 3 is 151 out with base 69 and height 79.
            float dist = 85 + band * 22;
            float baseY = 42 + band * 9;
            float height = 55 + band * 8;

            float cx = class_3532.method_15362(angle) * dist;
            float cz = class_3532.method_15374(angle) * dist;
            // (dx, dz) is the direction the strip runs along. It is built from the same angle as
            // the centre (cx, cz), with the two calls swapped and one sign flipped.
            float dx = -class_3532.method_15374(angle);
            float dz = class_3532.method_15362(angle);

            int steps = 60;
            float length = 320.0f;
            // Each band emits 60 segments of 8 vertices, so every frame adds 4 × 480 = 1920
            // vertices.
            for (int i = 0; i < steps; i++) {
                // u runs from -0.5 to +0.5 across the band, so with length 320 the strip reaches
                // 160 blocks either side of its centre.
                float u1 = i / (float) steps - 0.5f;
                float u2 = (i + 1) / (float) steps - 0.5f;
                float[] p1 = point(cx, cz, dx, dz, u1, length, time, band);
                float[] p2 = point(cx, cz, dx, dz, u2, length, time, band);

                // Brzegi zgaszone — znika płynnie.
                float edge1 = 1.0f - Math.abs(u1) * 2.0f;
                // edge is 1 at the middle (u = 0) and 0 at the ends (u = ±0.5); u = -0.25 gives
                // 0.5.
                float edge2 = 1.0f - Math.abs(u2) * 2.0f;
                // Pionowe wstążki wirującej zasłony.
                float a1 = vis * edge1 * (0.55f + 0.3f * class_3532.method_15374(u1 * 18.0f + time * 1.7f + band));
                // Alpha is vis times edge times a 0.55 base plus 0.3 times a term in u * 18 and
                // time * 1.7. This makes brightness vary in narrow streaks along the strip that
                // drift over time, and the band index shifts each band's phase.
                float a2 = vis * edge2 * (0.55f + 0.3f * class_3532.method_15374(u2 * 18.0f + time * 1.7f + band));
                // Wysokość pulsuje lokalnie.
                float h1 = height * (0.75f + 0.25f * class_3532.method_15374(u1 * 9.0f + time + band));
                // Height uses the same form with a slower u * 9 term and a 0.75 base, so the crest
                // rolls in broader waves than the brightness streaks.
                float h2 = height * (0.75f + 0.25f * class_3532.method_15374(u2 * 9.0f + time + band));

                // c is the bottom colour and top the crest colour. The middle row of both quads
                // uses their halfway blend at 70% of the base alpha, so the lower and upper quads
                // meet with identical edge colours.
                float[] c = pal[0], top = pal[1];
                // Dolny quad: od podstawy do połowy wysokości.
                buffer.method_22912(p1[0], baseY, p1[1]).method_22915(c[0], c[1], c[2], Math.max(0, a1));
                buffer.method_22912(p2[0], baseY, p2[1]).method_22915(c[0], c[1], c[2], Math.max(0, a2));
                buffer.method_22912(p2[0], baseY + h2 * 0.45f, p2[1])
                        .method_22915(mix(c, top, 0.5f, 0), mix(c, top, 0.5f, 1), mix(c, top, 0.5f, 2), Math.max(0, a2) * 0.7f);
                buffer.method_22912(p1[0], baseY + h1 * 0.45f, p1[1])
                        .method_22915(mix(c, top, 0.5f, 0), mix(c, top, 0.5f, 1), mix(c, top, 0.5f, 2), Math.max(0, a1) * 0.7f);
                // Górny quad: od połowy do szczytu, wygasa w kolorze szczytu.
                buffer.method_22912(p1[0], baseY + h1 * 0.45f, p1[1])
                        .method_22915(mix(c, top, 0.5f, 0), mix(c, top, 0.5f, 1), mix(c, top, 0.5f, 2), Math.max(0, a1) * 0.7f);
                buffer.method_22912(p2[0], baseY + h2 * 0.45f, p2[1])
                        .method_22915(mix(c, top, 0.5f, 0), mix(c, top, 0.5f, 1), mix(c, top, 0.5f, 2), Math.max(0, a2) * 0.7f);
                // The crest vertices have alpha 0, so each upper quad fades out fully at the top.
                buffer.method_22912(p2[0], baseY + h2, p2[1]).method_22915(top[0], top[1], top[2], 0);
                buffer.method_22912(p1[0], baseY + h1, p1[1]).method_22915(top[0], top[1], top[2], 0);
            }
        }
    }

    /**
     * Linear blend of channel k. With Classic and t = 0.5, red is 0.25 + (0.45 − 0.25) × 0.5 =
     * 0.35.
     */
    private static float mix(float[] a, float[] b, float t, int k) {
        return a[k] + (b[k] - a[k]) * t;
    }

    /** Punkt na pasie: pozycja + falowanie poprzeczne. */
    private static float[] point(float cx, float cz, float dx, float dz, float u, float length, float time, int band) {
        // Sideways sway sums two terms weighted 14 and 5. The weaker one has a higher u frequency
        // and moves against time, which breaks up a regular pattern.
        float wave = class_3532.method_15374(u * 7.0f + time * 0.6f + band) * 14.0f
                + class_3532.method_15374(u * 17.0f - time * 0.9f) * 5.0f;
        float along = u * length;
        // The point moves along (dx, dz) by along, and sideways by wave along (-dz, dx), which is
        // (dx, dz) turned a quarter turn in the x-z plane. Only x and z are returned; the height
        // comes from the caller.
        return new float[]{cx + dx * along + (-dz) * wave, cz + dz * along + dx * wave};
    }
}
