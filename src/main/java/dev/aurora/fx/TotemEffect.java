/*
 * Plays one of five animations around an entity for LIFE ticks, ending early once method_31481 on
 * the anchor returns true. tick only advances age, and render derives everything from age plus
 * tickDelta. From that it computes the progress u, a fade over the last 14 ticks and an eased
 * ground-ring radius shared by the styles. The constructor fills the shard table once with random
 * values, but only SHATTER reads it, while haloRing and motes are helpers used by HOLY.
 */
package dev.aurora.fx;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * Short-lived effects anchored to an entity. Each style draws its own
 * animation that evolves over the effect's life.
 */
public class TotemEffect implements WorldEffect {

    public enum Style { HOLY, SHATTER, INFERNO, GALAXY, EMERALD }

    private static final int LIFE = 46;

    private final class_1297 anchor;
    private final Style style;
    /**
     * Each row has six floats: x, up and z speed per tick, starting rotation, star size, and a
     * tint mix from 0 to 1.
     */
    private final float[][] shards; // velocity(3), rotation, size, tint
    private int age;

    public TotemEffect(class_1297 anchor, Style style) {
        this.anchor = anchor;
        this.style = style;
        Random r = new Random();
        shards = new float[28][];
        for (int i = 0; i < shards.length; i++) {
            float a = r.nextFloat() * (float) Math.PI * 2f;
            // Horizontal speed is a random angle times 0.12 to 0.30, and vertical speed is 0.12 to
            // 0.37.
            float up = 0.12f + r.nextFloat() * 0.25f;
            float sp = 0.12f + r.nextFloat() * 0.18f;
            shards[i] = new float[]{
                    class_3532.method_15362(a) * sp, up, class_3532.method_15374(a) * sp,
                    r.nextFloat() * 6f, 0.06f + r.nextFloat() * 0.07f, r.nextFloat()
            };
        }
    }

    @Override
    public boolean tick() {
        // Returns true on the 46th tick, or as soon as method_31481 returns true for the anchor,
        // even mid-animation.
        return ++age >= LIFE || anchor.method_31481();
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        float t = age + tickDelta;
        float u = t / LIFE;
        // fade stays at 1 until the last 14 ticks; for example, t = 39 gives (46 - 39) / 14 = 0.5.
        float fade = class_3532.method_15363((LIFE - t) / 14f, 0f, 1f);
        class_243 p = anchor.method_30950(tickDelta).method_1020(camera);
        float x = (float) p.field_1352;
        float y = (float) p.field_1351;
        float z = (float) p.field_1350;
        float chest = anchor.method_17682() * 0.6f;
        // ring eases out quadratically from 0.3 to 2.9 over the first 1/1.6 of the life, about 29
        // ticks. For example, at u = 0.3 the eased term is 1 - 0.52² ≈ 0.73, giving a radius of
        // about 2.2.
        float ring = 0.3f + 2.6f * (1f - (1f - Math.min(1f, u * 1.6f)) * (1f - Math.min(1f, u * 1.6f)));

        switch (style) {
            case HOLY -> {
                // beam of light + rising motes + expanding holy ring
                float pillar = class_3532.method_15363(1f - u * 1.3f, 0f, 1f);
                for (int i = 0; i < 10; i++) {
                    float a = (float) Math.PI * 2f * i / 10f + t * 0.05f;
                    float r = 0.45f;
                    float bx = x + class_3532.method_15362(a) * r;
                    float bz = z + class_3532.method_15374(a) * r;
                    // Ten thin beams circle the core at radius 0.45, their alpha going from 0.55 *
                    // pillar at the feet to 0 at 7 units up.
                    FxDraw.ribbon(buffer, bx, y, bz, bx, y + 7.0f, bz, 0.09f,
                            1f, 0.92f, 0.6f, 0.55f * pillar, 0f);
                }
                FxDraw.glowRibbon(buffer, x, y, z, x, y + 7.0f, z, 0.18f * pillar,
                        1f, 0.95f, 0.7f, pillar, 0f);
                FxDraw.groundRing(buffer, x, y + 0.03f, z, ring, 0.12f,
                        1f, 0.85f, 0.35f, 0.9f * fade);
                FxDraw.groundGlow(buffer, x, y + 0.02f, z, 1.6f, 1f, 0.8f, 0.3f, 0.5f * fade);
                haloRing(buffer, x, y + anchor.method_17682() + 0.25f, z, 0.32f, 1f, 0.85f, 0.35f, fade);
                motes(buffer, x, y, z, t, 1f, 0.85f, 0.4f, fade);
            }
            case SHATTER -> {
                // shrinking core flash, then a spray of rotating shards
                if (t < 6f) {
                    // The core flash shrinks and dims linearly, vanishing at t = 6.
                    FxDraw.orb(buffer, x, y + chest, z, 0.9f * (1f - t / 6f), 1f, 0.9f, 0.5f, 1f - t / 6f);
                }
                for (float[] s : shards) {
                    float sx = x + s[0] * t;
                    float sz = z + s[2] * t;
                    // Shards follow an arc of chest height plus up * t minus 0.012 * t². The clamp
                    // holds them 0.02 above the feet so they rest on the ground instead of
                    // sinking.
                    float sy = y + chest + s[1] * t - 0.012f * t * t;
                    if (sy < y + 0.02f) sy = y + 0.02f;
                    float r = 1f;
                    float g = 0.75f + 0.2f * s[5];
                    float b = 0.2f + 0.2f * s[5];
                    FxDraw.star(buffer, sx, sy, sz, s[4], s[3] + t * 0.3f, r, g, b, fade);
                }
                FxDraw.groundRing(buffer, x, y + 0.03f, z, ring * 0.8f, 0.08f, 1f, 0.8f, 0.3f, 0.8f * fade);
            }
            case INFERNO -> {
                // rising fire columns + ember ring
                FxDraw.groundGlow(buffer, x, y + 0.02f, z, 1.8f, 1f, 0.35f, 0.05f, 0.6f * fade);
                FxDraw.groundRing(buffer, x, y + 0.03f, z, ring, 0.14f, 1f, 0.45f, 0.1f, 0.9f * fade);
                for (int i = 0; i < 20; i++) {
                    float a = (float) Math.PI * 2f * i / 20f + t * 0.08f;
                    float r = 0.65f + 0.15f * class_3532.method_15374(i * 3.1f);
                    float fx = x + class_3532.method_15362(a) * r;
                    float fz = z + class_3532.method_15374(a) * r;
                    // The base height falls from 2.0 to 0.6 by u = 2/3. It is then scaled by a
                    // flicker between 0.2 and 1.0 whose phase shifts by 2.3 per column.
                    float h = (0.6f + 1.4f * Math.max(0f, 1f - u * 1.5f))
                            * (0.6f + 0.4f * class_3532.method_15374(t * 0.8f + i * 2.3f));
                    FxDraw.glowRibbon(buffer, fx, y, fz, fx, y + h, fz, 0.08f,
                            1f, 0.4f + 0.3f * (i % 3) / 2f, 0.06f, fade, 0f);
                }
            }
            case GALAXY -> {
                // spiraling star vortex rising upward
                for (int i = 0; i < 26; i++) {
                    float k = i / 26f;
                    // The 26 stars span two full turns, with radius widening from 0.5 to 1.0 along
                    // the spiral and by 0.4 more over the life.
                    float a = k * (float) Math.PI * 2f * 2f + t * 0.25f;
                    float r = 0.5f + 0.5f * k + 0.4f * u;
                    // The column reaches its full 2.4 height by the halfway point, because u * 2
                    // is capped at 1.
                    float sy = y + k * 2.4f * Math.min(1f, u * 2f) + 0.2f;
                    FxDraw.star(buffer, x + class_3532.method_15362(a) * r, sy, z + class_3532.method_15374(a) * r,
                            0.08f, t * 0.2f + i, 0.55f + 0.4f * k, 0.35f, 1f, fade);
                }
                FxDraw.groundRing(buffer, x, y + 0.03f, z, ring, 0.1f, 0.6f, 0.35f, 1f, 0.8f * fade);
                FxDraw.groundGlow(buffer, x, y + 0.02f, z, 1.4f, 0.5f, 0.3f, 1f, 0.45f * fade);
            }
            case EMERALD -> {
                // two opposing helix ribbons twisting upward
                for (int s = 0; s < 2; s++) {
                    float px = 0, py = 0, pz = 0;
                    for (int k = 0; k <= 24; k++) {
                        float v = k / 24f;
                        // The two strands are offset by π and make 2.2 turns each. They narrow
                        // from radius 0.7 to 0.4 and reach full height at u = 1/2.2.
                        float a = v * (float) Math.PI * 2f * 2.2f + s * (float) Math.PI + t * 0.3f;
                        float r = 0.7f - 0.3f * v;
                        float cx = x + class_3532.method_15362(a) * r;
                        float cy = y + v * 2.3f * Math.min(1f, u * 2.2f);
                        float cz = z + class_3532.method_15374(a) * r;
                        // The first point only seeds px/py/pz, so each strand draws 24 segments
                        // between consecutive points.
                        if (k > 0) {
                            float g = s == 0 ? 1f : 0.85f;
                            float rr = s == 0 ? 0.35f : 1f;
                            float bb = s == 0 ? 0.3f : 0.25f;
                            FxDraw.glowRibbon(buffer, px, py, pz, cx, cy, cz, 0.04f,
                                    rr, g, bb, fade, fade);
                        }
                        px = cx; py = cy; pz = cz;
                    }
                }
                FxDraw.groundRing(buffer, x, y + 0.03f, z, ring, 0.1f, 0.5f, 1f, 0.35f, 0.8f * fade);
            }
        }
    }

    /**
     * Approximates a flat circle of radius r with 32 glow-ribbon chords between neighbouring
     * angles, with the same alpha at both ends.
     */
    private static void haloRing(class_287 buffer, float x, float y, float z,
                                 float r, float cr, float cg, float cb, float a) {
        int n = 32;
        for (int i = 0; i < n; i++) {
            float a1 = (float) Math.PI * 2f * i / n;
            float a2 = (float) Math.PI * 2f * (i + 1) / n;
            FxDraw.glowRibbon(buffer,
                    x + class_3532.method_15362(a1) * r, y, z + class_3532.method_15374(a1) * r,
                    x + class_3532.method_15362(a2) * r, y, z + class_3532.method_15374(a2) * r,
                    0.03f, cr, cg, cb, a, a);
        }
    }

    /**
     * Places 18 orbs at fixed angles 2.4 rad apart, with radii from (i * 37) % 10; for example, i
     * = 1 gives 0.4 + 0.6 * 0.7 = 0.82. Each orb rises from 0 to 2.6 and wraps back, and alpha
     * falls with height so the wrap happens almost invisibly.
     */
    private static void motes(class_287 buffer, float x, float y, float z, float t,
                              float cr, float cg, float cb, float fade) {
        for (int i = 0; i < 18; i++) {
            float a = i * 2.4f;
            float r = 0.4f + 0.6f * ((i * 37) % 10) / 10f;
            float h = ((t * 0.06f + i * 0.13f) % 1f) * 2.6f;
            FxDraw.orb(buffer, x + class_3532.method_15362(a) * r, y + h, z + class_3532.method_15374(a) * r,
                    0.05f, cr, cg, cb, fade * (1f - h / 2.6f));
        }
    }

}
