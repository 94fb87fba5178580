package dev.aurora.module.modules;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

import net.fabricmc.loader.api.FabricLoader;

/** Własne dźwięki: pliki .wav z config/aurora-visuals/sounds, numerowane alfabetycznie. */
final class CustomSounds {

    private CustomSounds() {
    }

    /** Plays the index-th .wav (from 0); nothing when there is no such file or no audio device. */
    static void play(int index, float volume) {
        Path file = file(index);
        if (file == null) return;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file.toFile())) {
            Clip clip = AudioSystem.getClip();
            clip.open(in);
            if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                float db = 20.0f * (float) Math.log10(Math.max(volume, 0.0001f));
                gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
            }
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP) clip.close();
            });
            clip.start();
        } catch (Exception e) {
            // Unreadable file or no sound device: stay silent.
        }
    }

    /** The index-th .wav of the sounds folder in alphabetical order, or null. */
    static Path file(int index) {
        Path dir = FabricLoader.getInstance().getConfigDir().resolve("aurora-visuals").resolve("sounds");
        try (Stream<Path> files = Files.list(dir)) {
            List<Path> wavs = files
                    .filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".wav"))
                    .sorted().toList();
            return index >= 0 && index < wavs.size() ? wavs.get(index) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
