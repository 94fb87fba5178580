package dev.aurora.mixin;

import dev.aurora.VisualPass;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class GameRendererMixin {
	/**
	 * run the post stack during the frame render, at the class_758 method_71108 call.
	 */
	@Inject(method = "method_3192", at = @At(value = "INVOKE",
		target = "Lnet/minecraft/class_758;method_71108()V"))
	private void aurora$visuals(class_9779 deltaTracker, boolean tick, CallbackInfo info) {
		if (tick) VisualPass.render();
	}

	/** release the composite pass's GPU resources when the renderer shuts down. */
	@Inject(method = "close", at = @At("HEAD"))
	private void aurora$close(CallbackInfo info) {
		VisualPass.close();
	}
}
