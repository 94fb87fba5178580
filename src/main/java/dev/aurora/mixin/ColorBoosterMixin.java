package dev.aurora.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.aurora.module.ModuleManager;

import net.minecraft.class_761;
import net.minecraft.class_9922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Runs the Color Booster post effect once per frame, after the world is drawn. */
@Mixin(class_761.class)
public class ColorBoosterMixin {

    @Inject(method = "method_22710", at = @At("TAIL"))
    private void aurora$colorBoost(CallbackInfo ci, @Local(argsOnly = true) class_9922 allocator) {
        if (ModuleManager.COLOR_BOOSTER.isEnabled()) ModuleManager.COLOR_BOOSTER.apply(allocator);
    }
}
