package dev.aurora;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderPass;

import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;

/** The studio's toggle keys, the floating debris and the visual pass. */
class VisualsTest {

    @Test
    void toggleKeysAndDebris() {
        Game.start();
        Game.world();
        Game.CLIENT.method_1507(null);
        Settings.defaults();
        int[] codes = {GLFW.GLFW_KEY_F7, GLFW.GLFW_KEY_F8, GLFW.GLFW_KEY_F9};
        String[] ids = {"enabled", "debris", "ptrail"};
        for (int i = 0; i < 3; i++) {
            Aurora.KEYS[i + 1].method_1422(class_3675.class_307.field_1668.method_1447(codes[i]));
            boolean was = Settings.on(ids[i]);
            Game.key(codes[i]);
            Game.tick();
            assertNotEquals(was, Settings.on(ids[i]), ids[i]);
            Aurora.KEYS[i + 1].method_1422(class_3675.field_16237);
        }
        Settings.put("enabled", 1);
        for (int i = 0; i < 40; i++) Game.tick();
        assertTrue(Debris.count() > 0, "debris floats around the player");
        Settings.defaults();
        Settings.save();
        Game.tick();
        assertEquals(0, Debris.count());
    }

    @Test
    void visualPassRunsWhileEnabled() {
        Game.start();
        Game.world();
        Settings.defaults();
        int drawn = RenderPass.verticesDrawn;
        VisualPass.render();
        assertEquals(drawn + 3, RenderPass.verticesDrawn, "one fullscreen triangle");
        Settings.put("enabled", 0);
        VisualPass.render();
        assertEquals(drawn + 3, RenderPass.verticesDrawn);
        Settings.defaults();
    }

    @Test
    void miniStatusHudFollowsItsSetting() {
        Game.start();
        Game.world();
        Game.CLIENT.fps = 143;
        Settings.put("hud", 1);
        assertTrue(Game.frame().texts.containsAll(java.util.List.of("Aurora", "143 FPS")));
        Settings.put("hud", 0);
        assertFalse(Game.frame().texts.stream().anyMatch(t -> t.equals("Aurora") || t.equals("143 FPS")));
        Game.CLIENT.fps = 60;
    }
}
