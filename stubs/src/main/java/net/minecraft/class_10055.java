/* Stand-in for the host game (Minecraft): the render state of a player, plain fields. */
package net.minecraft;

public class class_10055 {
    public int field_53528;
    public float field_53328, field_53449, field_53451;
    public boolean field_53460, field_53530, field_53531, field_53532, field_53543, field_53544, field_53545, field_53546;
    public class_2350 field_53337;
    public class_8685 field_53520;
}
