package dev.aurora.fx;

import java.util.ArrayList;
import java.util.List;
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
 * A procedural lightning bolt streaked down from the sky onto a point.
 * <p>
 * Geometry is a midpoint-displaced zigzag (self-similar jaggedness) with a recursive
 * branch tree; everything but color/alpha is computed once at spawn, so per-frame work
 * is just a few quads per segment. After a short "leader" extension the bolt lands and
 * flickers with several restrike pulses before it fades. On impact it can trigger a
 * screen flash through {@link EffectManager}, thunder, and particles at the strike point.
 */
public class LightningBolt implements WorldEffect {
    /** Tick (tickDelta 0) at which the channel flashes and lands. */
    public static final int LEADER_TICKS = 4;
    /** Total lifetime in ticks. */
    public static final int LIFETIME = 34;

    /** Color channels in linear 0-1 floats — no per-frame packing. */
    public enum Palette {
        ELECTRIC(0.55f, 0.72f, 1.0f),
        PURPLE(0.72f, 0.42f, 1.0f),
        CRIMSON(1.0f, 0.28f, 0.30f),
        GOLD(1.0f, 0.78f, 0.32f),
        ICE(0.55f, 1.0f, 1.0f);

        public final float r, g, b;

        Palette(float r, float g, float b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }

        /** Packed ARGB with the given alpha. */
        public int argb(int alpha) {
            return alpha << 24 | (int) (r * 255f) << 16 | (int) (g * 255f) << 8 | (int) (b * 255f);
        }
    }

    private record Segment(float x1, float y1, float z1, float x2, float y2, float z2,
                           float width, float alpha, float progress, boolean branch) {}

    private final class_243 pos;
    private final Palette palette;
    private final boolean flash;
    private final boolean thunder;
    private final boolean particles;
    private final List<Segment> segments = new ArrayList<>();
    private final Random random = new Random();
    private final float height;
    private int age;

    public LightningBolt(class_243 pos, Palette palette, boolean branches,
                         boolean flash, boolean thunder, boolean particles) {
        this.pos = pos;
        this.palette = palette;
        this.flash = flash;
        this.thunder = thunder;
        this.particles = particles;
        this.height = 55f + random.nextFloat() * 25f;

        // Main channel as a displaced polyline (jagged at every scale).
        class_243 top = new class_243((random.nextDouble() - 0.5) * 14, height, (random.nextDouble() - 0.5) * 14);
        List<class_243> path = new ArrayList<>();
        path.add(top);
        displace(top, class_243.field_1353, height * 0.11, 7, path);
        int n = path.size() - 1;
        for (int i = 0; i < n; i++) {
            float along = (float) i / n; // 0 at top → 1 at bottom (by polyline order)
            addSegment(path.get(i), path.get(i + 1), 0.32f + along * 0.12f, 1f, false);
        }

        // Branch tree off the main channel, skipping its first points and the lowest part.
        if (branches) {
            for (int i = 3; i < n * 0.88; i++) {
                if (random.nextFloat() < 0.085f) {
                    branch(path.get(i), 6 + random.nextDouble() * 18, 0.17f, 0.8f, 0);
                }
            }
        }
    }

    /** Midpoint displacement: recursively jitter perpendicular to the chord. */
    private void displace(class_243 a, class_243 b, double offset, int depth, List<class_243> out) {
        if (depth == 0) {
            out.add(b);
            return;
        }
        class_243 mid = a.method_1019(b).method_1021(0.5).method_1019(perpendicular(b.method_1020(a)).method_1021(random.nextGaussian() * offset));
        displace(a, mid, offset * 0.5, depth - 1, out);
        displace(mid, b, offset * 0.5, depth - 1, out);
    }

    private class_243 perpendicular(class_243 dir) {
        class_243 r = new class_243(random.nextGaussian(), random.nextGaussian(), random.nextGaussian());
        class_243 p = r.method_1020(dir.method_1021(r.method_1026(dir) / dir.method_1027()));
        return p.method_1027() < 1.0e-6 ? new class_243(1, 0, 0) : p.method_1029();
    }

    private void branch(class_243 start, double length, float width, float alpha, int depth) {
        double angle = random.nextDouble() * Math.PI * 2;
        class_243 dir = new class_243(Math.cos(angle) * 0.85, -1.0 + random.nextDouble() * 0.5, Math.sin(angle) * 0.85).method_1029();
        class_243 end = start.method_1019(dir.method_1021(length));
        if (end.field_1351 < 0.5) end = new class_243(end.field_1352, 0.5, end.field_1350); // forks stop at foot height
        List<class_243> path = new ArrayList<>();
        path.add(start);
        displace(start, end, length * 0.16, 5, path);
        int n = path.size() - 1;
        for (int i = 0; i < n; i++) {
            float taper = 1f - (float) i / n;
            addSegment(path.get(i), path.get(i + 1), width * (0.35f + taper * 0.65f), alpha * (0.3f + taper * 0.7f), true);
            if (depth < 1 && i > 3 && random.nextFloat() < 0.06f) {
                branch(path.get(i), length * 0.45, width * 0.6f, alpha * 0.7f, depth + 1);
            }
        }
    }

    private void addSegment(class_243 a, class_243 b, float width, float alpha, boolean branch) {
        float progress = 1f - (float) (Math.min(a.field_1351, b.field_1351) / height); // top = 0 .. bottom = 1
        segments.add(new Segment((float) a.field_1352, (float) a.field_1351, (float) a.field_1350, (float) b.field_1352, (float) b.field_1351, (float) b.field_1350,
                width, alpha, progress, branch));
    }

    @Override
    public boolean tick() {
        age++;
        if (age == LEADER_TICKS) impact();
        return age >= LIFETIME;
    }

    private void impact() {
        class_310 mc = class_310.method_1551();
        class_638 world = mc.field_1687;
        if (world == null) return;
        if (thunder) {
            world.method_8486(pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14956,
                    class_3419.field_15252, 2.0f, 0.6f + random.nextFloat() * 0.2f, false);
            world.method_8486(pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14865,
                    class_3419.field_15252, 1.4f, 0.8f + random.nextFloat() * 0.2f, false);
        }
        if (flash) EffectManager.flash(palette);
        if (!particles) return;

        world.method_8406(class_2398.field_17909, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 0, 0, 0);
        for (int i = 0; i < 45; i++) {
            world.method_8406(class_2398.field_29644, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350,
                    random.nextGaussian() * 0.35, random.nextDouble() * 0.45, random.nextGaussian() * 0.35);
        }
        for (int i = 0; i < 14; i++) {
            world.method_8406(class_2398.field_11207, pos.field_1352, pos.field_1351 + 0.3, pos.field_1350,
                    random.nextGaussian() * 0.12, random.nextDouble() * 0.25, random.nextGaussian() * 0.12);
        }
        for (int i = 0; i < 12; i++) {
            world.method_8406(class_2398.field_17430, pos.field_1352 + random.nextGaussian() * 0.4, pos.field_1351 + 0.1,
                    pos.field_1350 + random.nextGaussian() * 0.4, 0, 0.03 + random.nextDouble() * 0.03, 0);
        }
    }

    /** Gaussian bump around {@code center} with the given width. */
    private static float pulse(float s, float center, float width) {
        float d = (s - center) / width;
        return (float) Math.exp(-d * d);
    }

    private float intensity(float t) {
        if (t < LEADER_TICKS) return 0.28f + random.nextFloat() * 0.18f; // leader streamer
        float s = t - LEADER_TICKS;
        float main = (float) Math.exp(-s * 0.55f);
        float restrikes = Math.max(0.85f * pulse(s, 3.2f, 0.9f),
                Math.max(0.60f * pulse(s, 7.0f, 1.1f), 0.35f * pulse(s, 11.5f, 1.3f)));
        float fade = class_3532.method_15363((30f - s) / 8f, 0f, 1f); // fades out 22..30 ticks after impact
        return (Math.max(main, restrikes) + 0.12f * (float) Math.exp(-s / 9f)) * fade;
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        float t = age + tickDelta;
        float intensity = intensity(t);
        if (intensity < 0.004f) return;

        boolean leader = t < LEADER_TICKS;
        // Leader "reaches down" by revealing segments up to a propagating progress front.
        float reach = leader ? t / LEADER_TICKS : 1f;
        float branchFade = leader ? 1f : (float) Math.exp(-(t - LEADER_TICKS) * 0.18f);

        float ox = (float) (pos.field_1352 - camera.field_1352);
        float oy = (float) (pos.field_1351 - camera.field_1351);
        float oz = (float) (pos.field_1350 - camera.field_1350);

        float r = palette.r, g = palette.g, b = palette.b;
        for (Segment s : segments) {
            if (s.progress > reach) continue;
            float a = intensity * s.alpha * (s.branch ? branchFade : 1f);
            if (a < 0.004f) continue;
            float w = s.width * (leader ? 0.55f : 1f);
            float x1 = s.x1 + ox, y1 = s.y1 + oy, z1 = s.z1 + oz;
            float x2 = s.x2 + ox, y2 = s.y2 + oy, z2 = s.z2 + oz;
            // Tight bright core wrapped in soft glow layers; toward white at the heart.
            quad(buffer, x1, y1, z1, x2, y2, z2, w * 3.4f, r, g, b, a * 0.06f);
            quad(buffer, x1, y1, z1, x2, y2, z2, w * 1.3f, r, g, b, a * 0.20f);
            quad(buffer, x1, y1, z1, x2, y2, z2, w * 0.50f, mix(r, 1f, 0.6f), mix(g, 1f, 0.6f), mix(b, 1f, 0.6f), a * 0.55f);
            quad(buffer, x1, y1, z1, x2, y2, z2, w * 0.16f, 1f, 1f, 1f, Math.min(1f, a * 1.2f));
        }

        if (!leader) groundGlow(buffer, ox, oy + 0.05f, oz, intensity, r, g, b);
    }

    private static float mix(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /** Camera-facing quad over segment a→b, orthogonal to the view direction. */
    private static void quad(class_287 buffer, float x1, float y1, float z1, float x2, float y2, float z2,
                             float halfWidth, float r, float g, float b, float a) {
        float dx = x2 - x1, dy = y2 - y1, dz = z2 - z1;
        // Cross with the camera→midpoint vector keeps the ribbon facing the player.
        float mx = (x1 + x2) * 0.5f, my = (y1 + y2) * 0.5f, mz = (z1 + z2) * 0.5f;
        float sx = dy * mz - dz * my, sy = dz * mx - dx * mz, sz = dx * my - dy * mx;
        float len = class_3532.method_15355(sx * sx + sy * sy + sz * sz);
        float dlen = class_3532.method_15355(dx * dx + dy * dy + dz * dz);
        if (len < 1.0e-6f || dlen < 1.0e-6f) return;
        sx *= halfWidth / len;
        sy *= halfWidth / len;
        sz *= halfWidth / len;

        // Extend both ends along the segment so consecutive quads overlap with no gap.
        float ex = dx / dlen * halfWidth * 0.5f, ey = dy / dlen * halfWidth * 0.5f, ez = dz / dlen * halfWidth * 0.5f;
        x1 -= ex; y1 -= ey; z1 -= ez;
        x2 += ex; y2 += ey; z2 += ez;

        buffer.method_22912(x1 + sx, y1 + sy, z1 + sz).method_22915(r, g, b, a);
        buffer.method_22912(x1 - sx, y1 - sy, z1 - sz).method_22915(r, g, b, a);
        buffer.method_22912(x2 - sx, y2 - sy, z2 - sz).method_22915(r, g, b, a);
        buffer.method_22912(x2 + sx, y2 + sy, z2 + sz).method_22915(r, g, b, a);
    }

    /** Flat disc at the strike point, fading out toward its rim. */
    private static void groundGlow(class_287 buffer, float x, float y, float z, float intensity,
                                   float r, float g, float b) {
        int steps = 20;
        float radius = 3.2f;
        float a = Math.min(1f, intensity) * 0.45f;
        for (int i = 0; i < steps; i++) {
            double a1 = Math.PI * 2 * i / steps;
            double a2 = Math.PI * 2 * (i + 1) / steps;
            buffer.method_22912(x, y, z).method_22915(r, g, b, a);
            buffer.method_22912(x, y, z).method_22915(r, g, b, a);
            buffer.method_22912(x + (float) Math.cos(a2) * radius, y, z + (float) Math.sin(a2) * radius).method_22915(r, g, b, 0f);
            buffer.method_22912(x + (float) Math.cos(a1) * radius, y, z + (float) Math.sin(a1) * radius).method_22915(r, g, b, 0f);
        }
    }
}
