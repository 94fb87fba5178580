/*
 * Tests the player-centred modules Hit Sound, Kill Effect, Trails, Orbit and Aura. Each test
 * starts a world in third person and returns to first person afterwards. Checks are based on the
 * sound manager's playing list, the world's recorded sounds and particles, and vertex and fill
 * counts from Drive and Game.frame(). Every module is disabled at the end with its main setting
 * put back.
 */
package dev.aurora.module;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.Drive;
import dev.aurora.fx.EffectManager;
import dev.aurora.setting.ModeSetting;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_3414;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_745;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The PLAYER modules, each enabled, ticked and drawn. */
class PlayerModulesTest {
    /**
     * Reassigned in killEffect whenever a new world is made, so sounded reads that world's sound
     * list.
     */
    private class_638 world;

    @BeforeEach
    void start() {
        Game.start();
        Game.world();
        world = Game.CLIENT.field_1687;
        Game.CLIENT.field_1690.method_31043(class_5498.field_26665); // third person
    }

    /**
     * Returns to the first-person camera so the next test does not start in third person.
     */
    @AfterEach
    void firstPerson() {
        Game.CLIENT.field_1690.method_31043(class_5498.field_26664);
    }

    private boolean sounded(String id) {
        // True when any sound recorded by the current world has the given id string.
        return world.sounds.stream().anyMatch(s -> ((class_3414) s.what()).method_14833().toString().equals(id));
    }

    @Test
    void hitSound() {
        var playing = Game.CLIENT.method_1483().playing;
        // These modes must start two sounds at once. Any other mode must start exactly one.
        Map<String, Integer> twoSounds = Map.of("Crystal", 2, "Bubble", 2, "Punch", 2, "Chime", 2);
        ModuleManager.HIT_SOUND.setEnabled(true);
        List<String> modes = ((ModeSetting) ModuleManager.HIT_SOUND.settings.get(0)).modes;
        for (String mode : modes) {
            Drive.set(ModuleManager.HIT_SOUND, "Sound", mode);
            playing.clear();
            ModuleManager.HIT_SOUND.play();
            if (mode.equals("Custom")) { // a .wav from the sounds folder, played outside the game's sounds
                assertTrue(playing.isEmpty(), "no game sound instead");
                continue;
            }
            assertEquals(twoSounds.getOrDefault(mode, 1), playing.size(), mode);
            String id = ((class_1109) playing.get(0)).id.toString();
            // Modes listed before "Crystal" are the mod's own sounds, named aurora:hit.<lowercase
            // mode>, except "Thump", which maps to aurora:hit.punch. Crystal and every later mode
            // use a minecraft: id.
            if (modes.indexOf(mode) < modes.indexOf("Crystal")) { // the mod's own sounds
                assertEquals("aurora:hit." + (mode.equals("Thump") ? "punch" : mode.toLowerCase()), id);
            } else {
                assertTrue(id.startsWith("minecraft:"), mode);
            }
        }
        Drive.set(ModuleManager.HIT_SOUND, "Sound", "Aurora");
        ModuleManager.HIT_SOUND.setEnabled(false);
    }

    @Test
    void killEffect() {
        var kill = ModuleManager.KILL_EFFECT;
        kill.setEnabled(true);
        Game.tick();
        Drive.set(kill, "Body", "Shatter");
        // Drive.player makes a named player in the world to act as the killed entity.
        class_745 victim = Drive.player("Victim");
        kill.trigger(victim);
        assertTrue(EffectManager.isHidden(victim), "the pieces stand in for the body");
        assertTrue(sounded("minecraft:block.glass.break"));
        assertTrue(Drive.frameVertices() > 0, "the pieces are drawn");

        // With Body set to None, only the extra under test can add fills or vertices in the loop
        // below.
        Drive.set(kill, "Body", "None");
        List<String> extras = List.of("Lightning", "Shockwave", "Spirit Burst", "Kill flash");
        for (String extra : extras) {
            // Exactly one extra is switched on in each round.
            for (String e : extras) Drive.set(kill, e, e.equals(extra));
            // A fresh world per round clears sounds recorded in earlier rounds, and the field is
            // updated so sounded looks at it.
            Game.world();
            world = Game.CLIENT.field_1687;
            for (int i = 0; i < 30; i++) Game.tick(); // earlier flashes fade
            // The baselines come from a frame taken before the trigger. The differences after five
            // ticks belong to this extra alone.
            int fills = Game.frame().fills, drawn = Drive.frameVertices();
            kill.trigger(Drive.player("Victim"));
            for (int i = 0; i < 5; i++) Game.tick();
            int moreFills = Game.frame().fills - fills, moreDrawn = Drive.frameVertices() - drawn;
            // Each extra has its own signature. Lightning makes thunder, fills and vertices;
            // Shockwave makes vertices but no fills; Spirit Burst makes a sculk sound and
            // vertices; Kill flash makes fills but no vertices.
            switch (extra) {
                case "Lightning" -> assertTrue(sounded("minecraft:entity.lightning_bolt.thunder")
                        && moreFills > 0 && moreDrawn > 0, extra);
                case "Shockwave" -> assertTrue(moreDrawn > 0 && moreFills == 0, extra);
                case "Spirit Burst" -> assertTrue(sounded("minecraft:block.sculk.spread") && moreDrawn > 0, extra);
                default -> assertTrue(moreFills > 0 && moreDrawn == 0, extra);
            }
        }
        // Turns all extras back on and sets Body to Corpse before disabling the module.
        for (String e : extras) Drive.set(kill, e, true);
        Drive.set(kill, "Body", "Corpse");
        kill.setEnabled(false);
    }

    @Test
    void trailsOrbitAura() {
        Game.tick();
        int without = Drive.frameVertices();
        ModuleManager.TRAILS.setEnabled(true);
        for (int i = 0; i < 10; i++) {
            // The player moves 0.3 blocks on x each tick, so the trail has several positions to
            // draw between.
            Game.CLIENT.field_1724.method_5814(i * 0.3, 64, 0);
            Game.tick();
        }
        assertTrue(Drive.frameVertices() > without, "the trail");
        ModuleManager.TRAILS.setEnabled(false);

        // Orbit has no ModuleManager constant here, so it is looked up by name.
        Module orbit = Drive.module("Orbit");
        orbit.setEnabled(true);
        assertTrue(Drive.frameVertices() > without, "the orbs");
        orbit.setEnabled(false);

        ModuleManager.AURA.setEnabled(true);
        for (String style : ((ModeSetting) ModuleManager.AURA.settings.get(0)).modes) {
            Drive.set(ModuleManager.AURA, "Aura", style);
            for (int i = 0; i < 2; i++) Game.tick(); // the storm draws its bolts every other tick
            assertTrue(Drive.frameVertices() > without, style);
        }
        // The last Aura style from the loop stays active. The list is cleared first, so any
        // particle found after 30 ticks was spawned by that style.
        world.particles.clear();
        for (int i = 0; i < 30; i++) Game.tick();
        assertFalse(world.particles.isEmpty(), "particles around the player");
        Drive.set(ModuleManager.AURA, "Aura", "Pentagram");
        ModuleManager.AURA.setEnabled(false);
    }
}
