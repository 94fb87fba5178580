/* Stand-in for the host game (Minecraft): a key binding. Presses reach it by its bound key and are counted until consumed. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    public final String translationKey;
    public final String category;
    private final class_3675.class_306 defaultKey;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.defaultKey = this.boundKey = type.method_1447(code);
        ALL.add(this);
    }

    /** A press or release of a key or button, as the game hands it to the bindings. */
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 b : ALL) if (b.boundKey == key) b.pressed = pressed;
    }

    public static void method_1420(class_3675.class_306 key) {
        for (class_304 b : ALL) if (b.boundKey == key) b.timesPressed++;
    }

    /** Rebuilds the key lookup after a rebind; the lookup here is the bound key itself. */
    public static void method_1426() {
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() { return pressed; }

    public boolean method_1417(int keyCode, int scanCode) {
        return boundKey.method_1442() == class_3675.class_307.field_1668 && boundKey.method_1444() == keyCode;
    }

    public void method_1422(class_3675.class_306 key) { this.boundKey = key; }
    public class_3675.class_306 method_1429() { return defaultKey; }
    public class_2561 method_16007() { return boundKey.method_27445(); }
}
