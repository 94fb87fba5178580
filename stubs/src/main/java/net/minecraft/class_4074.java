/* Stand-in for the host game (Minecraft): status effect icons. */
package net.minecraft;

public class class_4074 {
    public class_1058 method_18663(class_6880<class_1291> effect) {
        return new class_1058(class_2960.method_60655("minecraft", "mob_effects"), effect.comp_349().id);
    }
}
