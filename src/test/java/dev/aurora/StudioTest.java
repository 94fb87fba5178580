package dev.aurora;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;

/** The studio key, the sign-up form and the studio's controls, driven by keys and clicks. */
class StudioTest {

    private static JsonObject saved() throws Exception {
        var file = FabricLoader.getInstance().getConfigDir().resolve("aurora-studio.json");
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static float get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(o);
    }

    /** Draws a frame, then clicks the centre of the studio's first hit area that matches. */
    private static void click(Predicate<Map<String, Object>> hit) throws Exception {
        Game.frame();
        Object s = Game.CLIENT.field_1755;
        double[] c = Hits.find(s, hit);
        Game.click(get(s, "ox") + c[0] * get(s, "scale"), get(s, "oy") + c[1] * get(s, "scale"), 0);
    }

    /** The hit area with its top-left corner at panel (x, y). */
    private static void click(float x, float y) throws Exception {
        click(h -> (float) h.get("x") == x && (float) h.get("y") == y);
    }

    /** The control of a setting. */
    private static void click(String id) throws Exception {
        click(h -> h.get("spec") == Settings.spec(id));
    }

    @Test
    void signUpThenStudio() throws Exception {
        Game.start();
        Game.world();
        Auth.signOut();
        Game.CLIENT.method_1507(null);
        Game.key(GLFW.GLFW_KEY_K);
        Game.tick();
        SignUpScreen signUp = assertInstanceOf(SignUpScreen.class, Game.CLIENT.field_1755);
        assertTrue(Game.frame().texts.contains("Set up a local account to open Aurora"));

        Game.key(GLFW.GLFW_KEY_TAB);
        Game.type("pass");
        Game.key(GLFW.GLFW_KEY_TAB);
        Game.type("pasz");
        Game.key(GLFW.GLFW_KEY_ENTER);
        assertSame(signUp, Game.CLIENT.field_1755);
        assertNotNull(signUp.fields[0].error);
        assertTrue(Game.frame().texts.contains("Passwords don't match"));

        // the card is centred on the 960 x 540 screen: fields at y 218 + 58 i, the button at y 384
        Game.click(480, 230, 0);
        Game.type("Steve 1!");
        Game.click(480, 346, 0);
        Game.key(GLFW.GLFW_KEY_BACKSPACE);
        Game.type("s");
        Game.click(480, 398, 0);
        assertInstanceOf(StudioScreen.class, Game.CLIENT.field_1755);
        assertEquals("Steve1", Auth.username());
        String account = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("aurora-account.json"));
        assertTrue(account.contains("\"hash\"") && !account.contains("pass"));

        Game.CLIENT.method_1507(null);
        Game.key(GLFW.GLFW_KEY_K);
        Game.tick();
        assertInstanceOf(StudioScreen.class, Game.CLIENT.field_1755);
        Game.CLIENT.method_1507(null);
    }

    @Test
    void controlsReachSettings() throws Exception {
        Game.start();
        Game.world();
        Settings.defaults();
        Settings.put("animations", 0);
        Game.CLIENT.method_1507(new StudioScreen(null));

        click("grade"); // toggle
        click("vibrance"); // slider, clicked at half its track
        assertFalse(Settings.on("grade"));
        assertEquals(0.25, Settings.get("vibrance"), 0.01);
        Game.CLIENT.field_1729.move(0, 0, -1);
        Game.frame();
        Field hits = StudioScreen.class.getDeclaredField("hits");
        hits.setAccessible(true);
        for (int i = ((List<?>) hits.get(Game.CLIENT.field_1755)).size(); i > 0; i--) Game.key(GLFW.GLFW_KEY_TAB);
        Game.key(GLFW.GLFW_KEY_ENTER); // on the slider, away from the pointer
        assertEquals(0.25, Settings.get("vibrance"), 0.01);

        click(544, 20); // search box
        Game.type("accent");
        click("accentColor"); // colour row: opens the picker
        click(498, 350); // its first swatch
        Game.key(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(0x3B8CFF, Settings.color("accent") & 0xFFFFFF);

        click(544, 20);
        Game.key(GLFW.GLFW_KEY_ESCAPE); // clears the search
        Game.type("quality");
        click("blurSamples"); // choice box, right half
        assertEquals(2, Settings.get("blurSamples"));

        JsonObject file = saved();
        assertEquals(0, file.get("grade").getAsDouble());
        assertEquals(Settings.get("vibrance"), file.get("vibrance").getAsDouble());
        assertEquals(Settings.get("accentHue"), file.get("accentHue").getAsDouble());
        assertEquals(2, file.get("blurSamples").getAsDouble());

        click(724, 20); // the search box's clear button
        click(20, 142); // sidebar: Misc, its Presets
        click(728, 238 + 14); // Apply "Daydream"
        assertEquals(0.12, Settings.get("temperature"), 1e-9);
        assertEquals(0.12, saved().get("temperature").getAsDouble(), 1e-9);
        Game.CLIENT.method_1507(null);
        Settings.defaults();
        Settings.save();
    }

    @Test
    void profilesClipboardResetAndKeys() throws Exception {
        Game.start();
        Game.world();
        if (Auth.username() == null) Auth.create("Tester", "secret");
        Settings.deleteProfile(1);
        Settings.defaults();
        Settings.put("animations", 0);
        Game.CLIENT.method_1507(new StudioScreen(null));

        click(20, 182); // sidebar: Settings, its Keybinds
        click(632, 172 + 14); // "Open visual studio" binding
        Game.key(GLFW.GLFW_KEY_G);
        assertTrue(Aurora.KEYS[0].method_1417(GLFW.GLFW_KEY_G, 0));
        click(h -> (float) h.get("y") == 74 && (float) h.get("x") > 400); // third tab: Config
        Aurora.KEYS[0].method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_K));
        Settings.put("vibrance", 0.5);
        click(726, 252); // profile 1: Save
        Settings.put("vibrance", 0.9);
        click(602, 252); // profile 1: Load
        assertEquals(0.5, Settings.get("vibrance"), 1e-9);
        click(770, 252); // profile 1: delete
        assertNull(Settings.profileInfo(1));

        Game.CLIENT.field_1729.method_1598(0, 0, -5); // scroll the config list down 220
        click(618, 296); // Copy
        Settings.put("vibrance", 0.9);
        click(714, 296); // Paste
        assertEquals(0.5, Settings.get("vibrance"), 1e-9);
        assertTrue(Game.CLIENT.field_1774.method_1460().contains("\"vibrance\""));

        click(694, 428); // Reset all: arms
        assertEquals(0.5, Settings.get("vibrance"), 1e-9);
        click(h -> (float) h.get("y") == 428); // "Click again to confirm"
        assertEquals(0.12, Settings.get("vibrance"), 1e-9);
        Game.CLIENT.method_1507(null);
    }

    @Test
    void scrolledOutConfigButtonsTakeNoClicks() throws Exception {
        Game.start();
        Game.world();
        if (Auth.username() == null) Auth.create("Tester", "secret");
        Settings.defaults();
        Settings.put("animations", 0);
        Settings.put("vibrance", 0.5);
        Settings.saveProfile(1);
        Settings.put("vibrance", 0.9);
        Game.CLIENT.method_1507(new StudioScreen(null));
        click(20, 182); // sidebar: Settings
        click(h -> (float) h.get("y") == 74 && (float) h.get("x") > 400); // Config tab
        Game.CLIENT.field_1729.move(480, 300, -1);
        Game.CLIENT.field_1729.method_1598(0, 0, -20);
        Game.frame(); // scrolled to the bottom: profile 1's Load lies under the search box
        click(544, 20); // the search box
        assertEquals(0.9, Settings.get("vibrance"), 1e-9, "profile 1 was not loaded");
        Game.CLIENT.method_1507(null);
        Settings.deleteProfile(1);
        Settings.defaults();
    }
}
