/* Stand-in for the host game (Minecraft): the overlay texture (red flash of hurt entities). */
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 10 << 16;
    /** The image behind it, which only the real game's accessor reaches. */
    final class_1043 texture = new class_1043(new class_1011(16, 16, false));
}
