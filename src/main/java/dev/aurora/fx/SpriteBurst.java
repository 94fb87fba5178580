/*
 * Builds a short-lived cloud of sprite particles from one of two factory methods, each seeding the
 * particle list through add with a random shape, direction, speed, size, color and lifetime. After
 * that, tick moves every sprite by its velocity and applies the shared drag and lift. It also
 * spins each sprite and drops it once its age reaches its life, returning true when the list is
 * empty. render draws each sprite between its previous and current position using tickDelta, fades
 * it in and out, and scales it with a decaying pop. A start delay holds back both tick and render
 * until it counts down to zero.
 */
package dev.aurora.fx;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * Sprite particles (stars, hearts, flowers, orbs) with per-particle spin,
 * drag, upward lift and a "pop" scale easing.
 */
public class SpriteBurst implements WorldEffect {

    public enum Shape { STAR, HEART, FLOWER, ORB }

    /**
     * Per-particle state: px/py/pz hold the position from the previous tick so render can
     * interpolate, and age counts ticks up to life, when the sprite is removed.
     */
    private static final class Sprite {
        double x, y, z, px, py, pz, vx, vy, vz;
        float size, rotation, spin, r, g, b;
        Shape shape;
        int age, life;
    }

    private final List<Sprite> sprites = new ArrayList<>();
    private final double drag;
    private final double lift;
    private int delay;

    private SpriteBurst(int delay, double drag, double lift) {
        this.delay = delay;
        this.drag = drag;
        this.lift = lift;
    }

    /** Spirit burst: stars, flowers, orbs and hearts bursting from above the given position. */
    public static SpriteBurst spirit(class_243 pos, int delay) {
        // Drag 0.93 cuts every velocity component by 7% per tick, and lift 0.0025 is added to
        // vertical speed each tick, so the particles slow down and drift slowly upward.
        SpriteBurst b = new SpriteBurst(delay, 0.93, 0.0025);
        Random rnd = new Random();
        float[][] palette = {
                {1f, 1f, 1f}, {1f, 1f, 1f}, {1f, 1f, 1f},
                {0.55f, 0.85f, 1f}, {0.7f, 0.9f, 1f}, {1f, 0.65f, 0.9f}
        };
        for (int i = 0; i < 60; i++) {
            Shape shape;
            // Of the ten outcomes, 0 to 3 give STAR (40%), while 4 to 5 give FLOWER, 6 to 7 give
            // ORB and 8 to 9 give HEART (20% each).
            switch (rnd.nextInt(10)) {
                case 0, 1, 2, 3 -> shape = Shape.STAR;
                case 4, 5 -> shape = Shape.FLOWER;
                case 6, 7 -> shape = Shape.ORB;
                default -> shape = Shape.HEART;
            }
            float[] c = shape == Shape.HEART ? new float[]{0.6f, 0.85f, 1f}
                    : palette[rnd.nextInt(palette.length)];
            // The vertical Gaussian is scaled by 0.6 and shifted by 0.4 before method_1029, which
            // biases directions upward.
            class_243 dir = new class_243(rnd.nextGaussian(), rnd.nextGaussian() * 0.6 + 0.4, rnd.nextGaussian()).method_1029();
            double speed = 0.04 + rnd.nextDouble() * 0.12;
            float size = shape == Shape.HEART ? 0.18f + rnd.nextFloat() * 0.22f
                    : 0.08f + rnd.nextFloat() * 0.12f;
            // Every sprite starts 1.1 above pos and lives 50 to 94 ticks, since nextInt(45) yields
            // 0 to 44.
            b.add(shape, pos.method_1031(0.0, 1.1, 0.0), dir.method_1021(speed), size, c, 50 + rnd.nextInt(45), rnd);
        }
        return b;
    }

    /** Small hit-impact sparkle cloud of the given color. */
    public static SpriteBurst hitSparkles(class_243 pos, FxColor color) {
        SpriteBurst b = new SpriteBurst(0, 0.88, 0.003);
        Random rnd = new Random();
        float[] c = {color.r, color.g, color.b};
        for (int i = 0; i < 7; i++) {
            Shape shape = rnd.nextInt(3) == 0 ? Shape.HEART : Shape.ORB;
            class_243 dir = new class_243(rnd.nextGaussian(), rnd.nextGaussian() * 0.5 + 0.3, rnd.nextGaussian()).method_1029();
            float size = shape == Shape.HEART ? 0.09f : 0.05f + rnd.nextFloat() * 0.04f;
            // Sparkles start at pos itself (plus the jitter in add) and live only 14 to 23 ticks.
            b.add(shape, pos, dir.method_1021(0.08 + rnd.nextDouble() * 0.08), size, c, 14 + rnd.nextInt(10), rnd);
        }
        return b;
    }

    private void add(Shape shape, class_243 pos, class_243 velocity, float size, float[] color, int life, Random rnd) {
        Sprite s = new Sprite();
        // Each coordinate is jittered by a Gaussian with spread 0.15. The previous position starts
        // equal to it, so the first frame does not interpolate from the origin.
        s.x = s.px = pos.field_1352 + rnd.nextGaussian() * 0.15;
        s.y = s.py = pos.field_1351 + rnd.nextGaussian() * 0.15;
        s.z = s.pz = pos.field_1350 + rnd.nextGaussian() * 0.15;
        s.vx = velocity.field_1352;
        s.vy = velocity.field_1351;
        s.vz = velocity.field_1350;
        s.size = size;
        s.shape = shape;
        s.rotation = rnd.nextFloat() * (float) Math.PI * 2f;
        s.spin = (rnd.nextFloat() - 0.5f) * 0.12f;
        s.r = color[0];
        s.g = color[1];
        s.b = color[2];
        s.life = life;
        sprites.add(s);
    }

    @Override
    public boolean tick() {
        if (delay > 0) {
            delay--;
            return false;
        }
        // removeIf both steps and culls each sprite. The previous position is saved before the
        // move, and the sprite is removed on the tick its incremented age reaches life.
        sprites.removeIf(s -> {
            s.px = s.x; s.py = s.y; s.pz = s.z;
            s.x += s.vx; s.y += s.vy; s.z += s.vz;
            s.vx *= drag; s.vy = s.vy * drag + lift; s.vz *= drag;
            s.rotation += s.spin;
            return ++s.age >= s.life;
        });
        return sprites.isEmpty();
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        if (delay > 0) return;
        for (Sprite s : sprites) {
            float t = s.age + tickDelta;
            // Alpha ramps in over the first 4 ticks and out over the last 20. For example, life 50
            // at t = 40 gives min(1, 10) * ((50 - 40) / 20) = 0.5.
            float alpha = Math.min(1f, t / 4f) * class_3532.method_15363((s.life - t) / 20f, 0f, 1f);
            if (alpha <= 0.01f) continue;
            // elastic pop: overshoot then settle
            float pop = 1f + 0.6f * (float) Math.exp(-t * 0.5f) * class_3532.method_15374(Math.min(t, 6f) * 0.6f);
            // pop is 1 at t = 0 and overshoots to about 1 + 0.6 * e^-1.3 ≈ 1.16 near t ≈ 2.6. At t
            // = 6 and beyond the sine input is held at 3.6, so a small negative term decays toward
            // 1.
            float size = s.size * pop;
            float x = (float) (class_3532.method_16436(tickDelta, s.px, s.x) - camera.field_1352);
            float y = (float) (class_3532.method_16436(tickDelta, s.py, s.y) - camera.field_1351);
            float z = (float) (class_3532.method_16436(tickDelta, s.pz, s.z) - camera.field_1350);
            float rot = s.rotation + s.spin * tickDelta;
            switch (s.shape) {
                case STAR -> FxDraw.star(buffer, x, y, z, size, rot, s.r, s.g, s.b, alpha * 0.9f);
                case HEART -> FxDraw.heart(buffer, x, y, z, size, rot * 0.3f, s.r, s.g, s.b, alpha * 0.75f);
                case FLOWER -> FxDraw.flower(buffer, x, y, z, size, rot, s.r, s.g, s.b, alpha * 0.85f);
                case ORB -> {
                    // Orbs are drawn twice: a tinted halo at 2.2 times the size and half alpha,
                    // then a smaller white core.
                    FxDraw.orb(buffer, x, y, z, size * 2.2f, s.r, s.g, s.b, alpha * 0.5f);
                    FxDraw.orb(buffer, x, y, z, size, 1f, 1f, 1f, alpha * 0.8f);
                }
            }
        }
    }

}
