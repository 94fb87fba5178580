/* Stand-in for the host game (Minecraft): a camera-facing sprite particle. */
package net.minecraft;

public abstract class class_3940 extends class_703 {
    protected final class_1058 sprite;
    protected float field_17867 = 0.1f, field_62636 = 1f, field_62637, field_62638;
    protected float red = 1, green = 1, blue = 1;

    protected class_3940(class_638 world, double x, double y, double z, class_1058 sprite) {
        super(world, x, y, z);
        this.sprite = sprite;
    }

    protected void method_74305(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    protected abstract class_11941 method_74255();
}
