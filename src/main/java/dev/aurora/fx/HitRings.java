/*
 * Draws three randomly tilted, spinning partial rings centred on an entity at 55% of its height,
 * growing and fading over a fixed lifetime. The constructor fixes each ring's plane, start angle
 * and signed spin once. tick advances the shared age, and render interpolates with age plus
 * tickDelta, so angle, radius and fade all derive from that one time value.
 */
package dev.aurora.fx;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/** Rotating electric rings around a struck entity. */
public class HitRings implements WorldEffect {
    /**
     * Lifetime in ticks, and the divisor that maps time to the 0..1 progress u in render.
     */
    private static final int LIFE = 16;
    private static final int RINGS = 3;

    private final class_1297 target;
    private final FxColor color;
    // Each ring lives on a tilted plane given by two orthonormal axes.
    private final class_243[] axisU = new class_243[RINGS];
    private final class_243[] axisV = new class_243[RINGS];
    private final float[] phase = new float[RINGS];
    /**
     * Signed angular speed in radians per tick, with magnitude 0.35 to 0.6; the sign picks the
     * spin direction.
     */
    private final float[] speed = new float[RINGS];
    private int age;

    public HitRings(class_1297 target, FxColor color) {
        this.target = target;
        this.color = color;
        Random rnd = new Random();
        for (int i = 0; i < RINGS; i++) {
            // Tilt stays within ±0.7 rad of vertical, so the planes lean but never turn edge-on.
            double tilt = (rnd.nextDouble() - 0.5) * 1.4;
            double yaw = rnd.nextDouble() * Math.PI * 2.0;
            class_243 normal = new class_243(Math.sin(tilt) * Math.cos(yaw), Math.cos(tilt), Math.sin(tilt) * Math.sin(yaw));
            class_243 u = normal.method_1036(new class_243(0, 0, 1));
            // When the normal is almost parallel to the z axis the cross product is near zero, so
            // the x axis is used instead to keep a usable direction.
            if (u.method_1027() < 1.0e-4) u = normal.method_1036(new class_243(1, 0, 0));
            axisU[i] = u.method_1029();
            axisV[i] = normal.method_1036(axisU[i]).method_1029();
            phase[i] = rnd.nextFloat() * (float) (Math.PI * 2.0);
            speed[i] = (0.35f + rnd.nextFloat() * 0.25f) * (rnd.nextBoolean() ? 1 : -1);
        }
    }

    @Override
    public boolean tick() {
        age++;
        // Reports true at age 16, or earlier as soon as target.method_31481() is true.
        return age >= LIFE || target.method_31481();
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        float t = age + tickDelta;
        float u = t / LIFE;
        // Quick fade-in, then smooth fade-out.
        float fade = Math.min(1f, t / 2f) * (1f - u) * (1f - u);
        if (fade < 0.01f) return;

        class_243 c = target.method_30950(tickDelta).method_1031(0, target.method_17682() * 0.55, 0).method_1020(camera);
        // Eases out from 0.5 at u=0 to 0.95 at u=1.
        float radius = 0.5f + 0.45f * (1f - (1f - u) * (1f - u));
        int steps = 22;
        float span = 4.08407f; // ~234° arc, leaving a "C" gap
        for (int i = 0; i < RINGS; i++) {
            float head = phase[i] + t * speed[i];
            class_243 prev = null;
            for (int s = 0; s <= steps; s++) {
                // Samples step back from the head against the spin, so the arc trails behind its
                // moving front.
                float ang = head - Math.signum(speed[i]) * span * s / steps;
                class_243 p = c.method_1019(axisU[i].method_1021(class_3532.method_15362(ang) * radius))
                        .method_1019(axisV[i].method_1021(class_3532.method_15374(ang) * radius));
                if (prev != null) {
                    // Alpha falls linearly from fade at the head to 0 at the far tail.
                    float a1 = fade * (1f - (float) (s - 1) / steps);
                    float a2 = fade * (1f - (float) s / steps);
                    FxDraw.glowRibbon(buffer,
                            (float) prev.field_1352, (float) prev.field_1351, (float) prev.field_1350,
                            (float) p.field_1352, (float) p.field_1351, (float) p.field_1350,
                            0.035f, color.r, color.g, color.b, a1, a2);
                }
                prev = p;
            }
        }
    }
}
