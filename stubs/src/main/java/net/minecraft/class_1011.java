/* Stand-in for the host game (Minecraft): an RGBA image in memory (ARGB ints). */
package net.minecraft;

public final class class_1011 implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() { return width; }
    public int method_4323() { return height; }
    public void method_61941(int x, int y, int argb) { pixels[y * width + x] = argb; }
    public int method_61940(int x, int y) { return pixels[y * width + x]; }

    @Override
    public void close() { }
}
