/* Stand-in for the host game (Minecraft): a model layer id. */
package net.minecraft;

public record class_5601(class_2960 id, String name) {
}
