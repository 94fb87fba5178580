/*
 * Checks module hooks through the static methods their handlers call: the attack handler with Hit
 * Fx and the Target HUD, Katana's item check, Time Changer's day time and Weather's rain and
 * thunder strengths. Before each test the game is started and a world is loaded, giving the local
 * player. Modules live in static ModuleManager fields shared by every test, so each test switches
 * back off what it turned on or leaves set values behind.
 */
package dev.aurora;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.hud.Stats;
import dev.aurora.module.ModuleManager;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_745;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The jobs the new mixin hooks start, run through the static code their handlers call. */
class HooksTest {
    private class_746 player;

    @BeforeEach
    void start() {
        Game.start();
        player = Game.world();
    }

    /** An attack on another player: the real attack goes on, Hit Fx counts the combo, and it is the Target HUD's target. */
    @Test
    void attackReachesHitFxAndTheTarget() {
        ModuleManager.HIT_FX.setEnabled(true);
        class_745 other = Drive.player("Other");
        // A false result means the handler lets the normal attack go on; the same call also counts
        // the hit for Hit Fx and records the victim for the Target HUD.
        assertFalse(AuroraEvents.onAttack(player, other), "a real target gets the real attack");
        assertEquals(1, ModuleManager.HIT_FX.comboCount());
        assertSame(other, Stats.target());
        ModuleManager.HIT_FX.setEnabled(false);
    }

    @Test
    void katanaReplacesTheChosenSword() {
        ModuleManager.KATANA.setEnabled(true);
        // Only the one chosen item is replaced, and only while the module is enabled, as the check
        // after the switch-off shows.
        assertTrue(ModuleManager.KATANA.replaces(new class_1799(class_1802.field_8802)));
        assertFalse(ModuleManager.KATANA.replaces(new class_1799(class_1802.field_8371)));
        ModuleManager.KATANA.setEnabled(false);
        assertFalse(ModuleManager.KATANA.replaces(new class_1799(class_1802.field_8802)));
    }

    @Test
    void timeChangerAndWeatherGiveTheirValues() {
        Drive.set(ModuleManager.TIME_CHANGER, "Hour", 2.5);
        // Day time counts 1000 ticks per hour from tick 0 at hour 6, so hour 2.5 is (2.5 + 24 - 6)
        // * 1000 = 20500.
        assertEquals(20500, ModuleManager.TIME_CHANGER.timeOfDay(), "hour 2.5 is tick 20500");
        Drive.set(ModuleManager.TIME_CHANGER, "Hour", 19.0);
        Drive.set(ModuleManager.WEATHER, "Strength", 0.6);
        Drive.set(ModuleManager.WEATHER, "Weather", "Rain");
        assertEquals(0.6f, ModuleManager.WEATHER.rain(), 1e-6);
        // Strength goes only to the selected kind: under Rain, thunder stays 0.
        assertEquals(0f, ModuleManager.WEATHER.thunder());
        Drive.set(ModuleManager.WEATHER, "Weather", "Thunder");
        assertEquals(0.6f, ModuleManager.WEATHER.thunder(), 1e-6);
        // Weather and strength are set back here so later tests see clear weather at full
        // strength.
        Drive.set(ModuleManager.WEATHER, "Weather", "Clear");
        Drive.set(ModuleManager.WEATHER, "Strength", 1.0);
    }
}
