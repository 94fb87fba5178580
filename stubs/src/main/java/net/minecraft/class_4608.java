/* Stand-in for the host game (Minecraft): the overlay texture (red flash of hurt entities). */
package net.minecraft;

/** As in the game with the mod's mixins applied, it implements the mod's accessor to the texture behind it. */
public class class_4608 implements dev.aurora.mixin.OverlayTextureAccessor {
    public static final int field_21444 = 10 << 16;
    private final class_1043 texture = new class_1043(new class_1011(16, 16, false));

    @Override
    public class_1043 aurora$texture() { return texture; }
}
