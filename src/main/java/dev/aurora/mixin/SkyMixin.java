/*
 * Changes the sky render state that method_74926 has just filled. It reads the ambience and sky
 * settings on each call, so every change starts from the game's own values for that frame.
 */
package dev.aurora.mixin;

import dev.aurora.Settings;

import net.minecraft.class_12076;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9975.class)
public abstract class SkyMixin {
	// at the end of method_74926: scale the stars, optionally drop the sunset, and blend the sky color.
	@Inject(method = "method_74926", at = @At("TAIL"))
	private void aurora$sky(class_638 world, float partialTick, class_4184 camera, class_12076 renderState, CallbackInfo ci) {
		if (Settings.active("ambience")) {
			// Math.min caps the result at 1, so a stars factor above 1 cannot push the value past
			// 1.
			renderState.field_63094 = Math.min(1.0f, renderState.field_63094 * Settings.f("stars"));
			if (!Settings.on("sunset")) renderState.field_63095 = 0;
		}

		if (Settings.active("sky")) {
			int color = Settings.color("sky");
			if (Settings.on("skyNight")) {
				// Any angle whose cosine is at or below 0 gives a brightness of 0.12, and a cosine
				// of 1 gives 1.0. A cosine of 0.5 gives 0.12 + 0.44 = 0.56.
				float sun = Math.max(0.0f, (float) Math.cos(renderState.field_63091));
				// don't bottom out at pure black.
				float brightness = 0.12f + 0.88f * sun;
				color = Settings.blend(-16777216, color, brightness);
			}
			renderState.field_63097 = Settings.blend(renderState.field_63097, color, Settings.f("skyMix"));
		}
	}
}
