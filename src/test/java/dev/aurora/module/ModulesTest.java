/*
 * Covers the module framework as a whole. It checks that ticks and onEnable calls reach modules
 * correctly, how the setting types snap, clamp and cycle, and how the ClickGUI is driven by real
 * mouse clicks located through Hits. It also checks a config save and load round trip and profile
 * import codes. All tests share the static ModuleManager list and the config files, so each test
 * restores what it changed or deletes what it created.
 */
package dev.aurora.module;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.Hits;
import dev.aurora.config.ConfigManager;
import dev.aurora.config.ProfileManager;
import dev.aurora.gui.ClickGuiScreen;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;
import dev.aurora.setting.Setting;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;

class ModulesTest {
    @BeforeEach
    void start() {
        Game.start();
        Game.world();
    }

    @Test
    void tickReachesOnlyEnabledModules() {
        // The counters live in arrays because the anonymous modules can only capture effectively
        // final locals. Writing into the array elements still lets them count.
        int[] ticks = new int[2], enables = new int[1];
        Module on = new Module("Test on", "", Category.CLIENT) {
            @Override public void onTick() { ticks[0]++; }
            @Override protected void onEnable() { enables[0]++; }
        };
        Module off = new Module("Test off", "", Category.CLIENT) {
            @Override public void onTick() { ticks[1]++; }
        };
        on.setEnabled(true);
        // The second enable is not a change, so onEnable must stay at one call.
        on.setEnabled(true);
        ModuleManager.MODULES.add(on);
        ModuleManager.MODULES.add(off);
        // The two modules are removed from the global list in finally, so a failing tick does not
        // leave them ticking in later tests.
        try {
            Game.tick();
        } finally {
            ModuleManager.MODULES.remove(on);
            ModuleManager.MODULES.remove(off);
        }
        assertArrayEquals(new int[]{1, 0}, ticks);
        assertEquals(1, enables[0], "onEnable runs only on a change");
    }

    @Test
    void settingRules() {
        // Set(1.3) snaps to the 0.25 grid: 1.25 is 0.05 away and 1.5 is 0.2 away, giving 1.25.
        // Set(9.0) is clamped to 2.0, and at the maximum fraction() is (2.0 - 0.5) / (2.0 - 0.5) =
        // 1.0.
        NumberSetting n = new NumberSetting("N", "", 1.0, 0.5, 2.0, 0.25, "x");
        n.set(1.3);
        assertEquals(1.25, n.get(), 1e-9);
        assertEquals("1.25x", n.display());
        n.set(9.0);
        assertEquals(2.0, n.get(), 1e-9);
        assertEquals(1.0, n.fraction(), 1e-9);
        int[] sets = new int[1];
        // Counts the calls to set. "Nope" is not a mode, so the index stays at 0 (A) but the count
        // rises to 1. cycle(-1) from index 0 wraps to C and counts 2.
        ModeSetting m = new ModeSetting("M", "", "A", "A", "B", "C") {
            @Override public void set(String value) { super.set(value); sets[0]++; }
        };
        m.set("Nope");
        assertEquals(0, m.index());
        m.cycle(-1);
        assertTrue(m.is("C"));
        assertEquals(2, sets[0], "cycle goes through set");
    }

    private static double[] hit(ClickGuiScreen gui, String kind, Object target, int index) throws Exception {
        // Matches a hit region by kind string, by identity of target (==) and by index. A null
        // target or a negative index matches any.
        Predicate<Map<String, Object>> match = h -> h.get("kind").toString().equals(kind)
                && (target == null || h.get("target") == target) && (index < 0 || (int) h.get("index") == index);
        return Hits.find(gui, match);
    }

    private static void click(ClickGuiScreen gui, String kind, Object target, int index, int button) throws Exception {
        // A frame is rendered first so the hit regions reflect the current layout before their
        // coordinates are looked up.
        Game.frame();
        double[] at = hit(gui, kind, target, index);
        Game.click(at[0], at[1], button);
    }

    @Test
    void clickGuiTogglesAndEditsSettings() throws Exception {
        Module circles = ModuleManager.JUMP_CIRCLES;
        Game.key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        Game.tick();
        ClickGuiScreen gui = assertInstanceOf(ClickGuiScreen.class, Game.CLIENT.field_1755);
        // Opening the VISUAL category puts the Jump Circles card on screen.
        click(gui, "CATEGORY", Category.VISUAL, -1, 0);

        // The toggle is judged against the current state, because another test may have left the
        // shared module on.
        boolean was = circles.isEnabled();
        click(gui, "CARD", circles, -1, 0);
        assertNotEquals(was, circles.isEnabled());
        // The toast text is Polish: "wyłączony" means disabled and "włączony" means enabled.
        assertTrue(Game.frame().texts.contains(was ? "Moduł wyłączony" : "Moduł włączony"), "a toast tells of the toggle");

        // Button 1 on the card opens its settings panel instead of toggling it.
        click(gui, "CARD", circles, -1, 1);
        Game.frame();
        double[] close = hit(gui, "PANEL_CLOSE", null, -1);
        Game.CLIENT.field_1729.move(close[0] - 30, close[1] + 40, -1); // settings answer while the mouse is over the panel
        BoolSetting landing = setting(circles, "On landing");
        click(gui, "BOOL", landing, -1, 0);
        assertTrue(landing.get());
        NumberSetting size = setting(circles, "Size");
        Game.frame();
        double[] slider = hit(gui, "NUMBER", size, -1);
        Game.click(slider[0], slider[1], 0);
        // The midpoint of 0.5 to 3.0 is 1.75. The tolerance of 0.051 accepts the snapped value
        // anywhere from 1.749 to 1.851.
        assertEquals(1.8, size.get(), 0.051, "the slider's middle sets the middle of 0.5-3.0, snapped");
        ModeSetting style = setting(circles, "Style");
        click(gui, "NEXT", style, -1, 0); // too wide for chips here: the arrows cycle
        assertEquals("Filled", style.get());
        ModeSetting color = setting(circles, "Color");
        click(gui, "DROPDOWN", color, -1, 0);
        // Waits up to 20 frames of about 20 ms each for dropAnim to reach 0.95, so the dropdown's
        // options are laid out before one is clicked.
        for (int i = 0; i < 20 && color.dropAnim < 0.95f; i++) {
            Thread.sleep(20);
            Game.frame();
        }
        // Option index 4 of the Color list must be Cyan.
        click(gui, "OPTION", color, 4, 0);
        assertEquals("Cyan", color.get());

        Game.key(GLFW.GLFW_KEY_ESCAPE); // closes the settings panel
        // method_1507(null) removes the screen, as the other test classes do in their cleanup.
        Game.CLIENT.method_1507(null);
        circles.setEnabled(false);
    }

    @SuppressWarnings("unchecked")
    private static <S extends Setting<?>> S setting(Module m, String name) {
        // Returns the first setting with this name. A missing name throws NoSuchElementException,
        // and a wrong type only fails at the caller's assignment, because the cast is unchecked.
        return (S) m.settings.stream().filter(s -> s.name.equals(name)).findFirst().orElseThrow();
    }

    @Test
    void configSurvivesSaveAndLoad() {
        Module trails = ModuleManager.TRAILS;
        NumberSetting first = (NumberSetting) trails.settings.stream().filter(s -> s instanceof NumberSetting).findFirst().orElseThrow();
        trails.setEnabled(true);
        first.set(first.max);
        // The save captures Trails as enabled with its first number setting at max. Both are
        // changed afterwards, so only load() can bring them back.
        ConfigManager.save();
        trails.setEnabled(false);
        first.set(first.min);
        ConfigManager.load();
        assertTrue(trails.isEnabled());
        assertEquals(first.max, first.get(), 1e-9);
        trails.setEnabled(false);
        // Saves again with Trails disabled, so the config left on disk does not keep it on for
        // other tests.
        ConfigManager.save();
    }

    @Test
    void eachImportedCodeBecomesItsOwnProfile() {
        ProfileManager.save("shared");
        String code = ProfileManager.shareCode(ProfileManager.list().stream().filter(p -> p.name().equals("shared")).findFirst().orElseThrow());
        // Importing the same code twice must create two profiles with different names, not
        // overwrite one.
        String first = ProfileManager.importCode(code), second = ProfileManager.importCode(code);
        assertNotEquals(first, second);
        assertTrue(ProfileManager.list().stream().map(ProfileManager.Profile::name).toList().containsAll(List.of(first, second)));
        // Deletes every profile, including "shared" and both imports, so no test profiles remain.
        ProfileManager.list().forEach(ProfileManager::delete);
    }
}
