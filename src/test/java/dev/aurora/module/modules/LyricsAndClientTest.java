/*
 * Tests the Lyrics module's Aura, Sky and Screen display modes and its top bar, using the demo
 * lyrics started by LyricsManager.startTest(). It also tests the ClickGUI module's Blur, Particles
 * and Sounds options when the screen is opened with Right Shift. Lyrics are told apart by where
 * text lands: the font's drawn list for text in the world, and Game.frame().texts for the screen.
 * Both tests restore their settings in finally blocks.
 */
package dev.aurora.module.modules;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.gui.ClickGuiScreen;
import dev.aurora.lyrics.LyricsManager;
import dev.aurora.module.ModuleManager;
import dev.aurora.setting.BoolSetting;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_4597;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;

/** The LYRICS module's display modes and top bar with the demo lyrics; the CLIENT tab's ClickGUI look. */
class LyricsAndClientTest {

    @BeforeEach
    void start() {
        Game.start();
        Game.world();
        // Starts with no screen open, so the key press below opens the ClickGUI instead of acting
        // on another screen.
        Game.CLIENT.method_1507(null);
    }

    @Test
    void lyricsModesAndTopBar() throws InterruptedException {
        LyricsModule lyrics = ModuleManager.LYRICS;
        // Text drawn through the font's drawn list counts as text in the world. Game.frame().texts
        // holds the text drawn over the screen.
        List<String> world = Game.CLIENT.field_1772.drawn;
        lyrics.setEnabled(true);
        // The top bar is off so its copy of the sung word cannot satisfy the screen-text checks
        // before it is turned on.
        lyrics.topBar.set(false);
        LyricsManager.startTest();
        try {
            lyrics.display.set("Aura");
            world.clear();
            Game.frame();
            assertFalse(world.contains("Aurora"), "the demo's first word comes at 0.4 s");
            while (LyricsManager.position(0) < 600) Thread.sleep(20);

            lyrics.display.set("Sky");
            world.clear();
            Game.tick();
            // In Sky mode, the word appears in the world list but not among the screen texts.
            assertFalse(Game.frame().texts.contains("Aurora"));
            assertTrue(world.contains("Aurora"), "Sky: the line hangs in the sky");

            lyrics.display.set("Aura");
            Game.frame(); // the sung word spawns, fading in
            // Waits 40 ms so the word that spawned on the previous frame has faded in enough to be
            // drawn.
            Thread.sleep(40);
            world.clear();
            Game.frame();
            assertTrue(world.contains("Aurora"), "Aura: the sung word floats around you");

            lyrics.display.set("Screen");
            world.clear();
            assertFalse(Game.frame().texts.contains("Aurora"));
            assertTrue(world.contains("Aurora"), "Screen: the line is drawn over the game");

            lyrics.topBar.set(true);
            // The top bar must show both the sung word and the time "0:00".
            assertTrue(Game.frame().texts.containsAll(List.of("Aurora", "0:00")), "top bar: the sung word and the time");
        } finally {
            lyrics.display.set("Sky");
            lyrics.topBar.set(true);
            lyrics.setEnabled(false);
        }
    }

    private static BoolSetting bool(String name) {
        // Finds a BoolSetting of the ClickGUI module by name. It throws if the name is missing or
        // the setting is not a BoolSetting.
        return (BoolSetting) ModuleManager.CLICK_GUI.settings.stream().filter(s -> s.name.equals(name)).findFirst().orElseThrow();
    }

    /** GUI vertices one render of the screen draws. */
    private static int vertices(ClickGuiScreen screen) {
        // A fresh consumer set and context each time, so drawn counts only this render of the
        // screen.
        class_4597.class_4598 consumers = new class_4597.class_4598();
        class_332 ctx = new class_332(Game.CLIENT, consumers);
        screen.method_25394(ctx, 0, 0, 0.5f);
        ctx.method_51452();
        return consumers.drawn;
    }

    @Test
    void clickGuiLook() throws InterruptedException {
        // All three options are on first, so the first opening shows the full look.
        BoolSetting blur = bool("Blur"), particles = bool("Particles"), sounds = bool("Sounds");
        blur.set(true);
        particles.set(true);
        sounds.set(true);
        List<?> playing = Game.CLIENT.method_1483().playing;
        int before = playing.size();
        Game.key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        Game.tick();
        ClickGuiScreen screen = (ClickGuiScreen) Game.CLIENT.field_1755;
        assertEquals(before + 1, playing.size(), "opens with a sound");
        // Polls up to 50 times, 10 ms apart, until the screen has blurred once after its fade-in.
        for (int i = 0; i < 50 && screen.blurs == 0; i++) {
            Thread.sleep(10); // the blur waits for the fade-in
            vertices(screen);
        }
        // blurs is read before the extra render that counts the stars, so that render must raise
        // it by exactly one.
        int blurs = screen.blurs, stars = vertices(screen);
        assertEquals(blurs + 1, screen.blurs, "the world behind is blurred");
        blur.set(false);
        particles.set(false);
        sounds.set(false);
        try {
            // With Particles off, the screen draws fewer vertices than the count taken with stars.
            // With Blur off, the blur count stays where it was.
            assertTrue(vertices(screen) < stars, "no stars drift");
            assertEquals(blurs + 1, screen.blurs, "no blur");
            Game.CLIENT.method_1507(null);
            before = playing.size();
            Game.key(GLFW.GLFW_KEY_RIGHT_SHIFT);
            Game.tick();
            assertInstanceOf(ClickGuiScreen.class, Game.CLIENT.field_1755);
            // Reopening with Sounds off must leave the playing list the same size.
            assertEquals(before, playing.size(), "opens silently");
        } finally {
            blur.set(true);
            particles.set(true);
            sounds.set(true);
            Game.CLIENT.method_1507(null); // closing saves the config
        }
    }
}
