/*
 * Adds two hooks on living entities. Status 3, seen on the client side, is reported to KillEffect
 * with false as the second argument. The local player's hand swing duration is scaled by the hit
 * animation's multiplier.
 */
package dev.aurora.mixin;

import dev.aurora.module.ModuleManager;

import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports client-side death statuses to {@code KillEffect} and scales the local player's hand swing
 * duration while the hit animation is enabled.
 */
@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "handleStatus", at = @At("HEAD"))
    private void aurora$deathStatus(byte status, CallbackInfo ci) {
        var self = (class_1309) (Object) this;
        // 3 is the death status
        if (status == 3
                && self.method_37908().field_9236) {
            ModuleManager.KILL_EFFECT.onDeathSignal(self, false);
        }
    }

    @Inject(method = "getHandSwingDuration", at = @At("RETURN"), cancellable = true)
    private void aurora$swingSpeed(CallbackInfoReturnable<Integer> cir) {
        // Every other entity keeps vanilla swing timing, even while the module is enabled.
        if ((Object) this != class_310.method_1551().field_1724
                || !ModuleManager.HIT_ANIMATION.isEnabled()) return;
        // Rounds, then clamps to at least 1. For example, 6 × 0.5 gives 3, while 6 × 0.05 = 0.3
        // rounds to 0 and is raised to 1.
        cir.setReturnValue(Math.max(1,
                Math.round(cir.getReturnValue() * ModuleManager.HIT_ANIMATION.swingDurationMultiplier())));
    }
}
