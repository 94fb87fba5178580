/*
 * Exposes three values chosen in settings for other code to draw wings with: a texture identifier
 * built from the style, a size multiplier and a flap-speed multiplier.
 */
package dev.aurora.module.modules;

import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.Locale;

import net.minecraft.class_2960;

/**
 * Skrzydła na plecach; wystawia teksturę, wielkość i szybkość machania.
 */
public class WingsModule extends CosmeticModule {

    private final ModeSetting style = add(new ModeSetting("Style", "Rodzaj skrzydeł",
            "Angel", "Angel", "Demon", "Butterfly", "Fairy"));
    private final NumberSetting size = add(new NumberSetting("Size", "Wielkość skrzydeł",
            1.0, 0.6, 1.6, 0.05, "x"));
    private final NumberSetting flap = add(new NumberSetting("Flap speed", "Szybkość machania",
            1.0, 0.2, 3.0, 0.1, "x"));

    public WingsModule() {
        super("Wings", "Skrzydła na plecach: anioła, demona, motyla, wróżki");
    }

    public class_2960 texture() {
        // The style is lowercased with Locale.ROOT so the path does not depend on the system
        // locale; Angel gives textures/entity/wings_angel.png under aurora.
        return class_2960.method_60655("aurora", "textures/entity/wings_" + style.get().toLowerCase(Locale.ROOT) + ".png");
    }

    public float size() {
        return size.getFloat();
    }

    public float flapSpeed() {
        return flap.getFloat();
    }
}
