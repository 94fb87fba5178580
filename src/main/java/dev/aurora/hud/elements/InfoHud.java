/*
 * Renders one of four small cards chosen by Kind. parts() builds an array of alternating label and
 * value strings, and render() measures them to size the panel, then draws them left to right after
 * an accent stripe. Empty strings are skipped both when measuring and when drawing, which lets
 * COORDS leave a blank label before the facing text. SPEED keeps the previous position and a
 * smoothed speed between calls, so parts() has to run once per frame for that value to make sense.
 */
package dev.aurora.hud.elements;

import dev.aurora.gui.Fonts;
import dev.aurora.gui.GuiDraw;
import dev.aurora.gui.Theme;
import dev.aurora.hud.HudElement;
import dev.aurora.hud.Stats;

import java.util.Locale;

import net.minecraft.class_2350;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/** The small info cards: CPS, coordinates, speed and session stats. */
public class InfoHud extends HudElement {

    public enum Kind { CPS("cps", "CPS"),
                       COORDS("coords", "Coordinates"),
                       SPEED("speed", "Speed"),
                       SESSION("session", "Session");

        final String id, label;
        Kind(String id, String label) { this.id = id; this.label = label; }
    }

    private final Kind kind;

    /**
     * This is the player position from the previous SPEED call. On the first call it is 0,0, so
     * the large jump is usually rejected by the 60 cap below.
     */
    private double lastX, lastZ;
    private float speed;

    public InfoHud(Kind kind, Float x, Float y) { super(kind.id, x, y); this.kind = kind; }

    @Override public String label() { return kind.label; }

    private String[] parts() {
        class_746 p = mc.field_1724;
        return switch (kind) {
            case CPS -> new String[] {"CPS", Stats.leftCps() + " | " + Stats.rightCps()};
            case COORDS -> {
                if (p == null) yield new String[] {"XYZ", "0 64 0", "", "N"};
                class_2350 d = p.method_5735();
                // Three named directions map to their own axis sign; any other value falls through
                // to "+X".
                String axis = switch (d) {
                    case field_11043 -> "-Z"; case field_11035 -> "+Z"; case field_11039 -> "-X"; default -> "+X";
                };
                yield new String[] {"XYZ",
                    String.format(Locale.ROOT, "%d %d %d",
                        p.method_31477(), p.method_31478(), p.method_31479()),
                    "",
                    d.method_15434().substring(0, 1).toUpperCase(Locale.ROOT) + " " + axis};
            }
            case SPEED -> {
                if (p != null) {
                    double dx = p.method_23317() - lastX, dz = p.method_23321() - lastZ;
                    lastX = p.method_23317(); lastZ = p.method_23321();
                    float fps = Math.max(1, mc.method_47599());
                    // Horizontal distance since the last call times the frame rate gives blocks
                    // per second; 0.1 blocks at 60 FPS is 6 b/s. The frame rate is floored at 1 so
                    // the result is never multiplied by zero.
                    float now = (float) Math.sqrt(dx * dx + dz * dz) * fps;
                    // Readings of 60 or more leave the shown speed unchanged. Otherwise speed
                    // moves toward the reading with weight 0.08, so it settles over many frames.
                    if (now < 60f) speed = class_3532.method_16439(0.08f, speed, now); // reject teleports
                }
                yield new String[] {"Speed", String.format(Locale.ROOT, "%.1f b/s", speed)};
            }
            case SESSION -> {
                long s = Stats.sessionMs() / 1000;
                // Hours appear only from 3600 seconds on: 3725 s gives 1:02:05, while 125 s gives
                // 2:05.
                String time = s >= 3600
                    ? String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60)
                    : String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60);
                yield new String[] {"Czas", time, "Kille", String.valueOf(Stats.kills())};
            }
        };
    }

    @Override
    public void render(class_332 ctx, float delta, boolean preview) {
        String[] parts = parts();
        int gap = 5;
        int w = 0;
        for (int i = 0; i < parts.length; i++)
            if (!parts[i].isEmpty())
                w += (i % 2 == 0 ? Fonts.UI : Fonts.SEMI).width(parts[i]) + gap
                    + (i % 2 == 1 && i < parts.length - 1 ? 8 : 0);
        // The trailing gap is dropped, and 20 is added to cover the 12-pixel text start and right
        // padding.
        width = w - gap + 20;
        height = 18;
        int x = (int) this.x, y = (int) this.y;
        Theme theme = Theme.current();

        Panels.panel(ctx, x, y, width, height, 9f);
        GuiDraw.roundRectGradient(ctx, x + 5, y + 5, 2f, 8f, 1f, theme.accent, theme.accent2);

        float cx = x + 12;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].isEmpty()) continue;
            boolean value = i % 2 == 1;
            var f = value ? Fonts.SEMI : Fonts.UI;
            f.draw(ctx, parts[i], cx, y + 5, value ? Panels.TEXT : Panels.DIM);
            cx += f.width(parts[i]) + gap + (value && i < parts.length - 1 ? 8 : 0);
        }
    }
}
