/* Stand-in for the host game (Minecraft): an entity damage packet. */
package net.minecraft;

public record class_8143(int comp_1267, int comp_1269) {
}
