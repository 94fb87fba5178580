/* Stand-in for the host game (Minecraft): items the mod names. */
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", 0);
    public static final class_1792 field_8802 = new class_1792("diamond_sword", 1561, class_3489.field_42611);
    public static final class_1792 field_22022 = new class_1792("netherite_sword", 2031, class_3489.field_42611);
    public static final class_1792 field_8371 = new class_1792("iron_sword", 250, class_3489.field_42611);
    public static final class_1792 field_8845 = new class_1792("golden_sword", 32, class_3489.field_42611);
    public static final class_1792 field_8528 = new class_1792("stone_sword", 131, class_3489.field_42611);
    public static final class_1792 field_8091 = new class_1792("wooden_sword", 59, class_3489.field_42611);
    public static final class_1792 field_8288 = new class_1792("totem_of_undying", 0);
    /**
     * The armour items get no tags here, while the game puts them in its armour tags.
     */
    public static final class_1792 field_8805 = new class_1792("diamond_helmet", 363);
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate", 528);
}
