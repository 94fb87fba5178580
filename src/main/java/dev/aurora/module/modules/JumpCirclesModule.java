/*
 * Draws expanding, fading rings on the ground where the local player jumps, and optionally where
 * they land. onTick detects take-off and landing edges by comparing the ground state with the one
 * from the previous tick, records a Circle with its position, birth time and hue, and drops
 * circles older than the duration. renderGlow shares that list and turns each circle's age into a
 * radius and alpha on every frame, drawing one to three layered rings through FxDraw.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.WorldVisual;
import dev.aurora.gui.Theme;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * Świecący krąg (lub wypełniona tarcza) pod nogami przy każdym skoku —
 * rozchodzi się i gaśnie.
 */
public class JumpCirclesModule extends Module implements WorldVisual {

    private final ModeSetting style = add(new ModeSetting("Style", "Wygląd kręgu", "Double", "Ring", "Double", "Filled"));
    private final ModeSetting color = add(new ModeSetting("Color", "Kolor", "Theme", "Theme", "Rainbow", "White", "Red", "Cyan", "Purple", "Gold"));
    private final NumberSetting size = add(new NumberSetting("Size", "Jak daleko rozchodzi się krąg", 1.2, 0.5, 3.0, 0.1, "m"));
    private final NumberSetting duration = add(new NumberSetting("Duration", "Jak długo trwa", 0.8, 0.3, 2.0, 0.1, "s"));
    private final BoolSetting landing = add(new BoolSetting("On landing", "Krąg także przy lądowaniu", false));

    private record Circle(class_243 pos, long born, float hue) { }

    /**
     * Written and pruned by onTick, read by renderGlow, and emptied when the module is disabled so
     * stale circles don't return on re-enable.
     */
    private final List<Circle> circles = new ArrayList<>();
    /**
     * Starts true so a player already in the air on the first tick does not count as a take-off.
     */
    private boolean wasOnGround = true;

    public JumpCirclesModule() {
        super("Jump Circles", "Świecący krąg pod nogami przy każdym skoku", Category.VISUAL);
    }

    @Override
    protected void onDisable() { circles.clear(); }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) return;
        boolean onGround = mc.field_1724.method_24828();
        long now = class_156.method_658();

        // Take-off needs the previous tick on ground, this tick in the air, and a field_1351
        // velocity above 0.1, so leaving the ground with little or no upward speed makes no
        // circle.
        if (wasOnGround && !onGround && mc.field_1724.method_18798().field_1351 > 0.1)
            spawn(now);
        if (!wasOnGround && onGround && landing.get())
            spawn(now);
        wasOnGround = onGround;

        // Duration is in seconds, e.g. 0.8 gives 800, matched against the same clock used for
        // birth times.
        long life = (long) (duration.get() * 1000);
        circles.removeIf(c -> now - c.born > life);
    }

    private void spawn(long now) {
        // Position is lifted by 0.02 on the second axis; hue cycles every 6000, e.g. now % 6000 =
        // 1500 gives 0.25, so Rainbow circles change colour over time.
        circles.add(new Circle(mc.field_1724.method_19538().method_1031(0, 0.02, 0), now, (now % 6000L) / 6000f));
    }

    private float[] rgb(float hue) {
        int color = switch (this.color.get()) {
            case "Rainbow" -> Color.HSBtoRGB(hue, 0.7f, 1f);
            case "White" -> 0xFFFFFF;
            case "Red" -> 0xFF3B3B;
            case "Cyan" -> 0x3DE9FF;
            case "Purple" -> 0xB45CFF;
            case "Gold" -> 0xFFC94A;
            default -> Theme.current().accent;
        };
        // Unpacks a 0xRRGGBB int into 0–1 floats; masking each byte also drops the alpha byte that
        // HSBtoRGB sets.
        return new float[]{((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f};
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        long now = class_156.method_658();
        float life = duration.getFloat() * 1000f;
        for (Circle circle : circles) {
            // Age as a 0–1 fraction of the lifetime; at 0.5 with size 1.2, ease is 0.875, radius
            // 0.15 + 0.875 × 1.2 = 1.2, and alpha (1 − 0.5)² = 0.25.
            float progress = class_3532.method_15363((now - circle.born) / life, 0f, 1f);
            float ease = 1f - (1f - progress) * (1f - progress) * (1f - progress); // easeOutCubic
            float alpha = (1f - progress) * (1f - progress);
            float radius = 0.15f + ease * size.getFloat();
            float[] rgb = rgb(circle.hue);
            class_243 p = circle.pos.method_1020(camera);
            float x = (float) p.field_1352, y = (float) p.field_1351, z = (float) p.field_1350;

            if (style.is("Filled"))
                FxDraw.groundGlow(buffer, x, y, z, radius, rgb[0], rgb[1], rgb[2], 0.5f * alpha);

            // Gruby, przygaszony obrzeż i na tym samym promieniu jaśniejszy, cieńszy rdzeń.
            FxDraw.groundRing(buffer, x, y, z, radius, 0.16f, rgb[0], rgb[1], rgb[2], 0.35f * alpha);
            // The core is raised by 0.001 and brightened by 0.3 per channel, capped at 1, so white
            // stays white.
            FxDraw.groundRing(buffer, x, y + 0.001f, z, radius, 0.05f,
                    Math.min(1f, rgb[0] + 0.3f), Math.min(1f, rgb[1] + 0.3f), Math.min(1f, rgb[2] + 0.3f), alpha);
            if (style.is("Double")) {
                // drugi, mniejszy pierścień wewnątrz głównego
                float innerRadius = 0.1f + ease * size.getFloat() * 0.6f;
                // Raised by 0.002 to sit above both outer rings; at the 0.5 example its radius is
                // 0.1 + 0.875 × 1.2 × 0.6 = 0.73.
                FxDraw.groundRing(buffer, x, y + 0.002f, z, innerRadius, 0.035f, rgb[0], rgb[1], rgb[2], 0.8f * alpha);
            }
        }
    }
}
