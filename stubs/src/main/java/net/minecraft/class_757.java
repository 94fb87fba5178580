/* Stand-in for the host game (Minecraft): the game renderer; camera, overlay texture and the floating item in plain fields. */
package net.minecraft;

public class class_757 {
    private final class_4184 camera = new class_4184();
    private final class_4608 overlay = new class_4608();
    public class_1799 floatingItem;

    public class_4184 method_19418() { return camera; }
    public class_4608 method_22975() { return overlay; }
    public void method_3189(class_1799 stack) { floatingItem = stack; }
}
