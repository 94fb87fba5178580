/* Stand-in for the host game (Minecraft): a block state. */
package net.minecraft;

public record class_2680(String block) {
    public boolean method_26215() { return block.equals("air"); }
}
