/*
 * Keeps a pool of short-lived decorative particles around the player. onTick moves and ages the
 * existing particles, drops expired ones and tops the pool up towards Amount, while renderGlow
 * draws each one with fade and twinkle. Both methods share the particles list. Each particle keeps
 * its previous position so rendering can blend between ticks. Disabling clears the pool, so the
 * next enable starts empty.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.Palette;
import dev.aurora.fx.Shapes;
import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

public class ParticlesModule extends Module implements WorldVisual {

    private final ModeSetting shape = add(new ModeSetting("Shape", "Kształt cząsteczek", "Star",
            withMix(Shapes.NAMES)));
    private final ModeSetting color = add(new ModeSetting("Color", "Kolor cząsteczek", "Pink", Palette.NAMES));
    private final ModeSetting color2 = add(new ModeSetting("Second color", "Drugi kolor (losowo mieszany z pierwszym)",
            "Purple", withNone(Palette.NAMES)));
    private final ModeSetting motion = add(new ModeSetting("Motion", "Jak się poruszają", "Float up",
            "Float up", "Fall", "Drift", "Swirl"));
    private final NumberSetting amount = add(new NumberSetting("Amount", "Ile cząsteczek naraz", 60.0, 10.0, 250.0, 5.0, ""));
    private final NumberSetting size = add(new NumberSetting("Size", "Wielkość", 1.0, 0.3, 3.0, 0.05, "x"));
    private final NumberSetting radius = add(new NumberSetting("Radius", "Jak daleko od ciebie", 10.0, 3.0, 30.0, 1.0, " bl"));
    private final NumberSetting speed = add(new NumberSetting("Speed", "Prędkość ruchu", 1.0, 0.1, 3.0, 0.1, "x"));
    private final BoolSetting spin = add(new BoolSetting("Spin", "Obracają się", true));
    private final BoolSetting twinkle = add(new BoolSetting("Twinkle", "Migoczą", true));

    /**
     * Per-particle state: pos and prev bracket one tick for interpolation, and vel is the base
     * step before the speed multiplier. age counts ticks up to life, at which point the particle
     * is removed.
     */
    private static final class Particle {
        class_243 pos, prev, vel;
        float rot, spinV, size, seed, phase;
        String shape;
        boolean second;
        int age, life;
    }

    private final List<Particle> particles = new ArrayList<>();
    private final Random random = new Random();

    public ParticlesModule() {
        super("Custom Particles",
                "Własne cząsteczki w świecie: gwiazdki, serca, płatki śniegu... z wyborem kolorów",
                Category.WORLD);
    }

    /**
     * Returns a new array with "Mix" added as the last option; the input array is only read.
     */
    private static String[] withMix(String[] names) {
        String[] out = new String[names.length + 1];
        System.arraycopy(names, 0, out, 0, names.length);
        out[names.length] = "Mix";
        return out;
    }

    /**
     * Returns a new array with "None" put first, so the second colour can be switched off.
     */
    private static String[] withNone(String[] names) {
        String[] out = new String[names.length + 1];
        out[0] = "None";
        System.arraycopy(names, 0, out, 1, names.length);
        return out;
    }

    @Override
    protected void onDisable() {
        particles.clear();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) return;
        class_243 center = mc.field_1724.method_19538();
        float rad = radius.getFloat();
        float sp = speed.getFloat();

        // Update and removal share one pass: the lambda moves the particle and returns true once
        // it has reached its life.
        particles.removeIf(p -> {
            // Saving the old position before moving lets renderGlow blend from prev to pos.
            p.prev = p.pos;
            p.phase += 0.05f * sp;
            class_243 v = p.vel.method_1021(sp);
            if (motion.is("Swirl")) {
                class_243 rel = p.pos.method_1020(center);
                // The vector (-z, 0, x) is perpendicular to the horizontal offset from the player,
                // so adding it carries the particle around the player. It is normalised and scaled
                // to 0.04 × speed per tick.
                v = v.method_1019(new class_243(-rel.field_1350, 0, rel.field_1352).method_1029().method_1021(0.04 * sp));
            } else if (motion.is("Drift")) {
                v = v.method_1031(class_3532.method_15374(p.phase) * 0.02 * sp, 0,
                        class_3532.method_15362(p.phase * 0.8f) * 0.02 * sp);
            }
            p.pos = p.pos.method_1019(v);
            p.rot += p.spinV * sp;
            // Anything that strays far from the player fades out.
            if (p.pos.method_1025(center) > rad * rad * 2.5) p.life = Math.min(p.life, p.age + 10);
            // Because of the pre-increment, a particle with life 120 is removed on the tick its
            // age reaches 120.
            return ++p.age >= p.life;
        });

        int want = amount.getInt();
        // At most four spawns happen per tick, so filling an empty pool to 60 takes 15 ticks.
        // Lowering Amount removes nothing; the extra particles just are not replaced when they
        // expire.
        for (int i = 0; i < 4 && particles.size() < want; i++) spawn(center, rad);
    }

    private void spawn(class_243 center, float rad) {
        Particle p = new Particle();
        double ang = random.nextDouble() * Math.PI * 2;
        // The square root of a uniform value spreads spawn points evenly over the disc area
        // instead of bunching them at the centre.
        double d = Math.sqrt(random.nextDouble()) * rad;
        // Fall particles start 4 to 10 blocks up, Float up particles start 1 below to 2 above, and
        // the rest start 0 to 5 up.
        double y = motion.is("Fall") ? 4 + random.nextDouble() * 6
                : motion.is("Float up") ? -1 + random.nextDouble() * 3
                : random.nextDouble() * 5;
        p.pos = p.prev = center.method_1031(Math.cos(ang) * d, y, Math.sin(ang) * d);
        double vy = switch (motion.get()) {
            case "Fall" -> -0.03 - random.nextDouble() * 0.03;
            case "Float up" -> 0.015 + random.nextDouble() * 0.025;
            default -> (random.nextDouble() - 0.5) * 0.01;
        };
        p.vel = new class_243((random.nextDouble() - 0.5) * 0.02, vy, (random.nextDouble() - 0.5) * 0.02);
        p.rot = random.nextFloat() * (float) (Math.PI * 2);
        p.spinV = (random.nextFloat() - 0.5f) * 0.12f;
        p.size = 0.07f + random.nextFloat() * 0.07f;
        p.seed = random.nextFloat();
        p.phase = random.nextFloat() * (float) (Math.PI * 2);
        // Mix picks a concrete shape for each particle at spawn, so a later change to Shape
        // affects only new particles.
        p.shape = shape.is("Mix") ? Shapes.NAMES[random.nextInt(Shapes.NAMES.length)] : shape.get();
        // When a second colour is set, about half the particles use it, and each keeps that choice
        // for its whole life.
        p.second = !color2.is("None") && random.nextBoolean();
        // Lifetimes fall between 120 and 259 ticks.
        p.life = 120 + random.nextInt(140);
        particles.add(p);
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        // A separate clock wrapped at 100 seconds drives the twinkle and the shape animation.
        float t = (class_156.method_658() % 100_000L) / 1000f;
        for (Particle p : particles) {
            float age = p.age + tickDelta;
            // Alpha ramps up over the first 15 ticks and down over the last 25. At age 5 with 100
            // ticks left it is 5/15 ≈ 0.33.
            float a = Math.min(1f, age / 15f) * class_3532.method_15363((p.life - age) / 25f, 0f, 1f);
            // Twinkle scales alpha between 0.3 and 1.0, and each particle's phase offsets its
            // timing.
            if (twinkle.get()) a *= 0.65f + 0.35f * class_3532.method_15374(t * 4 + p.phase * 3);
            if (a <= 0.01f) continue;

            class_243 pos = p.prev.method_35590(p.pos, tickDelta).method_1020(camera);
            // The particle's fixed seed is passed as the palette position, so colours vary within
            // one palette but stay steady per particle.
            float[] c = Palette.rgb(p.second ? color2.get() : color.get(), p.seed);
            float s = p.size * size.getFloat();
            // With Spin off the drawn rotation is zero, but rot keeps advancing in onTick.
            float rot = spin.get() ? p.rot + p.spinV * tickDelta : 0;

            Shapes.draw(buffer, p.shape, (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350,
                    s, rot, t + p.phase, c[0], c[1], c[2], a * 0.9f);
        }
    }
}
