/* Stand-in for the host game (Minecraft): the fog renderer (a mixin target). */
package net.minecraft;

public class class_758 {
}
