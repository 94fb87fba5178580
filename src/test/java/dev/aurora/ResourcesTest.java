/*
 * Reads all main Java sources into one string, then uses regular expressions to pull out each
 * aurora resource the code names: textures, particle sprites, sound events, fonts, lang keys, GUI
 * icons, item models, post effects and shaders. Each name is checked against the test classpath.
 * Names put together at run time are expanded from BUILT. An identifier argument whose form no
 * rule covers is reported as unchecked, so a new kind of reference cannot go untested. Every gap
 * goes into one sorted set, and a single assertion lists them all.
 */
package dev.aurora;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Every resource the code names in the aurora namespace is on the classpath. */
class ResourcesTest {
    private static final String A = "/assets/aurora/";
    /**
     * Matches the start of an identifier built from the "aurora" namespace and a path argument,
     * with any whitespace between the two arguments.
     */
    private static final String ID = "class_2960\\.method_60655\\(\"aurora\",\\s*";
    /** Identifiers built at run time, with the values the code can give them. */
    private static final Map<String, List<String>> BUILT = Map.of(
            "textures/entity/wings_", List.of("angel", "demon", "butterfly", "fairy"),
            "hit.", List.of("neon", "glass", "laser", "bonk", "coin", "snare", "808", "slash", "tick", "kawaii"),
            "totem.", List.of("holy", "shatter", "bass", "chime", "sparkle"),
            "particle/mote", List.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
    /** Argument forms of aurora identifiers that other rules below check, or that name no file. */
    private static final Set<String> FORMS = Set.of("id", "emote.music", "\"katana\"", "\"color_boost\"",
            "\"visuals\"", "\"pipeline/visuals\"", "\"spotify_cover\"", "\"totem.\"", "\"textures/entity/wings_\"",
            "index == 10 ? \"particle/glow\" : \"particle/mote\"");
    /**
     * A TreeSet gives a sorted failure message and merges a file that is named in several places.
     */
    private final Set<String> missing = new TreeSet<>();

    /**
     * Returns capture group 1 of every match, in order, so every pattern passed in needs one
     * group.
     */
    private static List<String> find(String regex, String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    /**
     * Contents of each double-quoted literal; escaped quotes are not handled.
     */
    private static List<String> lits(String text) { return find("\"([^\"]*)\"", text); }

    /**
     * A missing resource reads as "", so text checks against it report every entry, while need
     * reports the file itself.
     */
    private static String read(String path) throws IOException {
        try (InputStream in = ResourcesTest.class.getResourceAsStream(path)) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void need(String path) {
        if (ResourcesTest.class.getResource(path) == null) missing.add(path);
    }

    /**
     * For example, a model listing "aurora:item/x" with prefix A + "textures/" and suffix ".png"
     * requires /assets/aurora/textures/item/x.png.
     */
    private void needAll(String path, String regex, String prefix, String suffix) throws IOException {
        need(path);
        for (String id : find(regex, read(path))) need(prefix + id + suffix);
    }

    @Test
    void everyNamedResourceExists() throws IOException {
        StringBuilder all = new StringBuilder();
        // Paths are relative to the working directory, so the test expects to run from the project
        // root; sorting keeps the joined text in a fixed order.
        try (Stream<Path> walk = Files.walk(Path.of("src/main/java"))) {
            for (Path p : walk.filter(f -> f.toString().endsWith(".java")).sorted().toList())
                all.append(Files.readString(p)).append('\n');
        }
        String code = all.toString();
        // The lazy group stops at the first ")" followed by ")", "," or ";". Everything from a "+"
        // onward is dropped, so "textures/entity/wings_" + kind + ".png" reduces to its leading
        // literal, which FORMS lists.
        for (String arg : find(ID + "([^;]*?)\\)[),;]", code)) {
            String form = arg.replaceAll("\\s*\\+.*", "").trim();
            if (!FORMS.contains(form) && !form.matches("\"textures/[\\w/]+\\.png\""))
                missing.add("unchecked id " + arg);
        }
        // The single-string form with "aurora:" inside the literal passes only as a literal
        // texture path, which the next step checks.
        for (String arg : find("method_60654\\(\"aurora:([^\"]*)\"", code))
            if (!arg.matches("textures/[\\w/]+\\.png")) missing.add("unchecked id aurora:" + arg);

        for (String t : find("\"(?:aurora:)?(textures/[\\w/]+\\.png)\"", code)) need(A + t);
        for (String w : BUILT.get("textures/entity/wings_")) need(A + "textures/entity/wings_" + w + ".png");

        // The glow sprite plus mote0 to mote9, each needing a PNG and an entry in the particles
        // atlas.
        Set<String> sprites = new TreeSet<>(List.of("particle/glow"));
        BUILT.get("particle/mote").forEach(i -> sprites.add("particle/mote" + i));
        String atlas = read("/assets/minecraft/atlases/particles.json");
        for (String s : sprites) {
            need(A + "textures/" + s + ".png");
            if (!atlas.contains("\"aurora:" + s + "\"")) missing.add("particle atlas entry aurora:" + s);
        }

        // A sound counts as registered if its quoted name appears anywhere in sounds.json; each
        // "aurora:" file that sounds.json lists must then exist as an .ogg.
        Set<String> sounds = new TreeSet<>(find("\"((?:ui|emote|hit|totem|execution)\\.\\w+)\"", code));
        for (String kind : List.of("hit.", "totem.")) BUILT.get(kind).forEach(s -> sounds.add(kind + s));
        String soundsJson = read(A + "sounds.json");
        for (String s : sounds) if (!soundsJson.contains("\"" + s + "\"")) missing.add("sound event " + s);
        for (String f : find("\"aurora:([\\w/.]+)\"", soundsJson)) need(A + "sounds/" + f + ".ogg");

        String fontsEnum = Files.readString(Path.of("src/main/java/dev/aurora/gui/Fonts.java"));
        // Takes the argument of each NAME("file") constant. The list returned by find is an
        // ArrayList, so the lyr_ fonts can be added to it.
        List<String> fonts = find("\\b[A-Z_]+\\(\"(\\w+)\"\\)", fontsEnum);
        fonts.addAll(find("\"(lyr_\\w+)\"", code));
        for (String f : fonts) need(A + "font/" + f + ".json");

        String lang = read(A + "lang/en_us.json");
        for (String k : find("\"((?:key|category)\\.aurora[\\w.]*)\"", code))
            if (!lang.contains("\"" + k + "\"")) missing.add("lang key " + k);

        // Takes every literal on a line that calls Gfx.icon, the third argument of button, the
        // fourth of card, Map.entry values and icons arrays.
        Set<String> icons = new TreeSet<>();
        for (String line : code.split("\n")) if (line.contains("Gfx.icon(")) icons.addAll(lits(line));
        find("button\\(g, [^,]*, ([^,]*),", code).forEach(a -> icons.addAll(lits(a)));
        find("card\\(g, [^,]*, [^,]*, ([^,]*),", code).forEach(a -> icons.addAll(lits(a)));
        find("Map\\.entry\\(\"[^\"]*\", (\"\\w+\")\\)", code).forEach(a -> icons.addAll(lits(a)));
        find("String\\[\\] icons = \\{([^}]*)\\}", code).forEach(a -> icons.addAll(lits(a)));
        icons.addAll(find("String icon\\(\\) \\{\\s*return \"(\\w+)\"", code));
        for (String i : icons) need(A + "textures/gui/icons/" + i + ".png");

        // Follows the chain from item definition to its models, then to each texture those models
        // name.
        for (String m : find("(?:field_54199,|MODEL =)\\s*" + ID + "\"([\\w/]+)\"", code)) {
            need(A + "items/" + m + ".json");
            for (String model : find("\"model\":\\s*\"aurora:([\\w/]+)\"", read(A + "items/" + m + ".json")))
                needAll(A + "models/" + model + ".json", "\"aurora:([\\w/]+)\"", A + "textures/", ".png");
        }
        // Both shader kinds that a post effect names must exist.
        for (String e : find("EFFECT = " + ID + "\"([\\w/]+)\"", code)) {
            String fx = A + "post_effect/" + e + ".json";
            needAll(fx, "\"fragment_shader\":\\s*\"aurora:([\\w/]+)\"", A + "shaders/", ".fsh");
            needAll(fx, "\"vertex_shader\":\\s*\"aurora:([\\w/]+)\"", A + "shaders/", ".vsh");
        }
        for (String s : find("withVertexShader\\(" + ID + "\"([\\w/]+)\"", code)) need(A + "shaders/" + s + ".vsh");
        for (String s : find("withFragmentShader\\(" + ID + "\"([\\w/]+)\"", code)) need(A + "shaders/" + s + ".fsh");
        for (String s : find("getResourceAsStream\\(\"(/assets/aurora/[^\"]+)\"\\)", code)) need(s);

        // Comparing with an empty set puts every missing entry in the failure message.
        assertEquals(Set.of(), missing, "resources the code names but lacks");
    }
}
