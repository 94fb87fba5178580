package dev.aurora.mixin;

import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the texture backing the overlay texture.
 */
@Mixin(class_4608.class)
public interface OverlayTextureAccessor {
    @Accessor("texture")
    class_1043 aurora$texture();
}
