package dev.aurora;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start example, run as the README starts it, in a JVM of its own. */
public class StartTest {
    /** Runs the start example on a config dir; returns the config it wrote on stop. */
    public static JsonObject run(Path config) throws Exception {
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfabric.configDir=" + config, "-cp", System.getProperty("java.class.path"), "standin.Game")
                .redirectErrorStream(true).start();
        String out = new String(run.getInputStream().readAllBytes());
        assertEquals(0, run.waitFor(), out);
        return JsonParser.parseString(Files.readString(config.resolve("aurora-visuals.json"))).getAsJsonObject();
    }

    @Test
    void exampleRunWritesTheConfig(@TempDir Path config) throws Exception {
        JsonObject saved = run(config);
        assertEquals("watermark", saved.getAsJsonArray("hud").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(40, saved.getAsJsonObject("modules").size());
        assertTrue(saved.getAsJsonObject("modules").has("ClickGUI"));
    }
}
