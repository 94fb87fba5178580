/*
 * Checks the HUD editor by driving it with the mouse and reading HudManager.ELEMENTS. A right
 * click opens a menu of 18 px rows under a title, a left click chooses an item, a drag moves an
 * element and the wheel scales it. ELEMENTS is a static list shared across tests, so each test
 * copies it, works on an empty list and restores the copy in finally. The first test reaches the
 * editor from the click GUI and checks that a later start loads the saved layout. The second test
 * builds the editor over the chat screen and calls its handlers directly.
 */
package dev.aurora.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.aurora.Hits;
import dev.aurora.StartTest;
import dev.aurora.gui.ClickGuiScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_312;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import standin.Game;

/** The HUD editor from the click GUI's HUD row, and the same editor inside the chat screen. */
class HudEditorTest {

    /**
     * An item's index here is its row in the add menu, so this list must keep HudManager.TYPES'
     * key order.
     */
    private static final List<String> TYPES = new ArrayList<>(HudManager.TYPES.keySet());

    /** Where the right-click menu opened at (x, y) shows its i-th item (18 px rows under a title). */
    private static double[] item(double x, double y, int i) {
        // Adding 65 to x lands inside the row, 18 skips the title, i * 18 picks the row and 8 aims
        // near its middle. For example, item 2 of a menu opened at (100, 100) is at (165, 162).
        return new double[]{x + 65, y + 18 + i * 18 + 8};
    }

    private static double[] centre(HudElement e) {
        // The middle of the element's box, where a right click opens that element's own menu. It
        // uses w() and h(), so it follows any change of scale.
        return new double[]{e.x + e.w() / 2, e.y + e.h() / 2};
    }

    @Test
    void editorFromClickGuiAddsDragsScalesAndSaves(@TempDir Path next) throws Exception {
        Game.start();
        Game.world();
        Game.CLIENT.method_1507(null);
        List<HudElement> layout = new ArrayList<>(HudManager.ELEMENTS);
        HudManager.ELEMENTS.clear();
        class_312 mouse = Game.CLIENT.field_1729;
        try {
            Game.key(GLFW.GLFW_KEY_RIGHT_SHIFT);
            Game.tick();
            ClickGuiScreen gui = (ClickGuiScreen) Game.CLIENT.field_1755;
            Game.frame();
            // A frame is drawn first so the lookup sees the GUI as rendered. The lookup then takes
            // the point of the hit area whose kind is HUD_EDIT.
            double[] row = Hits.find(gui, p -> p.get("kind").toString().equals("HUD_EDIT"));
            Game.click(row[0], row[1], 0);
            assertInstanceOf(HudEditorScreen.class, Game.CLIENT.field_1755);

            Game.click(100, 100, 1); // right click on nothing: what to add
            assertTrue(Game.frame().texts.containsAll(List.of("Co dodać?", "CPS", "Coordinates")));
            // Choosing cps adds it where the menu was opened, which is why its x equals the
            // click's 100.
            double[] at = item(100, 100, TYPES.indexOf("cps"));
            Game.click(at[0], at[1], 0);
            HudElement cps = HudManager.ELEMENTS.get(0);
            assertEquals("cps", cps.type);
            assertEquals(100, cps.x);
            Game.frame();

            // The grab point is 5 px inside the element at (100, 100). The button is pressed there
            // (method_1601 action 1) and released (action 0) after the move to (305, 205), so the
            // element lands at (300, 200).
            mouse.move(105, 105, -1); // drag by 200, 100
            mouse.method_1601(0, 0, 1, 0);
            mouse.move(305, 205, 0);
            mouse.method_1601(0, 0, 0, 0);
            assertEquals(300, cps.x);
            assertEquals(200, cps.y);

            // One wheel notch over the element takes its scale from 1 to 1.1.
            mouse.method_1598(0, 0, 1); // wheel up over it
            assertEquals(1.1f, cps.scale, 1e-6);

            // the element's own menu: bigger, smaller, 100%
            String[] items = {"Powiększ", "Pomniejsz", "Rozmiar 100%"};
            // The menu is reopened each pass at the element's current centre, because scaling
            // changes its size. The three items are applied in order: bigger, smaller, then 100%,
            // which must end at exactly 1.
            for (int i = 0; i < items.length; i++) {
                float before = cps.scale;
                double[] c = centre(cps);
                Game.click(c[0], c[1], 1);
                assertTrue(Game.frame().texts.containsAll(List.of(items[i], "Usuń")));
                at = item(c[0], c[1], i);
                Game.click(at[0], at[1], 0);
                if (i == 0) assertTrue(cps.scale > before);
                if (i == 1) assertTrue(cps.scale < before);
            }
            assertEquals(1f, cps.scale);

            // The file copy below relies on this Escape having written aurora-visuals.json. The
            // same ClickGuiScreen object must be shown again afterwards.
            Game.key(GLFW.GLFW_KEY_ESCAPE); // saves and goes back to the click GUI
            assertSame(gui, Game.CLIENT.field_1755);
            Files.copy(FabricLoader.getInstance().getConfigDir().resolve("aurora-visuals.json"), next.resolve("aurora-visuals.json"));
            // Exactly one hud entry, the cps element at (300, 200), shows that the saved layout
            // was loaded instead of the defaults.
            JsonArray hud = StartTest.run(next).getAsJsonArray("hud"); // the next start loads it, and saves it on stop
            assertEquals(1, hud.size(), "no default watermark beside the loaded layout");
            JsonObject loaded = hud.get(0).getAsJsonObject();
            assertEquals("cps", loaded.get("type").getAsString());
            assertEquals(300, loaded.get("x").getAsFloat());
            assertEquals(200, loaded.get("y").getAsFloat());
        } finally {
            // Puts back the layout copied at the start, whatever the asserts did.
            HudManager.ELEMENTS.clear();
            HudManager.ELEMENTS.addAll(layout);
            Game.CLIENT.method_1507(null);
        }
    }

    /** ChatScreenMixin is not applied by the stand-in: the test makes and drives the editor as its handlers do. */
    @Test
    void editorInsideChatAddsAndRemoves() {
        Game.start();
        Game.world();
        List<HudElement> layout = new ArrayList<>(HudManager.ELEMENTS);
        HudManager.ELEMENTS.clear();
        try {
            // The chat screen is set first so that its field_22789 and field_22790 can size the
            // editor.
            Game.CLIENT.method_1507(new class_408(""));
            HudEditorScreen hud = new HudEditorScreen(null, true); // init
            hud.method_25423(Game.CLIENT, Game.CLIENT.field_1755.field_22789, Game.CLIENT.field_1755.field_22790);

            // A right click on empty space must report itself handled and open the add menu. A
            // render then follows so that the menu's rows can be clicked.
            assertTrue(hud.method_25402(200, 150, 1)); // mouseClicked
            hud.method_25394(Game.frame(), 200, 150, 0.5f); // render
            at(hud, item(200, 150, TYPES.indexOf("coords")), 0);
            HudElement coords = HudManager.ELEMENTS.get(0);
            assertEquals("coords", coords.type);
            // This frame is drawn without the editor, so the coords text must be absent. The
            // editor's render onto the same context then adds it.
            var ctx = Game.frame();
            assertFalse(ctx.texts.contains("XYZ"), "the HUD itself hides while chatting");
            hud.method_25394(ctx, 0, 0, 0.5f);
            assertTrue(ctx.texts.contains("XYZ"));

            double[] c = centre(coords);
            at(hud, c, 1);
            assertTrue(hud.menuOpen());
            hud.closeMenu(); // keyPressed: Esc closes the open menu first
            assertFalse(hud.menuOpen());
            at(hud, c, 1);
            // Row 3 of the element's menu, after bigger, smaller and 100%, is Usuń, which removes
            // the element.
            at(hud, item(c[0], c[1], 3), 0); // remove
            assertTrue(HudManager.ELEMENTS.isEmpty());
        } finally {
            HudManager.ELEMENTS.clear();
            HudManager.ELEMENTS.addAll(layout);
            Game.CLIENT.method_1507(null);
        }
    }

    /**
     * A press followed by a release at the same point, which is the pair the editor's handlers
     * need for a click.
     */
    private static void at(HudEditorScreen hud, double[] p, int button) {
        hud.method_25402(p[0], p[1], button);
        hud.method_25406(p[0], p[1], button);
    }
}
