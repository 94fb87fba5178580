/*
 * Replaces three client-world queries at their head: the time from method_8532, and the rain and
 * thunder levels from method_8430 and method_8478. Each query has two possible sources, the
 * ambience settings and a module from ModuleManager. Server worlds fall through to their normal
 * result.
 */
package dev.aurora.mixin;

import dev.aurora.Settings;
import dev.aurora.module.ModuleManager;

import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class WorldMixin {
	@Inject(method = "method_8532", at = @At("HEAD"), cancellable = true)
	private void aurora$time(CallbackInfoReturnable<Long> ci) {
		// only the client world is overridden.
		if ((Object) this instanceof class_638 && Settings.active("ambience")) ci.setReturnValue((long) Settings.get("time"));
		// setReturnValue can be called twice here, and the later call wins. When both ambience and
		// TIME_CHANGER are enabled, the module's time is returned.
		if ((Object) this instanceof class_638 && ModuleManager.TIME_CHANGER.isEnabled()) ci.setReturnValue(ModuleManager.TIME_CHANGER.timeOfDay());
	}

	@Inject(method = "method_8430", at = @At("HEAD"), cancellable = true)
	private void aurora$rain(float delta, CallbackInfoReturnable<Float> ci) {
		if ((Object) this instanceof class_638 && Settings.active("ambience")) ci.setReturnValue(Settings.f("rain"));
		// WEATHER is checked after ambience, so its rain value wins when both are enabled.
		if ((Object) this instanceof class_638 && ModuleManager.WEATHER.isEnabled()) ci.setReturnValue(ModuleManager.WEATHER.rain());
	}

	@Inject(
			method = "method_8478",
			at = @At("HEAD"),
			cancellable = true
	)
	private void aurora$thunder(float delta, CallbackInfoReturnable<Float> ci) {
		// Thunder under ambience is scaled by the rain setting, so thunder 0.8 with rain 0.5 gives
		// 0.4, and zero rain gives no thunder.
		if ((Object) this instanceof class_638 && Settings.active("ambience")) ci.setReturnValue(Settings.f("thunder") * Settings.f("rain"));
		if ((Object) this instanceof class_638 && ModuleManager.WEATHER.isEnabled()) ci.setReturnValue(ModuleManager.WEATHER.thunder());
	}
}
