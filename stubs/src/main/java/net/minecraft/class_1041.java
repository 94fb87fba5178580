/* Stand-in for the host game (Minecraft): the window, a fixed size and GUI scale. */
package net.minecraft;

public class class_1041 {
    public int width = 1920, height = 1080;
    public double scale = 2;

    public double method_4495() { return scale; }
    public int method_4486() { return (int) Math.ceil(width / scale); }
    public int method_4502() { return (int) Math.ceil(height / scale); }
}
