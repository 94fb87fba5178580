/* Stand-in for the host game (Minecraft): blocks the mod names. */
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10002 = new class_2248("redstone_block");
}
