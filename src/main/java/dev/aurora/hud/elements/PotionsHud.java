/*
 * Turns the player's active effects into Row records holding a name with a level numeral, a m:ss
 * or "inf" time and a 0..1 bar fraction. It then sizes the panel to the widest row and draws each
 * row with the effect sprite, name, right-aligned time and a gradient bar. With no effects it
 * keeps a fixed size and draws nothing, unless previewing, in which case two sample rows are
 * shown.
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.hud.HudElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1921;
import net.minecraft.class_332;
import net.minecraft.class_6880;

/** Active potion effects with a remaining-time bar. */
public class PotionsHud extends HudElement {

    /**
     * Indexed by amplifier. Only amplifiers 1 to 9 get a numeral, and index 0 stays empty because
     * the first level has no suffix.
     */
    private static final String[] ROMAN = {"", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    public PotionsHud(Float x, Float y) { super("potions", x, y); }

    @Override public String label() { return "Potions"; }

    private record Row(class_6880<class_1291> effect, String name, String time, float fraction) {}

    @Override
    public void render(class_332 ctx, float delta, boolean preview) {
        List<Row> rows = new ArrayList<>();
        if (mc.field_1724 != null)
            for (class_1293 e : mc.field_1724.method_6026()) {
                String name = e.method_5579().comp_349().method_5560().getString();
                int amp = e.method_5578();
                if (amp > 0 && amp < ROMAN.length) name += " " + ROMAN[amp];
                String time = e.method_48559() ? "inf" : format(e.method_5584());
                rows.add(new Row(e.method_5579(), name, time,
                    e.method_48559() ? 1f : Math.min(1f, e.method_5584() / 3600f)));
            }
        if (rows.isEmpty()) {
            // The fixed 90 by 18 size keeps an empty element laid out and grabbable.
            if (!preview) { width = 90; height = 18; return; }
            rows.add(new Row(class_1294.field_5904, "Speed II", "1:30", 0.5f));
            rows.add(new Row(class_1294.field_5910, "Strength", "0:45", 0.25f));
        }

        Theme theme = Theme.current();
        int rowH = 18, w = 0;
        // The width fits the name and the time, plus 40 pixels for the icon, padding and the space
        // between them.
        for (Row r : rows) w = Math.max(w, Fonts.SEMI.width(r.name) + Fonts.SMALL.width(r.time) + 40);
        width = w;
        height = rows.size() * rowH + 6;
        int x = (int) this.x, y = (int) this.y;

        GuiDraw.shadow(ctx, x, y, width, height, 7);
        GuiDraw.roundRect(ctx, x, y, width, height, 7, theme.panel(0.85f));
        GuiDraw.outline(ctx, x, y, width, height, 7f, GuiDraw.withAlpha(0xFFFFFFFF, 0.08f));

        int ry = y + 3;
        for (Row r : rows) {
            ctx.method_52709(class_1921::method_62277, mc.method_18505().method_18663(r.effect), x + 5, ry + 2, 12, 12);
            Fonts.SEMI.draw(ctx, r.name, x + 22, ry + 2.5f, 0xFFF0F3F6);
            Fonts.SMALL.drawRight(ctx, r.time, x + width - 7, ry + 3.5f, 0xFF9AA5B1);
            GuiDraw.roundRect(ctx, x + 22, ry + 13, width - 29, 1.5f, 0.75f, 0x22FFFFFF);
            GuiDraw.roundRectGradient(ctx, x + 22, ry + 13, (width - 29) * r.fraction, 1.5f, 0.75f,
                theme.accent, theme.accent2);
            ry += rowH;
        }
    }

    private static String format(int ticks) {
        // Ticks are twentieths of a second, truncated to whole seconds: 1810 ticks is 90 s, shown
        // as 1:30.
        int s = ticks / 20;
        return (s / 60) + ":" + String.format("%02d", s % 60);
    }
}
