/* Stand-in for the host game (Minecraft): heightmap types. */
package net.minecraft;

public class class_2902 {
    public enum class_2903 { field_13194, field_13197, field_13200, field_13202, field_13203 }
}
