/* Stand-in for the host game (Minecraft): vertex formats. */
package net.minecraft;

public class class_290 {
    public static final class_293 field_1575 = new class_293("position_texture_color");
    public static final class_293 field_1576 = new class_293("position_color");
    public static final class_293 field_1580 = new class_293("new_entity");
}
