package dev.aurora.module.modules;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.fx.Sky;
import dev.aurora.module.ModuleManager;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;
import dev.aurora.setting.Setting;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class SkyAndSoundsTest {

    @Test
    void nightFollowsTheClock() {
        Game.start();
        Game.world();
        Game.CLIENT.field_1687.timeOfDay = 6000;
        assertEquals(0.0f, Sky.night(), 0.01f);
        assertEquals(1.0, Sky.sunDirection(0).field_1351, 0.01, "the sun stands overhead at noon");
        Game.CLIENT.field_1687.timeOfDay = 18000;
        assertEquals(1.0f, Sky.night(), 0.01f);
    }

    private static Setting<?> setting(String name) {
        return ModuleManager.HIT_SOUND.settings.stream().filter(s -> s.name.equals(name)).findFirst().orElseThrow();
    }

    @Test
    void customHitSound(@TempDir Path config) throws Exception {
        Game.start();
        Game.world();
        Path sounds = Files.createDirectories(config.resolve("aurora-visuals").resolve("sounds"));
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        for (String name : new String[]{"b.wav", "a.wav"}) {
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), format, 800),
                    AudioFileFormat.Type.WAVE, sounds.resolve(name).toFile());
        }
        Files.writeString(sounds.resolve("c.txt"), "not a sound");
        String previous = System.getProperty("fabric.configDir");
        System.setProperty("fabric.configDir", config.toString());
        ModeSetting sound = (ModeSetting) setting("Sound");
        NumberSetting file = (NumberSetting) setting("Custom file");
        ModuleManager.HIT_SOUND.setEnabled(true);
        sound.set("Custom");
        int vanilla = Game.CLIENT.method_1483().playing.size();
        try {
            file.set(2.0);
            ModuleManager.HIT_SOUND.play();
            assertEquals(sounds.resolve("b.wav"), CustomSounds.file(file.getInt() - 1), "file 2 is the second .wav");
            file.set(3.0);
            ModuleManager.HIT_SOUND.play();
            assertNull(CustomSounds.file(file.getInt() - 1), "c.txt is no sound");
            assertEquals(vanilla, Game.CLIENT.method_1483().playing.size(), "no game sound instead");
        } finally {
            if (previous == null) System.clearProperty("fabric.configDir");
            else System.setProperty("fabric.configDir", previous);
            sound.set("Aurora");
            file.set(1.0);
            ModuleManager.HIT_SOUND.setEnabled(false);
        }
    }
}
