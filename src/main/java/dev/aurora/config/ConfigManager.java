/*
 * Saves and restores client state as pretty-printed JSON in one file in the Fabric config
 * directory. snapshot builds the shareable part: each module's enabled flag and settings, keyed by
 * name, plus the HUD data from HudManager.save. apply writes such an object back onto the live
 * modules. save adds panel layout under "panels" and writes the file, while load reads it, calls
 * apply and then restores the panels. Errors are logged rather than thrown, so a failed load keeps
 * whatever was applied before the failure.
 */
package dev.aurora.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.aurora.AuroraClient;
import dev.aurora.gui.Panel;
import dev.aurora.hud.HudManager;
import dev.aurora.module.Category;
import dev.aurora.module.ModuleManager;
import dev.aurora.setting.Setting;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persists module settings, HUD layout and panel layout to
 * config/aurora-visuals.json.
 */
public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("aurora-visuals.json");

    private ConfigManager() {}

    /** Module + HUD state — everything that belongs in a shareable config. */
    public static JsonObject snapshot() {
        JsonObject root = new JsonObject();
        JsonObject modules = new JsonObject();
        for (dev.aurora.module.Module module : ModuleManager.MODULES) {
            JsonObject m = new JsonObject();
            // The flag comes from wantsEnabled(), and apply feeds it back through setEnabled.
            m.addProperty("enabled", module.wantsEnabled());
            JsonObject settings = new JsonObject();
            // Each setting serialises itself under its own name, so a later setting with the same
            // name in one module replaces the earlier key.
            for (Setting<?> setting : module.settings) settings.add(setting.name, setting.toJson());
            m.add("settings", settings);
            modules.add(module.name, m);
        }
        root.add("modules", modules);
        root.add("hud", HudManager.save());
        return root;
    }

    /** Applies module + HUD state from a snapshot; unknown names are ignored. */
    public static void apply(JsonObject root) {
        // A snapshot without "modules" still gets its HUD part applied below.
        JsonObject modules = root.has("modules") ? root.getAsJsonObject("modules") : new JsonObject();
        for (dev.aurora.module.Module module : ModuleManager.MODULES) {
            // Modules absent from the JSON keep their current state, and JSON keys that match no
            // module are never read.
            if (!modules.has(module.name)) continue;
            JsonObject m = modules.getAsJsonObject(module.name);
            if (m.has("settings")) {
                JsonObject settings = m.getAsJsonObject("settings");
                for (Setting<?> setting : module.settings) {
                    JsonElement value = settings.get(setting.name);
                    // Settings missing from the JSON keep their current value.
                    if (value != null) setting.fromJson(value);
                }
            }
            // Settings are applied before the enabled flag, so setEnabled runs with the loaded
            // values already in place.
            if (m.has("enabled")) module.setEnabled(m.get("enabled").getAsBoolean());
        }
        if (root.has("hud")) HudManager.load(root.getAsJsonArray("hud"));
    }

    public static void save() {
        JsonObject root = snapshot();
        // Panel layout is added only here, not in snapshot, so profiles and share codes carry no
        // panel positions.
        JsonObject panels = new JsonObject();
        for (Panel panel : Panel.PANELS.values()) {
            JsonObject p = new JsonObject();
            p.addProperty("x", panel.x);
            p.addProperty("y", panel.y);
            p.addProperty("open", panel.open);
            p.addProperty("placed", panel.userPlaced);
            // Keyed by the enum constant name, which is what load looks up through
            // Category.values().
            panels.add(panel.category.name(), p);
        }
        root.add("panels", panels);

        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(root));
        } catch (IOException e) {
            AuroraClient.LOGGER.error("Could not save config", e);
        }
    }

    public static void load() {
        // On first run there is no file and every value keeps its default.
        if (!Files.exists(FILE)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
            // apply runs first, so modules and HUD are restored even if panel parsing later
            // throws.
            apply(root);
            JsonObject panels = root.has("panels") ? root.getAsJsonObject("panels") : new JsonObject();

            for (Category category : Category.values()) {
                if (!panels.has(category.name())) continue;
                JsonObject p = panels.getAsJsonObject(category.name());
                Panel panel = Panel.of(category);
                // x, y and open are required; a missing one throws into the catch below, and
                // panels handled earlier stay set.
                panel.x = p.get("x").getAsInt();
                panel.y = p.get("y").getAsInt();
                panel.open = p.get("open").getAsBoolean();
                // Files written without "placed" count as user-placed.
                panel.userPlaced = !p.has("placed") || p.get("placed").getAsBoolean();
                // The open animation is set to its end state so a restored panel does not animate
                // on startup.
                panel.openAnim = panel.open ? 1f : 0f;
            }
        } catch (Exception e) {
            AuroraClient.LOGGER.error("Could not load config, using defaults", e);
        }
    }
}
