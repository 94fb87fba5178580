/*
 * Launches shooting stars at random and draws each one as a glowing ribbon with a bright head.
 * onTick moves and expires the stars and rolls for a new launch, which is skipped when Night only
 * is set and the night value is below 0.3. renderGlow draws the same list between ticks,
 * extrapolating each head by tickDelta. Positions are offsets from the camera, so the stars keep
 * to the sky around the viewer.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.Palette;
import dev.aurora.fx.Sky;
import dev.aurora.fx.WorldVisual;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * Shooting Stars — spadające gwiazdy przecinające nocne niebo ze świecącym ogonem.
 */
public class ShootingStarsModule extends Module implements WorldVisual {

    /**
     * Radius, in blocks, of the sphere around the camera on which stars start.
     */
    private static final float DISTANCE = 150.0f;

    private final ModeSetting color = add(new ModeSetting("Color", "Kolor gwiazd", "White", Palette.NAMES));
    private final NumberSetting frequency = add(new NumberSetting("Frequency", "Ile spadających gwiazd na minutę", 12, 2, 60, 1, "/min"));
    private final NumberSetting length = add(new NumberSetting("Tail", "Długość ogona", 1.0, 0.4, 2.5, 0.05, "x"));
    private final BoolSetting nightOnly = add(new BoolSetting("Night only", "Tylko w nocy", true));

    /** A star keeps to the sky around you: its place is relative to the camera. */
    private static final class Star {
        class_243 pos, vel;
        float seed;
        /**
         * age counts ticks since launch, and the star is removed once age reaches life.
         */
        int age, life;
    }

    private final List<Star> stars = new ArrayList<>();
    private final Random random = new Random();

    public ShootingStarsModule() {
        super("Shooting Stars", "Spadające gwiazdy na nocnym niebie", Category.WORLD);
    }

    @Override
    protected void onDisable() {
        // Clearing here means re-enabling the module does not bring back stars frozen mid-flight.
        stars.clear();
    }

    @Override
    public void onTick() {
        // One pass moves every star by its velocity and drops the ones that have burnt out.
        stars.removeIf(s -> {
            s.pos = s.pos.method_1019(s.vel);
            return ++s.age >= s.life;
        });
        // Stars already in flight finish even by day; only new launches are gated.
        if (nightOnly.get() && Sky.night() < 0.3f) return;
        // At 20 ticks per second a minute has 1200 ticks, so Frequency 12 gives a 0.01 chance per
        // tick, or 12 launches a minute on average.
        if (random.nextFloat() < frequency.getFloat() / 1200f) launch();
    }

    private void launch() {
        Star s = new Star();
        double azimuth = random.nextDouble() * Math.PI * 2;
        // Start height of 0.5 to 1.1 radians above the horizon.
        double elevation = 0.5 + random.nextDouble() * 0.6;
        s.pos = new class_243(Math.cos(azimuth) * Math.cos(elevation), Math.sin(elevation),
                Math.sin(azimuth) * Math.cos(elevation)).method_1021(DISTANCE);
        // Mostly sideways across the sky, dipping towards the horizon.
        double heading = azimuth + Math.PI / 2 * (random.nextBoolean() ? 1 : -1);
        // Speed of 3.5–6 blocks per tick; the downward part is 30–70 % of it.
        double speed = 3.5 + random.nextDouble() * 2.5;
        s.vel = new class_243(Math.cos(heading) * speed, -speed * (0.3 + random.nextDouble() * 0.4), Math.sin(heading) * speed);
        // A lifetime of 18 to 31 ticks.
        s.life = 18 + random.nextInt(14);
        s.seed = random.nextFloat();
        stars.add(s);
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        for (Star s : stars) {
            float t = (s.age + tickDelta) / s.life;
            // Flares up, then burns out.
            float alpha = class_3532.method_15374(Math.min(1.0f, t) * 3.1415927f);
            class_243 head = s.pos.method_1019(s.vel.method_1021(tickDelta));
            // The tail trails four ticks of travel times the Tail setting; at speed 5 and 1.0x it
            // is 20 blocks long.
            class_243 tail = head.method_1020(s.vel.method_1021(4.0 * length.getFloat()));
            float[] c = Palette.rgb(color.get(), s.seed);
            // The ribbon fades from alpha 0 at the tail to the star's alpha at the head.
            FxDraw.glowRibbon(buffer, (float) tail.field_1352, (float) tail.field_1351, (float) tail.field_1350,
                    (float) head.field_1352, (float) head.field_1351, (float) head.field_1350, 0.35f,
                    c[0], c[1], c[2], 0.0f, alpha);
            FxDraw.orb(buffer, (float) head.field_1352, (float) head.field_1351, (float) head.field_1350, 1.6f,
                    1.0f, 1.0f, 1.0f, alpha);
        }
    }
}
