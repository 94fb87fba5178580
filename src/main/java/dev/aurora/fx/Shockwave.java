/*
 * A ground-level burst at pos. tick first counts delay down to zero, then counts age up to LIFE
 * and reports done when it gets there. render draws nothing during the delay. After that it
 * derives everything from t = age + tickDelta, camera-relative: a glow that decays exponentially,
 * four rings that start at staggered times, and three half-circle arcs at headings chosen randomly
 * once in the constructor.
 */
package dev.aurora.fx;

import net.minecraft.class_243;
import net.minecraft.class_287;

/** A shockwave on the ground: a flash of light, expanding rings and three arcs
 *  sweeping up and over the impact. {@code delay} is the number of ticks before
 *  it starts. */
public class Shockwave implements WorldEffect {

    private static final int LIFE = 30;

    private final class_243 pos;
    private final FxColor color;
    private final float[] arcAngles;
    private int delay;
    private int age;

    public Shockwave(class_243 pos, FxColor color, int delay) {
        this.pos = pos;
        this.color = color;
        this.delay = delay;
        java.util.Random rnd = new java.util.Random();
        float base = rnd.nextFloat() * 3.1415927F;
        // A random base in [0, π), then arcs roughly 1.1 to 1.4 and 2.2 to 2.5 radians further
        // round, so they fan out unevenly.
        this.arcAngles = new float[]{base, base + 1.1f + rnd.nextFloat() * 0.3f,
                base + 2.2f + rnd.nextFloat() * 0.3f};
    }

    @Override
    public boolean tick() {
        if (delay > 0) {
            delay--;
            return false;
        }
        // Pre-increment, so tick returns true on the 30th tick after the delay ends.
        return ++age >= LIFE;
    }

    private static float easeOut(float u) {
        // Cubic ease-out: fast at first, then slowing; u = 0.5 gives 0.875.
        return 1 - (1 - u) * (1 - u) * (1 - u);
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        if (delay > 0) return;
        float t = age + tickDelta;
        float x = (float) (pos.field_1352 - camera.field_1352);
        // Lifted 0.04 above pos so the ground layers sit just above the surface.
        float y = (float) (pos.field_1351 - camera.field_1351) + 0.04f;
        float z = (float) (pos.field_1350 - camera.field_1350);
        float r = color.r, g = color.g, b = color.b;
        // Falls to about 0.37 at t = 9 and about 0.04 by the end of LIFE.
        float flashA = (float) Math.exp(-t / 9f);

        // Flash of light at the impact.
        FxDraw.groundGlow(buffer, x, y, z, 3.5f, r, g, b, 0.7f * flashA);
        FxDraw.groundGlow(buffer, x, y + 0.01f, z, 1.4f, 1f, 1f, 0.9f, 0.6f * flashA);

        // Four expanding rings, a beat apart.
        for (int i = 0; i < 4; i++) {
            // Ring i starts 2.5·i ticks later and lasts 22 ticks. Its final radius is 0.3 + (7 -
            // i), so ring 0 reaches 7.3 and ring 3 reaches 4.3, finishing at t = 29.5, within
            // LIFE.
            float u = (t - i * 2.5f) / 22f;
            if (u <= 0 || u >= 1) continue;
            float ringR = 0.3f + easeOut(u) * (7 - i);
            float bright = (1 - u) * (1 - u) * 0.9f;
            // A wide colored ring with a thin bright core.
            FxDraw.groundRing(buffer, x, y + 0.01f * i, z, ringR, 0.35f * (1 - u) + 0.08f,
                    r, g, b, bright);
            FxDraw.groundRing(buffer, x, y + 0.02f + 0.01f * i, z, ringR, 0.06f,
                    1f, 1f, 0.95f, bright * 0.8f);
        }

        // Three arcs rising over the impact as they expand.
        float dustU = t / LIFE;
        // The arcs grow from radius 0.5 to 7 while alpha falls from 0.75 to 0 over LIFE.
        float dustR = 0.5f + easeOut(dustU) * 6.5f;
        float dustA = (1 - dustU) * 0.75f;
        int seg = 24;
        for (float ang : arcAngles) {
            float cos = net.minecraft.class_3532.method_15362(ang), sin = net.minecraft.class_3532.method_15374(ang);
            for (int i = 0; i < seg; i++) {
                // Each arc is a half circle standing over the impact along heading ang. Its
                // horizontal reach goes from +dustR to -dustR, and its height peaks at 0.55·dustR
                // halfway across.
                float a = 3.1415927F * i / seg, b2 = 3.1415927F * (i + 1) / seg;
                float r1 = net.minecraft.class_3532.method_15362(a) * dustR, r2 = net.minecraft.class_3532.method_15362(b2) * dustR;
                FxDraw.glowRibbon(buffer,
                        x + cos * r1, y + net.minecraft.class_3532.method_15374(a) * dustR * 0.55f, z + sin * r1,
                        x + cos * r2, y + net.minecraft.class_3532.method_15374(b2) * dustR * 0.55f, z + sin * r2,
                        0.07f, r, g, b, dustA, dustA);
            }
        }
    }
}
