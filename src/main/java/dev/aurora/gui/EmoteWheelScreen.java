/*
 * A radial emote menu driven by the pointer and the number keys. Each render call works out which
 * slice is under the pointer, eases every slice's hover value towards it, then draws wedges,
 * labels and the centre hub, with the opening animation timed in milliseconds since construction.
 * Clicks and digit keys both go through choose, which plays a sound, closes the screen and then
 * starts the emote. Slice count and order come straight from the order of EmoteModule.Emote
 * values.
 */
package dev.aurora.gui;

import dev.aurora.AuroraClient;
import dev.aurora.module.ModuleManager;
import dev.aurora.module.modules.EmoteModule;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * A radial emote menu: slices picked by number keys or a click, with a smooth hover grow. It does not pause the game and skips
 * the default background, drawing only a light dimming layer behind the wheel.
 */
public class EmoteWheelScreen extends class_437 {
    /**
     * Slice i is EMOTES[i]; slice 0 is centred straight up and the rest follow clockwise, and key
     * 1 picks slice 0.
     */
    private static final EmoteModule.Emote[] EMOTES = EmoteModule.Emote.values();
    private static final float R0 = 46f; // inner radius
    private static final float R1 = 128f; // outer rim
    private static final float GAP = 0.035f; // little separators between wedges

    /**
     * Both timestamps share the same millisecond clock; openedAt drives the opening ease,
     * lastFrame the per-frame step for hover easing.
     */
    private final long openedAt = class_156.method_658();
    private final float[] hover = new float[EMOTES.length];
    private long lastFrame = openedAt;
    /**
     * Rewritten from the pointer on every render, so a value set by hoverForTest lasts only until
     * the next frame.
     */
    private int selected = -1;

    public EmoteWheelScreen() {
        super(class_2561.method_43470("Emotes"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // intentionally empty: the gameplay stays visible behind the wheel
    }

    /** Which slice sits under (mx, my), or -1 inside the centre hub. */
    private int sliceAt(double mx, double my) {
        // The dead zone uses the unscaled 0.6·R0 = 27.6 px, smaller than the drawn hub; there is
        // no outer bound, so a point beyond the rim still maps to the slice in its direction.
        double dx = mx - field_22789 / 2.0, dy = my - field_22790 / 2.0;
        if (Math.hypot(dx, dy) < R0 * 0.6) return -1;
        // In screen coordinates y grows downwards, so adding π/2 makes straight up 0 with angles
        // rising clockwise, and the half slice centres slice 0 on up. With 6 slices, straight down
        // gives π/2 + π/2 + π/6 = 7π/6, and 7π/6 ÷ π/3 = 3.5, so slice 3.
        double angle = Math.atan2(dy, dx) + Math.PI / 2 + Math.PI / EMOTES.length; // 0 = straight up, clockwise
        // Java's % keeps the sign of the dividend, so adding 2π and taking the modulo again maps
        // negative angles into [0, 2π).
        angle = ((angle % (Math.PI * 2)) + Math.PI * 2) % (Math.PI * 2);
        return (int) (angle / ((Math.PI * 2) / EMOTES.length));
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float deltaTicks) {
        long now = class_156.method_658();
        // Seconds since the last frame, capped at 0.1 so a long stall does not jump the hover
        // values in one step.
        float dt = Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;
        Theme theme = Theme.current();
        float open = class_3532.method_15363((now - openedAt) / 180f, 0.0f, 1.0f);
        // Cubic ease-out of the 180 ms opening: open 0.5 gives 0.875; scale then grows from 0.85
        // to 1.
        float ease = 1 - (1 - open) * (1 - open) * (1 - open);
        float cx = field_22789 / 2f, cy = field_22790 / 2f;
        float scale = 0.85f + 0.15f * ease;

        ctx.method_25294(0, 0, field_22789, field_22790, GuiDraw.withAlpha(0x88000000, ease)); // dim the world behind the wheel

        selected = sliceAt(mx, my);
        float r0 = R0 * scale, r1 = R1 * scale;
        GuiDraw.softShadow(ctx, cx - r1, cy - r1, r1 * 2, r1 * 2, r1, 18, GuiDraw.withAlpha(0x66000000, ease));

        float slice = 6.2831855f / EMOTES.length;
        for (int i = 0; i < EMOTES.length; i++) {
            hover[i] = GuiDraw.approach(hover[i], i == selected ? 1f : 0f, dt, 16f);
            // Starting half a slice before −π/2 centres wedge 0 on up, matching sliceAt; trimming
            // GAP from both ends leaves 0.07 rad between neighbours.
            float a0 = -1.5707964f - slice / 2 + i * slice + GAP;
            float a1 = a0 + slice - GAP * 2;
            float grow = 8f * hover[i]; // hovered wedge pops outward
            int base = GuiDraw.withAlpha(0xFF15171C, 0.92f * ease);
            int inner = GuiDraw.lerpColor(base, GuiDraw.withAlpha(theme.accent, 0.85f * ease), hover[i]);
            int outer = GuiDraw.lerpColor(base, GuiDraw.withAlpha(theme.accent2, 0.85f * ease), hover[i]);
            GuiDraw.sector(ctx, cx, cy, r0, r1 + grow, a0, a1, inner, outer);
            // thin rim along the outer edge, brighter when hovered
            GuiDraw.sector(ctx, cx, cy, r1 + grow - 2, r1 + grow, a0, a1,
                    GuiDraw.withAlpha(theme.accent, (0.25f + 0.6f * hover[i]) * ease), GuiDraw.withAlpha(theme.accent2, (0.25f + 0.6f * hover[i]) * ease));

            // label
            float mid = (a0 + a1) / 2f;
            // The label sits midway across the grown wedge, so it moves out with the hover pop.
            float lr = (r0 + r1 + grow) / 2f;
            float lx = cx + class_3532.method_15362(mid) * lr, ly = cy + class_3532.method_15374(mid) * lr;
            String label = EMOTES[i].label;
            // Text turns dark once hover passes 0.5, when the fill has mostly become the accent
            // colour.
            int tc = GuiDraw.withAlpha(hover[i] > 0.5f ? 0xFF0B0E12 : 0xFFE6E9EE, ease);
            Fonts.SEMI.draw(ctx, label, lx - Fonts.SEMI.width(label) / 2f, ly - 4.5f, tc);
        }

        // hub
        GuiDraw.circle(ctx, cx, cy, r0 - 6, GuiDraw.withAlpha(0xFF0F1115, 0.95f * ease));
        GuiDraw.outline(ctx, cx - r0 + 6, cy - r0 + 6, (r0 - 6) * 2, (r0 - 6) * 2, r0 - 6, 1f, GuiDraw.withAlpha(theme.accent, 0.5f * ease), GuiDraw.withAlpha(theme.accent2, 0.5f * ease));
        String title = selected >= 0 ? EMOTES[selected].label : "EMOTKI";
        Fonts.HEADING.draw(ctx, title, cx - Fonts.HEADING.width(title) / 2f, cy - 9f, GuiDraw.withAlpha(0xFFFFFFFF, ease));
        String hint = "kliknij, żeby zatańczyć  •  ruch kończy emotkę  •  J / Esc: zamknij";
        Fonts.SMALL.draw(ctx, hint, cx - Fonts.SMALL.width(hint) / 2f, cy + r1 + 22f, GuiDraw.withAlpha(0xFFB8BEC8, ease));
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only a left click on a slice chooses; any other button, or a click in the hub, just
        // closes, and the event is consumed either way.
        int i = sliceAt(mx, my);
        if (button == 0 && i >= 0) {
            choose(EMOTES[i]);
            return true;
        }
        method_25419();
        return true;
    }

    private void choose(EmoteModule.Emote emote) {
        UiSounds.play(UiSounds.TOGGLE_ON, 1.2f, 0.7f);
        // The screen closes before the emote starts.
        method_25419();
        ModuleManager.EMOTES.play(emote);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Esc or a key matching AuroraClient.emoteWheel's method_1417 closes the wheel.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || AuroraClient.emoteWheel.method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        // GLFW digit codes are consecutive from GLFW_KEY_1, so key 1 maps to index 0; digits past
        // the emote count fall through, and key 0 is below the range.
        if (keyCode >= GLFW.GLFW_KEY_1 && keyCode < GLFW.GLFW_KEY_1 + EMOTES.length) {
            choose(EMOTES[keyCode - GLFW.GLFW_KEY_1]);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /** Test seam: pretend the pointer is over a slice without needing a live window. */
    public void hoverForTest(int slice) {
        selected = slice;
    }
}
