/* Stand-in for the host game (Minecraft): the atlas manager. */
package net.minecraft;

public class class_10720 {
    public class_1059 method_73025(class_2960 atlas) { return new class_1059(atlas); }
}
