/*
 * Runs one test through the Emotes and Hit Animation modules held in ModuleManager, on a world
 * from Game. First it plays a dance and checks its music and camera setting, then it samples Hit
 * Animation's combo poses. These modules are static and shared with the other test classes, so the
 * test puts back what it changed: Emotes enabled again, Swords only and Idle sway set true, and
 * Hit Animation disabled.
 */
package dev.aurora.module;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.Drive;
import dev.aurora.module.modules.EmoteModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_5498;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The ANIMATIONS modules: Emotes and Hit Animation (Sword Animation: KeysTest). */
class AnimationModulesTest {

    @Test
    void animations() {
        Game.start();
        class_746 me = Game.world();
        me.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));

        // Emotes (on from the start): the dance plays its music and turns the camera; turning the module off ends it.
        var playing = Game.CLIENT.method_1483().playing;
        ModuleManager.EMOTES.play(EmoteModule.Emote.GRIDDY);
        // The playing list is in insertion order, so its last entry is the music the emote just
        // started. The same instance is checked for removal once Emotes is disabled.
        var music = playing.getLast();
        assertEquals("aurora:emote.griddy", ((class_1109) music).id.toString());
        // Starting the dance switches the camera setting to field_26666. Disabling the module must
        // bring it back to field_26664.
        assertEquals(class_5498.field_26666, Game.CLIENT.field_1690.method_31044());
        for (int i = 0; i < 10; i++) Game.tick();
        assertEquals(EmoteModule.Emote.GRIDDY, ModuleManager.EMOTES.current(), "standing still keeps dancing");
        ModuleManager.EMOTES.setEnabled(false);
        assertNull(ModuleManager.EMOTES.current());
        assertFalse(playing.contains(music));
        assertEquals(class_5498.field_26664, Game.CLIENT.field_1690.method_31044());
        ModuleManager.EMOTES.setEnabled(true);

        // Hit Animation, Combo: each new swing takes the next move (right, left, overhead), then starts over.
        ModuleManager.HIT_ANIMATION.setEnabled(true);
        // Idle sway is off for the combo, so the fourth swing's pose has to equal the first
        // exactly for assertArrayEquals below.
        Drive.set(ModuleManager.HIT_ANIMATION, "Idle sway", false);
        List<float[]> swings = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // pose(0f) begins a new swing and pose(0.4f) samples the same point of it. Over a
            // three-move cycle, swings 0 to 3 give right, left, overhead, right, so index 3 must
            // match index 0.
            ModuleManager.HIT_ANIMATION.pose(0f);
            swings.add(ModuleManager.HIT_ANIMATION.pose(0.4f));
        }
        assertFalse(Arrays.equals(swings.get(0), swings.get(1)));
        assertFalse(Arrays.equals(swings.get(1), swings.get(2)));
        assertArrayEquals(swings.get(0), swings.get(3));
        Drive.set(ModuleManager.HIT_ANIMATION, "Swords only", false);
        // With Swords only off, the item field_8288 is accepted too.
        assertTrue(ModuleManager.HIT_ANIMATION.applies(new class_1799(class_1802.field_8288)), "any item");
        Drive.set(ModuleManager.HIT_ANIMATION, "Swords only", true);
        Drive.set(ModuleManager.HIT_ANIMATION, "Idle sway", true);
        ModuleManager.HIT_ANIMATION.setEnabled(false);
    }
}
