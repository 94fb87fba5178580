/*
 * Adds two hooks on the client world. Removal is hooked at the start, so the entity can still be
 * looked up by its id before vanilla removes it. The sky colour vanilla returns is replaced by Sky
 * Color's tinted value while that module is enabled.
 */
package dev.aurora.mixin;

import dev.aurora.module.ModuleManager;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tells {@code KillEffect} about every entity removed from the client world, and applies the Sky Color
 * tint to the sky colour.
 */
@Mixin(class_638.class)
public class ClientWorldMixin {

    @Inject(method = "removeEntity", at = @At("HEAD"))
    private void aurora$removed(int entityId, class_1297.class_5529 reason, CallbackInfo ci) {
        class_1297 entity = ((class_638) (Object) this).method_8469(entityId);
        // Unknown ids are skipped, so KillEffect only receives a non-null entity.
        if (entity != null) ModuleManager.KILL_EFFECT.onEntityRemoved(entity);
    }

    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void aurora$skyColor(class_243 cameraPos, float tickDelta,
                                 CallbackInfoReturnable<Integer> cir) {
        if (ModuleManager.SKY_COLOR.isEnabled()) {
            // The tint receives the colour vanilla computed, so it adjusts that colour rather than
            // replacing it from scratch.
            cir.setReturnValue(ModuleManager.SKY_COLOR.tintSky(cir.getReturnValue()));
        }
    }
}
