/* Stand-in for the host game (Minecraft): a data component type. */
package net.minecraft;

public record class_9331<T>(String name) {
}
