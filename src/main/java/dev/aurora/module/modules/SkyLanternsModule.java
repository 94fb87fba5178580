/*
 * Keeps a cloud of glowing paper lanterns rising around the player. onTick moves each lantern,
 * removes those that rose 70 blocks above the player or drifted 60 blocks away, and then spawns
 * new ones until the Amount setting is reached. Each lantern stores its last-tick position, which
 * renderSoft and renderGlow interpolate by tickDelta and draw relative to the camera: renderSoft
 * draws the paper body and renderGlow draws the halo and flame. The age counter is the shared
 * clock for the sway and the flicker.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.NumberSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * Sky Lanterns — papierowe lampiony wznoszące się powoli wokół ciebie, kołysane wiatrem.
 */
public class SkyLanternsModule extends Module implements WorldVisual {

    private final NumberSetting amount = add(new NumberSetting("Amount", "Ile lampionów naraz", 30, 5, 100, 1, ""));
    private final NumberSetting speed = add(new NumberSetting("Rise speed", "Jak szybko się wznoszą", 1.0, 0.3, 3.0, 0.1, "x"));
    private final NumberSetting size = add(new NumberSetting("Size", "Wielkość lampionów", 1.0, 0.5, 2.0, 0.05, "x"));

    private static final class Lantern {
        /**
         * The prev fields hold the position from one tick earlier, so rendering can interpolate
         * between ticks.
         */
        double x, y, z, prevX, prevY, prevZ;
        /**
         * phase offsets the sway, rise is the climb in blocks per tick, and flicker offsets the
         * glow pulse.
         */
        float phase, rise, flicker;
    }

    private final List<Lantern> lanterns = new ArrayList<>();
    private final Random random = new Random();
    private int age;

    public SkyLanternsModule() {
        super("Sky Lanterns", "Świecące lampiony unoszące się w niebo", Category.WORLD);
    }

    @Override
    protected void onDisable() {
        // Cleared so a re-enable respawns around the player's current spot.
        lanterns.clear();
    }

    @Override
    public void onTick() {
        // The culling and spawning below are measured from the player, so there is no work without
        // one.
        if (mc.field_1724 == null) return;
        age++;
        class_243 p = mc.field_1724.method_19538();
        lanterns.removeIf(l -> {
            l.prevX = l.x;
            l.prevY = l.y;
            l.prevZ = l.z;
            // A climb of 0.03–0.06 blocks per tick times the Rise speed setting.
            l.y += l.rise * speed.getFloat();
            // Gentle sway, with a steady breeze along x.
            l.x += class_3532.method_15374(age * 0.03f + l.phase) * 0.02 + 0.01;
            l.z += class_3532.method_15362(age * 0.025f + l.phase) * 0.02;
            double dx = l.x - p.field_1352, dz = l.z - p.field_1350;
            // Squared distance avoids a square root: 60 * 60 = 3600 stands for 60 blocks across.
            return l.y > p.field_1351 + 70 || dx * dx + dz * dz > 60 * 60;
        });
        // The first ones fill the whole height at once; later ones start near the ground.
        boolean fresh = lanterns.isEmpty();
        // Amount is rounded by getInt; a lower Amount trims nothing at once, the list only shrinks
        // as lanterns expire.
        while (lanterns.size() < amount.getInt()) {
            Lantern l = new Lantern();
            // Spawned in a ring 8 to 48 blocks from the player, inside the 60-block cull radius.
            double angle = random.nextDouble() * Math.PI * 2, dist = 8 + random.nextDouble() * 40;
            // Setting prev to the spawn point keeps the first frame from smearing in from the
            // origin.
            l.x = l.prevX = p.field_1352 + Math.cos(angle) * dist;
            l.z = l.prevZ = p.field_1350 + Math.sin(angle) * dist;
            // A fresh set spreads from 4 blocks below the feet to 66 above; refills start between
            // 4 below and 2 above.
            l.y = l.prevY = p.field_1351 - 4 + random.nextDouble() * (fresh ? 70 : 6);
            l.phase = random.nextFloat() * 6.2831855f;
            l.rise = 0.03f + random.nextFloat() * 0.03f;
            l.flicker = random.nextFloat() * 10f;
            lanterns.add(l);
        }
    }

    @Override
    public void renderSoft(class_287 buffer, class_243 camera, float tickDelta) {
        float s = size.getFloat();
        for (Lantern l : lanterns) {
            // Interpolated position minus the camera, since the vertices are drawn in
            // camera-relative space.
            float x = (float) (class_3532.method_16436(tickDelta, l.prevX, l.x) - camera.field_1352);
            float y = (float) (class_3532.method_16436(tickDelta, l.prevY, l.y) - camera.field_1351);
            float z = (float) (class_3532.method_16436(tickDelta, l.prevZ, l.z) - camera.field_1350);
            // Paper body, wider at the top, glowing brighter at the bottom where the flame is.
            FxDraw.vertex(buffer, x, y, z, -0.32f * s, 0.45f * s, 1.0f, 0.45f, 0.15f, 0.85f);
            FxDraw.vertex(buffer, x, y, z, 0.32f * s, 0.45f * s, 1.0f, 0.45f, 0.15f, 0.85f);
            // The bottom corners are narrower and more yellow, and more opaque, than the top ones.
            FxDraw.vertex(buffer, x, y, z, 0.24f * s, -0.35f * s, 1.0f, 0.8f, 0.35f, 0.95f);
            FxDraw.vertex(buffer, x, y, z, -0.24f * s, -0.35f * s, 1.0f, 0.8f, 0.35f, 0.95f);
        }
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        float s = size.getFloat();
        for (Lantern l : lanterns) {
            float x = (float) (class_3532.method_16436(tickDelta, l.prevX, l.x) - camera.field_1352);
            float y = (float) (class_3532.method_16436(tickDelta, l.prevY, l.y) - camera.field_1351);
            float z = (float) (class_3532.method_16436(tickDelta, l.prevZ, l.z) - camera.field_1350);
            // The flicker factor runs between 0.6 and 1.0, and tickDelta keeps it smooth between
            // ticks.
            float flicker = 0.8f + 0.2f * class_3532.method_15374((age + tickDelta) * 0.7f + l.flicker);
            // A large dim orange halo at the centre and a small bright flame 0.25 × size below it.
            FxDraw.orb(buffer, x, y, z, 1.3f * s, 1.0f, 0.55f, 0.2f, 0.3f * flicker);
            FxDraw.orb(buffer, x, y - 0.25f * s, z, 0.3f * s, 1.0f, 0.9f, 0.55f, 0.9f * flicker);
        }
    }
}
