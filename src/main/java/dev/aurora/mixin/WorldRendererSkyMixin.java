/*
 * At the start of the world renderer's sky method, vanilla is cancelled for the same sky type
 * Skies checks when tinting fog, but only if Skies is enabled and its renderSky() returns true.
 * Every other sky type always renders as vanilla does.
 */
package dev.aurora.mixin;

import dev.aurora.module.ModuleManager;

import net.minecraft.class_5294;
import net.minecraft.class_761;
import net.minecraft.class_9958;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla overworld sky pass when the Skies module is enabled and its {@code renderSky()}
 * returns true.
 */
@Mixin(class_761.class)
public class WorldRendererSkyMixin {

    @Inject(method = "method_62215", at = @At("HEAD"), cancellable = true)
    private void aurora$customSky(class_9958 fog, class_5294.class_5401 skyType, float tickDelta,
                                  class_5294 effects, CallbackInfo ci) {
        // Short-circuit order means renderSky() is called only for this sky type and only while
        // Skies is enabled.
        if (skyType == class_5294.class_5401.field_25640
                && ModuleManager.SKIES.isEnabled() && ModuleManager.SKIES.renderSky()) {
            ci.cancel();
        }
    }
}
