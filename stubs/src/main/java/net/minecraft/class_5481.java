/* Stand-in for the host game (Minecraft): text ready to draw; here its string form. */
package net.minecraft;

public interface class_5481 {
}
