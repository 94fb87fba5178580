/*
 * Turns a shape name into flat geometry centred on (x, y, z) and writes it into the given buffer,
 * using FxDraw calls and four private helpers. Most cases first lay a larger FxDraw.orb at a
 * fraction of the alpha, then build the shape on top. The shape is built either from fan triangles
 * (polygon, or direct fanTriangle calls) or from four-vertex quads (segment, ring, quad). All
 * offsets are worked out in the XY plane around the point, and many cases turn them by rot.
 */
package dev.aurora.fx;

import net.minecraft.class_287;

/**
 * 2D shapes, drawn in the XY plane. Most shapes layer a faint orb halo under the
 * shape itself.
 */
public final class Shapes {

    /**
     * Sixteen names: each one except "Orb" has its own case in draw, and "Orb" reaches the default
     * branch like any unmatched name.
     */
    public static final String[] NAMES = {
            "Orb", "Star", "Heart", "Flower", "Sparkle", "Snowflake",
            "Diamond", "Ring", "Bubble", "Note", "Cross", "Square",
            "Triangle", "Moon", "Butterfly", "Petal"
    };

    private Shapes() {}

    /**
     * {@code time} animates the butterfly's flapping wings.
     */
    public static void draw(class_287 buffer, String shape,
                            float x, float y, float z, float size, float rot, float time,
                            float r, float g, float b, float a) {
        // Matching is exact and case-sensitive, so a misspelt name silently draws the default orb,
        // while a null name throws NullPointerException from the String switch.
        switch (shape) {
            // Star, Heart and Flower are left wholly to FxDraw and get no halo here.
            case "Star" -> FxDraw.star(buffer, x, y, z, size, rot, r, g, b, a);
            case "Heart" -> FxDraw.heart(buffer, x, y, z, size, rot, r, g, b, a);
            case "Flower" -> FxDraw.flower(buffer, x, y, z, size, rot, r, g, b, a);
            case "Sparkle" -> {
                FxDraw.orb(buffer, x, y, z, size * 1.4f, r, g, b, a * 0.3f);
                int points = 4;
                // Eight triangles, each spanning a quarter of π, that alternate between a
                // full-length tip and a notch at 0.18 of the size. Even i goes from tip to notch
                // and odd i from notch to tip, which gives four points. Sine feeds x and cosine
                // feeds y, so with rot 0 the first tip points along +Y.
                for (int i = 0; i < points * 2; i++) {
                    float ra = (i % 2 == 0) ? size : size * 0.18f;
                    float rb = (i % 2 == 0) ? size * 0.18f : size;
                    float ang1 = rot + 3.1415927F * i / points;
                    float ang2 = rot + 3.1415927F * (i + 1) / points;
                    FxDraw.fanTriangle(buffer, x, y, z, 0, 0,
                            net.minecraft.class_3532.method_15374(ang1) * ra,
                            net.minecraft.class_3532.method_15362(ang1) * ra,
                            net.minecraft.class_3532.method_15374(ang2) * rb,
                            net.minecraft.class_3532.method_15362(ang2) * rb,
                            r, g, b, a, a);
                }
            }
            case "Snowflake" -> {
                FxDraw.orb(buffer, x, y, z, size * 1.2f, r, g, b, a * 0.2f);
                // six arms, each with two angled side branches
                for (int i = 0; i < 6; i++) {
                    // Arms are 60 degrees apart, starting at rot.
                    float ang = rot + 6.2831855F * i / 6f;
                    float cosv = net.minecraft.class_3532.method_15362(ang);
                    float sinv = net.minecraft.class_3532.method_15374(ang);
                    segment(buffer, x, y, z, 0, 0, cosv * size, sinv * size, size * 0.09f, r, g, b, a);
                    // Branches start 55% of the way along the arm, leave it at ±0.7 radians and
                    // are 0.3 of the size long. Their width is 0.07 of the size against 0.09 for
                    // the arm.
                    float bx = cosv * size * 0.55f, by = sinv * size * 0.55f;
                    for (int side = -1; side <= 1; side += 2) {
                        float ba = ang + side * 0.7f;
                        segment(buffer, x, y, z, bx, by, bx + net.minecraft.class_3532.method_15362(ba) * size * 0.3f,
                                by + net.minecraft.class_3532.method_15374(ba) * size * 0.3f, size * 0.07f, r, g, b, a);
                    }
                }
            }
            case "Diamond" -> {
                FxDraw.orb(buffer, x, y, z, size * 1.4f, r, g, b, a * 0.22f);
                // The vertices run top, right, bottom, left, so the diamond is size tall on each
                // side of centre but only 0.6 of that wide; polygon then turns it by rot.
                polygon(buffer, x, y, z, new float[]{
                        0, size, size * 0.6f, 0, 0, -size, -size * 0.6f, 0}, rot, r, g, b, a);
            }
            // The band is 0.2 of the size wide, so it spans radius 0.8·size to size.
            case "Ring" -> ring(buffer, x, y, z, size, size * 0.2f, r, g, b, a);
            case "Bubble" -> {
                ring(buffer, x, y, z, size, size * 0.1f, r, g, b, a * 0.9f);
                // A faint fill just inside the ring, then a small white disc up and to the left of
                // centre at (-0.4, 0.4)·size.
                FxDraw.disc(buffer, x, y, z, size * 0.9f, 0, 0, r, g, b, a * 0.12f);
                FxDraw.disc(buffer, x, y, z, size * 0.2f, -size * 0.4f, size * 0.4f, 1, 1, 1, a * 0.8f);
            }
            case "Note" -> {
                FxDraw.orb(buffer, x, y, z, size * 1.4f, r, g, b, a * 0.2f);
                // The note head sits low-left. The stem runs up x = 0.1·size from y = -0.5 to 0.8,
                // and the flag slopes from the stem top down to (0.55, 0.45)·size. The whole shape
                // ignores rot.
                FxDraw.disc(buffer, x, y, z, size * 0.38f, -size * 0.25f, -size * 0.55f, r, g, b, a);
                segment(buffer, x, y, z, size * 0.1f, -size * 0.5f, size * 0.1f, size * 0.8f, size * 0.1f, r, g, b, a);
                segment(buffer, x, y, z, size * 0.1f, size * 0.8f, size * 0.55f, size * 0.45f, size * 0.12f, r, g, b, a);
            }
            case "Cross" -> {
                FxDraw.orb(buffer, x, y, z, size * 1.3f, r, g, b, a * 0.2f);
                // The second bar uses (sin, -cos), the first bar turned 90 degrees. With rot 0 the
                // bars run from (-size, 0) to (size, 0) and from (0, -size) to (0, size).
                float cosv = net.minecraft.class_3532.method_15362(rot) * size;
                float sinv = net.minecraft.class_3532.method_15374(rot) * size;
                segment(buffer, x, y, z, -cosv, -sinv, cosv, sinv, size * 0.22f, r, g, b, a);
                segment(buffer, x, y, z, sinv, -cosv, -sinv, cosv, size * 0.22f, r, g, b, a);
            }
            case "Square" -> {
                FxDraw.orb(buffer, x, y, z, size * 1.4f, r, g, b, a * 0.2f);
                // Half-side is 0.7 of the size, and the corners are listed in order around the
                // square so polygon's fan covers it.
                float s = size * 0.7f;
                polygon(buffer, x, y, z, new float[]{-s, -s, s, -s, s, s, -s, s}, rot, r, g, b, a);
            }
            case "Triangle" -> {
                FxDraw.orb(buffer, x, y, z, size * 1.4f, r, g, b, a * 0.2f);
                // The three vertices sit at radius size, 120 degrees apart (0.87 ≈ sin 60°, 0.5 =
                // cos 60°), with one pointing up before rotation.
                polygon(buffer, x, y, z, new float[]{
                        0, size, size * 0.87f, -size * 0.5f, -size * 0.87f, -size * 0.5f}, rot, r, g, b, a);
            }
            case "Moon" -> {
                // Crescent: quads between the outer arc and an inner arc that pulls in
                // most at the middle of the sweep.
                FxDraw.orb(buffer, x, y, z, size * 1.5f, r, g, b, a * 0.2f);
                float offset = 0.45f;
                int steps = 16;
                for (int i = 0; i < steps; i++) {
                    float t0 = (float) i / steps, t1 = (float) (i + 1) / steps;
                    // The sweep covers 1.5π, from 0.25π to 1.75π, in 16 steps, leaving a
                    // quarter-circle gap centred on angle rot.
                    float ao = rot + 3.1415927F * (0.25F + t0 * 1.5F), ao1 = rot + 3.1415927F * (0.25F + t1 * 1.5F);
                    // how far the inner arc is pulled in toward the center
                    float shift0 = net.minecraft.class_3532.method_15374(t0 * 3.1415927F) * offset;
                    float shift1 = net.minecraft.class_3532.method_15374(t1 * 3.1415927F) * offset;
                    quad(buffer, x, y, z,
                            net.minecraft.class_3532.method_15362(ao) * size, net.minecraft.class_3532.method_15374(ao) * size,
                            net.minecraft.class_3532.method_15362(ao1) * size, net.minecraft.class_3532.method_15374(ao1) * size,
                            net.minecraft.class_3532.method_15362(ao1) * size * (1 - shift1), net.minecraft.class_3532.method_15374(ao1) * size * (1 - shift1),
                            net.minecraft.class_3532.method_15362(ao) * size * (1 - shift0), net.minecraft.class_3532.method_15374(ao) * size * (1 - shift0),
                            r, g, b, a);
                }
            }
            case "Butterfly" -> {
                // two mirrored pairs of wings (discs) flapped by scaling toward the body;
                // time drives the flap so it animates.
                float flap = 0.35f + 0.65f * Math.abs(net.minecraft.class_3532.method_15374(time * 9f));
                // sideSign -1 and +1 mirror the upper wing (radius 0.55·size, raised 0.3·size) and
                // the lower wing (radius 0.4·size, lowered 0.35·size). Their x offsets shrink
                // toward the body as flap falls. rot is not used.
                for (int sideSign = -1; sideSign <= 1; sideSign += 2) {
                    FxDraw.disc(buffer, x, y, z, size * 0.55f, sideSign * size * 0.5f * flap, size * 0.3f,
                            r, g, b, a);
                    FxDraw.disc(buffer, x, y, z, size * 0.4f, sideSign * size * 0.38f * flap, -size * 0.35f,
                            r, g, b, a * 0.85f);
                }
                // The body uses a fixed dark colour instead of r, g, b, so it contrasts with any
                // wing colour.
                segment(buffer, x, y, z, 0, -size * 0.6f, 0, size * 0.6f, size * 0.12f, 0.15f, 0.12f, 0.1f, a);
            }
            case "Petal" -> {
                // single elongated ellipse (a leaf/petal)
                int steps = 12;
                float cos = net.minecraft.class_3532.method_15362(rot), sin = net.minecraft.class_3532.method_15374(rot);
                float px = 0, py = 0;
                // Running i up to steps inclusive brings the last point back to angle 2π, closing
                // the outline. The first pass only records a point, so 12 triangles are drawn.
                for (int i = 0; i <= steps; i++) {
                    float ang = 6.2831855F * i / steps;
                    float ex = net.minecraft.class_3532.method_15362(ang) * size * 0.45f, ey = net.minecraft.class_3532.method_15374(ang) * size;
                    // The ellipse has semi-axes 0.45·size across and size along, and is turned by
                    // rot with the same rotation as polygon.
                    float rx = ex * cos - ey * sin, ry = ex * sin + ey * cos;
                    if (i > 0) FxDraw.fanTriangle(buffer, x, y, z, 0, 0, px, py, rx, ry, r, g, b, a, a * 0.8f);
                    px = rx; py = ry;
                }
            }
            default -> { // a simple orb
                // A wide glow at 1.6× the size and 0.35 alpha, under a core at 0.6× the size and
                // full alpha.
                FxDraw.orb(buffer, x, y, z, size * 1.6f, r, g, b, a * 0.35f);
                FxDraw.orb(buffer, x, y, z, size * 0.6f, r, g, b, a);
            }
        }
    }

    // ---- helpers ----

    private static void polygon(class_287 buffer, float x, float y, float z,
                                float[] pts, float rot, float r, float g, float b, float a) {
        // pts holds x, y pairs around the outline. Each vertex is turned by rot and one fan
        // triangle is drawn from the centre to each edge, wrapping the last vertex back to the
        // first. An odd trailing value is ignored, and an empty array draws nothing.
        float cos = net.minecraft.class_3532.method_15362(rot), sin = net.minecraft.class_3532.method_15374(rot);
        int n = pts.length / 2;
        for (int i = 0; i < n; i++) {
            float ax = pts[i * 2], ay = pts[i * 2 + 1];
            float bx = pts[((i + 1) % n) * 2], by = pts[((i + 1) % n) * 2 + 1];
            float axr = ax * cos - ay * sin, ayr = ax * sin + ay * cos;
            float bxr = bx * cos - by * sin, byr = bx * sin + by * cos;
            FxDraw.fanTriangle(buffer, x, y, z, 0, 0, axr, ayr, bxr, byr, r, g, b, a, a);
        }
    }

    /**
     * Emits the four corners in the order given, so callers pass them around the outline (one edge
     * forward, the opposite edge back) to avoid a crossed quad.
     */
    private static void quad(class_287 buffer, float x, float y, float z, float ax, float ay,
                             float bx, float by, float cx, float cy, float dx, float dy,
                             float r, float g, float b, float a) {
        FxDraw.vertex(buffer, x, y, z, ax, ay, r, g, b, a);
        FxDraw.vertex(buffer, x, y, z, bx, by, r, g, b, a);
        FxDraw.vertex(buffer, x, y, z, cx, cy, r, g, b, a);
        FxDraw.vertex(buffer, x, y, z, dx, dy, r, g, b, a);
    }

    private static void segment(class_287 buffer, float x, float y, float z,
                                float ax, float ay, float bx, float by, float width,
                                float r, float g, float b, float a) {
        float dx = bx - ax, dy = by - ay, len = net.minecraft.class_3532.method_15355(dx * dx + dy * dy);
        // Guards the division by len below, so a zero-length segment draws nothing.
        if (len < 1.0E-4F) {
            return;
        }
        // (nx, ny) is the unit normal to the segment times half the width. For a = (0, 0), b = (2,
        // 0) and width 0.2, the normal is (0, 0.1) and the corners are (0, 0.1), (2, 0.1), (2,
        // -0.1), (0, -0.1).
        float nx = -dy / len * width / 2, ny = dx / len * width / 2;
        quad(buffer, x, y, z, ax + nx, ay + ny, bx + nx, by + ny, bx - nx, by - ny, ax - nx, ay - ny, r, g, b, a);
    }

    private static void ring(class_287 buffer, float x, float y, float z, float radius, float width,
                             float r, float g, float b, float a) {
        int steps = 18;
        // k is the inner radius. Eighteen steps of 20 degrees each join the outer and inner arcs
        // into quads.
        float k = radius - width;
        for (int i = 0; i < steps; i++) {
            float a1 = 6.2831855F * i / steps, a2 = 6.2831855F * (i + 1) / steps;
            quad(buffer, x, y, z,
                    net.minecraft.class_3532.method_15362(a1) * radius, net.minecraft.class_3532.method_15374(a1) * radius,
                    net.minecraft.class_3532.method_15362(a2) * radius, net.minecraft.class_3532.method_15374(a2) * radius,
                    net.minecraft.class_3532.method_15362(a2) * k, net.minecraft.class_3532.method_15374(a2) * k,
                    net.minecraft.class_3532.method_15362(a1) * k, net.minecraft.class_3532.method_15374(a1) * k,
                    r, g, b, a);
        }
    }
}
