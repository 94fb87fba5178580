/*
 * Breaks a player's model into six flying pieces. of reads the renderer's model and the player's
 * skin, adds one Piece per body part with a launch velocity and spin, and plays particles and two
 * sounds. tick runs simple physics on every piece (gravity, drag, tumbling, ground bounces, then
 * settling flat) and reports done once age reaches lifetime + FADE_TICKS. renderExtra draws each
 * model part at its interpolated position and rotation with an alpha that falls after lifetime. It
 * zeroes each part's pose fields for the draw and restores them afterwards.
 */
package dev.aurora.fx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1007;
import net.minecraft.class_1921;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_761;
import net.minecraft.class_8685;
import net.minecraft.class_897;

/** Each limb, the torso and the head fly off the player's model with a spin,
 *  bounce and come to rest, rendered with the player's skin. After
 *  {@code lifetime} ticks the pieces fade out. */
public class ShatterEffect implements WorldEffect {

    /**
     * Alpha falls from 1 to 0 over these ticks after lifetime, and tick ends the effect once they
     * have passed.
     */
    private static final int FADE_TICKS = 20;

    /**
     * Per-part state: x/y/z and rotation are the current tick, and px/py/pz and prevRotation the
     * previous one, so rendering can interpolate between them.
     */
    private static final class Piece {
        /**
         * Picks the part out of the model at render time instead of storing the part itself.
         */
        final java.util.function.Function<class_591, class_630> part;
        final float cx, cy, cz; // rotation center, model pixels
        final float rest; // height of the part's center above the ground when flat
        double x, y, z, px, py, pz;
        double vx, vy, vz;
        final org.joml.Quaternionf rotation = new org.joml.Quaternionf();
        final org.joml.Quaternionf prevRotation = new org.joml.Quaternionf();
        float spinX, spinY, spinZ;
        boolean resting;

        Piece(java.util.function.Function<class_591, class_630> part, float cx, float cy, float cz, float rest) {
            this.part = part; this.cx = cx; this.cy = cy; this.cz = cz; this.rest = rest;
        }
    }

    private final class_638 world;
    private final class_2960 skin;
    private final class_591 model;
    /**
     * The player's Y at creation; every bounce and rest height is measured from it, even if the
     * ground under a piece differs.
     */
    private final double groundY;
    private final int lifetime;
    private final List<Piece> pieces = new ArrayList<>();
    private int age;

    private ShatterEffect(class_638 world, class_2960 skin, class_591 model, double groundY, int lifetime) {
        this.world = world;
        this.skin = skin;
        this.model = model;
        this.groundY = groundY;
        this.lifetime = lifetime;
    }

    /**
     * Returns null when the client has no world or the player's renderer is not a class_1007, so
     * callers must check the result.
     */
    public static ShatterEffect of(class_742 player, int lifetime) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return null;
        class_897<?, ?> renderer = client.method_1561().method_3953(player);
        if (!(renderer instanceof class_1007 playerRenderer)) return null;
        class_591 model = playerRenderer.method_4038();
        boolean slim = player.method_52814().comp_1629() == class_8685.class_7920.field_41122;
        ShatterEffect effect = new ShatterEffect(client.field_1687,
                player.method_52814().comp_1626(), model, player.method_23318(), lifetime);
        float armSpread = slim ? 0.5f : 1f; // slim arms are narrower, so their center sits closer in
        // Arguments are the pivot, then the part's centre relative to that pivot (both in model
        // pixels, Y down), then the rest height. The head's centre is 4 pixels above its pivot,
        // and its rest of 0.25 is half its 8-pixel size; the 0.125 of the other parts is half of 4
        // pixels.
        effect.add(player, p -> p.field_3398, 0, 0, 0, 0, -4, 0, 0.25f); // head
        effect.add(player, p -> p.field_3391, 0, 0, 0, 0, 6, 0, 0.125f); // body
        effect.add(player, p -> p.field_3401, -5, slim ? 2.5f : 2f, 0, -armSpread, 4, 0, 0.125f); // right arm
        effect.add(player, p -> p.field_27433, 5, slim ? 2.5f : 2f, 0, armSpread, 4, 0, 0.125f); // left arm
        effect.add(player, p -> p.field_3392, -1.9f, 12, 0, 0, 6, 0, 0.125f); // right leg
        effect.add(player, p -> p.field_3397, 1.9f, 12, 0, 0, 6, 0, 0.125f); // left leg

        // One block above the feet. Twenty particles get random horizontal speeds within ±0.15 and
        // upward speeds from 0 to 0.2.
        class_243 pos = player.method_19538().method_1031(0, 1, 0);
        for (int i = 0; i < 20; i++) {
            client.field_1687.method_8406(class_2398.field_11203,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    (effect.random.nextDouble() - 0.5) * 0.3, effect.random.nextDouble() * 0.2,
                    (effect.random.nextDouble() - 0.5) * 0.3);
        }
        client.field_1687.method_8486(pos.field_1352, pos.field_1351, pos.field_1350,
                net.minecraft.class_3417.field_14742, net.minecraft.class_3419.field_15248, 0.5f, 1.6f, false);
        client.field_1687.method_8486(pos.field_1352, pos.field_1351, pos.field_1350,
                net.minecraft.class_3417.field_15075, net.minecraft.class_3419.field_15248, 1f, 0.7f, false);
        return effect;
    }

    /**
     * An instance field, so it is already set when of reaches effect.random, even though it is
     * declared below of.
     */
    private final java.util.Random random = new java.util.Random();

    private void add(class_742 player, java.util.function.Function<class_591, class_630> part,
                     float pivotX, float pivotY, float pivotZ,
                     float cx, float cy, float cz, float rest) {
        Piece piece = new Piece(part, cx, cy, cz, rest);
        // Converts 180 minus the player's field_6283 angle from degrees to radians; the pieces'
        // offsets and initial facing are turned by this angle.
        float yawRad = (180f - player.field_6283) * 0.017453292F;
        // model pixels -> blocks relative to the player's feet, Y up
        double lx = -(pivotX + cx) / 16D;
        // 1.501 blocks is where model Y 0 sits above the feet. For the head (pivot 0, centre -4)
        // this gives 1.751; for a leg (12 + 6 = 18) it gives 0.376.
        double ly = 1.501 - (pivotY + cy) / 16D;
        double lz = (pivotZ + cz) / 16D;
        // Turns the local (lx, lz) offset about the vertical axis by yawRad to place the piece
        // around the player.
        double wx = lx * net.minecraft.class_3532.method_15362(yawRad) + lz * net.minecraft.class_3532.method_15374(yawRad);
        double wz = -lx * net.minecraft.class_3532.method_15374(yawRad) + lz * net.minecraft.class_3532.method_15362(yawRad);
        // Setting the previous position equal to the current one keeps the first rendered frame
        // from interpolating from the origin.
        piece.x = piece.px = player.method_23317() + wx;
        piece.y = piece.py = player.method_23318() + ly;
        piece.z = piece.pz = player.method_23321() + wz;

        // Fire each piece outward: its body-relative direction, plus a kick up and
        // a little spread so they don't fly in lockstep.
        class_243 out = new class_243(wx, 0, wz);
        // The head and body sit on the centre line, so their horizontal offset is near zero; they
        // get a random direction instead of normalising a zero vector.
        if (out.method_1027() < 1e-3) {
            out = new class_243(random.nextGaussian(), 0, random.nextGaussian());
        }
        // Horizontal launch speed is 0.12 to 0.24 blocks per tick plus Gaussian jitter, and the
        // upward speed is 0.22 to 0.40.
        out = out.method_1029().method_1021(0.12 + random.nextDouble() * 0.12);
        piece.vx = out.field_1352 + random.nextGaussian() * 0.04;
        piece.vy = 0.22 + random.nextDouble() * 0.18;
        piece.vz = out.field_1350 + random.nextGaussian() * 0.04;

        piece.rotation.rotationY(yawRad);
        piece.prevRotation.set(piece.rotation);
        // Spin is a random rate per tick on each axis, smaller about Y.
        piece.spinX = (float) random.nextGaussian() * 0.35f;
        piece.spinY = (float) random.nextGaussian() * 0.25f;
        piece.spinZ = (float) random.nextGaussian() * 0.35f;
        pieces.add(piece);
    }

    @Override
    public boolean tick() {
        age++;
        for (Piece piece : pieces) {
            // The previous state is saved for every piece before the resting check, so a resting
            // piece interpolates to itself and stays still.
            piece.px = piece.x;
            piece.py = piece.y;
            piece.pz = piece.z;
            piece.prevRotation.set(piece.rotation);
            if (piece.resting) continue;
            piece.vy -= 0.045; // gravity
            piece.x += piece.vx;
            piece.y += piece.vy;
            piece.z += piece.vz;
            // Only horizontal speed gets the 0.98 drag; vertical speed only feels gravity.
            piece.vx *= 0.98;
            piece.vz *= 0.98;
            piece.rotation.rotateLocalX(piece.spinX).rotateLocalY(piece.spinY).rotateLocalZ(piece.spinZ);

            // Clamping the centre to groundY + rest keeps the part from sinking through the
            // ground.
            double floor = groundY + piece.rest;
            if (piece.y < floor) {
                piece.y = floor;
                // A landing faster than 0.12 bounces at 35% of its speed, so a landing at -0.4
                // rebounds at 0.14; anything slower settles the piece for good.
                if (Math.abs(piece.vy) > 0.12) {
                    // bounce, damping the tumble toward a settle
                    piece.vy = -piece.vy * 0.35;
                    piece.vx *= 0.6;
                    piece.vz *= 0.6;
                    piece.spinX *= 0.5f;
                    piece.spinY *= 0.5f;
                    piece.spinZ *= 0.5f;
                    // A small puff of particles just above the ground at each bounce.
                    world.method_8406(class_2398.field_11203, piece.x, groundY + 0.05, piece.z, 0, 0.02, 0);
                } else {
                    piece.resting = true;
                    settleFlat(piece);
                }
            }
        }

        // Runs on exactly one tick. With a lifetime below 1 age never equals it, so the burst is
        // skipped.
        if (age == lifetime) {
            // Particles burst from the pieces as they start to fade.
            for (Piece piece : pieces) {
                world.method_8406(class_2398.field_11203, piece.x, piece.y, piece.z, 0, 0.03, 0);
                world.method_8406(class_2398.field_23114, piece.x, piece.y, piece.z, 0, 0.05, 0);
            }
        }
        // Returns true once age reaches lifetime + FADE_TICKS.
        return age >= lifetime + FADE_TICKS;
    }

    /** Lay a landed piece flat, turned toward where its up axis pointed. */
    private static void settleFlat(Piece piece) {
        // Turns the up axis by the landing rotation and takes its horizontal heading. The rotation
        // is then rebuilt as that yaw plus a quarter turn about X, so the part lies down. A
        // straight-up axis gives atan2(0, 0) = 0.
        org.joml.Vector3f up = new org.joml.Vector3f(0, 1, 0).rotate(piece.rotation);
        float heading = (float) Math.atan2(up.x, up.z);
        piece.rotation.rotationY(heading).rotateX(1.5707964F);
    }

    /**
     * Left empty: pieces are drawn only through renderExtra, which has the matrix stack and vertex
     * consumers that model parts need.
     */
    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
    }

    @Override
    public void renderExtra(class_4587 matrices, class_4597 consumers, class_327 textRenderer,
                            class_243 camera, float tickDelta) {
        float t = age + tickDelta;
        // Stays 1 until lifetime, then falls linearly: with lifetime 100 and t = 110, alpha is 1 -
        // 10/20 = 0.5. Below 0.02 nothing is drawn.
        float alpha = net.minecraft.class_3532.method_15363(1f - (t - lifetime) / FADE_TICKS, 0f, 1f);
        if (alpha <= 0.02f) return;

        class_4588 vertexConsumer = consumers.getBuffer(class_1921.method_23580(skin));
        // ARGB with white colour: alpha 0.5 gives 127 in the top byte over 0xFFFFFF.
        int color = ((int) (alpha * 255)) << 24 | 0xFFFFFF;
        // Reused as the slerp destination, so prevRotation and rotation are left unchanged and no
        // quaternion is allocated per piece.
        org.joml.Quaternionf spin = new org.joml.Quaternionf();
        for (Piece piece : pieces) {
            class_630 part = piece.part.apply(model);
            double x = net.minecraft.class_3532.method_16436(tickDelta, piece.px, piece.x);
            double y = net.minecraft.class_3532.method_16436(tickDelta, piece.py, piece.y);
            double z = net.minecraft.class_3532.method_16436(tickDelta, piece.pz, piece.z);
            // Light is sampled 0.3 blocks above the piece's centre.
            net.minecraft.class_2338 blockPos = net.minecraft.class_2338.method_49637(x, y + 0.3, z);
            int light = class_761.method_23794(world, blockPos);

            // Free the part so the full transform (incl. roll) only comes from the
            // quaternion, then restore the shared model.
            float px = part.field_3657, py = part.field_3656, pz = part.field_3655;
            float rx = part.field_3654, ry = part.field_3675, rz = part.field_3674;
            boolean visible = part.field_3665;
            part.field_3655 = 0; part.field_3656 = 0; part.field_3657 = 0;
            part.field_3674 = 0; part.field_3675 = 0; part.field_3654 = 0;
            // Forcing visible makes a part hidden by the renderer's own state draw anyway.
            part.field_3665 = true;

            matrices.method_22903();
            // Positions are made relative to the camera before rotating.
            matrices.method_22904(x - camera.field_1352, y - camera.field_1351, z - camera.field_1350);
            matrices.method_22907(piece.prevRotation.slerp(piece.rotation, tickDelta, spin));
            // Flip X and Y into model space, like the entity renderer does.
            matrices.method_22905(-1, -1, 1);
            // With the pivot zeroed, the part's geometry starts at its pivot. Shifting by the
            // centre (in pixels / 16) makes the rotation turn the part about its own centre.
            matrices.method_46416(-piece.cx / 16f, -piece.cy / 16f, -piece.cz / 16f);
            part.method_22699(matrices, vertexConsumer, light, class_4608.field_21444, color);
            matrices.method_22909();

            part.field_3657 = px; part.field_3656 = py; part.field_3655 = pz;
            part.field_3654 = rx; part.field_3675 = ry; part.field_3674 = rz;
            part.field_3665 = visible;
        }
    }
}
