/* Stand-in for the host game (Minecraft): what the camera is inside. */
package net.minecraft;

public enum class_5636 { field_27885, field_27886, field_27887, field_27888, field_60563 }
