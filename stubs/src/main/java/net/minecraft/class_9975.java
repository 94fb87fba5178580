/* Stand-in for the host game (Minecraft): the sky renderer (a mixin target). */
package net.minecraft;

public class class_9975 {
}
