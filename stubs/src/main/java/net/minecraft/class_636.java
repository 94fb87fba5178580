/* Stand-in for the host game (Minecraft): the interaction manager; attacking only resets the cooldown. */
package net.minecraft;

public class class_636 {
    public void method_2918(class_1657 player, class_1297 target) {
        player.method_7350();
    }
}
