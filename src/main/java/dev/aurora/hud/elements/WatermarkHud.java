/*
 * Draws a one-line watermark: three orbiting accent dots, the "Aurora Visuals" title, a version
 * with a PREMIUM/FREE tier from License, and the session username, separated by dots. The width is
 * computed up front from the same pieces in the same order as the drawing cursor advances, so the
 * two must be changed together.
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.hud.HudElement;

import net.minecraft.class_156;
import net.minecraft.class_332;
import net.minecraft.class_3532;

public class WatermarkHud extends HudElement {

    /**
     * Colour of the two separator dots.
     */
    private static final int DOT = 0xFF5C606A;

    public WatermarkHud(Float x, Float y) {
        super("watermark", x, y);
    }

    @Override public String label() { return "Watermark"; }

    @Override
    public void render(class_332 ctx, float delta, boolean edit) {
        String name = mc.method_1548().method_1676();
        String version = "3.0";
        boolean premium = dev.aurora.license.License.isPremium();
        String tier = premium ? "PREMIUM" : "FREE";

        int gap = 6;
        int w1 = Fonts.SEMI.width("Aurora Visuals");
        int wv = Fonts.UI.width(version);
        int wt = Fonts.SMALL.width(tier);
        int wn = Fonts.UI.width(name);

        // A fixed 58 px (16 for the dots area, 6 for each of the four gaps, 3 for each of the two
        // separators, 2 after the version, 10 right padding) plus the four text widths.
        width = 16 + w1 + gap + 3 + gap + wv + 2 + wt + gap + 3 + gap + wn + 10;
        height = 16;
        int x = (int) this.x, y = (int) this.y;

        Theme theme = Theme.current();
        // klimatyczna karta: cien + zaokraglone tlo + delikatna obwodka
        GuiDraw.softShadow(ctx, x, y + 2, width, height, 8f, 6f, 0x55000000);
        GuiDraw.roundRect(ctx, x, y, width, height, 8, GuiDraw.withAlpha(0xFF141418, 0.92f));
        GuiDraw.outline(ctx, x, y, width, height, 8f, 0x14FFFFFF);

        // orbitujace kropki (subtelna zywosc) w kolorze akcentu
        float ts = class_156.method_658() / 1000f;
        for (int i = 0; i < 3; i++) {
            // The three dots are 120° apart (2π/3) and rotate at 1.6 rad/s on a 2.6 px radius
            // around (x+9, y+8). Their colours are taken at gradient positions 0, 0.5 and 1.
            float ang = ts * 1.6f + i * 6.2831855f / 3f;
            float ax = x + 9 + class_3532.method_15362(ang) * 2.6f;
            float ay = y + 8 + class_3532.method_15374(ang) * 2.6f;
            GuiDraw.circle(ctx, ax, ay, 1.1f, theme.gradient(i / 2f));
        }

        float cx = x + 16;
        Fonts.SEMI.draw(ctx, "Aurora Visuals", cx, y + 4, 0xFFFFFFFF);
        // Each cursor step below repeats one term of the width formula in the same order.
        cx += w1 + gap;
        GuiDraw.circle(ctx, cx + 1, y + 8, 1.1f, DOT);
        cx += 3 + gap;
        Fonts.UI.draw(ctx, version, cx, y + 4, 0xFFE4E6EB);
        cx += wv + 2;
        Fonts.SMALL.draw(ctx, tier, cx, y + 5, premium ? 0xFFFFC94A : 0xFF7E828C);
        cx += wt + gap;
        GuiDraw.circle(ctx, cx + 1, y + 8, 1.1f, DOT);
        cx += 3 + gap;
        Fonts.UI.draw(ctx, name, cx, y + 4, 0xFFE4E6EB);
    }
}
