/*
 * Computes a local time-of-day tick from an hour setting, optionally moved forward by real elapsed
 * time at a set rate while Cycle is on. The cycle origin resets whenever the module is enabled.
 */
package dev.aurora.module.modules;

import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_156;

/** Własna pora dnia, widoczna tylko lokalnie. */
public class TimeChangerModule extends dev.aurora.module.Module {
    private final NumberSetting hour = add(new NumberSetting("Hour",
            "Godzina w grze (np. 19 = zachód słońca, 0 = noc)", 19.0, 0.0, 24.0, 0.25, "h"));
    private final BoolSetting cycle = add(new BoolSetting("Cycle",
            "Czas płynie sam, w pętli", false));
    private final NumberSetting cycleSpeed = add(new NumberSetting("Cycle speed",
            "Ile godzin gry mija na sekundę", 0.5, 0.05, 4.0, 0.05, "h/s"));

    private long cycleStart = class_156.method_658();

    public TimeChangerModule() {
        super("Time Changer", "Ustawia własną porę dnia (tylko u ciebie)", Category.WORLD);
        // The rate setting is shown only while Cycle is on.
        cycleSpeed.setVisible(cycle::get);
    }

    @Override
    protected void onEnable() {
        // Resetting the origin here makes each enable start the cycle at Hour.
        cycleStart = class_156.method_658();
    }

    public long timeOfDay() {
        double h = hour.get();
        if (cycle.get()) {
            // Real seconds times the rate: 10 s at 0.5 h/s adds 5 hours. Hours then become ticks
            // as h × 1000 − 6000, and floorMod wraps that into 0 to 23999 even when negative. Hour
            // 19 gives 13000, and hour 0 gives 18000.
            h += ((class_156.method_658() - cycleStart) / 1000.0) * cycleSpeed.get();
        }
        // Godzina 6 odpowiada tickowi 0.
        return Math.floorMod((long) (h * 1000) - 6000, 24000);
    }
}
