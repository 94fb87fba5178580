/*
 * Keeps the client-side effect state in static fields: corpses, running world effects, the
 * hidden-entity table and two decaying screen flashes. tick() runs once per game tick to age
 * everything. renderWorld() and renderHud() read that state each frame and interpolate between the
 * previous and current flash values using the frame's tick delta. Every list, the hidden table and
 * the lightning flash are cleared whenever the client's world object changes, so effects never
 * carry over into another world.
 */
package dev.aurora.fx;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.aurora.entity.CorpseEntity;
import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.hud.HudManager;
import dev.aurora.hud.Notifications;
import dev.aurora.module.ModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_10142;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_9779;
import net.minecraft.class_9801;

import org.joml.Matrix4fStack;
import org.joml.Quaternionf;

/** Owns every custom world effect and draws them each frame. */
public final class EffectManager {

    private static final class_310 mc = class_310.method_1551();
    private static final List<CorpseEntity> corpses = new ArrayList<>();
    private static final List<WorldEffect> effects = new ArrayList<>();
    /**
     * Keyed by entity id, so hiding the same entity again replaces its entry and restarts the
     * window.
     */
    private static final Map<Integer, Hidden> hidden = new HashMap<>();
    private static class_638 lastWorld;

    /**
     * until is an absolute world time in ticks; pos is where the entity stood when it was hidden.
     */
    private record Hidden(long until, class_243 pos) {
    }

    private EffectManager() {
    }

    /** Spawns a ragdoll corpse from the real player and hides the original. */
    public static CorpseEntity spawnCorpse(class_742 source, int lifetimeTicks,
                                           class_243 fallDirection, CorpseEntity.Style style) {
        // With no world loaded nothing is spawned and callers receive null.
        if (mc.field_1687 == null) return null;
        CorpseEntity corpse = new CorpseEntity(mc.field_1687, source, lifetimeTicks, fallDirection, style);
        corpse.spawn();
        corpses.add(corpse);
        // Hide the dying entity too.
        hideDying(source);
        return corpse;
    }

    /** Hides a real model for a few seconds while an effect masks its exit. */
    public static void hideDying(class_1297 entity) {
        if (entity instanceof FakePlayerEntity || mc.field_1687 == null) return;
        // Sixty ticks from the current world time; isHidden also checks the entity against the
        // stored position.
        hidden.put(entity.method_5628(), new Hidden(mc.field_1687.method_8510() + 60L,
                entity.method_19538()));
    }

    public static <E extends WorldEffect> E add(E effect) {
        effects.add(effect);
        return effect;
    }

    /** A coloured flash over the whole screen, decaying each tick. */
    private static float killFlash;
    private static float prevKillFlash;
    private static float killFlashStrength;
    private static int killFlashColor;

    /**
     * Both the current and previous values start at 1, so the first interpolated frame is already
     * at full strength. The colour is masked to 24 bits so the alpha byte can be ORed in at draw
     * time.
     */
    public static void killFlash(int rgb, float strength) {
        prevKillFlash = 1.0F;
        killFlash = 1.0F;
        killFlashColor = rgb & 0xFFFFFF;
        killFlashStrength = strength;
    }

    /** A whitish screen flash, tinted by a lightning palette, fading over a few ticks. */
    private static float flash;
    private static float prevFlash;
    private static LightningBolt.Palette flashPalette = LightningBolt.Palette.ELECTRIC;

    /**
     * Only the current value is raised, so renderHud interpolates up from the old prevFlash during
     * the first tick.
     */
    static void flash(LightningBolt.Palette palette) {
        flash = 1.0F;
        flashPalette = palette;
    }

    /** True while this entity should be invisible (a ragdoll is standing in). */
    public static boolean isHidden(class_1297 entity) {
        if (!(entity instanceof class_1309 living) || mc.field_1687 == null) return false;
        Hidden entry = hidden.get(entity.method_5628());
        if (entry == null) return false;
        // A dying entity stays hidden for as long as it is tracked.
        if (living.method_29504() || living.field_6213 > 0) return true;
        // A living entity with no dying state shows again once the window ends or once it is 4 or
        // more blocks from the stored spot (squared distance 16), whichever happens first.
        return mc.field_1687.method_8510() < entry.until
                && entity.method_19538().method_1025(entry.pos) < 16.0;
    }

    public static void tick() {
        // A world switch or disconnect clears everything except the kill flash, which keeps
        // decaying on its own.
        if (mc.field_1687 != lastWorld) {
            lastWorld = mc.field_1687;
            corpses.clear();
            effects.clear();
            hidden.clear();
            prevFlash = 0.0F;
            flash = 0.0F;
        }
        if (mc.field_1687 == null) return;
        // A corpse is dropped when something else has already removed it; otherwise it stays until
        // it reports expiry, and then it is despawned here.
        corpses.removeIf(corpse -> {
            // Already removed elsewhere.
            if (corpse.method_31481()) return true;
            if (!corpse.isExpired()) return false;
            corpse.despawn();
            return true;
        });
        // Each effect's tick() is called exactly once per game tick, and returning true removes it
        // in the same pass.
        effects.removeIf(WorldEffect::tick);
        long now = mc.field_1687.method_8510();
        // An entry is removed when its id no longer resolves to a living entity, or when the
        // entity is not dying and its window has ended. A dying entity keeps its entry past the
        // deadline.
        hidden.entrySet().removeIf(e -> {
            class_1297 entity = mc.field_1687.method_8469(e.getKey());
            return !(entity instanceof class_1309 living)
                    || (!living.method_29504() && living.field_6213 == 0 && now >= e.getValue().until);
        });
        prevKillFlash = killFlash;
        // Decays by 16% per tick and snaps to zero below 0.01. From 1.0 that takes 27 ticks, since
        // 0.84^27 is about 0.009.
        killFlash = killFlash < 0.01F ? 0.0F : killFlash * 0.84F;
        prevFlash = flash;
        // Decays faster than the kill flash: from 1.0 it reaches zero after 19 ticks (0.78^19 is
        // about 0.009).
        flash = flash < 0.01F ? 0.0F : flash * 0.78F;
    }

    /** Renders all effects and enabled world-visual modules. */
    public static void renderWorld(WorldRenderContext context) {
        List<WorldVisual> visuals = new ArrayList<>();
        for (dev.aurora.module.Module module : ModuleManager.MODULES) {
            if (module.isEnabled() && module instanceof WorldVisual visual) {
                visuals.add(visual);
            }
        }
        // Nothing is pushed onto the model-view stack before this return, so returning early
        // leaves it unchanged.
        if (effects.isEmpty() && visuals.isEmpty()) return;
        class_243 camera = context.camera().method_19326();
        Quaternionf cameraRotation = context.camera().method_23767();
        float delta = context.tickCounter().method_60637(false);
        FxDraw.setCamera(cameraRotation);
        FloatingText.setCameraRotation(cameraRotation);
        Matrix4fStack modelView = RenderSystem.getModelViewStack();
        modelView.pushMatrix();
        modelView.identity();
        // Only the inverse camera rotation is applied, with no translation, so every pass must
        // emit vertices relative to the camera position. That is why effects subtract camera from
        // their world positions.
        modelView.rotate(cameraRotation.conjugate(new Quaternionf()));

        // The solid pass takes both modules and effects and writes depth, so the translucent
        // passes that follow are depth-tested against it.
        class_287 solid = class_289.method_1348().method_60827(class_293.class_5596.field_27382,
                class_290.field_1576);
        for (WorldVisual visual : visuals) {
            visual.renderSolid(solid, camera, delta);
        }
        for (WorldEffect effect : effects) effect.renderSolid(solid, camera, delta);
        // A builder that received no vertices yields null, and the draw and its state changes are
        // skipped.
        class_9801 builtSolid = solid.method_60794();
        if (builtSolid != null) {
            RenderSystem.setShader(class_10142.field_53876);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
            class_286.method_43433(builtSolid);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        }

        // The soft pass takes modules only. Depth writes are off, so overlapping translucent quads
        // do not cut each other out.
        class_287 soft = class_289.method_1348().method_60827(class_293.class_5596.field_27382,
                class_290.field_1576);
        for (WorldVisual visual : visuals) visual.renderSoft(soft, camera, delta);
        class_9801 builtSoft = soft.method_60794();
        if (builtSoft != null) {
            RenderSystem.setShader(class_10142.field_53876);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(false);
            class_286.method_43433(builtSoft);
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        }

        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382,
                class_290.field_1576);
        for (WorldVisual visual : visuals) {
            visual.renderGlow(buffer, camera, delta);
        }
        for (WorldEffect effect : effects) {
            effect.render(buffer, camera, delta);
        }
        class_9801 built = buffer.method_60794();
        if (built != null) {
            RenderSystem.setShader(class_10142.field_53876);
            RenderSystem.enableBlend();
            // Additive blending: glows brighten what lies behind them and each other, instead of
            // covering them.
            RenderSystem.blendFunc(
                    GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
            RenderSystem.disableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(false);
            class_286.method_43433(built);
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            // Restores the default blend function before blending is disabled, so later rendering
            // does not inherit additive mode.
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
        }

        class_308.method_1452();
        class_4597.class_4598 consumers =
                mc.method_22940().method_23000();
        class_4587 entityMatrices = new class_4587();
        // Effects and modules share one matrix stack and one consumer set. Each renderExtra must
        // pop whatever it pushes.
        for (WorldEffect effect : effects) {
            effect.renderExtra(entityMatrices, consumers, mc.field_1772, camera, delta);
        }
        for (WorldVisual visual : visuals) {
            visual.renderExtra(entityMatrices, consumers, camera, delta);
        }
        // Flushes everything buffered by the renderExtra calls in a single batch.
        consumers.method_22993();
        // Balances the pushMatrix above and restores the model-view matrix the world renderer had.
        modelView.popMatrix();
    }

    private static float tickDelta(class_9779 counter) {
        return counter.method_60637(false);
    }

    /** Draws the HUD overlays: screen flashes, module overlays, notifications and the fake-player label. */
    public static void renderHud(class_332 context, class_9779 tickCounter) {
        HudManager.render(context, tickCounter.method_60637(false));
        if (ModuleManager.LYRICS.isEnabled() && !mc.field_1690.field_1842) {
            ModuleManager.LYRICS.renderHud(context, tickCounter.method_60637(false));
        }
        // Whole-screen colour flash set by killFlash().
        float kf = class_3532.method_16439(tickDelta(tickCounter), prevKillFlash, killFlash);
        if (kf > 0.01F) {
            // Alpha is the decayed value times the strength given to killFlash(). For example, kf
            // 0.5 with strength 0.6 gives 76.
            int ka = (int) (Math.min(1.0F, kf) * killFlashStrength * 255);
            context.method_25294(0, 0, context.method_51421(),
                    context.method_51443(), (ka << 24) | killFlashColor);
        }
        // Speed lines and the low-HP overlay draw even with F1; the
        // notification feed hides with the rest of the HUD.
        if (ModuleManager.SPEED_LINES.isEnabled()) {
            ModuleManager.SPEED_LINES.render(context);
        }
        if (ModuleManager.LOW_HP.isEnabled()) {
            ModuleManager.LOW_HP.render(context);
        }
        if (!mc.field_1690.field_1842) Notifications.render(context);
        float delta = tickCounter.method_60637(false);
        float f = class_3532.method_16439(delta, prevFlash, flash);
        // Without an active lightning flash, the label is drawn here and the method returns. The
        // other branch draws the same label after the overlays, so it always stays on top.
        if (f <= 0.01F) {
            if (ModuleManager.FAKE_PLAYER.isEnabled()
                    && ModuleManager.FAKE_PLAYER.showHealthLabel()
                    && mc.field_1692 instanceof FakePlayerEntity fake
                    && !mc.field_1690.field_1842) {
                String text = String.format(Locale.ROOT, "%s  ❤ %.1f / %.0f",
                        fake.method_7334().getName(), Math.max(0.0F, fake.hp), fake.maxHp);
                int x = context.method_51421() / 2;
                int y = context.method_51443() / 2 + 12;
                int width = mc.field_1772.method_1727(text);
                context.method_25294(x - width / 2 - 4, y - 2, x + width / 2 + 4, y + 10, 0x90101618);
                // For example, 10 of 20 hp with text 100 px wide fills 54 of the 108-pixel-wide
                // bar.
                float share = class_3532.method_15363(fake.hp / fake.maxHp, 0.0F, 1.0F);
                context.method_25294(x - width / 2 - 4, y + 10,
                        x - width / 2 - 4 + (int) ((width + 8) * share), y + 11, 0xFF4FE3E8);
                context.method_25300(mc.field_1772, text, x, y, 0xFFFFFFFF);
            }
            return;
        }
        // Whitish overlay, capped at alpha 110. For example, f 0.5 gives 55, and the palette tint
        // above it then uses 18.
        int alpha = (int) (Math.min(1.0F, f) * 110);
        context.method_25294(0, 0, context.method_51421(), context.method_51443(),
                (alpha << 24) | 0xF4F8FF);
        // The palette tint uses a third of the white layer's alpha, so it colours the flash
        // without hiding it.
        context.method_25294(0, 0, context.method_51421(), context.method_51443(),
                flashPalette.argb(alpha / 3));
        // Label below the crosshair: a targeted fake player shows its name
        // and health. Hidden with F1 like the rest of the HUD.
        if (ModuleManager.FAKE_PLAYER.isEnabled()
                && ModuleManager.FAKE_PLAYER.showHealthLabel()
                && mc.field_1692 instanceof FakePlayerEntity fake
                && !mc.field_1690.field_1842) {
            // The same layout as the branch above: the box is padded 4 px on each side of the text
            // width and the bar runs along its bottom edge.
            String text = String.format(Locale.ROOT, "%s  ❤ %.1f / %.0f",
                    fake.method_7334().getName(), Math.max(0.0F, fake.hp), fake.maxHp);
            int x = context.method_51421() / 2;
            int y = context.method_51443() / 2 + 12;
            int w = mc.field_1772.method_1727(text);
            context.method_25294(x - w / 2 - 4, y - 2, x + w / 2 + 4, y + 10, 0x90101618);
            // Cyan health bar underneath.
            float pct = class_3532.method_15363(fake.hp / fake.maxHp, 0.0F, 1.0F);
            context.method_25294(x - w / 2 - 4, y + 10, x - w / 2 - 4 + (int) ((w + 8) * pct), y + 11,
                    0xFF4FE3E8);
            context.method_25300(mc.field_1772, text, x, y, 0xFFFFFFFF);
        }
    }
}
