/* Stand-in for the host game (Minecraft): a particle effect. */
package net.minecraft;

public interface class_2394 {
}
