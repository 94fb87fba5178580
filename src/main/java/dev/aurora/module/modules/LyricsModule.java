package dev.aurora.module.modules;

import dev.aurora.fx.WorldVisual;
import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.hud.SpotifyWatcher;
import dev.aurora.lyrics.LyricsManager;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.ArrayList;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Draws word-synced song lyrics as large floating text. Sky mode pins each
 * line to a heading in the sky and only re-pins it after a large turn. Aura
 * mode spawns the sung words around the player and fades them out. Screen
 * mode draws the current line on the HUD.
 *
 * Lines type in word by word and the previous line fades out as the next one
 * starts.
 */
public class LyricsModule extends Module implements WorldVisual {

    public enum Effect { SHADOW, OUTLINE, GLOW }

    /**
     * One complete look: font index, palette indices of the two word colours,
     * rendering effect and outline colour.
     */
    public record LookStyle(String name, int font, int color1, int color2, Effect effect, int outline) {}

    // ---- shared appearance catalogues ----
    public static final String[] FONT_NAMES = {
            "Poppins", "Poppins Italic", "Serif", "Abril", "Pacifico",
            "Brush", "Bangers", "Luckiest", "Lilita", "Minecraft"
    };
    /**
     * Entries line up by index with FONT_NAMES, since the Font setting's index is used to look up
     * this array; adding a font means adding to both arrays at the same position.
     */
    private static final String[] FONT_IDS = {
            "lyr_poppins", "lyr_poppins_italic", "lyr_serif", "lyr_abril", "lyr_pacifico",
            "lyr_brush", "lyr_bangers", "lyr_luckiest", "lyr_lilita", null
    }; // null = vanilla font ("Minecraft")

    /**
     * Colours are plain 0xRRGGBB with no alpha byte; the LookStyle colour fields and the Color
     * 1/Color 2 settings hold indices into this array, not colours.
     */
    public static final int[] PALETTE = {
            0xFFFFFF, 0xE4DCFF, 0xC7A6FF, 0x8F5CFF, 0xF4A6DE,
            0xFF4FA3, 0xF2385A, 0xFF8A3D, 0xFFD93D, 0x4BE37A,
            0x2FD6B4, 0x3CC8F5, 0x3D7BFF, 0xA5B4FF, 0x9AA3AF, 0x1E1E24
    };

    /**
     * Order must match the option order of the Style setting, because lookStyle() indexes this
     * array with style.index(); the font value of each entry is an index into FONT_NAMES and
     * FONT_IDS, and the colour values are indices into PALETTE.
     */
    public static final LookStyle[] STYLES = {
            new LookStyle("Lavender",   8, 2, 3, Effect.GLOW,    0x000000),
            new LookStyle("Dreamy",     2, 4, 2, Effect.GLOW,    0x000000),
            new LookStyle("FIGHT",      1, 0, 13, Effect.OUTLINE, 0x101A3A),
            new LookStyle("COMIC",      6, 8, 5, Effect.OUTLINE, 0x15121A),
            new LookStyle("Script",     4, 0, 4, Effect.SHADOW,  0x000000),
            new LookStyle("FIRE",       7, 8, 6, Effect.OUTLINE, 0x3A0A06),
            new LookStyle("Ice",        3, 0, 11, Effect.GLOW,   0x000000),
            new LookStyle("Royal",      2, 8, 0, Effect.SHADOW,  0x000000),
            new LookStyle("Clean",      0, 0, 0, Effect.SHADOW,  0x000000),
    };

    /**
     * The chosen mode is read on every frame by renderExtra and renderHud, so switching takes
     * effect at once; Sky and Screen share the line-tracking state below, while Aura keeps its
     * own.
     */
    public final ModeSetting display = add(new ModeSetting("Display", "Gdzie pokazywać tekst", "Sky", "Sky", "Aura", "Screen"));
    public final BoolSetting topBar = add(new BoolSetting("Top bar", "Pasek u góry z aktualną linijką", true));
    // One look = one pick: the style sets font + colours + effect together.
    public final ModeSetting style = add(new ModeSetting("Style", "Wygląd tekstu", "Script", "Lavender", "Dreamy", "FIGHT", "COMIC", "Script", "FIRE", "Ice", "Royal", "Clean"));
    // Font / Colour 1 / Colour 2: Color 1→Color 2 grades each line. Selecting a
    // style sets them too.
    public final ModeSetting font = add(new ModeSetting("Font", "Czcionka", "Pacifico", FONT_NAMES));
    /**
     * Stored as a palette index, not a colour; color1() turns it into an RGB value.
     */
    public final NumberSetting color1 = add(new NumberSetting("Color 1", "Kolor początku linijki", 0, 0, PALETTE.length - 1, 1, ""));
    public final NumberSetting color2 = add(new NumberSetting("Color 2", "Kolor końca linijki", 4, 0, PALETTE.length - 1, 1, ""));
    public final NumberSetting size = add(new NumberSetting("Size", "Wielkość tekstu", 1.0, 0.5, 2.0, 0.05, "x"));
    /**
     * Read in degrees and converted to radians in renderExtra as the elevation of the sky line
     * above the horizon.
     */
    public final NumberSetting height = add(new NumberSetting("Height", "Jak wysoko na niebie", 22, 5, 50, 1, "°"));
    /**
     * Rounded to whole milliseconds and passed to LyricsManager.position, so a positive value is
     * added as an offset on the lyrics clock.
     */
    public final NumberSetting sync = add(new NumberSetting("Sync", "Przesunięcie tekstu względem piosenki", 0, -1500, 1500, 50, " ms"));

    /** Picks a full look by index. */
    public void applyStyle(int index) {
        // Only the name, font and colours are copied into settings; the effect and outline colour
        // are not stored and are read from STYLES through lookStyle() at draw time.
        LookStyle s = STYLES[index];
        style.set(s.name);
        font.set(FONT_NAMES[s.font]);
        color1.set((double) s.color1);
        color2.set((double) s.color2);
    }

    public LookStyle lookStyle() { return STYLES[style.index()]; }

    /**
     * Index of the line being shown in Sky and Screen mode, with -1 meaning none; prevLine keeps
     * the one before it for the fade-out, and changedAt is the millisecond time of the last
     * change.
     */
    private int shownLine = -1;
    private int prevLine = -1;
    private long changedAt;
    /**
     * NaN means not pinned yet; updateLine sets it on the first call and after each large turn.
     */
    private float anchorYaw = Float.NaN; // sky mode: heading the line is pinned to

    // Aura mode: sung words spawn around the player and fade out.
    private static final long AURA_LIFE = 3400;

    /**
     * index and count give the word's place in its line so wordColor can grade it; pos is a world
     * position and born is the spawn time in milliseconds.
     */
    private record AuraWord(String text, int index, int count, class_243 pos, float yaw, float roll, float scale, long born) {}

    /**
     * Oldest words sit first: spawnAura appends and trims from the front down to 24, and
     * renderAura drops any entry older than AURA_LIFE.
     */
    private final java.util.List<AuraWord> aura = new ArrayList<>();
    /**
     * Line the aura is following (-1 for none) and how many of its words have already been
     * spawned, so each word spawns once.
     */
    private int auraLine = -1;
    private int auraWords;
    private final java.util.Random random = new java.util.Random();

    // Now-playing card in Aura mode: appears when the song changes — spawns
    // ahead of you right where you're looking, floats for a moment, fades out.
    private String cardKey = "";
    /**
     * cardKey holds the last seen "artist|song" key; it starts empty, so the first song with a
     * non-empty title spawns a card, and cardAt stays -1 until then.
     */
    private long cardAt = -1;
    private class_243 cardPos;
    private float cardYaw;

    /** A font style for the given index; null id falls back to the vanilla font. */
    public static class_2583 fontStyle(int fontIndex) {
        // method_15340 bounds the index to the array's range before the lookup; the last slot is
        // null, which keeps the base style and so the vanilla font.
        String id = FONT_IDS[class_3532.method_15340(fontIndex, 0, FONT_IDS.length - 1)];
        return id == null ? class_2583.field_24360 : class_2583.field_24360.method_27704(class_2960.method_60655("aurora", id));
    }

    public class_2583 fontStyle() { return fontStyle(font.index()); }

    /**
     * The stored setting is bounded to the palette range before the lookup, so an out-of-range
     * value still yields a colour.
     */
    public int color1() { return PALETTE[class_3532.method_15340(color1.getInt(), 0, PALETTE.length - 1)]; }
    public int color2() { return PALETTE[class_3532.method_15340(color2.getInt(), 0, PALETTE.length - 1)]; }

    public LyricsModule() {
        super("Lyrics", "Tekst piosenki ze Spotify na niebie", Category.LYRICS);
        // Colours are set through the style picker, so they stay hidden.
        color1.setVisible(() -> false);
        // The suppliers return false on every call, so these two settings are never listed.
        color2.setVisible(() -> false);
    }

    @Override
    public void onTick() {
        // Runs every client tick whether or not anything is drawn, so the lyrics state advances
        // even in modes that skip the sky rendering.
        LyricsManager.tick();
    }

    @Override
    protected void onEnable() {
        // Started on enable so song and artist data are available by the time the render methods
        // ask SpotifyWatcher for them.
        SpotifyWatcher.ensureStarted();
    }

    /** Song position on the lyrics clock: progress + the Sync offset. */
    private long position() {
        // Every render path goes through here, so the Sync offset moves the line choice, the word
        // timing and the top-bar clock together.
        return LyricsManager.position(Math.round(sync.get()));
    }

    /** 1 while the line is shown, falling to 0 once it has been sung. */
    private static float lineAlpha(LyricsManager.Line line, long pos) {
        // A line without words is treated as fully faded, which also keeps the get(size - 1) below
        // from running on an empty list.
        if (line.words().isEmpty()) return 0;
        long lastWord = line.words().get(line.words().size() - 1).start();
        // solid until 3.8 s after the last word starts, then fades over 0.6 s
        float out = class_3532.method_15363((pos - (lastWord + 3800)) / 600f, 0, 1);
        return 1f - out;
    }

    /**
     * Shared by Sky and Screen mode: when the line under pos changes, it moves the old index into
     * prevLine, restarts the fade clock and may re-pin the sky heading.
     */
    private void updateLine(java.util.List<LyricsManager.Line> lines, long pos) {
        int idx = LyricsManager.lineAt(lines, pos);
        if (idx != shownLine) {
            prevLine = shownLine;
            shownLine = idx;
            changedAt = class_156.method_658();
            float yaw = mc.field_1773.method_19418().method_19330();
            // Only re-pin if you turned far (over 55°) — small turns (and their
            // wrap across 180°) must not drag the text.
            if (Float.isNaN(anchorYaw) || Math.abs(class_3532.method_15393(yaw - anchorYaw)) > 55) {
                anchorYaw = yaw;
            }
        }
        // Needed because shownLine starts at -1 and lineAt may also return -1, so the change
        // branch is skipped and the anchor would otherwise stay NaN.
        if (Float.isNaN(anchorYaw)) anchorYaw = mc.field_1773.method_19418().method_19330();
    }

    private record Placed(String word, float x, float y, int index, long start) {}

    /**
     * Greedy wrapping: words are added to a row until the next one plus a space would go past
     * maxWidth, and a row always takes at least one word even when that word alone is wider; each
     * row is then centred on x = 0 and rows sit 14 units apart. Example with widths 40, 50 and 60,
     * a space of 4 and a maxWidth of 100: the first row is 40 + 4 + 50 = 94, the 60 starts a
     * second row, and the first row's words sit at x = -47 and x = -3.
     */
    private java.util.List<Placed> layout(class_327 tr, LyricsManager.Line line, class_2583 st, float maxWidth) {
        java.util.List<Placed> out = new ArrayList<>();
        float space = tr.method_27525(class_2561.method_43470(" ").method_10862(st));
        java.util.List<java.util.List<Integer>> rows = new ArrayList<>();
        java.util.List<Integer> row = new ArrayList<>();
        float rowW = 0;
        for (int i = 0; i < line.words().size(); i++) {
            float w = tr.method_27525(class_2561.method_43470(line.words().get(i).text()).method_10862(st));
            // The !row.isEmpty() test is what lets an overlong first word stay on its own row
            // instead of leaving an empty row behind.
            if (!row.isEmpty() && rowW + space + w > maxWidth) {
                rows.add(row);
                row = new ArrayList<>();
                rowW = 0;
            }
            rowW += (row.isEmpty() ? 0 : space) + w;
            row.add(i);
        }
        if (!row.isEmpty()) rows.add(row);

        final float lineH = 14;
        for (int r = 0; r < rows.size(); r++) {
            java.util.List<Integer> ids = rows.get(r);
            float total = 0;
            for (int k = 0; k < ids.size(); k++) {
                // Row width is measured again here because the first pass only kept word indices,
                // not widths.
                total += tr.method_27525(class_2561.method_43470(line.words().get(ids.get(k)).text()).method_10862(st)) + (k > 0 ? space : 0);
            }
            float x = -total / 2f;
            for (int id : ids) {
                LyricsManager.Word w = line.words().get(id);
                out.add(new Placed(w.text(), x, r * lineH, id, w.start()));
                x += tr.method_27525(class_2561.method_43470(w.text()).method_10862(st)) + space;
            }
        }
        return out;
    }

    private int wordColor(int index, int count) {
        // t runs from 0 at the first word to 1 at the last, so for word 2 of 5, t = 0.5, and the
        // shimmer moves that by up to ±0.15, giving 0.35 to 0.65 over time; a one-word line stays
        // at t = 0.
        float t = count <= 1 ? 0 : index / (float) (count - 1);
        // a gentle shimmer over time
        float shimmer = 0.15f * class_3532.method_15374((float) class_156.method_658() / 700f + index * 0.6f);
        // Both ends get a full alpha byte for the blend, and the result is masked back to RGB
        // because drawWord supplies its own alpha.
        return GuiDraw.lerpColor(0xFF000000 | color1(), 0xFF000000 | color2(),
                class_3532.method_15363(t + shimmer, 0, 1)) & 0xFFFFFF;
    }

    /** Draws one word with the current style's shadow/outline/glow effect. */
    private void drawWord(class_327 tr, class_2561 text, float x, float y, int rgb, float alpha,
                          Matrix4f matrix, class_4597 consumers,
                          class_327.class_6415 layer, int light) {
        // The alpha byte never falls below 5, so even a fully faded word is passed with a small
        // non-zero alpha.
        int a = Math.max(5, (int) (alpha * 255)) << 24;
        LookStyle look = lookStyle();
        switch (look.effect()) {
            case OUTLINE -> tr.method_37296(text.method_30937(), x, y, a | rgb, a | look.outline, matrix, consumers, light);
            case GLOW -> {
                // The halo uses Color 2 at an alpha of at most 70, with a floor of 4, so it stays
                // fainter than the word itself.
                int glow = Math.max(4, (int) (alpha * 70)) << 24 | (color2() & 0xFFFFFF);
                // Eight copies at 45° steps, each shifted 0.9 units from the word's position, form
                // the halo; the solid word is drawn last, on the field_33995 layer instead of the
                // caller's layer.
                for (int i = 0; i < 8; i++) {
                    float ang = i * (float) Math.PI / 4f;
                    tr.method_27522(text, x + class_3532.method_15362(ang) * 0.9f,
                            y + class_3532.method_15374(ang) * 0.9f, glow, false, matrix,
                            consumers, layer, 0, light);
                }
                tr.method_27522(text, x, y, a | rgb, false, matrix, consumers, class_327.class_6415.field_33995, 0, light);
            }
            // SHADOW has no case of its own and lands here; unlike the glow's final draw, this
            // call passes true for the boolean argument.
            default -> tr.method_27522(text, x, y, a | rgb, true, matrix, consumers, layer, 0, light);
        }
    }

    /**
     * With all set, every word is shown fully at once (used for the outgoing line); otherwise each
     * word fades in over 200 ms from its own start time.
     */
    private void drawLine(class_327 tr, LyricsManager.Line line, long pos, boolean all, float alpha,
                          class_4587 matrices, class_4597 consumers,
                          class_327.class_6415 layer, int light) {
        class_2583 st = fontStyle();
        // The wrap width of 230 is in text units, before the caller's scale is applied.
        java.util.List<Placed> placed = layout(tr, line, st, 230);
        int count = line.words().size();
        for (Placed p : placed) {
            float appear = all ? 1f : class_3532.method_15363((pos - p.start) / 200f, 0, 1);
            if (appear <= 0) continue;
            // The offset starts at 5 units and eases to 0 as the word appears; at appear = 0.5 it
            // is 0.25 × 5 = 1.25.
            float rise = (1f - appear) * (1f - appear) * 5f;
            class_2561 text = class_2561.method_43470(p.word).method_10862(st);
            drawWord(tr, text, p.x, p.y + rise, wordColor(p.index, count), appear * alpha,
                    matrices.method_23760().method_23761(), consumers, layer, light);
        }
    }

    /** Rotation that turns the text toward the given yaw, with elevation and roll. */
    private static Quaternionf facing(float yawDeg, float elevRad, float rollRad) {
        // Yaw is taken from π so the text's front faces back along the heading it was placed on;
        // elevation tilts it to match the sky angle and roll tilts aura words.
        return new Quaternionf().rotationYXZ(
                (float) Math.PI - (float) Math.toRadians(yawDeg), elevRad, rollRad);
    }

    @Override
    public void renderExtra(class_4587 matrices, class_4597 consumers,
                            class_243 camera, float tickDelta) {
        // Nothing is drawn without a world and a player, since the placement below reads the
        // player's position and the camera.
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        // The card runs before the mode branch but returns early on its own unless the mode is
        // Aura.
        renderNowPlaying(matrices, consumers, camera);
        if (display.is("Aura")) {
            renderAura(matrices, consumers, camera);
            return;
        }
        if (!display.is("Sky")) return;

        java.util.List<LyricsManager.Line> lines = LyricsManager.lines();
        // Resetting shownLine means the first line of the next song counts as a change, so it
        // fades in and can re-pin the heading.
        if (lines.isEmpty()) { shownLine = -1; return; }
        long pos = position();
        updateLine(lines, pos);
        long now = class_156.method_658();

        // Place the line at 70% of the view distance along the pinned heading,
        // tilted up by the Height setting.
        float dist = class_3532.method_15363(
                mc.field_1690.method_38521() * 16 * 0.7f, 22, 80);
        // elev and yawR feed a unit direction (x = -sin yaw · cos elev, y = sin elev, z = cos yaw
        // · cos elev) that is scaled to dist.
        float elev = (float) Math.toRadians(height.get());
        float yawR = (float) Math.toRadians(anchorYaw);
        // Unlike the aura words and the card, this point is not offset by camera, so the line
        // keeps the same offset from the viewer as the player moves.
        class_243 p = new class_243(-class_3532.method_15374(yawR) * class_3532.method_15362(elev),
                class_3532.method_15374(elev),
                class_3532.method_15362(yawR) * class_3532.method_15362(elev)).method_1021(dist);

        class_327 tr = mc.field_1772;
        int light = 0xF000F0;
        // Runs from 0 at the line change to 1 after 350 ms; it drives both the rise and the fade
        // of the previous line.
        float fade = class_3532.method_15363((now - changedAt) / 350f, 0, 1);

        matrices.method_22903();
        matrices.method_22904(p.field_1352, p.field_1351, p.field_1350);
        matrices.method_22907(facing(anchorYaw, elev, 0));
        // Scale grows with distance so the text keeps roughly the same size on screen; for example
        // dist 80 and Size 1 give 0.464, and the negative y turns the text upright.
        float s = dist * 0.0058f * size.getFloat();
        matrices.method_22905(s, -s, s);

        // the previous line flies up and out while the next types in
        if (prevLine >= 0 && prevLine < lines.size() && fade < 1f) {
            matrices.method_22903();
            // Negative y is upward after the flipped scale, so the old line moves up by as much as
            // 10 units as fade goes to 1.
            matrices.method_46416(0, -10f * fade, 0);
            LyricsManager.Line prev = lines.get(prevLine);
            drawLine(tr, prev, pos, true, (1f - fade) * lineAlpha(prev, pos),
                    matrices, consumers, class_327.class_6415.field_33993, light);
            matrices.method_22909();
        }
        if (shownLine >= 0) {
            LyricsManager.Line line = lines.get(shownLine);
            drawLine(tr, line, pos, false, lineAlpha(line, pos),
                    matrices, consumers, class_327.class_6415.field_33993, light);
        }
        matrices.method_22909();
    }

    // ============================= Aura mode =============================

    /** Spawns the words sung since the last call around the player, mostly in
     *  front, with an occasional one further out to the side. */
    private void spawnAura(java.util.List<LyricsManager.Line> lines, long pos) {
        // A new line index resets the spawned-word count, so words of the new line start spawning
        // from the first one.
        int idx = LyricsManager.lineAt(lines, pos);
        if (idx != auraLine) {
            auraLine = idx;
            auraWords = 0;
        }
        if (idx < 0) return;
        LyricsManager.Line line = lines.get(idx);
        int sung = LyricsManager.wordsSung(line, pos);
        class_243 eye = mc.field_1724.method_33571();
        float yaw = mc.field_1724.method_36454();
        // Catches up on every word that became sung since the last frame, so a slow frame spawns
        // several at once rather than skipping any.
        while (auraWords < sung) {
            LyricsManager.Word w = line.words().get(auraWords);
            // side: forward ±45°, with a rare word pushed 120° further out
            float side = (random.nextFloat() - 0.5f) * 90f;
            // Ten percent of words get an extra ±120°, so their angle from the player's facing can
            // reach about 165°.
            if (random.nextFloat() < 0.10f) side += random.nextBoolean() ? 120f : -120f;
            float az = yaw + side;
            // distance: 3.5 to 7 blocks
            float dist = 3.5f + random.nextFloat() * 3.5f;
            // height: from 1.6 below to 0.8 above eye level
            float dy = -1.6f + random.nextFloat() * 2.4f;
            float r = (float) Math.toRadians(az);
            class_243 p = eye.method_1031(-class_3532.method_15374(r) * dist, dy, class_3532.method_15362(r) * dist);
            float roll = (float) Math.toRadians((random.nextFloat() - 0.5f) * 40f);
            // scaled with distance
            float scale = (0.55f + random.nextFloat() * 0.9f) * (dist / 5f);
            aura.add(new AuraWord(w.text(), auraWords, line.words().size(), p, az, roll, scale,
                    class_156.method_658()));
            auraWords++;
        }
        while (aura.size() > 24) aura.remove(0);
    }

    /**
     * Spawns new words and then draws every live one, each facing the heading it spawned on,
     * drifting upward and fading in and out.
     */
    private void renderAura(class_4587 matrices, class_4597 consumers,
                            class_243 camera) {
        java.util.List<LyricsManager.Line> lines = LyricsManager.lines();
        if (!lines.isEmpty()) spawnAura(lines, position());
        long now = class_156.method_658();
        // Words are dropped by age here even when spawnAura returned early and skipped its size
        // trim.
        aura.removeIf(aw -> now - aw.born > AURA_LIFE);
        class_327 tr = mc.field_1772;
        class_2583 st = fontStyle();
        int light = 0xF000F0;

        for (AuraWord a : aura) {
            float age = (now - a.born) / 1000f;
            // Fades in over the first 0.28 s and out over the last 0.9 s of the 3.4 s life; alpha
            // is the product of the two.
            float in = class_3532.method_15363(age / 0.28f, 0, 1);
            float out = class_3532.method_15363((AURA_LIFE / 1000f - age) / 0.9f, 0, 1);
            float alpha = in * out;
            if (alpha <= 0.01f) continue;
            // Grows from 0.7 to 1 on an ease-out curve while fading in; at age 0.14 s, in = 0.5
            // and pop = 0.7 + 0.3 × 0.75 = 0.925.
            float pop = 0.7f + 0.3f * (1f - (1f - in) * (1f - in));
            // The word rises 0.12 blocks per second, and the camera is subtracted to give a
            // camera-relative offset.
            class_243 p = a.pos.method_1031(0, age * 0.12f, 0).method_1020(camera);
            matrices.method_22903();
            matrices.method_22904(p.field_1352, p.field_1351, p.field_1350);
            matrices.method_22907(facing(a.yaw, 0, a.roll));
            float s = 0.06f * a.scale * pop * size.getFloat();
            matrices.method_22905(s, -s, s);
            class_2561 text = class_2561.method_43470(a.text).method_10862(st);
            float w = tr.method_27525(text);
            // x = -w / 2 centres the word on its anchor point, and y = -5 roughly centres it
            // vertically.
            drawWord(tr, text, -w / 2f, -5, wordColor(a.index, a.count), alpha,
                    matrices.method_23760().method_23761(), consumers, class_327.class_6415.field_33993, light);
            matrices.method_22909();
        }
    }

    // Title card shown on song change in aura mode: spawns in front of the
    // player's facing direction at the moment of the change, floats up, fades.
    private void renderNowPlaying(class_4587 matrices, class_4597 consumers,
                                  class_243 camera) {
        // In the other modes cardKey is not updated, so a song change that happens outside Aura
        // mode still spawns a card on switching to Aura, if that happens within the card's 4.2 s
        // life.
        if (!display.is("Aura")) return;
        String song = SpotifyWatcher.song();
        String artist = SpotifyWatcher.artist();
        // Demo title while lyrics testing is on.
        if (LyricsManager.testing()) {
            song = "Aurora Visuals";
            artist = "Tekst na niebie";
        }
        // The check is on the title only; an empty artist still produces a card.
        if (song.isEmpty()) return;
        String key = artist + "|" + song;
        long now = class_156.method_658();
        // Heading and position are taken only when the key changes, so the card stays 8 blocks
        // ahead and 1.2 above the eye point where the player was looking at that moment.
        if (!key.equals(cardKey)) {
            cardKey = key;
            cardAt = now;
            cardYaw = mc.field_1724.method_36454();
            float r = (float) Math.toRadians(cardYaw);
            cardPos = mc.field_1724.method_33571().method_1031(-class_3532.method_15374(r) * 8f, 1.2, class_3532.method_15362(r) * 8f);
        }
        float age = (now - cardAt) / 1000f;
        // Covers a missing position and the end of the card's 4.2 s life; alpha fades in over 0.4
        // s and out over the last 0.8 s.
        if (cardPos == null || age > 4.2f) return;
        float alpha = class_3532.method_15363(age / 0.4f, 0, 1)
                * class_3532.method_15363((4.2f - age) / 0.8f, 0, 1);
        class_327 tr = mc.field_1772;
        class_2583 st = fontStyle();
        int light = 0xF000F0;
        class_243 p = cardPos.method_1031(0, age * 0.05f, 0).method_1020(camera);
        matrices.method_22903();
        matrices.method_22904(p.field_1352, p.field_1351, p.field_1350);
        matrices.method_22907(facing(cardYaw, 0, 0));
        float s = 0.05f * size.getFloat();
        matrices.method_22905(s, -s, s);
        class_2561 head = class_2561.method_43470("♪ now playing").method_10862(st);
        class_2561 title = class_2561.method_43470(song).method_10862(st);
        class_2561 by = class_2561.method_43470(artist).method_10862(st);
        // Same alpha floor of 5 as drawWord, so the header fades with the title and artist lines.
        int a = Math.max(5, (int) (alpha * 255)) << 24;
        tr.method_27522(head, -tr.method_27525(head) / 2f, -24, a | 0xFFFFFF, true,
                matrices.method_23760().method_23761(), consumers, class_327.class_6415.field_33993, 0, light);
        // A separate push keeps the 1.8× enlargement to the title, so the artist line below it
        // uses the base scale.
        matrices.method_22903();
        matrices.method_22905(1.8f, 1.8f, 1.8f);
        drawWord(tr, title, -tr.method_27525(title) / 2f, -7, color1(), alpha,
                matrices.method_23760().method_23761(), consumers, class_327.class_6415.field_33993, light);
        matrices.method_22909();
        drawWord(tr, by, -tr.method_27525(by) / 2f, 14, color2(), alpha,
                matrices.method_23760().method_23761(), consumers, class_327.class_6415.field_33993, light);
        matrices.method_22909();
    }

    // ============================= Screen mode + top bar =============================

    /** Renders the top-bar (and, in Screen mode, the big centred line). */
    public void renderHud(class_332 ctx, float delta) {
        // The line index is looked up here for the top bar, while Screen mode tracks its own
        // through updateLine.
        java.util.List<LyricsManager.Line> lines = LyricsManager.lines();
        if (lines.isEmpty()) return;
        long pos = position();
        int idx = LyricsManager.lineAt(lines, pos);
        if (display.is("Screen")) renderScreen(ctx, lines, pos);
        if (topBar.get() && idx >= 0) renderBar(ctx, lines.get(idx), pos);
    }

    /**
     * Shares shownLine, prevLine and anchorYaw with Sky mode, but draws only the current line with
     * no outgoing fade.
     */
    private void renderScreen(class_332 ctx, java.util.List<LyricsManager.Line> lines, long pos) {
        updateLine(lines, pos);
        if (shownLine < 0) return;
        LyricsManager.Line line = lines.get(shownLine);
        float alpha = lineAlpha(line, pos);
        if (alpha <= 0.01f) return;
        class_4587 m = ctx.method_51448();
        m.method_22903();
        // The line is centred horizontally and placed 30% of the way down the screen; y is not
        // negated because GUI y already grows downward.
        m.method_46416(ctx.method_51421() / 2f, ctx.method_51443() * 0.30f, 0);
        float s = 1.4f * size.getFloat();
        m.method_22905(s, s, 1);
        // flush pending GUI draws before drawing through the entity buffers
        ctx.method_51452();
        // Text is drawn into these buffers and submitted by method_22993 while the translated and
        // scaled matrix is still pushed.
        class_4597.class_4598 consumers =
                mc.method_22940().method_23000();
        drawLine(mc.field_1772, line, pos, false, alpha, m, consumers,
                class_327.class_6415.field_33993, 0xF000F0);
        consumers.method_22993();
        m.method_22909();
    }

    private void renderBar(class_332 ctx, LyricsManager.Line line, long pos) {
        final int w = 250, h = 16;
        // The bar is 250 by 16, centred on the screen width and 4 pixels from the top.
        int x = ctx.method_51421() / 2 - w / 2, y = 4;
        GuiDraw.roundRect(ctx, x, y, w, h, 8, 0xE0141219);
        GuiDraw.outline(ctx, x, y, w, h, 8, 0x22FFFFFF);
        // note glyph
        GuiDraw.circle(ctx, x + 10, y + h / 2, 4, 0xFF8F5CFF);
        GuiDraw.circle(ctx, x + 10, y + h / 2, 1.5f, 0xFF141219);

        // timestamp, then the viewport for the sweeping words
        String time = LyricsManager.format(pos);
        Fonts.SMALL.draw(ctx, time, x + 18, y + 4.5f, 0xFFB9B4C8);
        // The words' viewport starts 4 pixels after the timestamp and ends 8 pixels before the
        // bar's right edge.
        int tx = x + 22 + Fonts.SMALL.width(time);
        int tw = x + w - 8 - tx;

        int sung = LyricsManager.wordsSung(line, pos);
        java.util.List<LyricsManager.Word> words = line.words();
        float space = Fonts.SEMI.width(" ");
        // word starts, then auto-scroll so the current word stays on screen
        float[] starts = new float[words.size()];
        float cursor = 0;
        for (int i = 0; i < words.size(); i++) {
            starts[i] = cursor;
            cursor += Fonts.SEMI.width(words.get(i).text()) + space;
        }
        // The current word is the last one sung, or the first before any are sung.
        int current = Math.max(0, sung - 1);
        // Keeps the current word's start 35% into the viewport, bounded so the scroll never goes
        // before the first word or past the end; with tw = 150, a start of 200 and a total of 400,
        // scroll is 200 - 52.5 = 147.5.
        float scroll = words.isEmpty() ? 0 : class_3532.method_15363(starts[current] - tw * 0.35f, 0, Math.max(0, cursor - tw));

        // Drawing between method_44379 and method_44380 is limited to the viewport, so
        // scrolled-away words are cut at its edges.
        ctx.method_44379(tx, y, tx + tw, y + h);
        for (int i = 0; i < words.size(); i++) {
            float wx = tx + starts[i] - scroll;
            String word = words.get(i).text();
            // The highlight pill is skipped before the first word is sung, even though current is
            // 0 then.
            if (i == current && sung > 0) {
                GuiDraw.roundRect(ctx, wx - 3, y + 2.5f,
                        Fonts.SEMI.width(word) + 6, 11, 5.5f, 0xFF7C4DFF);
            }
            int c = i < sung ? 0xFFFFFFFF : 0xFF8E889C;
            Fonts.SEMI.draw(ctx, word, wx, y + 4, c);
        }
        ctx.method_44380();
    }
}
