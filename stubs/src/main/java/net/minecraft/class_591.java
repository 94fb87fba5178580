/* Stand-in for the host game (Minecraft): the player model, its named parts. */
package net.minecraft;

public class class_591 {
    private final class_630 root;
    public final class_630 field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397;

    public class_591(class_630 root, boolean thinArms) {
        this.root = root;
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    public class_630 method_63512() { return root; }
    public void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) { root.method_22698(matrices, vertices, light, overlay); }
    public void method_62100(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) { root.method_22699(matrices, vertices, light, overlay, color); }
}
