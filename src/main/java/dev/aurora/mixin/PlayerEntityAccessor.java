/*
 * Gives static access to the PLAYER_MODEL_PARTS tracked data key held by the player class.
 */
package dev.aurora.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_2940;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the player's model-parts tracked data key.
 */
@Mixin(class_1657.class)
public interface PlayerEntityAccessor {
    @Accessor("PLAYER_MODEL_PARTS")
    static class_2940<Byte> aurora$modelParts() {
        // Never runs, because Mixin supplies the generated accessor body in its place.
        throw new AssertionError();
    }
}
