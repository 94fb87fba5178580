package dev.aurora;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The visual studio's initializer: its settings, its four keys, the floating debris and the mini status HUD. */
public class Aurora implements ClientModInitializer {

    public static final Logger LOG = LoggerFactory.getLogger("Aurora Studio");
    /** Open visual studio (K), toggle all visuals, toggle floating debris, toggle player trail (unbound). */
    public static final class_304[] KEYS = {
            key("key.aurora.studio", GLFW.GLFW_KEY_K), key("key.aurora.toggle_visuals", GLFW.GLFW_KEY_UNKNOWN),
            key("key.aurora.toggle_debris", GLFW.GLFW_KEY_UNKNOWN), key("key.aurora.toggle_trail", GLFW.GLFW_KEY_UNKNOWN)};

    private static class_304 key(String name, int code) {
        return new class_304(name, class_3675.class_307.field_1668, code, "category.aurora");
    }

    @Override
    public void onInitializeClient() {
        Settings.load();
        for (class_304 key : KEYS) KeyBindingHelper.registerKeyBinding(key);
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // the studio opens behind a local account
            while (KEYS[0].method_1436())
                mc.method_1507(Auth.username() == null ? new SignUpScreen(mc.field_1755) : new StudioScreen(mc.field_1755));
            while (KEYS[1].method_1436()) Settings.toggle("enabled");
            while (KEYS[2].method_1436()) Settings.toggle("debris");
            while (KEYS[3].method_1436()) Settings.toggle("ptrail");
            Debris.tick(mc);
        });
        // mini status HUD: the Aurora indicator and the FPS in the top-left corner
        HudRenderCallback.EVENT.register((g, tickCounter) -> {
            if (!Settings.on("hud")) return;
            class_310 mc = class_310.method_1551();
            String fps = mc.method_47599() + " FPS";
            Gfx.round(g, 4, 4, 60 + Gfx.width(mc.field_1772, fps, 9), 16, 8, 0xd0080c15);
            Gfx.circle(g, 12, 12, 3, Settings.color("accent"));
            Gfx.text(g, mc.field_1772, "Aurora", 19, 12, 0xffeaf2ff, 9);
            Gfx.text(g, mc.field_1772, fps, 60, 12, 0xff7f8fae, 9);
        });
    }
}
