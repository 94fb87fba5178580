/*
 * Embeds one HudEditorScreen in the chat screen. The editor is created on the first init and then
 * re-initialised on every init. It is drawn after the chat on each render, and it gets the first
 * chance at mouse and key input. When the editor consumes an event, the handler returns true and
 * the chat screen's own handling of that event is skipped. Otherwise the chat screen proceeds as
 * usual. Closing the screen saves the configuration, but only if the editor was ever created.
 */
package dev.aurora.mixin;

import dev.aurora.config.ConfigManager;
import dev.aurora.hud.HudEditorScreen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Draws the HUD editor inside the vanilla chat screen and forwards mouse and key input to it. The
 * configuration is saved when the chat screen is closed.
 */
@Mixin(class_408.class)
public abstract class ChatScreenMixin extends class_437 {

    protected ChatScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Null until the first init, after which later init calls reuse the same editor instead of
     * replacing it.
     */
    @Unique
    private HudEditorScreen aurora$hud;

    @Inject(method = "init", at = @At("TAIL"))
    private void aurora$initHud(CallbackInfo ci) {
        if (aurora$hud == null) {
            aurora$hud = new HudEditorScreen(null, true);
        }
        // Runs on every init, not only on creation, so an editor made earlier is still handed this
        // screen's current values.
        aurora$hud.method_25423(this.field_22787, this.field_22789, this.field_22790);
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void aurora$renderHud(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (aurora$hud == null) return;
        // Flush pending draws before and after the editor, and lift the editor above what the chat drew.
        ctx.method_51452();
        ctx.method_51448().method_22903();
        // The push and the matching pop confine this 400 offset to the editor's draw, so later
        // drawing is not shifted.
        ctx.method_51448().method_46416(0, 0, 400);
        aurora$hud.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_51452();
        ctx.method_51448().method_22909();
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void aurora$clickHud(double mx, double my, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only a click the editor reports as handled is swallowed; any other click reaches the
        // chat screen.
        if (aurora$hud != null && aurora$hud.method_25402(mx, my, button)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void aurora$scrollHud(double mx, double my, double horizontal, double vertical,
                                  CallbackInfoReturnable<Boolean> cir) {
        if (aurora$hud != null && aurora$hud.method_25401(mx, my, horizontal, vertical)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void aurora$escCloseMenu(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        // Escape closes just the editor's menu when one is open; with no menu open it falls
        // through, and the chat screen handles Escape itself.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && aurora$hud != null && aurora$hud.menuOpen()) {
            aurora$hud.closeMenu();
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "removed", at = @At("TAIL"))
    private void aurora$saveHud(CallbackInfo ci) {
        if (aurora$hud != null) ConfigManager.save();
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        // The chat screen's version runs only when the editor returns false.
        if (aurora$hud != null && aurora$hud.method_25403(mx, my, button, dx, dy)) return true;
        return super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Unlike the other handlers, the editor's result is ignored here, so the editor and the
        // chat screen both always receive this event.
        if (aurora$hud != null) aurora$hud.method_25406(mx, my, button);
        return super.method_25406(mx, my, button);
    }
}
