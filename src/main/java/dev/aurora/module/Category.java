/*
 * Lists the module categories; each constant carries a display title, a short tab label and a
 * single-character icon, and ModuleManager.byCategory groups modules by these constants.
 */
package dev.aurora.module;

public enum Category {
    PLAYER("Player", "Cosmetic", "\u263B"),
    COSMETICS("Cosmetics", "Wear", "\u273F"),
    VISUAL("Visual", "Hit", "\u2726"),
    ANIMATIONS("Animations", "Hand", "\u2694"),
    MODELS("Models", "3D", "\u25C6"),
    WORLD("World", "Ambience", "\u2600"),
    LYRICS("Tekst", "Lyrics", "\u266A"),
    CONFIGS("Configs", "Profiles", "\u2630"),
    CLIENT("Client", "Theme", "\u2699");

    public final String title, tab, icon;

    Category(String title, String tab, String icon) {
        this.title = title;
        this.tab = tab;
        this.icon = icon;
    }
}
