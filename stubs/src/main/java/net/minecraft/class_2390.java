/* Stand-in for the host game (Minecraft): a coloured dust particle effect. */
package net.minecraft;

public record class_2390(int color, float scale) implements class_2394 {
}
