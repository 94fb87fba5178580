/* Stand-in for the host game (Minecraft): a particle type that is its own effect. */
package net.minecraft;

public record class_2400(String name) implements class_2394 {
}
