/* Stand-in for the host game (Minecraft): atlas ids. */
package net.minecraft;

public class class_10725 {
    public static final class_2960 field_56389 = class_2960.method_60655("minecraft", "particles");
}
