/* Stand-in for the host game (Minecraft): holds only the members this mod calls. */
package net.minecraft;

public record class_7439(class_2561 comp_763, boolean comp_764) {
}
