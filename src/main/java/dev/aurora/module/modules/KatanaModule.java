/*
 * Decides whether a given item stack should be shown with the katana model instead of its own
 * look. replaces() is the query: it answers false while the module is off, and otherwise matches
 * the stack against either one item chosen in the "Replace" setting or, for "All swords", the
 * class_3489.field_42611 tag; MODEL names the model resource in the aurora namespace.
 */
package dev.aurora.module.modules;

import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.ModeSetting;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3489;

/**
 * Model 3D katany zamiast wybranego miecza. PPM w ustawieniach modułu —
 * wybierasz miecz, który ma zostać kataną.
 */
public class KatanaModule extends Module {

    /**
     * Public resource id aurora:katana.
     */
    public static final class_2960 MODEL = class_2960.method_60655("aurora", "katana");

    private final ModeSetting replace = add(new ModeSetting("Replace",
            "Który miecz ma wyglądać jak katana", "Diamond Sword", "Diamond Sword", "Netherite Sword",
            "Iron Sword", "Golden Sword", "Stone Sword", "Wooden Sword", "All swords"));

    public KatanaModule() {
        super("Katana", "Model 3D japońskiego miecza zamiast wybranego miecza (PPM: wybór miecza)", Category.MODELS);
    }

    /**
     * Maps the chosen label to a class_1802 item; "Diamond Sword" and any unmatched label fall to
     * the default field_8802.
     */
    private class_1792 target() {
        return switch (replace.get()) {
            case "Netherite Sword" -> class_1802.field_22022;
            case "Iron Sword" -> class_1802.field_8371;
            case "Golden Sword" -> class_1802.field_8845;
            case "Stone Sword" -> class_1802.field_8528;
            case "Wooden Sword" -> class_1802.field_8091;
            default -> class_1802.field_8802;
        };
    }

    /**
     * Returns false for a disabled module or when method_7960 reports the stack empty, before any
     * item test; "All swords" checks tag membership instead of a single item.
     */
    public boolean replaces(class_1799 stack) {
        if (!isEnabled() || stack.method_7960())
            return false;
        if (replace.is("All swords"))
            return stack.method_31573(class_3489.field_42611);
        return stack.method_31574(target());
    }
}
