package dev.aurora.mixin;

import dev.aurora.anim.HandRenderer;
import dev.aurora.module.ModuleManager;
import dev.aurora.module.modules.KatanaModule;
import dev.aurora.module.modules.SwingAnimationModule;
import dev.aurora.module.modules.SwordAnimationModule;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_811;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the first-person main-hand rendering with {@link HandRenderer} while the sword animation is
 * playing or the hit animation applies to the held item.
 */
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

    @Shadow
    public abstract void method_3233(class_1309 entity, class_1799 stack,
                                     class_811 transformMode, boolean leftHanded,
                                     class_4587 matrices, class_4597 vertexConsumers, int light);

    /** A sword that the Katana module replaces is drawn with the katana item model. */
    @ModifyVariable(method = "method_3233", at = @At("HEAD"), argsOnly = true)
    private class_1799 aurora$katana(class_1799 stack) {
        if (!ModuleManager.KATANA.replaces(stack)) return stack;
        class_1799 katana = stack.method_7972();
        katana.method_57379(class_9334.field_54199, KatanaModule.MODEL);
        return katana;
    }

    @Inject(method = "renderFirstPersonItem", at = @At("HEAD"), cancellable = true)
    private void aurora$customHand(class_742 player, float tickDelta, float pitch,
                                   class_1268 hand, float swingProgress, class_1799 item, float equipProgress,
                                   class_4587 matrices, class_4597 vertexConsumers, int light,
                                   CallbackInfo ci) {
        // Only the main hand gets a custom pose; the off hand keeps vanilla rendering.
        if (hand != class_1268.field_5808) return;
        HandRenderer.ItemDrawer drawer =
                (stack, mode, m) -> method_3233(player, stack, mode, player.method_6068() == class_1306.field_6182, m, vertexConsumers, light);

        // A playing sword animation takes precedence over the hit animation.
        SwordAnimationModule routine = ModuleManager.SWORD_ANIMATION;
        if (routine.isPlaying() && SwordAnimationModule.canAnimate(item)) {
            HandRenderer.render(player, item, routine.currentPose(), routine.itemScale(), routine.showArm(),
                    matrices, vertexConsumers, light, drawer);
            ci.cancel();
            return;
        }

        SwingAnimationModule swing = ModuleManager.HIT_ANIMATION;
        if (!swing.applies(item)) return;

        // Lower the hand by the equip progress, as vanilla does while switching items.
        matrices.method_22903();
        matrices.method_46416(0, -0.6F * equipProgress, 0);
        HandRenderer.render(player, item, swing.pose(swingProgress), swing.itemScale(), swing.showArm(),
                matrices, vertexConsumers, light, drawer);
        matrices.method_22909();
        ci.cancel();
    }
}
