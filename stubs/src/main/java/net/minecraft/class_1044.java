/* Stand-in for the host game (Minecraft): a texture. */
package net.minecraft;

public abstract class class_1044 {
}
