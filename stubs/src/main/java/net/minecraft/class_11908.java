/* Stand-in for the host game (Minecraft): a key event. */
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
