/*
 * Records recent positions of mc.field_1724 once per tick and draws them each frame as a fading
 * ribbon, either a tall wall or a glowing line. onTick appends one entry and trims the oldest, so
 * the deque holds at most Length×20 entries. renderGlow copies the deque, replaces its newest
 * entry with the interpolated position, and colours each segment through colorAt by where it sits
 * along the trail.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxDraw;
import dev.aurora.fx.WorldVisual;
import dev.aurora.gui.Theme;
import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_287;

/**
 * Świecąca smuga ciągnąca się za graczem, rysowana w {@code renderGlow}.
 */
public class TrailsModule extends dev.aurora.module.Module implements WorldVisual {

    private final ModeSetting style = add(new ModeSetting("Style",
            "Line: cienka smuga; Wall: wysoka wstęga za tobą", "Wall", "Line", "Wall"));
    private final ModeSetting color = add(new ModeSetting("Color", "Kolor smugi",
            "Theme", "Theme", "Rainbow", "Fire", "Ice", "Toxic"));
    private final NumberSetting length = add(new NumberSetting("Length", "Długość smugi",
            2.0, 0.5, 5.0, 0.25, "s"));

    /**
     * Oldest entry at the head and newest at the tail; renderGlow reads it but never changes it.
     */
    private final Deque<class_243> points = new ArrayDeque<>();

    public TrailsModule() {
        super("Trails", "Świecąca smuga podążająca za tobą", Category.PLAYER);
    }

    @Override
    protected void onDisable() {
        points.clear();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) {
            points.clear();
            return;
        }
        class_243 p = mc.field_1724.method_19538();
        // nowy punkt tylko przy faktycznym ruchu; gdy gracz stoi, powtarzamy
        // ostatni punkt, żeby smuga i tak skracała się z czasem
        if (points.isEmpty() || points.peekLast().method_1025(p) > 0.0025) {
            points.addLast(p);
        } else {
            points.addLast(points.peekLast());
        }
        // Twenty entries per second of Length: the default 2.0 gives 40, and the range 0.5 to 5.0
        // gives 10 to 100.
        int max = (int) (length.get() * 20.0);
        while (points.size() > max) {
            points.removeFirst();
        }
    }

    /**
     * Returns red, green and blue in 0..1 for position u. Fire, Ice and Toxic blend linearly with
     * u, Rainbow also shifts hue by a full cycle per 3000 of now, and any other mode unpacks the
     * 0xRRGGBB int from the theme gradient.
     */
    private float[] colorAt(float u, long now) {
        switch (color.get()) {
            case "Rainbow" -> {
                Color c = Color.getHSBColor((u * 0.8f + now / 3000f) % 1f, 0.75f, 1f);
                return new float[]{c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f};
            }
            case "Fire" -> {
                return new float[]{1f, 0.25f + 0.55f * u, 0.08f};
            }
            case "Ice" -> {
                return new float[]{0.55f + 0.4f * u, 0.85f, 1f};
            }
            case "Toxic" -> {
                return new float[]{0.35f + 0.3f * u, 1f, 0.3f};
            }
            default -> {
                int c = Theme.current().gradient(u);
                return new float[]{((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f};
            }
        }
    }

    @Override
    public void renderGlow(class_287 buffer, class_243 camera, float tickDelta) {
        if (mc.field_1724 == null || points.size() < 2) return;

        // Copied so the newest entry can take the tickDelta position without altering the stored
        // history.
        List<class_243> list = new ArrayList<>(points);
        list.set(list.size() - 1, mc.field_1724.method_30950(tickDelta));

        boolean firstPerson = mc.field_1690.method_31044().method_31034();
        // w 1. osobie pomijamy część blisko gracza (ostatnie ~0.2 s)
        int n = list.size();
        // First person skips the last three segments, so with n = 40 segments 0..35 are drawn;
        // with n of 2 or 3, end is not positive and nothing is drawn.
        int end = firstPerson ? n - 4 : n - 1;
        long now = class_156.method_658();
        boolean wall = style.is("Wall");

        for (int i = 0; i < end; i++) {
            class_243 a = list.get(i).method_1020(camera);
            class_243 b = list.get(i + 1).method_1020(camera);
            if (a.method_1025(b) < 1.0E-6) continue;

            // wiek 0 na ogonie → 1 przy graczu
            float u1 = i / (float) (n - 1);
            // Both ends still divide by n - 1 in first person, so the nearest drawn segment ends
            // below 1.
            float u2 = (i + 1) / (float) (n - 1);
            // Each segment gets one colour, taken at its newer end.
            float[] c = colorAt(u2, now);

            if (wall) {
                // pionowa ściana za graczem: u dołu najmocniejsza, ku górze
                // zanika; przy ogonie niknie zupełnie.
                float h1 = 1.6f * u1, h2 = 1.6f * u2;
                // Height and bottom alpha grow with u up to 1.6 and 0.6. The four vertices run
                // bottom a, bottom b, top b, then top a, and the top ones have alpha 0.
                float a1 = 0.6f * u1, a2 = 0.6f * u2;
                buffer.method_22912((float) a.field_1352, (float) a.field_1351 + 0.05f, (float) a.field_1350)
                        .method_22915(c[0], c[1], c[2], a1);
                buffer.method_22912((float) b.field_1352, (float) b.field_1351 + 0.05f, (float) b.field_1350)
                        .method_22915(c[0], c[1], c[2], a2);
                buffer.method_22912((float) b.field_1352, (float) b.field_1351 + 0.05f + h2, (float) b.field_1350)
                        .method_22915(c[0], c[1], c[2], 0f);
                buffer.method_22912((float) a.field_1352, (float) a.field_1351 + 0.05f + h1, (float) a.field_1350)
                        .method_22915(c[0], c[1], c[2], 0f);
                // mocna linia u podstawy
                FxDraw.ribbon(buffer,
                        (float) a.field_1352, (float) a.field_1351 + 0.06f, (float) a.field_1350,
                        (float) b.field_1352, (float) b.field_1351 + 0.06f, (float) b.field_1350,
                        0.03f, c[0], c[1], c[2], 0.9f * u1, 0.9f * u2);
            } else {
                // smuga ok. 0.9 bloku nad stopami — rdzeń z poświatą + zanikający ogon
                float w = 0.02f + 0.07f * u2;
                FxDraw.glowRibbon(buffer,
                        (float) a.field_1352, (float) a.field_1351 + 0.9f, (float) a.field_1350,
                        (float) b.field_1352, (float) b.field_1351 + 0.9f, (float) b.field_1350,
                        w, c[0], c[1], c[2], u1, u2);
            }
        }
    }
}
