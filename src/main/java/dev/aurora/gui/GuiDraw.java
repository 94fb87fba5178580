package dev.aurora.gui;

import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

/**
 * The anti-aliasing toolbox. Anything that should look smooth on a high-density display
 * is drawn through these primitives: they emit raw vertex geometry through a GUI render
 * layer's vertex consumer and ship a one-physical-pixel alpha rim that fades out, which
 * is what actually produces the smooth edge.
 *
 * <p>Everything is pure geometry: no GL state is touched directly, so the context's
 * regular fill, text and texture paths keep working and these methods compose with them.
 */
public final class GuiDraw {

    private GuiDraw() {
    }

    // ---------------------------------------------------------------------------------
    // Plumbing
    // ---------------------------------------------------------------------------------

    /** The size of one physical pixel, expressed in the GUI's logical (scaled) units. */
    private static float px() {
        return 1f / (float) class_310.method_1551().method_22683().method_4495();
    }

    /** Emits geometry into the given vertex consumer with the given position matrix. */
    private interface Painter {
        void paint(class_4588 vc, Matrix4f m);
    }

    private static void paint(class_332 ctx, Painter painter) {
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        ctx.method_64039(v -> painter.paint(v.getBuffer(class_1921.method_51784()), m));
    }

    private static void v(class_4588 vc, Matrix4f m, float x, float y, int argb) {
        vc.method_22918(m, x, y, 0f).method_39415(argb);
    }

    // ---------------------------------------------------------------------------------
    // Sectors
    // ---------------------------------------------------------------------------------

    /**
     * An annular sector with an anti-aliased outer edge. Angles are in radians with 0 at
     * 3 o'clock and increasing clockwise on screen.
     */
    public static void sector(class_332 ctx, float cx, float cy, float r0, float r1,
                              float a0, float a1, int inner, int outer) {
        if ((inner | outer) >>> 24 == 0) return;
        int steps = Math.max(6, (int) ((a1 - a0) * r1 / 3f));
        float p = px();
        paint(ctx, (vc, m) -> {
            for (int i = 0; i < steps; i++) {
                float b0 = a0 + (a1 - a0) * i / steps;
                float b1 = a0 + (a1 - a0) * (i + 1) / steps;
                float c0 = class_3532.method_15362(b0);
                float s0 = class_3532.method_15374(b0);
                float c1 = class_3532.method_15362(b1);
                float s1 = class_3532.method_15374(b1);

                // Body, rim-to-centre. The outer edge carries the body colour at its
                // very rim; one physical pixel further out it is fully transparent.
                quad(vc, m,
                        cx + c0 * r0, cy + s0 * r0, inner,
                        cx + c1 * r0, cy + s1 * r0, inner,
                        cx + c1 * r1, cy + s1 * r1, outer,
                        cx + c0 * r1, cy + s0 * r1, outer);
                int fo = withAlpha(outer, 0f);
                quad(vc, m,
                        cx + c0 * r1, cy + s0 * r1, outer,
                        cx + c1 * r1, cy + s1 * r1, outer,
                        cx + c1 * (r1 + p), cy + s1 * (r1 + p), fo,
                        cx + c0 * (r1 + p), cy + s0 * (r1 + p), fo);
            }
        });
    }

    private static void tri(class_4588 vc, Matrix4f m,
                            float x1, float y1, int c1, float x2, float y2, int c2, float x3, float y3, int c3) {
        v(vc, m, x1, y1, c1);
        v(vc, m, x1, y1, c1);
        v(vc, m, x2, y2, c2);
        v(vc, m, x3, y3, c3);
    }

    private static void quad(class_4588 vc, Matrix4f m,
                             float x1, float y1, int c1, float x2, float y2, int c2,
                             float x3, float y3, int c3, float x4, float y4, int c4) {
        v(vc, m, x1, y1, c1);
        v(vc, m, x2, y2, c2);
        v(vc, m, x3, y3, c3);
        v(vc, m, x4, y4, c4);
    }

    // ---------------------------------------------------------------------------------
    // Rounded rectangles, borders, shadows
    // ---------------------------------------------------------------------------------

    /**
     * The contour of a rounded rectangle flattened into a strip fan, with the radial
     * normal precomputed per vertex. Every primitive below walks the SAME contour
     * inflated or deflated along its normal, which guarantees the edge stays rounded no
     * matter how wide the feather or the glow band is.
     */
    private record Contour(float[] cx, float[] cy, float[] nx, float[] ny, float r, int n) {
        float x(int i, float d) {
            return cx[i] + nx[i] * Math.max(0f, r + d);
        }

        float y(int i, float d) {
            return cy[i] + ny[i] * Math.max(0f, r + d);
        }
    }

    private static Contour contour(float x, float y, float w, float h, float radius) {
        float r = class_3532.method_15363(radius, 0f, Math.min(w, h) / 2f);
        int seg = class_3532.method_15340((int) (r / px() * 0.7f), 2, 28);
        int n = 4 * (seg + 1);
        float[] cx = new float[n];
        float[] cy = new float[n];
        float[] nx = new float[n];
        float[] ny = new float[n];

        // Corner fans, walked clockwise starting at the top-right corner.
        float[][] corners = {
                {x + w - r, y + r, -90f},
                {x + w - r, y + h - r, 0f},
                {x + r, y + h - r, 90f},
                {x + r, y + r, 180f},
        };
        int k = 0;
        for (float[] c : corners) {
            for (int i = 0; i <= seg; i++) {
                float a = (c[2] + 90f * i / seg) * (float) (Math.PI / 180.0);
                cx[k] = c[0];
                cy[k] = c[1];
                nx[k] = class_3532.method_15362(a);
                ny[k] = class_3532.method_15374(a);
                k++;
            }
        }
        return new Contour(cx, cy, nx, ny, r, n);
    }

    private static int colorAt(float px, float x, float w, int left, int right) {
        return left == right ? left : lerpColor(left, right, (px - x) / Math.max(0.001f, w));
    }

    /**
     * The fill: opaque through the body, fading to alpha 0 over one physical pixel at the
     * rim. This fade is the anti-aliasing.
     */
    private static void fillContour(class_4588 vc, Matrix4f m, Contour c,
                                    float x, float y, float w, float h, int left, int right) {
        float half = px() * 0.5f;
        float mx = x + w / 2f, my = y + h / 2f;
        int mid = colorAt(mx, x, w, left, right);
        for (int i = 0; i < c.n; i++) {
            int j = (i + 1) % c.n;
            float ax = c.x(i, -half), ay = c.y(i, -half);
            float bx = c.x(j, -half), by = c.y(j, -half);
            // Fan from the centre out to a point half a pixel inside the final edge:
            // the feather straddles the edge from there to half a pixel outside it.
            tri(vc, m, mx, my, mid,
                    bx, by, colorAt(bx, x, w, left, right),
                    ax, ay, colorAt(ax, x, w, left, right));
        }
        band(vc, m, c, x, w, -half, 1f, half, 0f, left, right);
    }

    /**
     * A contour band from {@code d1} to {@code d2} (positive inflates, negative deflates),
     * fading from alpha {@code a1} to {@code a2}. This one primitive builds fills,
     * outlines and shadows, all with the same corner geometry.
     */
    private static void band(class_4588 vc, Matrix4f m, Contour c, float x, float w,
                             float d1, float a1, float d2, float a2, int left, int right) {
        for (int i = 0; i < c.n; i++) {
            int j = (i + 1) % c.n;
            float x1 = c.x(i, d1), y1 = c.y(i, d1);
            float x2 = c.x(j, d1), y2 = c.y(j, d1);
            float x3 = c.x(j, d2), y3 = c.y(j, d2);
            float x4 = c.x(i, d2), y4 = c.y(i, d2);
            quad(vc, m,
                    x1, y1, withAlpha(colorAt(x1, x, w, left, right), a1),
                    x2, y2, withAlpha(colorAt(x2, x, w, left, right), a1),
                    x3, y3, withAlpha(colorAt(x3, x, w, left, right), a2),
                    x4, y4, withAlpha(colorAt(x4, x, w, left, right), a2));
        }
    }

    public static void roundRect(class_332 ctx, float x, float y, float w, float h, float radius, int color) {
        roundRectGradient(ctx, x, y, w, h, radius, color, color);
    }

    public static void roundRect(class_332 ctx, int x, int y, int w, int h, int radius, int color) {
        roundRect(ctx, (float) x, (float) y, (float) w, (float) h, (float) radius, color);
    }

    /** A horizontal gradient ({@code left} to {@code right}) fill. */
    public static void roundRectGradient(class_332 ctx, float x, float y, float w, float h,
                                         float radius, int left, int right) {
        if (w <= 0 || h <= 0 || (left | right) >>> 24 == 0) return;
        Contour c = contour(x, y, w, h, radius);
        paint(ctx, (vc, m) -> fillContour(vc, m, c, x, y, w, h, left, right));
    }

    /** An outline one physical pixel wide by default; thicker widths step inwards. */
    public static void outline(class_332 ctx, float x, float y, float w, float h, float radius,
                               float thicknessPx, int left, int right) {
        if ((left | right) >>> 24 == 0) return;
        Contour c = contour(x, y, w, h, radius);
        float p = px();
        float t = thicknessPx * p;
        paint(ctx, (vc, m) -> {
            band(vc, m, c, x, w, -t, 1f, 0f, 1f, left, right);          // solid stroke
            band(vc, m, c, x, w, -t - p, 0f, -t, 1f, left, right);      // inner feather
            band(vc, m, c, x, w, 0f, 1f, p, 0f, left, right);           // outer feather
        });
    }

    public static void outline(class_332 ctx, float x, float y, float w, float h, float radius, int color) {
        outline(ctx, x, y, w, h, radius, 1f, color, color);
    }

    /**
     * A soft shadow: fades out over {@code spread} logical pixels, with no hard ring so it
     * reads as a lit surface sitting above the background rather than a border.
     */
    public static void softShadow(class_332 ctx, float x, float y, float w, float h,
                                  float radius, float spread, int color) {
        if (color >>> 24 == 0) return;
        Contour c = contour(x, y, w, h, radius);
        paint(ctx, (vc, m) -> {
            fillContour(vc, m, c, x, y, w, h, color, color);
            band(vc, m, c, x, w, 0f, 1f, spread * 0.35f, 0.45f, color, color);
            band(vc, m, c, x, w, spread * 0.35f, 0.45f, spread, 0f, color, color);
        });
    }

    /** A default drop shadow, offset two pixels down. */
    public static void shadow(class_332 ctx, int x, int y, int w, int h, int radius) {
        softShadow(ctx, x, y + 2, w, h, radius, 7f, 0x55000000);
    }

    // ---------------------------------------------------------------------------------
    // Circles, lines, gradients
    // ---------------------------------------------------------------------------------

    public static void circle(class_332 ctx, float cx, float cy, float r, int color) {
        roundRect(ctx, cx - r, cy - r, r * 2, r * 2, r, color);
    }

    /** A line: a quad body plus two feathered flanks, so it never jags. */
    public static void line(class_332 ctx, float x1, float y1, float x2, float y2,
                            float thicknessPx, int from, int to) {
        float dx = x2 - x1, dy = y2 - y1;
        float len = class_3532.method_15355(dx * dx + dy * dy);
        if (len < 0.0001f) return;
        float p = px();
        float nx = -dy / len, ny = dx / len;
        float h = thicknessPx * p / 2f;
        paint(ctx, (vc, m) -> {
            // Solid body, endpoint to endpoint.
            quad(vc, m,
                    x1 + nx * h, y1 + ny * h, from,
                    x2 + nx * h, y2 + ny * h, to,
                    x2 - nx * h, y2 - ny * h, to,
                    x1 - nx * h, y1 - ny * h, from);
            // Feathered flanks on either side.
            float o = h + p;
            quad(vc, m,
                    x1 + nx * o, y1 + ny * o, withAlpha(from, 0f),
                    x2 + nx * o, y2 + ny * o, withAlpha(to, 0f),
                    x2 + nx * h, y2 + ny * h, to,
                    x1 + nx * h, y1 + ny * h, from);
            quad(vc, m,
                    x1 - nx * h, y1 - ny * h, from,
                    x2 - nx * h, y2 - ny * h, to,
                    x2 - nx * o, y2 - ny * o, withAlpha(to, 0f),
                    x1 - nx * o, y1 - ny * o, withAlpha(from, 0f));
        });
    }

    public static void hline(class_332 ctx, float x1, float x2, float y, int from, int to) {
        line(ctx, x1, y, x2, y, 1f, from, to);
    }

    /** A horizontal gradient fill. */
    public static void horizontalGradient(class_332 ctx, int x, int y, int w, int h, int from, int to) {
        if (w <= 0 || h <= 0) return;
        paint(ctx, (vc, m) -> quad(vc, m,
                x, y, from, x, y + h, from, x + w, y + h, to, x + w, y, to));
    }

    // ---------------------------------------------------------------------------------
    // Text
    // ---------------------------------------------------------------------------------

    /**
     * Draws a string with the accent gradient sweeping across it, glyph by glyph, scrolling
     * over time.
     */
    public static void gradientText(class_332 ctx, class_327 tr, String text,
                                    int x, int y, Theme theme, boolean shadow) {
        float time = (class_156.method_658() % 4000L) / 4000f;
        int cx = x;
        int n = Math.max(1, text.length() - 1);
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            float t = (float) i / n;
            float wave = (float) (0.5 + 0.5 * Math.sin((t - time) * Math.PI * 2.0));
            ctx.method_51433(tr, ch, cx, y, theme.gradient(wave), shadow);
            cx += tr.method_1727(ch);
        }
    }

    // ---------------------------------------------------------------------------------
    // Colour and easing helpers
    // ---------------------------------------------------------------------------------

    public static int lerpColor(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int aa = a >>> 24, ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int ba = b >>> 24, br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        return (int) (aa + (ba - aa) * t) << 24
                | (int) (ar + (br - ar) * t) << 16
                | (int) (ag + (bg - ag) * t) << 8
                | (int) (ab + (bb - ab) * t);
    }

    /** Multiplies the alpha channel, which is how fills fade during open/close animations. */
    public static int withAlpha(int color, float alpha) {
        int a = (int) ((color >>> 24) * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0xFFFFFF);
    }

    /** Frame-rate-independent exponential approach: {@code speed} is the rate. */
    public static float approach(float current, float target, float dtSeconds, float speed) {
        float f = 1f - (float) Math.exp(-dtSeconds * speed);
        return current + (target - current) * f;
    }
}
