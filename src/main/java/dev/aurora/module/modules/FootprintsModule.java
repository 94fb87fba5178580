/*
 * Leaves a trail of alternating left and right foot marks as field_1724 moves, and draws them as
 * soft glowing ellipses that fade with age. onTick keeps its own tick counter, expires prints
 * against the Duration setting, and adds a print whenever the position has moved far enough from
 * lastStep. renderGlow uses the same counter plus the partial tick d to fade prints in and out. It
 * builds each mark from three ellipses drawn by sole.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxColor;
import dev.aurora.fx.WorldVisual;
import dev.aurora.gui.Theme;
import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/** Glowing footprints left behind on the ground as you walk. */
public class FootprintsModule extends dev.aurora.module.Module implements WorldVisual {

    /**
     * rgb handles "Theme" by reading the theme accent; every other name goes through FxColor.of.
     */
    private final ModeSetting color = add(new ModeSetting("Color", "Kolor śladów (Theme = kolor motywu)",
            "Theme", "Theme", "Cyan", "Pink", "Gold", "Purple", "White"));
    private final NumberSetting duration = add(new NumberSetting("Duration", "Jak długo ślady świecą", 6, 2, 20, 1, "s"));

    /**
     * born is the module's own tick count, not world time. left is stored, but rendering draws
     * both feet the same way.
     */
    private record Print(double x, double y, double z, float yaw, boolean left, long born) {}

    private final List<Print> prints = new ArrayList<>();
    private class_243 lastStep;
    private boolean nextLeft;
    /**
     * Counts only calls to onTick, so prints don't age while onTick isn't being called.
     */
    private long ticks;

    public FootprintsModule() {
        super("Footprints", "Świecące ślady stóp za tobą", Category.WORLD);
    }

    @Override
    protected void onDisable() {
        prints.clear();
        lastStep = null;
    }

    @Override
    public void onTick() {
        ticks++;
        // Converts seconds to ticks at 20 per second; the default of 6 gives 120 ticks.
        long life = (long) (duration.get() * 20);
        prints.removeIf(p -> ticks - p.born() > life);
        // No prints are made while method_24828 is false. None are made either while method_5715
        // is true and method_37268 of method_18798 is below 0.0001.
        if (mc.field_1724 == null || !mc.field_1724.method_24828() || (mc.field_1724.method_5715() && mc.field_1724.method_18798().method_37268() < 0.0001)) {
            return;
        }
        class_243 pos = mc.field_1724.method_19538();
        // A print is added when there is no previous step or when method_1025 from it exceeds
        // 0.36. If that is a squared distance, steps land about 0.6 blocks apart.
        if (lastStep == null || lastStep.method_1025(pos) > 0.36) {
            float yaw = mc.field_1724.method_36454();
            // Converts degrees to radians (π/180).
            float rad = yaw * 0.017453292F;
            // Alternates 0.16 to either side, along the direction given by the cos and sin of the
            // yaw.
            double side = nextLeft ? 0.16 : -0.16;
            double x = pos.field_1352 + class_3532.method_15362(rad) * side;
            double z = pos.field_1350 + class_3532.method_15374(rad) * side;
            // Raised 0.02 above the position's height so the mark sits just over the surface.
            prints.add(new Print(x, pos.field_1351 + 0.02, z, yaw, nextLeft, ticks));
            nextLeft = !nextLeft;
            // onDisable resets lastStep to null, so the first step after re-enabling prints at
            // once.
            lastStep = pos;
        }
    }

    private float[] rgb() {
        if (color.is("Theme")) {
            int accent = Theme.current().accent;
            // Unpacks 0xRRGGBB; an accent of 0x3399FF gives 0.2, 0.6, 1.0.
            return new float[]{((accent >> 16) & 255) / 255f, ((accent >> 8) & 255) / 255f, (accent & 255) / 255f};
        }
        FxColor c = FxColor.of(color.get());
        return new float[]{c.r, c.g, c.b};
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float d) {
        float[] c = rgb();
        float life = duration.getFloat() * 20;
        for (Print p : prints) {
            float age = ticks - p.born() + d;
            // Fades in over 3 ticks and out linearly over the life. Life 120 at age 60 gives
            // min(1, 20) × 0.5 = 0.5.
            float alpha = Math.min(1f, age / 3f) * class_3532.method_15363(1f - age / life, 0f, 1f);
            if (alpha < 0.01f) continue;
            float x = (float) (p.x() - camera.field_1352), y = (float) (p.y() - camera.field_1351), z = (float) (p.z() - camera.field_1350);
            float rad = p.yaw() * 0.017453292F;
            // forward and side are level unit directions at right angles to each other, both taken
            // from the stored yaw.
            float fx = -class_3532.method_15374(rad), fz = class_3532.method_15362(rad);     // forward
            float sx = class_3532.method_15362(rad), sz = class_3532.method_15374(rad);      // side
            // Toe and heel pads, plus a faint wide halo underneath
            sole(buffer, x + fx * 0.07f, y, z + fz * 0.07f, fx, fz, sx, sz, 0.075f, 0.12f, c, 0.55f * alpha);
            // The heel is a small circle 0.12 behind the centre.
            sole(buffer, x - fx * 0.12f, y, z - fz * 0.12f, fx, fz, sx, sz, 0.06f, 0.06f, c, 0.55f * alpha);
            // The halo is 0.005 lower so the toe and heel pads sit over it.
            sole(buffer, x, y - 0.005f, z, fx, fz, sx, sz, 0.18f, 0.28f, c, 0.12f * alpha);
        }
    }

    private static void sole(class_287 buffer, float x, float y, float z, float fx, float fz,
                             float sx, float sz, float halfW, float halfL, float[] c, float alpha) {
        // The ellipse is approximated by 14 wedges.
        int steps = 14;
        for (int i = 0; i < steps; i++) {
            float a1 = 6.2831855F * i / steps;
            float a2 = 6.2831855F * (i + 1) / steps;
            // An ellipse point is cos along side scaled by halfW, plus sin along forward scaled by
            // halfL.
            float x1 = x + sx * class_3532.method_15362(a1) * halfW + fx * class_3532.method_15374(a1) * halfL;
            float z1 = z + sz * class_3532.method_15362(a1) * halfW + fz * class_3532.method_15374(a1) * halfL;
            float x2 = x + sx * class_3532.method_15362(a2) * halfW + fx * class_3532.method_15374(a2) * halfL;
            float z2 = z + sz * class_3532.method_15362(a2) * halfW + fz * class_3532.method_15374(a2) * halfL;
            // The centre is sent twice and the rim points in reverse order, so each group of four
            // vertices closes one wedge from centre to rim. The rim at 30% alpha gives a soft
            // edge.
            buffer.method_22912(x, y, z).method_22915(c[0], c[1], c[2], alpha);
            buffer.method_22912(x, y, z).method_22915(c[0], c[1], c[2], alpha);
            buffer.method_22912(x2, y, z2).method_22915(c[0], c[1], c[2], alpha * 0.3f);
            buffer.method_22912(x1, y, z1).method_22915(c[0], c[1], c[2], alpha * 0.3f);
        }
    }
}
