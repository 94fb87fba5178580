/*
 * Checks the studio's toggle keys and floating debris, the visual pass's draw count, the mini
 * status HUD, and the fog and sky mixin handlers, which are called by reflection. Every test
 * starts the game with a world loaded. Settings are static and shared, so tests put them back to
 * defaults when they finish.
 */
package dev.aurora;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderPass;

import dev.aurora.mixin.FogMixin;
import dev.aurora.mixin.SkyMixin;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_12076;
import net.minecraft.class_3675;
import net.minecraft.class_4184;

import org.joml.Vector4f;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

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
            // Binds extra key slots 1 to 3 to F7 to F9; the binding is reset after each check so
            // later key presses in other tests do not toggle these settings.
            Aurora.KEYS[i + 1].method_1422(class_3675.class_307.field_1668.method_1447(codes[i]));
            boolean was = Settings.on(ids[i]);
            Game.key(codes[i]);
            // The tick runs after the key press, so the pressed binding is handled before the
            // setting is compared.
            Game.tick();
            assertNotEquals(was, Settings.on(ids[i]), ids[i]);
            Aurora.KEYS[i + 1].method_1422(class_3675.field_16237);
        }
        Settings.put("enabled", 1);
        // Forty ticks give the debris time to appear around the player.
        for (int i = 0; i < 40; i++) Game.tick();
        assertTrue(Debris.count() > 0, "debris floats around the player");
        Settings.defaults();
        Settings.save();
        // Back on saved defaults, one tick is enough to empty the debris.
        Game.tick();
        assertEquals(0, Debris.count());
    }

    @Test
    void visualPassRunsWhileEnabled() {
        Game.start();
        Game.world();
        Settings.defaults();
        // The vertex counter is static and keeps growing across tests, so only the change is
        // compared.
        int drawn = RenderPass.verticesDrawn;
        VisualPass.render();
        assertEquals(drawn + 3, RenderPass.verticesDrawn, "one fullscreen triangle");
        Settings.put("enabled", 0);
        VisualPass.render();
        // With "enabled" at 0 the pass draws nothing, and the count stays at drawn + 3.
        assertEquals(drawn + 3, RenderPass.verticesDrawn);
        Settings.defaults();
    }

    @Test
    void miniStatusHudFollowsItsSetting() {
        Game.start();
        Game.world();
        // 143 is an unusual FPS value, so the text "143 FPS" can only come from this HUD; the
        // value is set back to 60 at the end.
        Game.CLIENT.fps = 143;
        Settings.put("hud", 1);
        assertTrue(Game.frame().texts.containsAll(List.of("Aurora", "143 FPS")));
        Settings.put("hud", 0);
        assertFalse(Game.frame().texts.stream().anyMatch(t -> t.equals("Aurora") || t.equals("143 FPS")));
        Game.CLIENT.fps = 60;
    }

    /** Calls a mixin's handler on an instance, as the game calls it. */
    private static void handle(Object mixin, String name, Object... args) throws Exception {
        // The anonymous subclass created by the caller is getClass(), so the handler is looked up
        // on its superclass, the mixin itself; the first method with that name is used.
        Method handler = Arrays.stream(mixin.getClass().getSuperclass().getDeclaredMethods())
                .filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        handler.setAccessible(true);
        handler.invoke(mixin, args);
    }

    @Test
    void fogAndSkyMixinsBlendTheStudioColours() throws Exception {
        Game.start();
        Game.world();
        class_4184 camera = Game.CLIENT.field_1773.method_19418();
        Settings.defaults();
        // With the mix settings at 1, the handlers replace the game's colours outright, so the
        // results can be compared exactly.
        for (String id : new String[]{"fog", "fogMix", "sky", "skyMix"}) Settings.put(id, 1);
        Settings.put("skyNight", 0);
        Settings.put("fogHue", 30);
        var fog = new CallbackInfoReturnable<>("method_62185", true, new Vector4f(0.5f, 0.6f, 0.7f, 1f));
        handle(new FogMixin() {}, "aurora$fog", camera, 0.5f, Game.CLIENT.field_1687, 12, 192f, fog);
        int c = Settings.color("fog");
        // The expected fog is the packed fog colour split into red, green and blue and divided by
        // 255, for example (c >> 16 & 255) / 255 for red.
        assertTrue(new Vector4f((c >> 16 & 255) / 255f, (c >> 8 & 255) / 255f, (c & 255) / 255f, 1f).equals(fog.getReturnValue(), 1e-6f),
                fog.getReturnValue().toString());
        class_12076 sky = new class_12076();
        // Starts from a different packed colour, so the assertion shows the handler overwrote it.
        sky.field_63097 = 0xFF78A7FF;
        handle(new SkyMixin() {}, "aurora$sky", Game.CLIENT.field_1687, 0.5f, camera, sky, new CallbackInfo("method_74926", false));
        assertEquals(Settings.color("sky"), sky.field_63097);
        Settings.defaults();
    }
}
