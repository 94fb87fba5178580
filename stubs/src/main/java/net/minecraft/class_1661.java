/* Stand-in for the host game (Minecraft): a player inventory, only the selected slot. */
package net.minecraft;

public class class_1661 {
    public int field_7545;
}
