package dev.aurora.mixin;

import dev.aurora.AuroraEvents;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands the local player's attacks to {@link AuroraEvents#onAttack}, which may swallow them. */
@Mixin(class_636.class)
public class AttackMixin {

    @Inject(method = "method_2918", at = @At("HEAD"), cancellable = true)
    private void aurora$attack(class_1657 player, class_1297 target, CallbackInfo ci) {
        if (AuroraEvents.onAttack(player, target)) ci.cancel();
    }
}
