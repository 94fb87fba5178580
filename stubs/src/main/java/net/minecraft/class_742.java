/* Stand-in for the host game (Minecraft): a client-side player with its skin and list entry. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public class_8685 skin = new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"),
            class_8685.class_7920.field_41123);

    protected class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    protected class_640 method_3123() {
        class_634 handler = class_310.method_1551().method_1562();
        return handler == null ? null : handler.method_2871(method_5667());
    }

    public class_8685 method_52814() {
        class_640 entry = method_3123();
        return entry != null ? entry.skin : skin;
    }
}
