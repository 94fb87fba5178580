/*
 * Simulates firework rockets and their bursts as one flat list of Spark objects that onTick
 * advances and renderGlow draws. On each tick every spark moves by its velocity. A rocket that
 * reaches its life is swapped for 70 burst sparks from explode, and a burst spark is dropped once
 * its age reaches its life. After that update, launch may add one new rocket at random near
 * field_1724. renderGlow reads the same list and uses the partial-tick value d to place each spark
 * between its previous and current position.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.Palette;
import dev.aurora.fx.Shapes;
import dev.aurora.fx.Sky;
import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

/** Firework bursts drawn in the sky around the player. */
public class FireworksModule extends dev.aurora.module.Module implements WorldVisual {

    /**
     * Palette.NAMES supplies the choices. explode passes the chosen name and a per-spark seed to
     * Palette.rgb.
     */
    private final ModeSetting color = add(new ModeSetting("Color", "Kolor wybuchów", "Rainbow", Palette.NAMES));
    private final ModeSetting burst = add(new ModeSetting("Burst", "Kształt wybuchu", "Sphere",
            "Sphere", "Ring", "Heart", "Willow"));
    private final NumberSetting frequency = add(new NumberSetting("Frequency", "Ile fajerwerków na minutę", 20, 3, 90, 1, "/min"));
    private final NumberSetting size = add(new NumberSetting("Size", "Wielkość wybuchu", 1.0, 0.4, 2.5, 0.05, "x"));
    private final BoolSetting sound = add(new BoolSetting("Sound", "Dźwięk wybuchu (cichy, tylko u ciebie)", true));
    private final BoolSetting nightOnly = add(new BoolSetting("Night only", "Tylko w nocy", false));

    /**
     * One mutable particle type serves both the climbing rocket (rocket true, shape null) and the
     * burst sparks (shape "Heart" or "Orb"). prev holds the position before the last tick so
     * rendering can place the spark between ticks.
     */
    private static final class Spark {
        class_243 pos, prev, vel;
        float[] rgb;
        float size;
        int age, life;
        boolean rocket;
        String shape;
        float seed;
    }

    /**
     * onDisable empties this list, so re-enabling the module starts with an empty sky.
     */
    private final List<Spark> sparks = new ArrayList<>();
    private final Random random = new Random();

    public FireworksModule() {
        super("Fireworks", "Fajerwerki wybuchające na niebie wokół ciebie", Category.WORLD);
    }

    @Override
    protected void onDisable() {
        sparks.clear();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) return;
        // explode can't add to sparks while removeIf is walking it, since ArrayList would throw.
        // New sparks collect here and are appended afterwards.
        List<Spark> born = new ArrayList<>();
        sparks.removeIf(s -> {
            // prev is saved before the move so renderGlow can blend the old and new positions.
            s.prev = s.pos;
            s.pos = s.pos.method_1019(s.vel);
            if (s.rocket) {
                // A rocket loses 2% of its speed per tick and gets no extra downward pull. It
                // coasts upward until its life of 22 to 31 ticks ends, then bursts where it is.
                s.vel = s.vel.method_1021(0.98);
                if (++s.age >= s.life) {
                    explode(s, born);
                    return true;
                }
                return false;
            }
            // The burst mode is read on every tick, so switching to Willow also changes sparks
            // already in the air.
            boolean willow = burst.is("Willow");
            // Willow damps harder (0.93 vs 0.95) and pulls down twice as hard (0.012 vs 0.006).
            // Its sparks slow sooner and droop.
            s.vel = s.vel.method_1021(willow ? 0.93 : 0.95).method_1031(0, willow ? -0.012 : -0.006, 0);
            return ++s.age >= s.life;
        });
        sparks.addAll(born);

        // Only launching is gated here; sparks already in flight keep updating during the day.
        if (nightOnly.get() && Sky.night() < 0.3f) return;
        // At the default of 20 the chance per tick is 20/1200, about 0.017. With 1200 ticks to a
        // minute, that averages the set count per minute.
        if (random.nextFloat() < frequency.getFloat() / 1200f) launch();
    }

    private void launch() {
        Spark rocket = new Spark();
        // Picks a random angle and a distance of 25 to 60 on a ring around the player position, 2
        // higher.
        double ang = random.nextDouble() * Math.PI * 2;
        double dist = 25 + random.nextDouble() * 35;
        rocket.pos = rocket.prev = mc.field_1724.method_19538()
                .method_1031(Math.cos(ang) * dist, 2.0, Math.sin(ang) * dist);
        // The rocket starts with an upward speed of 1.1 to 1.5 and up to 0.05 of sideways jitter
        // each way.
        rocket.vel = new class_243((random.nextDouble() - 0.5) * 0.1, 1.1 + random.nextDouble() * 0.4,
                (random.nextDouble() - 0.5) * 0.1);
        rocket.rocket = true;
        rocket.life = 22 + random.nextInt(10);
        rocket.rgb = new float[]{1f, 0.85f, 0.6f};
        rocket.size = 0.25f;
        sparks.add(rocket);
    }

    private void explode(Spark rocket, List<Spark> out) {
        float scale = size.getFloat();
        // Every burst emits 70 sparks, whatever the shape.
        int count = 70;
        // Each burst gets one seed, stepped by 0.004 per spark. A burst therefore covers 69 ×
        // 0.004 ≈ 0.28 of the palette input.
        float seed = random.nextFloat();
        for (int i = 0; i < count; i++) {
            class_243 dir;
            switch (burst.get()) {
                case "Ring" -> {
                    // Ring uses evenly spaced angles. The middle component is squashed to 0.15 of
                    // the sine, giving a flat, slightly tilted ring.
                    double angle = 2 * Math.PI * i / count;
                    dir = new class_243(Math.cos(angle), Math.sin(angle) * 0.15, Math.sin(angle));
                }
                case "Heart" -> {
                    double theta = 2 * Math.PI * i / count;
                    // The heart curve is divided by 16 so it spans about one unit; hx reduces to
                    // sin³θ. At θ = 0, hx is 0 and hy is (13 − 5 − 2 − 1)/16 = 0.3125.
                    double hx = 16 * Math.pow(Math.sin(theta), 3) / 16;
                    double hy = (13 * Math.cos(theta) - 5 * Math.cos(2 * theta) - 2 * Math.cos(3 * theta)
                            - Math.cos(4 * theta)) / 16;
                    // Orient the heart so it faces the player
                    class_243 toPlayer = mc.field_1724.method_19538().method_1020(rocket.pos).method_1029();
                    // side swaps two components of toPlayer, negates one and zeroes the middle
                    // one, which gives a direction at right angles to toPlayer. hx spreads along
                    // side and hy goes into the middle component, so the heart stands square to
                    // the viewer.
                    class_243 side = new class_243(-toPlayer.field_1350, 0, toPlayer.field_1352).method_1029();
                    dir = side.method_1021(hx).method_1031(0, hy, 0);
                }
                default -> {
                    // Sphere and Willow take y uniform in −1..1, a random angle and radius sqrt(1
                    // − y²). This spreads unit directions evenly over a sphere.
                    double y = random.nextDouble() * 2 - 1;
                    double angle = random.nextDouble() * Math.PI * 2;
                    double radius = Math.sqrt(1 - y * y);
                    dir = new class_243(radius * Math.cos(angle), y, radius * Math.sin(angle));
                }
            }
            Spark s = new Spark();
            s.pos = s.prev = rocket.pos;
            // Speed is 0.55 × Size × a random 0.85 to 1.15; at Size 1 that is 0.47 to 0.63.
            s.vel = dir.method_1021(0.55 * scale * (0.85 + random.nextDouble() * 0.3));
            // Sparks live 35 to 54 ticks, and renderGlow fades out the last 15.
            s.life = 35 + random.nextInt(20);
            s.seed = seed + i * 0.004f;
            s.rgb = Palette.rgb(color.get(), s.seed);
            s.size = 0.35f * scale;
            // Only Heart bursts draw a shape at each spark; every other mode draws orbs.
            s.shape = burst.is("Heart") ? "Heart" : "Orb";
            out.add(s);
        }
        // The sound plays at the burst point with volume 0.6 and pitch 0.9 to 1.1, and only when
        // field_1687 exists.
        if (sound.get() && mc.field_1687 != null) {
            mc.field_1687.method_8486(rocket.pos.field_1352, rocket.pos.field_1351, rocket.pos.field_1350,
                    class_3417.field_14612,
                    class_3419.field_15256, 0.6f, 0.9f + random.nextFloat() * 0.2f, false);
        }
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float d) {
        for (Spark s : sparks) {
            float age = s.age + d;
            // Rockets stay opaque. Sparks fade over their final 15 ticks: life 40 at age 30 gives
            // 10/15 ≈ 0.67.
            float alpha = s.rocket ? 1f : class_3532.method_15363((s.life - age) / 15f, 0f, 1f);
            class_243 pos = s.prev.method_35590(s.pos, d).method_1020(camera);
            // The tail trails 3 velocity steps behind a rocket and 2.2 behind a spark, so faster
            // sparks draw longer streaks.
            class_243 tail = pos.method_1020(s.vel.method_1021(s.rocket ? 3.0 : 2.2));
            float[] c = s.rgb;
            FxDraw.glowRibbon(buffer, (float) tail.field_1352, (float) tail.field_1351, (float) tail.field_1350,
                    (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350, s.size * 0.5f, c[0], c[1], c[2], 0, alpha * 0.8f);
            // Rockets have a null shape, so they go to the orb branch.
            if (s.shape != null && !s.shape.equals("Orb")) {
                Shapes.draw(buffer, s.shape, (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350,
                        s.size * 1.6f, 0f, age, c[0], c[1], c[2], alpha);
            } else {
                // Draws a wide, dim halo at 2.4× size and 35% alpha, then a small white core at
                // 0.8× size.
                FxDraw.orb(buffer, (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350, s.size * 2.4f, c[0], c[1], c[2], alpha * 0.35f);
                FxDraw.orb(buffer, (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350, s.size * 0.8f, 1f, 1f, 1f, alpha);
            }
        }
    }
}
