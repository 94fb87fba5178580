/*
 * Lists the modules in ModuleManager.MODULES, except CLICK_GUI, as a right-aligned column. Each
 * module has a slide value in 0..1 kept across frames, eased toward 1 while enabled and toward 0
 * otherwise. Rows with a value above 0.01 are shown widest text first, and each row's offset from
 * the right edge, its height and its alpha scale by that value, so rows grow and shrink as modules
 * toggle. When nothing is shown in preview, up to four modules are forced fully visible.
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.hud.HudElement;
import dev.aurora.module.Module;
import dev.aurora.module.ModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_156;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/** Arraylist: enabled modules slide in from the right, sorted by width. */
public class ModuleListHud extends HudElement {

    /**
     * Entries are keyed by module; they are added on first sight and never removed.
     */
    private final Map<Module, Float> slide = new HashMap<>();
    private long lastFrame = class_156.method_658();

    public ModuleListHud(Float x, Float y) { super("modules", x, y); }

    @Override public String label() { return "Lista modułów"; }

    private static String text(Module m) {
        return m.name.toLowerCase(Locale.ROOT);
    }

    @Override
    public void render(class_332 ctx, float delta, boolean preview) {
        long now = class_156.method_658();
        float dt = class_3532.method_15363((now - lastFrame) / 1000f, 0f, 0.1f);
        lastFrame = now;

        List<Module> shown = new ArrayList<>();
        for (Module m : ModuleManager.MODULES) {
            if (m == ModuleManager.CLICK_GUI) continue;
            float target = m.isEnabled() ? 1f : 0f;
            float v = GuiDraw.approach(slide.getOrDefault(m, 0f), target, dt, 12f);
            slide.put(m, v);
            if (v > 0.01f) shown.add(m);
        }
        if (shown.isEmpty() && preview) {
            for (Module m : ModuleManager.MODULES) {
                if (shown.size() >= 4) break;
                // These forced values stay in the map, so once preview ends the modules fade out
                // from 1 over the following frames.
                if (m != ModuleManager.CLICK_GUI) { shown.add(m); slide.put(m, 1f); }
            }
        }
        shown.sort((a, b) -> Integer.compare(Fonts.SEMI.width(text(b)), Fonts.SEMI.width(text(a))));

        int lineH = 11, maxW = 40;
        for (Module m : shown) maxW = Math.max(maxW, Fonts.SEMI.width(text(m)) + 10);
        width = maxW;
        height = Math.max(lineH, shown.size() * lineH);

        Theme theme = Theme.current();
        float right = x + width;
        // Phase of a 4-second cycle. Each row is offset by 0.12 of a cycle, so the gradient colour
        // ripples down the list.
        float t = (now % 4000L) / 4000f;
        float y = this.y;
        for (int i = 0; i < shown.size(); i++) {
            Module m = shown.get(i);
            float v = slide.get(m);
            String s = text(m);
            int w = Fonts.SEMI.width(s) + 8;
            // At v = 1 the row is fully slid in; at v = 0 it sits at the right edge. Text 50 wide
            // gives w = 58, so at v = 0.5 the row starts 29 pixels left of the right edge.
            float lx = right - w * v;
            float wave = 0.5f + 0.5f * class_3532.method_15374((i * 0.12f - t) * (float) (Math.PI * 2));
            int color = theme.gradient(wave);
            GuiDraw.roundRect(ctx, lx - 2f, y, w + 2, lineH * v, 2.5f, GuiDraw.withAlpha(0xFF101014, 0.6f * v));
            Fonts.SEMI.draw(ctx, s, lx + 2f, y + 1.5f, GuiDraw.withAlpha(color, v));
            GuiDraw.roundRect(ctx, right - 1.5f, y, 1.5f, lineH * v, 0.7f, GuiDraw.withAlpha(color, v));
            // Advancing by the scaled height lets the rows below close the gap while a row fades.
            y += lineH * v;
        }
    }
}
