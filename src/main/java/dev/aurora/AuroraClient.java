/*
 * Sets up the client mod once at startup. Modules are initialized first, then the config and the
 * license state are loaded and checked, and the license command, the HUD defaults and a cosmetics
 * renderer feature are registered. Six key bindings in the "category.aurora" category are stored
 * in static fields, and an end-of-tick handler reads them to open screens, trigger the sword
 * animation or send media keys. After the keys are handled, each tick advances License,
 * ModuleManager and EffectManager in that order, and EffectManager also draws in the last
 * world-render pass and in the HUD callback.
 */
package dev.aurora;

import dev.aurora.gui.ClickGuiScreen;
import dev.aurora.gui.EmoteWheelScreen;
import dev.aurora.hud.HudManager;
import dev.aurora.module.ModuleManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuroraClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("Aurora Visuals");
    /**
     * These fields stay null until onInitializeClient assigns them. The tick handler that reads
     * them is registered only after all six are set.
     */
    public static class_304 openGui, emoteWheel, swordAnimation, nextSong, previousSong, playPause;

    @Override
    public void onInitializeClient() {
        ModuleManager.init();
        dev.aurora.config.ConfigManager.load();
        dev.aurora.license.License.load();
        dev.aurora.license.License.check();
        net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, reg) -> dev.aurora.license.LicenseCommand.register(dispatcher));
        HudManager.defaults();

        // attach the cosmetics feature to every player renderer
        net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback.EVENT.register(
                (type, renderer, helper, ctx) -> {
                    // Only renderers that are class_1007 get a CosmeticsFeature. Every other
                    // living-entity renderer is left unchanged.
                    if (renderer instanceof net.minecraft.class_1007 pr) {
                        helper.register(new dev.aurora.model.CosmeticsFeature(pr));
                    }
                });

        // All bindings share the class_3675.class_307.field_1668 input type and the
        // "category.aurora" category. Only the default key differs: right shift, H and J here.
        openGui = KeyBindingHelper.registerKeyBinding(new class_304("key.aurora.gui",
                class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, "category.aurora"));
        swordAnimation = KeyBindingHelper.registerKeyBinding(new class_304("key.aurora.sword_animation",
                class_3675.class_307.field_1668, GLFW.GLFW_KEY_H, "category.aurora"));
        emoteWheel = KeyBindingHelper.registerKeyBinding(new class_304("key.aurora.emotes",
                class_3675.class_307.field_1668, GLFW.GLFW_KEY_J, "category.aurora"));
        // media controls; previous and play/pause start unbound
        nextSong = KeyBindingHelper.registerKeyBinding(new class_304("key.aurora.next_song",
                class_3675.class_307.field_1668, GLFW.GLFW_KEY_F6, "category.aurora"));
        previousSong = KeyBindingHelper.registerKeyBinding(new class_304("key.aurora.previous_song",
                class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), "category.aurora"));
        playPause = KeyBindingHelper.registerKeyBinding(new class_304("key.aurora.play_pause",
                class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), "category.aurora"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop keeps running while method_1436 returns true, so every press recorded since
            // the last tick is consumed in this tick.
            while (openGui.method_1436()) {
                // The GUI screen is set only when client.field_1755 is null.
                if (client.field_1755 == null) client.method_1507(new ClickGuiScreen());
            }
            while (swordAnimation.method_1436()) ModuleManager.SWORD_ANIMATION.trigger();
            while (emoteWheel.method_1436()) {
                // Unlike the GUI key, the emote wheel also needs client.field_1724 to be non-null
                // before its screen is set.
                if (client.field_1755 == null && client.field_1724 != null) client.method_1507(new EmoteWheelScreen());
            }
            while (nextSong.method_1436()) dev.aurora.hud.SpotifyWatcher.mediaKey(dev.aurora.hud.SpotifyWatcher.KEY_NEXT);
            while (previousSong.method_1436()) dev.aurora.hud.SpotifyWatcher.mediaKey(dev.aurora.hud.SpotifyWatcher.KEY_PREVIOUS);
            while (playPause.method_1436()) dev.aurora.hud.SpotifyWatcher.mediaKey(dev.aurora.hud.SpotifyWatcher.KEY_PLAY_PAUSE);
            // These run on every tick, whether or not any key was pressed, and always after the
            // key bindings have been handled.
            dev.aurora.license.License.tick();
            ModuleManager.tick();
            dev.aurora.fx.EffectManager.tick();
        });
        // EffectManager is hooked into rendering twice. renderWorld runs in the last world-render
        // stage and renderHud runs with the HUD.
        WorldRenderEvents.LAST.register(dev.aurora.fx.EffectManager::renderWorld);
        HudRenderCallback.EVENT.register(dev.aurora.fx.EffectManager::renderHud);
        // the Session HUD counts from joining a world or server
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> dev.aurora.hud.Stats.resetSession());

        // persist settings when the client stops
        ClientLifecycleEvents.CLIENT_STOPPING.register(c -> dev.aurora.config.ConfigManager.save());
    }
}
