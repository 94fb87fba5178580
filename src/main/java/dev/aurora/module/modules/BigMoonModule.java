/*
 * Draws a large moon disc with darker crater spots in the solid pass, and two soft halos in the
 * glow pass. Both passes place the moon through moonPos from Sky.sunDirection and fade it with
 * visibility near the horizon. Colour comes from the PALETTE row picked by the Moon setting, and
 * the radius is 16 blocks times Size, so 8 to 32.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.Sky;
import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * Big Moon — ogromny księżyc z kraterami i poświatą.
 * Podąża za niebem, naprzeciw słońca.
 */
public class BigMoonModule extends dev.aurora.module.Module implements WorldVisual {

    /** {R,G,B} tarczy i poświaty księżyca. */
    private static final float[][] PALETTE = {
            {1.00f, 0.28f, 0.18f},  // Blood
            {1.00f, 0.74f, 0.38f},  // Harvest
            {0.72f, 0.86f, 1.00f},  // Ice
            {0.85f, 0.88f, 0.95f}   // Silver
    };
    /** Kratery: {przesunięcie X, przesunięcie Y, rozmiar}, względem promienia. */
    private static final float[][] CRATERS = {
            {-0.35f, 0.30f, 0.22f}, {0.25f, -0.2f, 0.30f}, {0.40f, 0.42f, 0.12f},
            {-0.15f, -0.5f, 0.15f}, {-0.55f, -0.1f, 0.10f}, {0.05f, 0.10f, 0.08f}
    };

    /**
     * Also the divisor in visibility, so the height ratio is measured against the same distance
     * the moon is placed at.
     */
    private static final float DISTANCE = 160.0f;

    /**
     * The option order matches the PALETTE rows read through style.index(): Blood is row 0 and
     * Silver is row 3.
     */
    private final ModeSetting style = add(new ModeSetting("Moon", "Rodzaj ksi\u0119\u017cyca", "Blood",
            "Blood", "Harvest", "Ice", "Silver"));
    private final NumberSetting size = add(new NumberSetting("Size", "Wielko\u015b\u0107 ksi\u0119\u017cyca", 1.0, 0.5, 2.0, 0.05, "x"));
    private final NumberSetting glow = add(new NumberSetting("Glow", "Si\u0142a po\u015bwiaty wok\u00f3\u0142", 1.0, 0.2, 2.0, 0.05, "x"));

    public BigMoonModule() {
        super("Big Moon", "Ogromny ksi\u0119\u017cyc z kraterami i po\u015bwiat\u0105 (np. krwawy)", Category.WORLD);
    }

    private class_243 moonPos(class_243 camera, float tickDelta) {
        // The sun direction goes through method_1021 with -DISTANCE, so the result depends only on
        // tickDelta.
        return Sky.sunDirection(tickDelta).method_1021(-DISTANCE);
    }

    private float visibility(class_243 rel) {
        // The height ratio plus 0.05, times 5, is passed to method_15363 with bounds 0 and 1. A
        // field_1351 of -8 gives 0, 8 gives 0.5 and 24 gives 1, so the moon fades in over a narrow
        // band around the horizon.
        return class_3532.method_15363((float) (rel.field_1351 / DISTANCE + 0.05) * 5.0f, 0.0f, 1.0f);
    }

    @Override
    public void renderSolid(class_287 buffer, class_243 camera, float tickDelta) {
        class_243 m = moonPos(camera, tickDelta);
        float vis = visibility(m);
        if (vis <= 0.01f) return;
        float[] c = PALETTE[style.index()];
        float r = 16.0f * size.getFloat();
        float x = (float) m.field_1352, y = (float) m.field_1351, z = (float) m.field_1350;

        // Tarcza księżyca.
        FxDraw.disc(buffer, x, y, z, r, 0, 0, c[0], c[1], c[2], vis);
        // Kratery — ciemniejsze plamy, lekko bliżej kamery.
        FxDraw.cameraRight();
        // method_1029 of the moon position times -0.4 gives one shift applied to every crater, so
        // all craters sit the same small step off the disc.
        class_243 toCam = m.method_1029().method_1021(-0.4);
        for (float[] cr : CRATERS) {
            // Each crater row is scaled by r. At r = 16, the first crater has radius 3.52 at
            // offset (-5.6, 4.8), tinted to 72% of the disc colour.
            FxDraw.disc(buffer, (float) (x + toCam.field_1352), (float) (y + toCam.field_1351), (float) (z + toCam.field_1350),
                    cr[2] * r, cr[0] * r, cr[1] * r, c[0] * 0.72f, c[1] * 0.72f, c[2] * 0.72f, vis);
        }
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        class_243 m = moonPos(camera, tickDelta);
        // Glow is multiplied into vis before the cut-off, so a weak Glow near the horizon can skip
        // the halos while the disc still draws.
        float vis = visibility(m) * glow.getFloat();
        if (vis <= 0.01f) return;
        float[] c = PALETTE[style.index()];
        float r = 16.0f * size.getFloat();
        // The outer halo uses 3.2r and 0.35 alpha, the inner one 1.6r and 0.45. With Glow 2 and
        // full visibility, the inner alpha reaches 0.9.
        FxDraw.orb(buffer, (float) m.field_1352, (float) m.field_1351, (float) m.field_1350, r * 3.2f,
                c[0], c[1], c[2], 0.35f * vis);
        FxDraw.orb(buffer, (float) m.field_1352, (float) m.field_1351, (float) m.field_1350, r * 1.6f,
                c[0], c[1], c[2], 0.45f * vis);
    }
}
