/* Stand-in for the host game (Minecraft): item tags the mod names. */
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_42611 = new class_6862<>(class_2960.method_60655("minecraft", "swords"));
}
