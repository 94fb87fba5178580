/*
 * Runs the client without a licence and checks what the free version blocks. That covers a key
 * refused by a local licence server, the Premium notice on the configs tab, and a premium module
 * and HUD type that stay off when clicked. @BeforeEach starts the game and a world. openGui opens
 * the click GUI with right shift and clicks a category tab's hit area.
 */
package dev.aurora.license;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.Hits;
import dev.aurora.gui.ClickGuiScreen;
import dev.aurora.hud.HudEditorScreen;
import dev.aurora.hud.HudManager;
import dev.aurora.module.Category;
import dev.aurora.module.ModuleManager;

import java.util.List;

import net.minecraft.class_1109;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;
import standin.LicenseServer;

/** As an unlicensed user: the stand-in licence server refuses keys and the free version's locks hold. */
class LicenseTest {
    @BeforeEach
    void start() {
        Game.start();
        Game.world();
    }

    @Test
    void refusedKeyLeavesTheFreeVersion() throws Exception {
        // Cleared so the exact chat list asserted below holds only this test's lines.
        Game.CHAT.clear();
        Game.command("license active OLD-KEY"); // no server yet: its answer waits for a tick
        LicenseServer server = LicenseServer.start(0);
        // The server is started on 0, and the port it reports reaches the client through the
        // aurora.licenseServer property. The property is cleared in finally.
        System.setProperty("aurora.licenseServer", "http://127.0.0.1:" + server.port());
        try {
            Game.command("license active SOME-KEY");
            // Polls up to 250 times, 20 ms apart (about 5 s), ticking each time so the client can
            // post the answer.
            for (int i = 0; i < 250 && Game.CHAT.stream().noneMatch(l -> l.startsWith("Klucz odrzucony")); i++) {
                Thread.sleep(20);
                Game.tick();
            }
            // the replaced key's answer is not shown
            assertEquals(List.of("Sprawdzam klucz...", "Sprawdzam klucz...", "Klucz odrzucony: nieznany klucz"), Game.CHAT);
        } finally {
            System.clearProperty("aurora.licenseServer");
            server.stop();
        }
        assertFalse(License.isPremium());
        assertTrue(Game.frame().texts.contains("FREE"), "the watermark shows FREE");
    }

    private static ClickGuiScreen openGui(Category category) throws Exception {
        Game.key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        Game.tick();
        ClickGuiScreen gui = (ClickGuiScreen) Game.CLIENT.field_1755;
        Game.frame();
        // Matches the hit area whose kind is CATEGORY and whose target is this very category
        // object.
        double[] tab = Hits.find(gui, h -> h.get("kind").toString().equals("CATEGORY") && h.get("target") == category);
        Game.click(tab[0], tab[1], 0);
        return gui;
    }

    @Test
    void configsTabShowsPremiumLock() throws Exception {
        openGui(Category.CONFIGS);
        assertTrue(Game.frame().texts.contains("Funkcja Premium"));
        Game.CLIENT.method_1507(null);
    }

    @Test
    void lockedModuleAndHudTypeStayOff() throws Exception {
        ClickGuiScreen gui = openGui(Category.WORLD);
        Game.frame();
        // Clicking the Skies card in the WORLD tab must leave the module off and show a toast
        // saying why.
        double[] card = Hits.find(gui, h -> h.get("kind").toString().equals("CARD") && h.get("target") == ModuleManager.SKIES);
        Game.click(card[0], card[1], 0);
        assertFalse(ModuleManager.SKIES.isEnabled());
        assertTrue(Game.frame().texts.stream().anyMatch(t -> t.startsWith("Skies jest w wersji Premium")), "a toast says why");
        Game.CLIENT.method_1507(null);

        Game.CLIENT.method_1507(new HudEditorScreen(null));
        Game.click(100, 100, 1); // right click on empty space: the "add" menu
        int spotify = HudManager.TYPES.keySet().stream().toList().indexOf("spotify");
        var playing = Game.CLIENT.method_1483().playing;
        playing.clear();
        // Clicks the spotify row of the add menu opened at (100, 100): y = 100 + 18 + 18 × index +
        // 8, with x = 110 inside the row.
        Game.click(110, 100 + 18 + spotify * 18 + 8, 0);
        // The last sound being ui.toggle_off proves the click reached the locked item rather than
        // missing the menu.
        assertEquals("aurora:ui.toggle_off", ((class_1109) playing.getLast()).id.toString(), "the click chose the locked item");
        assertFalse(HudManager.has("spotify"));
        Game.CLIENT.method_1507(null);
    }
}
