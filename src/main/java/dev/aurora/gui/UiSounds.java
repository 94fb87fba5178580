package dev.aurora.gui;

import dev.aurora.module.ModuleManager;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;

/**
 * The click GUI's sound cues, played as sound events in the {@code aurora} namespace.
 */
public final class UiSounds {

    public static final String OPEN = "ui.open";
    public static final String CLOSE = "ui.close";
    public static final String TOGGLE_ON = "ui.toggle_on";
    public static final String TOGGLE_OFF = "ui.toggle_off";
    public static final String CLICK = "ui.click";
    public static final String HOVER = "ui.hover";
    public static final String SLIDER = "ui.slider";
    public static final String TAB = "ui.tab";

    private UiSounds() {
    }

    /** Plays a UI cue unless the ClickGUI module has sounds off, scaled by its volume. */
    public static void play(String id, float pitch, float volume) {
        if (ModuleManager.CLICK_GUI != null
                && !ModuleManager.CLICK_GUI.sounds()) return;
        float master = ModuleManager.CLICK_GUI == null
                ? 1f : ModuleManager.CLICK_GUI.volume();
        class_310.method_1551().method_1483().method_4873(
                class_1109.method_4757(
                        class_3414.method_47908(
                                class_2960.method_60655("aurora", id)),
                        pitch, volume * master));
    }

    public static void play(String id) {
        play(id, 1f, 1f);
    }
}
