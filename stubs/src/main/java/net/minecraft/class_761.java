/* Stand-in for the host game (Minecraft): the world renderer; every place is fully lit. */
package net.minecraft;

public class class_761 {
    public static int method_23794(class_1937 world, class_2338 pos) { return 0xF000F0; }
}
