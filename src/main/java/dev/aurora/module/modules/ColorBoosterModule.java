package dev.aurora.module.modules;

import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_9922;
import net.minecraft.class_9960;

/**
 * Kilka suwaczków kolorów składanych w jedno: całe okno gry przechodzi przez shader nasycenia
 * kolorów/kontrastu/jasności.
 */
public class ColorBoosterModule extends dev.aurora.module.Module {

    private static final class_2960 EFFECT = class_2960.method_60655("aurora", "color_boost");

    // { saturation, contrast, brightness, exposure, vibrance, temperature, tint, vignette, gamma }
    private static final double[][] PRESETS = {
            {1.35, 1.12, 0.00, 1.00, 0.35, 0.00, 0.00, 0.15, 1.00}, // Vivid (bez zmian)
            {1.10, 1.20, -0.02, 0.95, 0.15, 0.25, -0.05, 0.45, 0.95}, // Cinematic
            {0.85, 1.25, -0.06, 0.70, 0.00, -0.25, 0.00, 0.55, 0.85}, // Dark
            {0.80, 0.85, 0.05, 1.05, 0.30, 0.10, 0.10, 0.00, 1.10},   // Pastel
            {1.15, 1.05, 0.00, 1.00, 0.20, 0.60, 0.05, 0.20, 1.00},   // Warm
            {1.10, 1.08, 0.00, 1.00, 0.20, -0.60, 0.00, 0.20, 1.00},  // Cold
            {1.70, 1.35, 0.00, 1.05, 0.60, 0.00, 0.00, 0.25, 1.00},   // Ultra
            {0.00, 1.30, 0.00, 1.00, 0.00, 0.00, 0.00, 0.40, 1.00},   // Noir (czarno-białe)
    };

    private final ModeSetting preset = add(new ModeSetting("Preset", "Gotowe ustawienie, potem możesz je dopasować", "Vivid", "Vivid", "Cinematic", "Dark", "Pastel", "Warm", "Cold", "Ultra", "Noir") {
        @Override
        public void set(String value) {
            super.set(value);
            applyPreset();
        }
    });

    /** Nasycenie kolorów: 0 = czarno-biało, 1 = normalne, >1 = mocniejsze kolory. */
    private final NumberSetting saturation = add(new NumberSetting("Saturation", "Nasycenie kolorów", 1.35, 0.0, 2.5, 0.05, "x"));
    /** Kontrast: rozciąga jasno/ciemno. */
    private final NumberSetting contrast = add(new NumberSetting("Contrast", "Kontrast", 1.12, 0.5, 2.0, 0.02, "x"));
    /** Jasność: rozjaśnia lub przyciemnia cały obraz. */
    private final NumberSetting brightness = add(new NumberSetting("Brightness", "Jasność", 0.0, -0.3, 0.3, 0.01, ""));
    /** Ekspozycja: opcja do przyciemniania (<1 = ciemniej jak w skrajnie ciemnym Minecraftcie). */
    private final NumberSetting exposure = add(new NumberSetting("Exposure", "Ekspozycja: mniej = ciemny Minecraft", 1.0, 0.3, 1.8, 0.02, "x"));
    /** Wibrancja: podbija blade kolory bardziej niż już mocne. */
    private final NumberSetting vibrance = add(new NumberSetting("Vibrance", "Ożywia blade kolory", 0.35, 0.0, 1.0, 0.05, ""));
    /** Barwa: ciepłe (+) lub zimne (-) kolory. */
    private final NumberSetting temperature = add(new NumberSetting("Temperature", "Ciepłe (+) lub zimne (-) kolory", 0.0, -1.0, 1.0, 0.05, ""));
    /** Odcień: zielony (+) lub różowy (-). */
    private final NumberSetting tint = add(new NumberSetting("Tint", "Zielony (+) lub różowy (-) odcień", 0.0, -1.0, 1.0, 0.05, ""));
    /** Winieta: przyciemnienie rogów. */
    private final NumberSetting vignette = add(new NumberSetting("Vignette", "Przyciemnienie rogów ekranu", 0.15, 0.0, 1.0, 0.05, ""));
    /** Gamma: rozjaśnia lub przyciemnia cienie, zostawiając jasne partie. */
    private final NumberSetting gamma = add(new NumberSetting("Gamma", "Rozjaśnia lub przyciemnia cienie", 1.0, 0.5, 1.8, 0.02, ""));

    public ColorBoosterModule() {
        super("Color Booster", "Nasycenie, kontrast, ciemny Minecraft i inne filtry kolorów", Category.WORLD);
    }

    /** Wpisuje gotowe ustawienia presetu do suwaczków. */
    private void applyPreset() {
        if (gamma == null) return; // pola jeszcze nie zainicjowane (konstruktor)
        double[] values = PRESETS[preset.index()];
        NumberSetting[] settings = {saturation, contrast, brightness, exposure,
                vibrance, temperature, tint, vignette, gamma};
        for (int i = 0; i < settings.length; i++) settings[i].set(values[i]);
    }

    /** Nakłada shader na gotową klatkę. */
    public void apply(class_9922 allocator) {
        if (mc.field_1687 == null) return;
        class_279 effect = mc.method_62887().method_62941(EFFECT, class_9960.field_53902);
        if (effect == null) return;

        effect.method_57799("Saturation", saturation.getFloat());
        effect.method_57799("Contrast", contrast.getFloat());
        effect.method_57799("Brightness", brightness.getFloat());
        effect.method_57799("Exposure", exposure.getFloat());
        effect.method_57799("Vibrance", vibrance.getFloat());
        effect.method_57799("Temperature", temperature.getFloat());
        effect.method_57799("Tint", tint.getFloat());
        effect.method_57799("Vignette", vignette.getFloat());
        effect.method_57799("Gamma", gamma.getFloat());
        effect.method_1258(mc.method_1522(), allocator);
        mc.method_1522().method_1235(false);
    }
}
