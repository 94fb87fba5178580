/* Stand-in for the host game (Minecraft): an entity renderer. */
package net.minecraft;

public abstract class class_897<T extends class_1297, S> {
}
