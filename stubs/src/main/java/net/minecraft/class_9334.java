/* Stand-in for the host game (Minecraft): data components the mod names. */
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_2960> field_54199 = new class_9331<>("item_model");
}
