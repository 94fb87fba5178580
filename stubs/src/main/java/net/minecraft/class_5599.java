/* Stand-in for the host game (Minecraft): loaded entity models; every layer is a player-shaped part tree. */
package net.minecraft;

public class class_5599 {
    public class_630 method_32072(class_5601 layer) {
        boolean slim = layer.equals(class_5602.field_27581);
        int arm = slim ? 3 : 4;
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32097(-4, -8, -4, 8, 8, 8), class_5603.field_27701);
        root.method_32117("hat", class_5606.method_32108().method_32097(-4.5f, -8.5f, -4.5f, 9, 9, 9), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108().method_32097(-4, 0, -2, 8, 12, 4), class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32097(-arm + 1, -2, -2, arm, 12, 4), class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32097(-1, -2, -2, arm, 12, 4), class_5603.method_32090(5, 2, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(-1.9f, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(1.9f, 12, 0));
        return data.build();
    }
}
