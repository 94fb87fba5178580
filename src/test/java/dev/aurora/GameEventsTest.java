/*
 * Drives the client's game events through AuroraEvents and the shared modules and checks their
 * effects: kill counting from damage, chat, death signals and removals; the hit combo; the held
 * sword's hand poses; and what gets drawn on players. Each test starts the game and a world in
 * start(). Modules live in ModuleManager statics that every test shares, so each test switches
 * back off what it turned on.
 */
package dev.aurora;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.anim.HandRenderer;
import dev.aurora.hud.Stats;
import dev.aurora.module.Module;
import dev.aurora.module.ModuleManager;
import dev.aurora.module.modules.EmoteModule;
import dev.aurora.module.modules.SwordAnimationModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_745;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The game events the mixin handlers forward, run through the static code they call. */
class GameEventsTest {
    /**
     * The local player of the world made fresh in start().
     */
    private class_746 me;

    @BeforeEach
    void start() {
        Game.start();
        me = Game.world();
        Game.tick(); // the effects of the last world are dropped
    }

    /** The kill effect on, with no body (the corpse styles copy the look through a mixin accessor). */
    private static void killEffect(boolean on) {
        ModuleManager.KILL_EFFECT.setEnabled(on);
        // Turning the effect off also sets Body back to Corpse, leaving the shared setting at its
        // default.
        Drive.set(ModuleManager.KILL_EFFECT, "Body", on ? "None" : "Corpse");
        Game.tick(); // it forgets the last world's hits
    }

    /** A player's name as death messages carry it: with a hover showing the entity. */
    private static class_2561 name(class_1657 p) {
        // Builds the literal name with a show-entity hover carrying the player's UUID, the form a
        // death message carries.
        return class_2561.method_43470(p.method_7334().getName()).method_10862(class_2583.field_24360.method_10949(
                new class_2568(class_2568.class_5247.field_24344, new class_2568.class_5248(p.method_5667()))));
    }

    @Test
    void damagePacket() {
        killEffect(true);
        class_745 foe = Drive.player("Foe"), bystander = Drive.player("Bystander"), rival = Drive.player("Rival");
        // Only the first event involves me: the foe is damaged by me, and the bystander is damaged
        // by the rival.
        AuroraEvents.onDamage(foe.method_5628(), me.method_5628());
        AuroraEvents.onDamage(bystander.method_5628(), rival.method_5628());
        int kills = Stats.kills();
        // Both victims are put at zero health, and the tick lets the death be noticed.
        foe.method_6033(0);
        bystander.method_6033(0);
        Game.tick();
        assertEquals(kills + 1, Stats.kills(), "only the death after my damage is my kill");

        ModuleManager.HIT_FX.setEnabled(true);
        ModuleManager.HIT_FX.onHit(rival);
        ModuleManager.HIT_FX.onHit(rival);
        // Two hits on the same target make a combo of 2.
        assertEquals(2, ModuleManager.HIT_FX.comboCount());
        // Damage dealt to me by the rival clears the combo.
        AuroraEvents.onDamage(me.method_5628(), rival.method_5628());
        assertEquals(0, ModuleManager.HIT_FX.comboCount(), "another player's hit breaks the combo");
        ModuleManager.HIT_FX.setEnabled(false);
        killEffect(false);
    }

    @Test
    void deathMessageAndStatus() {
        killEffect(true);
        class_745 victim = Drive.player("Victim"), rival = Drive.player("Rival");
        class_745 second = Drive.player("Second"), third = Drive.player("Third");
        int kills = Stats.kills();
        // A player-kill death message with me as the killer counts one kill.
        AuroraEvents.onSystemMessage(class_2561.method_43469("death.attack.player", name(victim), name(me)));
        assertEquals(kills + 1, Stats.kills(), "my kill by the chat message");
        ModuleManager.KILL_EFFECT.recordHit(second); // I hit it too, but the rival killed it
        AuroraEvents.onSystemMessage(class_2561.method_43469("death.attack.player", name(second), name(rival)));
        ModuleManager.KILL_EFFECT.onDeathSignal(second, false); // its death status follows
        assertEquals(kills + 1, Stats.kills(), "someone else's kill");
        // With Only my kills off, any player's death signal counts, even without a hit from me.
        Drive.set(ModuleManager.KILL_EFFECT, "Only my kills", false);
        ModuleManager.KILL_EFFECT.onDeathSignal(third, false);
        assertEquals(kills + 2, Stats.kills(), "every player's death");
        // Set back on because the module is shared by the other tests.
        Drive.set(ModuleManager.KILL_EFFECT, "Only my kills", true);
        killEffect(false);
    }

    @Test
    void joiningAnotherWorldStartsANewSession() {
        Stats.kill();
        Game.world();
        assertEquals(0, Stats.kills(), "the last world's kills");
    }

    @Test
    void entityRemovedAfterHit() {
        killEffect(true);
        class_745 foe = Drive.player("Foe"), late = Drive.player("Late");
        AuroraEvents.onAttack(me, foe);
        AuroraEvents.onAttack(me, late);
        // After 25 ticks the first hits are old; only the foe is hit again just before the
        // removals.
        for (int i = 0; i < 25; i++) Game.tick();
        AuroraEvents.onAttack(me, foe);
        int kills = Stats.kills();
        // Each entity is reported to the module before the world removes it, in the same order as
        // the hook.
        for (class_1297 e : List.of(late, foe)) { // as the world's removeEntity hook does
            ModuleManager.KILL_EFFECT.onEntityRemoved(e);
            Game.CLIENT.field_1687.method_2945(e.method_5628(), class_1297.class_5529.field_26999);
        }
        assertEquals(kills + 1, Stats.kills(), "removed right after my hit: killed; long after: not");
        killEffect(false);
    }

    @Test
    void heldItem() {
        class_1799 sword = new class_1799(class_1802.field_8802);
        me.method_5673(class_1304.field_6173, sword);
        ModuleManager.HIT_ANIMATION.setEnabled(true);
        assertFalse(ModuleManager.HIT_ANIMATION.applies(new class_1799(class_1802.field_8288)), "swords only");
        assertTrue(ModuleManager.HIT_ANIMATION.applies(sword));
        // A swing speed of 0.75x stretches the swing to 1 / 0.75 = 4/3 of its length.
        assertEquals(4f / 3f, ModuleManager.HIT_ANIMATION.swingDurationMultiplier(), 1e-4, "swing speed 0.75x");
        hand(ModuleManager.HIT_ANIMATION.pose(0.5f), sword);

        ModuleManager.SWORD_ANIMATION.setEnabled(true);
        // The animation clock is pinned, at 0 for the trigger and 1000 ms later for the check, and
        // set back to -1 at the end.
        SwordAnimationModule.fixedClock = 0;
        ModuleManager.SWORD_ANIMATION.trigger();
        SwordAnimationModule.fixedClock = 1000;
        assertTrue(ModuleManager.SWORD_ANIMATION.isPlaying());
        hand(ModuleManager.SWORD_ANIMATION.currentPose(), sword);
        SwordAnimationModule.fixedClock = -1;
        ModuleManager.SWORD_ANIMATION.setEnabled(false);
        ModuleManager.HIT_ANIMATION.setEnabled(false);
    }

    /** Draws the hand at a pose: the item's grip lands on the pose's point and the arm is drawn. */
    private void hand(float[] pose, class_1799 sword) {
        class_4597.class_4598 consumers = new class_4597.class_4598();
        List<Matrix4f> items = new ArrayList<>();
        // The callback records the item's pose matrix at the moment the item would be drawn.
        HandRenderer.render(me, sword, pose, 0.75f, true, new class_4587(), consumers, 0xF000F0,
                (stack, mode, m) -> items.add(new Matrix4f(m.method_23760().method_23761())));
        assertEquals(1, items.size());
        // The grip is the point (0, -0.46, 0) turned by -45° about that axis; the item's matrix
        // must carry it onto the pose's x, y and z.
        Vector3f grip = class_7833.field_40718.rotationDegrees(-45f).transform(new Vector3f(0, -0.46f, 0));
        Vector3f at = items.get(0).transformPosition(grip);
        assertEquals(new Vector3f(pose[0], pose[1], pose[2]).distance(at), 0f, 1e-4);
        // The first pending buffer must hold vertices, which come from drawing the arm.
        assertFalse(consumers.pending.values().iterator().next().vertices.isEmpty(), "the arm");
    }

    @Test
    void playerRendering() {
        ModuleManager.EMOTES.play(EmoteModule.Emote.TAKE_THE_L);
        // A negative value at RAP in the pose means the arm is raised; poses apply only to the
        // local player.
        assertTrue(ModuleManager.EMOTES.poseFor(me)[EmoteModule.RAP] < 0, "arm raised");
        assertNull(ModuleManager.EMOTES.poseFor(Drive.player("Other")));
        ModuleManager.EMOTES.stop();
        assertNull(ModuleManager.EMOTES.poseFor(me));

        Module[] worn = {ModuleManager.AURA, ModuleManager.WINGS, ModuleManager.BACKPACK, ModuleManager.BACK_SWORDS};
        for (Module m : worn) m.setEnabled(true);
        // The item renderer's record is cleared so the size check counts only this draw.
        Game.CLIENT.method_1480().rendered.clear();
        class_4597.class_4598 consumers = Drive.features(me);
        // Each of the three layers needs a buffer with vertices, from the worn modules turned on
        // above.
        for (String layer : List.of("eyes", "entity_translucent", "entity_cutout_no_cull")) {
            assertTrue(consumers.pending.entrySet().stream().anyMatch(e -> e.getKey().name.equals(layer)
                    && !e.getValue().vertices.isEmpty()), layer);
        }
        assertEquals(2, Game.CLIENT.method_1480().rendered.size(), "two swords on the back");
        // Another player gets no feature buffers at all.
        assertTrue(Drive.features(Drive.player("Other")).pending.isEmpty(), "nothing on other players");
        for (Module m : worn) m.setEnabled(false);
    }
}
