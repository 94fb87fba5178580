/*
 * Draws client-side aura effects around each player that appliesTo accepts, and exposes an eye
 * colour for those players. The aura mode drives all three outputs: color() gives the shared RGB,
 * onTick picks a particle type, and renderGlow picks the geometry it writes into the buffer
 * through FxDraw and the local ribbon and ring helpers. onTick also refills the bolts list every
 * other tick, and renderGlow reads it every frame to draw the Storm lightning. targets()
 * re-filters the world's players on every call, so each tick and each frame sees the current set.
 */
package dev.aurora.module.modules;

import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.fx.FxDraw;
import dev.aurora.fx.WorldVisual;
import dev.aurora.gui.Theme;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/**
 * Aura – efekty wokół gracza: pentagram/krąg pod postacią, aureola, ogień, lód,
 * błyskawice, galaktyka, płatki sakury... i ŚWIECĄCE OCZY w kolorze aury (widać w F5).
 * Dotyczy tylko własnej postaci (i opcjonalnie fake playera). Geometria całkowicie
 * po stronie klienta.
 */
public class AuraModule extends dev.aurora.module.Module implements WorldVisual {

    /**
     * The chosen string is matched by the switches in color(), onTick and renderGlow. "Orbit" has
     * no case in color(), so it takes the theme accent colour.
     */
    private final ModeSetting aura = add(new ModeSetting("Aura", "Rodzaj aury",
            "Pentagram", "Pentagram", "Halo", "Inferno", "Frost", "Storm", "Galaxy",
            "Sakura", "Void", "Hearts", "Runes", "Orbit", "Angel", "Toxic"));
    private final BoolSetting eyes = add(new BoolSetting("Glowing eyes",
            "Świecące oczy w kolorze aury (widać w F5)", true));
    private final ModeSetting eyeColor = add(new ModeSetting("Eye color",
            "Kolor oczu (Auto = pasuje do aury)", "Auto",
            "Auto", "Red", "Purple", "Cyan", "Gold", "White", "Green", "Pink"));
    /**
     * Multiplier for radii, particle spread and heights, from 0.6 to 1.8 in steps of 0.05.
     */
    private final NumberSetting size = add(new NumberSetting("Size", "Wielkość aury", 1.0, 0.6, 1.8, 0.05, "x"));
    private final BoolSetting particles = add(new BoolSetting("Particles",
            "Cząsteczki wokół (iskry, płatki, płomienie...)", true));
    private final BoolSetting fake = add(new BoolSetting("Fake Player", "Fake player też ma aurę (podgląd)", true));
    /**
     * Read only in renderGlow, where a local variable of the same name shadows it, hence
     * this.firstPerson there.
     */
    private final BoolSetting firstPerson = add(new BoolSetting("First person",
            "Aura widoczna też w pierwszej osobie (wyłączona: tylko w F5)", false));

    /**
     * Shared by particle placement in onTick and by bolt generation.
     */
    private final Random random = new Random();
    /**
     * Each entry holds an angle in [0, 2π), a float in [0,1) and a seed in [0,1000) that
     * renderGlow casts to long. onTick replaces the entries and renderGlow only reads them.
     */
    private final List<float[]> bolts = new ArrayList<>();   // burza: kąt, losowa wartość, ziarno

    public AuraModule() {
        super("Aura",
                "Aura wokół ciebie: pentagram pod nogami, aureola, ogień, lód, błyskawice... i świecące oczy",
                Category.PLAYER);
        // The supplier is evaluated later, so the eye colour option shows only while the eyes
        // setting is on.
        eyeColor.setVisible(eyes::get);
    }

    /**
     * Returns false when the module is off, when the entity is not a class_1657, or when either
     * player predicate is true. Otherwise it accepts the entity in mc.field_1724, and also
     * FakePlayerEntity instances while the fake option is on.
     */
    public boolean appliesTo(class_1297 e) {
        if (!isEnabled() || !(e instanceof class_1657 p) || p.method_5767() || p.method_7325()) return false;
        return e == mc.field_1724 || (fake.get() && e instanceof FakePlayerEntity);
    }

    private List<class_1657> targets() {
        List<class_1657> out = new ArrayList<>();
        // With no world loaded the list stays empty, so neither onTick nor renderGlow draws
        // anything.
        if (mc.field_1687 == null) return out;
        for (class_1657 p : mc.field_1687.method_18456()) if (appliesTo(p)) out.add(p);
        return out;
    }

    /* ---------------- kolory ---------------- */

    private float[] color() {
        // Each case yields a 24-bit RGB value, and the theme accent is masked down to its low 24
        // bits.
        int c = switch (aura.get()) {
            case "Pentagram" -> 0xFF1A1A;
            case "Halo", "Angel" -> 0xFFD966;
            case "Inferno" -> 0xFFFF7A1A;
            case "Frost" -> 0x8FE6FF;
            case "Storm" -> 0x7FB2FF;
            case "Galaxy", "Void" -> 0xA45CFF;
            case "Sakura", "Hearts" -> 0xFF8AC8;
            case "Runes" -> 0x3DE9FF;
            case "Toxic" -> 0x6BFF4A;
            default -> Theme.current().accent & 0xFFFFFF;
        };
        // Shifting and masking with 0xFF isolates each byte, so bits above the low 24 are ignored.
        // For example 0x80FF00 becomes {128/255 ≈ 0.502, 1.0, 0.0}.
        return new float[]{((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f};
    }

    /** Kolor świecących oczu (0 = brak). */
    public int eyeColor(class_1297 e) {
        // 0 means "no eyes". Every other branch sets the alpha byte, so a real colour can never be
        // mistaken for 0.
        if (!eyes.get() || !appliesTo(e)) return 0;
        return switch (eyeColor.get()) {
            case "Red" -> 0xFFFF2020;
            case "Purple" -> 0xFFB050FF;
            case "Cyan" -> 0xFF40F0FF;
            case "Gold" -> 0xFFFFD050;
            case "White" -> 0xFFFFFFFF;
            case "Green" -> 0xFF60FF40;
            case "Pink" -> 0xFFFF70C0;
            default -> { // Auto = kolor aury
                float[] c = color();
                // Scales the floats back to 0–255 with truncating int casts and forces alpha to
                // 0xFF.
                yield 0xFF000000 | ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
            }
        };
    }

    /* ---------------- cząsteczki ---------------- */

    @Override
    public void onTick() {
        // Particles need the world both for spawning and for the bolt timer below.
        if (!particles.get() || mc.field_1687 == null) return;
        for (class_1657 p : targets()) {
            // Each player gets a particle on roughly one tick in three.
            if (random.nextInt(3) != 0) continue;
            double a = random.nextDouble() * Math.PI * 2;
            // The distance from the player is 0.5–1.2 times size. At size 1.5 that is 0.75–1.8.
            double r = (0.5 + random.nextDouble() * 0.7) * size.get();
            double x = p.method_23317() + Math.cos(a) * r;
            double z = p.method_23321() + Math.sin(a) * r;
            double y = p.method_23318() + 0.1;
            float[] c = color();
            // Pentagram, Galaxy, Runes and Orbit fall to the default, a class_2390 tinted with the
            // aura colour. Hearts picks field_11201 with probability 1/4 and a tinted class_2390
            // otherwise.
            class_2394 particle = switch (aura.get()) {
                case "Inferno" -> class_2398.field_11240;
                case "Frost" -> class_2398.field_28013;
                case "Storm" -> class_2398.field_29644;
                case "Sakura" -> class_2398.field_43379;
                case "Void" -> class_2398.field_23190;
                case "Hearts" -> random.nextInt(4) == 0 ? class_2398.field_11201
                        : new class_2390(0xFF8AC8, 0.8f);
                case "Angel", "Halo" -> class_2398.field_11207;
                case "Toxic" -> class_2398.field_11234;
                default -> new class_2390(((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8)
                        | (int) (c[2] * 255), 1f);
            };
            // Horizontal velocity is zero and upward velocity is 0.02–0.05, so particles drift
            // straight up.
            mc.field_1687.method_8406(particle, x, y, z, 0, 0.02 + random.nextDouble() * 0.03, 0);
        }
        // burza: co 2 ticki nowy zestaw losowych błyskawic do grafiki
        if (aura.is("Storm") && mc.field_1687.method_8510() % 2 == 0) {
            // Clearing first keeps exactly three bolts in the list.
            bolts.clear();
            for (int i = 0; i < 3; i++)
                bolts.add(new float[]{random.nextFloat() * 6.2831855f, random.nextFloat(), random.nextFloat() * 1000});
        }
    }

    /* ---------------- grafika (WorldVisual) ---------------- */

    /** Płaska wstęga na ziemi (poziomo). */
    private static void flatLine(class_287 b, float x1, float z1, float x2, float z2, float y,
                                 float w, float r, float g, float bl, float a) {
        // Builds one quad: (-dz, dx) normalised is the in-plane perpendicular, scaled by w, so the
        // strip is 2w wide. For (0,0)→(1,0) with w=0.1 the corners are (0,0.1), (1,0.1), (1,-0.1),
        // (0,-0.1).
        float dx = x2 - x1, dz = z2 - z1;
        float len = class_3532.method_15355(dx * dx + dz * dz);
        // A zero-length segment would divide by zero when normalising, so it is skipped.
        if (len < 1e-5f) return;
        float nx = -dz / len * w, nz = dx / len * w;
        b.method_22912(x1 + nx, y, z1 + nz).method_22915(r, g, bl, a);
        b.method_22912(x2 + nx, y, z2 + nz).method_22915(r, g, bl, a);
        b.method_22912(x2 - nx, y, z2 - nz).method_22915(r, g, bl, a);
        b.method_22912(x1 - nx, y, z1 - nz).method_22915(r, g, bl, a);
    }

    /** Linia/promień na ziemi z poświatą: szersza, półprzezroczysta warstwa
     *  pod jaśniejszym rdzeniem. */
    private static void groundLine(class_287 b, float x1, float z1, float x2, float z2, float y,
                                   float w, float[] c, float a) {
        // With w=0.03 the core half-width becomes 0.048 and the glow half-width 0.144. The core is
        // lifted 0.001 so it draws over the glow, and each channel is brightened by 0.3, capped at
        // 1.
        w *= 1.6f;                                  // baza grubsza i czytelna
        flatLine(b, x1, z1, x2, z2, y, w * 3f, c[0], c[1], c[2], a * 0.3f);          // poświata
        flatLine(b, x1, z1, x2, z2, y + 0.001f, w,
                Math.min(1f, c[0] + 0.3f), Math.min(1f, c[1] + 0.3f), Math.min(1f, c[2] + 0.3f), a); // rdzeń
    }

    /** Pierścień na ziemi z poświatą (szersza, półprzezroczysta warstwa pod jaśniejszym rdzeniem). */
    private static void ring(class_287 b, float x, float y, float z, float r, float w,
                             float[] c, float a) {
        // Same two-layer scheme as groundLine, but the glow alpha is 0.35 instead of 0.3.
        w *= 1.6f;
        FxDraw.groundRing(b, x, y, z, r, w * 3f, c[0], c[1], c[2], a * 0.35f);            // poświata
        FxDraw.groundRing(b, x, y + 0.001f, z, r, w,
                Math.min(1f, c[0] + 0.3f), Math.min(1f, c[1] + 0.3f), Math.min(1f, c[2] + 0.3f), a);
    }

    /** Poziomy pierścień w powietrzu (np. aureola) złożony z segmentów wstęgi. */
    private static void airRing(class_287 b, float x, float y, float z, float r, float w,
                                float[] c, float a) {
        // 40 chords of 2π/40 ≈ 0.157 rad each. Every point shares the same y, so the ring lies
        // flat.
        int n = 40;
        for (int i = 0; i < n; i++) {
            float a1 = 6.2831855f * i / n, a2 = 6.2831855f * (i + 1) / n;
            FxDraw.glowRibbon(b, x + class_3532.method_15362(a1) * r, y, z + class_3532.method_15374(a1) * r,
                    x + class_3532.method_15362(a2) * r, y, z + class_3532.method_15374(a2) * r,
                    w, c[0], c[1], c[2], a, a);
        }
    }

    @Override
    public void renderGlow(class_287 b, class_243 camera, float tickDelta) {
        // The millisecond value is reduced modulo 1,000,000 and divided by 1000, so t runs from 0
        // to 1000 seconds and wraps. Keeping it small preserves float precision in the trig calls.
        float t = class_156.method_658() % 1_000_000L / 1000f;
        float s = size.getFloat();
        float[] c = color();

        for (class_1657 p : targets()) {
            boolean self = p == mc.method_1560();
            // Only the player equal to mc.method_1560() can be in first person, and only when the
            // perspective check is true.
            boolean firstPerson = self && mc.field_1690.method_31044().method_31034();
            if (firstPerson && !this.firstPerson.get()) continue;

            // Subtracting the camera position makes the coordinates camera-relative, which is the
            // frame every vertex below is written in.
            class_243 pos = p.method_30950(tickDelta).method_1020(camera);
            // The 0.03 lift keeps ground shapes above the block surface.
            float x = (float) pos.field_1352, y = (float) pos.field_1351 + 0.03f, z = (float) pos.field_1350;
            // The lower head height applies while method_18276() is true, which shifts the halo
            // down.
            float head = p.method_18276() ? 1.75f : 2.05f;

            switch (aura.get()) {
                case "Pentagram" -> {
                    float r = 1.25f * s;
                    // Turns at 0.4 rad per second.
                    float rot = t * 0.4f;
                    // pentagram pod postacią: mocniejsza glow + pięcioramienna gwiazda
                    FxDraw.groundGlow(b, x, y - 0.005f, z, r * 1.5f, c[0], c[1] * 0.3f, c[2] * 0.3f, 0.45f);
                    ring(b, x, y, z, r, 0.035f, c, 0.95f);
                    ring(b, x, y, z, r * 0.88f, 0.02f, c, 0.8f);
                    for (int i = 0; i < 5; i++) {              // pentagram: co drugi punkt
                        // Joining point i to (i+2)%5 skips one vertex each time. For example 0→2,
                        // 3→0 and 4→1 together trace the five-pointed star.
                        float a1 = rot + 6.2831855f * i / 5, a2 = rot + 6.2831855f * ((i + 2) % 5) / 5;
                        float rr = r * 0.86f;
                        groundLine(b, x + class_3532.method_15362(a1) * rr, z + class_3532.method_15374(a1) * rr,
                                x + class_3532.method_15362(a2) * rr, z + class_3532.method_15374(a2) * rr,
                                y + 0.002f, 0.03f, c, 0.95f);
                        // Dots sit midway between star points at 0.94r, between the inner ring
                        // (0.88r) and the outer ring.
                        float am = rot + 6.2831855f * (i + 0.5f) / 5;     // runiczna kropka między
                        FxDraw.groundRing(b, x + class_3532.method_15362(am) * r * 0.94f, y + 0.003f,
                                z + class_3532.method_15374(am) * r * 0.94f, 0.05f, 0.02f, c[0], c[1], c[2], 0.9f);
                    }
                }
                case "Halo", "Angel" -> {
                    // Omitted in first person so it does not cover the view. It bobs ±0.03 at 2
                    // rad/s.
                    if (!firstPerson) airRing(b, x, y + head + 0.12f + class_3532.method_15374(t * 2f) * 0.03f, z, 0.3f * s, 0.035f, c, 0.95f);
                    if ("Angel".equals(aura.get())) {         // pionowe smugi światła dookoła postaci
                        for (int i = 0; i < 12; i++) {
                            float a = 6.2831855f * i / 12 + t * 0.3f;
                            float r = 0.7f * s;
                            float bx = x + class_3532.method_15362(a) * r, bz = z + class_3532.method_15374(a) * r;
                            // Beam height swings between 0.8 and 2.0, and the +i phase
                            // desynchronises the twelve beams.
                            float h = 1.4f + 0.6f * class_3532.method_15374(t * 1.3f + i);
                            FxDraw.ribbon(b, bx, y, bz, bx, y + h, bz, 0.06f, 1f, 0.95f, 0.8f, 0.35f, 0f);
                        }
                        ring(b, x, y, z, 0.7f * s, 0.03f, c, 0.8f);
                    } else {
                        FxDraw.groundGlow(b, x, y, z, 0.8f * s, c[0], c[1], c[2], 0.25f);
                    }
                }
                case "Inferno" -> {
                    FxDraw.groundGlow(b, x, y, z, 1.4f * s, 1f, 0.35f, 0.05f, 0.5f);
                    for (int i = 0; i < 16; i++) {            // płomienie przy ciele
                        float a = 6.2831855f * i / 16 + t * 0.6f;
                        float r = 0.75f * s;
                        float fx = x + class_3532.method_15362(a) * r, fz = z + class_3532.method_15374(a) * r;
                        // The sine-cosine product stays in [-1,1], so flame height ranges over
                        // 0.05–0.95 times size.
                        float h = (0.5f + 0.45f * class_3532.method_15374(t * 7f + i * 2.1f) * class_3532.method_15362(t * 4.3f + i)) * s;
                        // The green channel steps through 0.45, 0.6 and 0.75 as i%3 goes 0, 1, 2,
                        // varying the flame hue.
                        FxDraw.glowRibbon(b, fx, y, fz, fx, y + h, fz, 0.07f, 1f, 0.45f + 0.3f * (i % 3) / 2f,
                                0.08f, 0.9f, 0f);
                    }
                }
                case "Frost" -> {
                    float r = 1.15f * s;
                    // The negative sign makes the snowflake turn opposite to the other rotating
                    // shapes.
                    float rot = -t * 0.2f;
                    FxDraw.groundGlow(b, x, y, z, r * 1.4f, c[0], c[1], c[2], 0.35f);
                    ring(b, x, y, z, r, 0.03f, c, 0.9f);
                    for (int i = 0; i < 6; i++) {              // płatek śniegu: 6 ramion z odgałęzieniami
                        float a = rot + 6.2831855f * i / 6;
                        float ex = x + class_3532.method_15362(a) * r * 0.95f, ez = z + class_3532.method_15374(a) * r * 0.95f;
                        groundLine(b, x, z, ex, ez, y + 0.002f, 0.025f, c, 0.85f);
                        for (float f : new float[]{0.45f, 0.7f}) {
                            float bx = x + (ex - x) * f, bz = z + (ez - z) * f;
                            // Branches shrink outward: 0.165·s at f=0.45 and 0.11·s at f=0.7.
                            float l = 0.22f * s * (1.2f - f);
                            for (int sgn = -1; sgn <= 1; sgn += 2) {
                                // Two branches split ±0.7 rad from the arm direction.
                                float ba = a + sgn * 0.7f;
                                groundLine(b, bx, bz, bx + class_3532.method_15362(ba) * l, bz + class_3532.method_15374(ba) * l,
                                        y + 0.002f, 0.018f, c, 0.8f);
                            }
                        }
                    }
                }
                case "Storm" -> {
                    FxDraw.groundGlow(b, x, y, z, 1.1f * s, c[0], c[1], c[2], 0.3f);

                    for (float[] bolt : bolts) {               // losowe błyskawice z góry
                        // Seeding from the stored value makes each bolt the same shape on every
                        // frame until onTick replaces it.
                        Random r = new Random((long) bolt[2]);
                        float a = bolt[0], radius = 0.55f * s;
                        float px = x + class_3532.method_15362(a) * radius, pz = z + class_3532.method_15374(a) * radius;
                        float py = y + 1.9f * s;
                        // Seven steps of 0.27·s descend 1.89·s from 1.9·s, ending just above the
                        // ground. The ±0.175 horizontal jitter accumulates along the bolt.
                        for (int k = 0; k < 7; k++) {
                            float nx = px + (r.nextFloat() - 0.5f) * 0.35f, nz = pz + (r.nextFloat() - 0.5f) * 0.35f;
                            float ny = py - 0.27f * s;
                            FxDraw.glowRibbon(b, px, py, pz, nx, ny, nz, 0.025f, 0.75f, 0.85f, 1f, 1f, 1f);
                            px = nx; pz = nz; py = ny;
                        }
                    }
                }
                case "Galaxy" -> {
                    for (int ringIdx = 0; ringIdx < 2; ringIdx++) {
                        // Two rings tilted opposite ways and spinning in opposite directions.
                        float tilt = ringIdx == 0 ? 0.35f : -0.45f;
                        for (int i = 0; i < 14; i++) {
                            float a = 6.2831855f * i / 14 + t * (ringIdx == 0 ? 0.9f : -0.7f);
                            float r = 0.85f * s;
                            float ox = class_3532.method_15362(a) * r, oz = class_3532.method_15374(a) * r;
                            // Height varies with oz, which tilts the ring plane by the tilt
                            // factor.
                            float oy = 1.0f + oz * tilt;
                            float hue = (i / 14f) + ringIdx * 0.5f;   // gradient niebiesko-fioletowy
                            // The red channel runs from 0.1 to 1.0 around each ring. The +0.5
                            // offset shifts the second ring's phase.
                            float cr = 0.55f + 0.45f * class_3532.method_15374(hue * 6.2831855f);
                            FxDraw.star(b, x + ox, y + oy, z + oz, 0.07f, t * 2 + i, cr, 0.45f, 1.0f, 0.95f);
                        }
                    }
                    FxDraw.groundGlow(b, x, y, z, 1.0f * s, 0.5f, 0.3f, 1f, 0.3f);
                }
                case "Sakura" -> {
                    for (int i = 0; i < 18; i++) {            // płatki krążące i unoszące się
                        // u repeats every 4 seconds, and each petal is offset by i/18 of the
                        // cycle. As u goes 0→1 the petal rises 1.9, widens from 0.45 to 0.95 times
                        // size and fades to zero alpha.
                        float u = ((t * 0.25f + i / 18f) % 1f);
                        float a = 6.2831855f * i / 18 + u * 4f;
                        float r = (0.45f + 0.5f * u) * s;
                        FxDraw.flower(b, x + class_3532.method_15362(a) * r, y + 0.2f + u * 1.9f,
                                z + class_3532.method_15374(a) * r, 0.07f, t + i, 1f, 0.6f, 0.8f, 0.9f * (1f - u));
                    }
                    ring(b, x, y, z, 0.9f * s, 0.025f, c, 0.6f);
                }
                case "Void" -> {
                    for (int arm = 0; arm < 3; arm++) {        // 3 ramiona spirali wsysające
                        float px = x, pz = z;
                        for (int k = 1; k <= 20; k++) {
                            float u = k / 20f;
                            // Along each arm the angle grows by 4.5 rad from centre to edge, and
                            // the whole spiral turns at 1.2 rad/s.
                            float a = arm * 6.2831855f / 3 - t * 1.2f + u * 4.5f;  // skręt do środka
                            float r = u * 1.3f * s;
                            float nx = x + class_3532.method_15362(a) * r, nz = z + class_3532.method_15374(a) * r;
                            // Width and alpha taper outward. At u=1 the width is 0.02 and the
                            // alpha 0.425.
                            groundLine(b, px, pz, nx, nz, y + 0.002f, 0.05f * (1f - u * 0.6f), c, 0.85f * (1f - u * 0.5f));
                            px = nx; pz = nz;
                        }
                    }
                    FxDraw.groundGlow(b, x, y, z, 1.4f * s, 0.45f, 0.1f, 0.9f, 0.4f);
                }
                case "Hearts" -> {
                    for (int i = 0; i < 8; i++) {
                        float a = 6.2831855f * i / 8 + t * 1.1f;
                        float r = 0.75f * s;
                        // Hearts bob between heights 0.75 and 1.25, each with its own phase.
                        float hy = 1.0f + 0.25f * class_3532.method_15374(t * 2f + i);
                        FxDraw.heart(b, x + class_3532.method_15362(a) * r, y + hy, z + class_3532.method_15374(a) * r,
                                0.11f, 0f, 1f, 0.35f, 0.6f, 0.95f);
                    }
                }
                case "Runes" -> {
                    float r = 1.3f * s;
                    FxDraw.groundGlow(b, x, y, z, r * 1.3f, c[0], c[1], c[2], 0.3f);
                    ring(b, x, y, z, r, 0.03f, c, 0.95f);
                    ring(b, x, y, z, r * 0.78f, 0.022f, c, 0.85f);
                    ring(b, x, y, z, r * 0.42f, 0.02f, c, 0.8f);
                    float rot = t * 0.5f;
                    for (int tri = 0; tri < 2; tri++)
                        for (int i = 0; i < 3; i++) {
                            // The second triangle is rotated by π/3, and together the two form a
                            // six-pointed star.
                            float a1 = -rot + tri * 3.1415927f / 3 + 6.2831855f * i / 3;
                            float a2 = -rot + tri * 3.1415927f / 3 + 6.2831855f * (i + 1) / 3;
                            float rr = r * 0.76f;
                            groundLine(b, x + class_3532.method_15362(a1) * rr, z + class_3532.method_15374(a1) * rr,
                                    x + class_3532.method_15362(a2) * rr, z + class_3532.method_15374(a2) * rr,
                                    y + 0.002f, 0.022f, c, 0.85f);
                        }
                    // Marks sit at 0.89r, between the 0.78r ring and the outer ring.
                    for (int i = 0; i < 12; i++) {            // runiczne znaczki (kreski) na zewnątrz
                        float a = rot + 6.2831855f * i / 12;
                        float rm = r * 0.89f;
                        float l = 0.07f * s;
                        float cx = x + class_3532.method_15362(a) * rm, cz = z + class_3532.method_15374(a) * rm;
                        float ta = a + 1.5707964f;
                        groundLine(b, cx - class_3532.method_15362(ta) * l, cz - class_3532.method_15374(ta) * l,
                                cx + class_3532.method_15362(ta) * l, cz + class_3532.method_15374(ta) * l, y + 0.003f, 0.015f, c, 0.9f);
                        // Each mark adds a short spur that alternates ±0.6 rad from the radial
                        // direction between even and odd indices.
                        groundLine(b, cx, cz, cx + class_3532.method_15362(a + (i % 2 == 0 ? 0.6f : -0.6f)) * l,
                                cz + class_3532.method_15374(a + (i % 2 == 0 ? 0.6f : -0.6f)) * l, y + 0.003f, 0.015f, c, 0.9f);
                    }
                }
                case "Orbit" -> {
                    for (int i = 0; i < 3; i++) {              // wir planetarny z ogonami
                        // The three orbits get tilts -0.6, 0 and 0.6 and speeds 1.6, 2.0 and 2.4.
                        float tilt = (i - 1) * 0.6f;
                        float speed = 1.6f + i * 0.4f;
                        float r = 0.8f * s;
                        // ogon (wcześniejsze pozycje na orbicie)
                        float prevX = 0, prevY = 0, prevZ = 0;
                        // k=0 places the orb. k=1..8 trail it, each lagging 0.12 rad behind. Width
                        // tapers as 1-k/9, and alpha falls from 0.8·(1-(k-1)/8) to 0.8·(1-k/8), so
                        // the tail end reaches zero. The prev values are set at k=0 before their
                        // first use.
                        for (int k = 0; k <= 8; k++) {
                            float a = t * speed + i * 2.1f - k * 0.12f;
                            float ox = class_3532.method_15362(a) * r, oz = class_3532.method_15374(a) * r;
                            float px = x + ox, py = y + 1.0f + oz * tilt, pz = z + oz;
                            if (k == 0) {
                                FxDraw.orb(b, px, py, pz, 0.08f, c[0], c[1], c[2], 1f);
                            } else {
                                FxDraw.glowRibbon(b, prevX, prevY, prevZ, px, py, pz, 0.03f * (1f - k / 9f),
                                        c[0], c[1], c[2], 0.8f * (1f - (k - 1) / 8f), 0.8f * (1f - k / 8f));
                            }
                            prevX = px; prevY = py; prevZ = pz;
                        }
                    }
                }
                case "Toxic" -> {
                    FxDraw.groundGlow(b, x, y, z, 1.2f * s, c[0], c[1], c[2], 0.4f);
                    ring(b, x, y, z, 1.0f * s, 0.03f, c, 0.85f);
                    for (int i = 0; i < 10; i++) {            // bąbelki unoszące się
                        // Each bubble rises 1.6 over 2.5 seconds and then restarts. The fixed 2.4
                        // rad step spreads the ten start angles around the circle.
                        float u = ((t * 0.4f + i / 10f) % 1f);
                        float a = i * 2.4f;
                        float r = 0.55f * s;
                        FxDraw.orb(b, x + class_3532.method_15362(a) * r, y + u * 1.6f,
                                z + class_3532.method_15374(a) * r, 0.05f + 0.03f * u, c[0], c[1], c[2], 0.9f * (1f - u));
                    }
                }
            }
        }
    }
}
