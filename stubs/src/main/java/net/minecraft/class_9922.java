/* Stand-in for the host game (Minecraft): hands out a frame's scratch resources. */
package net.minecraft;

public interface class_9922 {
}
