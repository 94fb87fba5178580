/* Stand-in for the host game (Minecraft): a box's growth. */
package net.minecraft;

public record class_5605(float radius) {
    public static final class_5605 field_27715 = new class_5605(0);
}
