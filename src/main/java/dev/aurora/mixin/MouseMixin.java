package dev.aurora.mixin;

import dev.aurora.hud.Stats;

import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Counts mouse button presses for the CPS displays. */
@Mixin(class_312.class)
public class MouseMixin {

    @Inject(method = "method_1601", at = @At("HEAD"))
    private void aurora$click(long window, int button, int action, int mods, CallbackInfo ci) {
        if (action == GLFW.GLFW_PRESS) Stats.click(button);
    }
}
