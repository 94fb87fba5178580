/* Stand-in for the host game (Minecraft): a sprite of an atlas. */
package net.minecraft;

public record class_1058(class_2960 atlas, class_2960 id) {
}
