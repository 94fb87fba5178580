/*
 * Plays a sound when a hit is reported: the caller checks a target with accepts(), then calls
 * play(), which works out a combo count from the time since the last call and picks a pitch. The
 * "Sound" mode chooses among sounds under the aurora namespace, stock class_3417 events (some
 * layered two at once) or a numbered user file handed to CustomSounds. lastHit and comboCount
 * persist between calls, so every play() call counts toward the combo.
 */
package dev.aurora.module.modules;

import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1109;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Przyjemny dźwięk przy uderzeniu gracza — z combo pitch i losową wariacją.
 * Tryb Custom odtwarza wybrany plik .wav przez CustomSounds.
 */
public class HitSoundModule extends Module {

    /**
     * Each label here has its own case in play(); a label added without a case falls into the
     * silent default.
     */
    private final ModeSetting sound = add(new ModeSetting("Sound", "Dźwięk odtwarzany przy trafieniu",
            "Aurora", "Aurora", "Pop", "Thump", "Neon", "Glass", "Laser", "Bonk", "Coin", "Snare", "808",
            "Slash", "Tick", "Kawaii", "Crystal", "Bell", "Pling", "Bubble", "Orb", "Punch", "Chime", "Custom"));
    /**
     * One-based for the user; play() subtracts one before passing it to CustomSounds as an index.
     */
    private final NumberSetting customFile = add(new NumberSetting("Custom file",
            "Który plik .wav z folderu config/aurora-visuals/sounds (po kolei alfabetycznie)", 1, 1, 20, 1, ""));
    private final NumberSetting volume = add(new NumberSetting("Volume", "Głośność dźwięku trafienia", 1.0, 0.1, 2.0, 0.1, ""));
    private final NumberSetting pitch = add(new NumberSetting("Pitch", "Wysokość dźwięku", 1.0, 0.5, 2.0, 0.05, ""));
    private final BoolSetting combo = add(new BoolSetting("Combo pitch",
            "Każde kolejne szybkie trafienie brzmi trochę wyżej", true));
    private final BoolSetting variation = add(new BoolSetting("Variation",
            "Lekko losowa wysokość, żeby nie brzmiało monotonnie", true));
    private final BoolSetting playersOnly = add(new BoolSetting("Players only",
            "Dźwięk tylko przy uderzaniu graczy", true));

    public HitSoundModule() {
        super("Hit Sound", "Przyjemne dźwięki przy uderzaniu gracza", Category.PLAYER);
        // Dźwięk własny wybieramy numerem pliku — tylko dla niego ma to sens.
        customFile.setVisible(() -> sound.is("Custom"));
    }

    /**
     * Starts at 0, so the first play() sees a huge gap and begins with comboCount 0.
     */
    private long lastHit;
    private int comboCount;

    /**
     * class_1657 targets always pass; other class_1309 targets pass only when "Players only" is
     * off, and anything else is rejected.
     */
    public boolean accepts(class_1297 target) {
        if (target instanceof class_1657) return true;
        return !playersOnly.get() && target instanceof class_1309;
    }

    public void play() {
        long now = class_156.method_658();
        // Hits less than 1500 apart (treated as milliseconds) raise the count by one up to 8; a
        // longer gap resets it to 0, e.g. hits at 0, 1000, 2000 and 4000 give 0, 1, 2, 0.
        comboCount = (now - lastHit) < 1500 ? Math.min(comboCount + 1, 8) : 0;
        lastHit = now;

        float finalPitch = pitch.getFloat();
        // Adds 4.5% per combo step, so pitch 1.0 at count 4 becomes 1.18 and the cap of 8 gives at
        // most 1.36.
        if (combo.get()) finalPitch *= 1f + comboCount * 0.045f;
        // Multiplies by a random factor in [0.96, 1.04) so repeated hits are not identical.
        if (variation.get()) finalPitch *= 0.96f + ThreadLocalRandom.current().nextFloat() * 0.08f;
        float vol = volume.getFloat();

        switch (sound.get()) {
            case "Aurora" -> play(custom("hit.aurora"), finalPitch, vol * 0.8f);
            case "Pop" -> play(custom("hit.pop"), finalPitch, vol);
            case "Thump" -> play(custom("hit.punch"), finalPitch, vol);
            case "Neon", "Glass", "Laser", "Bonk", "Coin", "Snare", "808", "Slash", "Tick", "Kawaii" ->
                    play(custom("hit." + sound.get().toLowerCase(Locale.ROOT)), finalPitch, vol * 0.85f);
            // Ignores finalPitch, so combo and variation have no effect on custom files.
            case "Custom" -> CustomSounds.play(customFile.getInt() - 1, vol);
            case "Crystal" -> {
                play(class_3417.field_26980, 1.6f * finalPitch, vol);
                play(class_3417.field_26982, 1.3f * finalPitch, vol * 0.6f);
            }
            case "Bell" -> play(class_3417.field_14793.comp_349(), 1.4f * finalPitch, vol * 0.8f);
            case "Pling" -> play(class_3417.field_14622.comp_349(), 1.6f * finalPitch, vol * 0.7f);
            case "Bubble" -> {
                play(class_3417.field_15065, 1.3f * finalPitch, vol * 1.4f);
                play(class_3417.field_15197, 1.6f * finalPitch, vol * 0.4f);
            }
            case "Orb" -> play(class_3417.field_14627, 1.2f * finalPitch, vol * 0.6f);
            case "Punch" -> {
                play(class_3417.field_15047.comp_349(), 1.3f * finalPitch, vol * 0.9f);
                play(class_3417.field_15204.comp_349(), 1.8f * finalPitch, vol * 0.5f);
            }
            case "Chime" -> {
                play(class_3417.field_14725.comp_349(), 1.5f * finalPitch, vol * 0.7f);
                play(class_3417.field_18311.comp_349(), 2.0f * finalPitch, vol * 0.25f);
            }
            // Reached only by a mode value without a case above; it plays nothing.
            default -> { }
        }
    }

    /**
     * Builds a sound event for the given path in the aurora namespace, e.g. "hit.pop" becomes
     * aurora:hit.pop.
     */
    private static class_3414 custom(String id) {
        return class_3414.method_47908(class_2960.method_60655("aurora", id));
    }

    /**
     * Pitch is capped at 2 because the per-sound multipliers can push it higher, e.g. Chime's 2.0
     * × 1.36 would be 2.72.
     */
    private static void play(class_3414 event, float pitch, float volume) {
        mc.method_1483().method_4873(class_1109.method_4757(event, Math.min(pitch, 2f), volume));
    }
}
