package dev.aurora.fx;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/** A renderable-in-the-world effect with optional glow, soft, solid and text passes. */
public interface WorldVisual {

    /** Additive glow geometry. */
    default void renderGlow(class_287 buf, class_243 camera, float tickDelta) {
    }

    /** Transparent, non-additive geometry. */
    default void renderSoft(class_287 buf, class_243 camera, float tickDelta) {
    }

    /** Fully opaque geometry. */
    default void renderSolid(class_287 buf, class_243 camera, float tickDelta) {
    }

    /** World text, drawn with the game's text renderer. */
    default void renderExtra(class_4587 matrices, class_4597 consumers,
                             class_243 camera, float tickDelta) {
    }
}
