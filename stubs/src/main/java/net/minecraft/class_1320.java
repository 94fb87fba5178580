/* Stand-in for the host game (Minecraft): an entity attribute. */
package net.minecraft;

public record class_1320(String name) {
}
