/* Stand-in for the host game (Minecraft): entity lighting setup. */
package net.minecraft;

public class class_308 {
    public static void method_1452() { }
}
