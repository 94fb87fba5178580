package dev.aurora;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start example, run as the README starts it, in a JVM of its own. */
class StartTest {
    @Test
    void exampleRunWritesTheConfig(@TempDir Path config) throws Exception {
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfabric.configDir=" + config, "-cp", System.getProperty("java.class.path"), "standin.Game")
                .redirectErrorStream(true).start();
        String out = new String(run.getInputStream().readAllBytes());
        assertEquals(0, run.waitFor(), out);
        var saved = JsonParser.parseString(Files.readString(config.resolve("aurora-visuals.json"))).getAsJsonObject();
        assertEquals("watermark", saved.getAsJsonArray("hud").get(0).getAsJsonObject().get("type").getAsString());
        assertTrue(saved.getAsJsonObject("modules").has("Click GUI") || saved.getAsJsonObject("modules").size() == 40);
    }
}
