package dev.aurora.mixin;

import dev.aurora.module.ModuleManager;
import dev.aurora.module.modules.StretchedResModule;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies Stretched Resolution to the matrix returned by {@code getBasicProjectionMatrix}. While the
 * first-person hand is being rendered the matrix is left alone unless the module also stretches the hand.
 */
@Mixin(class_757.class)
public class ProjectionMixin {

    /** Set while the first-person hand is being rendered. */
    @Unique private boolean aurora$inHand;

    @Inject(method = "renderHand", at = @At("HEAD"))
    private void aurora$handStart(class_4184 camera, float tickDelta, Matrix4f matrix, CallbackInfo ci) {
        aurora$inHand = true;
    }

    @Inject(method = "renderHand", at = @At("RETURN"))
    private void aurora$handEnd(class_4184 camera, float tickDelta, Matrix4f matrix, CallbackInfo ci) {
        aurora$inHand = false;
    }

    @Inject(method = "getBasicProjectionMatrix", at = @At("RETURN"))
    private void aurora$stretch(float fovDegrees, CallbackInfoReturnable<Matrix4f> cir) {
        StretchedResModule module = ModuleManager.STRETCHED_RES;
        if (module == null || !module.isEnabled()) return;
        if (aurora$inHand && !module.stretchHand()) return;

        module.apply(cir.getReturnValue());
    }
}
