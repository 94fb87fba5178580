/* Stand-in for the host game (Minecraft): the world renderer; every place is fully lit. */
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
    public static int method_23794(class_1937 world, class_2338 pos) { return 0xF000F0; }

    /** The frame's world pass, which ColorBoosterMixin hooks at its end; the stand-in draws no world. */
    public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
                             class_757 gameRenderer, Matrix4f positionMatrix, Matrix4f projectionMatrix) {}
}
