/* Stand-in for the host game (Minecraft): a texture backed by an image in memory. */
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;
    public int uploads;
    public boolean blur, mipmap;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1011 method_4525() { return image; }
    public void method_4524() { uploads++; }
    public void method_4527(boolean blur, boolean mipmap) { this.blur = blur; this.mipmap = mipmap; }
}
