/*
 * Hooks the return of class_758's fog color method and, when the fog setting is active, blends the
 * computed color toward a configured color by fogMix. The color is left unchanged when the
 * camera's submersion type is neither of the two checked values, or when the camera entity has
 * either of the two checked status effects.
 */
package dev.aurora.mixin;

import dev.aurora.Settings;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_758.class)
public abstract class FogMixin {
	@Inject(method="method_62185", at = @At("RETURN"), cancellable = true)
	private void aurora$fog(class_4184 camera, float tickDelta, class_638 level, int viewDistance, float farPlane, CallbackInfoReturnable<Vector4f> ci) {
		if (!Settings.active("fog")) return;

		class_5636 submersion = camera.method_19334();
		if (submersion != class_5636.field_27888 && submersion != class_5636.field_60563) return;

		if (camera.method_19331() instanceof class_1309 entity
				&& (entity.method_6059(class_1294.field_5919) || entity.method_6059(class_1294.field_38092))) return;

		Vector4f color = ci.getReturnValue();

		int fog = Settings.color("fog");
		float mix = Settings.f("fogMix");
		// The color is packed as 0xRRGGBB, so 0x336699 gives 0.2, 0.4 and 0.6, and a mix of 0.5
		// lands halfway. Alpha is kept, and copying first stops lerp from writing into the
		// returned vector.
		ci.setReturnValue(new Vector4f(color).lerp(
				new Vector4f((fog >> 16 & 255) / 255.0f, (fog >> 8 & 255) / 255.0f, (fog & 255) / 255.0f, color.w), mix));
	}
}
