/* Stand-in for the host game (Minecraft): how a sprite particle is drawn. */
package net.minecraft;

public enum class_11941 { field_62640, field_62641 }
