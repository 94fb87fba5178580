/*
 * Holds the registry from type keys to factories, in insertion order, and the live element list
 * that the editor mutates and in-game rendering walks. create looks up a factory and yields null
 * for unknown keys; label, load and the editor build on it. save and load round-trip the list as a
 * JSON array, and load also marks that a layout was read so defaults adds the watermark only on a
 * first run.
 */
package dev.aurora.hud;

import dev.aurora.hud.elements.ArmorHud;
import dev.aurora.hud.elements.InfoHud;
import dev.aurora.hud.elements.KeystrokesHud;
import dev.aurora.hud.elements.ModuleListHud;
import dev.aurora.hud.elements.PotionsHud;
import dev.aurora.hud.elements.ServerHud;
import dev.aurora.hud.elements.SpotifyHud;
import dev.aurora.hud.elements.TargetHud;
import dev.aurora.hud.elements.WatermarkHud;
import dev.aurora.license.License;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Rejestr typów elementów, lista aktualnych elementów, renderowanie.
 */
public final class HudManager {
    /**
     * Each factory takes (x, y); keys are what save stores and what the add menu lists, in this
     * order.
     */
    public static final Map<String, BiFunction<Float, Float, HudElement>> TYPES = new LinkedHashMap<>();
    /**
     * List order is draw order, so later elements appear on top; the editor hit-tests from the end
     * for that reason.
     */
    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    static {
        TYPES.put("watermark", WatermarkHud::new);
        TYPES.put("server", ServerHud::new);
        TYPES.put("modules", ModuleListHud::new);
        TYPES.put("potions", PotionsHud::new);
        TYPES.put("spotify", SpotifyHud::new);
        TYPES.put("keystrokes", KeystrokesHud::new);
        TYPES.put("target", TargetHud::new);
        TYPES.put("armor", ArmorHud::new);
        // These four keys share InfoHud and differ only in kind.
        TYPES.put("cps", (x, y) -> new InfoHud(InfoHud.Kind.CPS, x, y));
        TYPES.put("coords", (x, y) -> new InfoHud(InfoHud.Kind.COORDS, x, y));
        TYPES.put("speed", (x, y) -> new InfoHud(InfoHud.Kind.SPEED, x, y));
        TYPES.put("session", (x, y) -> new InfoHud(InfoHud.Kind.SESSION, x, y));
    }

    private HudManager() {}

    public static HudElement create(String type, float x, float y) {
        BiFunction<Float, Float, HudElement> factory = TYPES.get(type);
        return factory == null ? null : factory.apply(x, y);
    }

    /** Nazwa elementu danego typu (potrzebna przed dodaniem). */
    public static String label(String type) {
        // Builds a throwaway instance just to read its label; an unknown key is returned
        // unchanged.
        HudElement e = create(type, 0, 0);
        return e == null ? type : e.label();
    }

    public static boolean has(String type) {
        return ELEMENTS.stream().anyMatch(e -> e.type.equals(type));
    }

    /**
     * Set by load even for an empty array, so a layout the user emptied is not refilled by
     * defaults.
     */
    private static boolean loaded;

    /** Domyślny układ pierwszego uruchomienia. */
    public static void defaults() {
        if (!loaded && ELEMENTS.isEmpty()) {
            ELEMENTS.add(new WatermarkHud(6f, 6f));
        }
    }

    public static void render(class_332 ctx, float delta) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        // Nothing is drawn while the editor is the current screen, because the editor draws its
        // own previews.
        if (mc.field_1690.field_1842 || mc.field_1755 instanceof HudEditorScreen || mc.field_1755 instanceof net.minecraft.class_408) return;
        if (mc.method_53526().method_53536()) return;
        for (HudElement e : ELEMENTS) {
            // Clamps against the context's size every frame, writing the corrected position back.
            clamp(e, ctx.method_51421(), ctx.method_51443());
            // elementy premium nie renderują się bez licencji
            if (License.locksHud(e.type)) continue;
            e.draw(ctx, delta, false);
        }
    }

    /** Przysuń element z powrotem na ekran. */
    public static void clamp(HudElement e, int screenW, int screenH) {
        // min before max: screen 400, w 60, x 380 gives 340; an element wider than the screen ends
        // at 0.
        e.x = Math.max(0, Math.min(e.x, screenW - e.w()));
        e.y = Math.max(0, Math.min(e.y, screenH - e.h()));
    }

    public static com.google.gson.JsonArray save() {
        com.google.gson.JsonArray arr = new com.google.gson.JsonArray();
        for (HudElement e : ELEMENTS) arr.add(e.save());
        return arr;
    }

    public static void load(com.google.gson.JsonArray arr) {
        // Replaces the whole list rather than merging.
        ELEMENTS.clear();
        loaded = true;
        for (com.google.gson.JsonElement el : arr) {
            com.google.gson.JsonObject o = el.getAsJsonObject();
            HudElement e = create(o.get("type").getAsString(), o.get("x").getAsFloat(), o.get("y").getAsFloat());
            // Entries with an unregistered type are skipped.
            if (e == null) continue;
            // Scale is clamped here but not rounded as setScale does; position is kept as saved
            // and corrected at render time.
            if (o.has("scale")) e.scale = Math.max(HudElement.MIN_SCALE, Math.min(HudElement.MAX_SCALE, o.get("scale").getAsFloat()));
            e.loadExtra(o);
            ELEMENTS.add(e);
        }
    }

    public static void openEditor(class_437 parent) {
        // Always opens the non-overlay editor on top of the given parent.
        net.minecraft.class_310.method_1551().method_1507(new HudEditorScreen(parent));
    }
}
