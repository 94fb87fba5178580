/*
 * Turns the Weather mode and Strength into two levels for other code to read. rain gives Strength
 * unless the mode is Clear, and thunder gives it only in Thunder, so Rain at 0.5 yields 0.5 and 0.
 */
package dev.aurora.module.modules;

import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

/**
 * Kosmetyka pogodowa działająca wyłącznie u ciebie; wystawia poziomy
 * deszczu i burzy.
 */
public class WeatherModule extends dev.aurora.module.Module {

    private final ModeSetting weather = add(new ModeSetting("Weather", "Jaka pogoda ma być u ciebie",
            "Clear", "Clear", "Rain", "Thunder"));
    private final NumberSetting strength = add(new NumberSetting("Strength", "Siła deszczu",
            1.0, 0.1, 1.0, 0.05, ""));

    public WeatherModule() {
        super("Weather", "Własna pogoda: bezchmurnie, deszcz albo burza (tylko u ciebie)", Category.WORLD);
        // Strength is shown only when it can affect a result.
        strength.setVisible(() -> !weather.is("Clear"));
    }

    /** Zamierzony poziom deszczu 0..1 (0 = bezchmurnie). */
    public float rain() {
        return weather.is("Clear") ? 0f : strength.getFloat();
    }

    /** Zamierzony poziom burzy 0..1. */
    public float thunder() {
        return weather.is("Thunder") ? strength.getFloat() : 0f;
    }
}
