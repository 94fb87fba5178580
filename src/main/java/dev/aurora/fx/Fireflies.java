/*
 * Keeps a cloud of glowing points around the player. tick() spawns flies up to a count set by
 * density, moves each by a damped random walk and culls old or distant ones, and render() draws
 * each as two orbs blended between its previous and current positions. configure changes density
 * and radius for later ticks, and stop() halts spawning and clears the remaining flies until
 * tick() reports completion.
 */
package dev.aurora.fx;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * 萤火（世界氛围）：玩家身边漂浮的荧光点，随机游走，周期性明暗闪烁。
 */
public class Fireflies implements WorldEffect {
    /**
     * px, py and pz hold the previous tick's position for blending; phase and speed drive the
     * blink, and life caps age.
     */
    private static final class Fly {
        double x, y, z, px, py, pz;
        double vx, vy, vz;
        float phase;
        float speed;
        int age, life;
    }

    private final List<Fly> flies = new ArrayList<>();
    private final Random random = new Random();

    private float density = 1f;
    private float radius = 14f;
    private boolean stopped;

    public void configure(float density, float radius) {
        this.density = density;
        this.radius = radius;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isFinished() {
        return stopped && flies.isEmpty();
    }

    @Override
    public boolean tick() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return true;
        class_243 p = mc.field_1724.method_19538();
        // 28 at density 1, and 0 once stopped.
        int target = stopped ? 0 : Math.round(28 * density);

        // At most one spawn try per tick, with a one-in-three chance; a spot that fails
        // method_26215 is dropped, not retried.
        if (flies.size() < target && random.nextInt(3) == 0) {
            Fly f = new Fly();
            f.x = f.px = p.field_1352 + (random.nextDouble() * 2 - 1) * radius;
            f.y = f.py = p.field_1351 + 0.5 + random.nextDouble() * 3;
            f.z = f.pz = p.field_1350 + (random.nextDouble() * 2 - 1) * radius;
            f.phase = random.nextFloat() * 6.2831855f;
            f.speed = 0.08f + random.nextFloat() * 0.1f;
            f.life = 200 + random.nextInt(300);
            if (mc.field_1687.method_8320(class_2338.method_49637(f.x, f.y, f.z)).method_26215()) {
                flies.add(f);
            }
        }

        flies.removeIf(fly -> {
            fly.px = fly.x;
            fly.py = fly.y;
            fly.pz = fly.z;
            fly.vx = fly.vx * 0.9 + random.nextGaussian() * 0.006;
            fly.vy = fly.vy * 0.9 + random.nextGaussian() * 0.004;
            fly.vz = fly.vz * 0.9 + random.nextGaussian() * 0.006;
            fly.x += fly.vx;
            fly.y += fly.vy;
            fly.z += fly.vz;
            fly.age++;
            boolean far = Math.abs(fly.x - p.field_1352) > radius * 1.5
                    || Math.abs(fly.z - p.field_1350) > radius * 1.5;
            // After stop, every fly reaches age % 3 == 0 within three ticks, so all are gone by
            // then; the distance check uses only x and z.
            return fly.age > fly.life || far || (stopped && fly.age % 3 == 0);
        });
        return stopped && flies.isEmpty();
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        for (Fly f : flies) {
            float t = f.age + tickDelta;
            float blink = 0.5f + 0.5f * class_3532.method_15374(t * f.speed + f.phase);
            blink *= blink; // 尖锐一点的闪
            // Fades in over the first 20 ticks and out over the last 30 of its life.
            float fade = Math.min(1f, t / 20f) * class_3532.method_15363((f.life - t) / 30f, 0, 1);
            float a = blink * fade;
            if (a < 0.02f) continue;
            float x = (float) (class_3532.method_16436(tickDelta, f.px, f.x) - camera.field_1352);
            float y = (float) (class_3532.method_16436(tickDelta, f.py, f.y) - camera.field_1351);
            float z = (float) (class_3532.method_16436(tickDelta, f.pz, f.z) - camera.field_1350);
            // A wide faint halo at 0.35 of the alpha first, then a small bright core.
            FxDraw.orb(buffer, x, y, z, 0.35f, 0.75f, 1f, 0.35f, a * 0.35f);
            FxDraw.orb(buffer, x, y, z, 0.08f, 1f, 1f, 0.75f, a);
        }
    }
}
