package dev.aurora.gui;

import dev.aurora.module.ModuleManager;

/**
 * The click GUI's palette. Each theme is a pair of accents plus the panel base; the UI
 * derives everything else (fills, hovers, strokes) from these, so retheming touches one
 * table instead of every draw call.
 *
 * <p>Themes are selected through the ClickGUI module.
 */
public enum Theme {
    AURORA("Aurora", 0xFF4FE3E8, 0xFF9B6CFF, 0xFF121A1D),
    SAKURA("Sakura", 0xFFFF8FC7, 0xFFFFC09A, 0xFF1C1418),
    MIDNIGHT("Midnight", 0xFF8B7CFF, 0xFF4FA8FF, 0xFF12121D),
    EMBER("Ember", 0xFFFF9442, 0xFFFF4F6A, 0xFF1C1412),
    OCEAN("Ocean", 0xFF3FA9FF, 0xFF3FFFD2, 0xFF0F1820),
    MINT("Mint", 0xFF5CFFAE, 0xFF4FD0FF, 0xFF101A16),
    MONO("Mono", 0xFFF0F0F0, 0xFF8E8E8E, 0xFF151515);

    public final String label;
    public final int accent, accent2, base;

    Theme(String label, int accent, int accent2, int base) {
        this.label = label;
        this.accent = accent;
        this.accent2 = accent2;
        this.base = base;
    }

    /** The active theme, resolved from the module setting. */
    public static Theme current() {
        String name = ModuleManager.CLICK_GUI == null
                ? "Aurora" : ModuleManager.CLICK_GUI.themeName();
        for (Theme t : values()) if (t.label.equals(name)) return t;
        return AURORA;
    }

    public static String[] labels() {
        Theme[] all = values();
        String[] out = new String[all.length];
        for (int i = 0; i < all.length; i++) out[i] = all[i].label;
        return out;
    }

    // ---- Derived surfaces ----------------------------------------------------------

    public int panel(float opacity) {
        return GuiDraw.withAlpha(base, opacity);
    }

    public int row() {
        return GuiDraw.lerpColor(base, 0xFFFFFFFF, 0.05f);
    }

    public int rowHover() {
        return GuiDraw.lerpColor(base, 0xFFFFFFFF, 0.11f);
    }

    public int rowOn() {
        return GuiDraw.lerpColor(GuiDraw.lerpColor(base, 0xFFFFFFFF, 0.08f), accent, 0.22f);
    }

    public int strip() {
        return GuiDraw.lerpColor(base, 0xFF000000, 0.35f);
    }

    /** A blend between the two accents, {@code t} running from 0 to 1. */
    public int gradient(float t) {
        return GuiDraw.lerpColor(accent, accent2, t);
    }
}
