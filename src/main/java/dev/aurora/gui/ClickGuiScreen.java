/*
 * Draws a full-screen menu: a centred window with a category sidebar, a content area showing
 * module tiles, saved configs, a lyrics and music page or a locked notice, plus an optional side
 * panel with one module's settings. Each draw pass clears the list of clickable rectangles and
 * refills it while painting, and the press handler walks that list backwards, so the element drawn
 * last takes the click. The selected category and the panel's module are static, so they survive
 * reopening. Timestamps for opening, tab switches, the panel and closing drive eased animations,
 * and a close request first plays a 170 ms fade.
 */
package dev.aurora.gui;

import dev.aurora.AuroraClient;
import dev.aurora.config.ConfigManager;
import dev.aurora.config.ProfileManager;
import dev.aurora.hud.HudEditorScreen;
import dev.aurora.hud.Notifications;
import dev.aurora.hud.SpotifyWatcher;
import dev.aurora.hud.elements.SpotifyHud;
import dev.aurora.license.License;
import dev.aurora.lyrics.LyricsManager;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.module.ModuleManager;
import dev.aurora.module.modules.LyricsModule;
import dev.aurora.module.modules.SkiesModule;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;
import dev.aurora.setting.Setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7532;
import net.minecraft.class_8685;
import org.lwjgl.glfw.GLFW;

/**
 * The hit rectangles built during the last draw are the only link between what is painted and what
 * input does, so a new clickable element needs a Hit added in the draw code and a matching case in
 * the press handler.
 */
public class ClickGuiScreen extends class_437 {

    public static final int PANEL_WIDTH   = 124;
    /**
     * Sidebar width: the content area begins this many pixels right of the window's left edge, and
     * each sidebar row is 16 px narrower to leave 8 px margins on both sides.
     */
    private static final int SIDEBAR      = 116;
    private static final int CARD_H       = 34;
    /**
     * Used both between the two tile columns and between tile rows, so rows step by 30 + 6 = 36
     * px.
     */
    private static final int CARD_GAP     = 6;
    /**
     * ROW_H and SLIDER_H are the heights renderSetting returns and settingHeight predicts; the
     * panel's content height is summed from settingHeight, so the two must stay equal or the
     * panel's scroll range will not match what is drawn.
     */
    private static final int ROW_H        = 18;
    private static final int SLIDER_H     = 24;

    private static final int TEXT     = 0xFFEEF2F6;
    private static final int TEXT_DIM = 0xFF8C96A3;
    private static final int TRACK    = 0xFF2A313A;

    /**
     * Kept static so a freshly constructed screen opens on the last category the user picked.
     */
    private static Category selected = Category.PLAYER;

    /**
     * Lets other code choose which category the next draw shows; it does not reset scroll or
     * restart the switch animation.
     */
    public static void select(Category category) {
        selected = category;
    }

    /**
     * Each kind tags a Hit and selects one branch of the press handler's switch.
     */
    private enum Kind { CATEGORY, THEME, CARD, SWITCH, EXPAND, BOOL, NUMBER, CHIP, PREV, NEXT,
        SEARCH, DROPDOWN, OPTION, CFG_FIELD, CFG_SAVE, CFG_IMPORT, CFG_LOAD, CFG_SHARE, CFG_DELETE,
        MEDIA, LYR_TEST, STYLE, COLOR, SETTINGS, PANEL_CLOSE, PANEL_SWITCH, HUD_EDIT }

    /**
     * target holds the object the click acts on (a category, module, setting or profile); index
     * carries an extra choice such as an option position, a media button, or 1 for the search
     * header when it shows the clear icon.
     */
    private record Hit(Kind kind, int x, int y, int w, int h, Object target, int index) {
        /**
         * Half-open test: left and top edges count, right and bottom do not, so two rectangles
         * sharing an edge do not both match; with x = 10 and w = 20, 29.9 is inside and 30 is not.
         */
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * The clip rectangle is the tile that was pressed, so the expanding circle stays inside that
     * tile while it grows.
     */
    private record Ripple(float x, float y, long start, int clipX, int clipY, int clipW, int clipH) {}

    /**
     * x and y are fractions of the screen size in 0..1, speed is the fraction of screen height
     * travelled per second, and phase offsets both the twinkle and the colour.
     */
    private record Star(float x, float y, float speed, float size, float phase) {}

    /**
     * Rebuilt on every draw, so the press handler acts on the layout of the most recent frame.
     */
    private final List<Hit> hits = new ArrayList<>();
    private final List<Ripple> ripples = new ArrayList<>();
    private final List<Star> stars = new ArrayList<>();

    /**
     * Zero means the screen has not been initialised yet; the init override uses that to run its
     * setup once.
     */
    private long openedAt;

    // Panel ustawien pojedynczego modulu
    private static Module panelModule;
    /**
     * Start of the panel's 220 ms slide-in, reset by togglePanel.
     */
    private long panelOpenedAt;
    /**
     * Current, wanted and maximum scroll of the panel, kept apart from the main area's scroll so
     * each scrolls independently.
     */
    private float panelScroll, panelScrollTarget, panelMaxScroll;
    /**
     * Panel rectangle as placed by the last draw; the wheel handler tests it to decide which area
     * scrolls.
     */
    private int panelX, panelY, panelW, panelH;

    /**
     * One slot per category, indexed by ordinal, plus a last slot for the HUD row, so adding a
     * category grows both arrays.
     */
    private final float[] iconAct  = new float[Category.values().length + 1];
    private final float[] iconPhase = new float[Category.values().length + 1];
    private Module hoveredModule;
    /**
     * -1 while the screen is open; otherwise the time the close fade began.
     */
    private long closingAt = -1;
    private long lastFrame;
    private long switchedAt;
    private float indicatorY = -1;

    /**
     * Shared by the module grid and the lyrics page, which both recompute maxScroll each frame and
     * clamp the target to it.
     */
    private float scroll, scrollTarget, maxScroll;
    /**
     * The tile hovered in the previous frame, compared with the new one so the hover sound plays
     * once per change.
     */
    private Object hovered;
    private long lastHoverSound;

    /**
     * The slider being dragged, with its track's left edge and width captured at press time so the
     * whole drag maps against that same track.
     */
    private NumberSetting slider;
    private int sliderX, sliderW;
    private String search = "";
    private boolean searchFocused;
    /**
     * Opacity multiplier used by applyAlpha; renderPanel swaps in its own value and restores this
     * one before returning.
     */
    private float alpha = 1F;
    private String configName = "";
    private boolean configFocused;
    /**
     * Cached profile list; setting it to null makes the next config-page draw list the profiles
     * again.
     */
    private List<ProfileManager.Profile> profiles;
    /**
     * File of the profile whose delete button was pressed once; a second press on the same
     * profile's button deletes it.
     */
    private Object deleteArmed;
    /**
     * Message, error flag and timestamp of the transient notice; it stays fully visible for 2.5 s
     * and fades over the next 0.4 s.
     */
    private String toast = "";
    private long toastAt;
    private boolean toastError;

    private static final int WINDOW     = 0xFF101014;
    private static final int TILE       = 0xFF19191F;
    private static final int TILE_HOVER = 0xFF202028;

    /**
     * The fixed seed gives the same 60-star field every time: each star gets a speed of 0.004 to
     * 0.016 of the screen height per second, size 1 or 2, and a phase in 0 to 6.28.
     */
    public ClickGuiScreen() {
        super(class_2561.method_43470("Aurora Visuals"));
        Random r = new Random(42);
        for (int i = 0; i < 60; i++)
            stars.add(new Star(r.nextFloat(), r.nextFloat(), 0.004f + r.nextFloat() * 0.012f,
                    1 + r.nextInt(2), r.nextFloat() * 6.28f));
    }

    @Override
    protected void method_25426() {
        // openedAt stays non-zero afterwards, so running this override again does not restart the
        // opening animation or replay the sound.
        if (openedAt == 0) {
            openedAt = switchedAt = lastFrame = class_156.method_658();
            UiSounds.play(UiSounds.OPEN, 1F, 0.7F);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // celowo puste: tlo rysuje metoda renderujaca ekran
    }

    /**
     * Scales a colour's alpha by the current fade level, so everything drawn through it fades with
     * the window.
     */
    private int applyAlpha(int color) {
        return GuiDraw.withAlpha(color, alpha);
    }

    /**
     * Clamped to 0..1 first; at t = 0.5 the result is 1 - 0.125 = 0.875, so most of the motion
     * happens early.
     */
    private static float easeOutCubic(float t) {
        t = class_3532.method_15363(t, 0, 1);
        return 1 - (1 - t) * (1 - t) * (1 - t);
    }

    /**
     * Overshoots past 1 before settling: at t = 0.8, (t - 1) = -0.2, giving 1 + 2.4 * -0.008 + 1.4
     * * 0.04 = 1.0368, so the opening window grows slightly beyond full size and comes back.
     */
    private static float easeOutBack(float t) {
        t = class_3532.method_15363(t, 0, 1);
        float c1 = 1.4f, c3 = c1 + 1;
        return 1 + c3 * (t - 1) * (t - 1) * (t - 1) + c1 * (t - 1) * (t - 1);
    }

    private static void circle(class_332 ctx, float cx, float cy, float r, int color) {
        GuiDraw.circle(ctx, cx, cy, r, color);
    }

    // Wlasne ikony kategorii rysowane liniami
    private static void icon(class_332 ctx, String kind, float cx, float cy, int color) {
        // Base stroke width; thinner or thicker details are scaled from it.
        float t = 1.5f;
        // Each shape fits within roughly 5.5 px of the centre; an unknown kind draws nothing.
        switch (kind) {
            case "PLAYER" -> {
                GuiDraw.outline(ctx, cx - 2.2f, cy - 4.5f, 4.4f, 4.4f, 2.2f, t, color, color);
                GuiDraw.outline(ctx, cx - 4.0f, cy + 0.8f, 8.0f, 5.0f, 2.5f, t, color, color);
            }
            case "VISUAL" -> {
                GuiDraw.line(ctx, cx, cy - 5, cx, cy + 5, t, color, color);
                GuiDraw.line(ctx, cx - 5, cy, cx + 5, cy, t, color, color);
                GuiDraw.line(ctx, cx - 2.5f, cy - 2.5f, cx + 2.5f, cy + 2.5f, t * 0.8f, color, color);
                GuiDraw.line(ctx, cx - 2.5f, cy + 2.5f, cx + 2.5f, cy - 2.5f, t * 0.8f, color, color);
            }
            case "ANIMATIONS" -> {
                GuiDraw.line(ctx, cx - 4.5f, cy + 4.5f, cx + 4.5f, cy - 4.5f, t, color, color);
                GuiDraw.line(ctx, cx - 4.5f, cy - 4.5f, cx + 4.5f, cy + 4.5f, t, color, color);
                GuiDraw.line(ctx, cx - 4.5f, cy + 1.5f, cx - 1.5f, cy + 4.5f, t, color, color);
                GuiDraw.line(ctx, cx + 4.5f, cy + 1.5f, cx + 1.5f, cy + 4.5f, t, color, color);
            }
            case "MODELS" -> {
                GuiDraw.line(ctx, cx, cy - 5, cx + 4.5f, cy, t, color, color);
                GuiDraw.line(ctx, cx + 4.5f, cy, cx, cy + 5, t, color, color);
                GuiDraw.line(ctx, cx, cy + 5, cx - 4.5f, cy, t, color, color);
                GuiDraw.line(ctx, cx - 4.5f, cy, cx, cy - 5, t, color, color);
                GuiDraw.line(ctx, cx - 4.5f, cy, cx + 4.5f, cy, t * 0.7f, color, color);
            }
            case "WORLD" -> {
                GuiDraw.outline(ctx, cx - 5, cy - 5, 10, 10, 5, t, color, color);
                GuiDraw.outline(ctx, cx - 2, cy - 5, 4, 10, 2, t * 0.8f, color, color);
                GuiDraw.line(ctx, cx - 5, cy, cx + 5, cy, t * 0.8f, color, color);
            }
            case "CLIENT" -> {
                GuiDraw.outline(ctx, cx - 3.2f, cy - 3.2f, 6.4f, 6.4f, 3.2f, t, color, color);
                // Six spokes 60 degrees apart, each running from radius 3.6 to 5.4 around the
                // ring.
                for (int i = 0; i < 6; i++) {
                    float a = i * (float) Math.PI / 3f;
                    float dx = class_3532.method_15362(a), dy = class_3532.method_15374(a);
                    GuiDraw.line(ctx, cx + dx * 3.6f, cy + dy * 3.6f, cx + dx * 5.4f, cy + dy * 5.4f,
                            t * 1.2f, color, color);
                }
            }
            case "HUD" -> {
                GuiDraw.outline(ctx, cx - 5, cy - 4, 10, 8, 2, t, color, color);
                GuiDraw.roundRect(ctx, cx - 3, cy - 2, 3, 2, 0.5f, color);
                GuiDraw.roundRect(ctx, cx + 0.5f, cy + 0.5f, 2.5f, 1.5f, 0.5f, color);
            }
            case "COSMETICS" -> {
                // korona
                GuiDraw.line(ctx, cx - 5, cy + 3.5f, cx + 5, cy + 3.5f, t, color, color);
                GuiDraw.line(ctx, cx - 5, cy + 3.5f, cx - 5, cy - 3.0f, t, color, color);
                GuiDraw.line(ctx, cx + 5, cy + 3.5f, cx + 5, cy - 3.0f, t, color, color);
                GuiDraw.line(ctx, cx - 5, cy - 3.0f, cx - 2.5f, cy, t, color, color);
                GuiDraw.line(ctx, cx - 2.5f, cy, cx, cy - 4.5f, t, color, color);
                GuiDraw.line(ctx, cx, cy - 4.5f, cx + 2.5f, cy, t, color, color);
                GuiDraw.line(ctx, cx + 2.5f, cy, cx + 5, cy - 3.0f, t, color, color);
            }
            case "CONFIGS" -> {
                GuiDraw.outline(ctx, cx - 4, cy - 3.0f, 8.0f, 8.5f, 1.5f, t, color, color);
                GuiDraw.line(ctx, cx - 2, cy - 5.0f, cx + 5.5f, cy - 5.0f, t, color, color);
                GuiDraw.line(ctx, cx + 5.5f, cy - 5.0f, cx + 5.5f, cy + 3.0f, t, color, color);
                GuiDraw.line(ctx, cx - 2, cy, cx + 2.0f, cy, t * 0.8f, color, color);
                GuiDraw.line(ctx, cx - 2, cy + 2.5f, cx + 2.0f, cy + 2.5f, t * 0.8f, color, color);
            }
            case "LYRICS" -> {
                GuiDraw.circle(ctx, cx - 3.0f, cy + 3.5f, 1.9f, color);
                GuiDraw.circle(ctx, cx + 3.2f, cy + 2.5f, 1.9f, color);
                GuiDraw.line(ctx, cx - 1.4f, cy + 3.5f, cx - 1.4f, cy - 4.0f, t, color, color);
                GuiDraw.line(ctx, cx + 4.8f, cy + 2.5f, cx + 4.8f, cy - 5.0f, t, color, color);
                GuiDraw.line(ctx, cx - 1.4f, cy - 4.0f, cx + 4.8f, cy - 5.0f, t * 1.3f, color, color);
            }
            case "SEARCH" -> {
                GuiDraw.outline(ctx, cx - 3.5f, cy - 3.5f, 6.0f, 6.0f, 3.0f, t, color, color);
                GuiDraw.line(ctx, cx + 1.6f, cy + 1.6f, cx + 4.0f, cy + 4.0f, t * 1.2f, color, color);
            }
            case "CLOSE" -> {
                GuiDraw.line(ctx, cx - 3, cy - 3, cx + 3, cy + 3, t, color, color);
                GuiDraw.line(ctx, cx - 3, cy + 3, cx + 3, cy - 3, t, color, color);
            }
            case "LEFT", "RIGHT" -> {
                // d mirrors the same two strokes horizontally, so one code path serves both kinds.
                float d = kind.equals("LEFT") ? 1 : -1;
                GuiDraw.line(ctx, cx - d * 1.5f, cy - 3, cx + d * 1.5f, cy, t, color, color);
                GuiDraw.line(ctx, cx + d * 1.5f, cy, cx - d * 1.5f, cy + 3, t, color, color);
            }
            default -> {}
        }
    }

    /**
     * Without a query returns the selected category's modules; with one, it scans every module for
     * a case-insensitive substring in the name or the description, ignoring category, so the query
     * "ESP" lowercases to "esp" and matches any name containing those letters.
     */
    private List<Module> visibleModules() {
        if (search.isEmpty()) return ModuleManager.byCategory(selected);
        String q = search.toLowerCase(Locale.ROOT);
        return ModuleManager.MODULES.stream()
                .filter(m -> m.name.toLowerCase(Locale.ROOT).contains(q)
                        || m.description.toLowerCase(Locale.ROOT).contains(q))
                .toList();
    }

    /**
     * Per-frame draw: works out the frame time and open or close progress, clears the hit list,
     * paints the backdrop, scales the window about the screen centre, draws sidebar, content,
     * notice and side panel, then restores the transform and writes the hint line at normal size.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float tickDelta) {
        long now = class_156.method_658();
        // Capped at 0.1 s so a stall does not make every approach-based animation jump.
        float dt = Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;
        // Opening takes 320 ms; values above 1 are harmless because both easing functions clamp.
        float open = (now - openedAt) / 320f;
        if (closingAt >= 0) {
            // Closing runs the progress from 1 down to 0 over 170 ms; once it reaches 0 the parent
            // close runs and nothing more is drawn.
            open = 1 - (now - closingAt) / 170f;
            if (open <= 0) { super.method_25419(); return; }
        }
        alpha = easeOutCubic(open);
        // Scale goes from 0.9 to 1.0, with easeOutBack's overshoot while opening and a plain ease
        // while closing.
        float scale = 0.9f + 0.1f * (closingAt >= 0 ? easeOutCubic(open) : easeOutBack(open));
        Theme theme = Theme.current();
        // Cleared before anything is drawn so the click targets match exactly this frame's layout.
        hits.clear();
        // The blur call runs only when the option is on, field_22787 and its field_1687 exist, and
        // the fade is past 0.3.
        if (ModuleManager.CLICK_GUI.blur() && this.field_22787 != null && this.field_22787.field_1687 != null
                && alpha > 0.3f) {
            method_57734();
        }

        ctx.method_25296(0, 0, field_22789, field_22790, applyAlpha(0x88060609), applyAlpha(0xAA060609));
        if (ModuleManager.CLICK_GUI.particles()) renderStars(ctx, theme, now);

        // The window is at most 480 by 300 and keeps a 12 px margin on each side; on an 854 by 480
        // screen that gives 480 by 300 placed at x = 187, y = 90.
        int ww = Math.min(field_22789 - 24, 480);
        int wh = Math.min(field_22790 - 24, 300);
        int wx = (field_22789 - ww) / 2;
        int wy = (field_22790 - wh) / 2;
        // Gdy panel ustawien jest otwarty, przesuwamy okno w lewo, zeby zrobic miejsce na panel z prawej
        if (panelModule != null && ww + 8 + PANEL_W <= field_22789 - 8) {
            // When the panel is open and window, 8 px gap and panel fit within the screen minus 8
            // px, the pair is centred together: with width 854, 480 + 8 + 176 = 664 fits and wx
            // becomes (854 - 664) / 2 = 95.
            wx = (field_22789 - ww - 8 - PANEL_W) / 2;
        }
        // Moduly oznaczone jako rozwiniete otwieraja panel ustawien
        for (Module m : ModuleManager.MODULES) {
            // The expanded flag acts as a one-shot request to open the panel: it is cleared at
            // once, and if several modules have it set the last one in the list wins.
            if (m.expanded) { openPanel(m); m.expanded = false; }
        }

        // Translate to the centre, scale, translate back, so the window grows and shrinks about
        // the screen centre rather than the top-left corner.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(field_22789 / 2f, field_22790 / 2f, 0);
        ctx.method_51448().method_22905(scale, scale, 1);
        ctx.method_51448().method_46416(-field_22789 / 2f, -field_22790 / 2f, 0);

        GuiDraw.softShadow(ctx, wx, wy + 6, ww, wh, 14, 26, applyAlpha(0x90000000));
        GuiDraw.roundRect(ctx, wx, wy, ww, wh, 14,
                applyAlpha(GuiDraw.withAlpha(WINDOW, ModuleManager.CLICK_GUI.opacity())));
        GuiDraw.outline(ctx, wx, wy, ww, wh, 14, applyAlpha(0x16FFFFFF));

        // The soft glow follows the pointer only while it is inside the window, and is clipped to
        // the window rectangle.
        if (ModuleManager.CLICK_GUI.spotlight()
                && mouseX > wx && mouseX < wx + ww && mouseY > wy && mouseY < wy + wh) {
            ctx.method_44379(wx, wy, wx + ww, wy + wh);
            GuiDraw.softShadow(ctx, mouseX - 2, mouseY - 2, 4, 4, 2, 80,
                    applyAlpha(GuiDraw.withAlpha(theme.accent, 0.07f)));
            ctx.method_44380();
        }

        renderSidebar(ctx, theme, wx, wy, wh, mouseX, mouseY, dt);
        // Content gets the window width minus the sidebar, starting right after it.
        renderContent(ctx, theme, wx + SIDEBAR, wy, ww - SIDEBAR, wh, mouseX, mouseY, dt, now);
        // Karta Configi pokazuje komunikaty wlasnym toastem; tutaj pasek dla pozostalych widokow
        if (selected != Category.CONFIGS || !search.isEmpty()) {
            // The config page draws its notice inline under the name field, so this bottom notice
            // is skipped there unless a search is showing the grid instead.
            drawToast(ctx, theme, wx + SIDEBAR, wy + wh - 30, ww - SIDEBAR, now);
        }

        // Panel ustawien modulu wysuwa sie jako druga "wyspa" z prawej strony okna
        if (panelModule != null) {
            ctx.method_51452();
            // Drawn after the window so its hits are added last and win over any tiles they
            // overlap.
            renderPanel(ctx, theme, wx, wy, ww, wh, mouseX, mouseY, dt, now);
        }

        // Pops the scale so the hint below is drawn at normal size under the window.
        ctx.method_51448().method_22909();

        String hint = "LPM  włącz     PPM  ustawienia     pisz, aby szukać     Esc  zamknij";
        Fonts.SMALL.draw(ctx, hint,
                field_22789 / 2f - Fonts.SMALL.width(hint) / 2f, wy + wh + 6,
                applyAlpha(GuiDraw.withAlpha(TEXT_DIM, 0.8f)));
    }

    /**
     * These two arrays fix the order of sidebar rows; each row's animation slot comes from its
     * category's ordinal, not from this order.
     */
    private static final Category[] FEATURES = {
            Category.PLAYER, Category.COSMETICS, Category.VISUAL, Category.ANIMATIONS,
            Category.MODELS, Category.WORLD, Category.LYRICS };
    private static final Category[] OTHER = { Category.CONFIGS, Category.CLIENT };

    /**
     * Used both as the panel width and to decide whether the window must shift left to make room.
     */
    private static final int PANEL_W = 176;
    /**
     * Height of one option in an open dropdown list.
     */
    private static final int OPTION_H = 15;

    /**
     * Only sets the module; the slide-in time and panel scroll keep whatever values they had.
     */
    public static void openPanel(Module m) { panelModule = m; }

    private void renderStars(class_332 ctx, Theme theme, long now) {
        // Stars drift upward at their own speed; t is in seconds, so a star with speed 0.01
        // crosses the full height in 100 s.
        float t = now / 1000f;
        for (Star s : stars) {
            float y = (s.y - t * s.speed) % 1f;
            // Java's % keeps the sign, so a negative result is wrapped into 0..1: 0.2 - 0.5 = -0.3
            // becomes 0.7.
            if (y < 0) y += 1f;
            // Twinkle alpha swings between 0 and 0.7 on a sine with each star's own phase.
            float tw = 0.35f + 0.35f * class_3532.method_15374(t * 1.7f + s.phase);
            // Colour is picked along the theme gradient at phase / 6.28, a position in 0..1.
            int color = GuiDraw.withAlpha(theme.gradient(s.phase / 6.28f), tw);
            GuiDraw.circle(ctx, s.x * field_22789, y * field_22790, s.size * 0.6f, applyAlpha(color));
        }
    }

    /**
     * Paints the logo, the two labelled groups of category rows, the HUD row and a footer with the
     * player head, name and licence label; each row adds its own hit.
     */
    private void renderSidebar(class_332 ctx, Theme theme, int x, int y, int h,
                               int mx, int my, float dt) {
        float lt = class_156.method_658() / 1000f;
        GuiDraw.circle(ctx, x + 22, y + 22, 9, applyAlpha(GuiDraw.withAlpha(theme.accent, 0.16f)));
        // Three dots orbit the logo at radius 4.2, spaced a third of a turn apart and rotating 1.6
        // radians per second.
        for (int i = 0; i < 3; i++) {
            float ang = lt * 1.6f + i * (float) (Math.PI * 2) / 3f;
            GuiDraw.circle(ctx, x + 22 + class_3532.method_15362(ang) * 4.2f,
                    y + 22 + class_3532.method_15374(ang) * 4.2f,
                    1.7f, applyAlpha(theme.gradient(i / 2f)));
        }
        Fonts.SEMI.draw(ctx, "Aurora Visuals", x + 36, y + 14, applyAlpha(TEXT));
        Fonts.SMALL.draw(ctx, "Wersja 3.0", x + 36, y + 25, applyAlpha(TEXT_DIM));

        // Row height shares the space left after header, footer and labels among ten rows (seven
        // features, two others, HUD), clamped to 15..19: h = 300 gives 188 / 10 = 18, while h =
        // 200 gives 8, raised to 15.
        int rowH = Math.max(15, Math.min(19, (h - 46 - 26 - 40) / (FEATURES.length + OTHER.length + 1)));
        float ry = y + 46;
        Fonts.SMALL.draw(ctx, "FUNKCJE", x + 12, ry, applyAlpha(0xFF6E727C));
        ry += 10;
        for (Category c : FEATURES) {
            sidebarRow(ctx, theme, c, c.title, c.name(), c.ordinal(), x, ry, rowH, mx, my, dt);
            ry += rowH;
        }
        ry += 5;
        Fonts.SMALL.draw(ctx, "INNE", x + 12, ry, applyAlpha(0xFF6E727C));
        ry += 10;
        for (Category c : OTHER) {
            sidebarRow(ctx, theme, c, c.title, c.name(), c.ordinal(), x, ry, rowH, mx, my, dt);
            ry += rowH;
        }
        // The HUD row has no category, uses the last animation slot and adds a HUD_EDIT hit
        // instead of a CATEGORY hit.
        sidebarRow(ctx, theme, null, "HUD", "HUD", iconAct.length - 1, x, ry, rowH, mx, my, dt);

        // The footer sits 30 px above the window bottom with a faint divider 4.5 px above it, and
        // its content is drawn only while field_22787 is set.
        int py = y + h - 30;
        GuiDraw.hline(ctx, x + 10, x + SIDEBAR - 10, py - 4.5f, applyAlpha(0x14FFFFFF), applyAlpha(0x14FFFFFF));
        if (this.field_22787 != null) {
            // Any exception while fetching or drawing the player head is swallowed, so the name
            // and licence label still draw.
            try {
                class_8685 st = this.field_22787.method_1582()
                        .method_52862(this.field_22787.method_53462());
                class_7532.method_52722(ctx, st, x + 12, py + 2, 16);
            } catch (Exception ignored) {}
            String name = this.field_22787.method_1548().method_1676();
            Fonts.SEMI.drawTrimmed(ctx, name, x + 33, py + 1, 74, applyAlpha(TEXT));
            // etykieta licencji: "Premium" albo "Wersja Free"
            boolean premium = License.isPremium();
            Fonts.SMALL.draw(ctx, premium ? "Premium" : "Wersja Free",
                    x + 33, py + 11, applyAlpha(premium ? 0xFFFFC94A : TEXT_DIM));
        }
    }

    private void sidebarRow(class_332 ctx, Theme theme, Category c, String label, String iconKind,
                            int slot, int x, float ry, int rowH, int mx, int my, float dt) {
        // While a search is typed no row shows as active, since the grid then holds modules from
        // every category.
        boolean active = c != null && c == selected && search.isEmpty();
        // The last pixel of the row is excluded, leaving a 1 px strip between rows that belongs to
        // neither.
        boolean hover = mx >= x + 8 && mx < x + SIDEBAR - 8 && my >= ry && my < ry + rowH - 1;
        // The animation level eases toward 1 while active or hovered and back to 0 otherwise; the
        // phase advances faster as the level rises.
        iconAct[slot] = GuiDraw.approach(iconAct[slot], active || hover ? 1 : 0, dt, 8);
        iconPhase[slot] += dt * (0.25f + iconAct[slot]);

        float bh = rowH - 2;
        if (active) {
            GuiDraw.softShadow(ctx, x + 8, ry, SIDEBAR - 16, bh, 6, 6,
                    applyAlpha(GuiDraw.withAlpha(theme.accent, 0.35f)));
            GuiDraw.roundRect(ctx, x + 8, ry, SIDEBAR - 16, bh, 6, applyAlpha(theme.accent));
        } else if (hover) {
            GuiDraw.roundRect(ctx, x + 8, ry, SIDEBAR - 16, bh, 6, applyAlpha(0x14FFFFFF));
        }
        // On the active pill the text turns dark when the accent is bright (luminance above 0.6)
        // and white otherwise, so it stays readable.
        int fg = active ? (luminance(theme.accent) > 0.6f ? 0xFF0B0B10 : 0xFFFFFFFF)
                : hover ? TEXT : 0xFFB8BCC6;
        animIcon(ctx, iconKind, x + 20, ry + bh / 2f, applyAlpha(fg), iconAct[slot], iconPhase[slot]);
        Fonts.SEMI.draw(ctx, label, x + 31, ry + bh / 2f - 4.5f, applyAlpha(fg));

        if (c != null) {
            // The badge counts the category's enabled modules; it is hidden at zero and for
            // CONFIGS.
            long on = ModuleManager.byCategory(c).stream().filter(Module::isEnabled).count();
            if (on > 0 && c != Category.CONFIGS) {
                String badge = String.valueOf(on);
                int bw = Fonts.SMALL.width(badge) + 7;
                GuiDraw.roundRect(ctx, x + SIDEBAR - 14 - bw, ry + bh / 2f - 5, bw, 10, 5,
                        applyAlpha(active ? 0x33000000 : GuiDraw.withAlpha(theme.accent, 0.2f)));
                Fonts.SMALL.draw(ctx, badge,
                        x + SIDEBAR - 10.5f - bw, ry + bh / 2f - 4.5f, applyAlpha(fg));
            }
            // The hit carries the category and its ordinal so the press handler can switch to it.
            hits.add(new Hit(Kind.CATEGORY, x + 8, (int) ry, SIDEBAR - 16, (int) bh, c, c.ordinal()));
        } else {
            // wiersz HUD: otwiera edytor przesuwania elementow HUD
            hits.add(new Hit(Kind.HUD_EDIT, x + 8, (int) ry, SIDEBAR - 16, (int) bh, null, 0));
        }
    }

    private static float luminance(int c) {
        // Weighted brightness of the RGB channels, ignoring alpha, as a value in 0..1: white gives
        // 1 and a grey with all channels at 128 gives about 0.502.
        return (((c >> 16) & 0xFF) * 0.299f + ((c >> 8) & 0xFF) * 0.587f + (c & 0xFF) * 0.114f) / 255f;
    }

    // Glify z czcionki ikon (Fonts.ICONS); null oznacza ikone rysowana liniami
    private static String glyph(String kind) {
        // Kinds mapped here draw from the icon font; LEFT, RIGHT and any other kind get null and
        // fall back to line drawing.
        return switch (kind) {
            case "PLAYER" -> "\ueb4d";
            case "COSMETICS" -> "\ued12";
            case "VISUAL" -> "\uf6d7";
            case "ANIMATIONS" -> "\uec82";
            case "MODELS" -> "\ufa97";
            case "WORLD" -> "\ueb54";
            case "LYRICS" -> "\ueafc";
            case "CONFIGS" -> "\ueaad";
            case "CLIENT" -> "\ueb20";
            case "HUD" -> "\uf02c";
            case "SEARCH" -> "\ueb1c";
            case "CLOSE" -> "\ueb55";
            default -> null;
        };
    }

    private static void animIcon(class_332 ctx, String kind, float cx, float cy, int color,
                                 float act, float phase) {
        // Font glyphs are centred horizontally on cx and drawn 4.5 px above cy; line icons are
        // centred by their own geometry.
        String g = glyph(kind);
        if (g == null) { icon(ctx, kind, cx, cy, color); return; }
        Fonts.ICONS.draw(ctx, g,
                cx - Fonts.ICONS.width(g) / 2f, cy - 4.5f, color);
    }

    private void renderContent(class_332 ctx, Theme theme, int x, int y, int w, int h,
                               int mx, int my, float dt, long now) {
        // The config and lyrics pages replace the grid only while no search is active; typing a
        // query shows the matching module grid from any tab.
        if (selected == Category.CONFIGS && search.isEmpty()) {
            // The lock page adds no hits, so nothing in the content area can be pressed while
            // configs are locked.
            if (License.locksConfigs()) {
                renderLocked(ctx, theme, x, y, w, h, now, "Configs",
                        "Zapisywanie, wczytywanie i udostępnianie configów jest w wersji Premium.");
                return;
            }
            renderConfigTab(ctx, theme, x, y, w, h, mx, my, now);
            return;
        }
        if (selected == Category.LYRICS && search.isEmpty()) {
            renderLyricsTab(ctx, theme, x, y, w, h, mx, my, dt, now);
            return;
        }
        int pad = 4;
        int cx = x + pad, cw = w - 14;
        List<Module> modules = visibleModules();

        // Naglowek: ikona strony + tytul/opis, a z prawej przelacznik szukania/czyszczenia
        int hy = y + 10, hh = 24;
        GuiDraw.roundRect(ctx, cx, hy, cw, hh, 9, applyAlpha(TILE));
        // The title slides in 6 px and fades over 260 ms after each tab switch or search change.
        float switchEase = easeOutCubic((now - switchedAt) / 260f);
        int slot = selected.ordinal();
        boolean searching = searchFocused || !search.isEmpty();

        if (searching) {
            animIcon(ctx, "SEARCH", cx + 13, hy + hh / 2f, applyAlpha(theme.accent), 0, 0);
            // The caret blinks on and off every 500 ms while the field has focus.
            boolean caret = searchFocused && (now / 500) % 2 == 0;
            String shown = search.isEmpty() ? "Szukaj modułu..." : search;
            Fonts.SEMI.draw(ctx, shown + (caret ? "|" : ""), cx + 24, hy + 7.5f,
                    applyAlpha(search.isEmpty() ? TEXT_DIM : TEXT));
            String count = modules.size() + " wyników";
            Fonts.SMALL.drawRight(ctx, count, cx + cw - 26,
                    hy + 8.5f, applyAlpha(TEXT_DIM));
        } else {
            animIcon(ctx, selected.name(), cx + 13, hy + hh / 2f, applyAlpha(theme.accent),
                    iconAct[slot], iconPhase[slot]);
            Fonts.SEMI.draw(ctx, selected.title, cx + 24 + (1 - switchEase) * 6, hy + 7.5f,
                    applyAlpha(GuiDraw.withAlpha(TEXT, switchEase)));
            float dx = cx + 30 + Fonts.SEMI.width(selected.title);
            GuiDraw.circle(ctx, dx, hy + hh / 2f, 1.2f, applyAlpha(0xFF5A5E68));
            long on = modules.stream().filter(Module::isEnabled).count();
            // hoveredModule was set at the end of the previous frame, so hovering a tile swaps the
            // count line for that module's description one frame later.
            String desc = hoveredModule != null ? hoveredModule.description
                    : modules.size() + " modułów  •  " + on + " włączonych";
            Fonts.SMALL.drawTrimmed(ctx, desc, dx + 6, hy + 8.5f, (int) (cx + cw - 30 - dx - 6),
                    applyAlpha(TEXT_DIM));
        }

        boolean sh = mx >= cx + cw - 22 && mx < cx + cw && my >= hy && my < hy + hh;
        // The right-hand icon shows a close cross while searching and a magnifier otherwise; its
        // hover zone is the header's right 22 px.
        animIcon(ctx, searching ? "CLOSE" : "SEARCH", cx + cw - 12, hy + hh / 2f,
                applyAlpha(sh ? TEXT : TEXT_DIM), 0, 0);
        // One hit spans the whole header; index 1 tells the press handler a search is showing, so
        // a press in the right 22 px clears it and a press elsewhere focuses typing.
        hits.add(new Hit(Kind.SEARCH, cx, hy, cw, hh, null, searching ? 1 : 0));

        // Siatka kafelkow modulow (2 kolumny)
        int top = hy + hh + 6, bottom = y + h - 8, listH = bottom - top;
        // Two columns of 30 px tiles.
        int cols = 2, gap = CARD_GAP, tileH = 30;
        float tw = (cw - gap) / 2f;
        // Rows rounded up: 5 modules need (5 + 1) / 2 = 3 rows.
        int rows = (modules.size() + cols - 1) / cols;
        // Scroll range is content height minus visible height, floored at 0: 3 rows take 3 * 36 -
        // 6 = 102 px, so with listH = 250 nothing scrolls.
        maxScroll = Math.max(0, rows * (tileH + gap) - gap - listH);
        // Re-clamped every frame because the list can shrink, for example after a narrower search,
        // once the target was already set.
        scrollTarget = class_3532.method_15363(scrollTarget, 0, maxScroll);
        // Scroll eases toward its target instead of jumping to it.
        scroll = GuiDraw.approach(scroll, scrollTarget, dt, 16);

        // Clips tiles and ripples to the list area so rows scrolled under the header are hidden.
        ctx.method_44379(x, top, x + w, bottom);

        Module newHover = null;
        for (int i = 0; i < modules.size(); i++) {
            Module m = modules.get(i);
            // Each tile starts 22 ms after the previous one and eases in over 240 ms, sliding up
            // from 8 px lower.
            float appear = easeOutCubic((now - switchedAt - i * 22L) / 240f);
            // The enabled state animates even for tiles skipped below, so their colour is already
            // settled when they scroll into view.
            m.toggleAnim = GuiDraw.approach(m.toggleAnim, m.isEnabled() ? 1 : 0, dt, 14);
            float tx = cx + (i % cols) * (tw + gap);
            float ty = top + (i / cols) * (tileH + gap) - scroll + (1 - appear) * 8;
            // Tiles wholly outside the list are not drawn and get no hits or hover update.
            if (ty + tileH < top || ty > bottom) continue;
            // Hover and hits require the pointer inside the list's vertical range, so a tile
            // partly under the header cannot be hovered through it.
            boolean inList = my >= top && my < bottom;
            boolean hov = inList && mx >= tx && mx < tx + tw && my >= ty && my < ty + tileH;
            m.hoverAnim = GuiDraw.approach(m.hoverAnim, hov ? 1 : 0, dt, 16);
            if (hov) newHover = m;
            renderTile(ctx, theme, m, tx, ty, tw, tileH, appear, mx, my, inList);
        }

        if (modules.isEmpty())
            Fonts.UI.draw(ctx, "Nic nie znaleziono",
                    cx + cw / 2f - Fonts.UI.width("Nic nie znaleziono") / 2f, top + 30, applyAlpha(TEXT_DIM));

        // Walked backwards so expired ripples can be removed by index without skipping the next
        // one.
        for (int i = ripples.size() - 1; i >= 0; i--) {
            Ripple r = ripples.get(i);
            // Each ripple lives 450 ms, growing from radius 4 to 124 while its alpha drops from
            // 0.16 to 0.
            float t = (now - r.start) / 450f;
            if (t >= 1) { ripples.remove(i); continue; }
            // The clip is the pressed tile narrowed to the list's top and bottom, so a ripple from
            // a half-scrolled tile does not spill over the header.
            ctx.method_44379(r.clipX, Math.max(top, r.clipY), r.clipX + r.clipW, Math.min(bottom, r.clipY + r.clipH));
            circle(ctx, r.x, r.y, 4 + easeOutCubic(t) * 120, applyAlpha(GuiDraw.withAlpha(theme.accent, (1 - t) * 0.16f)));
            ctx.method_44380();
        }
        ctx.method_44380();

        if (maxScroll > 0) {
            // Thumb length is listH squared over (listH + maxScroll), at least 20: with listH =
            // 200 and maxScroll = 100, 40000 / 300 gives 133 px.
            int barH = Math.max(20, (int) (listH * listH / (listH + maxScroll)));
            // The thumb moves across the remaining track in proportion to scroll / maxScroll.
            int barY = top + (int) ((listH - barH) * (scroll / maxScroll));
            GuiDraw.roundRect(ctx, x + w - 6, barY, 2.5f, barH, 1.25f,
                    applyAlpha(GuiDraw.withAlpha(theme.accent, 0.5f)));
        }
        // The hover sound plays only when the hovered tile changes to another tile, and at most
        // once every 60 ms.
        if (newHover != hovered) {
            hovered = newHover;
            if (newHover != null && class_156.method_658() - lastHoverSound > 60) {
                UiSounds.play(UiSounds.HOVER, 1.1F, 0.25F);
                lastHoverSound = class_156.method_658();
            }
        }
        hoveredModule = newHover;
    }

    /**
     * Paints one module tile and adds its CARD hit, then a SETTINGS hit over the dots if the
     * module has something for the panel; the later SETTINGS hit is checked first by the press
     * handler.
     */
    private void renderTile(class_332 ctx, Theme theme, Module m, float x, float y, float w, float h,
                            float appear, int mx, int my, boolean inList) {
        // Tile alpha combines the window fade with the tile's own appear progress, which is why
        // this method applies alpha itself instead of going through applyAlpha.
        float al = alpha * appear;
        boolean open = panelModule == m;
        // The background blends toward the hover colour by hoverAnim, then 7 % toward the accent
        // by toggleAnim.
        int bg = GuiDraw.lerpColor(TILE, TILE_HOVER, m.hoverAnim);
        bg = GuiDraw.lerpColor(bg, theme.accent, m.toggleAnim * 0.07f); // subtelny akcent gdy aktywny
        GuiDraw.roundRect(ctx, x, y, w, h, 8, GuiDraw.withAlpha(bg, al));
        // The module shown in the panel gets a full gradient outline; otherwise enabled modules
        // get a faint one scaled by toggleAnim.
        if (open) {
            GuiDraw.outline(ctx, x, y, w, h, 8, 1, GuiDraw.withAlpha(theme.accent, 0.8f * al),
                    GuiDraw.withAlpha(theme.accent2, 0.8f * al));
        } else if (m.toggleAnim > 0.01f) {
            // subtelny obrys aktywnego modulu
            GuiDraw.outline(ctx, x, y, w, h, 8, GuiDraw.withAlpha(theme.accent, 0.22f * m.toggleAnim * al));
        }

        int nameColor = GuiDraw.lerpColor(0xFFE6E8EC, theme.accent, m.toggleAnim);
        Fonts.SEMI.drawTrimmed(ctx, m.name, x + 9, y + 6, (int) w - 40,
                GuiDraw.withAlpha(nameColor, al));
        Fonts.SMALL.drawTrimmed(ctx, m.description, x + 9, y + 17, (int) w - 22,
                GuiDraw.withAlpha(0xFF80848E, al));

        // prawa strona: klodka (Premium), kropki "wiecej" (jesli sa ustawienia) LUB kategoria przy wyszukiwaniu
        float right = x + w - 10;
        // Added only while the pointer is inside the list's vertical range.
        if (inList) hits.add(new Hit(Kind.CARD, (int) x, (int) y, (int) w, (int) h, m, 0));
        // A locked module shows a padlock and pushes the next indicator 12 px left.
        if (License.locks(m)) {
            lock(ctx, right - 2, y + 10.5f, GuiDraw.withAlpha(0xFFFFC94A, al));
            right -= 12;
        }
        // In search results the category name replaces the settings dots, so no SETTINGS hit is
        // added and the panel opens through a right or middle press on the tile.
        if (!search.isEmpty()) {
            String cat = m.category.title;
            Fonts.SMALL.drawRight(ctx, cat, right + 2,
                    y + 6.5f, GuiDraw.withAlpha(GuiDraw.withAlpha(theme.accent, 0.8f), al));
        } else if (!m.settings.isEmpty() || m == ModuleManager.SKIES) {
            // The dots hover in a box from 8 px left to 6 px right of the anchor, matching the 14
            // px SETTINGS hit.
            boolean dh = inList && mx >= right - 8 && mx < right + 6 && my >= y + 3 && my < y + 17;
            int dc = GuiDraw.withAlpha(dh || open ? TEXT : 0xFF6E727C,
                    al * (0.5f + 0.5f * Math.max(m.hoverAnim, open ? 1 : 0)));
            for (int k = -1; k <= 1; k++)
                GuiDraw.circle(ctx, right - 1 + k * 3.2f, y + 10.5f, 1.05f, dc);
            if (inList) hits.add(new Hit(Kind.SETTINGS, (int) right - 8, (int) y + 3, 14, 14, m, 0));
        }
    }

    // ---- Panel ustawien modulu (wysuwa sie z prawej krawedzi okna) ----

    private void renderPanel(class_332 ctx, Theme theme, int wx, int wy, int ww, int wh,
                             int mx, int my, float dt, long now) {
        // Sizes, places and draws the settings panel for panelModule, recording panelX, panelY,
        // panelW and panelH for the wheel handler; rows add hits only while the pointer is inside
        // the panel's scroll area.
        Module m = panelModule;
        panelW = PANEL_W;
        panelX = wx + ww + 8;
        // If the panel would run past the screen's right edge it is placed over the window's right
        // side instead.
        if (panelX + panelW > field_22789 - 4) panelX = wx + ww - panelW - 8;

        float ease = easeOutCubic((now - panelOpenedAt) / 220f);
        int inner = 10;
        // 54 px covers the 28 px header, a 2 px gap and the 24 px enable row; the sky grid, each
        // visible setting and an 8 px foot are added in the same order the rows are drawn below.
        int content = 54;
        if (m == ModuleManager.SKIES) content += skyGridHeight(panelW - inner * 2);
        for (Setting<?> s : m.settings) if (s.isVisible()) content += settingHeight(s);
        content += 8;
        // The panel is at most the window's height and aligned with its top; anything taller
        // becomes panel scroll range.
        panelH = Math.min(content, wh);
        panelY = wy;
        panelMaxScroll = Math.max(0, content - panelH);
        panelScrollTarget = class_3532.method_15363(panelScrollTarget, 0, panelMaxScroll);
        panelScroll = GuiDraw.approach(panelScroll, panelScrollTarget, dt, 16);

        // The panel slides in from 14 px to the right while fading in.
        float px = panelX + (1 - ease) * 14;
        float pa = alpha * ease;
        // The window's alpha is saved and replaced with the panel's faded alpha so every
        // applyAlpha call below uses it; it is put back at the end of the method.
        int keep = (int) (alpha * 255);
        alpha = pa;

        GuiDraw.softShadow(ctx, px, panelY + 5, panelW, panelH, 12, 20, applyAlpha(0x80000000));
        GuiDraw.roundRect(ctx, px, panelY, panelW, panelH, 12, applyAlpha(WINDOW));
        GuiDraw.outline(ctx, px, panelY, panelW, panelH, 12, applyAlpha(0x16FFFFFF));

        Fonts.SEMI.drawTrimmed(ctx, m.name, px + inner, panelY + 11, panelW - 40, applyAlpha(TEXT));
        // The close button's hover and hit cover a 16 px square near the top-right corner.
        boolean ch = mx >= px + panelW - 22 && mx < px + panelW - 6 && my >= panelY + 6 && my < panelY + 22;
        animIcon(ctx, "CLOSE", px + panelW - 14, panelY + 14.5f, applyAlpha(ch ? TEXT : TEXT_DIM), 0, 0);
        hits.add(new Hit(Kind.PANEL_CLOSE, (int) px + panelW - 22, panelY + 6, 16, 16, null, 0));

        // Scrollable rows lie between the header and 4 px above the panel's bottom.
        int top = panelY + 28;
        int bottom = panelY + panelH - 4;
        ctx.method_44379((int) px, top, (int) px + panelW, bottom);
        // Hits are added only while the pointer is inside this area, so rows scrolled under the
        // header or past the bottom cannot be pressed.
        boolean inside = my >= top && my < bottom && mx >= px && mx < px + panelW;
        int ry = Math.round(top + 2 - panelScroll);

        // Glowny przelacznik modulu
        Fonts.UI.draw(ctx, "Włączony", px + inner, ry + 4, applyAlpha(0xFFB9C2CC));
        m.toggleAnim = GuiDraw.approach(m.toggleAnim, m.isEnabled() ? 1 : 0, dt, 14);
        drawSwitch(ctx, theme, (int) px + panelW - inner - 26, ry + 3, m.toggleAnim, alpha);
        // The whole enable row is pressable, not just the switch.
        if (inside) hits.add(new Hit(Kind.PANEL_SWITCH, (int) px + inner, ry, panelW - inner * 2, 18, m, 0));
        ry += 24;

        // Sky grid first, then visible settings, each call returning the height it used so the
        // next row starts below it.
        if (m == ModuleManager.SKIES) ry += renderSkyGrid(ctx, theme, (int) px + inner, ry,
                panelW - inner * 2, mx, my, alpha, inside);
        for (Setting<?> s : m.settings) {
            if (!s.isVisible()) continue;
            ry += renderSetting(ctx, theme, s, (int) px + inner, ry, panelW - inner * 2, mx, my, alpha, inside);
        }
        ctx.method_44380();

        if (panelMaxScroll > 0) {
            int listH = bottom - top;
            int barH = Math.max(16, (int) (listH * listH / (listH + panelMaxScroll)));
            int barY = top + (int) ((listH - barH) * (panelScroll / panelMaxScroll));
            GuiDraw.roundRect(ctx, px + panelW - 4, barY, 2, barH, 1, applyAlpha(GuiDraw.withAlpha(theme.accent, 0.5f)));
        }
        alpha = keep / 255f;
    }

    /**
     * Uses the rectangle recorded by the last panel draw; false whenever no panel is open.
     */
    private boolean overPanel(double mx, double my) {
        return panelModule != null && mx >= panelX && mx < panelX + panelW
                && my >= panelY && my < panelY + panelH;
    }

    /**
     * Draws a pill button and returns whether the pointer is over it; it adds no hit, so callers
     * add their own.
     */
    private boolean button(class_332 ctx, Theme theme, String label, float bx, float by,
                           float bw, float bh, int mx, int my, boolean primary, boolean danger) {
        boolean hover = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
        if (primary) {
            // Primary buttons use the accent gradient, danger buttons a red fill, and the rest the
            // theme's row colour.
            GuiDraw.roundRectGradient(ctx, bx, by, bw, bh, bh / 2,
                    applyAlpha(GuiDraw.withAlpha(theme.accent, hover ? 0.95f : 0.75f)),
                    applyAlpha(GuiDraw.withAlpha(theme.accent2, hover ? 0.95f : 0.75f)));
        } else {
            GuiDraw.roundRect(ctx, bx, by, bw, bh, bh / 2,
                    applyAlpha(danger ? (hover ? 0x66FF4A4A : 0x33FF4A4A)
                            : (hover ? theme.rowHover() : theme.row())));
            GuiDraw.outline(ctx, bx, by, bw, bh, bh / 2,
                    applyAlpha(danger ? 0x66FF6A6A : (hover ? 0x40FFFFFF : 0x1CFFFFFF)));
        }
        int tc = primary ? 0xFF0B0E12 : (danger ? 0xFFFFB0B0 : TEXT);
        if (!label.isEmpty())
            Fonts.SEMI.draw(ctx, label,
                    bx + bw / 2 - Fonts.SEMI.width(label) / 2f, by + bh / 2 - 4.5f, applyAlpha(tc));
        return hover;
    }

    /**
     * Sets the notice shown by drawToast and by the config page; a new call restarts the 2.5 s
     * display time.
     */
    private void toast(String message, boolean error) {
        toast = message;
        toastError = error;
        toastAt = class_156.method_658();
    }

    /**
     * Config page: name field with Save and paste-code buttons, an inline notice, then one row per
     * saved profile with load, share and delete buttons.
     */
    private void renderConfigTab(class_332 ctx, Theme theme, int x, int y, int w, int h,
                                 int mx, int my, long now) {
        // Profiles are listed lazily and cached until an action sets the cache to null.
        if (profiles == null) profiles = ProfileManager.list();
        int pad = 14, cx = x + pad, cw = w - pad * 2;
        float switchEase = easeOutCubic((now - switchedAt) / 260f);
        Fonts.HEADING.draw(ctx, "Configs", cx + (1 - switchEase) * 10, y + 11,
                applyAlpha(GuiDraw.withAlpha(TEXT, switchEase)));
        Fonts.SMALL.draw(ctx,
                profiles.size() + " zapisanych  •  udostępnij kodem, wklej kod znajomego, żeby go dodać",
                cx, y + 26, applyAlpha(TEXT_DIM));

        // The field gets what remains after the 64 px Save button, the 84 px paste button and two
        // 6 px gaps: with cw = 336 it is 176 px.
        int fy = y + 44, fh = 20, bw = 64, iw = 84;
        int fw = cw - bw - iw - 12;
        boolean fHover = mx >= cx && mx < cx + fw && my >= fy && my < fy + fh;
        GuiDraw.roundRect(ctx, cx, fy, fw, fh, 10,
                applyAlpha(configFocused || fHover ? theme.rowHover() : theme.row()));
        if (configFocused) GuiDraw.outline(ctx, cx, fy, fw, fh, 10, 1,
                applyAlpha(theme.accent), applyAlpha(theme.accent2));
        else GuiDraw.outline(ctx, cx, fy, fw, fh, 10, applyAlpha(0x1CFFFFFF));
        boolean caret = configFocused && (now / 500) % 2 == 0;
        // The placeholder shows only when the field is empty and unfocused; a focused empty field
        // shows just the blinking caret.
        String shown = configName.isEmpty() && !configFocused ? "Nazwa configu (np. pvp, nagrywanie)"
                : configName + (caret ? "|" : "");
        Fonts.UI.draw(ctx, shown, cx + 10, fy + 6,
                applyAlpha(configName.isEmpty() && !configFocused ? TEXT_DIM : TEXT));
        hits.add(new Hit(Kind.CFG_FIELD, cx, fy, fw, fh, null, 0));

        button(ctx, theme, "Zapisz", cx + fw + 6, fy, bw, fh, mx, my, true, false);
        hits.add(new Hit(Kind.CFG_SAVE, cx + fw + 6, fy, bw, fh, null, 0));
        button(ctx, theme, "Wklej kod", cx + fw + bw + 12, fy, iw, fh, mx, my, false, false);
        hits.add(new Hit(Kind.CFG_IMPORT, cx + fw + bw + 12, fy, iw, fh, null, 0));

        // Fully visible for 2.5 s after toastAt, then fades over 0.4 s.
        float ta = 1 - class_3532.method_15363((now - toastAt - 2500) / 400f, 0, 1);
        if (!toast.isEmpty() && ta > 0)
            Fonts.SMALL.draw(ctx, toast, cx + 2, fy + fh + 5,
                    applyAlpha(GuiDraw.withAlpha(toastError ? 0xFFFF7A7A : theme.accent, ta)));

        int ly = fy + fh + 18;
        if (profiles.isEmpty()) {
            String none = "Brak zapisanych configów. Wpisz nazwę i kliknij Zapisz.";
            Fonts.UI.draw(ctx, none,
                    cx + cw / 2f - Fonts.UI.width(none) / 2f, ly + 20, applyAlpha(TEXT_DIM));
        }
        for (ProfileManager.Profile profile : profiles) {
            int rh = 30;
            // This page does not scroll; profiles whose row would pass the bottom margin are not
            // drawn.
            if (ly + rh > y + h - 8) break;
            boolean rh_hover = mx >= cx && mx < cx + cw && my >= ly && my < ly + rh;
            GuiDraw.roundRect(ctx, cx, ly, cw, rh, 9,
                    applyAlpha(rh_hover ? theme.rowHover() : theme.row()));
            GuiDraw.outline(ctx, cx, ly, cw, rh, 9, applyAlpha(0x14FFFFFF));
            GuiDraw.roundRect(ctx, cx + 5, ly + 9, 2.5f, 12, 1.25f, applyAlpha(theme.accent));
            Fonts.SEMI.draw(ctx, profile.name(), cx + 15, ly + 6, applyAlpha(TEXT));
            Fonts.SMALL.draw(ctx, profile.date(), cx + 15, ly + 17, applyAlpha(TEXT_DIM));

            // Buttons are laid out right to left: delete, then share 80 px further left, then load
            // 68 px further left, each leaving a 4 px gap.
            float bx = cx + cw - 6;
            // The armed delete button widens from 22 to 70 px and shows a confirmation label
            // instead of the cross.
            boolean armed = profile.file().equals(deleteArmed);
            float dw = armed ? 70 : 22;
            bx -= dw;
            button(ctx, theme, armed ? "Na pewno?" : "", bx, ly + 6, dw, 18, mx, my, false, true);
            if (!armed) {
                float ix = bx + dw / 2, iy = ly + 15;
                GuiDraw.line(ctx, ix - 3, iy - 3, ix + 3, iy + 3, 1.5f, applyAlpha(0xFFFF9090), applyAlpha(0xFFFF9090));
                GuiDraw.line(ctx, ix - 3, iy + 3, ix + 3, iy - 3, 1.5f, applyAlpha(0xFFFF9090), applyAlpha(0xFFFF9090));
            }
            hits.add(new Hit(Kind.CFG_DELETE, (int) bx, ly + 6, (int) dw, 18, profile, 0));
            bx -= 80;
            button(ctx, theme, "Udostępnij", bx, ly + 6, 76, 18, mx, my, false, false);
            hits.add(new Hit(Kind.CFG_SHARE, (int) bx, ly + 6, 76, 18, profile, 0));
            bx -= 68;
            button(ctx, theme, "Wczytaj", bx, ly + 6, 64, 18, mx, my, true, false);
            hits.add(new Hit(Kind.CFG_LOAD, (int) bx, ly + 6, 64, 18, profile, 0));
            ly += rh + 4;
        }
    }

    /**
     * Indexed by the display setting's index, so its order must match that setting's mode list.
     */
    private static final String[] DISPLAY_PL = { "Niebo", "Aura", "Ekran" };

    /**
     * SKY_TILE_H is the preview box height; SKY_ROW_H is the vertical step per grid row, including
     * the name line and gap.
     */
    private static final int SKY_TILE_H = 40, SKY_ROW_H = 57;

    private void sectionLabel(class_332 ctx, Theme theme, String text, float x, float y) {
        // A dot, the label, and a line fading out toward a fixed x + 160.
        GuiDraw.circle(ctx, x + 2, y + 4.5f, 1.6f, applyAlpha(theme.accent));
        Fonts.SEMI.draw(ctx, text, x + 8, y, applyAlpha(0xFFB9C2CC));
        GuiDraw.hline(ctx, x + 14 + Fonts.SEMI.width(text), x + 160, y + 4.5f,
                applyAlpha(0x22FFFFFF), applyAlpha(0x00FFFFFF));
    }

    /**
     * Rounded row background with a faint outline, shared by the lyrics page and small option
     * tiles.
     */
    private void rowBox(class_332 ctx, Theme theme, float x, float y, float w, float h, boolean hover) {
        GuiDraw.roundRect(ctx, x, y, w, h, 8, applyAlpha(hover ? theme.rowHover() : theme.row()));
        GuiDraw.outline(ctx, x, y, w, h, 8, applyAlpha(0x14FFFFFF));
    }

    /**
     * Lyrics page: a fixed header with the enable switch, then a scrolling body with the music
     * player, display and top-bar options, a test button, style, font and colour pickers, and
     * three plain settings.
     */
    private void renderLyricsTab(class_332 ctx, Theme theme, int x, int y, int w, int h,
                                 int mx, int my, float dt, long now) {
        LyricsModule lyr = ModuleManager.LYRICS;
        int pad = 14, cx = x + pad, cw = w - pad * 2;
        float switchEase = easeOutCubic((now - switchedAt) / 260f);
        Fonts.HEADING.draw(ctx, "Tekst", cx + (1 - switchEase) * 10, y + 11,
                applyAlpha(GuiDraw.withAlpha(TEXT, switchEase)));
        Fonts.SMALL.draw(ctx, "Tekst ze Spotify na żywo, na niebie.",
                cx, y + 26, applyAlpha(TEXT_DIM));

        lyr.toggleAnim = GuiDraw.approach(lyr.toggleAnim, lyr.isEnabled() ? 1 : 0, dt, 14);
        String onLabel = lyr.isEnabled() ? "Włączony" : "Wyłączony";
        Fonts.SEMI.drawRight(ctx, onLabel, cx + cw - 32, y + 14,
                applyAlpha(lyr.isEnabled() ? TEXT : TEXT_DIM));
        drawSwitch(ctx, theme, cx + cw - 26, y + 13, lyr.toggleAnim, alpha);
        hits.add(new Hit(Kind.SWITCH, cx + cw - 30, y + 8, 34, 22, lyr, 0));

        int top = y + 42, bottom = y + h - 10;
        // The content height is a fixed total of the section heights below rather than a
        // measurement, so changing a section's spacing means updating this value for the scroll
        // range to stay right.
        float contentH = 476;
        maxScroll = Math.max(0, contentH - (bottom - top));
        scrollTarget = class_3532.method_15363(scrollTarget, 0, maxScroll);
        scroll = GuiDraw.approach(scroll, scrollTarget, dt, 16);

        ctx.method_44379(x, top, x + w, bottom);
        float ry = top - scroll;
        boolean inList = my >= top && my < bottom;

        // ---- Odtwarzacz Spotify: okladka, tytul, autor, czas ----
        SpotifyWatcher.ensureStarted();
        // Player state is read once per frame and reused for the cover, title, status chip,
        // progress bar and play-pause icon.
        boolean playing = SpotifyWatcher.isPlaying();
        String song = SpotifyWatcher.song(), artist = SpotifyWatcher.artist();
        rowBox(ctx, theme, cx, ry, cw, 48, false);
        class_2960 art = SpotifyHud.cover();
        if (art != null) {
            int cp = 64;
            // The cover texture is drawn into a 32 px square inset 8 px into the player row.
            ctx.method_25302(class_1921::method_62277, art, cx + 8, (int) ry + 8,
                    0f, 0f, 32, 32, cp, cp, cp, cp);
        } else {
            // bez okladki: kafel w kolorze motywu z falami dzwieku
            GuiDraw.roundRect(ctx, cx + 8, ry + 8, 32, 32, 8, applyAlpha(GuiDraw.withAlpha(theme.accent, 0.35f)));
            for (int i = 0; i < 4; i++) {
                // fale przygasaja, gdy nic nie gra
                float bh = 4 + 6 * Math.abs(class_3532.method_15374(now / 300f + i * 1.3f)) * (playing ? 1 : 0.3f);
                // Each bar is 4 to 10 px tall on its own sine phase; when nothing plays the swing
                // is cut to 30 %.
                GuiDraw.roundRect(ctx, cx + 15 + i * 5, ry + 24 - bh / 2, 2.5f, bh, 1.2f, applyAlpha(0xFFFFFFFF));
            }
        }
        String title = song.isEmpty() ? "Nic nie gra" : song;
        Fonts.SEMI.drawTrimmed(ctx, title, cx + 48, ry + 7, cw - 150,
                applyAlpha(TEXT));
        Fonts.SMALL.drawTrimmed(ctx,
                artist.isEmpty() ? "Włącz piosenkę w Spotify" : artist,
                cx + 48, ry + 18, cw - 150, applyAlpha(TEXT_DIM));
        LyricsManager.Status status = LyricsManager.status();
        String chip; int chipColor;
        // The status chip is picked in priority order: unsupported platform, no song (unless a
        // test is running), lyrics disabled, then the lyrics lookup status.
        if (!SpotifyWatcher.isSupported()) { chip = "Tylko Windows"; chipColor = 0xFFFF7A7A; }
        else if (song.isEmpty() && !LyricsManager.testing()) { chip = "Spotify wyłączony"; chipColor = 0xFF9AA0AA; }
        else if (!lyr.isEnabled()) { chip = "Tekst wyłączony"; chipColor = 0xFF9AA0AA; }
        else switch (status) {
            case SYNCED -> { chip = "Tekst zsynchronizowany"; chipColor = 0xFF4BE37A; }
            case LOADING -> { chip = "Szukam tekstu..."; chipColor = 0xFFFFD93D; }
            case PLAIN -> { chip = "Tylko tekst bez czasów"; chipColor = 0xFFFF8A3D; }
            case ERROR -> { chip = "Serwis tekstów nie odpowiada, ponawiam..."; chipColor = 0xFFFF8A3D; }
            case NOT_FOUND -> { chip = "Brak tekstu dla tej piosenki"; chipColor = 0xFFFF7A7A; }
            default -> { chip = "Czekam na Spotify"; chipColor = 0xFF9AA0AA; }
        }
        int chw = Fonts.SMALL.width(chip) + 14;
        GuiDraw.roundRect(ctx, cx + 48, ry + 29, chw, 10, 5, applyAlpha(GuiDraw.withAlpha(chipColor, 0.16f)));
        GuiDraw.circle(ctx, cx + 53, ry + 34, 1.6f, applyAlpha(chipColor));
        Fonts.SMALL.draw(ctx, chip, cx + 57, ry + 29.5f, applyAlpha(chipColor));
        long dur = SpotifyWatcher.durationMs(), pos = SpotifyWatcher.positionMs();
        // Time and progress show only when a duration is known; the fill is pos / dur of the bar,
        // at least 2 px, so 60 s into a 240 s song on a 300 px bar fills 75 px.
        if (dur > 0) {
            String tl = LyricsManager.format(pos) + " / " + LyricsManager.format(dur);
            Fonts.SMALL.draw(ctx, tl, cx + 54 + chw, ry + 29.5f, applyAlpha(TEXT_DIM));
            float pw = cw - 16;
            GuiDraw.roundRect(ctx, cx + 8, ry + 43, pw, 2, 1, applyAlpha(TRACK));
            GuiDraw.roundRectGradient(ctx, cx + 8, ry + 43,
                    Math.max(2, pw * pos / dur), 2, 1,
                    applyAlpha(theme.accent), applyAlpha(theme.accent2));
        }
        // przyciski prev/play-pause/next
        String[] media = { "PREV_TRACK", playing ? "PAUSE" : "PLAY", "NEXT_TRACK" };
        // Previous, play-pause and next sit 24 px apart; the MEDIA hit's index 0, 1 or 2 selects
        // the key the press handler sends.
        for (int i = 0; i < 3; i++) {
            float bx = cx + cw - 76 + i * 24, by = ry + 13;
            boolean hov = inList && mx >= bx && mx < bx + 20 && my >= by && my < by + 20;
            if (i == 1) GuiDraw.roundRectGradient(ctx, bx, by, 20, 20, 7,
                    applyAlpha(GuiDraw.withAlpha(theme.accent, hov ? 1f : 0.85f)),
                    applyAlpha(GuiDraw.withAlpha(theme.accent2, hov ? 1f : 0.85f)));
            else rowBox(ctx, theme, bx, by, 20, 20, hov);
            mediaIcon(ctx, media[i], bx + 10, by + 10, applyAlpha(i == 1 ? 0xFF0B0E12 : TEXT));
            if (inList) hits.add(new Hit(Kind.MEDIA, (int) bx, (int) by, 20, 20, null, i));
        }
        ry += 56;

        // Wyswietlanie (<tryb> ze strzalkami) + przelacznik "Pasek u gory"
        boolean displayHover = inList && mx >= cx && mx < cx + cw && my >= ry && my < ry + 20;
        rowBox(ctx, theme, cx, ry, cw, 20, displayHover);
        Fonts.SEMI.draw(ctx, "Wyświetlanie", cx + 10, ry + 5.5f, applyAlpha(TEXT));
        // The current display mode sits between two chevrons, right-aligned 10 px inside the row.
        String dv = DISPLAY_PL[lyr.display.index()];
        int dvw = Fonts.SEMI.width(dv);
        float dright = cx + cw - 10;
        icon(ctx, "RIGHT", dright - 3, ry + 10, applyAlpha(TEXT_DIM));
        Fonts.SEMI.draw(ctx, dv, dright - 12 - dvw, ry + 5.5f, applyAlpha(TEXT));
        icon(ctx, "LEFT", dright - 17 - dvw, ry + 10, applyAlpha(TEXT_DIM));
        if (inList) {
            // Each arrow's hit covers its chevron plus half the value text, so the two meet near
            // the middle: with dvw = 30, PREV spans dright - 56 to dright - 27 and NEXT dright -
            // 27 to dright + 2.
            hits.add(new Hit(Kind.PREV, (int) (dright - 26 - dvw), (int) ry, 14 + dvw / 2, 20, lyr.display, 0));
            hits.add(new Hit(Kind.NEXT, (int) (dright - 12 - dvw / 2f), (int) ry, 14 + dvw / 2, 20, lyr.display, 0));
        }
        // Any display other than Sky or Aura gets the third description.
        String ddesc = lyr.display.is("Sky")
                ? "Słowa stoją w 3D na niebie jak blok. Bloki przed nimi je zasłaniają."
                : lyr.display.is("Aura")
                ? "Każde słowo pojawia się osobno w 3D dookoła ciebie i powoli znika."
                : "Słowa pojawiają się na środku ekranu, nad celownikiem.";
        Fonts.SMALL.draw(ctx, ddesc, cx + 4, ry + 24, applyAlpha(TEXT_DIM));
        ry += 38;

        boolean topBarHover = inList && mx >= cx && mx < cx + cw && my >= ry && my < ry + 24;
        rowBox(ctx, theme, cx, ry, cw, 24, topBarHover);
        Fonts.SEMI.draw(ctx, "Pasek u góry", cx + 10, ry + 3.5f, applyAlpha(TEXT));
        Fonts.SMALL.draw(ctx, "Pokazuje aktualną linijkę z podświetlonym słowem",
                cx + 10, ry + 13.5f, applyAlpha(TEXT_DIM));
        // The switch animation eases toward the setting's value each frame.
        lyr.topBar.anim = GuiDraw.approach(lyr.topBar.anim, lyr.topBar.get() ? 1 : 0, dt, 14);
        drawSwitch(ctx, theme, cx + cw - 34, (int) ry + 6, lyr.topBar.anim, alpha);
        if (inList) hits.add(new Hit(Kind.BOOL, cx, (int) ry, cw, 24, lyr.topBar, 0));
        ry += 28;

        // "Spróbuj na niebie" + przycisk testu + wskazowka o skrotach
        boolean testHover = inList && mx >= cx && mx < cx + cw && my >= ry && my < ry + 22;
        rowBox(ctx, theme, cx, ry, cw, 22, testHover);
        Fonts.SEMI.draw(ctx, "Spróbuj na niebie", cx + 10, ry + 6.5f, applyAlpha(TEXT));
        button(ctx, theme, "Test", cx + cw - 70, ry + 3, 64, 16, mx, my, true, false);
        if (inList) hits.add(new Hit(Kind.LYR_TEST, cx + cw - 70, (int) ry + 3, 64, 16, null, 0));
        Fonts.SMALL.draw(ctx,
                "Następna piosenka: F6  •  pauza i poprzednia: Opcje → Sterowanie → Aurora Visuals",
                cx + 4, ry + 26, applyAlpha(TEXT_DIM));
        ry += 44;

        // ---- WYGLAD ----
        sectionLabel(ctx, theme, "Wygląd", cx, ry);
        ry += 14;

        // siatka wariantow wygladu
        int cols = 3;
        // Three style tiles per row with 5 px gaps and a 25 px row step; the section then advances
        // a fixed 81 px whatever the number of styles.
        float gw = (cw - (cols - 1) * 5f) / cols;
        LyricsModule.LookStyle[] styles = LyricsModule.STYLES;
        for (int i = 0; i < styles.length; i++) {
            float bx = cx + (i % cols) * (gw + 5), by = ry + (i / cols) * 25;
            boolean sel = lyr.style.index() == i;
            boolean hov = inList && mx >= bx && mx < bx + gw && my >= by && my < by + 21;
            styleTile(ctx, theme, styles[i], bx, by, gw, 21, sel, hov);
            // The tile's index is what the press handler passes to applyStyle.
            if (inList) hits.add(new Hit(Kind.STYLE, (int) bx, (int) by, (int) gw, 21, null, i));
        }
        ry += 81;

        // wybor czcionki
        Fonts.SMALL.draw(ctx, "Czcionka", cx + 2, ry, applyAlpha(TEXT_DIM));
        ry += 11;
        // Five font chips per row with 4 px gaps and a 23 px step; the section then advances a
        // fixed 52 px.
        cols = 5;
        gw = (cw - (cols - 1) * 4f) / cols;
        String[] names = LyricsModule.FONT_NAMES;
        for (int i = 0; i < names.length; i++) {
            float bx = cx + (i % cols) * (gw + 4), by = ry + (i / cols) * 23;
            boolean sel = lyr.font.index() == i;
            boolean hov = inList && mx >= bx && mx < bx + gw && my >= by && my < by + 19;
            if (sel) {
                GuiDraw.roundRectGradient(ctx, bx, by, gw, 19, 7,
                        applyAlpha(GuiDraw.withAlpha(theme.accent, 0.55f)),
                        applyAlpha(GuiDraw.withAlpha(theme.accent2, 0.35f)));
                GuiDraw.outline(ctx, bx, by, gw, 19, 7, applyAlpha(GuiDraw.withAlpha(theme.accent, 0.9f)));
            } else rowBox(ctx, theme, bx, by, gw, 19, hov);
            // Each chip's label is rendered in the font it selects, shrunk by fitText if too wide.
            class_2561 label = class_2561.method_43470(names[i]).method_10862(LyricsModule.fontStyle(i));
            fitText(ctx, label, bx + gw / 2, by + 9.5f, gw - 8, applyAlpha(sel ? 0xFFFFFFFF : 0xFFD3D9E0));
            // The CHIP hit carries the font setting and index, so a press selects that font by
            // position.
            if (inList) hits.add(new Hit(Kind.CHIP, (int) bx, (int) by, (int) gw, 19, lyr.font, i));
        }
        ry += 52;

        // dwa wybory koloru z palety
        int[] pal = LyricsModule.PALETTE;
        // Two colour rows, each storing the chosen palette index in a NumberSetting.
        for (int row = 0; row < 2; row++) {
            NumberSetting cs = row == 0 ? lyr.color1 : lyr.color2;
            rowBox(ctx, theme, cx, ry, cw, 20, false);
            Fonts.SEMI.draw(ctx, row == 0 ? "Kolor 1" : "Kolor 2", cx + 10, ry + 5.5f, applyAlpha(TEXT));
            float step = 11.5f;
            // Swatches are right-aligned 11.5 px apart, the last centred 10 px from the row's
            // right edge.
            float dx0 = cx + cw - 10 - (pal.length - 1) * step;
            for (int i = 0; i < pal.length; i++) {
                float dcx = dx0 + i * step, dcy = ry + 10;
                boolean sel = cs.getInt() == i;
                // Hover is a box of ±5.5 by ±6 around the swatch, the same size as its 11 by 12
                // hit.
                boolean hov = inList && Math.abs(mx - dcx) < 5.5f && Math.abs(my - dcy) < 6;
                GuiDraw.circle(ctx, dcx, dcy, sel || hov ? 4.4f : 3.8f, applyAlpha(0xFF000000 | pal[i]));
                if (sel) GuiDraw.outline(ctx, dcx - 6, dcy - 6, 12, 12, 6, 1.2f,
                        applyAlpha(0xEEFFFFFF), applyAlpha(0xEEFFFFFF));
                if (inList) hits.add(new Hit(Kind.COLOR, (int) (dcx - 5.5f), (int) (dcy - 6), 11, 12, cs, i));
            }
            ry += 24;
        }

        ry += 4;
        // renderSetting draws each remaining setting with 4 px insets and returns its height,
        // which moves ry down.
        int lh = renderSetting(ctx, theme, lyr.size, cx + 4, Math.round(ry), cw - 8, mx, my, alpha, inList);
        ry += lh;
        lh = renderSetting(ctx, theme, lyr.height, cx + 4, Math.round(ry), cw - 8, mx, my, alpha, inList);
        ry += lh;
        lh = renderSetting(ctx, theme, lyr.sync, cx + 4, Math.round(ry), cw - 8, mx, my, alpha, inList);
        ry += lh;

        // Pops the scroll clip before drawing the scrollbar so the bar is not cut off.
        ctx.method_44380();
        if (maxScroll > 0) {
            int listH = bottom - top;
            int barH = Math.max(20, (int) (listH * listH / (listH + maxScroll)));
            int barY = top + (int) ((listH - barH) * (scroll / maxScroll));
            GuiDraw.roundRect(ctx, x + w - 6, barY, 2.5f, barH, 1.25f,
                    applyAlpha(GuiDraw.withAlpha(theme.accent, 0.5f)));
        }
    }

    /**
     * Draws text centred on a point, scaling it down uniformly when wider than maxW: an 80 px
     * label with maxW 50 is drawn at 0.625.
     */
    private void fitText(class_332 ctx, class_2561 text, float centerX, float centerY, float maxW, int color) {
        class_327 tr = class_310.method_1551().field_1772;
        int tw = tr.method_27525(text);
        float s = tw > maxW ? maxW / tw : 1f;
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(centerX, centerY, 0);
        ctx.method_51448().method_22905(s, s, 1);
        // Offset by half the unscaled width and 5 px up so the text is centred on the translated
        // point.
        ctx.method_51439(tr, text, -tw / 2, -5, color, false);
        ctx.method_51448().method_22909();
    }

    // Kafelek stylu: podglad slowa w kolorach i efekcie stylu
    private void styleTile(class_332 ctx, Theme theme, LyricsModule.LookStyle st, float x, float y,
                           float w, float h, boolean sel, boolean hov) {
        // Paints a preview of a lyrics look: the style's name with a per-letter blend from its
        // first to its second palette colour, its effect, and two colour dots along the bottom.
        if (sel) {
            GuiDraw.roundRectGradient(ctx, x, y, w, h, 7,
                    applyAlpha(GuiDraw.withAlpha(theme.accent, 0.55f)),
                    applyAlpha(GuiDraw.withAlpha(theme.accent2, 0.35f)));
            GuiDraw.outline(ctx, x, y, w, h, 7, applyAlpha(GuiDraw.withAlpha(theme.accent, 0.9f)));
        } else rowBox(ctx, theme, x, y, w, h, hov);
        int[] pal = LyricsModule.PALETTE;
        class_2583 font = LyricsModule.fontStyle(st.font());
        class_327 tr = class_310.method_1551().field_1772;
        // slowo z gradientem palety + obrys/poswiata/cien
        class_5250 label = class_2561.method_43473();
        String name = st.name();
        for (int i = 0; i < name.length(); i++) {
            // The blend position runs 0..1 across the letters; a one-letter name uses 0 to avoid
            // dividing by zero.
            float t = name.length() <= 1 ? 0 : i / (float) (name.length() - 1);
            // Alpha is stripped because the text style takes a 24-bit colour.
            int c = GuiDraw.lerpColor(0xFF000000 | pal[st.color1()], 0xFF000000 | pal[st.color2()], t) & 0xFFFFFF;
            label.method_10852(class_2561.method_43470(String.valueOf(name.charAt(i)))
                    .method_10862(font.method_36139(c)));
        }
        int tw = tr.method_27525(label);
        // Scaled to fit w - 10 and capped at 1.15; Math.max(1, tw) keeps an empty name from
        // dividing by zero.
        float s = Math.min(1.15f, (w - 10) / Math.max(1, tw));
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(x + w / 2f, y + h / 2f - 1, 0);
        ctx.method_51448().method_22905(s, s, 1);
        int lx = Math.round(-tw / 2f), ly = -5;
        // OUTLINE draws four copies offset by 1 px in the outline colour; GLOW draws one copy 1 px
        // lower in the second colour at 35 % alpha; the main label is drawn on top afterwards.
        switch (st.effect()) {
            case OUTLINE -> {
                class_2561 dark = class_2561.method_43470(name).method_10862(font);
                int oc = applyAlpha(0xFF000000 | st.outline());
                ctx.method_51439(tr, dark, lx - 1, ly, oc, false);
                ctx.method_51439(tr, dark, lx + 1, ly, oc, false);
                ctx.method_51439(tr, dark, lx, ly - 1, oc, false);
                ctx.method_51439(tr, dark, lx, ly + 1, oc, false);
            }
            case GLOW -> ctx.method_51439(tr, class_2561.method_43470(name).method_10862(font), lx, ly + 1,
                    applyAlpha(GuiDraw.withAlpha(0xFF000000 | pal[st.color2()], 0.35f)), false);
            default -> {}
        }
        // The text's own shadow is turned on only for the SHADOW effect.
        ctx.method_51439(tr, label, lx, ly, applyAlpha(0xFFFFFFFF), st.effect() == LyricsModule.Effect.SHADOW);
        ctx.method_51448().method_22909();
        GuiDraw.circle(ctx, x + w / 2 - 3, y + h - 3, 1.3f, applyAlpha(0xFF000000 | pal[st.color1()]));
        GuiDraw.circle(ctx, x + w / 2 + 3, y + h - 3, 1.3f, applyAlpha(0xFF000000 | pal[st.color2()]));
    }

    /**
     * Draws media icons from small shapes centred on cx, cy; any kind other than PLAY or PAUSE
     * becomes a chevron with a bar, facing right for NEXT_TRACK and left otherwise.
     */
    private static void mediaIcon(class_332 ctx, String kind, float cx, float cy, int color) {
        switch (kind) {
            case "PLAY" -> { // trojkat narysowany kreskami
                // Seven thin bars, each 0.85 px further right, 1 px shorter and 0.5 px lower,
                // build a triangle narrowing from 7 px to 1 px.
                for (int i = 0; i < 7; i++)
                    GuiDraw.roundRect(ctx, cx - 2.5f + i * 0.85f, cy - 3.5f + i * 0.5f, 0.9f, 7 - i, 0.2f, color);
            }
            case "PAUSE" -> {
                GuiDraw.roundRect(ctx, cx - 3, cy - 3.5f, 2, 7, 0.6f, color);
                GuiDraw.roundRect(ctx, cx + 1, cy - 3.5f, 2, 7, 0.6f, color);
            }
            default -> {
                float d = kind.equals("NEXT_TRACK") ? 1 : -1;
                GuiDraw.line(ctx, cx - d * 2.5f, cy - 3, cx + d * 0.5f, cy, 1.4f, color, color);
                GuiDraw.line(ctx, cx + d * 0.5f, cy, cx - d * 2.5f, cy + 3, 1.4f, color, color);
                GuiDraw.roundRect(ctx, cx + (d > 0 ? 1.5f : -2.7f), cy - 3, 1.2f, 6, 0.4f, color);
            }
        }
    }

    // Siatka nieb: podglad, nazwa i zaznaczenie obrysem z ptaszkiem
    private int renderSkyGrid(class_332 ctx, Theme theme, int x, int y, int w,
                              int mx, int my, float al, boolean interactive) {
        // Draws the sky picker and returns skyGridHeight(w), the same value renderPanel added to
        // its content height, so rows below line up with the scroll range.
        SkiesModule skies = ModuleManager.SKIES;
        int cols = skyCols(w);
        // Tile width after 6 px gaps: the panel's 156 px inner width gives 2 columns of (156 - 6)
        // / 2 = 75 px.
        float tw = (w - (cols - 1) * 6f) / cols;
        for (int i = 0; i < SkiesModule.SKIES.length; i++) {
            float tx = x + (i % cols) * (tw + 6), ty = y + 2 + (i / cols) * SKY_ROW_H;
            boolean sel = skies.sky.index() == i;
            // The lowest 4 px of each row step are excluded so the gap between rows does not
            // hover.
            boolean hov = interactive && mx >= tx && mx < tx + tw && my >= ty && my < ty + SKY_ROW_H - 4;
            int bg = sel ? GuiDraw.withAlpha(theme.accent, 0.35f) : hov ? theme.rowHover() : theme.row();
            GuiDraw.roundRect(ctx, tx - 1.5f, ty - 1.5f, tw + 3, SKY_TILE_H + 15, 7, GuiDraw.withAlpha(bg, al));
            if (sel) GuiDraw.outline(ctx, tx - 1.5f, ty - 1.5f, tw + 3, SKY_TILE_H + 15, 7, 1,
                    GuiDraw.withAlpha(theme.accent, al), GuiDraw.withAlpha(theme.accent2, al));

            skies.drawPreview(ctx, i, tx + 2, ty + 2, tw - 4, SKY_TILE_H - 4, al);
            String name = SkiesModule.SKIES[i];
            Fonts.SMALL.drawTrimmed(ctx, name, tx + 3, ty + SKY_TILE_H + 1, (int) tw - 6,
                    GuiDraw.withAlpha(sel ? 0xFFFFFFFF : 0xFFB9C2CC, al));
            if (sel) {
                GuiDraw.circle(ctx, tx + tw - 7, ty + 7, 4.5f, GuiDraw.withAlpha(theme.accent, al));
                check(ctx, tx + tw - 7, ty + 7, GuiDraw.withAlpha(0xFF0B0E12, al));
            }
            // The CHIP hit carries the sky mode setting, so a press selects the mode entry at this
            // tile's index.
            if (interactive) hits.add(new Hit(Kind.CHIP, (int) tx, (int) ty, (int) tw, SKY_TILE_H + 13, skies.sky, i));
        }
        return skyGridHeight(w);
    }

    private static int skyCols(int w) {
        // Two columns below 260 px, four at or above.
        return w < 260 ? 2 : 4;
    }

    private static int skyGridHeight(int w) {
        int n = SkiesModule.SKIES.length, cols = skyCols(w);
        // Rows rounded up times the row step, plus 6: five skies in two columns give 3 * 57 + 6 =
        // 177.
        return ((n + cols - 1) / cols) * SKY_ROW_H + 6;
    }

    /**
     * A padlock body plus a rounded shackle above it.
     */
    private static void lock(class_332 ctx, float cx, float cy, int color) {
        GuiDraw.roundRect(ctx, cx - 3, cy - 1, 6, 4.5f, 1, color);
        GuiDraw.outline(ctx, cx - 2, cy - 4.5f, 4, 6, 2, 1.2f, color, color);
    }

    private static void check(class_332 ctx, float cx, float cy, int color) {
        GuiDraw.line(ctx, cx - 3, cy, cx - 1, cy + 2, 1.5f, color, color);
        GuiDraw.line(ctx, cx - 1, cy + 2, cx + 3.5f, cy - 2.5f, 1.5f, color, color);
    }

    /**
     * Bottom notice for pages other than configs, with the same 2.5 s hold and 0.4 s fade as the
     * config page's inline notice; nothing is drawn once it has faded.
     */
    private void drawToast(class_332 ctx, Theme theme, int x, int y, int w, long now) {
        float ta = 1 - class_3532.method_15363((now - toastAt - 2500) / 400f, 0, 1);
        if (toast.isEmpty() || ta <= 0) return;
        // Width fits the text plus 12 px padding per side, centred on the area.
        int tw = Fonts.UI.width(toast) + 24;
        float tx = x + w / 2f - tw / 2f;
        GuiDraw.roundRect(ctx, tx, y, tw, 20, 10, applyAlpha(GuiDraw.withAlpha(0xFF101216, 0.95f * ta)));
        GuiDraw.outline(ctx, tx, y, tw, 20, 10,
                applyAlpha(GuiDraw.withAlpha(toastError ? 0xFFFF6A6A : theme.accent, 0.7f * ta)));
        Fonts.UI.draw(ctx, toast, tx + 12, y + 6,
                applyAlpha(GuiDraw.withAlpha(TEXT, ta)));
    }

    // Ekran blokady funkcji Premium: klodka i instrukcja aktywacji
    private void renderLocked(class_332 ctx, Theme theme, int x, int y, int w, int h,
                              long now, String title, String text) {
        // Lock page: title, a framed box with a padlock, a heading, the given explanation and the
        // activation hint, all centred; it adds no hits.
        int cx = x + 14, cw = w - 28;
        Fonts.HEADING.draw(ctx, title, cx, y + 11, applyAlpha(TEXT));
        int by = y + 60, bh = 120;
        GuiDraw.roundRect(ctx, cx, by, cw, bh, 12, applyAlpha(theme.row()));
        GuiDraw.outline(ctx, cx, by, cw, bh, 12, 1,
                applyAlpha(GuiDraw.withAlpha(0xFFFFC94A, 0.6f)),
                applyAlpha(GuiDraw.withAlpha(0xFFFF8A3D, 0.6f)));
        // klodka: korpus + kablak
        float lx = cx + cw / 2f;
        GuiDraw.circle(ctx, lx, by + 32, 16, applyAlpha(GuiDraw.withAlpha(0xFFFFC94A, 0.18f)));
        GuiDraw.roundRect(ctx, lx - 6, by + 31, 12, 9, 2, applyAlpha(0xFFFFC94A));
        GuiDraw.outline(ctx, lx - 4, by + 23, 8, 11, 4, 1.8f, applyAlpha(0xFFFFC94A), applyAlpha(0xFFFFC94A));

        String head = "Funkcja Premium";
        Fonts.SEMI.draw(ctx, head,
                cx + cw / 2f - Fonts.SEMI.width(head) / 2f, by + 58, applyAlpha(TEXT));
        Fonts.SMALL.draw(ctx, text,
                cx + cw / 2f - Fonts.SMALL.width(text) / 2f, by + 74, applyAlpha(TEXT_DIM));
        String how = "Wpisz na czacie /license active <KLUCZ> (kupisz go na Discordzie)";
        Fonts.SMALL.draw(ctx, how,
                cx + cw / 2f - Fonts.SMALL.width(how) / 2f, by + 88, applyAlpha(0xFFFFC94A));
    }

    private void saveConfig() {
        // A blank field saves under ProfileManager.nextName(); the notice shows the name as
        // ProfileManager.clean returns it.
        String name = configName.isBlank() ? ProfileManager.nextName() : configName;
        if (ProfileManager.save(name)) {
            toast("Zapisano config „" + ProfileManager.clean(name) + "”", false);
            UiSounds.play(UiSounds.TOGGLE_ON, 1.2F, 0.7F);
        } else toast("Nie udało się zapisać configu", true);
        // Field, focus and the profile cache are reset whether or not saving succeeded.
        configName = "";
        configFocused = false;
        profiles = null;
    }

    // Zapis pod wybrana nazwa bez klikania w GUI
    public void saveConfigForTest(String name) {
        // Fills the name field and runs the same path as the Save button, including its notice and
        // reset.
        this.configName = name;
        saveConfig();
    }

    // ---- Wlasna lista rozwijana z animacja rozwijania ----

    private static boolean isDropdown(ModeSetting mode) {
        // More than four options turn a mode setting from segments or arrows into a dropdown.
        return mode.modes.size() > 4;
    }

    private static int settingHeight(Setting<?> s) {
        // Predicts what renderSetting will return; a dropdown grows with its open animation, so 6
        // options at dropAnim 0.5 give 18 + round((90 + 6) * 0.5) = 66.
        if (s instanceof NumberSetting) return SLIDER_H;
        if (s instanceof ModeSetting mode && isDropdown(mode))
            return ROW_H + Math.round((mode.modes.size() * OPTION_H + 6) * mode.dropAnim);
        return ROW_H;
    }

    /**
     * Toggle switch with a 26 by 12 track; t blends the track from grey to the accent and moves
     * the knob from x + 6 to x + 20, and the glow appears only above t = 0.05.
     */
    private void drawSwitch(class_332 ctx, Theme theme, int x, int y, float t, float al) {
        if (t > 0.05f)
            GuiDraw.softShadow(ctx, x, y, 26, 12, 6, 6, GuiDraw.withAlpha(theme.accent, 0.3f * t * al));
        GuiDraw.roundRectGradient(ctx, x, y, 26, 12, 6,
                GuiDraw.withAlpha(GuiDraw.lerpColor(TRACK, theme.accent, t), al),
                GuiDraw.withAlpha(GuiDraw.lerpColor(TRACK, theme.accent2, t), al));
        GuiDraw.outline(ctx, x, y, 26, 12, 6, GuiDraw.withAlpha(GuiDraw.lerpColor(0x26FFFFFF, 0x40FFFFFF, t), al));
        float kx = x + 6 + t * 14;
        GuiDraw.softShadow(ctx, kx - 4, y + 2, 8, 8, 4, 2.5f, GuiDraw.withAlpha(0x66000000, al));
        GuiDraw.circle(ctx, kx, y + 6, 4, GuiDraw.withAlpha(0xFFFFFFFF, al));
    }

    /**
     * Draws one setting row by its type, adds its hits when interactive and returns the height it
     * used; types other than bool, number and mode get just the name and ROW_H.
     */
    private int renderSetting(class_332 ctx, Theme theme, Setting<?> s, int x, int y, int w,
                              int mx, int my, float al, boolean interactive) {
        // Hover height follows the row type: 24 px for sliders, 18 for the rest.
        boolean hover = interactive && mx >= x && mx < x + w && my >= y && my < y + (s instanceof NumberSetting ? SLIDER_H : ROW_H);
        Fonts.UI.draw(ctx, s.name, x, y + 4, GuiDraw.withAlpha(hover ? TEXT : 0xFFB9C2CC, al));

        if (s instanceof BoolSetting bool) {
            bool.anim = GuiDraw.approach(bool.anim, bool.get() ? 1 : 0, 0.016f, 14);
            drawSwitch(ctx, theme, x + w - 26, y + 3, bool.anim, al);
            if (interactive) hits.add(new Hit(Kind.BOOL, x, y, w, ROW_H, s, 0));
            return ROW_H;
        }

        if (s instanceof NumberSetting num) {
            String value = num.display();
            Fonts.SEMI.drawRight(ctx, value, x + w, y + 3, GuiDraw.withAlpha(theme.accent, al));
            int ty = y + 16;
            GuiDraw.roundRect(ctx, x, ty + 0.5f, w, 3, 1.5f, GuiDraw.withAlpha(TRACK, al));
            // Fill is the value's fraction of the track, at least 3 px: half of a 156 px track
            // fills 78 px.
            float fill = Math.max(3f, (float) (w * num.fraction()));
            GuiDraw.roundRectGradient(ctx, x, ty + 0.5f, fill, 3, 1.5f,
                    GuiDraw.withAlpha(theme.accent, al), GuiDraw.withAlpha(theme.accent2, al));
            // The knob glows while hovered or while this slider is being dragged.
            boolean active = slider == num;
            if (hover || active)
                GuiDraw.softShadow(ctx, x + fill - 4, ty - 2, 8, 8, 4, 6, GuiDraw.withAlpha(theme.accent, 0.45f * al));
            GuiDraw.circle(ctx, x + fill, ty + 2, 4, GuiDraw.withAlpha(0xFFFFFFFF, al));
            GuiDraw.outline(ctx, x + fill - 4, ty - 2, 8, 8, 4, 1,
                    GuiDraw.withAlpha(theme.accent, al), GuiDraw.withAlpha(theme.accent2, al));
            // The NUMBER hit covers only the track band from y + 10 to y + 24, so pressing the
            // label does not start a drag.
            if (interactive) hits.add(new Hit(Kind.NUMBER, x, y + 10, w, 14, s, 0));
            return SLIDER_H;
        }

        if (s instanceof ModeSetting mode) {
            if (isDropdown(mode)) return renderDropdown(ctx, theme, mode, x, y, w, mx, my, al, interactive);
            // do 4 opcji: segmenty wyrownane do prawej, gdy sie mieszcza
            int labelW = Fonts.UI.width(s.name) + 10;
            // Segments are used only when every option (text plus 10 px) fits beside the label
            // with its own 10 px margin; otherwise the value is shown with arrows.
            int avail = w - labelW;
            int total = 0;
            for (String opt : mode.modes) total += Fonts.SMALL.width(opt) + 10;
            if (total <= avail) {
                // Segments are right-aligned inside a track pill 2 px wider on each side.
                int cx = x + w - total;
                GuiDraw.roundRect(ctx, cx - 2, y + 1, total + 4, 15, 7.5f, GuiDraw.withAlpha(TRACK, al));
                GuiDraw.outline(ctx, cx - 2, y + 1, total + 4, 15, 7.5f, GuiDraw.withAlpha(0x1FFFFFFF, al));
                for (int i = 0; i < mode.modes.size(); i++) {
                    String opt = mode.modes.get(i);
                    int ow = Fonts.SMALL.width(opt) + 10;
                    boolean sel = mode.index() == i;
                    boolean oh = interactive && mx >= cx && mx < cx + ow && my >= y && my < y + ROW_H;
                    if (sel) GuiDraw.roundRectGradient(ctx, cx, y + 3, ow, 11, 5.5f,
                            GuiDraw.withAlpha(theme.accent, al), GuiDraw.withAlpha(theme.accent2, al));
                    else if (oh) GuiDraw.roundRect(ctx, cx, y + 3, ow, 11, 5.5f, GuiDraw.withAlpha(0x22FFFFFF, al));
                    Fonts.SMALL.draw(ctx, opt, cx + 5, y + 3.5f,
                            GuiDraw.withAlpha(sel ? 0xFF0B0F14 : TEXT, al));
                    // Each segment gets a CHIP hit with its index so a press selects it directly.
                    if (interactive) hits.add(new Hit(Kind.CHIP, cx, y, ow, ROW_H, s, i));
                    cx += ow;
                }
            } else {
                // za szeroko na segmenty: strzalki przewijania
                String value = mode.get();
                // Same arrow layout as the lyrics display selector: the value sits between two
                // chevrons and each half is a PREV or NEXT hit.
                int vw = Fonts.SEMI.width(value);
                int right = x + w;
                icon(ctx, "RIGHT", right - 3, y + 8, GuiDraw.withAlpha(TEXT_DIM, al));
                Fonts.SEMI.draw(ctx, value, right - 12 - vw, y + 3, GuiDraw.withAlpha(theme.accent, al));
                icon(ctx, "LEFT", right - 17 - vw, y + 8, GuiDraw.withAlpha(TEXT_DIM, al));
                if (interactive) {
                    hits.add(new Hit(Kind.PREV, right - 24 - vw, y, 12 + vw / 2, ROW_H, s, 0));
                    hits.add(new Hit(Kind.NEXT, right - 12 - vw / 2, y, 12 + vw / 2, ROW_H, s, 0));
                }
            }
            return ROW_H;
        }
        return ROW_H;
    }

    /**
     * Closes the dropdown of every mode setting on every module, so opening one closes any other.
     */
    private static void closeDropdowns() {
        for (Module m : ModuleManager.MODULES)
            for (Setting<?> s : m.settings)
                if (s instanceof ModeSetting mode) mode.open = false;
    }

    private int renderDropdown(class_332 ctx, Theme theme, ModeSetting mode, int x, int y, int w,
                               int mx, int my, float al, boolean interactive) {
        // The open animation eases with a fixed step toward 1 when open and 0 when closed, and the
        // row height follows it through settingHeight.
        mode.dropAnim = GuiDraw.approach(mode.dropAnim, mode.open ? 1 : 0, 0.016f, 15);
        float open = mode.dropAnim;

        int widest = 0;
        for (String opt : mode.modes) widest = Math.max(widest, Fonts.SEMI.width(opt));
        // The head button is sized to the widest option plus 30 px, so its width does not change
        // with the chosen value.
        int bw = widest + 30, bh = 15, bx = x + w - bw, by = y + 1;
        boolean headHover = interactive && mx >= bx && mx < bx + bw && my >= by && my < by + bh;
        GuiDraw.roundRect(ctx, bx, by, bw, bh, 7.5f,
                GuiDraw.withAlpha(headHover || mode.open ? 0xFF323A45 : TRACK, al));
        GuiDraw.outline(ctx, bx, by, bw, bh, 7.5f, 1,
                GuiDraw.withAlpha(GuiDraw.lerpColor(0x26FFFFFF, theme.accent, open), al),
                GuiDraw.withAlpha(GuiDraw.lerpColor(0x26FFFFFF, theme.accent2, open), al));
        Fonts.SEMI.draw(ctx, mode.get(), bx + 9, by + 3, GuiDraw.withAlpha(theme.accent, al));

        // The chevron's three points are rotated by open × 180 degrees, flipping it as the list
        // opens.
        float ang = open * (float) Math.PI;
        float cos = class_3532.method_15362(ang), sin = class_3532.method_15374(ang);
        float ccx = bx + bw - 10, ccy = by + 7.5f;
        int chev = GuiDraw.withAlpha(TEXT_DIM, al);
        float[][] pts = {{-2.8f, -1.3f}, {0, 1.4f}, {2.8f, -1.3f}};
        for (int k = 0; k < 2; k++) {
            float ax = pts[k][0], ay = pts[k][1], bxx = pts[k + 1][0], byy = pts[k + 1][1];
            GuiDraw.line(ctx, ccx + ax * cos - ay * sin, ccy + ax * sin + ay * cos,
                    ccx + bxx * cos - byy * sin, ccy + bxx * sin + byy * cos, 1.5f, chev, chev);
        }
        // The DROPDOWN hit covers the whole row, not just the head button.
        if (interactive) hits.add(new Hit(Kind.DROPDOWN, x, y, w, ROW_H, mode, 0));

        if (open > 0.01f) {
            int listY = y + ROW_H;
            // The list grows from 0 to its full height (options × 15 + 4) with the animation;
            // options that do not fit yet are not drawn.
            int full = mode.modes.size() * OPTION_H + 4;
            int shown = Math.round(full * open);
            GuiDraw.roundRect(ctx, x, listY, w, shown, 7, GuiDraw.withAlpha(0xF0151A21, al));
            GuiDraw.outline(ctx, x, listY, w, shown, 7, GuiDraw.withAlpha(GuiDraw.withAlpha(theme.accent, 0.35f), al));
            for (int i = 0; i < mode.modes.size(); i++) {
                int oy = listY + 2 + i * OPTION_H;
                if (oy + OPTION_H > listY + shown) break;
                // Options appear one after another: option i is fully shown once open × n - i
                // reaches 1, so with 6 options at open 0.5, options 0 to 2 show and 3 onward do
                // not.
                float appear = class_3532.method_15363(open * mode.modes.size() - i, 0, 1);
                boolean sel = mode.index() == i;
                // Options hover and take presses only once the list is more than 90 % open.
                boolean oh = interactive && open > 0.9f && mx >= x && mx < x + w && my >= oy && my < oy + OPTION_H;
                if (sel) GuiDraw.roundRectGradient(ctx, x + 3, oy, w - 6, OPTION_H - 1, 6,
                        GuiDraw.withAlpha(GuiDraw.withAlpha(theme.accent, 0.28f), al * appear),
                        GuiDraw.withAlpha(GuiDraw.withAlpha(theme.accent2, 0.06f), al * appear));
                else if (oh) GuiDraw.roundRect(ctx, x + 3, oy, w - 6, OPTION_H - 1, 6,
                        GuiDraw.withAlpha(0x16FFFFFF, al * appear));
                if (sel) GuiDraw.circle(ctx, x + 11, oy + 7, 2.5f, GuiDraw.withAlpha(theme.accent, al * appear));
                Fonts.UI.draw(ctx, mode.modes.get(i), x + 20 + (1 - appear) * 6, oy + 3,
                        GuiDraw.withAlpha(sel ? 0xFFFFFFFF : oh ? TEXT : 0xFFB9C2CC, al * appear));
                if (interactive && open > 0.9f) hits.add(new Hit(Kind.OPTION, x, oy, w, OPTION_H, mode, i));
            }
        }
        // Returns the predicted height rather than a measured one, keeping it equal to what
        // renderPanel summed.
        return settingHeight(mode);
    }

    /**
     * Press handler: consumed without effect while closing; otherwise it clears both text-field
     * focuses, acts on the first hit under the pointer found from the end of the list, and
     * returns. A press on empty space goes to the parent.
     */
    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (closingAt >= 0) return true;
        // Clearing focus first means a press anywhere unfocuses the fields unless the hit focuses
        // one again.
        searchFocused = false;
        configFocused = false;
        for (int i = hits.size() - 1; i >= 0; i--) {
            Hit hit = hits.get(i);
            if (!hit.contains(mx, my)) continue;
            switch (hit.kind) {
                case CATEGORY -> {
                    Category c = (Category) hit.target;
                    // Pressing the current category while a search is shown still clears the
                    // search and returns to that category's page.
                    if (c != selected || !search.isEmpty()) {
                        selected = c;
                        // Switching resets the profile cache, a pending delete, the search and the
                        // scroll, and restarts the tab animations.
                        profiles = null;
                        deleteArmed = null;
                        search = "";
                        switchedAt = class_156.method_658();
                        scroll = scrollTarget = 0;
                        UiSounds.play(UiSounds.TAB, 1f, 0.8f);
                    }
                }
                case THEME -> {
                    ModuleManager.CLICK_GUI.setTheme(((Theme) hit.target).label);
                    UiSounds.play(UiSounds.TOGGLE_ON, 1.2F, 0.6F);
                }
                case CARD, SWITCH -> {
                    Module m = (Module) hit.target;
                    // A locked module blocks only the left-button toggle; right and middle presses
                    // still reach the panel toggle below.
                    if (button == 0 && License.locks(m)) {
                        toast(m.name + " jest w wersji Premium: wpisz /license active <KLUCZ>", true);
                        UiSounds.play(UiSounds.TOGGLE_OFF, 0.8F, 0.6F);
                        return true;
                    }
                    // PPM/srodkowy przycisk otwieraja panel ustawien
                    if (button == 1 || button == 2) {
                        togglePanel(m);
                    } else {
                        // Toggle path: the module flips, a notification fires, a sound plays and a
                        // ripple starts, clipped to this tile.
                        m.toggle();
                        Notifications.module(m);
                        UiSounds.play(m.isEnabled() ? UiSounds.TOGGLE_ON : UiSounds.TOGGLE_OFF, 1f, 0.8f);
                        ripples.add(new Ripple((float) mx, (float) my, class_156.method_658(),
                                hit.x, hit.y, hit.w, hit.h));
                    }
                }
                case BOOL -> {
                    BoolSetting b = (BoolSetting) hit.target;
                    b.toggle();
                    UiSounds.play(b.get() ? UiSounds.TOGGLE_ON : UiSounds.TOGGLE_OFF, 1.15F, 0.6F);
                }
                case NUMBER -> {
                    // Starting a drag records the slider and its track and sets the value at the
                    // press point straight away.
                    slider = (NumberSetting) hit.target;
                    sliderX = hit.x;
                    sliderW = hit.w;
                    updateSlider(mx);
                }
                case CHIP -> {
                    ModeSetting mode = (ModeSetting) hit.target;
                    mode.set(mode.modes.get(hit.index));
                    UiSounds.play(UiSounds.CLICK, 1.1F, 0.7F);
                }
                // NEXT steps forward and PREV back; the right button inverts either, since ==
                // binds tighter than ^.
                case PREV, NEXT -> {
                    ((ModeSetting) hit.target).cycle((hit.kind == Kind.NEXT) ^ button == 1 ? 1 : -1);
                    UiSounds.play(UiSounds.CLICK, 1.1F, 0.7F);
                }
                case SEARCH -> {
                    // While searching, a press on the right 22 px clears the query; elsewhere on
                    // the header it focuses typing, and a right press also empties the query.
                    if (hit.index == 1 && mx >= hit.x + hit.w - 22) {
                        search = "";
                        searchFocused = false;
                        switchedAt = class_156.method_658();
                    } else {
                        searchFocused = true;
                        if (button == 1) search = "";
                    }
                }
                case DROPDOWN -> {
                    ModeSetting mode = (ModeSetting) hit.target;
                    // The new state is computed before closeDropdowns shuts every list, so this
                    // one can be reopened afterwards.
                    boolean open = !mode.open;
                    closeDropdowns();
                    mode.open = open;
                    UiSounds.play(UiSounds.CLICK, open ? 1.25F : 0.9F, 0.7F);
                }
                case OPTION -> {
                    ModeSetting mode = (ModeSetting) hit.target;
                    mode.set(mode.modes.get(hit.index));
                    mode.open = false;
                    UiSounds.play(UiSounds.TOGGLE_ON, 1.3F, 0.6F);
                }
                // The focus cleared at the top of the handler is set again here.
                case CFG_FIELD -> configFocused = true;
                case CFG_SAVE -> saveConfig();
                case CFG_IMPORT -> {
                    // Clipboard text goes to importCode, or null when field_22787 is missing; a
                    // null result means nothing was added.
                    String name = ProfileManager.importCode(field_22787 == null ? null : field_22787.field_1774.method_1460());
                    if (name != null) {
                        toast("Dodano config „" + name + "” ze schowka", false);
                        UiSounds.play(UiSounds.TOGGLE_ON, 1.2F, 0.7F);
                    } else {
                        toast("W schowku nie ma kodu configu Aurora (zaczyna się od AURORA3:)", true);
                    }
                    // The cache is dropped either way, so a successful import shows on the next
                    // draw.
                    profiles = null;
                }
                case CFG_LOAD -> {
                    ProfileManager.Profile profile = (ProfileManager.Profile) hit.target;
                    boolean ok = ProfileManager.load(profile);
                    // The notice and sound follow load's result.
                    toast(ok ? "Wczytano „" + profile.name() + "”" : "Ten config jest uszkodzony", !ok);
                    UiSounds.play(ok ? UiSounds.TOGGLE_ON : UiSounds.TOGGLE_OFF, 1.1F, 0.7F);
                }
                case CFG_SHARE -> {
                    ProfileManager.Profile profile = (ProfileManager.Profile) hit.target;
                    String code = ProfileManager.shareCode(profile);
                    if (code != null && field_22787 != null) {
                        field_22787.field_1774.method_1455(code);
                        toast("Kod „" + profile.name() + "” skopiowany do schowka, wyślij go znajomemu", false);
                    } else {
                        toast("Nie udało się utworzyć kodu", true);
                    }
                    UiSounds.play(UiSounds.CLICK, 1.2F, 0.7F);
                }
                case CFG_DELETE -> {
                    ProfileManager.Profile profile = (ProfileManager.Profile) hit.target;
                    // Two-step delete: the first press arms the button for that file, a second
                    // press on the same file deletes it, and pressing another profile's delete
                    // moves the arming to that one.
                    if (profile.file().equals(deleteArmed)) {
                        ProfileManager.delete(profile);
                        toast("Usunięto „" + profile.name() + "”", false);
                        deleteArmed = null;
                        profiles = null;
                        UiSounds.play(UiSounds.TOGGLE_OFF, 1.0F, 0.7F);
                    } else {
                        deleteArmed = profile.file();
                        UiSounds.play(UiSounds.CLICK, 0.9F, 0.7F);
                    }
                }
                case MEDIA -> {
                    // MEDIA index 0, 1 and 2 map to previous, play-pause and next.
                    int key = hit.index == 0 ? SpotifyWatcher.KEY_PREVIOUS : hit.index == 1 ? SpotifyWatcher.KEY_PLAY_PAUSE : SpotifyWatcher.KEY_NEXT;
                    SpotifyWatcher.mediaKey(key);
                    UiSounds.play(UiSounds.CLICK, 1.15F, 0.7F);
                }
                case LYR_TEST -> {
                    // The test turns lyrics on if needed, starts the sample and closes the menu so
                    // the result can be seen.
                    if (!ModuleManager.LYRICS.isEnabled()) ModuleManager.LYRICS.setEnabled(true);
                    LyricsManager.startTest();
                    UiSounds.play(UiSounds.TOGGLE_ON, 1.2F, 0.7F);
                    method_25419();
                }
                case STYLE -> {
                    ModuleManager.LYRICS.applyStyle(hit.index);
                    UiSounds.play(UiSounds.CLICK, 1.1F, 0.7F);
                }
                // The swatch index is stored as the colour setting's value.
                case COLOR -> {
                    ((NumberSetting) hit.target).set((double) hit.index);
                    UiSounds.play(UiSounds.CLICK, 1.2F, 0.6F);
                }
                // The dots toggle the panel with any button.
                case SETTINGS -> togglePanel((Module) hit.target);
                // Only panelModule is cleared; the module's settings are left as they are.
                case PANEL_CLOSE -> {
                    panelModule = null;
                    UiSounds.play(UiSounds.CLICK, 0.9F, 0.7F);
                }
                case PANEL_SWITCH -> {
                    Module m = (Module) hit.target;
                    // Unlike the tile, the panel's switch checks the lock for every button.
                    if (License.locks(m)) {
                        toast(m.name + " jest w wersji Premium: wpisz /license active <KLUCZ>", true);
                    } else {
                        m.toggle();
                        Notifications.module(m);
                        UiSounds.play(m.isEnabled() ? UiSounds.TOGGLE_ON : UiSounds.TOGGLE_OFF, 1f, 0.8f);
                    }
                }
                case HUD_EDIT -> {
                    // This screen is passed to the HUD editor.
                    if (this.field_22787 != null) this.field_22787.method_1507(new HudEditorScreen(this));
                    UiSounds.play(UiSounds.TAB, 1f, 0.8f);
                }
            }
            // Any hit ends the search, even one whose branch changed nothing, so elements drawn
            // underneath do not receive the press.
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    /**
     * Modules with no settings, other than SKIES with its sky grid, do not open a panel. Toggling
     * the open module closes it and any other module replaces it; the slide-in time and panel
     * scroll restart either way.
     */
    private void togglePanel(Module m) {
        if (m.settings.isEmpty() && m != ModuleManager.SKIES) return;
        panelModule = panelModule == m ? null : m;
        panelOpenedAt = class_156.method_658();
        panelScroll = panelScrollTarget = 0;
        UiSounds.play(UiSounds.CLICK, panelModule != null ? 1.2F : 0.9F, 0.7F);
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        // While a slider drag is active each drag event moves its value, wherever the pointer is.
        if (slider != null) {
            updateSlider(mx);
            return true;
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any release ends a slider drag.
        slider = null;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // 28 px per wheel step; over the panel the panel scrolls, otherwise the main area (grid or
        // lyrics page), and the event is reported handled in both cases.
        if (overPanel(mouseX, mouseY)) {
            panelScrollTarget = class_3532.method_15363(panelScrollTarget - (float) verticalAmount * 28, 0, panelMaxScroll);
            return true;
        }
        scrollTarget = class_3532.method_15363(scrollTarget - (float) verticalAmount * 28, 0, maxScroll);
        return true;
    }

    private void updateSlider(double mx) {
        // The pointer's position becomes a 0..1 fraction of the recorded track, mapped onto
        // min..max: on a track at x = 100 with width 200, a pointer at 150 gives 0.25, so a 0..20
        // range gets 5.
        double f = Math.max(0, Math.min(1, (mx - sliderX) / sliderW));
        double before = slider.get();
        slider.set(slider.min + (slider.max - slider.min) * f);
        // The sound plays only when the stored value changed, its pitch rising from 0.8 to 1.4
        // across the track.
        if (slider.get() != before)
            UiSounds.play(UiSounds.SLIDER, 0.8F + (float) f * 0.6F, 0.35F);
    }

    /**
     * Typed characters: a focused config field takes letters, digits, space, - and _ up to 24
     * characters and consumes everything else. Otherwise letters, digits and space start or extend
     * a search without the header being pressed first, and other characters go to the parent.
     */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (configFocused) {
            if ((Character.isLetterOrDigit(chr) || chr == ' ' || chr == '-' || chr == '_')
                    && configName.length() < 24) configName += chr;
            return true;
        }
        if (!Character.isLetterOrDigit(chr) && chr != ' ') return super.method_25400(chr, modifiers);
        if (search.length() < 24) search += chr;
        searchFocused = true;
        // Each typed character resets the scroll and restarts the tile stagger so results animate
        // in.
        scroll = scrollTarget = 0;
        switchedAt = class_156.method_658();
        return true;
    }

    /**
     * Keys in priority order: a focused config field takes every key; then Backspace edits the
     * search, Escape closes the panel, then Escape clears the search; last, Escape or the menu's
     * own key binding closes the screen, and other keys go to the parent.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (configFocused) {
            // Enter saves, Escape just drops focus, and Ctrl+V appends clipboard text after
            // passing it through ProfileManager.clean.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !configName.isEmpty())
                configName = configName.substring(0, configName.length() - 1);
            else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) saveConfig();
            else if (keyCode == GLFW.GLFW_KEY_ESCAPE) configFocused = false;
            else if (keyCode == GLFW.GLFW_KEY_V && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0
                    && this.field_22787 != null) configName = ProfileManager.clean(configName + this.field_22787.field_1774.method_1460());
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !search.isEmpty()) {
            search = search.substring(0, search.length() - 1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && panelModule != null) {
            panelModule = null;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && !search.isEmpty()) {
            search = "";
            searchFocused = false;
            switchedAt = class_156.method_658();
            return true;
        }
        // With a query typed the menu's binding is passed on instead of closing, so only Escape
        // closes then.
        if (keyCode != GLFW.GLFW_KEY_ESCAPE && (!search.isEmpty() || !AuroraClient.openGui.method_1417(keyCode, scanCode)))
            return super.method_25404(keyCode, scanCode, modifiers);
        // Starts the fade rather than closing at once.
        method_25419();
        return true;
    }

    @Override
    public void method_25419() {
        // Only the first request records the start time, so repeated close calls do not restart
        // the fade; the draw method finishes the close.
        if (closingAt < 0) {
            closingAt = class_156.method_658();
            UiSounds.play(UiSounds.CLOSE, 1F, 0.6F);
        }
    }

    @Override
    public void method_25432() {
        // Writes the configuration through ConfigManager whenever this override runs.
        ConfigManager.save();
    }
}
