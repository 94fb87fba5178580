/*
 * Draws a movable, scalable settings panel and turns mouse, wheel and key events into Settings
 * changes. The panel has a sidebar with three sections, a tab strip of groups, a scrolling list of
 * controls built from Settings.SPECS, and a color picker popup. Each drawing pass clears hits and
 * re-adds one Hit per clickable area in draw order. The input handlers then test that list from
 * last to first, so a control drawn later wins. Eased animation values live in the motion map
 * under string keys and move toward their targets using the measured time between passes.
 */
package dev.aurora;

import java.awt.Color;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_7532;

import org.lwjgl.glfw.GLFW;

public final class StudioScreen extends class_437 {
    // window size and palette
    private static final int W = 860, H = 520;
    /**
     * BG has no alpha byte because it is OR-ed with the uiOpacity alpha when the glass is drawn;
     * the other colors are full ARGB values.
     */
    private static final int BG = 0x05070c, SIDEBAR = 0xff080c15, CARD = 0xff0c121e, CARD_HOVER = 0xff111a2c;
    private static final int BORDER = 0xff17223a, FIELD = 0xff111a2b, FIELD_HOVER = 0xff172440;
    /**
     * The accent is read from Settings on every call, so a color chosen in the picker recolors the
     * whole panel on the next pass; the dark and soft variants mix 35% and 18% of it into fixed
     * dark blues.
     */
    private static int accent() { return Settings.color("accent"); }
    private static int accentDark() { return Settings.lerpColor(0xff0a1222, accent(), 0.35f); }
    private static int accentSoft() { return Settings.lerpColor(0xff0d1627, accent(), 0.18f); }
    private static final int WHITE = 0xffeaf2ff, MUTED = 0xff7f8fae, DIM = 0xff4b5a78, GOOD = 0xff5fd4a8, WARN = 0xffe5a58b;
    // visual category order
    private static final String[] VISUALS = {"Vibrance", "Motion blur", "Ambience", "Sky color", "Fog color",
            "Brightness", "Extra", "Floating debris", "Debris motion", "Debris trail", "Player trail"};
    /**
     * Maps group and section names to icon names for Gfx.icon; most lookups use getOrDefault with
     * "dot" for names not listed, while the sidebar uses get on its three fixed section names.
     */
    private static final Map<String, String> ICON = Map.ofEntries(
            Map.entry("Vibrance", "vibrance"), Map.entry("Motion blur", "blur"),
            Map.entry("Ambience", "ambience"), Map.entry("Sky color", "sky"),
            Map.entry("Fog color", "fog"), Map.entry("Brightness", "brightness"),
            Map.entry("Extra", "extra"), Map.entry("Floating debris", "debris"),
            Map.entry("Debris motion", "motion"), Map.entry("Debris trail", "trail"),
            Map.entry("Player trail", "player"), Map.entry("Presets", "presets"),
            Map.entry("General", "general"), Map.entry("Keybinds", "keybinds"),
            Map.entry("Interface", "interface"), Map.entry("Config", "config"),
            Map.entry("Visuals", "visuals"), Map.entry("Misc", "misc"),
            Map.entry("Settings", "settings"));
    /**
     * TOP and BOTTOM bound the clipped list area in panel units, so 294 units are visible, a
     * little over four 66-unit rows; every list scroll clamp subtracts this height from the
     * content height.
     */
    private static final int TOP = 172, BOTTOM = 466;
    /**
     * CW works out to 620; cards are drawn CW - 12 wide and the tab viewport is CW - 34, or 586.
     */
    private static final int CX = 212, CW = 608 + 12; // content x-start, width
    private static final int ROW = 66;
    /**
     * The wheel texture is drawn into the 2 * WR square in renderPicker, with 512, 512 passed as
     * its size.
     */
    private static final class_2960 WHEEL = class_2960.method_60655("aurora", "textures/gui/wheel.png");

    private final class_437 parent;
    private final List<Hit> hits = new ArrayList<>();
    private int listFrom, listTo; // the hits of the scrolled list, which is clipped to TOP..BOTTOM
    private String section = "Visuals", group = "Vibrance";
    /**
     * scale, ox and oy are recomputed on every drawing pass and map screen coordinates to panel
     * units as (screen - ox) / scale; scroll and tabScroll are targets that the drawing code
     * clamps and then eases toward.
     */
    private float scale, ox, oy, scroll, tabScroll;
    /**
     * Both stamps are nanoTime values passed to since(); resetting groupChanged replays the
     * staggered entrance of the heading and rows.
     */
    private final long opened = System.nanoTime();
    private long groupChanged = System.nanoTime();
    /**
     * dragging is the slider spec under the pointer; dragX and dragWidth keep its track's left
     * edge and width so drag() can map the pointer without the row being drawn again.
     */
    private Settings.Spec dragging;
    private float dragX, dragWidth;
    /**
     * focus is an index into hits, so it only makes sense against the latest pass; section and tab
     * changes reset it to -1, and keyboardFocus decides whether the ring is drawn and keys act on
     * that hit.
     */
    private int focus = -1;
    private boolean keyboardFocus;
    /**
     * While capture is set, clicks are swallowed and the next key press is consumed as the new
     * binding.
     */
    private class_304 capture;
    private String note = "Changes are applied live and saved automatically.";
    /**
     * Pointer position in panel units, refreshed by the drawing pass and by clicks; over() and the
     * hit actions read it.
     */
    private double mx, my;
    // animation state
    private final Map<String, Float> motion = new HashMap<>();
    private long frameTime = System.nanoTime();
    /**
     * frameDelta is capped at 0.1 seconds, so after a long stall an eased value moves at most one
     * bounded step.
     */
    private float frameDelta = 0.016f;
    private boolean closing;
    /**
     * closeStart stamps the moment closing began; the drawing pass fades from it and switches to
     * parent once the fade is over.
     */
    private long closeStart;
    // window dragging
    private boolean panelDrag;
    private double dragStartX, dragStartY, dragPX, dragPY;
    private float freeX = 1, freeY = 1; // how many unscaled px the window can move each way
    // search
    private String search = "";
    private boolean searchFocus;
    private String picking; // color key currently open in the color picker
    private String pickLabel = "";
    private long pickOpened;
    private int pickDrag; // 1 = dragging the wheel, 2 = dragging the brightness bar
    private String hexInput; // non-null while typing into the hex field
    private boolean hexFocus;
    /**
     * Picker geometry in panel units: PX, PY, PW and PH place the popup, and WR is the color
     * wheel's radius.
     */
    private static final float PX = 250, PY = 108, PW = 520, PH = 336, WR = 88;
    private static final int[] SWATCHES = {0xFF3B8CFF, 0xFF00D4FF, 0xFF5DFF0D, 0xFFFFE14D, 0xFFFF8A1F,
            0xFFFF3B5C, 0xFFFF4DD8, 0xFFA25CFF, 0xFFFFFFFF, 0xFF9AA8C7};
    /**
     * Milliseconds time of the first "Reset all" click; a second click within 3000 ms of it
     * performs the reset.
     */
    private long resetArmed;
    private boolean pickHasOpacity;
    /**
     * The picker's current height: PH normally, and 378 when the color has an opacity setting; the
     * action buttons sit 50 units above its bottom edge.
     */
    private float pickPH = PH;

    /**
     * parent is the screen shown again when the closing fade ends, or at once when closing with
     * animations off.
     */
    public StudioScreen(class_437 parent) {
        super(class_2561.method_43470("Aurora Visual Studio"));
        this.parent = parent;
    }

    public boolean method_25421() { return false; }

    // the panel draws its own backdrop
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {}

    // --- Text helpers ---
    private float tw(String s) {
        // All text helpers pass field_22793 to Gfx, so measuring and drawing use the same font.
        return Gfx.width(field_22793, s);
    }

    private float tw(String s, float sz) {
        return Gfx.width(field_22793, s, sz);
    }

    private void text(class_332 g, String s, float x, float y, int col) {
        Gfx.text(g, field_22793, s, x, y, col);
    }

    private void text(class_332 g, String s, float x, float y, int col, float sz) {
        Gfx.text(g, field_22793, s, x, y, col, sz);
    }

    private void center(class_332 g, String s, float cx, float y, int col, float sz) {
        Gfx.textCentered(g, field_22793, s, cx, y, col, sz);
    }

    /**
     * Returns s unchanged when it fits; otherwise drops characters from the end until s plus "..."
     * fits or one character remains, so a very narrow width still yields one character and the
     * ellipsis.
     */
    private String fit(String s, float max, float sz) {
        if (tw(s, sz) <= max) return s;
        while (s.length() > 1 && tw(s + "...", sz) > max) s = s.substring(0, s.length() - 1);
        return s + "...";
    }

    private String fit(String s, float max) { return fit(s, max, 11); }

    // --- Interface animation helpers ---
    private boolean anim() {
        return Settings.on("animations");
    }

    private float speed() {
        return Settings.f("animationSpeed");
    }

    /** Framerate-independent exponential approach toward target. */
    private float ease(String k, float target) {
        return ease(k, target, 16f);
    }

    private float ease(String k, float target, float rate) {
        float v = motion.getOrDefault(k, target);
        // With rate 16, speed 1 and a 0.016 s frame the step is 1 - e^-0.256, about 0.226: a value
        // at 0 heading for 1 becomes 0.226, then about 0.40 on the next frame. With animations off
        // the target is returned at once.
        v = anim() ? v + (target - v) * (1 - (float) Math.exp(-frameDelta * rate * speed())) : target;
        // Snapping within 0.0005 lets the value settle on the exact target instead of approaching
        // it forever.
        if (Math.abs(v - target) < 0.0005f) v = target;
        motion.put(k, v);
        return v;
    }

    /**
     * Clamps t to 0..1; t = 0.5 gives 0.875, so the motion covers most of its distance early.
     */
    private static float outCubic(float t) {
        return 1 - (float) Math.pow(1 - Math.max(0, Math.min(1, t)), 3);
    }

    /**
     * Overshoots before settling: t = 0 gives 0, t = 0.8 about 1.037 and t = 1 exactly 1, which
     * gives the opening scale a brief swell past full size.
     */
    private static float outBack(float t) {
        t = Math.max(0, Math.min(1, t));
        float c = 1.4f;
        return 1 + (c + 1) * (float) Math.pow(t - 1, 3) + c * (float) Math.pow(t - 1, 2);
    }

    /**
     * Elapsed seconds multiplied by the animationSpeed setting, so at speed 2 the 0.32 s opening
     * finishes in 0.16 s of real time.
     */
    private float since(long start) {
        return (System.nanoTime() - start) / 1_000_000_000f * speed();
    }

    /**
     * Tests mx and my against a rectangle in panel units; the right and bottom edges are excluded,
     * the same as Hit.has.
     */
    private boolean over(float x, float y, float w, float h) {
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    // --- Drawing helpers and buttons ---
    public static void round(class_332 g, int x, int y, int w, int h, int r, int col) {
        // Static pass-through with integer arguments, callable without an instance.
        Gfx.round(g, x, y, w, h, r, col);
    }

    /**
     * Draws a rounded button and registers its Hit last, so it sits above anything registered
     * earlier in the same area. popup marks buttons inside the color picker; other buttons neither
     * highlight nor respond while the picker is open.
     */
    private void button(class_332 g, String label, String icon, float x, float y, float w, float h, boolean accentFill, Runnable click, boolean popup) {
        boolean hovered = over(x, y, w, h) && (popup || picking == null);
        // For y of 164 or more, where list content lives, scroll is added back, so a list button
        // keeps the same motion key and hover state while it scrolls.
        float hov = ease("btn:" + label + (int) x + "/" + (int) (y + (y >= 164 ? scroll : 0)), hovered ? 1 : 0);
        int fill = accentFill ? Settings.lerpColor(accent(), Settings.lerpColor(accent(), 0xffffffff, 0.18f), hov) : Settings.lerpColor(FIELD, FIELD_HOVER, hov);
        // Hovering lifts the button by up to one unit, and the radius is capped at half the height
        // so short buttons stay pill-shaped.
        Gfx.round(g, x, y - hov * 1, w, h, Math.min(9, h / 2), fill);
        float ty = y + h / 2f - hov * 1;
        float iconW = icon == null ? 0 : 14, gap = icon != null && !label.isEmpty() ? 6 : 0;
        // Icon and label are centered as one block: 14 for the icon, a gap of 6 only when both
        // exist, plus the label width at size 10.5.
        float textW = iconW + gap + tw(label, 10.5f), sx = x + (w - textW) / 2f;
        int col = accentFill ? 0xffffffff : (hovered ? WHITE : 0xffb8c4dc);
        if (icon != null) Gfx.icon(g, icon, sx + iconW / 2f, ty, 14, col);
        if (!label.isEmpty()) text(g, label, sx + iconW + gap, ty, col, 10.5f);
        // The Hit carries no spec, so a right-click never resets anything through a button.
        hits.add(new Hit(x, y, w, h, click, null, popup));
    }

    /**
     * Computes timing and layout, then draws the shell, header, sidebar, tabs, the current group's
     * content and finally the picker, rebuilding hits in that order so clicks and Tab see the same
     * stacking.
     */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        long now = System.nanoTime();
        // Measured from the previous drawing pass, so easing speed does not depend on frame rate.
        frameDelta = Math.min(0.1f, (now - frameTime) / 1_000_000_000f);
        frameTime = now;
        // life is the overall opacity. It rises over 0.32 scaled seconds after opening and, while
        // closing, is capped by a 0.16 s fade; once the fade reaches 0 the parent screen is shown
        // and nothing more is drawn.
        float life = anim() ? outCubic(since(opened) / 0.32f) : 1;
        if (closing) {
            float fade = anim() ? 1 - outCubic(since(closeStart) / 0.16f) : 0;
            life = Math.min(life, fade);
            if (fade <= 0) {
                field_22787.method_1507(parent);
                return;
            }
        }
        // fit the panel to the window, then apply the user's scale
        float fit = Math.max(0.2f, Math.min((field_22789 - 16) / (float) W, (field_22790 - 16) / (float) H)) * Settings.f("menuScale");
        // scale adds the opening pop, or shrinks with life while closing; freeX and freeY use fit
        // instead, so the drag range does not change during the pop.
        scale = fit * (anim() ? 0.955f + 0.045f * (closing ? life : outBack(since(opened) / 0.4f)) : 1);
        // The free space is the distance from the centered panel to the window edge, minus a
        // 6-pixel margin; in the example above freeX = (1920 - 1759.6) / 2 - 6, about 74, and
        // freeY about 2.
        freeX = Math.max(0, (field_22789 - W * fit) / 2 - 6);
        freeY = Math.max(0, (field_22790 - H * fit) / 2 - 6);
        // panelX and panelY are fractions of that free space. They are eased at rate 40 while
        // dragging, so the panel follows the pointer closely, and at rate 14 otherwise.
        float moveX = ease("panelX", Settings.f("panelX"), panelDrag ? 40 : 14);
        float moveY = ease("panelY", Settings.f("panelY"), panelDrag ? 40 : 14);
        ox = (field_22789 - W * scale) / 2 + moveX * freeX;
        oy = (field_22790 - H * scale) / 2 + moveY * freeY;
        // Recomputed with this pass's ox, oy and scale, so hover effects match what is drawn now.
        mx = (mouseX - ox) / scale;
        my = (mouseY - oy) / scale;
        // The dim overlay alpha follows life, up to 0x90.
        if (Settings.on("dimBackground")) g.method_25294(0, 0, field_22789, field_22790, (int) (0x90 * life) << 24 | 0x010306);
        Gfx.set(ox, oy, scale);
        Gfx.alpha = life;
        // Drawing from here on is in panel units; the matching pop is at the end of the pass, and
        // the closing return above happens before this push.
        g.method_51448().method_22903();
        g.method_51448().method_46416(ox, oy, 0);
        g.method_51448().method_22905(scale, scale, 1);
        // hits is rebuilt from empty here; its order from now on is the stacking order for clicks
        // and the order Tab walks.
        hits.clear();
        // window shell
        final int alph = (int) (Settings.get("uiOpacity") * 255);
        Gfx.shadow(g, 0, 0, W, H, 18, 4, 3, 22);
        Gfx.round(g, 0, 0, W, H, 18, Settings.lerpColor(BORDER, accent(), 0.22f)); // hairline edge
        Gfx.round(g, 1, 1, W - 2, H - 2, 17, alph << 24 | BG); // glass
        // The animated background is clipped 20 units inside the panel edges.
        g.method_44379(20, 20, W - 20, H - 20); // clip the background to the panel
        Background.renderPanel(g, W, H, opened, accent());
        g.method_44380();
        // traveling highlight along the top edge
        float hl = 210 + 420 * (0.5f + 0.5f * (float) Math.sin((System.nanoTime() % 20_000_000_000L) / 1e9f * 0.6));
        Gfx.round(g, hl - 120, 1, 240, 2, 1, (0x70 << 24) | (accent() & 0xffffff));
        Gfx.round(g, hl - 50, 1, 100, 2, 1, (0xb0 << 24) | (Settings.lerpColor(accent(), 0xffffffff, 0.4f) & 0xffffff));
        renderSidebar(g);

        // grip is the left x of a 3 by 2 dot grid hinting at the draggable header; it blends
        // toward the accent while the pointer is in the header or the panel is being dragged.
        float grip = 424;
        // heading, close button, drag grip and search box
        text(g, section.equals("Visuals") ? "Make the world yours." : section.equals("Misc") ? "A mood for every world." : "Your studio, your controls.", CX, 32, WHITE, 18);
        text(g, "AURORA  /  " + section.toUpperCase(Locale.ROOT), CX, 53, MUTED, 9.5f);
        button(g, "Done", "check", 764, 20, 74, 30, true, this::method_25419, false);
        float hov = ease("handle", (inHeader(mx, my) || panelDrag) ? 1 : 0);
        for (int c = 0; c < 3; c++)
            for (int rr = 0; rr < 2; rr++)
                Gfx.circle(g, grip + c * 6, 7 + rr * 5, 1.3f, Settings.lerpColor(0xff2a3550, accent(), hov));
        // Search box at x 544, 208 wide; while it is focused, the caret blinks every 500 ms.
        float sx = 544, sw = 208;
        float searchHover = ease("search", searchFocus ? 1 : (over(sx, 20, sw, 30) && picking == null ? 0.5f : 0));
        Gfx.round(g, sx, 20, sw, 30, 9, Settings.lerpColor(FIELD, accent(), searchFocus ? 0.9f : 0));
        Gfx.round(g, sx + 1.5f, 21.5f, sw - 3, 27, 8, Settings.lerpColor(FIELD, FIELD_HOVER, searchHover));
        Gfx.icon(g, "search", sx + 16, 35, 13, searchFocus ? accent() : MUTED);
        if (search.isEmpty() && !searchFocus)
            text(g, "Search settings", sx + 30, 35, DIM, 10.5f);
        else
            text(g, fit(search, sw - 60, 10.5f) + (searchFocus && (System.currentTimeMillis() / 500) % 2 == 0 ? "|" : ""), sx + 30, 35, WHITE, 10.5f);
        // Clicking the box only sets searchFocus; the clear button's Hit is added after it, so it
        // wins in the 28-unit strip at the right end.
        hits.add(new Hit(sx, 20, sw, 30, () -> searchFocus = true, null, false));
        if (!search.isEmpty()) {
            Gfx.icon(g, "close", sx + sw - 16, 35, 10, MUTED);
            hits.add(new Hit(sx + sw - 28, 20, 28, 30, () -> {
                search = "";
                // Clearing also resets scroll and replays the list entrance.
                groupChanged = System.nanoTime();
                scroll = 0;
            }, null, false));
        }
        renderTabs(g);
        // section heading (icon badge + name + description)
        float enter = anim() ? outCubic(since(groupChanged) / 0.25f) : 1;
        boolean searching = !search.isEmpty();
        Gfx.round(g, CX, 114, 28, 28, 8, accentSoft());
        Gfx.icon(g, searching ? "search" : ICON.getOrDefault(group, "dot"), CX + 14, 128, 16, accent());
        text(g, searching ? "Results for \"" + search + "\"" : group, CX + 38 + (1 - enter) * 6, 124, WHITE, 15);
        text(g, searching ? "Matching settings from every category" : group.equals("Keybinds") ? "Select a binding, then press a key. Escape cancels, Delete clears." : group.equals("Config") ? "Save profiles, share settings and manage your config files." : group.equals("Presets") ? "Curated starting points. Applying a preset replaces visual settings." : "Live controls  \u00b7  Scroll to explore  \u00b7  Right-click a control to reset", CX + 38, 142, MUTED, 9.5f);
        // The clip covers the list area. Hits recorded between listFrom and listTo may still reach
        // past it, so clicks check those against TOP..BOTTOM.
        g.method_44379(206, TOP, 838, BOTTOM);
        listFrom = hits.size();
        if (!searching && group.equals("Presets")) renderPresets(g);
        else if (!searching && group.equals("Config")) renderConfig(g);
        else if (!searching && group.equals("Keybinds")) renderKeys(g);
        else {
            final String query = search.toLowerCase(Locale.ROOT);
            // With a query, specs from every group except Settings.HIDDEN match when the
            // lowercased label, help or group contains it; without one, only the current group's
            // specs are listed, in SPECS order.
            List<Settings.Spec> entries = Settings.SPECS.stream().filter(s -> searching ? (!s.group().equals(Settings.HIDDEN) && (s.label().toLowerCase(Locale.ROOT).contains(query) || s.help().toLowerCase(Locale.ROOT).contains(query) || s.group().toLowerCase(Locale.ROOT).contains(query))) : s.group().equals(group)).toList();
            if (entries.isEmpty()) {
                Gfx.icon(g, "search", CX + CW / 2f, 232, 28, DIM);
                center(g, "No settings match \"" + search + "\"", CX + CW / 2f, 264, MUTED, 11);
            }
            // Ten entries give 660 units of content against 294 visible, so scroll stays in
            // 0..366; with fewer rows than fit it is pinned at 0.
            scroll = Math.max(0, Math.min(scroll, Math.max(0, entries.size() * ROW - (BOTTOM - TOP))));
            // Rows are placed at the eased sc rather than scroll, so wheel steps glide; the key
            // includes the group, so each group keeps its own motion.
            float sc = ease("scroll:" + group, scroll, 18);
            for (int i = 0; i < entries.size(); i++) {
                // Staggered entrance: row i starts i * 0.07 of the 0.3 s run later, about 0.021
                // scaled seconds per row, and slides in from 14 units to the right.
                float a = anim() ? outCubic(since(groupChanged) / 0.3f - i * 0.07f) : 1;
                Gfx.alpha = life * a;
                row(g, entries.get(i), CX + (1 - a) * 14, TOP + i * ROW - sc, CW - 12, searching);
            }
            Gfx.alpha = life;
            // scroll bar
            if (entries.size() * ROW > BOTTOM - TOP) {
                // Thumb height is view squared over total, with an 18 floor; with total 660 it is
                // about 131, and at sc 366 its top is 163 below TOP, so it ends at BOTTOM.
                float total = entries.size() * ROW, view = BOTTOM - TOP, barH = Math.max(18, view * (view / total));
                Gfx.round(g, 829, TOP, 3, view, 1.5f, 0xff0e1628);
                Gfx.round(g, 829, TOP + sc * (view / total), 3, barH, 1.5f, accent());
            }
        }
        g.method_44380();
        // listTo closes the range of list hits; hits added later, such as the picker's, are not
        // clipped.
        listTo = hits.size();
        // status bar
        Gfx.alpha = life;
        Gfx.round(g, CX, 478, CW, 1, 0.5f, BORDER);
        Gfx.circle(g, CX + 4, 493, 3, accent());
        // note holds the message from the last action, trimmed to leave room for the labels on the
        // right.
        text(g, fit(note, CW - 150, 9.5f), CX + 14, 493, MUTED, 9.5f);
        text(g, "Drag the top bar to move", CX + 418, 493, DIM, 9);
        Gfx.circle(g, CX + CW - 38, 493, 3, GOOD);
        text(g, "LOCAL", CX + CW - 30, 493, GOOD, 9.5f);
        // keyboard focus ring on the control that keyboard navigation is on
        if (keyboardFocus && focus >= 0 && focus < hits.size() && picking == null) {
            Hit ring = hits.get(focus);
            int glow = 42 + (int) ((0.5f + 0.5f * (float) Math.sin(System.nanoTime() / 220_000_000.0)) * 24);
            Gfx.round(g, ring.x - 3, ring.y - 3, ring.w + 6, ring.h + 6, 11, (glow << 24) | (accent() & 0xffffff));
        }
        // color picker popup drawn over everything
        if (picking != null) renderPicker(g);
        g.method_51448().method_22909();
        Gfx.reset();
    }

    // --- Navigation sidebar: branding, sections, status and profile ---
    private void renderSidebar(class_332 g) {
        Gfx.round(g, 10, 10, 182, H - 20, 13, SIDEBAR);
        // brand
        Gfx.round(g, 24, 22, 36, 36, 11, accent());
        Gfx.round(g, 25, 23, 34, 34, 10, Settings.lerpColor(0xff061020, accent(), 0.35f));
        Gfx.icon(g, "logo", 42, 40, 22, 0xffffffff);
        text(g, "AURORA", 70, 33, WHITE, 14);
        text(g, "VISUAL STUDIO", 70, 49, MUTED, 8.5f);
        // nav
        text(g, "WORKSPACE", 26, 88, DIM, 8.5f);
        String[] modules = {"Visuals", "Misc", "Settings"};
        // The selection plate eases to 102 + 40 times the index of the current section, sliding
        // between the three rows.
        float selY = ease("sideSel", 102 + Arrays.asList(modules).indexOf(section) * 40, 18);
        Gfx.round(g, 20, selY, 162, 34, 10, 0xff12203a);
        Gfx.round(g, 20, selY + 9, 3, 16, 1.5f, accent());
        for (int i = 0; i < 3; i++) {
            String m = modules[i];
            float sy = 102 + i * 40;
            boolean active = section.equals(m);
            boolean hover = !active && over(20, sy, 162, 34) && picking == null;
            float h = ease("side" + m, hover ? 1 : 0);
            if (h > 0.01f) Gfx.round(g, 20, sy, 162, 34, 10, ((int) (h * 0x60) << 24) | 0x12203a);
            int col = active ? accent() : Settings.lerpColor(MUTED, WHITE, h);
            Gfx.icon(g, ICON.get(m), 40 + h * 2, sy + 17, 16, col);
            text(g, m, 58 + h * 2, sy + 17, active ? WHITE : Settings.lerpColor(MUTED, WHITE, h));
            hits.add(new Hit(20, sy, 162, 34, () -> {
                if (!section.equals(m)) {
                    section = m;
                    // Switching section selects its first group (Vibrance, Presets or Keybinds)
                    // and resets both scrolls, focus and the entrance timer.
                    group = m.equals("Visuals") ? "Vibrance" : m.equals("Misc") ? "Presets" : "Keybinds";
                    scroll = 0;
                    tabScroll = 0;
                    focus = -1;
                    groupChanged = System.nanoTime();
                }
            }, null, false));
        }
        // render status
        Gfx.round(g, 26, 236, 150, 1, 0.5f, BORDER);
        text(g, "RENDER STATUS", 26, 252, DIM, 8.5f);
        boolean live = Settings.on("enabled");
        float pulse = (float) (0.5 + 0.5 * Math.sin(System.nanoTime() / 300_000_000.0));
        // The halo grows by up to 2.5 units while its alpha falls from 80 to 0 as pulse rises,
        // pinging around the dot; the color is GOOD when "enabled" is on and WARN otherwise.
        Gfx.circle(g, 31, 272, 3 + pulse * 2.5f, ((int) (80 * (1 - pulse)) << 24) | (live ? GOOD : WARN) & 0xffffff);
        Gfx.circle(g, 31, 272, 3, live ? GOOD : WARN);
        text(g, live ? "Visual engine online" : "Visual engine paused", 42, 272, MUTED, 10);
        // The FPS unit label is placed after the measured width of the number at size 17.
        text(g, String.valueOf(field_22787.method_47599()), 26, 296, WHITE, 17);
        text(g, "FPS", 28 + tw(String.valueOf(field_22787.method_47599()), 17), 298, MUTED, 9);
        text(g, Debris.count() + " particles  \u00b7  " + Debris.trailCount() + " trail", 26, 316, MUTED, 9);
        // Toggles the "enabled" setting; the label follows its current state.
        button(g, live ? "Pause effects" : "Enable effects", "power", 22, 330, 158, 30, false, () -> Settings.toggle("enabled"), false);
        // profile card
        Gfx.round(g, 20, H - 136, 162, 116, 12, 0xff0b111e);
        Gfx.round(g, 32, H - 124, 36, 36, 9, accent());
        // When field_1724 is set, it is drawn through class_7532 inside its own matrix push and
        // pop; otherwise a placeholder icon fills the slot.
        if (field_22787.field_1724 != null) {
            g.method_51448().method_22903();
            class_7532.method_52722(g, field_22787.field_1724.method_52814(), 34, H - 122, 32);
            g.method_51448().method_22909();
        } else {
            Gfx.round(g, 34, H - 122, 32, 32, 8, 0xff13213c);
            Gfx.icon(g, "player", 50, H - 106, 18, MUTED);
        }
        // The name comes from field_1724 when present, otherwise from method_1548; field_1687
        // being null selects the "Main menu" state below.
        String player = field_22787.field_1724 == null ? field_22787.method_1548().method_1676() : field_22787.field_1724.method_5477().getString();
        text(g, fit(player, 100), 78, H - 113, WHITE);
        Gfx.circle(g, 81, H - 97, 2.5f, field_22787.field_1687 == null ? WARN : GOOD);
        text(g, field_22787.field_1687 == null ? "Main menu" : "In world", 88, H - 97, field_22787.field_1687 == null ? WARN : GOOD, 9);
        Gfx.round(g, 32, H - 74, 138, 1, 0.5f, BORDER);
        text(g, "PLAYER PROFILE", 32, H - 58, DIM, 8.5f);
        text(g, "1.21.11  \u00b7  Fabric", 32, H - 41, MUTED, 9);
    }

    // --- Animated group tabs above the module content ---
    private void renderTabs(class_332 g) {
        // Each tab is its text width plus 40, with 4 units between tabs, laid out left to right
        // inside a 586-wide viewport.
        final int y = 74, h = 30, viewport = CW - 34;
        String[] tabs = section.equals("Visuals") ? VISUALS : section.equals("Misc") ? new String[]{"Presets", "General"} : new String[]{"Keybinds", "Interface", "Config"};
        float[] widths = new float[tabs.length], positions = new float[tabs.length];
        float total = 0;
        for (int i = 0; i < tabs.length; i++) {
            widths[i] = tw(tabs[i], 10.5f) + 40;
            positions[i] = total;
            total += widths[i] + 4;
        }
        // Clamped to 0..total - viewport; for example, a strip 900 wide can scroll up to 314.
        tabScroll = Math.max(0, Math.min(tabScroll, Math.max(0, total - viewport)));
        float ts = ease("tabScroll", tabScroll, 18);
        g.method_44379(CX - 4, y - 4, CX + viewport, y + h + 6);
        int active = Arrays.asList(tabs).indexOf(group);
        if (active >= 0) {
            // The keys include the section, so each section's plate keeps its own eased position
            // and width; active is -1 when group is not a tab here, and then no plate is drawn.
            float tx = ease("tabX:" + section, positions[active], 18), tabWidth = ease("tabW:" + section, widths[active], 18);
            Gfx.round(g, CX + tx - ts, y, tabWidth, h, 9, 0xff12203a);
            Gfx.round(g, CX + tx - ts + tabWidth / 2 - 10, y + h - 3, 20, 3, 1.5f, accent());
        }
        for (int i = 0; i < tabs.length; i++) {
            String m = tabs[i];
            float tx = CX + positions[i] - ts;
            boolean selected = m.equals(group);
            // Hover also requires mx inside the viewport, so tabs scrolled under the edge fades do
            // not highlight.
            boolean hover = !selected && over(tx, y, widths[i], h) && picking == null && mx >= CX - 4 && mx < CX + viewport;
            float hh = ease("tab:" + m, hover ? 1 : 0);
            if (hh > 0.01f) Gfx.round(g, tx, y, widths[i], h, 9, (int) (hh * 0x70) << 24 | 0x12203a);
            int col = selected ? WHITE : Settings.lerpColor(MUTED, WHITE, hh);
            Gfx.icon(g, ICON.getOrDefault(m, "dot"), tx + 17, y + h / 2f, 14, selected ? accent() : col);
            text(g, m, tx + 30, y + h / 2f, col, 10.5f);
            // Tab hits are not clipped here; the click handler rejects hits at y 74 wider than 30
            // when the pointer is outside the viewport.
            hits.add(new Hit(tx, y, widths[i], h, () -> {
                if (!group.equals(m)) {
                    group = m;
                    scroll = 0;
                    focus = -1;
                    groupChanged = System.nanoTime();
                }
            }, null, false));
        }
        g.method_44380();
        // Each edge fade is drawn only when some content is hidden on that side.
        if (ts > 1) Gfx.fade(g, CX - 4, y - 2, 24, h + 4, 0xff05070c, true);
        if (total - ts > viewport + 1) Gfx.fade(g, CX + viewport - 24, y - 2, 24, h + 4, 0xff05070c, false);
        if (total > viewport) {
            final float tabsWidth = total;
            // The arrow steps 200 units right until it is within 1 unit of the end, then turns
            // into a left arrow that jumps back to 0; tabsWidth copies total so the lambda can
            // capture it.
            boolean atEnd = tabScroll + 1 >= total - viewport;
            button(g, "", atEnd ? "left" : "right", CX + viewport + 4, y, 28, h, false, () -> tabScroll = atEnd ? 0 : Math.min(tabsWidth - viewport, tabScroll + 200), false);
        }
    }

    /**
     * Draws one 58-high card and its control, and returns early when the card lies entirely
     * outside TOP..BOTTOM, so off-screen rows add no hits. The control is chosen in order: color,
     * toggle, choice box, then slider.
     */
    private void row(class_332 g, Settings.Spec spec, float x, float y, float w, boolean searching) {
        if (y + 58 < TOP || y >= BOTTOM) return;
        // Hover is tested only against the visible part of the card, so a portion hidden by the
        // clip does not react.
        boolean hover = picking == null && mx >= x && mx < x + w && my >= Math.max(y, TOP) && my < Math.min(y + 58, BOTTOM);
        float h = ease("row" + spec.id(), hover ? 1 : 0);
        Gfx.round(g, x, y, w, 58, 12, Settings.lerpColor(CARD, CARD_HOVER, h));
        // The accent bar grows from the card's middle: 26 * h high, centered on y + 29.
        if (h > 0.01f) Gfx.round(g, x, y + 29 - 13 * h, 3, 26 * h, 1.5f, accent()); // left accent on hover
        text(g, spec.label(), x + 16, y + 21, WHITE);
        text(g, fit(spec.help(), 350, 9.5f), x + 16, y + 39, MUTED, 9.5f);
        if (searching) { // show which category this setting belongs to
            // The category chip sits 24 units after the label; clicking it jumps to the spec's
            // group and leaves search.
            float chipX = x + 24 + tw(spec.label()), chipW = tw(spec.group(), 8.5f) + 26;
            Gfx.round(g, chipX, y + 13, chipW, 16, 8, accentSoft());
            Gfx.icon(g, ICON.getOrDefault(spec.group(), "dot"), chipX + 10, y + 21, 9, accent());
            text(g, spec.group(), chipX + 18, y + 21, accent(), 8.5f);
            hits.add(new Hit(chipX, y + 13, chipW, 16, () -> {
                group = spec.group();
                // The section follows from the group: VISUALS members go to Visuals, General to
                // Misc, any other group to Settings.
                section = Arrays.asList(VISUALS).contains(group) ? "Visuals" : group.equals("General") ? "Misc" : "Settings";
                search = "";
                searchFocus = false;
                scroll = 0;
                groupChanged = System.nanoTime();
            }, null, false));
        }
        double value = Settings.get(spec.id());
        // ctl is the left edge of the 200-wide control column, 218 units from the card's right
        // edge.
        float ctl = x + w - 218;
        // colour setting: opens the picker
        if (Settings.isColor(spec)) {
            // The color comes from the spec's prefix and is shown as six hex digits, without
            // alpha. The whole card opens the picker, and a right-click on it resets the three
            // color components.
            int col = Settings.color(Settings.prefix(spec));
            String hex = String.format(Locale.ROOT, "#%06X", col & 0xffffff);
            float bx = ctl + 48, bw = 154;
            boolean hv = over(bx, y + 14, bw, 30) && picking == null;
            float fh = ease("cf" + spec.id(), hv ? 1 : 0);
            Gfx.round(g, bx, y + 14, bw, 30, 9, Settings.lerpColor(FIELD, FIELD_HOVER, fh));
            Gfx.round(g, bx + 5, y + 19, 34, 20, 6, 0xff2a3550);
            Gfx.round(g, bx + 6, y + 20, 32, 18, 5, col);
            text(g, hex, bx + 48, y + 29, WHITE, 10.5f);
            Gfx.icon(g, "edit", bx + bw - 16, y + 29, 13, Settings.lerpColor(MUTED, accent(), fh));
            hits.add(new Hit(x, y, w, 58, () -> openPicker(spec), spec, false));
            return;
        }
        if (spec.choices() != null) {
            if (spec.toggle()) {
                // Toggle: animated pill switch.
                boolean on = value > 0.5;
                // tt moves the knob from px + 11 to px + 33, and the check mark fades in over the
                // second half of the motion.
                float tt = ease(spec.id(), on ? 1 : 0);
                float px = x + w - 62, py = y + 18;
                Gfx.round(g, px, py, 44, 22, 11, Settings.lerpColor(0xff1a2438, accent(), tt));
                float kx = px + 11 + tt * 22;
                Gfx.circle(g, kx, py + 11, 8.5f, 0x30000000);
                Gfx.circle(g, kx, py + 11, 8, Settings.lerpColor(0xff8391ad, 0xffffffff, tt));
                if (tt > 0.5f) Gfx.icon(g, "check", kx, py + 11, 9, ((int) ((tt - 0.5f) * 2 * 255) << 24) | accent() & 0xffffff);
            } else {
                // Choice box: arrows step through the options.
                float cbw = 200;
                // The left 50 units of the box step back and the rest step forward; the click
                // handler tests the same split using mx at click time.
                boolean hoverCombo = over(ctl, y + 14, cbw, 30) && picking == null;
                Gfx.round(g, ctl, y + 14, cbw, 30, 9, Settings.lerpColor(FIELD, FIELD_HOVER, ease("ch" + spec.id(), hoverCombo ? 1 : 0)));
                int leftCol = hoverCombo && mx < ctl + 50 ? WHITE : MUTED;
                int rightCol = hoverCombo && mx >= ctl + 50 ? WHITE : MUTED;
                Gfx.icon(g, "left", ctl + 15, y + 27, 12, leftCol);
                Gfx.icon(g, "right", ctl + cbw - 15, y + 27, 12, rightCol);
                // The click handler sets the offset to -10 or 10, and easing it to 0 at rate 20
                // slides the new option in from the side of the arrow pressed.
                text(g, fit(spec.display(value), cbw - 60, 10.5f), ctl + cbw / 2f + ease("chs" + spec.id(), 0, 20), y + 27, WHITE, 10.5f); // slide on change
                // step indicator dots
                int n = spec.choices().length;
                // Dot spacing is 7 for up to 15 choices and then shrinks to keep the row about 110
                // wide (20 choices give 5.5); the current dot is 5 wide instead of 2.
                float dotGap = Math.min(7, 110f / n);
                for (int i = 0; i < n; i++) {
                    boolean current = i == (int) value;
                    Gfx.round(g, ctl + cbw / 2f - (n - 1) * dotGap / 2 + i * dotGap - (current ? 2.5f : 1), y + 37, current ? 5 : 2, 2, 1, current ? accent() : 0xff2a3550);
                }
                hits.add(new Hit(x, y, w, 58, () -> {
                    boolean back = mx >= ctl && mx < ctl + 50;
                    // floorMod wraps: with 3 choices, stepping back from 0 gives 2 and forward
                    // from 2 gives 0. value is the one read when this pass drew the row.
                    Settings.set(spec, Math.floorMod((int) value + (back ? -1 : 1), spec.choices().length));
                    motion.put("chs" + spec.id(), back ? -10f : 10f);
                    Settings.save();
                }, spec, false));
            }
            // Toggles get a whole-card hit that flips between 0 and 1 using the value read when
            // the row was drawn.
            if (spec.toggle())
                hits.add(new Hit(x, y, w, 58, () -> {
                    Settings.set(spec, value > 0.5 ? 0.0 : 1.0);
                    Settings.save();
                }, spec, false));
            return;
        }

        // Slider: value badge, track and draggable knob.
        String valueText = spec.display(value);
        float vw = tw(valueText, 10) + 18;
        Gfx.round(g, x + w - 18 - vw, y + 10, vw, 20, 7, FIELD);
        center(g, valueText, x + w - 18 - vw / 2, y + 20, accent(), 10);
        // --- Track ---
        float fraction = (float) ((value - spec.min()) / (spec.max() - spec.min()));
        float animFrac = ease(spec.id(), fraction, 20);
        float ty = y + 42, trackW = 200;
        Gfx.round(g, ctl, ty - 2.5f, trackW, 5, 2.5f, 0xff1a2438);
        // The fill is at least 5 wide, so its rounded end stays round near zero.
        if (animFrac > 0) Gfx.round(g, ctl, ty - 2.5f, Math.max(5, trackW * animFrac), 5, 2.5f, accent());
        // engaged enlarges the knob and adds a halo while this spec is being dragged or the
        // pointer is near its track.
        boolean engaged = dragging == spec || (over(ctl - 6, y + 28, trackW + 12, 26) && picking == null);
        float knob = ease("knob" + spec.id(), engaged ? 8 : 6.5f, 20);
        if (engaged) Gfx.circle(g, ctl + trackW * animFrac, ty, knob + 5, 0x30000000 | accent() & 0xffffff);
        Gfx.circle(g, ctl + trackW * animFrac, ty, knob + 1.5f, accent());
        Gfx.circle(g, ctl + trackW * animFrac, ty, knob, 0xffffffff);
        // The hit reaches 8 units past each end of the track, so the ends are easy to grab.
        // Clicking stores the track geometry, then calls drag so the value jumps straight to the
        // pointer.
        hits.add(new Hit(ctl - 8, y + 6, trackW + 16, 46, () -> {
            dragging = spec;
            dragX = ctl;
            dragWidth = trackW;
            drag(mx);
        }, spec, false));
    }

    /**
     * The arrays are parallel, and the index i drawn here is what Apply passes to Settings.preset.
     */
    private void renderPresets(class_332 g) {
        String[] names = {"Clean slate", "Daydream", "Blue hour", "Performance", "Galaxy"};
        String[] icons = {"reset", "ambience", "sky", "power", "visuals"};
        String[] descriptions = {"Subtle vibrance. Natural light. A fresh foundation.", "Warm color, blue skies and softly glowing fireflies.", "Twilight skies, cool fog, stardust with rainbow trails.", "All post effects and particles off. Vanilla rendering.", "Vortex of rainbow wisps with long trails and a player trail."};
        // Five cards are 330 units of content, so scroll is limited to 36.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, names.length * ROW - (BOTTOM - TOP))));
        for (int i = 0; i < names.length; i++) {
            final int preset = i;
            float enter = anim() ? outCubic(since(groupChanged) / 0.3f - i * 0.07f) : 1;
            // Each card scales Gfx.alpha by its entrance and divides it back afterwards, so the
            // next card starts from the same base.
            Gfx.alpha *= enter;
            float x = CX + (1 - enter) * 14, y = TOP + i * ROW - scroll;
            boolean hover = over(x, y, CW - 12, 58) && picking == null;
            Gfx.round(g, x, y, CW - 12, 58, 12, Settings.lerpColor(CARD, CARD_HOVER, ease("pr" + i, hover ? 1 : 0)));
            Gfx.round(g, x + 14, y + 13, 32, 32, 9, accentSoft());
            Gfx.icon(g, icons[i], x + 30, y + 29, 16, accent());
            text(g, names[i], x + 58, y + 21, WHITE);
            text(g, descriptions[i], x + 58, y + 39, MUTED, 9.5f);
            button(g, "Apply", null, x + CW - 104, y + 14, 80, 30, false, () -> {
                Settings.preset(preset);
                note = "Applied " + names[preset] + ". Customize any category to make it yours.";
            }, false);
            Gfx.alpha /= Math.max(0.001f, enter);
        }
    }

    /**
     * Shared body for the config rows, with hover eased per id; the caller adds the buttons on the
     * right.
     */
    private void card(class_332 g, float x, float y, String icon, String name, String description, int id) {
        boolean hover = over(x, y, CW - 12, 58) && picking == null;
        Gfx.round(g, x, y, CW - 12, 58, 12, Settings.lerpColor(CARD, CARD_HOVER, ease("cfg" + id, hover ? 1 : 0)));
        Gfx.round(g, x + 14, y + 13, 32, 32, 9, accentSoft());
        Gfx.icon(g, icon, x + 30, y + 29, 16, accent());
        text(g, name, x + 58, y + 21, WHITE);
        text(g, fit(description, CW - 320, 9.5f), x + 58, y + 39, MUTED, 9.5f);
    }

    /**
     * Rows in order: account, four profile slots, share, config folder and reset. id is both the
     * row index for position and the stagger step, so each row enters 0.06 of the run after the
     * previous one.
     */
    private void renderConfig(class_332 g) {
        int id = 0;
        float baseY = TOP - scroll;
        float enter = anim() ? outCubic(since(groupChanged) / 0.3f - id * 0.06f) : 1;
        // Each row saves Gfx.alpha, scales it by its entrance and restores it after its buttons,
        // so the fades do not compound from row to row.
        float keep = Gfx.alpha;
        Gfx.alpha *= enter;
        float x = CX + (1 - enter) * 14, y = baseY + id * ROW;
        card(g, x, y, "lock", "Local account", "Signed in as " + Auth.username() + ". This account only exists on this computer.", id);
        button(g, "Sign out", "power", x + CW - 12 - 16 - 100, y + 14, 100, 30, false, () -> {
            Auth.signOut();
            note = "Signed out.";
            // Signing out also closes the screen.
            method_25419();
        }, false);
        Gfx.alpha = keep;
        id++;
        for (int slot = 1; slot <= 4; slot++) {
            final int index = slot;
            float rowIn = anim() ? outCubic(since(groupChanged) / 0.3f - id * 0.06f) : 1;
            float rowAlpha = Gfx.alpha;
            Gfx.alpha *= rowIn;
            float rowX = CX + (1 - rowIn) * 14, rowY = baseY + id * ROW;
            // profileInfo returns null for an empty slot, which hides the Delete and Load buttons.
            String when = Settings.profileInfo(slot);
            card(g, rowX, rowY, "presets", "Profile " + slot, when == null ? "Empty slot" : "Saved " + when, id);
            // Buttons are laid right to left from 16 units inside the card's right edge: Delete
            // (30 wide) when the slot is saved, then Save (78), then Load (78).
            float bx = rowX + CW - 12 - 16;
            if (when != null) {
                bx -= 34;
                button(g, "", "close", bx, rowY + 14, 30, 30, false, () -> {
                    Settings.deleteProfile(index);
                    note = "Deleted profile " + index + ".";
                }, false);
                bx -= 6;
            }
            bx -= 78;
            button(g, "Save", "check", bx, rowY + 14, 78, 30, false, () -> {
                Settings.saveProfile(index);
                note = "Saved current settings to profile " + index + ".";
            }, false);
            if (when != null) {
                bx -= 84;
                button(g, "Load", "reset", bx, rowY + 14, 78, 30, true, () -> {
                    // The boolean from loadProfile chooses between the success and failure
                    // messages.
                    note = Settings.loadProfile(index) ? "Loaded profile " + index + "." : "Profile " + index + " could not be read.";
                }, false);
            }
            Gfx.alpha = rowAlpha;
            id++;
        }
        float shareIn = anim() ? outCubic(since(groupChanged) / 0.3f - id * 0.06f) : 1;
        float shareAlpha = Gfx.alpha;
        Gfx.alpha *= shareIn;
        float sx = CX + (1 - shareIn) * 14, sy = baseY + id * ROW;
        card(g, sx, sy, "edit", "Share settings", "Copy all settings as text, or paste settings from a friend.", id);
        button(g, "Paste", "presets", sx + CW - 12 - 16 - 90, sy + 14, 90, 30, false, () -> {
            // fromJson returns how many settings it imported, and 0 is reported as a clipboard
            // without Aurora settings.
            int imported = Settings.fromJson(field_22787.field_1774.method_1460());
            note = imported > 0 ? "Imported " + imported + " settings from the clipboard." : "Clipboard does not contain Aurora settings.";
        }, false);
        button(g, "Copy", "check", sx + CW - 12 - 16 - 186, sy + 14, 90, 30, false, () -> {
            field_22787.field_1774.method_1455(Settings.toJson());
            note = "Copied all settings to the clipboard.";
        }, false);
        Gfx.alpha = shareAlpha;
        id++;
        float folderIn = anim() ? outCubic(since(groupChanged) / 0.3f - id * 0.06f) : 1;
        float folderAlpha = Gfx.alpha;
        Gfx.alpha *= folderIn;
        float folderX = CX + (1 - folderIn) * 14, folderY = baseY + id * ROW;
        card(g, folderX, folderY, "interface", "Config folder", "Open the folder with aurora-studio.json and your profiles.", id);
        button(g, "Open folder", "right", folderX + CW - 12 - 16 - 130, folderY + 14, 130, 30, false, () -> {
            try {
                // A failure to create the directory is ignored, and the folder is handed to
                // class_156.method_668().method_60932 either way.
                Files.createDirectories(Settings.profilePath(1).getParent());
            } catch (Exception ignored) {
            }
            class_156.method_668().method_60932(Settings.configDir());
        }, false);
        Gfx.alpha = folderAlpha;
        id++;
        float resetIn = anim() ? outCubic(since(groupChanged) / 0.3f - id * 0.06f) : 1;
        float resetAlpha = Gfx.alpha;
        Gfx.alpha *= resetIn;
        float resetX = CX + (1 - resetIn) * 14, resetY = baseY + id * ROW;
        // confirming stays true for 3000 ms after the first click; during that time the button
        // widens to 190 and is drawn accent-filled.
        boolean confirming = System.currentTimeMillis() - resetArmed < 3000;
        card(g, resetX, resetY, "reset", "Reset everything", "Restore every Aurora setting to its default. Profiles are kept.", id);
        button(g, confirming ? "Click again to confirm" : "Reset all", "reset", resetX + CW - 12 - 16 - (confirming ? 190 : 110), resetY + 14, confirming ? 190 : 110, 30, confirming, () -> {
            // The time is checked again when clicked, because the label was decided earlier; a
            // click after the window has passed only re-arms it.
            if (System.currentTimeMillis() - resetArmed < 3000) {
                Settings.resetAll();
                resetArmed = 0;
                note = "All settings were reset to defaults.";
            } else resetArmed = System.currentTimeMillis();
        }, false);
        Gfx.alpha = resetAlpha;
        id++;
        // Eight rows make 528 units of content, so scroll is limited to 234; this clamp runs after
        // the rows are drawn.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, id * ROW - (BOTTOM - TOP))));
    }

    /**
     * names and icons are parallel to Aurora.KEYS by index; the scroll clamp adds 30 units for the
     * footer line.
     */
    private void renderKeys(class_332 g) {
        String[] names = {"Open visual studio", "Toggle all visuals", "Toggle floating debris", "Toggle player trail"};
        String[] icons = {"visuals", "power", "debris", "player"};
        scroll = Math.max(0, Math.min(scroll, Math.max(0, Aurora.KEYS.length * ROW + 30 - (BOTTOM - TOP))));
        for (int i = 0; i < Aurora.KEYS.length; i++) {
            class_304 key = Aurora.KEYS[i];
            float y = TOP + i * ROW - scroll;
            Gfx.round(g, CX, y, CW - 12, 58, 12, CARD);
            Gfx.round(g, CX + 14, y + 13, 32, 32, 9, accentSoft());
            Gfx.icon(g, icons[i], CX + 30, y + 29, 16, accent());
            text(g, names[i], CX + 58, y + 21, WHITE);
            text(g, "Also available in Minecraft > Options > Controls", CX + 58, y + 39, MUTED, 9.5f);
            // Clicking sets capture; the button is then accent-filled and reads "Press a key..."
            // until the key handler consumes the next key.
            button(g, capture == key ? "Press a key..." : key.method_16007().getString(), "keybinds", CX + CW - 200, y + 14, 176, 30, capture == key, () -> capture = key, false);
        }
        text(g, "Bindings are saved in Minecraft's options.txt.", CX + 16, TOP + Aurora.KEYS.length * ROW + 12 - scroll, MUTED, 9.5f);
    }

    /**
     * picking holds the spec's prefix. The picker edits the Hue, Sat and Value settings under that
     * prefix, and also Mix when a Mix spec exists, which enlarges the popup.
     */
    private void openPicker(Settings.Spec any) {
        picking = Settings.prefix(any);
        pickLabel = any.label();
        pickOpened = System.nanoTime();
        hexInput = null;
        hexFocus = false;
        pickDrag = 0;
        pickHasOpacity = Settings.spec(picking + "Mix") != null;
        pickPH = pickHasOpacity ? 378 : PH; // grow if the opacity slider exists
    }

    /**
     * Saves on close, because the wheel, bar, swatch and scroll edits write with Settings.put.
     */
    private void closePicker() {
        picking = null;
        hexFocus = false;
        pickDrag = 0;
        Settings.save();
    }

    /** Center of the color wheel in panel coordinates. */
    private float wcx() {
        return PX + 118;
    }

    private float wcy() {
        return PY + 148;
    }

    private void setHsv(float h, float s, float v) {
        // Hue is normalized into 0..360: -30 becomes 330 and 400 becomes 40.
        Settings.put(picking + "Hue", ((h % 360) + 360) % 360);
        Settings.put(picking + "Sat", s);
        Settings.put(picking + "Value", v);
    }

    private void setRgb(int rgb) {
        // RGBtoHSB returns hue as a fraction of a turn, hence the * 360; 0xFF8800 gives about
        // 0.089, or 32 degrees.
        float[] hsb = Color.RGBtoHSB(rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff, null);
        setHsv(hsb[0] * 360, hsb[1], hsb[2]);
    }

    private void pickWheel(double px, double py) {
        // dy is flipped because screen y grows downward, so hue 90 points straight up. The
        // distance over WR is the saturation, capped at 1 outside the rim, so a point 44 units
        // above the center gives hue 90 and saturation 0.5.
        double dx = px - wcx(), dy = wcy() - py;
        double sat = Math.min(1, Math.sqrt(dx * dx + dy * dy) / WR);
        double hue = Math.toDegrees(Math.atan2(dy, dx));
        Settings.put(picking + "Hue", (hue + 360) % 360);
        Settings.put(picking + "Sat", sat);
        // hexInput is cleared so the hex field shows the new color instead of half-typed text.
        hexInput = null;
    }

    private void pickBar(double px) {
        // Maps the pointer onto the 158-unit span the knob travels, starting at PX + 39; a pointer
        // 79 units in gives 0.5.
        Settings.put(picking + "Value", Math.max(0, Math.min(1, (px - (PX + 39)) / 158)));
        hexInput = null;
    }

    private void renderPicker(class_332 g) {
        // open counts in units of 0.26 scaled seconds; ease drives the fade and pop drives the
        // overshooting size.
        float open = anim() ? since(pickOpened) / 0.26f : 1;
        float ease = outCubic(open), pop = anim() ? outBack(open) : 1;
        // dim the panel behind the picker
        Gfx.round(g, 1, 1, W - 2, H - 2, 17, (int) (0xa8 * ease) << 24 | 0x010205);
        // pop the picker out from its center
        float k = scale * (0.9f + 0.1f * pop);
        // k shrinks the popup to 90% of scale and pops it back. A panel point c lands at ox + c *
        // scale, so drawing at k needs the origin ox + c * (scale - k) to keep the popup's center
        // fixed.
        Gfx.set(ox + (PX + PW / 2) * (scale - k), oy + (PY + pickPH / 2) * (scale - k), k);
        float keep = Gfx.alpha;
        Gfx.alpha = keep * ease;
        Gfx.shadow(g, PX, PY, PW, pickPH, 16, 4, 3, 28);
        Gfx.round(g, PX, PY, PW, pickPH, 16, Settings.lerpColor(BORDER, accent(), 0.35f));
        Gfx.round(g, PX + 1, PY + 1, PW - 2, pickPH - 2, 15, 0xff070b14);
        // This whole-popup hit is added first, so every later popup hit wins over it; its empty
        // action keeps clicks inside the popup from closing the picker.
        hits.add(new Hit(PX, PY, PW, pickPH, () -> {
        }, null, true)); // swallow clicks inside
        float hue = Settings.f(picking + "Hue"), sat = Settings.f(picking + "Sat"), val = Settings.f(picking + "Value");
        int col = Settings.color(picking);
        int rgb = col & 0xffffff; // color without alpha
        Gfx.round(g, PX + 26, PY + 18, 28, 28, 8, accentSoft());
        Gfx.icon(g, "vibrance", PX + 40, PY + 32, 15, accent());
        text(g, pickLabel, PX + 64, PY + 27, WHITE, 14);
        text(g, "Drag the wheel \u00b7 scroll to change brightness", PX + 64, PY + 42, MUTED, 9);
        // color wheel
        float cx = wcx(), cy = wcy();
        Gfx.circle(g, cx, cy, WR + 3, 0xff1a2438);
        Gfx.image(g, WHEEL, cx - WR, cy - WR, WR * 2, WR * 2, 512, 512, -1);
        // Value below 1 darkens the wheel with black at alpha (1 - val) * 255, for example 191 at
        // val 0.25.
        if (val < 1) Gfx.circle(g, cx, cy, WR + 0.5f, ((int) ((1 - val) * 255) << 24) | 0x000000);
        double angle = Math.toRadians(hue);
        // The knob sits at angle hue and radius sat * WR, with the sine subtracted to match the
        // flipped y in pickWheel.
        float kx = cx + (float) Math.cos(angle) * sat * WR, ky = cy - (float) Math.sin(angle) * sat * WR;
        float kk = ease("pk", pickDrag == 1 ? 11 : 9, 20);
        Gfx.circle(g, kx, ky, kk + 1, 0xff000000);
        Gfx.circle(g, kx, ky, kk - 0.5f, 0xffffffff);
        Gfx.circle(g, kx, ky, kk - 2.5f, col);
        // --- Brightness rail. ---
        float bx = PX + 30, w = 176, top = wcy() + WR + 20;
        float brightLen = 18, endRadius = brightLen / 2;
        // full is the current hue and saturation at value 1, the right end of the gradient.
        int full = Settings.hsv(hue, sat, 1);
        Gfx.round(g, bx, top, brightLen, brightLen, endRadius, 0xff000000);
        Gfx.round(g, bx + w - brightLen, top, brightLen, brightLen, endRadius, full);
        Gfx.hGradient(g, bx + brightLen / 2, top, w - brightLen, brightLen, 0xff000000, full);
        // The knob sits at bx + 9 + 158 * val, the same mapping pickBar inverts.
        float px = bx + 9 + (w - 18) * val, kval = ease("pb", pickDrag == 2 ? 11 : 9, 20);
        Gfx.circle(g, px, top + brightLen / 2, kval + 1, 0xff000000);
        Gfx.circle(g, px, top + brightLen / 2, kval - 0.5f, 0xffffffff);
        Gfx.circle(g, px, top + brightLen / 2, kval - 2.5f, col);
        // optional opacity slider
        if (pickHasOpacity) {
            Settings.Spec mixSpec = Settings.spec(picking + "Mix");
            float mix = Settings.f(picking + "Mix");
            float slideY = top + 40;
            text(g, "Opacity", bx, slideY, MUTED, 9.5f);
            String percentText = Math.round(mix * 100) + "%";
            text(g, percentText, bx + w - tw(percentText, 9.5f), slideY, WHITE, 9.5f);
            float trackY = slideY + 18;
            Gfx.round(g, bx, trackY - 2.5f, w, 5, 2.5f, 0xff1a2438);
            if (mix > 0) Gfx.round(g, bx, trackY - 2.5f, Math.max(5, w * mix), 5, 2.5f, accent());
            // The opacity knob reacts only while neither the wheel nor the bar is being dragged.
            // Its hit reuses dragging and drag like a list slider and carries mixSpec, so a
            // right-click resets the opacity.
            boolean engaged = dragging == mixSpec || (over(bx - 6, slideY + 8, w + 12, 26) && pickDrag == 0);
            float oh = ease("opk", engaged ? 8 : 6.5f, 20);
            Gfx.circle(g, bx + w * mix, trackY, oh + 1.5f, accent());
            Gfx.circle(g, bx + w * mix, trackY, oh, 0xffffffff);
            hits.add(new Hit(bx - 6, slideY + 8, w + 12, 26, () -> {
                dragging = mixSpec;
                dragX = bx;
                dragWidth = w;
                drag(mx);
            }, mixSpec, true));
        }
        // --- Right: color preview and code fields. ---
        float ix = PX + 248;
        text(g, "SELECTED COLOR", ix, PY + 70, DIM, 8.5f);
        Gfx.round(g, ix, PY + 80, PW - 248 - 26, 46, 10, 0xff2a3550);
        Gfx.round(g, ix + 1, PY + 81, PW - 248 - 28, 44, 9, col);
        int red = rgb >> 16 & 0xff, green = rgb >> 8 & 0xff, blue = rgb & 0xff;
        float[] hsl = hsl(red, green, blue);
        // HSL shows hue in degrees, and saturation and lightness as whole percents.
        String[][] codes = {{"HEX", String.format(Locale.ROOT, "#%06X", rgb)}, {"RGB", red + ", " + green + ", " + blue}, {"HSL", String.format(Locale.ROOT, "%.0f\u00b0, %.0f%%, %.0f%%", hsl[0], hsl[1] * 100, hsl[2] * 100)}};
        for (int i = 0; i < 3; i++) {
            float ry = PY + 144 + i * 20;
            text(g, codes[i][0], ix, ry, DIM, 9);
            text(g, codes[i][1], ix + 40, ry, WHITE, 10.5f);
        }
        // editable hex field
        String shown = hexInput != null ? hexInput : String.format(Locale.ROOT, "%06X", rgb);
        boolean field = hexFocus;
        float fy = PY + 200;
        Gfx.round(g, ix, fy, PW - 248 - 26, 30, 9, field ? accent() : 0xff1a2438);
        Gfx.round(g, ix + 1.5f, fy + 1.5f, PW - 248 - 29, 27, 8, FIELD);
        text(g, "#", ix + 12, fy + 15, DIM, 11);
        text(g, shown.toUpperCase(Locale.ROOT) + (field && (System.currentTimeMillis() / 500) % 2 == 0 ? "|" : ""), ix + 24, fy + 15, field ? WHITE : MUTED, 11);
        if (!field) Gfx.icon(g, "edit", ix + PW - 248 - 42, fy + 15, 12, DIM);
        // Focusing starts from an empty input; digits then arrive through the key handler.
        hits.add(new Hit(ix, fy, PW - 248 - 26, 30, () -> {
            hexFocus = true;
            hexInput = "";
        }, null, true));
        // swatches
        float sw = (PW - 248 - 26 - 24) / 5f;
        for (int i = 0; i < SWATCHES.length; i++) {
            int swatchColor = SWATCHES[i];
            float swatchX = ix + (i % 5) * (sw + 6), swatchY = PY + 242 + (i / 5) * 26;
            boolean hoverSwatch = over(swatchX, swatchY, sw, 20);
            float hh = ease("sw" + i, hoverSwatch ? 1 : 0);
            Gfx.round(g, swatchX - hh, swatchY - hh, sw + 2 * hh, 20 + 2 * hh, 6 + hh, Settings.lerpColor(0xff2a3550, 0xffffffff, hh));
            Gfx.round(g, swatchX + 1, swatchY + 1, sw - 2, 18, 5, swatchColor);
            hits.add(new Hit(swatchX, swatchY, sw, 20, () -> {
                setRgb(swatchColor);
                hexInput = null;
            }, null, true));
        }
        // action buttons
        float brw = (PW - 248 - 26 - 8) / 2f;
        // Reset restores the initial values of the Hue, Sat and Value specs that exist; Mix is
        // left as it is.
        button(g, "Reset", "reset", ix, PY + pickPH - 50, brw, 30, false, () -> {
            for (String a : new String[]{"Hue", "Sat", "Value"}) {
                Settings.Spec s = Settings.spec(picking + a);
                if (s != null) Settings.set(s, s.initial());
            }
            hexInput = null;
        }, true);
        button(g, "Done", "check", ix + brw + 8, PY + pickPH - 50, brw, 30, true, this::closePicker, true);
        // wheel and brightness bar hit areas
        hits.add(new Hit(cx - WR - 4, cy - WR - 4, WR * 2 + 8, WR * 2 + 8, () -> {
            pickDrag = 1;
            pickWheel(mx, my);
        }, null, true));
        hits.add(new Hit(bx - 4, top - 6, w + 8, brightLen + 12, () -> {
            pickDrag = 2;
            pickBar(mx);
        }, null, true));
        // Restores the transform and alpha so nothing drawn later inherits the popup's pop.
        Gfx.set(ox, oy, scale);
        Gfx.alpha = keep;
    }

    /**
     * Converts RGB to HSL on 0..1 channels: lightness is the midpoint of max and min, and a gray
     * keeps h and s at 0. Pure blue (0, 0, 255) gives hue 4 * 60 = 240, s 1 and l 0.5.
     */
    private static float[] hsl(int r, int g, int b) {
        float fr = r / 255f, fg = g / 255f, fb = b / 255f;
        float mx = Math.max(fr, Math.max(fg, fb)), mn = Math.min(fr, Math.min(fg, fb));
        float l = (mx + mn) / 2, h = 0, s = 0;
        if (mx != mn) {
            float d = mx - mn;
            s = l > 0.5f ? d / (2 - mx - mn) : d / (mx + mn);
            // Adding 6 when green is below blue keeps red-dominant hues positive: (255, 0, 128)
            // gives (0 - 0.502) + 6 = 5.498 sixths, about 330 degrees.
            h = (mx == fr ? (fg - fb) / d + (fg < fb ? 6 : 0) : mx == fg ? (fb - fr) / d + 2 : (fr - fg) / d + 4) * 60;
        }
        return new float[]{h, s, l};
    }

    /**
     * Does nothing when no slider is active. Otherwise maps the pointer into 0..1 over the stored
     * track, clamping past either end, then into min..max: 50 units into a 200 track on a 0..2
     * spec sets 0.5.
     */
    private void drag(double px) {
        if (dragging == null) return;
        double value = Math.max(0, Math.min(1, (px - dragX) / dragWidth));
        Settings.set(dragging, dragging.min() + value * (dragging.max() - dragging.min()));
    }

    /**
     * Converts the pointer to panel units, then routes the click to the picker, the hit list or
     * the header drag, in that order; button 0 runs actions and button 1 resets a control to its
     * initial value.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Convert from screen coords to panel-logical coords (the matrix is scaled + translated)
        double sx = (click.comp_4798() - ox) / scale, sy = (click.comp_4799() - oy) / scale;
        mx = sx;
        my = sy;
        keyboardFocus = false;
        // While a binding is being captured, every click is eaten.
        if (capture != null) return true;
        // picker swallows everything; clicking outside it or pressing Done exits
        if (picking != null) {
            // With the picker open, only popup hits count, and a click outside all of them closes
            // the picker and saves.
            for (int i = hits.size() - 1; i >= 0; i--) {
                Hit hit = hits.get(i);
                if (hit.popup && hit.has(sx, sy)) {
                    if (click.method_74245() == 1 && hit.spec != null) {
                        Settings.set(hit.spec, hit.spec.initial());
                        Settings.save();
                        return true;
                    }
                    // hexFocus is dropped before the action runs, so clicking elsewhere in the
                    // picker leaves the hex field; the field's own action focuses it again.
                    if (click.method_74245() == 0) {
                        hexFocus = false;
                        hit.action.run();
                    }
                    return true; // clicks inside the picker never reach the panel
                }
            }
            closePicker();
            return true;
        }
        boolean wasSearching = searchFocus;
        searchFocus = false;
        // Walking from the end handles the last-registered, topmost hit under the pointer; a hit
        // skipped by the checks below lets one beneath it take the click.
        for (int i = hits.size() - 1; i >= 0; i--) {
            Hit hit = hits.get(i);
            if (!hit.has(sx, sy)) continue;
            // List hits outside the list band are ignored, so rows scrolled under the header or
            // status bar cannot be clicked.
            if (i >= listFrom && i < listTo && (sy < TOP || sy >= BOTTOM)) continue; // clipped
            // Tab hits are recognised by y 74 and a width over 30, which excludes the 28-wide
            // arrow; the x bounds match the 586-wide tab viewport.
            if (hit.y == 74 && hit.w > 30 && (sx < CX - 4 || sx > CX + CW - 34)) continue; // tab scrolled out of view
            focus = i; // keyboard focus follows the last clicked control
            if (click.method_74245() == 1 && hit.spec != null) {
                // colour settings reset all three components
                if (Settings.isColor(hit.spec)) {
                    for (String a : new String[]{"Hue", "Sat", "Value"}) {
                        Settings.Spec s = Settings.spec(Settings.prefix(hit.spec) + a);
                        if (s != null) Settings.set(s, s.initial());
                    }
                } else Settings.set(hit.spec, hit.spec.initial());
                Settings.save();
                return true;
            }
            if (click.method_74245() == 0) {
                hit.action.run();
                return true;
            }
        }
        // drag the window by its top bar
        if (inHeader(sx, sy)) {
            if (click.method_74245() == 1) { // right-click the top bar to re-center
                // A right-click on the header recenters the panel by zeroing both offsets.
                Settings.put("panelX", 0.0);
                Settings.put("panelY", 0.0);
                Settings.save();
                return true;
            }
            if (click.method_74245() == 0) {
                // Stores the starting screen position and offsets; the drag handler measures from
                // these rather than adding per-event deltas.
                panelDrag = true;
                dragStartX = click.comp_4798();
                dragStartY = click.comp_4799();
                dragPX = Settings.get("panelX");
                dragPY = Settings.get("panelY");
                return true;
            }
        }
        return wasSearching; // swallow the click that defocuses the box
    }

    /**
     * A drag goes to the first active target in this order: wheel, brightness bar, slider, then
     * window.
     */
    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double sx = (click.comp_4798() - ox) / scale, sy = (click.comp_4799() - oy) / scale;
        if (picking != null && pickDrag == 1) {
            pickWheel(sx, sy);
            return true;
        }
        if (picking != null && pickDrag == 2) {
            pickBar(sx);
            return true;
        }
        if (dragging != null) {
            drag(sx);
            return true;
        }
        if (panelDrag) {
            // Moving the pointer freeX screen pixels changes panelX by 1, the whole free space;
            // max(1, ...) keeps the divisor positive when the panel fills the window. The value is
            // saved on release.
            Settings.put("panelX", dragPX + (click.comp_4798() - dragStartX) / Math.max(1, freeX));
            Settings.put("panelY", dragPY + (click.comp_4799() - dragStartY) / Math.max(1, freeY));
            return true;
        }
        return false;
    }

    /**
     * The header in panel units is the top 64 rows right of x 202 plus the top 70 rows over the
     * sidebar left of x 192; the strip between 192 and 202 is not part of it.
     */
    private boolean inHeader(double sx, double sy) {
        return sx >= 0 && sx < W && sy >= 0 && ((sy < 64 && sx >= 202) || (sy < 70 && sx < 192));
    }

    @Override
    public boolean method_25400(class_11905 typed) { // typing into the search box
        // Appends only while the box is focused, the event passes method_74227 and the query is
        // under 32 characters; each edit resets scroll and replays the entrance.
        if (searchFocus && typed.method_74227() && search.length() < 32) {
            search += typed.method_74226();
            scroll = 0;
            groupChanged = System.nanoTime();
            return true;
        }
        return false;
    }

    /**
     * Release ends whichever drag is active, checked as window, picker, then slider, and saves the
     * result.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        if (panelDrag) {
            panelDrag = false;
            Settings.save();
            return true;
        }
        if (pickDrag != 0) {
            pickDrag = 0;
            Settings.save();
            return true;
        }
        if (dragging != null) {
            dragging = null;
            Settings.save();
            return true;
        }
        return false;
    }

    /**
     * While the picker is open, the wheel changes brightness by 0.03 per notch. Otherwise it
     * scrolls the tab strip by 80 per notch when the pointer is between y 70 and 110, and the list
     * by 44 otherwise; the drawing pass clamps both.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        if (picking != null) {
            Settings.put(picking + "Value", Settings.get(picking + "Value") + amountY * 0.03);
            hexInput = null;
            return true;
        }
        // Only y is converted, so the tab band spans the full width of the window.
        double sy = (mouseY - oy) / scale;
        if (sy >= 70 && sy <= 110)
            tabScroll -= amountY * 80;
        else scroll -= amountY * 44;
        return true;
    }

    // maps GLFW key codes for 0-9, keypad 0-9 and A-F to hex digits
    private static char hexChar(int keyCode) {
        if (keyCode >= GLFW.GLFW_KEY_0 && keyCode <= GLFW.GLFW_KEY_9) return (char) ('0' + (keyCode - GLFW.GLFW_KEY_0));
        if (keyCode >= GLFW.GLFW_KEY_KP_0 && keyCode <= GLFW.GLFW_KEY_KP_9) return (char) ('0' + (keyCode - GLFW.GLFW_KEY_KP_0));
        if (keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_F) return (char) ('a' + (keyCode - GLFW.GLFW_KEY_A));
        // Any other key gives 0, which callers read as "not a hex digit"; letters map to lowercase
        // a to f.
        return 0;
    }

    /**
     * Keys are handled in priority order: key capture, the picker, the search box, Ctrl+F, Tab
     * navigation, keys on the focused control, then Escape to close; anything left goes to the
     * superclass.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        // rebinding a key: Escape cancels, Delete clears
        if (capture != null) {
            if (input.comp_4795() != GLFW.GLFW_KEY_ESCAPE) {
                // Escape leaves the binding unchanged; Delete assigns class_3675.field_16237, and
                // any other key assigns the key from the event, followed by class_304.method_1426
                // and field_1690.method_1640.
                capture.method_1422(input.comp_4795() == GLFW.GLFW_KEY_DELETE ? class_3675.field_16237 : class_3675.method_15985(input));
                class_304.method_1426();
                field_22787.field_1690.method_1640();
            }
            capture = null;
            return true;
        }
        // typing a hex color
        if (picking != null) {
            if (hexFocus) {
                if (hexInput == null) hexInput = "";
                char c = hexChar(input.comp_4795());
                // Digits accumulate up to six, and the sixth applies the color immediately while
                // the field stays open; Backspace removes the last digit.
                if (c != 0 && hexInput.length() < 6) {
                    hexInput += c;
                    if (hexInput.length() == 6) setRgb(Integer.parseInt(hexInput, 16));
                } else if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE && !hexInput.isEmpty()) hexInput = hexInput.substring(0, hexInput.length() - 1);
                else if (input.comp_4795() == GLFW.GLFW_KEY_ENTER || input.comp_4795() == GLFW.GLFW_KEY_KP_ENTER) {
                    // Enter also accepts three-digit shorthand by doubling each digit, so "f80"
                    // becomes "ff8800"; other lengths are dropped. Enter then leaves the field and
                    // saves.
                    if (hexInput.length() == 3)
                        setRgb(Integer.parseInt("" + hexInput.charAt(0) + hexInput.charAt(0) + hexInput.charAt(1) + hexInput.charAt(1) + hexInput.charAt(2) + hexInput.charAt(2), 16));
                    else if (hexInput.length() == 6) setRgb(Integer.parseInt(hexInput, 16));
                    hexInput = null;
                    hexFocus = false;
                    Settings.save();
                } else if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
                    hexInput = null;
                    hexFocus = false;
                }
                return true;
            }
            // With the hex field unfocused, Escape or Enter closes the picker, which also saves.
            if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE || input.comp_4795() == GLFW.GLFW_KEY_ENTER) { // exit the color picker
                closePicker();
                return true;
            }
            return true; // no other shortcuts while the picker is open
        }
        if (searchFocus) {
            if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE) {
                if (!search.isEmpty()) {
                    search = search.substring(0, search.length() - 1);
                    groupChanged = System.nanoTime();
                }
                return true;
            }
            if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) { // Escape clears the search; a second Escape leaves the box
                if (search.isEmpty()) searchFocus = false;
                search = "";
                return true;
            }
            if (input.comp_4795() == GLFW.GLFW_KEY_ENTER || input.comp_4795() == GLFW.GLFW_KEY_KP_ENTER) {
                searchFocus = false;
                return true;
            }
            return true; // other keys are ignored while the search box has focus
        }
        if ((input.comp_4797() & GLFW.GLFW_MOD_CONTROL) != 0 && input.comp_4795() == GLFW.GLFW_KEY_F) { // Ctrl+F focuses the search box
            searchFocus = true;
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_TAB && !hits.isEmpty()) { // Tab, Shift+Tab goes back
            keyboardFocus = true;
            // floorMod wraps both ways: from focus -1, Tab gives 0 and Shift+Tab gives hits.size()
            // - 2.
            focus = Math.floorMod(focus + ((input.comp_4797() & GLFW.GLFW_MOD_SHIFT) != 0 ? -1 : 1), hits.size());
            return true;
        }
        if (keyboardFocus && focus >= 0 && focus < hits.size()) {
            Hit hit = hits.get(focus);
            if (input.comp_4795() == GLFW.GLFW_KEY_ENTER || input.comp_4795() == GLFW.GLFW_KEY_SPACE) {
                // A slider's action would start a drag at the pointer's position, so it is not
                // run; dragging is cleared in case a drag was in progress.
                if (hit.spec == null || hit.spec.choices() != null) hit.action.run(); // sliders move with Left / Right
                dragging = null;
                Settings.save();
                return true;
            }
            if (hit.spec != null && !Settings.isColor(hit.spec) && (input.comp_4795() == GLFW.GLFW_KEY_LEFT || input.comp_4795() == GLFW.GLFW_KEY_RIGHT)) {
                Settings.Spec s = hit.spec;
                int dir = input.comp_4795() == GLFW.GLFW_KEY_RIGHT ? 1 : -1;
                // Left and Right step a choice with wrap-around, or move a slider by 1% of its
                // range, for example 0.02 on a 0..2 spec; color rows are excluded.
                if (s.choices() != null) Settings.set(s, Math.floorMod((int) Settings.get(s.id()) + dir, s.choices().length));
                else Settings.set(s, Settings.get(s.id()) + dir * (s.max() - s.min()) / 100.0);
                Settings.save();
                return true;
            }
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    /**
     * Saves first. With animations on, the first call starts the closing fade and the drawing pass
     * shows parent when the fade ends; a second call during the fade shows it immediately.
     */
    @Override
    public void method_25419() {
        Settings.save();
        if (anim() && !closing) {
            closing = true;
            closeStart = System.nanoTime();
        } else field_22787.method_1507(parent);
    }

    /**
     * Saves again here, whichever path led to this call.
     */
    @Override
    public void method_25432() {
        Settings.save();
    }

    /**
     * One clickable rectangle in panel units with its left-click action, the spec a right-click
     * resets (null for plain buttons) and whether it belongs to the picker popup; has() excludes
     * the right and bottom edges, like over().
     */
    private record Hit(float x, float y, float w, float h, Runnable action, Settings.Spec spec, boolean popup) {
        boolean has(double sx, double sy) {
            return sx >= x && sy >= y && sx < x + w && sy < y + h;
        }
    }
}
