/* Stand-in for the host game (Minecraft): movement types. */
package net.minecraft;

public enum class_1313 { field_6308, field_6305 }
