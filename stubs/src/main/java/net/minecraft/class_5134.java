/* Stand-in for the host game (Minecraft): attributes the mod names. */
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23721 = class_6880.of(new class_1320("attack_damage"));
}
