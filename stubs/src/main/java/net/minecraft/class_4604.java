/* Stand-in for the host game (Minecraft): the view frustum (a mixin handler's parameter). */
package net.minecraft;

public class class_4604 {
}
