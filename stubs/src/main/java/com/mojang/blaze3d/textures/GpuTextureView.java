/* Stand-in for blaze3d's texture view: a size and the RGBA pixels a copy moves. */
package com.mojang.blaze3d.textures;

public class GpuTextureView {
    public final int width, height;
    public final int[] pixels;

    public GpuTextureView(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }
}
