/*
 * Tests the world-effect modules: every Ambience type, the modules listed in the CSV source, and
 * the Color Booster post pass. frameVertices measures one frame's vertices, and drawsMore ticks
 * until that count beats a baseline. This allows for effects that appear at random times or only
 * at certain times of day. Modules are disabled and settings restored in finally blocks or at the
 * end of each test.
 */
package dev.aurora.module;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.Drive;
import dev.aurora.setting.ModeSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2398;
import net.minecraft.class_279;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_638;
import net.minecraft.class_9922;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.Game;

/** Each WORLD module, once enabled, shows its effect on ticks and frames. */
class WorldModulesTest {

    @BeforeEach
    void start() {
        Game.start();
        Game.world();
    }

    /** World vertices one frame draws, through the shared draw calls and the entity buffers. */
    private static int frameVertices() {
        // Both counters keep growing, so the vertices of one frame are the sum of the two
        // differences taken around a single Game.frame().
        int drawn = class_286.drawn, entity = Game.CLIENT.method_22940().method_23000().drawn;
        Game.frame();
        return class_286.drawn - drawn + Game.CLIENT.method_22940().method_23000().drawn - entity;
    }

    /** Ticks and frames until the frame draws more than {@code without}, at most {@code ticks} times. */
    private static boolean drawsMore(int without, int ticks) {
        // Returns true on the first tick whose frame draws more than the baseline. It returns
        // false after the given number of ticks, which lets effects with random timing get several
        // chances.
        for (int i = 0; i < ticks; i++) {
            Game.tick();
            if (frameVertices() > without) return true;
        }
        return false;
    }

    @Test
    void ambienceEachType() {
        Module ambience = ModuleManager.AMBIENCE;
        ModeSetting type = (ModeSetting) ambience.settings.stream().filter(s -> s.name.equals("Type")).findFirst().orElseThrow();
        // Each row pairs a Type name with the particle type that name must spawn.
        Object[][] kinds = {{"Sakura", class_2398.field_43379}, {"Snow", class_2398.field_28013},
                {"Ash", class_2398.field_23956}, {"Spores", class_2398.field_28803}, {"Stars", class_2398.field_11207}};
        List<class_638.Effect> particles = Game.CLIENT.field_1687.particles;
        ambience.setEnabled(true);
        for (Object[] kind : kinds) {
            type.set((String) kind[0]);
            particles.clear();
            // Ticks up to 20 times, stopping as soon as any particle has spawned.
            for (int i = 0; i < 20 && particles.isEmpty(); i++) Game.tick();
            assertFalse(particles.isEmpty(), kind[0] + " falls around the player");
            // The list was cleared before this type, so every particle in it must be the expected
            // kind.
            assertTrue(particles.stream().allMatch(p -> p.what() == kind[1]), (String) kind[0]);
        }
        type.set("Fireflies");
        particles.clear();
        // The baseline frame already has Fireflies selected. Fireflies must draw more within 200
        // ticks while leaving the particle list empty.
        assertTrue(drawsMore(frameVertices(), 200), "fireflies glow");
        assertTrue(particles.isEmpty(), "fireflies are drawn, not spawned");
        ambience.setEnabled(false);
        type.set("Sakura");
    }

    /** Drawn at {@code shown} (time of day); with a {@code hidden} time, nothing is drawn then. */
    @ParameterizedTest
    @CsvSource({"Custom Particles, 6000,", "Fireworks, 6000,", "Aurora Sky, 18000, 6000", "Rainbow, 1000, 18000",
            "Big Moon, 18000, 6000", "Ground Mist, 6000,", "Footprints, 6000,"})
    void drawsInTheWorld(String name, long shown, Long hidden) {
        // The module is found by its display name, so a renamed module makes orElseThrow fail
        // here.
        Module module = ModuleManager.MODULES.stream().filter(m -> m.name.equals(name)).findFirst().orElseThrow();
        Game.CLIENT.field_1687.timeOfDay = shown;
        int without = frameVertices();
        module.setEnabled(true);
        try {
            // Allows up to 3000 ticks, because some of these effects appear only now and then.
            assertTrue(drawsMore(without, 3000), name + " draws");
            if (hidden != null) {
                Game.CLIENT.field_1687.timeOfDay = hidden;
                // At the hidden time, the frame must equal the baseline exactly, not just be
                // smaller than the shown count.
                assertEquals(without, frameVertices(), name + " hides at " + hidden);
            }
        } finally {
            module.setEnabled(false);
        }
    }

    @Test
    void colorBoosterLockedAndItsPassRunsThePreset() {
        ModuleManager.COLOR_BOOSTER.setEnabled(true);
        // Enabling is refused for a free user, yet apply() below still runs the post effect, as
        // the mixin would call it.
        assertFalse(ModuleManager.COLOR_BOOSTER.isEnabled(), "Premium: a free user can't turn it on");
        ModuleManager.COLOR_BOOSTER.setEnabled(false);

        // The post effect is fetched by its id aurora:color_boost. Its runs counter and uniforms
        // show what apply() did.
        class_279 effect = Game.CLIENT.method_62887().method_62941(class_2960.method_60655("aurora", "color_boost"), Set.of());
        Map<String, Float> cinematic = new HashMap<>();
        for (String preset : new String[]{"Cinematic", "Noir"}) {
            Drive.set(ModuleManager.COLOR_BOOSTER, "Preset", preset);
            int runs = effect.runs;
            ModuleManager.COLOR_BOOSTER.apply(new class_9922() {}); // as ColorBoosterMixin calls it
            assertEquals(runs + 1, effect.runs, preset + " runs the post effect");
            // Only the first pass, Cinematic, is copied. After the loop effect.uniforms holds
            // Noir's values, and they are checked against the copy.
            if (cinematic.isEmpty()) cinematic.putAll(effect.uniforms);
        }
        assertEquals(1.10f, cinematic.get("Saturation"), 1e-6);
        assertEquals(0.25f, cinematic.get("Temperature"), 1e-6);
        assertEquals(0f, effect.uniforms.get("Saturation"), "Noir is black and white");
        assertEquals(0.40f, effect.uniforms.get("Vignette"), 1e-6);
        // Puts the preset back to Vivid.
        Drive.set(ModuleManager.COLOR_BOOSTER, "Preset", "Vivid");
    }
}
