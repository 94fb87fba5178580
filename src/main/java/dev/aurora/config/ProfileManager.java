/*
 * Manages named profiles as separate JSON files under config/aurora-visuals/configs, each holding
 * the output of ConfigManager.snapshot, and converts them to and from text codes. list scans the
 * directory newest first, and save cleans the name and writes the current snapshot. load applies a
 * profile and then calls ConfigManager.save, so the profile also becomes the startup config.
 * shareCode turns a profile into PREFIX followed by URL-safe, unpadded Base64 of the gzipped
 * compact JSON; importCode reverses this and writes the result as a new "import N" profile.
 * Failures are logged and returned as false or null rather than thrown.
 */
package dev.aurora.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.aurora.AuroraClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Named config profiles: each profile is a JSON snapshot from
 * {@link ConfigManager#snapshot()} stored under config/aurora-visuals/configs,
 * plus shareable "AURORA3:" codes.
 */
public final class ProfileManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path DIR = FabricLoader.getInstance().getConfigDir()
            .resolve("aurora-visuals").resolve("configs");
    /**
     * importCode rejects any text that does not start with this prefix.
     */
    public static final String PREFIX = "AURORA3:";
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("dd.MM HH:mm").withZone(ZoneId.systemDefault());

    public record Profile(String name, Path file, long modified) {
        /**
         * Formatted as day.month hours:minutes in the system zone; a profile whose time could not
         * be read shows time zero.
         */
        public String date() { return DATE.format(Instant.ofEpochMilli(modified)); }
    }

    private ProfileManager() {}

    public static List<Profile> list() {
        List<Profile> out = new ArrayList<>();
        // A missing directory yields an empty list rather than an error.
        if (!Files.isDirectory(DIR)) return out;
        try (Stream<Path> files = Files.list(DIR)) {
            files.filter(p -> p.getFileName().toString().endsWith(".json"))
                    .forEach(p -> {
                        String file = p.getFileName().toString();
                        long time = 0;
                        // An unreadable timestamp stays 0, so that profile sorts last.
                        try { time = Files.getLastModifiedTime(p).toMillis(); } catch (IOException ignored) {}
                        // The five characters of ".json" are cut off, so "config 2.json" becomes
                        // profile "config 2".
                        out.add(new Profile(file.substring(0, file.length() - 5), p, time));
                    });
        } catch (IOException e) {
            AuroraClient.LOGGER.error("Could not list configs", e);
        }
        // Newest first.
        out.sort(Comparator.comparingLong(Profile::modified).reversed());
        return out;
    }

    /** Strips filesystem-hostile characters from a profile name. */
    public static String clean(String name) {
        // Keeps letters and digits of any script plus space, underscore and hyphen, then trims;
        // for example "my/cfg!" becomes "mycfg".
        String s = name.replaceAll("[^\\p{L}\\p{N} _-]", "").trim();
        // An empty result falls back to "config", and longer names are cut to 24 characters.
        return s.isEmpty() ? "config" : (s.length() > 24 ? s.substring(0, 24) : s);
    }

    /** "config 1", "config 2", ... skipping names already taken. */
    public static String nextName() {
        List<Profile> all = list();
        int i = 1;
        while (true) {
            String n = "config " + i;
            // The comparison ignores case, so with "config 1" and "Config 2" taken this returns
            // "config 3".
            if (all.stream().noneMatch(p -> p.name().equalsIgnoreCase(n))) return n;
            i++;
        }
    }

    public static boolean save(String name) {
        // The file is saved under the cleaned name, and a profile whose cleaned name already
        // exists is overwritten.
        return write(clean(name), ConfigManager.snapshot());
    }

    private static boolean write(String name, JsonObject data) {
        try {
            Files.createDirectories(DIR);
            Files.writeString(DIR.resolve(name + ".json"), GSON.toJson(data));
            return true;
        } catch (IOException e) {
            AuroraClient.LOGGER.error("Could not save config " + name, e);
            return false;
        }
    }

    public static boolean load(Profile profile) {
        try {
            // No "modules" check is made here; apply skips any parts that are absent.
            ConfigManager.apply(JsonParser.parseString(Files.readString(profile.file)).getAsJsonObject());
            ConfigManager.save(); // also make it the startup config
            return true;
        } catch (Exception e) {
            AuroraClient.LOGGER.error("Could not load config " + profile.name(), e);
            return false;
        }
    }

    public static boolean delete(Profile profile) {
        // Returns false when the file was already gone.
        try { return Files.deleteIfExists(profile.file); }
        catch (IOException e) {
            AuroraClient.LOGGER.error("Could not delete config " + profile.name(), e);
            return false;
        }
    }

    /** A shareable "AURORA3:" code for an existing profile, or null on failure. */
    public static String shareCode(Profile profile) {
        try {
            // Parsing and re-serialising drops the pretty-print whitespace, which shortens the
            // code, and fails early on a file that is not valid JSON.
            String json = JsonParser.parseString(Files.readString(profile.file)).toString();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The stream must close before toByteArray so the gzip trailer is written; otherwise
            // the data would be cut short.
            try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                gz.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // The URL-safe alphabet without padding matches the URL decoder used in importCode,
            // which accepts unpadded input.
            return PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.toByteArray());
        } catch (Exception e) {
            AuroraClient.LOGGER.error("Could not export config " + profile.name(), e);
            return null;
        }
    }

    /** Imports an "AURORA3:" code as a new profile; returns its name, or null. */
    public static String importCode(String code) {
        if (code == null) return null;
        // Trimming removes whitespace picked up when the code is copied and pasted.
        code = code.trim();
        if (!code.startsWith(PREFIX)) return null;
        try {
            // Bad Base64, bad gzip or JSON that is not an object all throw into the catch below,
            // which returns null without logging.
            byte[] data = Base64.getUrlDecoder().decode(code.substring(PREFIX.length()));
            String json;
            try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
                json = new String(gz.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            // Anything without a top-level "modules" object is refused.
            if (!obj.has("modules")) return null; // not an Aurora snapshot
            int n = 1;
            while (Files.exists(DIR.resolve("import " + n + ".json"))) n++;
            String name = "import " + n;
            // The generated name needs no clean() pass before writing.
            return write(name, obj) ? name : null;
        } catch (Exception e) {
            return null;
        }
    }
}
