/*
 * Keeps at most three toasts in one shared list and draws them centred at the top of the screen
 * every time render is called. push appends a toast stamped with class_156.method_658() and the
 * wall-clock HH:mm, and module builds a good or bad toast from a module's enabled state. render
 * first drops expired toasts, then draws the rest from newest to oldest, each one below the one
 * before. Fade, slide and the decay bar all come from a toast's age compared with LIFE.
 */
package dev.aurora.hud;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.module.Module;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/** Toasty u góry ekranu, wyśrodkowane: ikona-koło, tytuł, opis, pasek czasu rozpadu. */
public final class Notifications {
    private Notifications() {}

    /**
     * Span over which the decay bar empties. A toast stays another 400 after it, so the 300-long
     * fade-out runs from age 2700 to 3000 and ends before removal.
     */
    private static final long LIFE = 2600;

    private record Toast(String title, String text, boolean good, long born, String time) {}

    private static final List<Toast> TOASTS = new ArrayList<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    public static void push(String title, String text, boolean good) {
        TOASTS.add(new Toast(title, text, good, class_156.method_658(), LocalTime.now().format(TIME)));
        while (TOASTS.size() > 3) TOASTS.remove(0);
    }

    public static void module(Module mod) {
        push(mod.name, mod.isEnabled() ? "Moduł włączony" : "Moduł wyłączony", mod.isEnabled());
    }

    public static void render(class_332 ctx) {
        long now = class_156.method_658();
        // Pruning happens here rather than in push, so a toast only disappears while rendering is
        // running.
        TOASTS.removeIf(toast -> now - toast.born > LIFE + 400);
        if (TOASTS.isEmpty()) return;
        Theme.current();
        int screenW = ctx.method_51421();
        float y = 6;
        // Walking backwards puts the newest toast at the top of the stack.
        for (int i = TOASTS.size() - 1; i >= 0; i--) {
            Toast toast = TOASTS.get(i);
            float age = now - toast.born;
            float appear = ease(age / 260f);
            // Stays at 1 until age LIFE+100, then falls to 0 at LIFE+400. For example, age 2850
            // gives ease(0.5) = 0.875.
            float leaving = ease((LIFE + 400 - age) / 300f);
            float alpha = Math.min(appear, leaving);
            // The 40 added is the side padding plus the icon column, and 140 is the floor. Title
            // plus time plus 10 = 90 and text = 70 gives 90 + 40 = 130, so the width becomes 140.
            int w = Math.max(140, Math.max(Fonts.SEMI.width(toast.title) + Fonts.SMALL.width(toast.time) + 10, Fonts.SMALL.width(toast.text)) + 8 * 3 + 16);
            int h = 32;
            float rx = screenW / 2f - w / 2f;
            // Lifts the toast up to 14 above its slot while it appears and up to 10 while it
            // leaves.
            float slide = (1f - appear) * 14f + (1f - leaving) * 10f;
            float ry = y - slide;

            GuiDraw.softShadow(ctx, rx, ry + 2, w, h, 9, 8, GuiDraw.withAlpha(0x66000000, alpha));
            GuiDraw.roundRect(ctx, rx, ry, w, h, 9, GuiDraw.withAlpha(0xFF141418, 0.95f * alpha));
            GuiDraw.outline(ctx, rx, ry, w, h, 9, GuiDraw.withAlpha(0x18FFFFFF, alpha));

            int tone = toast.good ? 0xFF3DDC84 : 0xFFFF4D4D;
            // The icon centre sits 16 from the left edge, and 13.5 down rather than 16 to leave
            // room for the decay bar.
            float icx = rx + 8 + 8, icy = ry + (h - 5) / 2f;
            GuiDraw.circle(ctx, icx, icy, 8, GuiDraw.withAlpha(GuiDraw.withAlpha(tone, 0.18f), alpha));
            int ic = GuiDraw.withAlpha(tone, alpha);
            if (toast.good) {
                GuiDraw.line(ctx, icx - 3.4f, icy + 0.2f, icx - 1f, icy + 2.6f, 2.2f, ic, ic);
                GuiDraw.line(ctx, icx - 1f, icy + 2.6f, icx + 3.6f, icy - 2.4f, 2.2f, ic, ic);
            } else {
                GuiDraw.line(ctx, icx - 2.8f, icy - 2.8f, icx + 2.8f, icy + 2.8f, 2.2f, ic, ic);
                GuiDraw.line(ctx, icx - 2.8f, icy + 2.8f, icx + 2.8f, icy - 2.8f, 2.2f, ic, ic);
            }

            float tx = rx + 8 * 2 + 16;
            Fonts.SEMI.draw(ctx, toast.title, tx, ry + 5.5f, GuiDraw.withAlpha(0xFFFFFFFF, alpha));
            Fonts.SMALL.draw(ctx, toast.text, tx, ry + 16, GuiDraw.withAlpha(toast.good ? 0xFFB9F5D0 : 0xFFFFB3B3, alpha));
            Fonts.SMALL.drawRight(ctx, toast.time, rx + w - 8, ry + 6.5f, GuiDraw.withAlpha(0xFF8A8E98, alpha));

            // pasek rozpadu
            float t1 = 1f - class_3532.method_15363(age / LIFE, 0, 1);
            GuiDraw.roundRect(ctx, rx + 8, ry + h - 4.5f, w - 16, 1.4f, 0.7f, GuiDraw.withAlpha(0x22FFFFFF, alpha));
            GuiDraw.roundRect(ctx, rx + 8, ry + h - 4.5f, (w - 16) * t1, 1.4f, 0.7f, GuiDraw.withAlpha(GuiDraw.withAlpha(tone, 0.8f), alpha));

            // The next slot is taken from the drawn ry, so toasts below one that is sliding move
            // with it.
            y = ry + h + 4;
        }
    }

    /**
     * Cubic ease-out, 1-(1-t)^3, applied after class_3532.method_15363 with bounds 0 and 1. For
     * example, t = 0.5 gives 0.875.
     */
    private static float ease(float t) {
        t = class_3532.method_15363(t, 0, 1);
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }
}
