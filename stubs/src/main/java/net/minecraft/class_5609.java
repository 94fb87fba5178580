/* Stand-in for the host game (Minecraft): a model being built. */
package net.minecraft;

public class class_5609 {
    private final class_5610 root = new class_5610(class_630.boxes(), class_5603.field_27701);

    public class_5610 method_32111() { return root; }
    class_630 build() { return root.build(); }
}
