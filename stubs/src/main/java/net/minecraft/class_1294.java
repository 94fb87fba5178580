/* Stand-in for the host game (Minecraft): status effects the mod names. */
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = class_6880.of(new class_1291("speed"));
    public static final class_6880<class_1291> field_5910 = class_6880.of(new class_1291("strength"));
    public static final class_6880<class_1291> field_5919 = class_6880.of(new class_1291("blindness"));
    public static final class_6880<class_1291> field_38092 = class_6880.of(new class_1291("darkness"));
}
