/*
 * Keeps a pool of mist patches in a square around field_1724, drifts them a little each tick, and
 * draws each as one soft orb. onTick advances a shared wind value, moves every patch, removes
 * those that leave the square, and refills the pool to a target count. New patches are placed just
 * above the ground height read from field_1687. renderSoft fades patches by their distance from
 * the camera and pulses them with the same wind value.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_2902;
import net.minecraft.class_3532;

/** Low-lying mist hovering along the ground around you, drifting with the wind. */
public class GroundMistModule extends dev.aurora.module.Module implements WorldVisual {

    /**
     * Holds one colour per Color mode, in the same order, because renderSoft indexes it with
     * color.index().
     */
    private static final float[][] COLORS = {
            {0.86f, 0.89f, 0.94f}, {0.55f, 0.9f, 0.55f}, {0.7f, 0.55f, 0.95f}, {0.95f, 0.75f, 0.55f}
    };

    private final ModeSetting color = add(new ModeSetting("Color", "Kolor mgły", "White", "White", "Toxic", "Mystic", "Dusk"));
    private final NumberSetting density = add(new NumberSetting("Density", "Gęstość mgły", 1.0, 0.3, 2.5, 0.1, "x"));
    private final NumberSetting radius = add(new NumberSetting("Radius", "Zasięg mgły wokół ciebie", 24, 10, 48, 1, ""));

    private static final class Patch {
        double x, z, y;
        float size, phase, alpha;
    }

    private final List<Patch> patches = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Grows by 0.01 per tick with no wrap, and drives both the drift and the alpha pulse.
     */
    private float wind;

    public GroundMistModule() {
        super("Ground Mist", "Mgła snująca się nisko przy ziemi", Category.WORLD);
    }

    @Override
    protected void onDisable() {
        patches.clear();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        wind += 0.01f;
        double range = radius.get();
        // At the default Density of 1 the pool holds 32 patches; 2.5 gives 80 and 0.3 gives 9.
        int target = (int) (32 * density.get());
        class_243 p = mc.field_1724.method_19538();
        // Drift with the wind; respawn patches that go out of range
        patches.removeIf(patch -> {
            // The constant 0.012 adds a steady push in one direction on top of a small wobble.
            // Patches slowly leave one side of the square and are respawned at random.
            patch.x += class_3532.method_15374(wind * 0.3f + patch.phase) * 0.01 + 0.012;
            patch.z += class_3532.method_15362(wind * 0.2f + patch.phase) * 0.01;
            // The range check is per axis, so the area is a square 2 × range wide, not a circle.
            return Math.abs(patch.x - p.field_1352) > range || Math.abs(patch.z - p.field_1350) > range;
        });
        // Lowering Density doesn't remove patches; the pool only shrinks as patches drift out of
        // range.
        while (patches.size() < target) {
            Patch patch = new Patch();
            patch.x = p.field_1352 + (random.nextDouble() * 2 - 1) * range;
            patch.z = p.field_1350 + (random.nextDouble() * 2 - 1) * range;
            int ground = mc.field_1687.method_8624(class_2902.class_2903.field_13203,
                    (int) Math.floor(patch.x), (int) Math.floor(patch.z));
            // A patch floats 0.5 to 1.3 above the method_8624 height at its spawn column. Its y
            // isn't updated as it drifts.
            patch.y = ground + 0.5 + random.nextDouble() * 0.8;
            patch.size = 2.6f + random.nextFloat() * 3f;
            patch.phase = random.nextFloat() * 6.2831855F;
            patch.alpha = 0.16f + random.nextFloat() * 0.12f;
            patches.add(patch);
        }
    }

    @Override
    public void renderSoft(class_287 buffer, class_243 camera, float d) {
        float[] c = COLORS[color.index()];
        double range = radius.get();
        for (Patch p : patches) {
            // Fade in the distance so the mist disappears naturally at the edges
            double dx = p.x - camera.field_1352, dz = p.z - camera.field_1350;
            double dist = Math.sqrt(dx * dx + dz * dz);
            // The far fade reaches 0 at range. The near fade is 0 within 6 blocks and full at 12.
            // For range 24 and dist 18 this gives 0.25 × 1 = 0.25.
            float edge = class_3532.method_15363((float) (1 - dist / range), 0, 1)
                    * class_3532.method_15363((float) (dist - 6) / 6f, 0, 1);  // fade out patches close to the camera
            // Pulses between 0.6 and 1.0 of the patch's base alpha.
            float alpha = p.alpha * edge * (0.8f + 0.2f * class_3532.method_15374(wind * 2 + p.phase));
            if (alpha < 0.004f) continue;
            float x = (float) dx, y = (float) (p.y - camera.field_1351), z = (float) dz;
            // The drawn radius is 0.42 of size, about 1.1 to 2.4.
            FxDraw.orb(buffer, x, y, z, p.size * 0.42f, c[0], c[1], c[2], alpha);
        }
    }
}
