/*
 * Draws a seven-band rainbow as translucent quads on a half circle 170 blocks out, on the side
 * away from the sun. onTick keeps a slowly fading memory of rain, which renderGlow uses when After
 * rain is on. renderGlow also weights visibility by daylight and by how low the sun is. It then
 * builds a frame around the direction opposite the sun and emits the bands segment by segment.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.Sky;
import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

public class RainbowModule extends Module implements WorldVisual {

    // Band colours, red to violet.
    private static final float[][] BANDS = {
            {1.0f, 0.15f, 0.15f}, {1.0f, 0.55f, 0.10f}, {1.0f, 0.95f, 0.20f},
            {0.25f, 1.0f, 0.30f}, {0.20f, 0.60f, 1.0f}, {0.35f, 0.25f, 1.0f},
            {0.70f, 0.25f, 1.0f}
    };
    /**
     * Distance from the camera to the bow centre; the radius is scaled from it.
     */
    private static final float DISTANCE = 170.0f;

    private final NumberSetting intensity = add(new NumberSetting("Intensity", "Jak wyraźna jest tęcza", 0.85, 0.2, 1.5, 0.05, ""));
    private final BoolSetting rainOnly = add(new BoolSetting("After rain", "Tylko w trakcie deszczu albo zaraz po nim", false));

    /**
     * Holds the highest recent rain level and falls by 1/1200 per tick, so a full 1.0 drains to
     * zero in 1200 ticks.
     */
    private float rainMemory;

    public RainbowModule() {
        super("Rainbow", "Tęcza na niebie po przeciwnej stronie niż słońce", Category.WORLD);
    }

    @Override
    public void onTick() {
        if (mc.field_1687 == null) return;
        float rain = mc.field_1687.method_8430(1f);
        // Slowly remember recent rain so the bow lingers after clouds leave.
        rainMemory = Math.max(rain, rainMemory - 1f / 1200f);
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        class_243 sun = Sky.sunDirection(tickDelta);
        float daylight = 1f - Sky.night();
        // With After rain on, the factor stays at 1 until the memory drops below 0.5, which is
        // about 600 ticks after rain at 1.0 stops.
        float vis = intensity.getFloat() * daylight
                * (rainOnly.get() ? Math.min(1f, rainMemory * 2f) : 1f);
        // Rainbows form on the horizon, so nothing when the sun is high.
        vis *= class_3532.method_15363((float) (1.1 - sun.field_1351) * 1.2f, 0f, 1f);
        // The sun-height factor applied above is clamp((1.1 − y) × 1.2). It is full when y is
        // about 0.27 or lower and still 0.12 with the sun straight overhead.
        if (vis <= 0.01f) return;

        // Bow centre opposite the sun; keep it below the horizon line.
        class_243 anti = new class_243(-sun.field_1352, Math.min(-0.05, -sun.field_1351), -sun.field_1350).method_1029();
        // axisH is horizontal and perpendicular to anti. It degenerates when anti points almost
        // straight down, so the x axis is used in that case.
        class_243 axisH = new class_243(-anti.field_1350, 0, anti.field_1352);
        if (axisH.method_1027() < 1e-4) axisH = new class_243(1, 0, 0);
        axisH = axisH.method_1029();
        // axisV completes the frame from axisH and anti and is flipped if needed so the bow rises
        // upwards.
        class_243 axisV = axisH.method_1036(anti).method_1029();
        if (axisV.field_1351 < 0) axisV = axisV.method_1021(-1);
        class_243 center = anti.method_1021(DISTANCE);

        // The inner radius is 122.4 blocks, and each band adds 2.6.
        float radius = DISTANCE * 0.72f;
        float band = 2.6f;
        int steps = 90;

        for (int b = 0; b < BANDS.length; b++) {
            // Red (b = 0) spans 140.6 to 143.2 blocks and violet (b = 6) spans 125.0 to 127.6.
            float r1 = radius + (BANDS.length - b) * band; // outer band = red
            float r2 = r1 + band;
            float[] c = BANDS[b];
            for (int i = 0; i < steps; i++) {
                // Ninety segments cover angles 0 to π, a half circle from one end of the bow to
                // the other.
                float a1 = 3.1415927f * i / steps;
                float a2 = 3.1415927f * (i + 1) / steps;
                // e1 and e2 fade alpha to zero at the bow's ends, where the angle reaches 0 or π.
                float e1 = class_3532.method_15374(a1), e2 = class_3532.method_15374(a2);
                class_243 d1 = axisH.method_1021(class_3532.method_15362(a1)).method_1019(axisV.method_1021(class_3532.method_15374(a1)));
                class_243 d2 = axisH.method_1021(class_3532.method_15362(a2)).method_1019(axisV.method_1021(class_3532.method_15374(a2)));
                class_243 p1 = center.method_1019(d1.method_1021(r1)), p2 = center.method_1019(d2.method_1021(r1));
                class_243 p3 = center.method_1019(d2.method_1021(r2)), p4 = center.method_1019(d1.method_1021(r2));
                // Outermost and innermost bands are drawn fainter.
                float edge = (b == 0 || b == BANDS.length - 1) ? 0.5f : 1f;
                // Each segment emits four vertices, along the inner edge and then back along the
                // outer edge, with alpha 0.22 × vis × end fade × edge factor.
                buffer.method_22912((float) p1.field_1352, (float) p1.field_1351, (float) p1.field_1350).method_22915(c[0], c[1], c[2], 0.22f * vis * e1 * edge);
                buffer.method_22912((float) p2.field_1352, (float) p2.field_1351, (float) p2.field_1350).method_22915(c[0], c[1], c[2], 0.22f * vis * e2 * edge);
                buffer.method_22912((float) p3.field_1352, (float) p3.field_1351, (float) p3.field_1350).method_22915(c[0], c[1], c[2], 0.22f * vis * e2 * edge);
                buffer.method_22912((float) p4.field_1352, (float) p4.field_1351, (float) p4.field_1350).method_22915(c[0], c[1], c[2], 0.22f * vis * e1 * edge);
            }
        }
    }
}
