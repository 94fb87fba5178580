/*
 * Tests the visual modules Totem, Jump Circles, Hit Fx and Damage Tint on a world that has been
 * ticked once. Each test compares drawn vertices, text drawn in the world, recorded sounds or
 * pixels of the overlay texture before and after triggering the module directly. Each test
 * disables its module and restores changed settings at the end.
 */
package dev.aurora.module;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.Drive;
import dev.aurora.mixin.OverlayTextureAccessor;
import dev.aurora.setting.ModeSetting;

import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_745;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The VISUAL modules: Totem, Jump Circles, Hit Fx and Damage Tint. */
class VisualModulesTest {
    private class_746 me;

    @BeforeEach
    void start() {
        Game.start();
        me = Game.world();
        Game.tick();
    }

    @Test
    void totemStylesAndSounds() {
        ModuleManager.TOTEM.setEnabled(true);
        // The baseline is taken with Totem enabled but before any pop, so the increase comes from
        // the pop's effect.
        int without = Drive.frameVertices();
        for (String style : ((ModeSetting) ModuleManager.TOTEM.settings.get(0)).modes) {
            Drive.set(ModuleManager.TOTEM, "Style", style);
            // A new world for each style, ticked once, keeps the previous style's pop effects out
            // of the count.
            Game.world();
            Game.tick();
            ModuleManager.TOTEM.onPop(Game.CLIENT.field_1724);
            Game.tick();
            assertTrue(Drive.frameVertices() > without, style);
        }
        for (String sound : ((ModeSetting) ModuleManager.TOTEM.settings.get(1)).modes) {
            if (sound.equals("Custom")) continue; // a .wav from the sounds folder, played outside the game's sounds
            Drive.set(ModuleManager.TOTEM, "Sound", sound);
            ModuleManager.TOTEM.onPop(Game.CLIENT.field_1724);
            var played = Game.CLIENT.field_1687.sounds.getLast().what();
            // The Vanilla sound must be minecraft:item.totem.use. Every other sound is
            // aurora:totem.<lowercase name>, for example "Holy" gives aurora:totem.holy.
            assertEquals(sound.equals("Vanilla") ? "minecraft:item.totem.use" : "aurora:totem." + sound.toLowerCase(),
                    ((class_3414) played).method_14833().toString());
        }
        Drive.set(ModuleManager.TOTEM, "Style", "Holy");
        Drive.set(ModuleManager.TOTEM, "Sound", "Holy");
        ModuleManager.TOTEM.setEnabled(false);
    }

    @Test
    void jumpCircles() {
        ModuleManager.JUMP_CIRCLES.setEnabled(true);
        int without = Drive.frameVertices();
        // Off the ground with an upward velocity of 0.42, the next tick sees a jump and places a
        // circle.
        me.method_24830(false);
        me.method_18799(new class_243(0, 0.42, 0));
        Game.tick();
        assertTrue(Drive.frameVertices() > without, "a circle under the jump");
        me.method_24830(true);
        ModuleManager.JUMP_CIRCLES.setEnabled(false);
        // Once the module is disabled, the frame must drop exactly back to the baseline.
        assertEquals(without, Drive.frameVertices());
    }

    @Test
    void hitFx() {
        ModuleManager.HIT_FX.setEnabled(true);
        class_745 foe = Drive.player("Foe");
        int without = Drive.frameVertices();
        ModuleManager.HIT_FX.onHit(foe);
        assertTrue(Drive.frameVertices() > without, "rings, sparkles and the target aura");
        // After method_6033(14) and a tick, the second onHit on the same foe must show the damage
        // number "6" and a combo count of "2".
        foe.method_6033(14);
        Game.tick();
        ModuleManager.HIT_FX.onHit(foe);
        var text = Game.CLIENT.field_1772.drawn;
        // The font's drawn list is cleared, so only the texts of the next frame are checked.
        text.clear();
        Game.frame();
        assertTrue(text.contains("6"), "the damage number");
        assertTrue(text.contains("2") && text.contains("combo"), "the combo counter");
        ModuleManager.HIT_FX.setEnabled(false);
    }

    @Test
    void damageTint() {
        // The overlay texture's image is read through the mixin accessor, so its pixels can be
        // compared directly.
        var image = ((OverlayTextureAccessor) Game.CLIENT.field_1773.method_22975()).aurora$texture().method_4525();
        ModuleManager.DAMAGE_TINT.setEnabled(true);
        Game.tick();
        // Blue and Gold both have alpha 0x8C. Disabling the module must give back 0xB2FF0000 in
        // the pixel at (0, 0).
        assertEquals(0x8C3F7FFF, image.method_61940(15, 7), "blue at 45% strength");
        Drive.set(ModuleManager.DAMAGE_TINT, "Color", "Gold");
        Game.tick();
        assertEquals(0x8CFFD151, image.method_61940(0, 0), "gold");
        Drive.set(ModuleManager.DAMAGE_TINT, "Color", "Blue");
        ModuleManager.DAMAGE_TINT.setEnabled(false);
        assertEquals(0xB2FF0000, image.method_61940(0, 0), "vanilla red again");
    }
}
