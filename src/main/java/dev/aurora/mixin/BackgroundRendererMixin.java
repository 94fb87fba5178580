package dev.aurora.mixin;

import dev.aurora.module.ModuleManager;

import net.minecraft.class_4184;
import net.minecraft.class_5294;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tints the fog colour: the Skies module tints it in the overworld while the camera is not submerged,
 * and the Sky Color filter tints it whenever it is enabled.
 */
@Mixin(class_758.class)
public class BackgroundRendererMixin {

    @Inject(method = "getFogColor", at = @At("RETURN"))
    private static void aurora$fogColor(class_4184 camera, float tickDelta, class_638 world, int viewDistance,
                                        float skyDarkness, CallbackInfoReturnable<Vector4f> cir) {
        if (ModuleManager.SKIES.isEnabled()
                && world.method_28103().method_29992() == class_5294.class_5401.field_25640
                && camera.method_19334() == class_5636.field_27888) {
            ModuleManager.SKIES.tintFog(cir.getReturnValue());
        }
        if (ModuleManager.SKY_COLOR.isEnabled()) {
            ModuleManager.SKY_COLOR.tintFog(cir.getReturnValue());
        }
    }
}
