/* Stand-in for the host game (Minecraft): spawn reasons. */
package net.minecraft;

public enum class_3730 { field_16459, field_52444 }
