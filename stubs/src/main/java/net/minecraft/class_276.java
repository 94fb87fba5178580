/* Stand-in for the host game (Minecraft): a render target of a size, with a colour texture. */
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class class_276 {
    public int field_1482, field_1481;
    private GpuTextureView color;
    public boolean deleted;

    protected class_276(int width, int height) {
        method_1234(width, height);
    }

    public void method_1234(int width, int height) {
        field_1482 = width;
        field_1481 = height;
        color = new GpuTextureView(width, height);
    }

    public GpuTextureView method_71639() { return color; }
    public void method_1238() { deleted = true; }
    public void method_1235(boolean setViewport) { }

    /** Copies this target's colour into another texture of the same size. */
    public void method_68445(GpuTextureView to) {
        System.arraycopy(color.pixels, 0, to.pixels, 0, Math.min(color.pixels.length, to.pixels.length));
    }
}
