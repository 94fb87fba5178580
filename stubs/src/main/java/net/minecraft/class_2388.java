/* Stand-in for the host game (Minecraft): a block particle effect. */
package net.minecraft;

public record class_2388(class_2400 type, class_2680 state) implements class_2394 {
}
