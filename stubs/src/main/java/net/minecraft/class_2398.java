/* Stand-in for the host game (Minecraft): particle types the mod names. */
package net.minecraft;

public class class_2398 {
    /**
     * Each type here is a record compared by its name alone, whereas Minecraft's particle types
     * are distinct registered objects.
     */
    public static final class_2400 field_11201 = new class_2400("heart");
    public static final class_2400 field_11203 = new class_2400("poof");
    public static final class_2400 field_11205 = new class_2400("crit");
    public static final class_2400 field_11207 = new class_2400("electric_spark");
    public static final class_2400 field_11217 = new class_2400("block");
    public static final class_2400 field_11220 = new class_2400("totem_of_undying");
    public static final class_2400 field_11227 = new class_2400("sweep_attack");
    public static final class_2400 field_11234 = new class_2400("item_slime");
    public static final class_2400 field_11237 = new class_2400("large_smoke");
    public static final class_2400 field_11239 = new class_2400("flame");
    public static final class_2400 field_11240 = new class_2400("smoke");
    public static final class_2400 field_17430 = new class_2400("campfire_cosy_smoke");
    public static final class_2400 field_17909 = new class_2400("flash");
    public static final class_2400 field_23114 = new class_2400("soul");
    public static final class_2400 field_23190 = new class_2400("reverse_portal");
    public static final class_2400 field_23956 = new class_2400("white_ash");
    public static final class_2400 field_28013 = new class_2400("spore_blossom_air");
    public static final class_2400 field_28803 = new class_2400("glow");
    public static final class_2400 field_29644 = new class_2400("electric_spark");
    public static final class_2400 field_43379 = new class_2400("cherry_leaves");
}
