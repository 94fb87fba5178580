/* Stand-in for the host game (Minecraft): a tracked data key. */
package net.minecraft;

public class class_2940<T> {
}
