/*
 * Draws one of two screen-edge overlays each frame, chosen once by the Kind passed to the
 * constructor: white streaks radiating from the centre when the player moves fast, or a pulsing
 * red border when health is low. render() picks the branch, and both branches read the threshold
 * and opacity settings. The threshold means blocks per second for SPEED and health points for
 * LOW_HP. Streak layout is reseeded from the clock, so no state is kept between frames.
 */
package dev.aurora.module.modules;

import dev.aurora.gui.GuiDraw;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.NumberSetting;

import java.util.Random;

import net.minecraft.class_156;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Efekty na krawędziach ekranu: linie prędkości przy szybkim ruchu albo czerwona winieta przy niskim HP.
 */
public class ScreenFxModule extends Module {

    /**
     * Fixed per instance: it picks the module name, the description, the meaning and range of
     * threshold, and which branch render takes.
     */
    public enum Kind { SPEED, LOW_HP }

    private final Kind kind;
    private final NumberSetting threshold;
    private final NumberSetting opacity;

    public ScreenFxModule(Kind kind) {
        super(kind == Kind.SPEED ? "Speed Lines" : "Low HP",
                kind == Kind.SPEED ? "Linie prędkości na krawędziach ekranu, gdy szybko się poruszasz"
                        : "Czerwona, pulsująca winieta, gdy masz mało zdrowia", Category.VISUAL);
        this.kind = kind;
        // SPEED gets a 2–30 b/s threshold in 0.5 steps; LOW_HP gets 1–20 HP in whole steps.
        threshold = add(kind == Kind.SPEED
                ? new NumberSetting("Min speed", "Od jakiej prędkości pojawiają się linie", 8, 2, 30, 0.5, " b/s")
                : new NumberSetting("Health", "Poniżej ilu HP pojawia się winieta", 6, 1, 20, 1, " HP"));
        opacity = add(new NumberSetting("Opacity", "Krycie efektu", 0.6, 0.1, 1.0, 0.05, ""));
    }

    public void render(class_332 ctx) {
        // Nothing is drawn while there is no player, since both branches read it.
        if (mc.field_1724 == null) return;
        if (kind == Kind.SPEED) speedLines(ctx);
        else vignette(ctx);
    }

    private void speedLines(class_332 ctx) {
        // Blocks per second from this tick's movement.
        double dx = mc.field_1724.method_23317() - mc.field_1724.field_6014;
        double dz = mc.field_1724.method_23321() - mc.field_1724.field_5969;
        // Horizontal distance moved in one tick times 20 ticks per second; for example, 0.5 blocks
        // in a tick gives 10 b/s.
        float speed = (float) Math.sqrt(dx * dx + dz * dz) * 20.0f;
        float min = threshold.getFloat();
        // Strength 0..1 of the effect; with min 8 it starts above 8 b/s and is full at 8 + 12 = 20
        // b/s, and 14 b/s gives 6 / 12 = 0.5.
        float power = class_3532.method_15363((speed - min) / (min * 1.5f), 0.0f, 1.0f);
        if (power <= 0.0f) return;
        int w = ctx.method_51421(), h = ctx.method_51443();
        float cx = w / 2.0f, cy = h / 2.0f, reach = (float) Math.sqrt(cx * cx + cy * cy);
        // A new set of streaks every 70 ms gives the flicker of drawn speed lines.
        Random random = new Random(class_156.method_658() / 70);
        // Between 12 and 48 streaks; power 0.5 gives 30.
        int lines = (int) (12 + 36 * power);
        for (int i = 0; i < lines; i++) {
            float angle = random.nextFloat() * 6.2831855f;
            // Start radius as a share of the centre-to-corner distance: 0.62–0.67 at full power
            // but up to 0.92 at low power, so streaks grow longer as speed rises.
            float inner = reach * (0.62f + 0.25f * random.nextFloat() * (1.2f - power));
            float cos = class_3532.method_15362(angle), sin = class_3532.method_15374(angle);
            int color = GuiDraw.withAlpha(0xFFFFFFFF, opacity.getFloat() * power * (0.4f + 0.6f * random.nextFloat()));
            // The inner end has zero alpha (RGB only), so each streak fades in towards the screen
            // edge.
            GuiDraw.line(ctx, cx + cos * inner, cy + sin * inner, cx + cos * reach, cy + sin * reach,
                    1.0f + 2.5f * random.nextFloat(), color & 0xFFFFFF, color);
        }
    }

    private void vignette(class_332 ctx) {
        float hp = mc.field_1724.method_6032(), limit = threshold.getFloat();
        // Skipped at zero health and above the limit.
        if (hp <= 0.0f || hp > limit) return;
        // Beats faster and stronger the lower the health.
        float low = 1.0f - hp / (limit + 1.0f);
        // Pulse factor between 0.5 and 1.0, running at 4 to 10 radians per second as low goes from
        // 0 to 1.
        float beat = 0.75f + 0.25f * class_3532.method_15374(class_156.method_658() / 1000.0f * (4.0f + 6.0f * low));
        int red = GuiDraw.withAlpha(0xFFD01818, opacity.getFloat() * (0.35f + 0.65f * low) * beat);
        int clear = red & 0xFFFFFF;
        int w = ctx.method_51421(), h = ctx.method_51443();
        // Each border is a quarter of the screen deep, fully red at the outer edge and clear
        // towards the middle.
        int ex = w / 4, ey = h / 4;
        ctx.method_25296(0, 0, w, ey, red, clear);
        ctx.method_25296(0, h - ey, w, h, clear, red);
        GuiDraw.horizontalGradient(ctx, 0, 0, ex, h, red, clear);
        GuiDraw.horizontalGradient(ctx, w - ex, 0, ex, h, clear, red);
    }
}
