/*
 * Holds the menu's appearance options and exposes each one as a plain getter, so callers read
 * current values on demand. setTheme is the only method that writes a value back.
 */
package dev.aurora.module.modules;

import dev.aurora.gui.Theme;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

/** Wygląd menu: motyw kolorów, rozmycie tła, cząstki, poświata, dźwięki. */
public class ClickGuiModule extends dev.aurora.module.Module {

    /**
     * The choices and their order come from Theme.labels(); the default is Aurora.
     */
    private final ModeSetting theme = add(new ModeSetting("Theme", "Motyw kolor\u00f3w menu i HUD", "Aurora", Theme.labels()));
    private final BoolSetting blur = add(new BoolSetting("Blur", "Rozmyte t\u0142o za menu", true));
    private final BoolSetting particles = add(new BoolSetting("Particles", "Gwiazdki dryfuj\u0105ce w tle menu", true));
    private final BoolSetting spotlight = add(new BoolSetting("Spotlight", "Delikatna po\u015bwiata za kursorem", true));
    private final BoolSetting sounds = add(new BoolSetting("Sounds", "D\u017awi\u0119ki menu", true));
    private final NumberSetting volume = add(new NumberSetting("Volume", "G\u0142o\u015bno\u015b\u0107 d\u017awi\u0119k\u00f3w menu", 0.8, 0.1, 1.5, 0.05, ""));
    /**
     * Window opacity ranges from 0.6 to 1.0 in steps of 0.02.
     */
    private final NumberSetting opacity = add(new NumberSetting("Opacity", "Krycie okna", 0.92, 0.6, 1.0, 0.02, ""));

    /**
     * Volume gets the getter sounds::get rather than a fixed flag, so visibility is re-read each
     * time it is checked and toggling Sounds hides or shows Volume at once.
     */
    public ClickGuiModule() {
        super("ClickGUI", "Wygl\u0105d menu: motyw, rozmycie, d\u017awi\u0119ki, efekty", Category.CLIENT);
        // Głośność widoczna tylko przy włączonych dźwiękach.
        volume.setVisible(sounds::get);
    }

    public String themeName() { return theme.get(); }

    public void setTheme(String name) { theme.set(name); }

    public boolean blur() { return blur.get(); }

    public boolean particles() { return particles.get(); }

    public boolean spotlight() { return spotlight.get(); }

    public boolean sounds() { return sounds.get(); }

    public float volume() { return volume.getFloat(); }

    public float opacity() { return opacity.getFloat(); }
}
