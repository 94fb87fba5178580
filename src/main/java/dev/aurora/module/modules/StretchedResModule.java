/*
 * Stretches the rendered image sideways, as a lower aspect ratio shown on a wider window would be.
 * apply scales a projection matrix horizontally by the window's aspect over the chosen ratio, and
 * stretchHand reports whether the first-person hand should get the same treatment.
 */
package dev.aurora.module.modules;

import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;

import org.joml.Matrix4f;

/**
 * Stretched Res — obraz rozciągnięty w poziomie jak przy rozdzielczości 4:3 na szerokim monitorze.
 */
public class StretchedResModule extends Module {

    private final ModeSetting ratio = add(new ModeSetting("Ratio", "Proporcje udawanej rozdzielczości", "4:3",
            "4:3", "5:4", "16:10", "1:1"));
    private final BoolSetting hand = add(new BoolSetting("Stretch hand", "Rozciąga też rękę w pierwszej osobie", true));

    public StretchedResModule() {
        super("Stretched Res", "Rozciągnięta rozdzielczość (np. 4:3) bez zmiany ustawień monitora", Category.CLIENT);
    }

    public boolean stretchHand() {
        return hand.get();
    }

    /** Widens the projection by the window's aspect over the chosen one. */
    public void apply(Matrix4f projection) {
        // A mode such as "16:10" splits into 16 and 10, giving 1.6.
        String[] parts = ratio.get().split(":");
        float chosen = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        float window = (float) mc.method_22683().method_4486() / mc.method_22683().method_4502();
        // On a 16:9 window with 4:3 chosen the factor is 1.778 / 1.333 ≈ 1.33; scaleLocal applies
        // it after the existing projection, so it scales the final x.
        projection.scaleLocal(window / chosen, 1.0f, 1.0f);
    }
}
