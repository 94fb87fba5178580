/* Stand-in for the host game (Minecraft): a mouse click at a position. */
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
    public int method_74245() { return button; }
}
