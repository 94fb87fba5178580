package dev.aurora;

import dev.aurora.gui.GuiDraw;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Drawing helpers of the studio screens. Coordinates are panel units: each helper maps them to the
 * screen with the transform given to {@link #set}, whatever the context's own matrix holds, and fades
 * every colour by {@link #alpha}.
 */
public final class Gfx {
    /** Global opacity, multiplied into every colour drawn. */
    public static float alpha = 1;
    private static float ox, oy, scale = 1;

    private Gfx() {
    }

    /** Panel-to-screen transform: screen = (ox, oy) + panel * scale. */
    public static void set(float x, float y, float s) {
        ox = x;
        oy = y;
        scale = s;
    }

    public static void reset() {
        set(0, 0, 1);
        alpha = 1;
    }

    // replaces the context's matrix with the panel transform until end()
    private static class_4587 begin(class_332 g) {
        class_4587 m = g.method_51448();
        m.method_22903();
        m.method_23760().method_23761().identity().translate(ox, oy, 0).scale(scale, scale, 1);
        return m;
    }

    private static void end(class_332 g) {
        g.method_51448().method_22909();
    }

    private static int faded(int col) {
        return GuiDraw.withAlpha(col, alpha);
    }

    public static void round(class_332 g, float x, float y, float w, float h, float r, int col) {
        begin(g);
        GuiDraw.roundRect(g, x, y, w, h, r, faded(col));
        end(g);
    }

    public static void circle(class_332 g, float cx, float cy, float r, int col) {
        begin(g);
        GuiDraw.circle(g, cx, cy, r, faded(col));
        end(g);
    }

    /** A soft shadow {@code spread} wide in {@code layers} steps, {@code dy} below the box. */
    public static void shadow(class_332 g, float x, float y, float w, float h, float r, float dy, int layers, float spread) {
        begin(g);
        for (int i = 1; i <= layers; i++)
            GuiDraw.softShadow(g, x, y + dy, w, h, r, spread * i / layers, faded(0x30000000));
        end(g);
    }

    /** A horizontal gradient from {@code left} to {@code right}. */
    public static void hGradient(class_332 g, float x, float y, float w, float h, int left, int right) {
        begin(g);
        GuiDraw.roundRectGradient(g, x, y, w, h, 0, faded(left), faded(right));
        end(g);
    }

    /** {@code col} fading out to the right ({@code left}) or to the left. */
    public static void fade(class_332 g, float x, float y, float w, float h, int col, boolean left) {
        int clear = col & 0xFFFFFF;
        hGradient(g, x, y, w, h, left ? col : clear, left ? clear : col);
    }

    /** A whole texture of {@code texW} x {@code texH} stretched over the box, tinted. */
    public static void image(class_332 g, class_2960 id, float x, float y, float w, float h, int texW, int texH, int tint) {
        class_4587 m = begin(g);
        m.method_46416(x, y, 0);
        m.method_22905(w / texW, h / texH, 1);
        g.method_25302(class_1921::method_62277, id, 0, 0, 0, 0, texW, texH, texW, texH, texW, texH, faded(tint));
        end(g);
    }

    /** An icon {@code aurora:textures/gui/icons/<name>.png} centred on (cx, cy). */
    public static void icon(class_332 g, String name, float cx, float cy, float size, int col) {
        String id = "textures/gui/icons/" + name + ".png";
        image(g, class_2960.method_60655("aurora", id), cx - size / 2, cy - size / 2, size, size, 16, 16, col);
    }

    /** Text {@code size} units tall, vertically centred on {@code y}. */
    public static void text(class_332 g, class_327 font, String s, float x, float y, int col, float size) {
        float k = size / font.field_2000;
        class_4587 m = begin(g);
        m.method_46416(x, y - 4 * k, 0);
        m.method_22905(k, k, 1);
        g.method_51433(font, s, 0, 0, faded(col), false);
        end(g);
    }

    public static void text(class_332 g, class_327 font, String s, float x, float y, int col) {
        text(g, font, s, x, y, col, 11);
    }

    public static void textCentered(class_332 g, class_327 font, String s, float cx, float y, int col, float size) {
        text(g, font, s, cx - width(font, s, size) / 2, y, col, size);
    }

    public static float width(class_327 font, String s, float size) {
        return font.method_1727(s) * size / font.field_2000;
    }

    public static float width(class_327 font, String s) {
        return width(font, s, 11);
    }
}
