/* Stand-in for the host game (Minecraft): the skin provider; every profile gets the default skin. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1071 {
    public class_8685 method_52862(GameProfile profile) {
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"),
                class_8685.class_7920.field_41123);
    }
}
