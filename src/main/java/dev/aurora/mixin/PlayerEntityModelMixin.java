package dev.aurora.mixin;

import dev.aurora.entity.CorpseRenderState;
import dev.aurora.module.ModuleManager;

import net.minecraft.class_10055;
import net.minecraft.class_310;
import net.minecraft.class_591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the vanilla angles are set, applies the corpse ragdoll pose, or otherwise the Emotes dance pose,
 * to the player model's parts.
 */
@Mixin(class_591.class)
public class PlayerEntityModelMixin {

    /** Applies the Emotes dance pose, if there is one for this entity, to the model's parts. */
    private static void danceLimbs(class_10055 state,
            class_591 model) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        float[] p = ModuleManager.EMOTES.poseFor(mc.field_1687.method_8469(state.field_53528));
        if (p == null) return; // no dance pose this frame, keep the vanilla pose
        model.field_3398.field_3654 = p[0];
        model.field_3398.field_3675 = p[1];
        model.field_3401.field_3654 = p[2];
        model.field_3401.field_3675 = p[3];
        model.field_3401.field_3674 = p[4];
        model.field_27433.field_3654 = p[5];
        model.field_27433.field_3675 = p[6];
        model.field_27433.field_3674 = p[7];
        model.field_3392.field_3654 = p[8];
        model.field_3392.field_3675 = 0;
        model.field_3392.field_3674 = p[9];
        model.field_3397.field_3654 = p[10];
        model.field_3397.field_3675 = 0;
        model.field_3397.field_3674 = p[11];
    }

    @Inject(method = "setAngles(Lnet/minecraft/client/render/entity/state/PlayerEntityRenderState;)V", at = @At("TAIL"))
    private void aurora$ragdollLimbs(class_10055 state,
            CallbackInfo ci) {
        float[] r = ((CorpseRenderState) state).aurora$getRagdoll();
        class_591 model = (class_591) (Object) this;
        // r[16] at or above 0.5 hides the head
        model.field_3398.field_3665 = r == null || r[16] < 0.5f;
        if (r == null) {
            danceLimbs(state, model);
            return;
        }
        model.field_3398.field_3654 = r[5];
        model.field_3398.field_3675 = r[6];
        model.field_3398.field_3674 = r[7];
        model.field_3401.field_3654 = r[8];
        model.field_3401.field_3675 = 0;
        model.field_3401.field_3674 = r[9];
        model.field_27433.field_3654 = r[10];
        model.field_27433.field_3675 = 0;
        model.field_27433.field_3674 = r[11];
        model.field_3392.field_3654 = r[12];
        model.field_3392.field_3674 = r[13];
        model.field_3397.field_3654 = r[14];
        model.field_3397.field_3674 = r[15];
    }
}
