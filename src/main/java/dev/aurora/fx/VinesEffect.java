/*
 * Draws an animated vine burst around a corpse. The constructor rolls random shape values for each
 * vine into parallel arrays and plays two sounds at the corpse's position, which is captured once.
 * tick then counts ticks, plays a sound every fifth tick and spawns particles while the vines
 * grow. renderSolid rebuilds every root and vine each frame from age plus tickDelta, so no
 * geometry is kept between frames, and render adds a ground glow that fades in and out. Only the
 * vines' vertical sink follows the corpse after construction, and the effect reports finished only
 * through the corpse's state.
 */
package dev.aurora.fx;

import dev.aurora.entity.CorpseEntity;

import java.util.Random;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/**
 * Vines finisher. Several tendrils grow out of the corpse: each is a band (dark body, a lighter rib and a few leaf tabs) built
 * from short ribbon segments along a noisy spiral, thicker at the roots and tapering at the tips. Roots spread over the ground
 * around the body and a soft glow sits under them, fading out after a while.
 */
public class VinesEffect implements WorldEffect {
    /**
     * VINES sizes the five shape arrays and spaces the start angles; GROW_TICKS is how long one
     * vine takes to reach full length after its delay; STEPS is the number of segments in a fully
     * grown vine (35 points).
     */
    private static final int VINES = 7;
    private static final int GROW_TICKS = 24;
    private static final int STEPS = 34;

    private final CorpseEntity victim;
    private final class_243 base;
    private final Palette palette;

    /**
     * Indexed by vine number, filled once in the constructor and only read afterwards, so each
     * vine keeps the same shape on every frame.
     */
    private final float[] startAngle = new float[VINES];
    private final float[] turns = new float[VINES];
    private final float[] height = new float[VINES];
    private final float[] delay = new float[VINES];
    private final float[] thickness = new float[VINES];
    private final Random random = new Random();
    /**
     * Whole ticks since creation, raised only by tick; the render passes add tickDelta to it for
     * smooth motion between ticks.
     */
    private int age;

    /** Per-mode colours: dark body, lighter rib and leaf tones. */
    public enum Palette {
        FOREST(    new float[] {0.10f, 0.26f, 0.07f}, new float[] {0.27f, 0.55f, 0.17f}, new float[] {0.33f, 0.68f, 0.22f}),
        CORRUPTED( new float[] {0.16f, 0.05f, 0.22f}, new float[] {0.42f, 0.14f, 0.55f}, new float[] {0.65f, 0.28f, 0.80f}),
        BLOOD(     new float[] {0.22f, 0.02f, 0.03f}, new float[] {0.52f, 0.07f, 0.06f}, new float[] {0.75f, 0.14f, 0.10f});

        /**
         * Each array is red, green, blue in the 0 to 1 range, read by index 0 to 2 when drawing.
         */
        final float[] dark, light, leaf;

        Palette(float[] dark, float[] light, float[] leaf) {
            this.dark = dark;
            this.light = light;
            this.leaf = leaf;
        }
    }

    public VinesEffect(CorpseEntity victim, Palette palette) {
        this.victim = victim;
        this.base = victim.method_19538();
        this.palette = palette;
        for (int i = 0; i < VINES; i++) {
            // Vine 2 of 7 starts at 2π·2/7 ≈ 1.80 rad plus up to 0.6 rad of jitter, which is less
            // than the 0.90 rad spacing, so vines keep their order around the body. Turns are 0.9
            // to 1.7 revolutions in a random direction, heights 1.5 to 2.1, delays 0 to 6 ticks,
            // thickness 0.05 to 0.08.
            startAngle[i] = (6.2831855f * i) / VINES + random.nextFloat() * 0.6f;
            turns[i] = (0.9f + random.nextFloat() * 0.8f) * (random.nextBoolean() ? 1 : -1);
            height[i] = 1.5f + random.nextFloat() * 0.6f;
            delay[i] = random.nextFloat() * 6.0f;
            thickness[i] = 0.05f + random.nextFloat() * 0.03f;
        }
        class_638 world = class_310.method_1551().field_1687;
        if (world != null) {
            world.method_8486(base.field_1352, base.field_1351, base.field_1350, class_3417.field_28601, class_3419.field_15248, 1.2f, 0.7f, false);
            world.method_8486(base.field_1352, base.field_1351, base.field_1350, class_3417.field_37324, class_3419.field_15248, 1.2f, 0.8f, false);
        }
    }

    @Override
    public boolean tick() {
        age++;
        class_638 world = class_310.method_1551().field_1687;
        // Fires at ages 5, 10, … 35 (below 36), so seven times, each at a random pitch between 0.6
        // and 0.9.
        if (world != null && age % 5 == 0 && age < GROW_TICKS + 12) {
            world.method_8486(base.field_1352, base.field_1351, base.field_1350, class_3417.field_28573, class_3419.field_15248,
                    0.8f, 0.6f + random.nextFloat() * 0.3f, false);
        }
        // particles around the body while the vines grow
        if (world != null && age < GROW_TICKS + 8) {
            // One particle per tick for ages 1 to 31, scattered with a Gaussian spread of 0.5
            // around the body and 0 to 1.8 upwards.
            world.method_8406(class_2398.field_28803,
                    base.field_1352 + random.nextGaussian() * 0.5, base.field_1351 + random.nextDouble() * 1.8,
                    base.field_1350 + random.nextGaussian() * 0.5, 0, 0, 0);
        }
        // Age never ends the effect; it stays alive until the corpse reports one of these two
        // states.
        return victim.method_31481() || victim.isExpired();
    }

    /**
     * Once method_31481 reports true the depth is 0, otherwise the corpse's sinkDepth; renderSolid
     * subtracts it from the vines only, not the roots.
     */
    private float sink(float tickDelta) {
        return victim.method_31481() ? 0f : victim.sinkDepth(tickDelta);
    }

    @Override
    public void renderSolid(class_287 buf, class_243 camera, float tickDelta) {
        float t = age + tickDelta;
        float sink = sink(tickDelta);
        // Subtracting in double before the cast keeps precision far from the world origin.
        float bx = (float) (base.field_1352 - camera.field_1352);
        float by = (float) (base.field_1351 - camera.field_1351);
        float bz = (float) (base.field_1350 - camera.field_1350);

        // the roots spreading over the ground
        float spread = class_3532.method_15363(t / 10.0f, 0.0f, 1.0f);
        // Each root runs from radius 0.55 out to 0.55 + 0.85·spread, with its end 0.25 rad further
        // round so the roots swirl; at spread 1 they reach 1.4.
        for (int i = 0; i < VINES; i++) {
            float ang = startAngle[i] + 0.3f;
            float r0 = 0.55f, r1 = 0.55f + 0.85f * spread;
            float[] dk = palette.dark;
            FxDraw.ribbon(buf,
                    bx + class_3532.method_15362(ang) * r0, by + 0.03f, bz + class_3532.method_15374(ang) * r0,
                    bx + class_3532.method_15362(ang + 0.25f) * r1, by + 0.03f, bz + class_3532.method_15374(ang + 0.25f) * r1,
                    0.045f, dk[0], dk[1], dk[2], 1f, 0f);
        }

        // the vines themselves, each a band walking up a noisy spiral
        for (int i = 0; i < VINES; i++) {
            // The second line is an ease-out: raw 0.5 becomes 0.75. With delay 3 at t = 15 the raw
            // value is 12/24 = 0.5.
            float grow = class_3532.method_15363((t - delay[i]) / GROW_TICKS, 0.0f, 1.0f);
            grow = 1 - (1 - grow) * (1 - grow);
            // Without this skip the s = 0 point would still be stored and a tip stub drawn at the
            // root before the vine's delay has passed.
            if (grow <= 0) continue;
            // Curl shrinks the top radius term from 0.33 to 0.28 over the ten ticks after
            // GROW_TICKS.
            float curl = class_3532.method_15363((t - GROW_TICKS) / 10.0f, 0.0f, 1.0f); // tips pulling in once grown

            float prevX = 0, prevY = 0, prevZ = 0;
            // The loop stops at the first point beyond grow; at grow 0.5 points 0 to 17 are kept,
            // giving 17 segments.
            for (int s = 0; s <= STEPS; s++) {
                float u = s / (float) STEPS;
                if (u > grow) break;
                // The angle sweeps turns[i] revolutions from root to tip, plus a sway of at most
                // 0.05 rad whose phase is offset by the vine index so the vines do not sway in
                // step.
                float ang = startAngle[i] + u * turns[i] * 6.2831855f
                        + class_3532.method_15374(t * 0.05f + i) * 0.05f;
                // Radius is method_16439 of u between 0.75 and the curl-shrunk top value, plus a
                // ripple of ±0.03 along the length, shifted per vine.
                float r = class_3532.method_16439(u, 0.75f, 0.33f - 0.05f * curl) + 0.03f * class_3532.method_15374(u * 23 + i);
                float x = bx + class_3532.method_15362(ang) * r;
                float y = by + u * height[i] - sink;
                float z = bz + class_3532.method_15374(ang) * r;
                // The first point only seeds prev, since a segment needs two points.
                if (s > 0) {
                    // Width tapers from 1.15× thickness at the root to 0.45× at the tip; thickness
                    // 0.06 gives 0.069 down to 0.027.
                    float w = thickness[i] * (1.15f - u * 0.7f);
                    // dark body of the vine, with a lighter rib on top
                    FxDraw.ribbon(buf, prevX, prevY, prevZ, x, y, z, w,
                            palette.dark[0], palette.dark[1], palette.dark[2], 1f);
                    FxDraw.ribbon(buf, prevX, prevY + w * 0.25f, prevZ, x, y + w * 0.25f, z, w * 0.45f,
                            palette.light[0], palette.light[1], palette.light[2], 1f);
                    // Leaves go on every fourth point and only 0.05 behind the growing front.
                    // Since s is then even, the seed's parity equals i's, so all leaves of one
                    // vine face the same side and neighbouring vines alternate.
                    if (s % 4 == 0 && u < grow - 0.05f) {
                        leaf(buf, x, y, z, ang, i * 31 + s);
                    }
                }
                prevX = x;
                prevY = y;
                prevZ = z;
            }
            // the tip
            if (grow < 1f) {
                FxDraw.ribbon(buf, prevX, prevY, prevZ, prevX, prevY + 0.08f, prevZ, thickness[i] * 0.5f,
                        palette.light[0], palette.light[1], palette.light[2], 1f);
            }
        }
    }

    /**
     * A little leaf tab sticking out from a vine segment: one quad pointing outward along the angle, widened to one side; the
     * side alternates with the seed.
     */
    private void leaf(class_287 buf, float x, float y, float z, float angle, int seed) {
        float side = (seed % 2 == 0) ? 1 : -1;
        float len = 0.13f;
        // l points 0.13 outward along the angle; w is perpendicular to it, 0.05 long, flipped by
        // side.
        float lx = class_3532.method_15362(angle) * len, lz = class_3532.method_15374(angle) * len;
        float wx = -class_3532.method_15374(angle) * 0.05f * side, wz = class_3532.method_15362(angle) * 0.05f * side;
        float[] lf = palette.leaf;
        // widest point halfway out, the far corners slightly darker
        buf.method_22912(x, y, z).method_22915(lf[0], lf[1], lf[2], 1f);
        buf.method_22912(x + lx * 0.5f + wx, y + 0.06f, z + lz * 0.5f + wz).method_22915(lf[0], lf[1], lf[2], 1f);
        buf.method_22912(x + lx, y + 0.03f, z + lz).method_22915(lf[0] * 0.8f, lf[1] * 0.8f, lf[2] * 0.8f, 1f);
        // Subtracting w puts this corner opposite the widened one, so the four points outline a
        // kite from base to tip.
        buf.method_22912(x + lx * 0.5f - wx, y - 0.02f, z + lz * 0.5f - wz).method_22915(lf[0] * 0.7f, lf[1] * 0.7f, lf[2] * 0.7f, 1f);
    }

    @Override
    public void render(class_287 buf, class_243 camera, float tickDelta) {
        float t = age + tickDelta;
        // The first factor rises over 8 ticks; the second is 1 at t = 46 and 0 at t = 66, and
        // below 0.01 the glow is skipped.
        float alpha = class_3532.method_15363(t / 8f, 0.0f, 1.0f) * class_3532.method_15363((GROW_TICKS + 42 - t) / 20f, 0.0f, 1.0f);
        if (alpha <= 0.01f) return;
        // soft glow under the roots
        float[] lf = palette.leaf;
        // Centred on the captured position, not lowered by sink, radius 1.8, in the leaf colour at
        // up to 0.35 opacity.
        FxDraw.groundGlow(buf, (float) (base.field_1352 - camera.field_1352), (float) (base.field_1351 - camera.field_1351) + 0.04f,
                (float) (base.field_1350 - camera.field_1350), 1.8f, lf[0], lf[1], lf[2], 0.35f * alpha);
    }
}
