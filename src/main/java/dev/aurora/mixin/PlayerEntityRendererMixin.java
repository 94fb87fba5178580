package dev.aurora.mixin;

import dev.aurora.entity.CorpseEntity;
import dev.aurora.entity.CorpseRenderState;
import dev.aurora.module.ModuleManager;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adjusts the player render state and transforms:
 * <ul>
 *   <li>for a {@link CorpseEntity}, stores its ragdoll pose in {@link CorpseRenderState} and clears
 *       vanilla body effects so the ragdoll owns the pose;</li>
 *   <li>applies the skin chosen by {@link ModuleManager#CHARACTER}, if any;</li>
 *   <li>applies the Emotes body transform and the corpse's lying transform.</li>
 * </ul>
 */
@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {

    @Inject(
        method = "updateRenderState(Lnet/minecraft/client/network/AbstractClientPlayerEntity;Lnet/minecraft/client/render/entity/state/PlayerEntityRenderState;F)V",
        at = @At("TAIL")
    )
    private void aurora$corpseState(class_742 player, class_10055 state,
                                    float tickDelta, CallbackInfo ci) {
        var corpseState = (CorpseRenderState) state;

        if (player instanceof CorpseEntity corpse) {
            corpseState.aurora$setRagdoll(corpse.ragdoll(tickDelta));
            // Clear the vanilla body effects; the ragdoll owns the pose.
            state.field_53449 = 0f;
            state.field_53460 = false;
            state.field_53337 = null;
            state.field_53451 = 0f;
        } else {
            corpseState.aurora$setRagdoll(null);
        }

        // Replace the skin in the render state, which is what the renderer draws from.
        class_2960 skin = ModuleManager.CHARACTER.skinFor(player);
        if (skin != null) {
            state.field_53520 = new class_8685(
                    skin,
                    null,
                    null,
                    null,
                    class_8685.class_7920.field_41123,
                    false);
            state.field_53532 = false;
            state.field_53531 = true;
            state.field_53530 = true;
            state.field_53544 = true;
            state.field_53543 = true;
            state.field_53546 = true;
            state.field_53545 = true;
        }
    }

    @Inject(
        method = "setupTransforms(Lnet/minecraft/client/render/entity/state/PlayerEntityRenderState;Lnet/minecraft/client/util/math/MatrixStack;FF)V",
        at = @At("TAIL")
    )
    private void aurora$danceBody(class_10055 state, class_4587 matrices, float bodyYaw,
                                  float baseHeight, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        float[] p = ModuleManager.EMOTES.poseFor(mc.field_1687.method_8469(state.field_53528));
        if (p == null) return;
        matrices.method_46416(p[13], p[12], 0.0f);
        // rotate about Y, then Z, then X
        matrices.method_22907(class_7833.field_40716.rotationDegrees(p[14]));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(p[15]));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(p[16]));
    }

    @Inject(
        method = "setupTransforms(Lnet/minecraft/client/render/entity/state/PlayerEntityRenderState;Lnet/minecraft/client/util/math/MatrixStack;FF)V",
        at = @At("HEAD"), cancellable = true
    )
    private void aurora$corpseTransforms(class_10055 state, class_4587 matrices,
                                         float bodyYaw, float baseHeight, CallbackInfo ci) {
        float[] r = ((CorpseRenderState) state).aurora$getRagdoll();
        if (r == null) return;

        // Replaces the vanilla transforms: face the body yaw, then lay the body down using the ragdoll values.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - bodyYaw));
        matrices.method_46416(0.0f, r[2] - r[3], 0.0f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(r[1]));
        matrices.method_46416(0.0f, 0.0f, r[4]);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(r[0]));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-r[1]));
        ci.cancel();
    }
}
