/* Stand-in for the host game (Minecraft): a tag key. */
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
