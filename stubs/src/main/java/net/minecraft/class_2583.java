/* Stand-in for the host game (Minecraft): a text style. */
package net.minecraft;

/**
 * Unlike the game, no bold, italic or click fields.
 */
public record class_2583(Integer color, class_2960 font, class_2568 hover) {
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    public class_2583 method_36139(int rgb) { return new class_2583(rgb, font, hover); }
    public class_2583 method_27704(class_2960 font) { return new class_2583(color, font, hover); }
    public class_2583 method_10949(class_2568 hover) { return new class_2583(color, font, hover); }
    public class_2568 method_10969() { return hover; }
}
