/*
 * Draws a Spotify "now playing" HUD card in one of two styles: a large player card with a progress
 * bar and controls, or a compact pill-shaped "island". Both styles read track state from
 * SpotifyWatcher on every frame. They share the static cover texture built by cover(), the
 * equalizer bars array and lastFrame, which sets a clamped frame delta for the bar animation.
 * Which style renders is kept in the island flag. The flag is set through options()/option() and
 * saved with the layout by saveExtra()/loadExtra().
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.hud.HudElement;
import dev.aurora.hud.SpotifyWatcher;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Its width and height are rewritten on every render call, because the card size depends on the
 * style and on the text width.
 */
public class SpotifyHud extends HudElement {

    /**
     * Upper bound in pixels for the island title area; longer titles scroll inside it.
     */
    private static final int TEXT_MAX = 130;

    // Equalizer
    private final float[] bars = new float[5];
    /**
     * Bar heights used when nothing is playing, so the idle equalizer still shows a fixed
     * staircase shape instead of flat bars.
     */
    private static final float[] REST = { 0.25f, 0.55f, 0.85f, 0.5f, 0.3f };
    /**
     * Shared by both render paths; each frame computes dt from it and then resets it to now.
     */
    private long lastFrame = class_156.method_658();

    public static final int COVER_PX = 64;
    private static final class_2960 COVER_ID = class_2960.method_60655("aurora", "spotify_cover");
    /**
     * The static cover state is shared by every instance, so one decoded image serves both styles.
     * Starting at 0 means a watcher version of 0 never triggers a load.
     */
    private static int loadedVersion = 0;
    private static boolean hasCover = false;

    /**
     * Rebuilds the cover texture only when SpotifyWatcher reports a new version. Otherwise it
     * returns the cached id, or null when no cover could be built or the version is not positive.
     */
    public static class_2960 cover() {
        int v = SpotifyWatcher.coverVersion();
        if (v != loadedVersion) {
            // The version is recorded before loading, so a file that fails to read is not retried
            // until the version changes again.
            loadedVersion = v;
            hasCover = false;
            try (InputStream in = Files.newInputStream(SpotifyWatcher.coverFile())) {
                BufferedImage src = ImageIO.read(in);
                if (src != null) {
                    class_1011 img = new class_1011(COVER_PX, COVER_PX, true);
                    float r = 16f;
                    for (int py = 0; py < COVER_PX; py++) {
                        for (int px = 0; px < COVER_PX; px++) {
                            // Nearest-neighbour scaling to 64x64: a 640-px-wide source maps column
                            // 63 to 63*640/64 = 630.
                            int argb = src.getRGB(px * src.getWidth() / COVER_PX, py * src.getHeight() / COVER_PX);
                            // dx and dy are how far the pixel centre lies inside a 16 px corner
                            // square, or 0 outside it. At px=0 this gives 16-0.5 = 15.5, and at
                            // px=16 it gives 0.
                            float dx = Math.max(0f, Math.max(r - px - 0.5f, px + 0.5f - (COVER_PX - r)));
                            float dy = Math.max(0f, Math.max(r - py - 0.5f, py + 0.5f - (COVER_PX - r)));
                            // Coverage for an anti-aliased rounded corner. At (0,0) the distance
                            // is sqrt(15.5²+15.5²) ≈ 21.9, so the coverage is 16-21.9+0.5 clamped
                            // to 0 and the pixel is transparent. At (0,32) dy is 0, so the
                            // coverage is 16-15.5+0.5 = 1 and the pixel stays opaque.
                            float cov = class_3532.method_15363(r - (float) Math.sqrt(dx * dx + dy * dy) + 0.5f, 0f, 1f);
                            // Only the alpha is scaled by coverage; the RGB bits are kept as they
                            // are.
                            int a = (int) ((argb >>> 24) * cov);
                            img.method_61941(px, py, (a << 24) | (argb & 0xFFFFFF));
                        }
                    }
                    class_1043 tex = new class_1043(img);
                    // Registering under the same fixed COVER_ID on each reload replaces the
                    // previous cover texture.
                    mc.method_1531().method_4616(COVER_ID, tex);
                    tex.method_4527(true, false);
                    hasCover = true;
                }
            } catch (Exception ignored) {}
        }
        // Null tells callers to draw the music-note placeholder instead.
        return hasCover && v > 0 ? COVER_ID : null;
    }

    public SpotifyHud(Float x, Float y) {
        super("spotify", x, y);
    }

    @Override public String label() { return "Spotify"; }

    // ---- Styl: "Odtwarzacz" (duza karta) / "Wyspa" (dynamic island) ----
    private boolean island = false;

    @Override
    public java.util.List<String> options() {
        // A single menu entry that always offers the style not currently active.
        return java.util.List.of(island ? TO_PLAYER : TO_ISLAND);
    }

    @Override
    public void option(String item) {
        // Any item other than TO_ISLAND switches back to the player style.
        island = item.equals(TO_ISLAND);
    }

    @Override
    protected void saveExtra(com.google.gson.JsonObject o) {
        o.addProperty("style", island ? "island" : "player");
    }

    @Override
    public void loadExtra(com.google.gson.JsonObject o) {
        // A missing or unknown "style" value loads as the player card.
        island = o.has("style") && o.get("style").getAsString().equals("island");
    }

    private static final String TO_ISLAND = "Styl: Wyspa";
    private static final String TO_PLAYER = "Styl: Odtwarzacz";

    @Override
    public void render(class_332 ctx, float delta, boolean edit) {
        if (island) {
            renderIsland(ctx);
            return;
        }

        // Called on every frame before any state is read; the watcher itself decides what to do if
        // it is already running.
        SpotifyWatcher.ensureStarted();
        boolean playing = SpotifyWatcher.isPlaying();
        String title;
        String artist = SpotifyWatcher.artist();
        // Title priority: the current song if there is one, then an unsupported notice, then
        // paused versus not running.
        if (!SpotifyWatcher.song().isEmpty()) {
            title = SpotifyWatcher.song();
        } else if (!SpotifyWatcher.isSupported()) {
            title = "Spotify niedostępny";
        } else {
            title = SpotifyWatcher.isRunning() ? "Wstrzymane" : "Spotify wyłączony";
        }
        if (artist.isEmpty()) artist = "Spotify";

        width = 150;
        height = 64;
        int x = (int) this.x, y = (int) this.y;
        long now = class_156.method_658();
        // The delta is clamped to 0.1 s, so after a long gap between frames the bars ease in
        // rather than jumping.
        float dt = class_3532.method_15363((now - lastFrame) / 1000f, 0f, 0.1f);
        lastFrame = now;
        Theme t = Theme.current();

        // klimatyczna karta
        GuiDraw.softShadow(ctx, x, y + 3, width, height, 12f, 8f, 0x66000000);
        GuiDraw.roundRect(ctx, x, y, width, height, 12, GuiDraw.withAlpha(0xFF131316, 0.95f));
        GuiDraw.outline(ctx, x, y, width, height, 12f, 0x14FFFFFF);

        // okladka (zaokraglona) lub nuta-placeholder
        class_2960 cov = cover();
        if (cov != null) {
            // The full 64x64 texture is drawn scaled down to 22x22.
            ctx.method_25302(class_1921::method_62277, cov, x + 7, y + 7, 0.0f, 0.0f, 22, 22, 64, 64, 64, 64);
        } else {
            GuiDraw.roundRect(ctx, x + 7, y + 7, 22, 22, 6, playing ? 0xFF3A3C45 : 0xFF2C2E35);
            int note = playing ? 0xFFF2F2F6 : 0xFF9A9FAA;
            GuiDraw.circle(ctx, x + 16.6f, y + 22.6f, 2.8f, note);
            GuiDraw.roundRect(ctx, x + 18.4f, y + 12.5f, 1.4f, 10.2f, 0.4f, note);
            GuiDraw.line(ctx, x + 19.4f, y + 13.0f, x + 21.6f, y + 14.6f, 1.3f, note, note);
        }

        // tryb glowny: tytul + wykonawca (wyrownane do lewej) + equalizer
        int infoX = x + 7 + 22 + 5;
        // 150 - 56 = 94 px of text width: left inset plus cover plus gap (34) and 22 px reserved
        // for the equalizer on the right.
        int infoW = width - 34 - 22;
        int tw = Fonts.SEMI.width(title);
        // The title is clipped to the info rectangle until the matching call below, so the
        // scrolled text is cut off at its edges.
        ctx.method_44379(infoX, y, infoX + infoW, y + 30);
        float ox = 0;
        if (tw > infoW) {
            float range = tw - infoW + 20;
            float period = 9000f;
            // p runs from 0 to 1 every 9 s. The 1.4p-0.2 mapping holds at 0 until p≈0.14, scrolls
            // to the end by p≈0.86, holds there, then snaps back. For example, a 150-px title
            // gives range 150-94+20 = 76, and at p=0.5 the offset is -38.
            float p = (now % 9000L) / period;
            float tri = class_3532.method_15363(p * 1.4f - 0.2f, 0f, 1f);
            ox = -tri * range;
        }
        Fonts.SEMI.draw(ctx, title, infoX + ox, y + 8, 0xFFFFFFFF);
        ctx.method_44380();
        Fonts.SMALL.drawTrimmed(ctx, artist, infoX, y + 19, infoW, 0xFF8E929C);

        // equalizer po prawej
        float bxMax = x + width - 10 - 7;
        float bby = y + 17;
        // The player card animates only the first four of the five bars.
        for (int i = 0; i < 4; i++) {
            // |sin·cos| lies in 0..1, so a playing bar targets 0.3..1 with a different frequency
            // and phase per index.
            float target = playing
                    ? 0.3f + 0.7f * Math.abs(class_3532.method_15374((float) now / 1000f * (5.1f + i * 1.7f) + i * 1.3f) * class_3532.method_15362((float) now / 1000f * (2.3f + i)))
                    : REST[i];
            // A non-finite value is reset straight to the target so it cannot propagate through
            // approach.
            bars[i] = Float.isFinite(bars[i]) ? GuiDraw.approach(bars[i], target, dt, 18f) : target;
            // Bar heights range from 2 px (value 0) to 10 px (value 1), centred on bby.
            float bh = 2f + bars[i] * 8f;
            GuiDraw.roundRect(ctx, bxMax + i * 3, bby - bh / 2f, 1.8f, bh, 0.6f, 0xFFE8E8EE);
        }

        // ---- postep utworu: pasek + czasy (mm:ss) ----
        long pos = SpotifyWatcher.positionMs();
        long dur = SpotifyWatcher.durationMs();
        // A zero or negative duration shows an empty bar instead of dividing by zero.
        float prog = dur > 0 ? class_3532.method_15363((float) pos / dur, 0f, 1f) : 0f;
        String elapsed = dev.aurora.lyrics.LyricsManager.format(pos);
        // Remaining time is floored at 0 when the position runs past the duration.
        String remaining = "-" + dev.aurora.lyrics.LyricsManager.format(Math.max(0, dur - pos));
        int barY = y + 37;
        Fonts.SMALL.draw(ctx, elapsed, x + 7, barY - 3.5f, 0xFF9A9EA8);
        Fonts.SMALL.drawRight(ctx, remaining, x + width - 7, barY - 3.5f, 0xFF9A9EA8);
        // The track fills the space between the two time labels, with 5 px between each label and
        // the track (12 = 7 inset + 5, 24 = both sides).
        float trkX = x + 12 + Fonts.SMALL.width(elapsed);
        float trkW = width - 24 - Fonts.SMALL.width(elapsed) - Fonts.SMALL.width(remaining);
        GuiDraw.roundRect(ctx, trkX, barY - 0.5f, trkW, 2f, 1f, 0xFF34343C);
        // The fill is at least 2 px wide so the accent is still visible at 0 %.
        GuiDraw.roundRectGradient(ctx, trkX, barY - 0.5f, Math.max(2f, trkW * prog), 2f, 1f, t.accent, t.accent2);

        // ---- pasek sterowania: poprzedni | play/pause | nastepny ----
        float cy = y + 52;
        float cx0 = x + width / 2f;
        int cc = 0xFFF0F0F4;
        // poprzedni  ‹‹
        drawSkip(ctx, cx0 - 26, cy, -1, cc);
        // play/pause — piksel-art "Play" jako trojkat
        if (playing) {
            GuiDraw.roundRect(ctx, cx0 - 3.5f, cy - 4.5f, 2.4f, 9f, 0.8f, cc);
            GuiDraw.roundRect(ctx, cx0 + 1.1f, cy - 4.5f, 2.4f, 9f, 0.8f, cc);
        } else {
            // trojkat play pixel-art (powiekszony)
            for (int i = 0; i < 8; i++) {
                // Eight narrowing slices form a triangle. Heights go from 9 down to 9-7·1.12 ≈
                // 1.2, and the top moves down by half the shrink (0.56) so each slice stays
                // vertically centred on cy.
                GuiDraw.roundRect(ctx, cx0 - 3 + i * 0.9f, cy - 4.5f + i * 0.56f, 1f, 9 - i * 1.12f, 0.2f, cc);
            }
        }
        // nastepny  ››
        drawSkip(ctx, cx0 + 26, cy, 1, cc);
        // ikona po prawej (dekoracyjna)
        float sx = x + width - 18;
        GuiDraw.outline(ctx, sx - 4, cy - 3, 8f, 6f, 2f, 1.1f, 0xFF9A9EA8, 0xFF9A9EA8);
    }

    // ===================== TRYB "WYSPA" (dynamic island) =====================

    private void renderIsland(class_332 ctx) {
        // The island reuses the same watcher calls, the same cover and the same bars array as the
        // player card.
        SpotifyWatcher.ensureStarted();
        boolean playing = SpotifyWatcher.isPlaying();
        // While playing, the song is shown even if it is empty. While paused, a known song stays
        // visible and "Wstrzymane" is used only when there is none.
        String info = playing ? SpotifyWatcher.song()
                : (!SpotifyWatcher.isSupported() ? "Spotify niedostępny"
                   : (SpotifyWatcher.isRunning() ? (SpotifyWatcher.song().isEmpty() ? "Wstrzymane" : SpotifyWatcher.song())
                      : "Spotify wyłączony"));

        int textW = Math.min(TEXT_MAX, Fonts.SEMI.width(info));
        int cover = 20;
        int pad = 4;
        int eqW = 26;
        // The pill grows with the text. A 200-px title is capped to 130, giving 4+20+6+130+14+26 =
        // 200 px.
        width = pad + cover + 6 + textW + 14 + eqW;
        height = cover + 8;
        int x = (int) this.x, y = (int) this.y;
        long now = class_156.method_658();
        float dt = class_3532.method_15363((now - lastFrame) / 1000f, 0f, 0.1f);
        lastFrame = now;

        // pigułkowaty kontener (island) ciemnoszary z cienką obwódką
        GuiDraw.shadow(ctx, x, y, width, height, height / 2);
        GuiDraw.roundRect(ctx, x, y, width, height, height / 2, GuiDraw.withAlpha(0xFF15161B, 0.94f));
        GuiDraw.outline(ctx, x, y, width, height, height / 2f, 0x12FFFFFF);

        // okładka (zaokrąglona) lub placeholder
        class_2960 cov = cover();
        // The cover is centred vertically, which gives cy2 = y+4 for height 28.
        int cx = x + pad, cy2 = y + (height - cover) / 2;
        if (cov != null) {
            ctx.method_25302(class_1921::method_62277, cov, cx, cy2, 0.0f, 0.0f, cover, cover, 64, 64, 64, 64);
        } else {
            GuiDraw.roundRect(ctx, cx, cy2, cover, cover, 6, playing ? 0xFF3A3C45 : 0xFF2C2E35);
            int note = playing ? 0xFFF2F2F6 : 0xFF9A9FAA;
            GuiDraw.circle(ctx, cx + 8.6f, cy2 + 13.6f, 2.8f, note);
            GuiDraw.roundRect(ctx, cx + 10.4f, cy2 + 3.5f, 1.4f, 10.2f, 0.4f, note);
            GuiDraw.line(ctx, cx + 11.4f, cy2 + 4.0f, cx + 13.6f, cy2 + 5.6f, 1.3f, note, note);
            GuiDraw.line(ctx, cx + 13.6f, cy2 + 5.6f, cx + 14.2f, cy2 + 8.4f, 1.3f, note, note);
        }

        // equalizer po prawej
        float ebx = x + width - 25;
        float eby = y + height / 2f;
        // Here all five bars animate, spaced 3.8 px apart, and each is 3..14 px tall with a colour
        // gradient that dims when paused.
        for (int i = 0; i < bars.length; i++) {
            float target = playing
                    ? 0.3f + 0.7f * Math.abs(class_3532.method_15374((float) now / 1000f * (5.1f + i * 1.7f) + i * 1.3f) * class_3532.method_15362((float) now / 1000f * (2.3f + i)))
                    : REST[i];
            bars[i] = Float.isFinite(bars[i]) ? GuiDraw.approach(bars[i], target, dt, 18f) : target;
            float bh = 3f + bars[i] * 11f;
            float barX = ebx + i * 3.8f;
            int top = playing ? 0xFFB794F6 : 0xFF6F5A9A;
            int bottom = playing ? 0xFF7C4DFF : 0xFF4E3F72;
            GuiDraw.roundRectGradient(ctx, barX, eby - bh / 2f, 2.4f, bh, 0.8f, top, bottom);
        }

        // tytuł z przewijaniem
        int tx = x + pad + cover + 7;
        int tw = Fonts.SEMI.width(info);
        // The clip keeps scrolling text inside the capped textW area; the scroll uses the same 9-s
        // ramp as the player title.
        ctx.method_44379(tx, y, tx + textW, y + height);
        float ox = 0;
        if (tw > textW) {
            float range = (tw - textW) + 20;
            float period = 9000f;
            float p = (now % 9000L) / period;
            float tri = class_3532.method_15363(p * 1.4f - 0.2f, 0f, 1f);
            ox = -tri * range;
        }
        Fonts.SEMI.draw(ctx, info, tx + ox, y + height / 2f - 4.5f, playing ? 0xFFFFFFFF : 0xFF9AA0AA);
        ctx.method_44380();
    }


    /** '‹‹' (dir=-1) lub '››' (dir=1) wycentrowane na (cx, cy). */
    private static void drawSkip(class_332 ctx, float cx, float cy, int dir, int c) {
        for (int k = 0; k < 2; k++) {
            // The two chevrons sit 4.5 px apart around cx. With dir=1 they start at cx-2.2 and
            // cx+2.3, and dir=-1 mirrors the positions.
            float ox = cx + dir * (k * 4.5f - 2.2f);
            for (int i = 0; i < 5; i++) {
                float px = ox + (dir > 0 ? i * 0.9f : -i * 0.9f) - (dir > 0 ? 2 : -2);
                // Five slices of height 7, 5.6, 4.2, 2.8 and 1.4 with the top moved down by 0.7
                // each, so every slice stays centred on cy and the chevron points in the dir
                // direction.
                GuiDraw.roundRect(ctx, px, cy - 3.5f + i * 0.7f, 1.0f, 7 - i * 1.4f, 0.2f, c);
            }
        }
    }
}
