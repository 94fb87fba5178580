/*
 * Builds three strings (the server address or "Singleplayer", the ping and the frame rate) and
 * sizes a pill to fit them. It draws a small line-drawn globe icon at the left, then the strings
 * with dot separators between them. The width sum and the draw loop use the same spacing, so
 * changing one means changing the other.
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.hud.HudElement;

import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_642;

/** Server / ping / fps pill. */
public class ServerHud extends HudElement {

    public ServerHud(Float x, Float y) { super("server", x, y); }

    @Override public String label() { return "Serwer"; }

    /**
     * Returns 0 when the player, the value of method_1562, or the list entry found with the
     * player's method_5667 value is missing.
     */
    private int ping() {
        if (mc.field_1724 == null || mc.method_1562() == null) return 0;
        class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
        return entry == null ? 0 : entry.method_2959();
    }

    @Override
    public void render(class_332 ctx, float delta, boolean preview) {
        class_642 server = mc.method_1558();
        // The address field is used only when method_1542 is false and a server entry exists.
        String where = !mc.method_1542() && server != null ? server.field_3761 : "Singleplayer";
        String[] parts = {where, ping() + " ms", mc.method_47599() + " FPS"};

        int gap = 6, w = 22;
        for (int i = 0; i < parts.length; i++)
            w += Fonts.UI.width(parts[i]) + (i > 0 ? gap * 2 + 3 : 0);
        width = w + 8;
        height = 16;
        int x = (int) this.x, y = (int) this.y;

        GuiDraw.softShadow(ctx, x, y + 2, width, height, 8f, 6f, 0x55000000);
        GuiDraw.roundRect(ctx, x, y, width, height, 8, GuiDraw.withAlpha(0xFF141418, 0.92f));
        GuiDraw.outline(ctx, x, y, width, height, 8f, 0x14FFFFFF);

        int c = 0xFFD8DAE0;
        float gx = x + 10, gy = y + 8;
        // The globe is a circle outline, a narrower rounded outline for the meridian and a
        // horizontal line, all centred on gx, gy.
        GuiDraw.outline(ctx, gx - 4f, gy - 4f, 8f, 8f, 4f, 1.2f, c, c);
        GuiDraw.outline(ctx, gx - 1.8f, gy - 4f, 3.6f, 8f, 1.8f, 1f, c, c);
        GuiDraw.line(ctx, gx - 4f, gy, gx + 4f, gy, 1f, c, c);

        float cx = x + 20;
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                cx += gap;
                GuiDraw.circle(ctx, cx + 1f, y + 8, 1.1f, 0xFF5C606A);
                cx += 3 + gap;
            }
            int color = i == 0 ? 0xFFFFFFFF : 0xFFC9CCD3;
            Fonts.UI.draw(ctx, parts[i], cx, y + 4, color);
            cx += Fonts.UI.width(parts[i]);
        }
    }
}
