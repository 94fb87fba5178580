/* Stand-in for the host game (Minecraft): shader program keys. */
package net.minecraft;

public record class_10142(String name) {
    public static final class_10142 field_53876 = new class_10142("position_color");
    public static final class_10142 field_53880 = new class_10142("position_tex_color");
}
