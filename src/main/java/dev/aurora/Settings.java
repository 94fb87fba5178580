/*
 * Keeps every visual setting as a double in one id-keyed map, described by a registry of specs
 * that the static initializer builds in display order. Writes from put, load and fromJson pass
 * through set, which clamps each value to its spec's range and rounds choice settings to whole
 * indices. Readers use get, f, on and active, and colors are stored as three hidden hue,
 * saturation and brightness numbers that color packs into an opaque ARGB int. Persistence writes
 * the whole map as JSON through a temporary file, and loading first resets to defaults and then
 * applies the keys it recognizes. Profiles, shared text, presets and reset all reuse defaults, put
 * and save.
 */
package dev.aurora;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Only static members, so all state is shared across the game session.
 */
public final class Settings {
    /**
     * One setting's metadata: min and max bound stored values, initial is the default, and choices
     * is null for plain numbers, the label list for choice settings (the value is the label
     * index), or the COLOR marker for color pickers.
     */
    public record Spec(String id, String group, String label, String help, double min, double max, double initial, String[] choices) {
        /**
         * True only for specs whose two labels begin with "Off", which is exactly what b creates;
         * other two-choice settings do not count.
         */
        public boolean toggle() { return choices != null && choices.length == 2 && choices[0].equals("Off"); }
        /**
         * Choice settings show the label at the truncated index. Numbers with max above 10 show no
         * decimals and others show two, so time 6000 prints "6000" and blurStrength 0.3 prints
         * "0.30". Locale.ROOT keeps the period as the decimal separator.
         */
        public String display(double v) { return choices != null ? choices[(int) v] : max > 10 ? String.format(Locale.ROOT, "%.0f", v) : String.format(Locale.ROOT, "%.2f", v); }
    }
    /**
     * Registration order is kept here; defaults, load, fromJson, put and spec all walk this list.
     */
    public static final List<Spec> SPECS = new ArrayList<>();
    /**
     * Registers a plain numeric setting with no choice labels.
     */
    private static void n(String id, String g, String label, String help, double min, double max, double initial) { SPECS.add(new Spec(id, g, label, help, min, max, initial, null)); }
    /**
     * The range runs from 0 to the last label index, so blurSamples with three labels spans 0..2
     * and its initial 1 means "9 samples".
     */
    private static void e(String id, String g, String label, String help, int initial, String... choices) { SPECS.add(new Spec(id, g, label, help, 0, choices.length - 1, initial, choices)); }
    /**
     * Booleans are two-label choices stored as 0 or 1.
     */
    private static void b(String id, String g, String label, String help, boolean on) { e(id, g, label, help, on ? 1 : 0, "Off", "On"); }
    /**
     * isColor compares against this exact array instance, so only specs made by col are colors;
     * another array with the same text would not match.
     */
    public static final String[] COLOR = {"#color"};
    /**
     * Group name given to helper values with no visible control of their own, such as color
     * components and panel position.
     */
    public static final String HIDDEN = "#hidden";

    static {
        // The order of calls here fixes SPECS order, which is also the order of the groups and
        // controls in the registry.
        b("blur", "Motion blur", "Motion blur", "Directional camera blur; bypassed in menus and while stationary.", false);
        n("blurStrength", "Motion blur", "Shutter strength", "Scales blur from camera rotation.", 0, 1, .3);
        n("blurLimit", "Motion blur", "Maximum streak", "Clamps the blur radius as a fraction of the screen.", 0, .08, .025);
        e("blurSamples", "Motion blur", "Sample quality", "More samples make smoother streaks at a higher GPU cost.", 1, "5 samples", "9 samples", "13 samples");
        n("blurDeadzone", "Motion blur", "Motion threshold", "Small camera movements below this angle stay sharp.", 0, 2, .1);
        n("blurResponse", "Motion blur", "Response speed", "How quickly blur follows changes in camera motion.", .1, 1, .65);
        n("blurCenter", "Motion blur", "Center protection", "Keeps the area around the crosshair sharper.", 0, 1, .65);
        b("grade", "Vibrance", "Color grading", "Enable vibrance, saturation, temperature and contrast.", true);
        n("vibrance", "Vibrance", "Vibrance", "Boosts muted colors while preserving saturated colors.", -.5, 1, .12);
        n("saturation", "Vibrance", "Saturation", "Global color intensity.", 0, 2, 1);
        n("contrast", "Vibrance", "Contrast", "Contrast around middle gray.", .5, 1.7, 1.02);
        n("temperature", "Vibrance", "Temperature", "Cool blue to warm amber.", -1, 1, 0);
        n("tint", "Vibrance", "Tint", "Green to magenta balance.", -1, 1, 0);
        n("redGain", "Vibrance", "Red gain", "Fine adjustment for the red channel.", .5, 1.5, 1);
        n("greenGain", "Vibrance", "Green gain", "Fine adjustment for the green channel.", .5, 1.5, 1);
        n("blueGain", "Vibrance", "Blue gain", "Fine adjustment for the blue channel.", .5, 1.5, 1);
        b("ambience", "Ambience", "Custom ambience", "Overrides visual time and weather locally.", false);
        // Range 0..23999 ticks; because max exceeds 10 it displays as a whole number.
        n("time", "Ambience", "Time of day", "Visual time in Minecraft ticks; server time stays unchanged.", 0, 23999, 6000);
        n("rain", "Ambience", "Rain intensity", "Local rain appearance from clear to heavy.", 0, 1, 0);
        n("thunder", "Ambience", "Thunder mood", "Local thunder darkening.", 0, 1, 0);
        n("stars", "Ambience", "Star intensity", "Multiplier for visible stars.", 0, 3, 1);
        b("sunset", "Ambience", "Sunrise glow", "Show the vanilla sunrise and sunset halo.", true);
        b("sky", "Sky color", "Custom sky", "Blend a chosen color into the overworld sky.", false);
        // Creates skyColor plus hidden skyHue, skySat and skyValue with defaults 225, 0.45 and
        // 0.85; the toggle id "sky" above stays distinct.
        col("sky", "Sky color", "Sky color", "Pick the tint blended into the sky.", 225, .45, .85);
        n("skyMix", "Sky color", "Blend strength", "Mix between the natural sky and your tint.", 0, 1, .7);
        b("skyNight", "Sky color", "Follow daylight", "Dim the custom sky naturally at night.", true);
        b("light", "Brightness", "Exposure controls", "Enable the exposure and tone controls below.", false);
        n("exposure", "Brightness", "Exposure", "Exposure in photographic stops.", -2, 2, 0);
        n("gamma", "Brightness", "Midtone gamma", "Lift or darken midtones without changing geometry.", .5, 2, 1);
        n("shadows", "Brightness", "Shadow lift", "Gentle lift for dark colors.", 0, .15, 0);
        n("highlights", "Brightness", "Highlight rolloff", "Softens bright highlights.", 0, 1, 0);
        b("fog", "Fog color", "Custom fog", "Tint distance fog while keeping underwater and lava fog intact.", false);
        col("fog", "Fog color", "Fog color", "Pick the tint blended into distance fog.", 245, .25, .7);
        n("fogMix", "Fog color", "Blend strength", "Blend into the natural fog color.", 0, 1, .6);
        b("debris", "Floating debris", "Floating debris", "Spawn cosmetic particles locally around the camera.", false);
        // Stored as index 0..9; presets use 6 for Stardust and 9 for Wisps.
        e("debrisType", "Floating debris", "Particle style", "Each style has its own sprite and natural movement.", 0, "Fireflies", "Snow", "Ash", "Spores", "Petals", "Sparks", "Stardust", "Embers", "Bubbles", "Wisps");
        e("material", "Floating debris", "Material", "Neon is full-bright; soft and solid use world lighting.", 2, "Soft", "Solid", "Neon");
        e("colorMode", "Floating debris", "Color mode", "Solid, fade between two colors, rainbow cycle, or a random mix.", 0, "Solid", "Gradient", "Rainbow", "Random mix");
        col("debris", "Floating debris", "Primary color", "Main particle color.", 195, .75, 1);
        col("debris2", "Floating debris", "Secondary color", "End color for Gradient and Random mix modes.", 265, .8, 1);
        n("hueVariance", "Floating debris", "Hue variance", "Random hue offset per particle, in degrees.", 0, 90, 8);
        n("rainbowSpeed", "Floating debris", "Rainbow speed", "How fast Rainbow mode cycles through hues.", 0, 3, .6);
        n("size", "Floating debris", "Particle size", "Scale of particle billboards.", .02, .4, .075);
        n("sizeVariance", "Floating debris", "Size variance", "Random size spread between particles.", 0, 1, .4);
        n("opacity", "Floating debris", "Opacity", "Maximum particle opacity; ends fade smoothly.", .05, 1, .85);
        n("halo", "Floating debris", "Glow halo", "Soft glow sprite behind each particle. Zero disables it.", 0, 1, .35);
        n("haloSize", "Floating debris", "Halo size", "Halo size relative to the particle.", 1.5, 6, 3);
        n("twinkle", "Floating debris", "Twinkle", "Random flicker in brightness.", 0, 1, .35);
        n("pulse", "Floating debris", "Size pulse", "Gentle breathing of particle size.", 0, 1, .2);
        n("fadeIn", "Floating debris", "Fade in", "Fraction of life spent fading in.", .01, .5, .15);
        n("fadeOut", "Floating debris", "Fade out", "Fraction of life spent fading out.", .01, .8, .3);
        e("motionMode", "Debris motion", "Motion", "Movement pattern for all particles.", 0, "Natural", "Orbit", "Vortex", "Rise", "Fall", "Follow");
        e("spawnShape", "Debris motion", "Spawn shape", "Where new particles appear around you.", 0, "Around", "Above", "Ring", "Sphere");
        n("density", "Debris motion", "Spawn rate", "Particles per second; bounded by the particle limit.", 0, 120, 16);
        n("particleCap", "Debris motion", "Particle limit", "Hard cap for Aurora debris particles.", 16, 1024, 160);
        n("radius", "Debris motion", "Spawn radius", "Horizontal distance around the player in blocks.", 2, 32, 10);
        n("height", "Debris motion", "Vertical spread", "Height of the particle field in blocks.", 1, 16, 5);
        n("speed", "Debris motion", "Drift speed", "Multiplier for particle motion.", 0, 3, .7);
        n("wind", "Debris motion", "Wind", "Horizontal drift along the X axis.", -1, 1, .15);
        n("swirl", "Debris motion", "Swirl", "Oscillating side-to-side movement.", 0, 1, .35);
        n("turbulence", "Debris motion", "Turbulence", "Organic, noise-like wandering.", 0, 1, .3);
        n("gravity", "Debris motion", "Gravity", "Positive pulls down, negative lifts up.", -1, 1, 0);
        n("spin", "Debris motion", "Spin", "Sprite rotation speed.", 0, 3, .5);
        n("lifetime", "Debris motion", "Lifetime", "Maximum duration in seconds.", 1, 30, 7);
        b("outdoors", "Debris motion", "Only outdoors", "Only spawn where there is open sky.", true);
        b("adaptive", "Debris motion", "Adaptive density", "Reduce spawning when FPS falls below the target.", true);
        n("targetFps", "Debris motion", "FPS target", "Adaptive particles target this minimum frame rate.", 30, 240, 60);
        b("trail", "Debris trail", "Particle trails", "Each debris particle leaves a glowing trail.", false);
        e("trailShape", "Debris trail", "Trail sprite", "Sprite used for trail segments.", 0, "Soft glow", "Match particle", "Spark", "Stardust");
        e("trailColorMode", "Debris trail", "Trail color", "Where the trail color comes from.", 0, "Match particle", "Custom", "Gradient", "Rainbow");
        col("trail", "Debris trail", "Trail color", "Trail start color (Custom and Gradient).", 200, .7, 1);
        col("trail2", "Debris trail", "Trail end color", "Trail end color (Gradient).", 280, .8, 1);
        n("trailLength", "Debris trail", "Trail length", "How long each segment lives, in seconds.", .1, 3, .6);
        n("trailDensity", "Debris trail", "Smoothness", "Segments per tick; higher is a smoother ribbon.", 1, 6, 2);
        n("trailWidth", "Debris trail", "Start width", "Segment size relative to the particle.", .2, 2, .8);
        n("trailEnd", "Debris trail", "End width", "Width at the tail as a fraction of the start.", 0, 1, .1);
        n("trailOpacity", "Debris trail", "Trail opacity", "Starting opacity of the trail.", .05, 1, .6);
        n("trailFade", "Debris trail", "Fade curve", "1 fades linearly; higher fades faster.", .5, 4, 1.6);
        b("trailGlow", "Debris trail", "Full-bright trail", "Trail ignores world lighting.", true);
        n("trailCap", "Debris trail", "Segment limit", "Hard cap for trail segments (performance).", 256, 8192, 2048);
        b("ptrail", "Player trail", "Player trail", "Leave a particle trail behind you as you move.", false);
        e("ptrailShape", "Player trail", "Sprite", "Sprite used for the player trail.", 0, "Soft glow", "Fireflies", "Snow", "Sparks", "Stardust", "Petals", "Embers", "Bubbles");
        e("ptrailColorMode", "Player trail", "Color mode", "Solid color, gradient over lifetime, or rainbow.", 2, "Solid", "Gradient", "Rainbow");
        col("ptrail", "Player trail", "Trail color", "Start color.", 200, .8, 1);
        col("ptrail2", "Player trail", "Trail end color", "End color for Gradient mode.", 290, .8, 1);
        e("ptrailAnchor", "Player trail", "Anchor", "Where the trail is emitted from.", 0, "Feet", "Body", "Head", "Orbiting");
        n("ptrailRate", "Player trail", "Density", "Segments per tick while moving.", 1, 12, 4);
        n("ptrailSize", "Player trail", "Size", "Segment size.", .03, .5, .14);
        n("ptrailEnd", "Player trail", "End width", "Tail width as a fraction of the start.", 0, 1, .15);
        n("ptrailLength", "Player trail", "Length", "Segment lifetime in seconds.", .1, 4, 1.2);
        n("ptrailSpread", "Player trail", "Spread", "Random scatter in blocks.", 0, 1, .12);
        n("ptrailRise", "Player trail", "Float", "Upward drift of segments.", -1, 1, .15);
        n("ptrailOpacity", "Player trail", "Opacity", "Starting opacity.", .05, 1, .8);
        b("ptrailMoving", "Player trail", "Only while moving", "Stop emitting when you stand still.", true);
        b("ptrailFirst", "Player trail", "Show in first person", "Also emit while in first-person view.", false);
        b("extra", "Extra", "Lens effects", "Enable optional cinematic finishing effects.", false);
        n("vignette", "Extra", "Vignette", "Darken the edges subtly.", 0, 1, .15);
        n("grain", "Extra", "Film grain", "Subtle animated luminance noise.", 0, .15, 0);
        n("chromatic", "Extra", "Chromatic aberration", "Separate edge color channels in pixels.", 0, 3, 0);
        n("letterbox", "Extra", "Letterbox", "Cinematic bars as a fraction of screen height.", 0, .2, 0);
        n("sharpen", "Extra", "Sharpen", "Five-tap contrast sharpening; zero bypasses extra samples.", 0, 1, 0);
        // Master switch that active checks before any individual effect toggle.
        b("enabled", "General", "Master visuals", "Toggle all Aurora rendering effects.", true);
        b("hud", "General", "Mini status HUD", "Small Aurora indicator and FPS in the top-left corner.", false);
        b("animations", "Interface", "Interface animations", "Animate panels and control transitions.", true);
        n("animationSpeed", "Interface", "Animation speed", "Transition speed multiplier.", .5, 2, 1);
        n("uiOpacity", "Interface", "Panel opacity", "Opacity of the visual studio window.", .75, 1, .97);
        n("menuScale", "Interface", "Menu size", "Overall size of the studio window.", .5, 1, .8);
        b("dimBackground", "Interface", "Dim background", "Darken the game behind the studio.", true);
        // Panel position is kept in -1..1 and is the only state that resetAll carries over.
        n("panelX", HIDDEN, "Panel X", "", -1, 1, 0);
        n("panelY", HIDDEN, "Panel Y", "", -1, 1, 0);
        col("accent", "Interface", "Accent color", "Highlight color used throughout the studio.", 215, .78, 1);
    }
    /**
     * Empty until defaults or load runs; before that, every get returns 0, so all toggles read as
     * off.
     */
    private static final Map<String, Double> VALUES = new HashMap<>();
    /**
     * Reference comparison against the COLOR marker, not content comparison.
     */
    public static boolean isColor(Spec spec) { return spec.choices() == COLOR; }
    /**
     * Drops the five-character "Color" suffix that col appends, so "skyColor" becomes "sky", ready
     * for color(prefix). It is only meaningful for color specs.
     */
    public static String prefix(Spec spec) { return spec.id().substring(0, spec.id().length() - 5); }

    /**
     * The visible color spec has range 0..0 and always stores 0; the actual color lives in the
     * three hidden component specs registered right after it.
     */
    private static void col(String key, String group, String label, String help, double h, double s, double v) {
        SPECS.add(new Spec(key + "Color", group, label, help, 0, 0, 0, COLOR));
        n(key + "Hue", HIDDEN, label + " hue", "", 0, 360, h);
        n(key + "Sat", HIDDEN, label + " saturation", "", 0, 1, s);
        n(key + "Value", HIDDEN, label + " brightness", "", 0, 1, v);
    }

    /**
     * Main auto-saved file, aurora-studio.json, inside Fabric's config directory.
     */
    private static Path configPath() { return FabricLoader.getInstance().getConfigDir().resolve("aurora-studio.json"); }

    /**
     * Clears first so no stale ids remain, then stores each initial directly without going through
     * set.
     */
    public static void defaults() { VALUES.clear(); SPECS.forEach(spec -> VALUES.put(spec.id, spec.initial)); }
    /**
     * Unknown or not-yet-loaded ids read as 0.
     */
    public static double get(String id) { return VALUES.getOrDefault(id, 0D); }
    public static float f(String id) { return (float) get(id); }
    /**
     * Threshold 0.5 turns the stored 0/1 into a boolean and also treats any numeric value of at
     * least 0.5 as on.
     */
    public static boolean on(String id) { return get(id) >= .5D; }
    /**
     * An effect counts as active only when both the master "enabled" switch and its own toggle are
     * on.
     */
    public static boolean active(String id) { return on("enabled") && on(id); }

    /**
     * NaN or infinite input falls back to the spec default. Choice and color values are rounded
     * before clamping, so debrisType 3.6 becomes 4 and 12 becomes 9, while numeric blurLimit 0.1
     * clamps to 0.08 without rounding.
     */
    public static void set(Spec spec, double value) {
        if (!Double.isFinite(value)) value = spec.initial;
        VALUES.put(spec.id, Math.max(spec.min, Math.min(spec.max, spec.choices != null ? Math.round(value) : value)));
    }

    /**
     * Linear search by id; an unknown id is ignored silently, and nothing is saved here.
     */
    public static void put(String id, double value) { SPECS.stream().filter(s -> s.id.equals(id)).findFirst().ifPresent(s -> set(s, value)); }
    /** Flips an on/off setting and persists it. */
    public static void toggle(String id) { put(id, on(id) ? 0 : 1); save(); }
    /**
     * Reads the main config file, replacing every current value.
     */
    public static void load() { load(configPath()); }

    /**
     * Resets to defaults first, so keys missing from the file keep their initial values and a
     * failed read leaves plain defaults. A missing file counts as success. Unreadable files or
     * top-level JSON that is not an object log a warning and return false.
     */
    static boolean load(Path path) {
        defaults();
        if (!Files.exists(path)) return true;
        try {
            JsonObject json = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
            // Iterating SPECS rather than the JSON means unknown keys are ignored, and a key whose
            // value is not a number is skipped alone without aborting the rest.
            for (Spec spec : SPECS) if (json.has(spec.id)) try { set(spec, json.get(spec.id).getAsDouble()); } catch (RuntimeException ignored) {}
            return true;
        } catch (Exception exception) { Aurora.LOG.warn("Cannot read Aurora settings; using defaults", exception); return false; }
    }

    /**
     * Writes the current map to the main config file.
     */
    public static void save() { save(configPath()); }

    /** Path of a numbered profile slot inside the aurora-profiles config folder. */
    public static Path profilePath(int n) {
        // The slot number is not validated; any int forms a name, such as profile3.json.
        return FabricLoader.getInstance().getConfigDir().resolve("aurora-profiles")
                .resolve("profile" + n + ".json");
    }

    /** Config root directory. */
    public static Path configDir() { return FabricLoader.getInstance().getConfigDir(); }

    /**
     * Stores the current values; save creates the aurora-profiles folder if needed.
     */
    public static void saveProfile(int n) { save(profilePath(n)); }

    public static boolean loadProfile(int n) {
        // A missing slot returns false before anything is reset, so current values stay untouched.
        Path path = profilePath(n);
        if (!Files.exists(path)) return false;
        if (!load(path)) { load(); return false; } // an unreadable slot leaves the active look as it was
        save(); // the loaded look becomes the active auto-saved configuration
        return true;
    }

    public static boolean deleteProfile(int n) {
        // Returns false both when the slot did not exist and when deletion throws.
        try { return Files.deleteIfExists(profilePath(n)); } catch (Exception ignored) { return false; }
    }

    /** Modification time of a slot, or null when empty. */
    public static String profileInfo(int n) {
        // Returns null for a missing slot or any I/O error. The time is shown in the system time
        // zone, and month names follow the default locale of ofPattern.
        try {
            Path path = profilePath(n);
            if (!Files.exists(path)) return null;
            return DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm").format(
                    LocalDateTime.ofInstant(Files.getLastModifiedTime(path).toInstant(),
                            ZoneId.systemDefault()));
        } catch (Exception ignored) { return null; }
    }

    /** The whole look as shareable JSON text. */
    public static String toJson() { return new GsonBuilder().create().toJson(VALUES); }

    /** Applies shared settings; unknown keys are ignored, returns how many applied. */
    public static int fromJson(String json) {
        // Unlike load, this does not reset to defaults first, so settings absent from the text
        // keep their current values.
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            int applied = 0;
            // The count includes only keys matching a registered id whose value parsed as a
            // number; clamping still counts as applied.
            for (Spec spec : SPECS) if (object.has(spec.id())) try {
                set(spec, object.get(spec.id()).getAsDouble());
                applied++;
            } catch (RuntimeException ignored) {}
            // Saves only when something changed, so text with no usable keys leaves the config
            // file as it was.
            if (applied > 0) save();
            return applied;
        } catch (Exception ignored) { return 0; }
    }

    /** Restores defaults while keeping the panel position. */
    public static void resetAll() {
        // Captured before defaults wipes the map; put then restores them, clamped to -1..1.
        double x = get("panelX"), y = get("panelY");
        defaults();
        put("panelX", x);
        put("panelY", y);
        save();
    }

    /**
     * Errors are logged rather than thrown, so callers such as toggle and preset never see a
     * failure.
     */
    static void save(Path path) {
        try {
            // Makes sure the config or aurora-profiles folder exists before writing.
            Files.createDirectories(path.getParent());
            // Writing the full JSON to a sibling such as aurora-studio.json.tmp first means a
            // failed write never truncates the real file.
            Path temp = path.resolveSibling(path.getFileName() + ".tmp");
            Files.writeString(temp, new GsonBuilder().setPrettyPrinting().create().toJson(VALUES));
            try {
                // An atomic replace means readers see either the old file or the new one, never a
                // partial one.
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException exception) {
                // Falls back to a plain replacing move on file systems that cannot move
                // atomically.
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception exception) { Aurora.LOG.error("Cannot save Aurora settings", exception); }
    }

    /**
     * For prefix "sky" this reads skyHue, skySat and skyValue, giving 225, 0.45 and 0.85 by
     * default.
     */
    public static int color(String prefix) { return hsv(f(prefix + "Hue"), f(prefix + "Sat"), f(prefix + "Value")); }
    /**
     * Hue wraps into 0..1 even when negative: -90 gives -0.25, then 0.75, while 360 gives 0.
     * Saturation and brightness are clamped, and the alpha byte is forced to fully opaque.
     */
    public static int hsv(float h, float s, float v) { return 0xFF000000 | Color.HSBtoRGB(((h / 360F % 1F) + 1F) % 1F, Math.max(0, Math.min(1, s)), Math.max(0, Math.min(1, v))); }
    /**
     * Clamps t to 0..1 before blending, so callers can pass unbounded progress values.
     */
    public static int lerpColor(int a, int b, float t) { return blend(a, b, Math.max(0, Math.min(1, t))); }

    /**
     * Returns null for an unknown id.
     */
    public static Spec spec(String id) { for (Spec spec : SPECS) if (spec.id().equals(id)) return spec; return null; }

    /**
     * Mixes each RGB channel linearly and truncates toward zero, so red 255 and 0 at t 0.5 gives
     * 127. The inputs' alpha bytes are ignored and the result is always opaque.
     */
    public static int blend(int a, int b, float t) {
        return 0xFF000000
                | (int) (((a >> 16) & 255) * (1 - t) + ((b >> 16) & 255) * t) << 16
                | (int) (((a >> 8) & 255) * (1 - t) + ((b >> 8) & 255) * t) << 8
                | (int) ((a & 255) * (1 - t) + (b & 255) * t);
    }

    /**
     * Each mode starts from defaults and applies its overrides through put, so they are clamped.
     * Mode 1 warms the grade with fireflies, mode 2 is an evening look (time 13000) with Stardust
     * debris and gradient trails, mode 3 switches off grading and all particles, and mode 4 is
     * Wisps in a vortex ring with rainbow color. Any other number just restores defaults, and
     * every mode saves.
     */
    public static void preset(int mode) {
        defaults();
        if (mode == 1) { put("vibrance", .28); put("temperature", .12); put("contrast", 1.06); put("sky", 1); put("skyHue", 210); put("skyMix", .3); put("debris", 1); put("debrisType", 0); put("halo", .45); }
        if (mode == 2) { put("ambience", 1); put("time", 13000); put("sky", 1); put("skyHue", 230); put("skyMix", .45); put("fog", 1); put("fogHue", 225); put("extra", 1); put("vignette", .3); put("debris", 1); put("debrisType", 6); put("colorMode", 1); put("trail", 1); put("trailColorMode", 2); }
        if (mode == 3) { put("grade", 0); put("debris", 0); put("trail", 0); put("ptrail", 0); }
        if (mode == 4) { put("debris", 1); put("debrisType", 9); put("motionMode", 2); put("spawnShape", 2); put("colorMode", 2); put("halo", .6); put("trail", 1); put("trailColorMode", 0); put("trailLength", 1.2); put("trailDensity", 4); put("ptrail", 1); put("density", 30); }
        save();
    }
}
