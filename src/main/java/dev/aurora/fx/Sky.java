package dev.aurora.fx;

import net.minecraft.class_243;
import net.minecraft.class_310;

/** Where the sun stands and how dark the sky is, from the world's time of day. */
public final class Sky {

    private static final class_310 mc = class_310.method_1551();

    private Sky() {
    }

    /** Unit vector towards the sun: up at noon, east at sunrise, west at sunset. */
    public static class_243 sunDirection(float tickDelta) {
        long time = mc.field_1687 == null ? 6000L : mc.field_1687.method_8532();
        // The game's sky angle: 0 at noon, 0.5 at midnight, with its lingering dawn and dusk.
        double d = (time % 24000L + tickDelta) / 24000.0 - 0.25;
        d -= Math.floor(d);
        double angle = (d * 2.0 + (0.5 - Math.cos(d * Math.PI) / 2.0)) / 3.0 * Math.PI * 2.0;
        return new class_243(-Math.sin(angle), Math.cos(angle), 0.0);
    }

    /** Day/night blend: 0 = day, 1 = night. */
    public static float night() {
        if (mc.field_1687 == null) return 0.0f;
        long t = mc.field_1687.method_8532() % 24000L;
        if (t < 12000L) return 0.0f;
        if (t < 13500L) return (t - 12000L) / 1500.0f;
        if (t > 22500L) return (24000L - t) / 1500.0f;
        return 1.0f;
    }
}
