/* Stand-in for the host game (Minecraft): a buffer builder that really holds the vertices given to it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    /** One vertex: position, colour (ARGB), texture uv, light, normal. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = -1, light, overlay;
    }

    public final class_293.class_5596 mode;
    public final class_293 format;
    public final List<Vertex> vertices = new ArrayList<>();

    public class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    private Vertex last() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building!");
        return vertices.getLast();
    }

    /**
     * Unlike the game's builder, this never checks that the previous vertex got every element its
     * format needs, and it keeps every element whatever the format.
     */
    public class_4588 method_22912(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        last().color = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    public class_4588 method_60796(int u, int v) {
        last().overlay = u | v << 16;
        return this;
    }

    public class_4588 method_60803(int light) {
        last().light = light;
        return this;
    }

    public class_4588 method_22914(float x, float y, float z) {
        last().nx = x;
        last().ny = y;
        last().nz = z;
        return this;
    }

    /** Ends the buffer; null when no vertex was given. */
    public class_9801 method_60794() {
        return vertices.isEmpty() ? null : new class_9801(mode, List.copyOf(vertices));
    }
}
