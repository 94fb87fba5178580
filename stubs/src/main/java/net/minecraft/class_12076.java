/* Stand-in for the host game (Minecraft): the sky's render state. */
package net.minecraft;

public class class_12076 {
    public float field_63091, field_63094;
    public int field_63095, field_63097;
}
