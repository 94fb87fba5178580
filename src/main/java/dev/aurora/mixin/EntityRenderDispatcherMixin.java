package dev.aurora.mixin;

import dev.aurora.fx.EffectManager;

import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Skips entities that a corpse or shatter effect stands in for. */
@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {

    @Inject(method = "method_3950", at = @At("HEAD"), cancellable = true)
    private void aurora$hidden(class_1297 entity, class_4604 frustum, double x, double y, double z,
                               CallbackInfoReturnable<Boolean> cir) {
        if (EffectManager.isHidden(entity)) cir.setReturnValue(false);
    }
}
