/*
 * Builds a blocky humanoid model on a 128x128 texture and exposes its parts for posing. Field
 * initializers bake the part tree from data() and look up the direct children of root. The bat is
 * a child of the right arm, so it is fetched in the constructor, after rightArm is set, and it
 * moves with that arm. Calling reset() returns every part to its baked transform before a new pose
 * is applied.
 */
package dev.aurora.model;

import net.minecraft.class_2960;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Procedural model: tall body, two arms and two legs; the right arm carries the bat. */
public final class TungModel {
    public static final class_2960 TEXTURE = class_2960.method_60655("aurora", "textures/entity/tung.png");
    public static final float UNITS = 32.0F;
    public static final float FEET = 48.0F;
    public final class_630 root = data().method_32109();
    public final class_630 body = root.method_32086("body");
    public final class_630 rightArm = root.method_32086("right_arm");
    public final class_630 leftArm = root.method_32086("left_arm");
    public final class_630 rightLeg = root.method_32086("right_leg");
    public final class_630 leftLeg = root.method_32086("left_leg");
    public final class_630 bat;

    private static class_5607 data() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // The body is 20 by 44 by 20 and runs from y -12 to 32. The legs pivot at y 32 and are 16
        // tall, reaching y 48. The 4-wide arms pivot at x ±12, just outside the body's x range of
        // -10 to 10.
        root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 0)
                .method_32098(-10, -12, -10, 20, 44, 20, class_5605.field_27715),
                class_5603.method_32090(0, 0, 0));
        class_5610 right = root.method_32117("right_arm", class_5606.method_32108()
                .method_32101(80, 0)
                .method_32097(-2, -1, -2, 4, 24, 4),
                class_5603.method_32090(-12, 10, 0));
        root.method_32117("left_arm", class_5606.method_32108()
                .method_32101(80, 0)
                .method_32096()
                .method_32097(-2, -1, -2, 4, 24, 4),
                class_5603.method_32090(12, 10, 0));
        root.method_32117("right_leg", class_5606.method_32108()
                .method_32101(96, 0)
                .method_32097(-2, 0, -2, 4, 16, 4),
                class_5603.method_32090(-5, 32, 0));
        root.method_32117("left_leg", class_5606.method_32108()
                .method_32101(96, 0)
                .method_32096()
                .method_32097(-2, 0, -2, 4, 16, 4),
                class_5603.method_32090(5, 32, 0));
        // Held bat: handle plus a thicker barrel.
        right.method_32117("bat", class_5606.method_32108()
                .method_32101(24, 64)
                .method_32097(-2, -4, -2, 4, 10, 4)
                .method_32101(0, 64)
                .method_32097(-3, -28, -3, 6, 24, 6),
                class_5603.method_32090(0, 21, -1));
        return class_5607.method_32110(data, 128, 128);
    }

    public TungModel() {
        bat = rightArm.method_32086("bat");
    }

    /**
     * Walks the root and all its descendants, including the bat, and resets each one's transform.
     */
    public void reset() {
        root.method_32088()
                .forEach(class_630::method_41923);
    }
}
