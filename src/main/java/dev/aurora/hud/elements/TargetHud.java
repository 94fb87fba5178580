/*
 * Draws a card for the current combat target from Stats.target(), or for the local player while
 * previewing. The card shows the head or an initial, the name, health, distance and a two-layer
 * health bar. A fade value, a displayed health fraction and a slower trailing fraction are eased
 * each frame with a clamped delta. On a change of target entity id, both fractions snap to the new
 * target's ratio.
 */
package dev.aurora.hud.elements;

import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.hud.HudElement;
import dev.aurora.hud.Stats;

import java.util.Locale;

import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_742;
import net.minecraft.class_7532;

/** A card showing the combat target: head, name, distance, gradient hit-trail health bar. */
public class TargetHud extends HudElement {
    /**
     * shown and trail are health fractions in 0..1, and appear is the 0..1 fade-in value.
     */
    private float shown, trail, appear;
    /**
     * Used to compute the clamped frame delta, as in the other HUD elements.
     */
    private long lastFrame = class_156.method_658();
    /**
     * Starts at MIN_VALUE so the first target always counts as new.
     */
    private int lastId = Integer.MIN_VALUE;

    public TargetHud(Float x, Float y) {
        super("target", x, y);
    }

    @Override
    public String label() {
        return "Target HUD";
    }

    @Override
    public void render(class_332 ctx, float delta, boolean preview) {
        width = 128;
        height = 38;
        long now = class_156.method_658();
        float dt = class_3532.method_15363((now - lastFrame) / 1000f, 0f, 0.1f);
        lastFrame = now;

        class_1309 target = Stats.target();
        if (target == null && preview) target = mc.field_1724;
        appear = GuiDraw.approach(appear, target != null ? 1f : 0f, dt, 12f);
        // With no target the method returns before drawing, whatever appear holds. Otherwise
        // nothing is drawn until the fade passes 0.02.
        if (target == null || appear < 0.02f) return;

        if (target.method_5628() != lastId) {
            lastId = target.method_5628();
            // This snap uses the entity's own values, not the FakePlayerEntity fields read below,
            // so that switching targets does not animate the bar from the old target's health.
            shown = trail = target.method_6032() / target.method_6063();
        }
        float hp = target instanceof FakePlayerEntity f ? f.hp : target.method_6032();
        float maxHp = target instanceof FakePlayerEntity f ? f.maxHp : target.method_6063();
        float fraction = class_3532.method_15363(hp / maxHp, 0f, 1f);
        shown = GuiDraw.approach(shown, fraction, dt, 14f);
        // The trail only decays toward shown, and slowly (rate 3 against 14). After a hit from 0.8
        // to 0.5, the red strip shrinks over time. When health rises, the trail jumps straight to
        // shown.
        trail = trail > shown ? GuiDraw.approach(trail, shown, dt, 3f) : shown;

        Theme theme = Theme.current();
        int x = (int) this.x, y = (int) this.y;
        Panels.panel(ctx, x, y, width, height, 10f);
        if (target instanceof class_742 player) {
            // Player targets get their head drawn at 28 px; other entities get the first letter of
            // their name on an accent tile.
            class_7532.method_52722(ctx, player.method_52814(), x + 5, y + 5, 28);
        } else {
            GuiDraw.roundRect(ctx, x + 5, y + 5, 28, 28, 6, GuiDraw.withAlpha(theme.accent, 0.30f));
            String ch = target.method_5477().getString().substring(0, 1).toUpperCase(Locale.ROOT);
            Fonts.HEADING.draw(ctx, ch, x + 5 + 14 - Fonts.HEADING.width(ch) / 2f, y + 5 + 7, 0xFFF0F2F5);
        }

        Fonts.SEMI.drawTrimmed(ctx, target.method_5477().getString(), x + 5 + 34, y + 5, width - 5 - 34 - 6, 0xFFF0F2F5);
        String info = String.format(Locale.ROOT, "%.1f ❤", Math.max(0f, hp));
        // Distance is added only when the target is not the local player, so the preview card
        // shows health alone.
        if (mc.field_1724 != null && target != mc.field_1724)
            info += String.format(Locale.ROOT, "   %.1fm", mc.field_1724.method_5739(target));
        Fonts.SMALL.draw(ctx, info, x + 5 + 34, y + 16, 0xFF8E96A2);

        float barX = x + 5 + 34, barY = y + 27, barW = width - 5 - 34 - 6;
        GuiDraw.roundRect(ctx, barX, barY, barW, 4, 2, 0x22FFFFFF);
        // The red trail is drawn first and the gradient on top of it, so only the lost part
        // between shown and trail stays red.
        if (trail > shown) GuiDraw.roundRect(ctx, barX, barY, barW * trail, 4, 2, 0xFFFF6B6B);
        // Below 30 % health the bar switches from the theme gradient to a red-orange one.
        int c1 = fraction < 0.3f ? 0xFFFF5A5A : theme.accent;
        int c2 = fraction < 0.3f ? 0xFFFF9A6B : theme.accent2;
        // At least 4 px wide, the bar's own height, so it never vanishes at zero health.
        GuiDraw.roundRectGradient(ctx, barX, barY, Math.max(4, barW * shown), 4, 2, c1, c2);
    }
}
