/*
 * Spawns and steers client-side particles around the player: drifting ambient motes, glow halos
 * that follow them, and short-lived trail pieces left behind by both the motes and the player.
 * tick drives all of it. It resets the three tracking lists when field_1687 changes and prunes
 * dead entries. It then runs tickPlayerTrail, and afterwards spawns Mote instances at points
 * chosen by spawnPoint, each optionally paired with a Halo. Each Mote moves itself in its own
 * method_3070 and may emit Bit pieces through emitTrail, so player-trail and mote-trail Bits share
 * the TRAIL list and one trailCap. Motes, Halos and trails also read Settings on every step, so
 * some slider changes reach particles that are already alive.
 */
package dev.aurora;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1058;
import net.minecraft.class_10725;
import net.minecraft.class_11941;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3940;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_703;

/**
 * Everything that floats: the ambient drifting debris and the player's movement trail,
 * both built from client particles tracked in capped lists.
 */
public final class Debris {

    // ------------------------------------------------------------------ ambient debris

    private static final List<Mote> LIVE = new ArrayList<>();

    /**
     * Size as of the last prune in tick; motes that died since then still count until the next
     * tick.
     */
    public static int count() {
        return LIVE.size();
    }

    /**
     * Counts player-trail and mote-trail pieces together, since both are stored in TRAIL.
     */
    public static int trailCount() {
        return TRAIL.size();
    }

    /**
     * One list for both trails, so a busy debris trail can use up the cap the player trail also
     * draws from; HALOS is pruned and cleared in step with LIVE.
     */
    private static final List<class_3940> TRAIL = new ArrayList<>();
    private static final List<class_3940> HALOS = new ArrayList<>();
    /**
     * Only spawn positions and trail jitter use this generator; particles use their own field_3840
     * for per-particle randomness.
     */
    private static final Random RNG = new Random();
    /**
     * Compared by reference against field_1687 to detect a world change.
     */
    private static class_638 lastWorld;
    /**
     * Carries fractional spawns between ticks: density 10 adds 0.5 per tick, so one mote spawns
     * every second tick.
     */
    private static double accumulator;

    /**
     * NaN means there is no previous sample; lastPy and lastPz are only read once lastPx holds a
     * real value.
     */
    private static double lastPx = Double.NaN, lastPy, lastPz;
    /**
     * Advances only on unpaused ticks with a player and world; it drives the spiral angle and the
     * rainbow hue of the player trail.
     */
    private static long clock;

    // ptrailShape -> sprite index for the player trail; 10 is the glow sprite.
    private static final int[] PTRAIL_SPRITES = {10, 0, 1, 5, 6, 4, 7, 8};

    // trailShape -> sprite override for the debris trail. -1 follows the debris style;
    // the rest pin a specific sprite (glow = 10).
    private static final int[] TRAIL_SPRITES = {10, -1, 5, 6};

    /**
     * Looks up aurora:particle/glow for index 10 and aurora:particle/moteN for any other index, so
     * every style and shape value that reaches here needs a matching texture.
     */
    private static class_1058 sprite(class_310 mc, int index) {
        return mc.method_72703().method_73025(class_10725.field_56389).method_4608(class_2960.method_60655("aurora",
                index == 10 ? "particle/glow" : "particle/mote" + index));
    }

    /**
     * Marks each particle with method_3085 before dropping the references, so particles leave the
     * particle manager as well as the list.
     */
    private static void killAll(List<? extends class_3940> list) {
        list.forEach(class_703::method_3085);
        list.clear();
    }

    /**
     * The order matters: world reset, prune, pause check, player trail, then debris. This lets the
     * player trail keep running when the debris switch is off.
     */
    public static void tick(class_310 mc) {
        // Particles from the old world are killed rather than carried over, and the spawn carry is
        // zeroed.
        if (mc.field_1687 != lastWorld) {
            killAll(LIVE);
            killAll(TRAIL);
            killAll(HALOS);
            accumulator = 0;
            lastWorld = mc.field_1687;
            lastPx = Double.NaN; // jump the seam, don't trail from the old world
        }
        // drop particles that have already died
        LIVE.removeIf(p -> !p.method_3086());
        TRAIL.removeIf(p -> !p.method_3086());
        HALOS.removeIf(p -> !p.method_3086());
        // While paused the lists are left untouched and clock does not advance; only a missing
        // player or world clears everything.
        if (mc.field_1724 == null || mc.field_1687 == null || mc.method_1493()) {
            if (mc.field_1724 == null || mc.field_1687 == null) {
                killAll(LIVE);
                killAll(TRAIL);
                killAll(HALOS);
            }
            return;
        }
        clock++;
        // rides on its OWN switch inside tickPlayerTrail — not under the master below
        tickPlayerTrail(mc);

        // The player trail has already run by this point, so switching debris off leaves it alone
        // while ambient motes and their halos are removed.
        if (!Settings.active("debris")) {
            killAll(LIVE);
            killAll(HALOS);
            accumulator = 0; // no catch-up burst when the master comes back
            return;
        }

        // Excess motes are removed from the end of the list, so the newest go first.
        int cap = (int) Settings.get("particleCap");
        // enforce the live cap before adding (slider dropped while particles were running)
        while (LIVE.size() > cap) {
            LIVE.removeLast().method_3085();
        }
        // adaptive: scale the spawn rate down when fps falls below the target
        double budget = Settings.on("adaptive")
                ? Math.min(1.0, Math.pow(mc.method_47599() / Settings.get("targetFps"), 2)) : 1.0;
        // Example: density 20 at 30 fps with a 60 fps target gives budget (30/60)^2 = 0.25, so
        // 20/20 × 0.25 = 0.25 spawns per tick, about one every four ticks.
        accumulator += Settings.get("density") / 20.0 * budget;
        // At most 8 spawns per tick; any larger whole part stays in the accumulator for later
        // ticks.
        int n = Math.min(8, (int) accumulator);
        accumulator -= n;
        int style = (int) Settings.get("debrisType");
        // Attempts are already taken out of the accumulator, so those skipped by the cap, or
        // rejected below, are not retried.
        for (int i = 0; i < n && LIVE.size() < cap; i++) {
            double[] pos = spawnPoint(mc);
            class_2338 at = class_2338.method_49637(pos[0], pos[1], pos[2]);
            // Spawn points must lie in a loaded position whose block state passes method_26215,
            // the same test a mote later uses to survive.
            if (!mc.field_1687.method_22340(at) || !mc.field_1687.method_8320(at).method_26215()) {
                continue;
            }
            // With outdoors on, a point is also rejected unless method_8311 holds at that block.
            if (Settings.on("outdoors") && !mc.field_1687.method_8311(at)) {
                continue;
            }
            Mote mote = new Mote(mc.field_1687, pos[0], pos[1], pos[2], sprite(mc, style), style);
            LIVE.add(mote);
            // Handing the particle to field_1713 is what makes it tick and render; the lists only
            // keep references for counting, capping and killing.
            mc.field_1713.method_3058(mote);
            float halo = Settings.f("halo");
            // Below this threshold no halo is made, which saves a particle per mote.
            if (halo > 0.001F) {
                Halo h = new Halo(mc.field_1687, mote, sprite(mc, 10), halo);
                HALOS.add(h);
                mc.field_1713.method_3058(h);
            }
        }
    }

    /**
     * The angle is uniform around the player. Taking the square root of the random radius spreads
     * points evenly over the disc's area: radius 8 and a draw of 0.25 gives r = 4.
     */
    private static double[] spawnPoint(class_310 mc) {
        double radius = Settings.get("radius");
        double height = Settings.get("height");
        double px = mc.field_1724.method_23317();
        // Offset to roughly chest height; Mote uses the same +1.2 as the centre of its motion
        // fields.
        double py = mc.field_1724.method_23318() + 1.2;
        double pz = mc.field_1724.method_23321();
        double a = RNG.nextDouble() * Math.PI * 2;
        return switch ((int) Settings.get("spawnShape")) {
            case 1 -> { // column above the player
                double r = Math.sqrt(RNG.nextDouble()) * radius;
                // The vertical offset runs from 0.6 to 1.2 times height above the chest point.
                yield new double[]{px + Math.cos(a) * r, py + height * (0.6 + RNG.nextDouble() * 0.6), pz + Math.sin(a) * r};
            }
            case 2 -> { // ring at the outer radius
                double r = radius * (0.85 + RNG.nextDouble() * 0.15);
                // (nextDouble − 0.4) × 0.5 × height puts the ring between −0.2 and +0.3 times
                // height around the chest point.
                yield new double[]{px + Math.cos(a) * r, py + (RNG.nextDouble() - 0.4) * height * 0.5, pz + Math.sin(a) * r};
            }
            case 3 -> { // enveloping sphere
                // A uniform u in [−1, 1] used as the vertical coordinate gives an even spread over
                // a sphere, here a shell between 0.7 and 1.0 of radius. Vertically it is squashed
                // to at most min(radius, 1.5 × height).
                double u = RNG.nextDouble() * 2 - 1;
                double r = radius * (0.7 + RNG.nextDouble() * 0.3);
                double s = Math.sqrt(1 - u * u);
                yield new double[]{px + Math.cos(a) * s * r, py + u * Math.min(radius, height * 1.5), pz + Math.sin(a) * s * r};
            }
            default -> { // disc around the player
                double r = Math.sqrt(RNG.nextDouble()) * radius;
                // The disc extends from 0.3 × height below to 0.7 × height above the chest point.
                yield new double[]{px + Math.cos(a) * r, py + (RNG.nextDouble() - 0.3) * height, pz + Math.sin(a) * r};
            }
        };
    }

    // smooth noise used by the debris turbulence field
    private static float smoothNoise(double t, float phase) {
        // The weights 0.5 + 0.35 + 0.15 sum to 1, so the output stays within [−1, 1]. The
        // unrelated frequencies keep the pattern from repeating visibly.
        return (float) (Math.sin(t * 1.7 + phase) * 0.5 + Math.sin(t * 0.63 + phase * 2.1) * 0.35
                + Math.sin(t * 3.1 + phase * 0.7) * 0.15);
    }

    /**
     * Emits rate pieces per tick along the segment from last tick's position to this one, offset
     * by the anchor height, an optional spiral and random spread.
     */
    private static void tickPlayerTrail(class_310 mc) {
        // sample EVERY tick so the previous position stays current even when the trail is off
        double x = mc.field_1724.method_23317(), y = mc.field_1724.method_23318(), z = mc.field_1724.method_23321();
        // The previous sample is read before it is overwritten; every early return below still
        // leaves the new sample stored.
        double ox = lastPx, oy = lastPy, oz = lastPz;
        lastPx = x; lastPy = y; lastPz = z;
        // After a reset the first tick only records a position, so no streak is drawn across a
        // world change.
        if (!Settings.active("ptrail") || Double.isNaN(ox)) {
            return;
        }
        // skip in first person unless enabled
        if (!Settings.on("ptrailFirst") && mc.field_1690.method_31044() == class_5498.field_26664) {
            return;
        }
        double dx = x - ox, dy = y - oy, dz = z - oz;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // teleports and other large jumps are not trailed
        if (dist > 8) {
            return;
        }
        if (Settings.on("ptrailMoving") && dist < 0.02) {
            return; // only while actually moving
        }
        // particles per tick, bounded by the trail cap
        int rate = Math.max(1, (int) Settings.get("ptrailRate"));
        int cap = (int) Settings.get("trailCap");
        int anchor = (int) Settings.get("ptrailAnchor");
        // vertical offset from the feet, as a fraction of the player's height
        double feet = anchor == 1 ? mc.field_1724.method_17682() * 0.55
                : anchor == 2 ? mc.field_1724.method_17682() * 0.95
                : anchor == 3 ? mc.field_1724.method_17682() * 0.5
                : 0.08;
        class_1058 shape = sprite(mc, PTRAIL_SPRITES[Math.min(PTRAIL_SPRITES.length - 1,
                (int) Settings.get("ptrailShape"))]);
        float spread = Settings.f("ptrailSpread");
        int mode = (int) Settings.get("ptrailColorMode");

        // t = (i+1)/rate, so rate 4 places pieces at 0.25, 0.5, 0.75 and 1.0 of the segment: the
        // last sits on the current position, and the old one was already covered last tick.
        for (int i = 0; i < rate && TRAIL.size() < cap; i++) {
            double t = (i + 1.0) / rate;
            double px = class_3532.method_16436(t, ox, x);
            double py = class_3532.method_16436(t, oy, y) + feet;
            double pz = class_3532.method_16436(t, oz, z);
            // The spiral anchor also uses half the player's height as its base offset.
            if (anchor == 3) {
                // SPIRAL: particles circle the path; the angle follows the tick clock
                double ang = (clock + t) * 0.35;
                px += Math.cos(ang) * 0.7;
                pz += Math.sin(ang) * 0.7;
                py += Math.sin(ang * 1.7) * 0.25;
            }
            // world-space jitter widens the trail
            px += (RNG.nextDouble() - 0.5) * spread * 2;
            py += (RNG.nextDouble() - 0.5) * spread * 2;
            pz += (RNG.nextDouble() - 0.5) * spread * 2;
            int c0, c1;
            if (mode == 2) { // rainbow streamer, spectrum along the sweep
                // The hue advances 6 degrees per tick, one full cycle every 60 ticks, and spreads
                // 6 degrees across the pieces of one tick.
                float hue = (clock * 6 + i * 6f / rate) % 360;
                c0 = Settings.hsv(hue, Settings.f("ptrailSat"), Settings.f("ptrailValue"));
                c1 = Settings.hsv(hue + 80, Settings.f("ptrailSat"), Settings.f("ptrailValue"));
            } else {
                c0 = Settings.color("ptrail");
                c1 = mode == 1 ? Settings.color("ptrail2") : c0;
            }
            // Player pieces always render at the glow light value, fade with curve 1.4, live
            // ptrailLength seconds at 20 ticks each with a minimum of 2, and rise ptrailRise ×
            // 0.02 per tick.
            Bit b = new Bit(mc.field_1687, px, py, pz, shape,
                    Settings.f("ptrailSize"), Settings.f("ptrailEnd"), Settings.f("ptrailOpacity"),
                    1.4F, Math.max(2, (int) (Settings.get("ptrailLength") * 20)), c0, c1, true,
                    Settings.f("ptrailRise") * 0.02F);
            TRAIL.add(b);
            mc.field_1713.method_3058(b);
        }
    }

    // ------------------------------------------------------------------ particles

    private static final class Mote extends class_3940 {
        final int style; // sprite index

        // ---- snapshotted settings (per-particle variance lives here) ----
        final int material, motion, colorMode;
        final float opacity, speed, wind, swirl, phase, baseScale, hueOffset, mixT;
        final float orbitR, fadeIn, fadeOut;

        // ---- smoothed velocity ----
        double vx, vy, vz;

        float glowScale;
        /**
         * Last packed color from applyColor; Halo copies it and the default trail color mode uses
         * it.
         */
        int shown;

        // Read-only accessors used by Halo.
        double px() {
            return field_3874;
        }
        double py() {
            return field_3854;
        }
        double pz() {
            return field_3871;
        }
        double lpx() {
            return field_3858;
        }
        double lpy() {
            return field_3838;
        }
        double lpz() {
            return field_3856;
        }
        float a() {
            return field_62636;
        }
        float sc() {
            return field_17867;
        }
        int col() {
            return shown;
        }

        Mote(class_638 world, double x, double y, double z, class_1058 sprite, int style) {
            super(world, x, y, z, sprite);
            this.style = style;
            material = (int) Settings.get("material");
            motion = (int) Settings.get("motionMode");
            colorMode = (int) Settings.get("colorMode");
            float v = Settings.f("sizeVariance");
            // Example: size 1 and variance 0.4 give a factor between 0.8 and 1.2 (a draw of 0.5
            // gives exactly 1.0); style 9 then multiplies by 1.6.
            baseScale = Settings.f("size") * (1 - v * 0.5F + field_3840.method_43057() * v)
                    * (style == 9 ? 1.6F : style == 8 ? 1.2F : 1.0F);
            field_17867 = baseScale;
            // Example: lifetime 5 gives 100 ticks scaled by 0.7–1.0, so 70 to 100, never fewer
            // than 10.
            field_3847 = Math.max(10, (int) (Settings.get("lifetime") * 20
                    * (0.7 + field_3840.method_43058() * 0.3)));
            opacity = Settings.f("opacity");
            speed = Settings.f("speed");
            wind = Settings.f("wind");
            swirl = Settings.f("swirl");
            phase = field_3840.method_43057() * 6.28F;
            field_3862 = false; // motion is computed in world space
            hueOffset = (field_3840.method_43057() * 2 - 1) * Settings.f("hueVariance");
            mixT = field_3840.method_43057();
            fadeIn = Settings.f("fadeIn");
            fadeOut = Settings.f("fadeOut");
            class_310 mc = class_310.method_1551();
            // Horizontal distance from the player at spawn, at least 1.5; orbit motion keeps
            // steering the mote back toward it.
            orbitR = mc.field_1724 == null ? 5.0F
                    : (float) Math.max(1.5, Math.hypot(x - mc.field_1724.method_23317(), z - mc.field_1724.method_23321()));
            // Setting both rotation fields to the same random angle avoids a spin on the first
            // frame.
            field_62637 = this.field_3840.method_43057() * 6.28F;
            field_62638 = field_62637;
            // Alpha starts at 0 and is set by the fade envelope on the first step.
            field_62636 = 0;
            applyColor(0);
        }

        /**
         * Builds the color from the spawn-time mode, applies hue variance and style 7's aging,
         * then stores the result in shown and applies its RGB channels.
         */
        private void applyColor(float age) {
            int c = switch (colorMode) {
                case 1 -> Settings.lerpColor(Settings.color("debris"), Settings.color("debris2"), age);
                // In rainbow mode the hue advances with field_3866, and phase × 40 offsets each
                // mote so they do not change in unison.
                case 2 -> Settings.hsv(
                        Settings.f("debrisHue") + (field_3866 + phase * 40) * Settings.f("rainbowSpeed") * 4F,
                        Settings.f("debrisSat"), Settings.f("debrisValue"));
                case 3 -> Settings.lerpColor(Settings.color("debris"), Settings.color("debris2"), mixT);
                default -> Settings.color("debris");
            };
            // per-particle hue variance on top of any mode
            if (hueOffset != 0) {
                // The RGB to HSB round trip shifts only the hue and keeps saturation and
                // brightness.
                float[] hsb = Color.RGBtoHSB(c >> 16 & 255, c >> 8 & 255, c & 255, null);
                c = Settings.hsv(hsb[0] * 360 + hueOffset, hsb[1], hsb[2]);
            }
            // style 7 drifts toward orange-red with age
            if (style == 7) {
                // Style 7 ends its life 70% of the way toward the fixed orange-red.
                c = Settings.lerpColor(c, 0xFFFF5A1E, age * 0.7F);
            }
            shown = c;
            method_74305(((c >> 16) & 255) / 255f, ((c >> 8) & 255) / 255f, (c & 255) / 255f);
        }

        @Override
        protected class_11941 method_74255() {
            return class_11941.field_62641;
        }

        // material 2 renders at full brightness, independent of surface lighting
        @Override
        protected int method_3068(float ticks) {
            return material == 2 ? 15728880 : super.method_3068(ticks);
        }

        /**
         * Each step saves the previous position, checks lifetime, sets opacity, size and color,
         * then steers, moves and checks for blocks and trails.
         */
        @Override
        public void method_3070() {
            // Saved before moving so rendering can interpolate, and so Halo and emitTrail can use
            // the old position.
            field_3858 = field_3874;
            field_3838 = field_3854;
            field_3856 = field_3871;
            field_62638 = field_62637;
            // Dies once field_3866 reaches field_3847, or as soon as the debris switch is turned
            // off.
            if (field_3866++ >= field_3847 || !Settings.active("debris")) {
                method_3085();
                return;
            }
            float p = (float) field_3866 / field_3847;
            // trapezoid envelope, smoothstepped so no dial value produces a hard cut
            float env = Math.min(p / Math.max(0.01F, fadeIn), (1 - p) / Math.max(0.01F, fadeOut));
            env = Math.min(1, env);
            env = env * env * (3 - 2 * env);
            // twinkle: sinusoidal flicker multiplied into opacity, with a per-style rate;
            // styles 5 and 6 twinkle sharper
            float tw = Settings.f("twinkle") * (0.5F + 0.5F * (float) Math.sin(
                    field_3866 * (style == 0 ? 0.13 : 0.31) + phase));
            float sharp = style == 6 || style == 5 ? 1.3F : 1.0F;
            // the flicker never drops opacity below 5%
            float guard = Math.max(0.05F, 1F - tw * sharp);
            // material 1 is brighter
            field_62636 = class_3532.method_15363(opacity * env * guard
                    * (material == 1 ? 1.3F : 1.0F), 0, 1);
            // pulse: smooth size breathing, on top of the age scalar
            float pul = Settings.f("pulse");
            // Pulse 1 makes the size swing ±35% around baseScale.
            field_17867 = baseScale * (1 + pul * 0.35F * (float) Math.sin(field_3866 * 0.12 + phase * 1.3))
                    * (style == 7 ? 1 - p * 0.5F : 1); // style 7 shrinks with age
            applyColor(p);

            class_310 mc = class_310.method_1551();
            // Squared distance against 64²: motes farther than 64 blocks from the player die.
            if (mc.field_1724 == null || mc.field_1724.method_5649(field_3874, field_3854, field_3871) > 64 * 64) {
                method_3085();
                return;
            }
            // field intent — per-style vertical drift
            double px = mc.field_1724.method_23317(), pz = mc.field_1724.method_23321();
            double py = mc.field_1724.method_23318() + 1.2; // the wind field lives at chest height
            // Positive values drift up and negative values sink; unlisted styles only bob slowly,
            // with no net drift.
            double uy = switch (style) {
                case 5 -> 0.04;
                case 8 -> 0.022;
                case 9 -> 0.006;
                case 1, 4 -> -0.024;
                case 2 -> -0.008;
                case 7 -> 0.03;
                default -> 0.004 * Math.sin(field_3866 * 0.06 + phase);
            };
            // Swirl gives every motion mode a slow sideways wander, unless a mode below replaces
            // it.
            double tx = Math.sin(field_3866 * 0.045 + phase) * swirl * 0.024;
            double tz = Math.cos(field_3866 * 0.035 + phase) * swirl * 0.022;
            double dx = field_3874 - px, dz = field_3871 - pz;
            // Floored at 0.3 so the unit-vector divisions below stay bounded when a mote passes
            // through the player's axis.
            double rr = Math.max(0.3, Math.sqrt(dx * dx + dz * dz));
            double mvx = tx, mvy = uy, mvz = tz;
            switch (motion) {
                case 1 -> { // orbit, with a soft hand holding each particle at ITS OWN radius
                    double ang = 0.06;
                    // Tangential speed 0.06 plus a radial correction: with orbitR 5 and rr 6, (5 −
                    // 6) × 0.02 = −0.02 pulls the mote inward.
                    mvx = -dz / rr * ang + (orbitR - rr) * dx / rr * 0.02;
                    mvz = dx / rr * ang + (orbitR - rr) * dz / rr * 0.02;
                    mvy = uy * 0.3 + (py - field_3854) * 0.002; // gently held toward chest height
                }
                case 2 -> { // inward spiral
                    double ang = 0.08;
                    // Tangential speed 0.08 with a steady 0.012 pull inward, while rising.
                    mvx = -dz / rr * ang - dx / rr * 0.012;
                    mvz = dx / rr * ang - dz / rr * 0.012;
                    mvy = 0.03;
                }
                case 3 -> mvy = 0.035;  // rise
                case 4 -> mvy = -0.04;  // fall
                case 5 -> { // pull toward the chest point
                    // Floored at 0.5 so the pull does not blow up near the chest point.
                    double toy = py - field_3854,
                            rr3 = Math.max(0.5, Math.sqrt(dx * dx + toy * toy + dz * dz));
                    mvx = -dx / rr3 * 0.03 + tx;
                    mvy = toy / rr3 * 0.03;
                    mvz = -dz / rr3 * 0.03 + tz;
                }
                default -> {
                }
            }
            // Wind pushes along the x axis only.
            double wx = mvx + wind * 0.024;
            // turbulence: smoothed noise on the field goals (never raw jitter)
            float tb = Settings.f("turbulence");
            if (tb > 0) {
                // Each axis uses a different phase offset so the three noise curves are
                // uncorrelated.
                double t = field_3866 * 0.05;
                wx += smoothNoise(t, phase) * tb * 0.03;
                mvy += smoothNoise(t, phase + 2.3F) * tb * 0.02;
                mvz += smoothNoise(t, phase + 4.1F) * tb * 0.03;
            }
            double goalY = mvy - Settings.f("gravity") * 0.03;
            // ease the velocity toward the goal
            vx += (wx - vx) * 0.15;
            vy += (goalY - vy) * 0.15;
            vz += (mvz - vz) * 0.15;
            // Speed scales only the movement and not the stored velocity, so changing speed does
            // not disturb the easing.
            method_3069(vx * speed, vy * speed, vz * speed);
            // only some styles spin
            float bank = Settings.f("spin");
            if (style == 4 || style == 1 || style == 2 || style == 6) {
                // Motes with phase above π spin one way and the rest the other.
                field_62637 += 0.03F * bank * speed * (phase > 3.14F ? 1 : -1);
            }
            // die when inside a non-air block
            if (!field_3851.method_8320(class_2338.method_49637(field_3874, field_3854, field_3871)).method_26215()) {
                method_3085();
                return;
            }
            if (Settings.on("trail")) {
                emitTrail(mc, p);
            }
        }

        // Emits a few trail bits spaced along the last step, bounded by the trail cap.
        private void emitTrail(class_310 mc, float age) {
            // Places n pieces along this step's path and colors them by trailColorMode, where mode
            // 0 reuses the mote's own color.
            int n = Math.max(1, (int) Settings.get("trailDensity"));
            int cap = (int) Settings.get("trailCap");
            // a sprite index of -1 follows this particle's own style
            int tshape = TRAIL_SPRITES[Math.min(TRAIL_SPRITES.length - 1, (int) Settings.get("trailShape"))];
            class_1058 s = sprite(mc, tshape < 0 ? style : tshape);
            int c0, c1;
            switch ((int) Settings.get("trailColorMode")) {
                case 1 -> c0 = c1 = Settings.color("trail");
                case 2 -> {
                    c0 = Settings.color("trail");
                    c1 = Settings.color("trail2");
                }
                case 3 -> { // rainbow, phased per particle
                    // phase × 57 turns the 0–6.28 phase into a hue offset of roughly 0–360
                    // degrees.
                    float hue = (field_3866 * 8 + phase * 57) % 360;
                    c0 = Settings.hsv(hue, Settings.f("trailSat"), Settings.f("trailValue"));
                    c1 = Settings.hsv(hue + 120, Settings.f("trailSat"), Settings.f("trailValue"));
                }
                default -> c0 = c1 = shown;
            }
            // Trail width follows the mote's spawn size, not its pulsing size.
            float ws = baseScale * Settings.f("trailWidth");
            int life = Math.max(2, (int) (Settings.get("trailLength") * 20));
            for (int i = 0; i < n && TRAIL.size() < cap; i++) {
                // t = i/n, so n 4 gives 0, 0.25, 0.5 and 0.75 from the old position toward the new
                // one; the next step's t = 0 covers the current position.
                double t = (double) i / n; // evenly spaced along the last step
                Bit b = new Bit(field_3851, class_3532.method_16436(t, field_3858, field_3874),
                        class_3532.method_16436(t, field_3838, field_3854),
                        class_3532.method_16436(t, field_3856, field_3871),
                        s, ws, Settings.f("trailEnd"),
                        Settings.f("trailOpacity") * field_62636 / Math.max(0.05F, opacity),
                        Settings.f("trailFade"), life, c0, c1, Settings.on("trailGlow") || material == 2, 0);
                TRAIL.add(b);
                mc.field_1713.method_3058(b);
            }
        }
    }

    // A full-bright glow sprite that follows one mote and copies its color, opacity and size.
    private static final class Halo extends class_3940 {
        /**
         * Read for position, color, alpha and scale on every step, and its liveness decides when
         * this halo dies.
         */
        final Mote parent;
        final float strength;

        Halo(class_638 world, Mote parent, class_1058 sprite, float strength) {
            super(world, parent.px(), parent.py(), parent.pz(), sprite);
            this.parent = parent;
            this.strength = strength;
            field_3862 = false;
            field_62636 = 0;
            field_3847 = Integer.MAX_VALUE; // killed by the parent, not by its own clock
        }

        @Override
        protected class_11941 method_74255() {
            return class_11941.field_62641;
        }

        @Override
        protected int method_3068(float ticks) {
            return 15728880;
        }

        @Override
        public void method_3070() {
            // The halo dies with its parent, whether the parent aged out, hit a block or was
            // killed by tick.
            if (!parent.method_3086()) {
                method_3085();
                return;
            }
            // Copies the parent's previous position too, so both interpolate along the same path.
            field_3858 = parent.lpx();
            field_3838 = parent.lpy();
            field_3856 = parent.lpz();
            field_3874 = parent.px();
            field_3854 = parent.py();
            field_3871 = parent.pz();
            int c = parent.col();
            method_74305(((c >> 16) & 255) / 255f, ((c >> 8) & 255) / 255f, (c & 255) / 255f);
            // Example: parent alpha 0.8 and strength 1 give 0.44.
            field_62636 = parent.a() * strength * 0.55F;
            // haloSize is read every step, so changing it resizes existing halos.
            field_17867 = parent.sc() * Settings.f("haloSize");
        }
    }

    // A trail piece: fades its opacity, size and color over its lifetime, optionally rising.
    private static final class Bit extends class_3940 {
        /**
         * start is the initial scale, end the final scale factor, a0 the clamped opacity, curve
         * the fade exponent and rise the upward move per step.
         */
        final float start, end, a0, curve, rise;
        final int c0, c1;
        final boolean glow;

        Bit(class_638 world, double x, double y, double z, class_1058 sprite,
                float start, float end, float opacity, float curve, int life,
                int c0, int c1, boolean glow, float rise) {
            super(world, x, y, z, sprite);
            this.start = start;
            this.end = end;
            this.a0 = class_3532.method_15363(opacity, 0, 1);
            this.curve = curve;
            this.field_3847 = life;
            this.c0 = c0;
            this.c1 = c1;
            this.glow = glow;
            this.rise = rise;
            field_3862 = false;
            // The initial scale and alpha are set here so the first frame matches the values the
            // first step would produce.
            field_17867 = start;
            field_62636 = a0;
            field_62637 = this.field_3840.method_43057() * 6.28F;
            field_62638 = field_62637;
            // Only RGB is applied; the alpha byte of the packed color is ignored.
            method_74305(((c0 >> 16) & 255) / 255f, ((c0 >> 8) & 255) / 255f, (c0 & 255) / 255f);
        }

        @Override
        protected class_11941 method_74255() {
            return class_11941.field_62641;
        }

        @Override
        protected int method_3068(float ticks) {
            return glow ? 15728880 : super.method_3068(ticks);
        }

        @Override
        public void method_3070() {
            // remember the previous position
            field_3858 = field_3874;
            field_3838 = field_3854;
            field_3856 = field_3871;
            // Dies once the counter reaches its life in ticks.
            if (field_3866++ >= field_3847) {
                method_3085();
                return;
            }
            float p = (float) field_3866 / field_3847;
            // opacity falls as (1 - age)^curve; 1 fades linearly
            field_62636 = a0 * (float) Math.pow(1 - p, curve);
            // Scale moves from start to start × end over the piece's life.
            field_17867 = start * class_3532.method_16439(p, 1, end);
            // Color blends from c0 to c1 with age; when both are the same it stays constant.
            int c = Settings.lerpColor(c0, c1, p);
            method_74305(((c >> 16) & 255) / 255f, ((c >> 8) & 255) / 255f, (c & 255) / 255f);
            if (rise != 0) {
                // A constant upward move every step, with no easing.
                method_3069(0, rise, 0);
            }
        }
    }
}
