package dev.aurora;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dev.aurora.fx.EffectManager;
import dev.aurora.hud.Stats;
import dev.aurora.module.ModuleManager;
import dev.aurora.setting.ModeSetting;

import java.util.UUID;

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

    /**
     * An attack on another player, then a lethal hit: the kill effect runs and hides the dying player.
     * (An attack on the fake player cannot run here: a fake player copies its look through
     * PlayerEntityAccessor, which only the real game's mixin fills, so FakePlayerEntity's constructor stops there.)
     */
    @Test
    void attackThenLethalHitTriggersTheKillEffectAndHidesTheBody() {
        ModeSetting body = (ModeSetting) ModuleManager.KILL_EFFECT.settings.get(0);
        String was = body.get();
        body.set("Shatter");
        ModuleManager.KILL_EFFECT.setEnabled(true);
        class_745 other = new class_745(Game.CLIENT.field_1687, new GameProfile(UUID.randomUUID(), "Other"));
        Game.CLIENT.field_1687.method_53875(other);
        int kills = Stats.kills();

        assertFalse(AuroraEvents.onAttack(player, other), "a real target gets the real attack");
        assertSame(other, Stats.target());
        AuroraEvents.onDamage(other.method_5628(), player.method_5628());
        assertFalse(EffectManager.isHidden(other));
        other.method_6033(0);
        ModuleManager.KILL_EFFECT.onDeathSignal(other, false); // the death status hook's callee
        assertEquals(kills + 1, Stats.kills());
        assertTrue(EffectManager.isHidden(other), "the shatter effect stands in for the dying player");
        ModuleManager.KILL_EFFECT.setEnabled(false);
        body.set(was);
    }

    @Test
    void clicksRaiseCps() {
        int left = Stats.leftCps(), right = Stats.rightCps();
        Stats.click(0); // the mouse hook's callee
        Stats.click(0);
        Stats.click(1);
        assertEquals(left + 2, Stats.leftCps());
        assertEquals(right + 1, Stats.rightCps());
    }

    @Test
    void katanaReplacesTheChosenSword() {
        ModuleManager.KATANA.setEnabled(true);
        assertTrue(ModuleManager.KATANA.replaces(new class_1799(class_1802.field_8802)));
        assertFalse(ModuleManager.KATANA.replaces(new class_1799(class_1802.field_8371)));
        ModuleManager.KATANA.setEnabled(false);
        assertFalse(ModuleManager.KATANA.replaces(new class_1799(class_1802.field_8802)));
    }

    @Test
    void timeChangerAndWeatherGiveTheirValues() {
        ModuleManager.TIME_CHANGER.setEnabled(true);
        assertEquals(13000, ModuleManager.TIME_CHANGER.timeOfDay(), "hour 19 is tick 13000");
        ModuleManager.TIME_CHANGER.setEnabled(false);
        assertEquals(0f, ModuleManager.WEATHER.rain());
        assertEquals(0f, ModuleManager.WEATHER.thunder());
    }
}
