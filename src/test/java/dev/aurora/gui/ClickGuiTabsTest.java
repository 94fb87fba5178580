/*
 * Opens the click GUI with Right Shift, then drives it through hit areas: click moves the pointer,
 * draws a frame so the screen's hit list is current, finds an area by kind, target and index
 * through Hits, clicks its centre and returns the texts of the next frame. The tests switch
 * through every category, search by name and by description, close the GUI with Esc, pick a theme
 * from a dropdown and change Lyrics settings. Modules are static, so each test puts back what it
 * changed.
 */
package dev.aurora.gui;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.Hits;
import dev.aurora.lyrics.LyricsManager;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.module.ModuleManager;
import dev.aurora.module.modules.LyricsModule;
import dev.aurora.setting.ModeSetting;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;

/** The click GUI: opening and closing, category tabs, search, the Client tab's theme and the Lyrics tab. */
class ClickGuiTabsTest {

    /** Right Shift opens the GUI on the game screen; the first frame is drawn. */
    private static ClickGuiScreen open() {
        Game.start();
        Game.world();
        Game.CLIENT.method_1507(null);
        Game.key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        Game.tick();
        ClickGuiScreen gui = assertInstanceOf(ClickGuiScreen.class, Game.CLIENT.field_1755);
        Game.frame();
        return gui;
    }

    /** Draws a frame with the mouse at (x, y), then clicks the first hit area of this kind and target. */
    private static List<String> click(ClickGuiScreen gui, double x, double y, String kind, Object target, int index) throws Exception {
        // The pointer is placed before the frame is drawn; the tests pass a point over the
        // content, such as 480, 300, where later scroll-wheel moves are meant to act.
        Game.CLIENT.field_1729.move(x, y, -1);
        Game.frame();
        // Kinds are compared as text, targets by identity. A null target or a negative index
        // matches any value.
        double[] at = Hits.find(gui, p -> p.get("kind").toString().equals(kind)
                && (target == null || p.get("target") == target) && (index < 0 || (int) p.get("index") == index));
        Game.click(at[0], at[1], 0);
        // This frame is drawn after the click, so its texts show the click's effect.
        return Game.frame().texts;
    }

    /** A few frames with time between them, so the screen's animations (scrolling, a dropdown opening) move on. */
    private static void settle() throws InterruptedException {
        // Ten frames 40 ms apart give the animations about 400 ms of real time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(40);
            Game.frame();
        }
    }

    @Test
    void opensWithTabsAndSearchThenClosesWithEsc() throws Exception {
        ClickGuiScreen gui = open();
        for (Category c : List.of(Category.PLAYER, Category.COSMETICS, Category.VISUAL, Category.ANIMATIONS,
                Category.MODELS, Category.WORLD, Category.CLIENT)) {
            List<Module> modules = ModuleManager.byCategory(c);
            long on = modules.stream().filter(Module::isEnabled).count();
            List<String> texts = click(gui, 0, 0, "CATEGORY", c, -1);
            assertTrue(texts.contains(c.title), c.title);
            // The Polish count line uses two spaces on each side of the bullet; for example, 5
            // modules with 2 enabled read "5 modułów  •  2 włączonych".
            assertTrue(texts.contains(modules.size() + " modułów  •  " + on + " włączonych"), c.title);
            assertTrue(texts.contains(modules.get(0).name), c.title);
        }

        // With the GUI open, typed text goes into the search box; the result line reads "1
        // wyników" for a single match.
        Game.type("trails"); // by name
        List<String> texts = Game.frame().texts;
        assertTrue(texts.containsAll(List.of("1 wyników", "Trails")), texts.toString());
        Game.key(GLFW.GLFW_KEY_ESCAPE); // the first Esc clears the search
        // This term appears only in a description, so the search also matches descriptions.
        Game.type("spotify"); // only in the Lyrics module's description
        texts = Game.frame().texts;
        assertTrue(texts.containsAll(List.of("1 wyników", "Lyrics")), texts.toString());

        // The first Esc clears the search; the second starts the fade-out. The screen stays open
        // until a frame drawn after the fade ends.
        Game.key(GLFW.GLFW_KEY_ESCAPE);
        Game.key(GLFW.GLFW_KEY_ESCAPE);
        assertSame(gui, Game.CLIENT.field_1755, "closes after its fade-out");
        Thread.sleep(200);
        Game.frame();
        assertNull(Game.CLIENT.field_1755);
    }

    @Test
    void clientTabThemeSetsTheCurrentTheme() throws Exception {
        ClickGuiScreen gui = open();
        click(gui, 0, 0, "CATEGORY", Category.CLIENT, -1);
        click(gui, 480, 300, "SETTINGS", ModuleManager.CLICK_GUI, -1);
        // Theme is the module's first setting.
        ModeSetting theme = (ModeSetting) ModuleManager.CLICK_GUI.settings.get(0);
        click(gui, 720, 200, "DROPDOWN", theme, -1);
        settle();
        // The option index comes from the setting's own mode list, so reordering the modes does
        // not break the test.
        List<String> texts = click(gui, 720, 200, "OPTION", theme, theme.modes.indexOf("Ember"));
        assertEquals(Theme.EMBER, Theme.current());
        assertFalse(theme.open);
        assertTrue(texts.contains("Ember"));

        // Restores the theme that the other tests expect.
        ModuleManager.CLICK_GUI.setTheme("Aurora");
        Game.key(GLFW.GLFW_KEY_ESCAPE); // closes the settings panel
        Game.CLIENT.method_1507(null);
    }

    @Test
    void lyricsTabSettingsAndTest() throws Exception {
        LyricsModule lyr = ModuleManager.LYRICS;
        // These start values make NEXT step from "Sky" to "Aura" and BOOL switch the top bar off.
        lyr.display.set("Sky");
        lyr.topBar.set(true);
        ClickGuiScreen gui = open();
        click(gui, 0, 0, "CATEGORY", Category.LYRICS, -1);
        List<String> texts = click(gui, 480, 300, "NEXT", lyr.display, -1);
        assertEquals("Aura", lyr.display.get());
        assertTrue(texts.contains("Aura"));
        click(gui, 480, 300, "BOOL", lyr.topBar, -1);
        assertFalse(lyr.topBar.get());
        // Clicking style 2 changes several settings at once: the style, the font and the second
        // colour.
        click(gui, 480, 300, "STYLE", null, 2);
        assertEquals("FIGHT", lyr.style.get());
        assertEquals("Poppins Italic", lyr.font.get());
        assertEquals(13, lyr.color2.getInt());

        // Scrolling is animated, so settle lets it finish before the hit areas are looked up.
        Game.CLIENT.field_1729.method_1598(0, 0, -20); // scroll down to the fonts, colours and sliders
        settle();
        click(gui, 480, 300, "CHIP", lyr.font, 9);
        assertEquals("Minecraft", lyr.font.get());
        click(gui, 480, 300, "COLOR", lyr.color1, 5);
        assertEquals(5, lyr.color1.getInt());
        // Clicking at the slider's centre gives the value 1.25.
        click(gui, 480, 300, "NUMBER", lyr.size, -1); // the slider's middle
        assertEquals(1.25, lyr.size.get(), 1e-9);

        Game.CLIENT.field_1729.method_1598(0, 0, 20);
        settle();
        // Test enables the module, starts a demo whose first line is "Aurora Visuals" and closes
        // the menu after its fade-out.
        click(gui, 480, 300, "LYR_TEST", null, -1);
        assertTrue(lyr.isEnabled());
        assertTrue(LyricsManager.testing());
        assertEquals("Aurora Visuals", LyricsManager.lines().get(0).text());
        Thread.sleep(200);
        Game.frame();
        assertNull(Game.CLIENT.field_1755, "Test closes the menu to show the sky");

        // Puts back the top-of-test values, style 4 and size 1.0.
        lyr.setEnabled(false);
        lyr.display.set("Sky");
        lyr.topBar.set(true);
        lyr.applyStyle(4);
        lyr.size.set(1.0);
        var testStart = LyricsManager.class.getDeclaredField("testStart"); // end the demo for the tests after this one
        testStart.setAccessible(true);
        // testStart is a private static field; -1 stops the demo so it does not carry over into
        // other tests.
        testStart.setLong(null, -1L);
    }
}
