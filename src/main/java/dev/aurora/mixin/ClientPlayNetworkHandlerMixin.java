/*
 * Hooks three client packet handlers. Game messages and entity damage are passed to AuroraEvents
 * after vanilla has processed them. The entity-status handler is intercepted just after its
 * main-thread call: for status 35, with a world loaded and the Totem module enabled, the resolved
 * entity goes to the Totem module and the rest of the vanilla handling is cancelled.
 */
package dev.aurora.mixin;

import dev.aurora.AuroraEvents;
import dev.aurora.module.ModuleManager;

import net.minecraft.class_1297;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_7439;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Forwards system messages and entity damage to {@link AuroraEvents}, and hands totem pops to the Totem
 * module, which then replaces the vanilla handling of that status.
 */
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    @Inject(method = "onGameMessage", at = @At("TAIL"))
    private void aurora$deathMessage(class_7439 packet, CallbackInfo ci) {
        AuroraEvents.onSystemMessage(packet.comp_763());
    }

    @Inject(
            method = "onEntityStatus",
            at = @At(value = "INVOKE", shift = At.Shift.AFTER,
                    target = "Lnet/minecraft/network/NetworkThreadUtils;forceMainThread(Lnet/minecraft/network/packet/Packet;Lnet/minecraft/network/listener/PacketListener;Lnet/minecraft/util/thread/ThreadExecutor;)V"),
            cancellable = true
    )
    private void aurora$totemPop(class_2663 packet, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // 35 is the totem-of-undying status
        if (packet.method_11470() != 35
                || mc.field_1687 == null || !ModuleManager.TOTEM.isEnabled()) return;
        class_1297 entity = packet.method_11469(mc.field_1687);
        // An id with no entity in the current world leaves the vanilla handling intact.
        if (entity == null) return;
        ModuleManager.TOTEM.onPop(entity);
        // Cancelling only after onPop means every early return above keeps the vanilla behaviour.
        ci.cancel();
    }

    @Inject(method = "onEntityDamage", at = @At("TAIL"))
    private void aurora$damaged(class_8143 packet, CallbackInfo ci) {
        AuroraEvents.onDamage(packet.comp_1267(), packet.comp_1269());
    }
}
