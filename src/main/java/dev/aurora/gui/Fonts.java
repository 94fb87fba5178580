/*
 * Named font styles for the client's GUI. Each constant builds one style with the font id
 * aurora:<id> when the enum loads, and every measure and draw call wraps its string in that same
 * style, so widths match what is drawn. The text renderer is fetched from the client anew on each
 * call, and positions are rounded to whole pixels.
 */
package dev.aurora.gui;

import net.minecraft.class_156;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

/**
 * The client's font styles: each entry draws with its own font id in the {@code aurora} namespace.
 */
public enum Fonts {
    UI("ui"),
    SEMI("ui_semi"),
    SMALL("small"),
    HEADING("heading"),
    TITLE("title"),
    ICONS("icons");

    private final class_2583 style;

    Fonts(String id) {
        this.style = class_2583.field_24360.method_27704(class_2960.method_60655("aurora", id));
    }

    private static class_327 tr() {
        return class_310.method_1551().field_1772;
    }

    public class_2561 text(String s) {
        return class_2561.method_43470(s).method_10862(style);
    }

    public int width(String s) {
        return tr().method_27525(text(s));
    }

    public void draw(class_332 ctx, String s, float x, float y, int color) {
        ctx.method_51439(tr(), text(s), Math.round(x), Math.round(y), color, false);
    }

    public void drawRight(class_332 ctx, String s, float right, float y, int color) {
        // Right-aligned by starting at right minus the styled width.
        draw(ctx, s, right - width(s), y, color);
    }

    /** Truncates with a trailing ellipsis when too wide. */
    public void drawTrimmed(class_332 ctx, String s, float x, float y, int maxWidth, int color) {
        if (width(s) <= maxWidth) {
            draw(ctx, s, x, y, color);
            return;
        }
        // The cut leaves room for the width of "...", so the text plus ellipsis fits within
        // maxWidth; the ellipsis uses the same style.
        class_5348 cut = tr().method_1714(text(s), maxWidth - width("..."));
        class_5481 ordered = class_2477.method_10517().method_30934(class_5348.method_29433(cut, text("...")));
        ctx.method_51430(tr(), ordered, Math.round(x), Math.round(y), color, false);
    }

    /** Per-letter moving gradient (logo). */
    public void drawGradient(class_332 ctx, String s, float x, float y, Theme theme, float alpha) {
        // Cycles from 0 to 1 every 5000 ms, moving the wave along the letters.
        float time = (class_156.method_658() % 5000L) / 5000f;
        // Letters span one full wave from first to last; the max keeps a one-letter string from
        // dividing by zero, and an empty string draws empty text.
        int n = Math.max(1, s.length() - 1);
        class_5250 text = class_2561.method_43473();
        for (int i = 0; i < s.length(); i++) {
            // With 5 letters (n = 4) at time 0, letter 1 gets sin(π/2) = 1, so wave 1.
            float wave = (float) (0.5 + 0.5 * Math.sin(((float) i / n - time) * Math.PI * 2));
            // The mask drops the theme colour's alpha; opacity comes instead from the draw colour
            // built from alpha.
            int rgb = theme.gradient(wave) & 0xFFFFFF;
            text.method_10852(class_2561.method_43470(String.valueOf(s.charAt(i))).method_10862(style.method_36139(rgb)));
        }
        ctx.method_51439(tr(), text, Math.round(x), Math.round(y), GuiDraw.withAlpha(0xFFFFFFFF, alpha), false);
    }
}
