/*
 * Holds the colours and the card drawing shared by the other elements: a soft shadow 2 pixels
 * down, a 90% opaque background, then a faint outline.
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.GuiDraw;

import net.minecraft.class_332;

/** Shared look of the small HUD cards. */
final class Panels {

    private Panels() {}

    static final int BG = 0xFF141518, TEXT = 0xFFF0F2F5, DIM = 0xFF8E96A2;

    static void panel(class_332 ctx, float x, float y, float w, float h, float r) {
        GuiDraw.softShadow(ctx, x, y + 2, w, h, r, 6f, 0x55000000);
        GuiDraw.roundRect(ctx, x, y, w, h, r, GuiDraw.withAlpha(BG, 0.9f));
        GuiDraw.outline(ctx, x, y, w, h, r, 0x12FFFFFF);
    }
}
