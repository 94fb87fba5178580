/*
 * Draws a keyboard-style block: W above A, S and D, two half-width mouse keys with click-rate
 * text, and a thin full-width bar for a seventh binding. Each key's highlight is a value in glow
 * that eases toward 1 while its binding is held and toward 0 otherwise, using wall-clock time
 * since the previous frame. The index passed to key() ties a key to its glow slot, and the text
 * colour checks in render() read those slots after key() has updated them.
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.hud.HudElement;
import dev.aurora.hud.Stats;

import net.minecraft.class_156;
import net.minecraft.class_304;
import net.minecraft.class_315;
import net.minecraft.class_332;

/** WASD + LMB/RMB + jump bar with glow and a CPS readout under the mouse keys. */
public class KeystrokesHud extends HudElement {

    private static final int KEY = 22, GAP = 2;
    /**
     * Holds one easing value per key, indexed 0 to 6 in the order key() is called.
     */
    private final float[] glow = new float[7];
    private long lastFrame = class_156.method_658();

    public KeystrokesHud(Float x, Float y) { super("keystrokes", x, y); }

    @Override public String label() { return "Keystrokes"; }

    @Override
    public void render(class_332 ctx, float delta, boolean preview) {
        width = KEY * 3 + GAP * 2;
        // Three key rows, three gaps and the 10-pixel bar give 3 * 22 + 3 * 2 + 10 = 82. The width
        // is 3 * 22 + 2 * 2 = 70.
        height = KEY * 3 + GAP * 3 + 10;
        long now = class_156.method_658();
        // Elapsed seconds are clamped to 0..0.1, so a long pause or a clock step backwards cannot
        // make the glow jump.
        float dt = Math.min(0.1f, Math.max(0f, (now - lastFrame) / 1000f));
        lastFrame = now;

        class_315 o = mc.field_1690;
        int x = (int) this.x, y = (int) this.y;
        key(ctx, 0, o.field_1894, "W", x + KEY + GAP,       y,             KEY, KEY, dt);
        key(ctx, 1, o.field_1913, "A", x,                   y + KEY + GAP, KEY, KEY, dt);
        key(ctx, 2, o.field_1881, "S", x + KEY + GAP,       y + KEY + GAP, KEY, KEY, dt);
        key(ctx, 3, o.field_1849, "D", x + KEY * 2 + GAP * 2, y + KEY + GAP, KEY, KEY, dt);

        // Each mouse key is half the width minus one gap: (70 - 2) / 2 = 34.
        int mw = (width - GAP) / 2, my = y + KEY * 2 + GAP * 2;
        key(ctx, 4, o.field_1886, "LMB", x, my, mw, KEY, dt);
        key(ctx, 5, o.field_1904, "RMB", x + mw + GAP, my, mw, KEY, dt);
        // The CPS text is centred in its key and switches colour once that key's glow passes 0.5,
        // the same threshold key() uses for its label.
        Fonts.SMALL.draw(ctx, Stats.leftCps() + " CPS", x + mw / 2f - Fonts.SMALL.width(Stats.leftCps() + " CPS") / 2f,
            my + KEY - 9, glow[4] > 0.5f ? 0xFF0B0E12 : Panels.DIM);
        Fonts.SMALL.draw(ctx, Stats.rightCps() + " CPS", x + mw + GAP + mw / 2f - Fonts.SMALL.width(Stats.rightCps() + " CPS") / 2f,
            my + KEY - 9, glow[5] > 0.5f ? 0xFF0B0E12 : Panels.DIM);

        key(ctx, 6, o.field_1903, "", x, my + KEY + GAP, width, 10, dt);
        int c = glow[6] > 0.5f ? 0xFF0B0E12 : Panels.DIM;
        // A short centred line marks the bar and follows the same 0.5 glow threshold.
        GuiDraw.roundRect(ctx, x + width / 2f - 10, my + KEY + GAP + 4.5f, 20f, 1.2f, 0.6f, c);
    }

    private void key(class_332 ctx, int i, class_304 binding, String label,
                     float kx, float ky, float kw, float kh, float dt) {
        glow[i] = GuiDraw.approach(glow[i], binding.method_1434() ? 1f : 0f, dt, 22f);
        Theme theme = Theme.current();
        Panels.panel(ctx, kx, ky, kw, kh, 5f);
        if (glow[i] > 0.01f)
            GuiDraw.roundRectGradient(ctx, kx, ky, kw, kh, 5f,
                GuiDraw.withAlpha(theme.accent, glow[i]), GuiDraw.withAlpha(theme.accent2, glow[i]));
        if (!label.isEmpty()) {
            int tc = glow[i] > 0.5f ? 0xFF0B0E12 : Panels.TEXT;
            // Labels longer than one character sit near the top to leave room for the CPS line;
            // single letters are centred vertically.
            float ty = label.length() > 1 ? ky + 4f : ky + kh / 2f - 4.5f;
            Fonts.SEMI.draw(ctx, label, kx + kw / 2f - Fonts.SEMI.width(label) / 2f, ty, tc);
        }
    }
}
