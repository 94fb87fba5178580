package dev.aurora.hud;

import net.minecraft.class_1297;
import net.minecraft.class_156;

/**
 * Prosty licznik combo - kolejne trafienia w tego samego przeciwnika w ciągu
 * krótkiego czasu zliczają combo.
 */
public final class ComboTracker {
    private static final long GAP_MS = 2000;
    private static int targetId = Integer.MIN_VALUE;
    private static int count;
    private static long lastHit;

    private ComboTracker() {}

    public static void hit(class_1297 target) {
        long now = class_156.method_658();
        if (target.method_5628() == targetId && now - lastHit < GAP_MS) count++;
        else count = 1;
        targetId = target.method_5628();
        lastHit = now;
    }

    /** Zeruje licznik combo i cel. */
    public static void reset() {
        count = 0;
        targetId = Integer.MIN_VALUE;
    }

    public static int count() {
        return class_156.method_658() - lastHit < GAP_MS ? count : 0;
    }

    public static long sinceHit() {
        return class_156.method_658() - lastHit;
    }
}
