/*
 * The start example: it plays the host game's part for this mod and no more. It reads fabric.mod.json,
 * creates each client entrypoint and calls onInitializeClient, fires the registration callbacks, sets up
 * a client world with the local player, runs ticks and frames firing the Fabric events, then stops.
 * Everything it starts is the mod's real code; the game itself is the stand-in under stubs/.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public final class Game {
    public static final class_310 CLIENT = class_310.method_1551();
    public static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    /** Every chat line the client commands answered. */
    public static final List<String> CHAT = new ArrayList<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
        public void sendFeedback(class_2561 message) { CHAT.add(message.getString()); }
        public void sendError(class_2561 message) { CHAT.add(message.getString()); }
    };
    private static boolean started;

    private Game() {}

    public static void main(String[] args) {
        start();
        world();
        for (int i = 0; i < 40; i++) {
            tick();
            frame();
        }
        stop();
        System.out.println("Aurora Visuals ran 40 ticks and frames; config written to " + System.getProperty("fabric.configDir", "config"));
    }

    /** Loads the mod once: its client entrypoints, then the command and feature renderer registrations. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        try (var in = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
            for (var entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ClientModInitializer init = (ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
                init.onInitializeClient();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(COMMANDS, null);
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097,
                CLIENT.method_1561().playerRenderer, f -> CLIENT.method_1561().playerRenderer.features.add(cast(f)), null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    /** Joins a fresh client world (JOIN) with the local player standing at (0, 64, 0). */
    public static class_746 world() {
        class_638 world = new class_638();
        class_746 player = new class_746(world, new GameProfile(UUID.randomUUID(), CLIENT.method_1548().method_1676()));
        player.method_5808(0, 64, 0, 0, 0);
        world.method_53875(player);
        CLIENT.field_1687 = world;
        CLIENT.field_1724 = player;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(CLIENT.method_1562(), null, CLIENT);
        return player;
    }

    /** One client tick, then END_CLIENT_TICK. */
    public static void tick() {
        CLIENT.method_1574();
        CLIENT.field_1713.method_3057();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    /** One frame: the world's LAST event, the HUD, then the open screen. Returns the GUI draw context. */
    public static class_332 frame() {
        class_9779 counter = ignoreFreeze -> 0.5f;
        class_4184 camera = CLIENT.field_1773.method_19418();
        if (CLIENT.field_1724 != null) camera.update(CLIENT.field_1724);
        if (CLIENT.field_1687 != null) {
            WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext() {
                public class_4184 camera() { return camera; }
                public class_9779 tickCounter() { return counter; }
            });
        }
        class_332 context = new class_332(CLIENT, new class_4597.class_4598());
        HudRenderCallback.EVENT.invoker().onHudRender(context, counter);
        if (CLIENT.field_1755 != null) CLIENT.field_1755.method_25394(context, (int) CLIENT.field_1729.x, (int) CLIENT.field_1729.y, 0.5f);
        return context;
    }

    /** Stops the client: CLIENT_STOPPING. */
    public static void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(CLIENT);
    }

    /** A chat command, without its slash. */
    public static void command(String line) {
        try {
            COMMANDS.execute(line, SOURCE);
        } catch (Exception e) {
            CHAT.add(e.getMessage());
        }
    }

    /** Presses and releases a key (GLFW code). */
    public static void key(int key) {
        CLIENT.field_1774.method_1466(0, 1, new class_11908(key, 0, 0));
        CLIENT.field_1774.method_1466(0, 0, new class_11908(key, 0, 0));
    }

    /** Types text into the open screen. */
    public static void type(String text) {
        text.codePoints().forEach(c -> CLIENT.field_1774.method_1457(0, new class_11905(c, 0)));
    }

    /** Clicks a mouse button at a place of the scaled screen. */
    public static void click(double x, double y, int button) {
        CLIENT.field_1729.move(x, y, -1);
        CLIENT.field_1729.method_1601(0, button, 1, 0);
        CLIENT.field_1729.method_1601(0, button, 0, 0);
    }
}
