/* Stand-in for the host game (Minecraft): player model parts that can be hidden. */
package net.minecraft;

public enum class_1664 { field_7559, field_7563, field_7564, field_7565, field_7566, field_7568, field_7570 }
