/*
 * Collects the non-empty item in each slot of SLOTS from the player, sizes the element, and draws
 * a panel with one 20-pixel row per item. When nothing is worn and the editor preview is active,
 * three sample items are used instead. Damageable items get a percent label and a durability bar;
 * all other items show their count.
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.hud.HudElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;

/**
 * Worn armor and the offhand item: a vertical stack of item icons with a durability
 * gauge next to each damageable piece. Empty slots are hidden.
 */
public class ArmorHud extends HudElement {

    private static final class_1304[] SLOTS = {
        class_1304.field_6169, class_1304.field_6174, class_1304.field_6172,
        class_1304.field_6166, class_1304.field_6171
    };

    public ArmorHud(Float x, Float y) { super("armor", x, y); }

    @Override public String label() { return "Armor"; }

    @Override
    public void render(class_332 ctx, float delta, boolean preview) {
        List<class_1799> items = new ArrayList<>();
        if (mc.field_1724 != null)
            for (class_1304 slot : SLOTS) {
                class_1799 s = mc.field_1724.method_6118(slot);
                if (!s.method_7960()) items.add(s);
            }
        if (items.isEmpty() && preview) {
            items.add(new class_1799(class_1802.field_8805));
            items.add(new class_1799(class_1802.field_8058));
            items.add(new class_1799(class_1802.field_8802));
        }
        width = 62;
        // Height is 20 per row plus 4 padding, with an 18 minimum; three items give 3 * 20 + 4 =
        // 64. The size is set before the early return, so an empty element still reports a size.
        height = Math.max(18, items.size() * 20 + 4);
        if (items.isEmpty()) return;

        int x = (int) this.x, y = (int) this.y;
        Panels.panel(ctx, x, y, width, height, 8f);

        int ry = y + 3;
        for (class_1799 s : items) {
            ctx.method_51427(s, x + 4, ry + 1);
            if (s.method_7963()) {
                // This is the fraction of durability left: damage 100 of a maximum 400 gives 1 -
                // 0.25 = 0.75. That is above 0.6, so the first colour is picked.
                float f = 1f - (float) s.method_7919() / s.method_7936();
                int c = f > 0.6f ? 0xFF6EE7A0 : (f > 0.3f ? 0xFFFFD166 : 0xFFFF6B6B);
                String pct = Math.round(f * 100) + "%";
                Fonts.SEMI.draw(ctx, pct, x + 24, ry + 3, c);
                // A faint track is drawn first, then a fill 32 pixels long scaled by the fraction,
                // in the same colour as the percent text.
                GuiDraw.roundRect(ctx, x + 24, ry + 14, 32f, 1.6f, 0.8f, 0x22FFFFFF);
                GuiDraw.roundRect(ctx, x + 24, ry + 14, 32f * f, 1.6f, 0.8f, c);
            } else Fonts.SEMI.draw(ctx, "x" + s.method_7947(), x + 24, ry + 5, 0xFFF0F2F5);
            ry += 20;
        }
    }
}
