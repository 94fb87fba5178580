/*
 * Holds static counters fed by event calls: click timestamps per mouse button, the last combat
 * target's id with when it was set, and a kill count with the session start. All times come from
 * class_156.method_658(), and the readers derive CPS, the current target and session length from
 * them.
 */
package dev.aurora.hud;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_310;

/** Bieżące metryki: CPS, ostatni cel, sesja. */
public final class Stats {
    private Stats() {}

    /**
     * Timestamps in arrival order, oldest first.
     */
    private static final Deque<Long> LEFT = new ArrayDeque<>();
    private static final Deque<Long> RIGHT = new ArrayDeque<>();

    public static void click(int button) {
        long now = class_156.method_658();
        // Buttons other than 0 and 1 are ignored.
        if (button == 0) LEFT.addLast(now);
        else if (button == 1) RIGHT.addLast(now);
    }

    private static int cps(Deque<Long> clicks) {
        long now = class_156.method_658();
        while (!clicks.isEmpty() && now - clicks.peekFirst() > 1000) clicks.pollFirst();
        return clicks.size();
    }

    public static int leftCps() { return cps(LEFT); }
    public static int rightCps() { return cps(RIGHT); }

    // ===== ostatni cel walki =====

    private static int targetId = Integer.MIN_VALUE;
    private static long targetAt;

    public static void target(class_1297 entity) {
        // Only the id is kept, and target() looks the entity up again in the current field_1687.
        targetId = entity.method_5628();
        targetAt = class_156.method_658();
    }

    /** Ostatnio ustawiony cel, jeśli ustawiono go w ciągu 4 s i wciąż istnieje. */
    public static class_1309 target() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || class_156.method_658() - targetAt > 4000) return null;
        // Returns null when the id no longer resolves to a class_1309.
        return mc.field_1687.method_8469(targetId) instanceof class_1309 living ? living : null;
    }

    // ===== sesja: kille =====

    private static long sessionStart = class_156.method_658();
    private static int kills;

    public static void kill() { kills++; }
    public static int kills() { return kills; }
    public static void resetSession() {
        sessionStart = class_156.method_658();
        kills = 0;
    }
    public static long sessionMs() { return class_156.method_658() - sessionStart; }
}
