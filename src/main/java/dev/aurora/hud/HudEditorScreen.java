/*
 * Lets the user arrange the elements in HudManager.ELEMENTS: each frame it clamps and previews
 * every element with an outline, draws a hint bar, and draws the context menu on top when it is
 * open. A right click opens that menu, listing registered types to add when it lands on empty
 * space, or the element's options plus scale and removal actions when it lands on an element. A
 * left click on an element starts a drag that snaps to the centre axes until release, and the
 * wheel rescales the topmost element under the cursor. Menu geometry is computed identically in
 * rendering and click handling, so both must change together.
 */
package dev.aurora.hud;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.gui.UiSounds;
import dev.aurora.license.License;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Edytor HUD: przeciągaj elementy, rolka zmienia rozmiar, PPM dodaje/ustawia.
 */
public class HudEditorScreen extends class_437 {
    /**
     * Row height of one menu item; the whole menu is items × ITEM_H + 22 tall (18 for the title, 4
     * of bottom padding), e.g. 4 items give 94 px.
     */
    private static final int ITEM_H = 18;
    /**
     * The menu's left edge is pulled in so its right side stays at least 4 px inside the width
     * field.
     */
    private static final int MENU_W = 130;

    /** overlay = true otwiera się NA EKRANIE GRY - bez przyciemnienia. */
    private final boolean overlay;
    /**
     * Screen restored when the editor closes.
     */
    private final class_437 parent;
    /**
     * Element under drag, plus the cursor's offset inside it at press time, so the element keeps
     * its grab point instead of snapping its corner to the cursor.
     */
    private HudElement dragging;
    private float dragDX, dragDY;
    /**
     * Click point of the menu; choose also uses it as the spawn position of a newly added element.
     */
    private float menuX, menuY;
    private boolean menuOpen;
    /**
     * Null means the menu is the "add element" list; otherwise it holds that element's options.
     */
    private HudElement menuTarget;
    private long menuOpenedAt;
    private final List<String> menuItems = new ArrayList<>();
    /**
     * Start time of the 250 ms fade-in of the backdrop.
     */
    private long openedAt = class_156.method_658();

    public HudEditorScreen(class_437 parent) {
        this(parent, false);
    }

    public HudEditorScreen(class_437 parent, boolean overlay) {
        super(class_2561.method_43470("HUD"));
        this.parent = parent;
        this.overlay = overlay;
    }

    public boolean menuOpen() { return menuOpen; }
    /** Zamknij menu kontekstowe. */
    public void closeMenu() { menuOpen = false; }

    @Override
    public boolean method_25421() { return false; }

    /**
     * Left empty so this method draws nothing; the editor paints its own backdrop in the main
     * render method, and only outside overlay mode.
     */
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        Theme theme = Theme.current();
        // Fade factor rising from 0 to 1 over 250 ms, e.g. 125 ms after opening it is 0.5.
        float appear = Math.min(1f, (class_156.method_658() - openedAt) / 250f);
        if (!overlay) {
            ctx.method_25294(0, 0, field_22789, field_22790,
                    GuiDraw.withAlpha(0x66000000, appear));
            // siatka
            for (int gx = 0; gx < field_22789; gx += 20) ctx.method_25294(gx, 0, gx + 1, field_22790, GuiDraw.withAlpha(0x0FFFFFFF, appear));
            // Grid lines are one pixel wide, every 20 px in both directions.
            for (int gy = 0; gy < field_22790; gy += 20) ctx.method_25294(0, gy, field_22789, gy + 1, GuiDraw.withAlpha(0x0FFFFFFF, appear));
            // center lines
            GuiDraw.line(ctx, field_22789 / 2f, 0, field_22789 / 2f, field_22790, 1f,
                    GuiDraw.withAlpha(theme.accent, 0.25f), GuiDraw.withAlpha(theme.accent, 0.25f));
            // The two centre lines mark the same axes that the drag handler snaps to.
            GuiDraw.line(ctx, 0, field_22790 / 2f, field_22789, field_22790 / 2f, 1f,
                    GuiDraw.withAlpha(theme.accent, 0.25f), GuiDraw.withAlpha(theme.accent, 0.25f));
        }
        // elementy jako podgląd
        for (HudElement e : HudManager.ELEMENTS) {
            // Clamping here writes back positions, so an element left off screen after a resize is
            // pulled in before it is drawn.
            HudManager.clamp(e, field_22789, field_22790);
            e.draw(ctx, delta, true);
            // Counting the dragged element as hovered keeps its outline bright when the cursor
            // briefly outruns it.
            boolean hover = e.contains(mx, my) || e == dragging;
            float edge = hover ? 0.9f : (overlay ? 0.2f : 0.35f);
            GuiDraw.outline(ctx, e.x - 3, e.y - 3, e.w() + 6, e.h() + 6, 5,
                    1f, GuiDraw.withAlpha(theme.accent, edge), GuiDraw.withAlpha(theme.accent2, edge));
            if (hover) {
                // Scale is shown as a rounded percentage, e.g. 1.3 becomes 130%.
                Fonts.SMALL.draw(ctx, e.label() + "  " + Math.round(e.scale * 100) + "%  (kółko myszy: rozmiar)",
                        e.x - 2, e.y - 12, theme.accent);
            }
        }
        // komunikat
        String hint = overlay
                ? "PPM: dodaj element HUD  •  LPM: przesuń  •  kółko: rozmiar  •  PPM na elemencie: opcje"
                : (HudManager.ELEMENTS.isEmpty() ? "Kliknij PPM gdziekolwiek, aby dodać element HUD"
                : "LPM: przesuń  •  kółko: rozmiar  •  PPM na pustym: dodaj  •  PPM na elemencie: opcje  •  Esc: wróć");
        int hw = Fonts.UI.width(hint) + 20;
        // Overlay mode puts the hint at the top so it does not cover the game's bottom area;
        // otherwise it sits 28 px above the bottom.
        float hy = overlay ? 6f : field_22790 - 28;
        GuiDraw.roundRect(ctx, field_22789 / 2f - hw / 2f, hy, hw, 18, 9, GuiDraw.withAlpha(theme.base, overlay ? 0.75f : 0.9f));
        GuiDraw.outline(ctx, field_22789 / 2f - hw / 2f, hy, hw, 18, 9, GuiDraw.withAlpha(theme.accent, 0.4f));
        Fonts.UI.draw(ctx, hint, field_22789 / 2f - hw / 2f + 10, hy + 5, 0xFFE6EBF0);

        // Drawn last so the menu covers the element previews.
        if (menuOpen) renderMenu(ctx, theme, mx, my);
    }

    private void renderMenu(class_332 ctx, Theme theme, int mx, int my) {
        float t = Math.min(1f, (class_156.method_658() - menuOpenedAt) / 160f);
        // Cubic ease-out over 160 ms: at t = 0.5 the menu is 1 − 0.125 = 0.875 open.
        float ease = 1f - (1f - t) * (1f - t) * (1f - t);
        int h = menuItems.size() * ITEM_H + 22;
        // Keeps the menu inside the screen; the click handler repeats this exact formula to
        // hit-test items.
        float x = Math.min(menuX, field_22789 - MENU_W - 4);
        float y = Math.min(menuY, field_22790 - h - 4);
        // Only this much of the height is painted, so the menu unrolls downward as the ease grows.
        float shown = h * ease;
        GuiDraw.softShadow(ctx, x, y + 3, MENU_W, shown, 9, 10, GuiDraw.withAlpha(0x66000000, ease));
        GuiDraw.roundRect(ctx, x, y, MENU_W, shown, 9,
                GuiDraw.withAlpha(GuiDraw.lerpColor(theme.base, 0xFF000000, 0.2f), 0.97f * ease));
        GuiDraw.outline(ctx, x, y, MENU_W, shown, 9, 1,
                GuiDraw.withAlpha(theme.accent, 0.6f * ease), GuiDraw.withAlpha(theme.accent2, 0.6f * ease));
        // zawartość (przycięta do animacji)
        ctx.method_44379((int) x, (int) y, (int) (x + MENU_W), (int) (y + shown));
        Fonts.SEMI.draw(ctx, menuTarget != null ? menuTarget.label() : "Co dodać?", x + 10, y + 5.5f,
                GuiDraw.withAlpha(0xFFFFFFFF, ease));
        for (int i = 0; i < menuItems.size(); i++) {
            String item = menuItems.get(i);
            float iy = y + 18 + i * ITEM_H;
            // Locking and disabling apply only in the add list; element options are never greyed
            // out.
            boolean locked = menuTarget == null && License.locksHud(item);
            // A type already present is disabled, keeping at most one element per type.
            boolean disabled = menuTarget == null && (HudManager.has(item) || locked);
            // This hover box must match the hit box in the click handler, or highlighted and
            // clickable rows would differ.
            boolean hover = !disabled && mx >= x + 4 && mx < x + MENU_W - 4 && my >= iy && my < iy + ITEM_H - 2;
            if (hover) {
                GuiDraw.roundRectGradient(ctx, x + 4, iy, MENU_W - 8, ITEM_H - 2, 6,
                        GuiDraw.withAlpha(theme.accent, 0.3f), GuiDraw.withAlpha(theme.accent2, 0.08f));
            }
            // The add list shows each type key through HudManager.label, while option rows show
            // their raw strings, which choose matches exactly.
            String text = menuTarget != null ? item : HudManager.label(item);
            if (menuTarget == null) {
                // "+" dla dodawania, ✓ dla już dodanego
                int c = disabled ? 0xFF5E6672 : theme.accent;
                float cx = x + 13, cy = iy + 8;
                // A check mark for disabled rows, a plus for addable ones; locked types also get
                // the check because they count as disabled.
                if (disabled) {
                    GuiDraw.line(ctx, cx - 3, cy, cx - 1, cy + 2, 1.4f, c, c);
                    GuiDraw.line(ctx, cx - 1, cy + 2, cx + 3, cy - 2.5f, 1.4f, c, c);
                } else {
                    GuiDraw.line(ctx, cx - 3, cy, cx + 3, cy, 1.4f, c, c);
                    GuiDraw.line(ctx, cx, cy - 3, cx, cy + 3, 1.4f, c, c);
                }
            }
            Fonts.SEMI.draw(ctx, text, x + 22, iy + 3.5f,
                    disabled ? 0xFF6B7380 : (hover ? 0xFFFFFFFF : 0xFFD5DBE2));
            if (locked) Fonts.SMALL.drawRight(ctx, "PREMIUM", x + MENU_W - 8, iy + 4.5f, 0xFFFFC94A);
        }
        // Closes the clip region opened before the title; the two calls must stay paired.
        ctx.method_44380();
    }

    private void openMenu(double mx, double my, HudElement target) {
        this.menuX = (float) mx;
        this.menuY = (float) my;
        this.menuTarget = target;
        menuItems.clear();
        // Type keys come in registration order, since TYPES keeps insertion order.
        if (target == null) menuItems.addAll(HudManager.TYPES.keySet());
        else {
            // Element-specific options come first, then four fixed actions whose strings choose
            // switches on.
            menuItems.addAll(target.options());
            menuItems.add("Powiększ");
            menuItems.add("Pomniejsz");
            menuItems.add("Rozmiar 100%");
            menuItems.add("Usuń");
        }
        this.menuOpen = true;
        this.menuOpenedAt = class_156.method_658();
        UiSounds.play(UiSounds.CLICK, 1.2f, 0.6f);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // With the menu open, clicks go to the menu first and never start a drag directly.
        if (menuOpen) {
            int h = menuItems.size() * ITEM_H + 22;
            float x = Math.min(menuX, field_22789 - MENU_W - 4);
            float y = Math.min(menuY, field_22790 - h - 4);
            for (int i = 0; i < menuItems.size(); i++) {
                float iy = y + 18 + i * ITEM_H;
                if (mx >= x + 4 && mx < x + MENU_W - 4 && my >= iy && my < iy + ITEM_H - 2) {
                    choose(menuItems.get(i));
                    return true;
                }
            }
            // A click that missed every row closes the menu; one inside the frame (title or
            // padding) is consumed, while one outside falls through by calling this method again
            // with the menu now closed.
            menuOpen = false;
            if (mx >= x && mx < x + MENU_W && my >= y && my < y + h) return true;
            // kliknięcie poza menu zamyka je i może trafić w element pod spodem
            return method_25402(mx, my, button);
        }
        HudElement hit = null;
        // Searched from the end because later elements are drawn on top, so the visible one wins.
        for (int i = HudManager.ELEMENTS.size() - 1; i >= 0; i--) {
            if (HudManager.ELEMENTS.get(i).contains(mx, my)) { hit = HudManager.ELEMENTS.get(i); break; }
        }
        // Right button opens the menu; a null hit gives the add list.
        if (button == 1) { openMenu(mx, my, hit); return true; }
        if (button == 0 && hit != null) {
            dragging = hit;
            // Stores the grab offset, e.g. pressing at (110, 50) on an element at (100, 40) keeps
            // a (10, 10) offset.
            dragDX = (float) (mx - hit.x);
            dragDY = (float) (my - hit.y);
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    private void choose(String item) {
        if (menuTarget != null) {
            switch (item) {
                // Steps of 0.25 pass through setScale's rounding to one decimal, e.g. 1.0 + 0.25 =
                // 1.25 becomes 1.3.
                case "Powiększ" -> menuTarget.setScale(menuTarget.scale + 0.25f);
                case "Pomniejsz" -> menuTarget.setScale(menuTarget.scale - 0.25f);
                case "Rozmiar 100%" -> menuTarget.setScale(1f);
                case "Usuń" -> {
                    HudManager.ELEMENTS.remove(menuTarget);
                    UiSounds.play(UiSounds.TOGGLE_OFF, 1f, 0.7f);
                }
                default -> {}
            }
            // Element options are dispatched after the switch; the fixed action names fall through
            // its default branch.
            if (menuTarget.options().contains(item)) menuTarget.option(item);
            // Removal already played its own sound above.
            if (!item.equals("Usuń")) UiSounds.play(UiSounds.CLICK, 1.1f, 0.6f);
        } else {
            // Add list branch: locked types and types already present create nothing.
            if (License.locksHud(item)) {
                // zablokowane - nie tworzy elementu
                UiSounds.play(UiSounds.TOGGLE_OFF, 0.8f, 0.6f);
            } else if (!HudManager.has(item)) {
                // The new element spawns at the click point; a null factory result is not added.
                HudElement e = HudManager.create(item, menuX, menuY);
                if (e != null) HudManager.ELEMENTS.add(e);
                UiSounds.play(UiSounds.TOGGLE_ON, 1f, 0.7f);
            }
        }
        // Any choice closes the menu.
        menuOpen = false;
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (dragging != null) {
            float nx = (float) (mx - dragDX);
            float ny = (float) (my - dragDY);
            // przyciąganie do osi ekranu
            if (Math.abs(nx + dragging.w() / 2f - field_22789 / 2f) < 4) nx = field_22789 / 2f - dragging.w() / 2f;
            if (Math.abs(ny + dragging.h() / 2f - field_22790 / 2f) < 4) ny = field_22790 / 2f - dragging.h() / 2f;
            // No clamping here; render clamps on the next frame.
            dragging.x = nx;
            dragging.y = ny;
            return true;
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        // Topmost element first; only the sign of the wheel delta matters, so each notch changes
        // scale by 0.1.
        for (int i = HudManager.ELEMENTS.size() - 1; i >= 0; i--) {
            HudElement e = HudManager.ELEMENTS.get(i);
            if (e.contains(mx, my)) {
                e.setScale(e.scale + (float) Math.signum(vertical) * 0.1f);
                // Pitch rises with the new scale.
                UiSounds.play(UiSounds.SLIDER, 0.8f + e.scale * 0.2f, 0.35f);
                return true;
            }
        }
        return super.method_25401(mx, my, horizontal, vertical);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Any button release ends a drag.
        dragging = null;
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape first closes an open menu; only a second press leaves the editor.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (menuOpen) { menuOpen = false; return true; }
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Saves the layout before switching back to the parent.
        dev.aurora.config.ConfigManager.save();
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /** Diagnostyka: dodaj element programistycznie. */
    public void addForTest(String type, float x, float y) {
        // Sets the fields choose reads; a null menuTarget forces the add branch, so lock and
        // duplicate checks still apply.
        menuX = x; menuY = y; menuTarget = null;
        choose(type);
    }

    /** Diagnostyka: otwórz menu opcji dla elementu. */
    public void openElementMenuForTest(HudElement e) {
        // Opens the element's option menu at its centre, as a right click there would.
        openMenu(e.x + e.w() / 2f, e.y + e.h() / 2f, e);
    }

    public void openMenuForTest(double x, double y) {
        openMenu(x, y, null);
    }
}
