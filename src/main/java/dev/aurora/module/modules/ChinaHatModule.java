/*
 * Draws a cone above the local player's head in third-person view. renderSoft fills it as 40 wedge
 * quads from a raised apex down to the brim, and renderGlow traces the brim with 40 short ribbons.
 * Both passes read the same camera-relative base point from top and rotate the cone by the
 * interpolated yaw. Each slice is coloured through colorAt, whose fraction u runs once around the
 * brim, and visible gates both passes.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.WorldVisual;
import dev.aurora.gui.Theme;
import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.awt.Color;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * China Hat — stożkowy kapelusz nad głową, widoczny w trzeciej osobie.
 */
public class ChinaHatModule extends dev.aurora.module.Module implements WorldVisual {

    /**
     * Each segment covers 9 degrees of the brim. Raising this count smooths the cone but adds
     * calls to colorAt.
     */
    private static final int SEGMENTS = 40;

    private final ModeSetting color = add(new ModeSetting("Color", "Kolor kapelusza", "Theme",
            "Theme", "Rainbow", "Sakura", "Gold"));
    private final NumberSetting size = add(new NumberSetting("Size", "Szeroko\u015b\u0107 kapelusza", 0.7, 0.4, 1.2, 0.05, ""));
    private final NumberSetting opacity = add(new NumberSetting("Opacity", "Przezroczysto\u015b\u0107", 0.45, 0.15, 0.9, 0.05, ""));

    public ChinaHatModule() {
        super("China Hat", "Sto\u017ckowy kapelusz nad g\u0142ow\u0105 (wida\u0107 w trzeciej osobie)", Category.COSMETICS);
    }

    /**
     * u is the fraction around the brim, from 0 to 1. Each call builds a fresh array of channels
     * in the 0 to 1 range.
     */
    private float[] colorAt(float u) {
        long now = class_156.method_658();
        return switch (color.get()) {
            case "Rainbow" -> {
                // The hue advances one full cycle every 4000 ms, and the modulo keeps it within 0
                // to 1. For example, u = 0.75 with a fractional now/4000 of 0.5 gives hue 0.25.
                Color c = Color.getHSBColor((u + now / 4000.0f) % 1.0f, 0.65f, 1.0f);
                yield new float[]{c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f};
            }
            // Multiplying u by 6.2831855 (2π) makes the green channel pattern repeat exactly once
            // around the brim, so the first and last segments match.
            case "Sakura" -> new float[]{1f, 0.55f + 0.2f * class_3532.method_15374(u * 6.2831855f), 0.8f};
            case "Gold" -> new float[]{1f, 0.78f + 0.1f * class_3532.method_15374(u * 6.2831855f), 0.3f};
            default -> {
                // The theme gradient position mixes u with now / 600, so the theme colours travel
                // around the brim. The packed int is split into its red, green and blue bytes, and
                // its top byte is ignored.
                int c = Theme.current().gradient(0.5f + 0.5f * class_3532.method_15374(u * 6.2831855f + now / 600.0f));
                yield new float[]{((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f};
            }
        };
    }

    private boolean visible() {
        return mc.field_1724 != null
                && !mc.field_1690.method_31044().method_31034() // tylko trzecia osoba
                && !mc.field_1724.method_5767();
    }

    /** Środek podstawy kapelusza nad głową gracza, względem kamery. */
    private class_243 top(class_243 camera, float tickDelta) {
        // The base sits 1.92 above the interpolated position, or 1.62 when method_5715 is true.
        // Subtracting camera makes the point camera-relative.
        double headTop = mc.field_1724.method_5715() ? 1.62 : 1.92;
        return mc.field_1724.method_30950(tickDelta).method_1031(0, headTop, 0).method_1020(camera);
    }

    @Override
    public void renderSoft(class_287 buffer, class_243 camera, float tickDelta) {
        if (!visible()) return;
        class_243 c = top(camera, tickDelta);
        float r = size.getFloat();
        // Height scales with width so the cone keeps its proportions: size 0.7 gives 0.32, and
        // size 1.2 gives about 0.55.
        float h = 0.32f * r / 0.7f;
        // Yaw is interpolated between field_6259 and field_6241 by tickDelta, then converted from
        // degrees to radians with 0.017453292, so the colour pattern turns with the player.
        float yaw = class_3532.method_16439(tickDelta, mc.field_1724.field_6259, mc.field_1724.field_6241) * 0.017453292f;
        float a = opacity.getFloat();

        for (int i = 0; i < SEGMENTS; i++) {
            float u1 = i / (float) SEGMENTS;
            float u2 = (i + 1) / (float) SEGMENTS;
            float a1 = u1 * 6.2831855f + yaw, a2 = u2 * 6.2831855f + yaw;
            float[] c1 = colorAt(u1), c2 = colorAt(u2);
            // Wierzchołek bledszy, krawędź podstawy w pełnym kryciu.
            buffer.method_22912((float) c.field_1352, (float) c.field_1351 + h, (float) c.field_1350)
                    .method_22915(c1[0], c1[1], c1[2], a * 0.35f);
            // The apex is emitted twice, so each four-vertex quad collapses to a triangular wedge.
            // The apex colours follow the two brim edges, which keeps the colour seams aligned.
            buffer.method_22912((float) c.field_1352, (float) c.field_1351 + h, (float) c.field_1350)
                    .method_22915(c2[0], c2[1], c2[2], a * 0.35f);
            buffer.method_22912((float) c.field_1352 + class_3532.method_15362(a2) * r, (float) c.field_1351,
                            (float) c.field_1350 + class_3532.method_15374(a2) * r)
                    .method_22915(c2[0], c2[1], c2[2], a);
            buffer.method_22912((float) c.field_1352 + class_3532.method_15362(a1) * r, (float) c.field_1351,
                            (float) c.field_1350 + class_3532.method_15374(a1) * r)
                    .method_22915(c1[0], c1[1], c1[2], a);
        }
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        if (!visible()) return;
        class_243 c = top(camera, tickDelta);
        float r = size.getFloat();
        float yaw = class_3532.method_16439(tickDelta, mc.field_1724.field_6259, mc.field_1724.field_6241) * 0.017453292f;
        for (int i = 0; i < SEGMENTS; i++) {
            float u1 = i / (float) SEGMENTS, u2 = (i + 1) / (float) SEGMENTS;
            float a1 = u1 * 6.2831855f + yaw, a2 = u2 * 6.2831855f + yaw;
            // Each ribbon takes one colour, from the segment's far end u2. All 40 ribbons have
            // width 0.025 and alpha 0.9, regardless of Opacity.
            float[] col = colorAt(u2);
            FxDraw.ribbon(buffer,
                    (float) c.field_1352 + class_3532.method_15362(a1) * r, (float) c.field_1351, (float) c.field_1350 + class_3532.method_15374(a1) * r,
                    (float) c.field_1352 + class_3532.method_15362(a2) * r, (float) c.field_1351, (float) c.field_1350 + class_3532.method_15374(a2) * r,
                    0.025f, col[0], col[1], col[2], 0.9f);
        }
    }
}
