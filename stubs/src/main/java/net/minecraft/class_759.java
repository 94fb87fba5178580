/* Stand-in for the host game (Minecraft): the held item renderer (a mixin target). */
package net.minecraft;

public class class_759 {
}
