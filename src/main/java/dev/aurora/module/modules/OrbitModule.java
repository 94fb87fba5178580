/*
 * Draws glowing orbs circling a point one block above the player's interpolated position, each
 * with a short fading trail. renderGlow reads the settings on every frame and derives a shared
 * clock from wall time. For each orb it asks point where the orb is now and at several earlier
 * moments, then passes camera-relative coordinates to FxDraw and Shapes.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.Palette;
import dev.aurora.fx.Shapes;
import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

public class OrbitModule extends Module implements WorldVisual {

    private final ModeSetting shape = add(new ModeSetting("Shape", "Kształt", "Orb", Shapes.NAMES));
    private final ModeSetting color = add(new ModeSetting("Color", "Kolor", "Theme", Palette.NAMES));
    private final NumberSetting count = add(new NumberSetting("Count", "Ile kulek", 3.0, 1.0, 8.0, 1.0, ""));
    private final NumberSetting radius = add(new NumberSetting("Radius", "Odległość od ciebie", 0.9, 0.5, 2.0, 0.05, " bl"));
    private final NumberSetting speed = add(new NumberSetting("Speed", "Prędkość krążenia", 1.0, 0.2, 3.0, 0.1, "x"));
    private final ModeSetting path = add(new ModeSetting("Path", "Tor lotu", "Wave", "Flat", "Wave", "Atom"));

    public OrbitModule() {
        super("Orbit", "Świecące kulki krążące wokół ciebie (widać w trzeciej osobie)", Category.PLAYER);
    }

    /** Position of orb {@code i} out of {@code n} at time {@code t}. */
    private class_243 point(class_243 center, int i, int n, float t) {
        float r = radius.getFloat();
        // Orbs are spaced by 2π·i/n, so with n = 3 they sit 120° apart. At speed 1 the angle grows
        // 2.2 radians per second, about one lap every 2.86 seconds.
        float ang = t * 2.2f * speed.getFloat() + 6.2831855f * i / n;
        float y = switch (path.get()) {
            // Wave doubles the angle, so each lap has two rises and two dips with a 0.25 block
            // swing.
            case "Wave" -> class_3532.method_15374(ang * 2) * 0.25f;
            // Atom flips the sign for odd indices, so neighbouring orbs bob in opposite
            // directions, 0.6 blocks each way.
            case "Atom" -> class_3532.method_15374(ang) * (i % 2 == 0 ? 0.6f : -0.6f);
            default -> 0f;
        };
        return center.method_1031(class_3532.method_15362(ang) * r, y, class_3532.method_15374(ang) * r);
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        if (mc.field_1724 == null) return;
        if (mc.field_1690.method_31044().method_31034()) return;

        class_243 center = mc.field_1724.method_30950(tickDelta).method_1031(0, 1.0, 0);
        // Milliseconds wrapped at one million become seconds, so t runs from 0 to 1000 and then
        // restarts.
        float t = (class_156.method_658() % 1_000_000L) / 1000f;
        int n = count.getInt();

        for (int i = 0; i < n; i++) {
            // The palette position i / n lies in [0, 1), which gives each orb its own point along
            // the palette.
            float[] c = Palette.rgb(color.get(), i / (float) n);

            // Short swept trail behind each orb.
            for (int k = 6; k >= 1; k--) {
                // Samples run from k = 6 (0.15 s back) to k = 1 (0.025 s back), so the oldest,
                // dimmest sample is drawn first.
                class_243 p = point(center, i, n, t - k * 0.025f).method_1020(camera);
                // Size and alpha grow towards the orb: k = 6 gives size 0.015 and alpha 0.05,
                // while k = 1 gives 0.0525 and 0.3.
                FxDraw.orb(buffer, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350, 0.06f * (1f - k / 8f),
                        c[0], c[1], c[2], 0.35f * (1f - k / 7f));
            }

            class_243 p = point(center, i, n, t).method_1020(camera);
            Shapes.draw(buffer, shape.get(), (float) p.field_1352, (float) p.field_1351, (float) p.field_1350, 0.09f,
                    t * 2f, t, c[0], c[1], c[2], 0.95f);
        }
    }
}
