/* Stand-in for the host game (Minecraft): draws a player's face. */
package net.minecraft;

public class class_7532 {
    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        context.textures++;
    }
}
