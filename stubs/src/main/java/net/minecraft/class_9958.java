/* Stand-in for the host game (Minecraft): fog parameters. */
package net.minecraft;

public class class_9958 {
}
