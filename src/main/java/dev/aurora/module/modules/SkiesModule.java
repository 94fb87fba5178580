package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.WorldVisual;
import dev.aurora.gui.GuiDraw;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.ModeSetting;

import java.util.Random;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5294;
import net.minecraft.class_5636;

import org.joml.Vector4f;

/**
 * Skies — zamienia niebo świata na wybrane: gradient od horyzontu do zenitu i gwiazdy.
 */
public class SkiesModule extends Module implements WorldVisual {

    public static final String[] SKIES = {
            "Sunset", "Midnight", "Nebula", "Pastel", "Ocean", "Blood Moon", "Emerald", "Void"
    };
    /** {zenit, horyzont} RGB of each sky. */
    private static final int[][] COLORS = {
            {0x2B2F77, 0xFF8A4C}, {0x050A1E, 0x1E2F5C}, {0x1A0733, 0x8E3AA8}, {0x8FB8FF, 0xFFC6E0},
            {0x0A4A8A, 0x6FD6FF}, {0x1A0205, 0x8A1010}, {0x03241C, 0x2FB889}, {0x000000, 0x0B0B12}
    };
    /** How starry each sky is, 0..1. */
    private static final float[] STARS = {0.1f, 1.0f, 0.8f, 0.0f, 0.0f, 0.5f, 0.6f, 0.3f};
    /** Dome rings, by elevation in radians, from straight down to straight up. */
    private static final float[] RINGS = {-1.5708f, -0.3f, 0.0f, 0.15f, 0.4f, 0.8f, 1.5708f};

    // Chosen in the grid of previews, so not listed among the settings.
    public final ModeSetting sky = add(new ModeSetting("Sky", "Wybrane niebo", "Sunset", SKIES));

    public SkiesModule() {
        super("Skies", "Własne niebo zamiast zwykłego: zachód słońca, mgławica, ocean...", Category.WORLD);
        sky.setVisible(() -> false);
    }

    /** True while the chosen sky replaces the game's: in the overworld, with the camera in the open air. */
    public boolean renderSky() {
        return mc.field_1687 != null && mc.field_1687.method_28103().method_29992() == class_5294.class_5401.field_25640
                && mc.field_1773.method_19418().method_19334() == class_5636.field_27888;
    }

    /** Fog takes the horizon colour so the terrain fades into the sky. */
    public void tintFog(Vector4f fog) {
        int c = COLORS[sky.index()][1];
        fog.set(fog.x + (((c >> 16) & 0xFF) / 255f - fog.x) * 0.8f, fog.y + (((c >> 8) & 0xFF) / 255f - fog.y) * 0.8f,
                fog.z + ((c & 0xFF) / 255f - fog.z) * 0.8f, fog.w);
    }

    public void drawPreview(class_332 ctx, int index, float x, float y, float w, float h, float alpha) {
        int[] c = COLORS[index];
        ctx.method_25296((int) x, (int) y, (int) (x + w), (int) (y + h),
                GuiDraw.withAlpha(0xFF000000 | c[0], alpha), GuiDraw.withAlpha(0xFF000000 | c[1], alpha));
        Random random = new Random(index);
        for (int i = 0; i < (int) (STARS[index] * 24); i++) {
            GuiDraw.circle(ctx, x + 2 + random.nextFloat() * (w - 4), y + 2 + random.nextFloat() * h * 0.6f,
                    0.4f + random.nextFloat() * 0.5f, GuiDraw.withAlpha(0xFFFFFFFF, alpha * (0.4f + 0.6f * random.nextFloat())));
        }
    }

    /** Far beyond the terrain and the other sky effects, yet inside the far plane (four view distances). */
    private float radius() {
        return mc.field_1690.method_38521() * 48.0f;
    }

    @Override
    public void renderSolid(class_287 buffer, class_243 camera, float tickDelta) {
        if (!renderSky()) return;
        int[] c = COLORS[sky.index()];
        float r = radius();
        int segments = 32;
        for (int ring = 0; ring < RINGS.length - 1; ring++) {
            float e1 = RINGS[ring], e2 = RINGS[ring + 1];
            int c1 = shade(c, e1), c2 = shade(c, e2);
            for (int i = 0; i < segments; i++) {
                float a1 = 6.2831855f * i / segments, a2 = 6.2831855f * (i + 1) / segments;
                domeVertex(buffer, r, a1, e1, c1);
                domeVertex(buffer, r, a2, e1, c1);
                domeVertex(buffer, r, a2, e2, c2);
                domeVertex(buffer, r, a1, e2, c2);
            }
        }
    }

    /** Horizon colour up to the horizon, easing into the zenith colour above; darker below. */
    private static int shade(int[] c, float elevation) {
        int lit = GuiDraw.lerpColor(c[1], c[0], (float) Math.pow(Math.max(0.0f, class_3532.method_15374(elevation)), 0.6));
        return elevation < 0 ? GuiDraw.lerpColor(lit, 0, -elevation / 3.0f) : lit;
    }

    private static void domeVertex(class_287 buffer, float r, float azimuth, float elevation, int rgb) {
        float flat = class_3532.method_15362(elevation) * r;
        buffer.method_22912(class_3532.method_15362(azimuth) * flat, class_3532.method_15374(elevation) * r,
                class_3532.method_15374(azimuth) * flat).method_22915(((rgb >> 16) & 0xFF) / 255f,
                ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1.0f);
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        if (!renderSky()) return;
        int count = (int) (STARS[sky.index()] * 400);
        float r = radius() * 0.9f;
        float time = (class_156.method_658() % 1_000_000L) / 1000.0f;
        // The same seed every frame keeps each star in its place.
        Random random = new Random(7);
        for (int i = 0; i < count; i++) {
            float azimuth = random.nextFloat() * 6.2831855f;
            float elevation = (float) Math.asin(0.05 + 0.95 * random.nextFloat());
            float size = r * (0.0015f + 0.003f * random.nextFloat());
            float twinkle = 0.55f + 0.45f * class_3532.method_15374(time * (1.0f + random.nextFloat() * 2.0f) + i);
            float flat = class_3532.method_15362(elevation) * r;
            float x = class_3532.method_15362(azimuth) * flat, y = class_3532.method_15374(elevation) * r;
            float z = class_3532.method_15374(azimuth) * flat;
            FxDraw.vertex(buffer, x, y, z, -size, -size, 1, 1, 1, twinkle);
            FxDraw.vertex(buffer, x, y, z, size, -size, 1, 1, 1, twinkle);
            FxDraw.vertex(buffer, x, y, z, size, size, 1, 1, 1, twinkle);
            FxDraw.vertex(buffer, x, y, z, -size, size, 1, 1, 1, twinkle);
        }
    }
}
