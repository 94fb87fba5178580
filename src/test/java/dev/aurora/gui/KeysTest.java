/*
 * Checks the mod's own key bindings by driving the client through Game. Each test starts the game
 * and a world, presses keys with Game.key and advances with Game.tick. It then checks the current
 * screen in field_1755, the module state, and the sounds and particles. EmoteModule,
 * SwordAnimationModule with its static fixedClock, and the AuroraClient bindings are shared
 * between tests, so each test puts back what it changed in a finally block.
 */
package dev.aurora.gui;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.AuroraClient;
import dev.aurora.module.ModuleManager;
import dev.aurora.module.modules.EmoteModule;
import dev.aurora.module.modules.SwordAnimationModule;
import dev.aurora.setting.ModeSetting;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_1109;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;

/** The mod's own keys: the emote wheel (J), the sword animation (H) and the media keys. */
class KeysTest {

    /**
     * True when any entry of the list method_1483().playing is a class_1109 whose id path equals
     * id. The emote test uses it to see an emote's music start and then stop.
     */
    private static boolean musicPlaying(String id) {
        return Game.CLIENT.method_1483().playing.stream()
                .anyMatch(s -> s instanceof class_1109 i && i.id.method_12832().equals(id));
    }

    /**
     * J opens the wheel and a click picks an emote, which closes the screen and turns the camera.
     * A number key swaps to another emote. Held movement ends it and restores the camera saved
     * beforehand.
     */
    @Test
    void emoteWheelPlaysUntilYouMove() throws Exception {
        Game.start();
        class_746 me = Game.world();
        Game.CLIENT.method_1507(null);
        EmoteModule emotes = ModuleManager.EMOTES;
        // Read before any emote runs, so the last assert can check that this exact value is put
        // back.
        class_5498 camera = Game.CLIENT.field_1690.method_31044();
        try {
            Game.key(GLFW.GLFW_KEY_J);
            Game.tick();
            assertInstanceOf(EmoteWheelScreen.class, Game.CLIENT.field_1755);
            // The wheel is centred at (480, 270). With the pointer there, the frame must carry the
            // hub title and the emote names.
            Game.CLIENT.field_1729.move(480, 270, -1); // the hub
            assertTrue(Game.frame().texts.containsAll(List.of("EMOTKI", "Take the L", "Facepalm")));
            // 87 px straight above the centre falls in the top slice, which the asserts show holds
            // TAKE_THE_L.
            Game.click(480, 270 - 87, 0); // the top slice
            assertNull(Game.CLIENT.field_1755);
            assertEquals(EmoteModule.Emote.TAKE_THE_L, emotes.current());
            assertEquals(class_5498.field_26666, Game.CLIENT.field_1690.method_31044(), "camera turns to the front");
            assertTrue(musicPlaying("emote.dance_l"));
            // poseFor returns a float array indexed by EmoteModule constants. Its RAP entry is
            // pinned while this emote plays.
            assertEquals(-2.6f, emotes.poseFor(me)[EmoteModule.RAP]);

            // While an emote plays, J reopens the wheel and the 4 key chooses from it without a
            // click. This replaces TAKE_THE_L with DAB and stops the first emote's music.
            Game.key(GLFW.GLFW_KEY_J);
            Game.tick();
            Game.key(GLFW.GLFW_KEY_4);
            assertEquals(EmoteModule.Emote.DAB, emotes.current());
            assertFalse(musicPlaying("emote.dance_l"), "the dance's music stops");

            // Action 1 and then 0 for W, the GLFW press and release values, with seven ticks of
            // holding between them. That movement must end the emote and clear its pose.
            Game.CLIENT.field_1774.method_1466(0, 1, new class_11908(GLFW.GLFW_KEY_W, 0, 0)); // hold W
            for (int i = 0; i < 7; i++) Game.tick();
            Game.CLIENT.field_1774.method_1466(0, 0, new class_11908(GLFW.GLFW_KEY_W, 0, 0));
            assertNull(emotes.current());
            assertNull(emotes.poseFor(me));
            assertEquals(camera, Game.CLIENT.field_1690.method_31044(), "the camera as it was");
        } finally {
            // Runs even when an assert fails, so neither the emote module nor an open screen leaks
            // into later tests.
            emotes.setEnabled(false);
            Game.CLIENT.method_1507(null);
        }
    }

    /**
     * Each style is started with H at a fixed clock of 10000. The clock then steps through the
     * style's duration in 20 equal parts with a tick after each step. At the end the animation
     * must be over, the first and midpoint poses must differ, and the swoosh and sweep counts must
     * match the table.
     */
    @Test
    void swordAnimationPlaysEachStyle() {
        Game.start();
        class_746 me = Game.world();
        Game.CLIENT.method_1507(null);
        class_638 world = Game.CLIENT.field_1687;
        SwordAnimationModule sword = ModuleManager.SWORD_ANIMATION;
        ModeSetting style = (ModeSetting) sword.settings.get(0);
        me.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));
        sword.setEnabled(true);
        // style, duration (ms), swooshes, sweep particles
        Object[][] styles = {{"Ninja", 4300, 4, 1}, {"Flourish", 2300, 1, 1}, {"Spin", 1600, 1, 0}};
        try {
            for (Object[] s : styles) {
                style.set((String) s[0]);
                long start = 10_000, duration = (int) s[1];
                // fixedClock replaces wall time, so progress depends only on the values set here.
                // The finally block sets it back to -1.
                SwordAnimationModule.fixedClock = start;
                // Cleared for each style, so the counts below cover only this style's run.
                world.sounds.clear();
                world.particles.clear();
                Game.key(GLFW.GLFW_KEY_H);
                Game.tick();
                assertTrue(sword.isPlaying(), style.get());
                float[] first = sword.currentPose(), middle = null;
                for (int i = 1; i <= 20; i++) {
                    // Step i sets the clock to start + duration * i / 20. Multiplying first in
                    // long arithmetic keeps early steps from rounding down. For Ninja at i = 10
                    // this gives 10000 + 43000 / 20 = 12150.
                    SwordAnimationModule.fixedClock = start + duration * i / 20;
                    // Read when the clock stands at exactly half the duration, before that step's
                    // tick.
                    if (i == 10) middle = sword.currentPose();
                    Game.tick();
                }
                // After step 20 the clock equals start + duration, so the animation must report
                // itself finished.
                assertFalse(sword.isPlaying(), style.get());
                assertFalse(Arrays.equals(first, middle), style.get());
                assertEquals(s[2], (int) world.sounds.stream().filter(e -> e.what() == class_3417.field_14706).count(), style.get());
                assertEquals(s[3], (int) world.particles.stream().filter(e -> e.what() == class_2398.field_11227).count(), style.get());
                // Index 5 of Spin's middle pose must be 360. Per the message, the whole duration
                // spans two turns, so half of it is one full turn.
                if (style.is("Spin")) assertEquals(360f, middle[5], 1e-3f, "half way through two turns");
            }
        } finally {
            // Puts back the static clock, the default style, the module state and the emptied
            // slot, even after a failure.
            SwordAnimationModule.fixedClock = -1;
            style.set("Ninja");
            sword.setEnabled(false);
            me.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
    }

    /** F6, previous and play/pause are handled each tick; the media keys they send exist only on Windows. */
    @Test
    void mediaKeysDoNothingOffWindows() {
        Game.start();
        Game.world();
        Game.CLIENT.method_1507(null);
        // F10 and F11 are bound only for this test, and the finally block rebinds both to
        // class_3675.field_16237. F6 is pressed as nextSong's key without rebinding it.
        AuroraClient.previousSong.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_F10));
        AuroraClient.playPause.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_F11));
        try {
            for (int key : new int[]{GLFW.GLFW_KEY_F6, GLFW.GLFW_KEY_F10, GLFW.GLFW_KEY_F11}) Game.key(key);
            Game.tick();
            // All three method_1436 calls must return false after one tick, which shows each press
            // was consumed even though no media key is sent here.
            assertFalse(AuroraClient.nextSong.method_1436() || AuroraClient.previousSong.method_1436()
                    || AuroraClient.playPause.method_1436(), "the presses were handled");
        } finally {
            AuroraClient.previousSong.method_1422(class_3675.field_16237);
            AuroraClient.playPause.method_1422(class_3675.field_16237);
        }
    }
}
