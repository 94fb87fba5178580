/* Stand-in for the host game (Minecraft): uniform kinds. */
package net.minecraft;

public enum class_10789 { field_60031, field_60032 }
