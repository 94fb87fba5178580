package dev.aurora.fx;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/**
 * Something alive in the world: a tick counter plus render passes for transparent geometry, solid geometry and extra world text.
 */
public interface WorldEffect {

    /** Advance one tick; return true once the effect is finished and can be dropped. */
    boolean tick();

    /** Render inside an in-progress quad buffer. */
    void render(class_287 buf, class_243 camera, float tickDelta);

    /** Extra solid-pass quads. */
    default void renderSolid(class_287 buf, class_243 camera, float tickDelta) {
    }

    /** Render extra world text with the game's own text renderer. */
    default void renderExtra(class_4587 matrices, class_4597 consumers, class_327 textRenderer,
                             class_243 camera, float tickDelta) {
    }
}
