package dev.aurora.entity;

import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_745;

/**
 * A client-only dead body of a player. Its limbs are driven by springs toward per-phase targets, and
 * {@link #ragdoll} returns the interpolated pose for rendering. {@link #dissolve} turns it to dust at the
 * end of its life.
 *
 * <p>The roll is a pendulum: a gravity pull on the body's tilt rather than an eased track to a target.
 * It accelerates as the body falls and carries angular momentum into the horizontal, so a hard landing
 * bounces back a little before it comes to rest.</p>
 */
public class CorpseEntity extends class_745 {

    public static final int THETA = 0, PHI = 1, LIFT = 2, DROP = 3, SLIDE = 4, HEAD_PITCH = 5,
            HEAD_YAW = 6, HEAD_ROLL = 7, R_ARM_PITCH = 8, R_ARM_ROLL = 9, L_ARM_PITCH = 10, L_ARM_ROLL = 11,
            R_LEG_PITCH = 12, R_LEG_ROLL = 13, L_LEG_PITCH = 14, L_LEG_ROLL = 15, HEAD_HIDDEN = 16, SIZE = 17;
    /**
     * First channel driven by the limb spring: everything from here on (head, arms, legs and the
     * head-hidden flag) is steered by {@link #springLimbs()}. {@link #THETA} through {@link #SLIDE}
     * are written directly and never go through the spring.
     */
    private static final int LIMBS_FROM = HEAD_PITCH;

    /** A quarter turn: the topple angle of a body lying flat. */
    private static final float HALF_PI = (float) (Math.PI / 2.0);

    /**
     * Per-joint spring on the hinge angles the model understands: a pull (0.24) on the position error,
     * damped (0.2), so a limb chases its target with a small overshoot and settles rather than lerping to it.
     */
    private static final float SPRING = 0.24f;
    private static final float DAMPING = 0.2f;

    /** Timeline of the demon style, in ticks: grabbed, fully lifted, released. */
    public static final int GRAB_TICK = 18, LIFTED_TICK = 34, RELEASE_TICK = 64;
    /** How high the demon style lifts the body, in blocks. */
    public static final float LIFT_HEIGHT = 0.9f;
    /** Timeline of the execution and sink styles, in ticks. */
    public static final int SLASH_TICK = 13, KNEEL_TICK = 24, TOPPLE_TICK = 44, SINK_START = 36;

    /** How a body comes apart. */
    public enum Style {
        /** The default: the body topples with a pendulum roll. */
        FALL,
        /** Buried: it struggles, then sinks into the ground. */
        SINK,
        /** Beheaded, kneels, then topples stiffly into the floor. */
        EXECUTION,
        /** Lifted and shaken in the air, then dropped; it topples where it lands. */
        DEMON
    }

    /** The player whose skin this body shows. */
    public final UUID skinOwner;

    public final Style style;

    private final class_638 clientWorld;
    /** Ticks the body lasts before it expires. */
    private final int lifetime;
    private int life;

    private double fallSpeed;

    // the state blended and read each frame
    private final float[] value = new float[SIZE];
    private final float[] prev = new float[SIZE];
    private final float[] velocity = new float[SIZE];
    private final float[] target = new float[SIZE];

    /** Compass heading the body lies along. */
    private final float phi;
    /** How far the body has tipped over, in radians. */
    private float theta;
    /** Angular speed, rad/tick — carried through the roll, which is what gives it weight and lets it overshoot. */
    private float omega;
    private boolean landed;
    /** Which side (+1 or -1) the limbs splay to. */
    private final float side;
    /** Falling speed of the demon style's body once it is released. */
    private double dropSpeed;
    private boolean released;

    public CorpseEntity(class_638 world, class_742 source, int lifetime, class_243 fallDirection, Style style) {
        super(world, new GameProfile(UUID.randomUUID(), source.method_7334().getName()));
        this.clientWorld = world;
        this.skinOwner = ClientEntities.skinOwner(source);
        this.lifetime = lifetime;
        this.style = style;

        method_5838(ClientEntities.nextId());
        this.field_5960 = false;
        method_5808(source.method_23317(), source.method_23318(), source.method_23321(), source.method_36454(), 0.0f);
        this.field_6283 = this.field_6220 = source.field_6283;
        this.field_6241 = this.field_6259 = source.field_6283;
        ClientEntities.copyLook(source, this, true, false);

        // the compass heading of the fall: the direction mapped into this body's yaw frame, then to a
        // compass angle (0 = +Z). EXECUTION and DEMON ignore the direction and use fixed headings.
        float rotation = -(180.0f - this.field_6283) * 0.017453292f;
        double right = fallDirection.field_1352 * class_3532.method_15362(rotation) + fallDirection.field_1350 * class_3532.method_15374(rotation);
        double head = -fallDirection.field_1352 * class_3532.method_15374(rotation) + fallDirection.field_1350 * class_3532.method_15362(rotation);
        this.phi = style == Style.EXECUTION ? 180.0f
                : style == Style.DEMON ? 0.0f
                : (float) Math.toDegrees(Math.atan2(right, head));
        this.side = this.field_5974.method_43056() ? 1f : -1f;

        this.value[PHI] = this.prev[PHI] = this.phi;

        // the pull of gravity on the body's weight, and a throw away from the killing blow
        this.omega = 0.07f;
        this.velocity[R_ARM_ROLL] = 0.35f;
        this.velocity[L_ARM_ROLL] = -0.35f;
        this.velocity[HEAD_PITCH] = 0.25f;
        this.velocity[R_LEG_PITCH] = -0.15f;
    }

    public void spawn() {
        method_31482();
        clientWorld.method_53875(this);
    }

    public void despawn() {
        clientWorld.method_2945(method_5628(), class_1297.class_5529.field_26999);
    }

    public boolean isExpired() {
        return life >= lifetime;
    }

    /** How deep the body has sunk, in blocks, interpolated for the partial tick. */
    public float sinkDepth(float tickDelta) {
        return class_3532.method_16439(tickDelta, prev[DROP], value[DROP]);
    }

    /** The interpolated ragdoll pose for the partial tick {@code tickDelta}. */
    public float[] ragdoll(float tickDelta) {
        float[] out = new float[SIZE];
        for (int i = 0; i < SIZE; i++) out[i] = class_3532.method_16439(tickDelta, prev[i], value[i]);
        out[PHI] = phi;
        return out;
    }

    @Override
    public void method_5773() {
        life++;
        System.arraycopy(value, 0, prev, 0, SIZE);

        // falls under gravity until it lands, but not past the bottom of the world
        if (!this.method_24828() && method_23318() > clientWorld.method_31607()) {
            fallSpeed = Math.max(fallSpeed - 0.08, -1.5);
            method_5784(class_1313.field_6308, new class_243(0, fallSpeed, 0));
            if (this.method_24828()) fallSpeed = 0.0;
        }

        if (style == Style.SINK) {
            tickSink();
            return;
        }
        if (style == Style.DEMON) {
            tickDemon();
            if (life == lifetime - 1) dissolve();
            return;
        }
        if (style == Style.EXECUTION) {
            tickExecution();
            if (life == lifetime - 1) dissolve();
            return;
        }

        simulateTopple();
        chooseTargets();
        springLimbs();

        // the body sags while it topples, then settles back once it has landed
        float dropTarget = landed ? 0f : (life < 14 ? 0.16f : 0.08f);
        velocity[DROP] = velocity[DROP] * 0.7f + (dropTarget - value[DROP]) * 0.3f;
        value[DROP] += velocity[DROP];

        // map the topple angle onto the pose
        float flat = theta / HALF_PI;
        value[THETA] = theta * 57.295776f;
        value[SLIDE] = 0.35f * flat * flat;     // it slides forward as it topples
        float lying = Math.abs(class_3532.method_15374(phi * 0.017453292f));  // a sideways fall lifts it a little more
        value[LIFT] = flat * class_3532.method_16439(lying, 0.2f, 0.3f);

        if (life == lifetime - 1) dissolve();
    }

    /** Steers every limb channel toward {@link #target}. */
    private void springLimbs() {
        for (int i = LIMBS_FROM; i < SIZE; i++) {
            velocity[i] = velocity[i] * (1f - DAMPING) + (target[i] - value[i]) * SPRING;
            value[i] += velocity[i];
        }
    }

    /**
     * The execution: the body stands for the blow, loses its head at the slash, kneels, then topples
     * stiffly into the floor. Limbs are written to {@link #target} and run through the spring, so no
     * beat snaps.
     */
    private void tickExecution() {
        float t = life;

        // from the slash on, the head is hidden
        if (life >= SLASH_TICK) value[HEAD_HIDDEN] = 1f;

        Arrays.fill(target, LIMBS_FROM, SIZE, 0f);
        target[HEAD_HIDDEN] = value[HEAD_HIDDEN];     // the flag is copied, never sprung

        if (life < SLASH_TICK) {
            // before the slash: standing, head bowed a little, arms hanging
            target[HEAD_PITCH] = 0.15f;
            target[R_ARM_PITCH] = -0.1f;
            target[L_ARM_PITCH] = -0.1f;
        } else if (life < KNEEL_TICK) {
            // after the slash: the arms thrash
            target[R_ARM_ROLL] = 0.25f + class_3532.method_15374(t * 2.1f) * 0.15f;
            target[L_ARM_ROLL] = -(0.25f + class_3532.method_15374(t * 1.7f) * 0.15f);
            target[R_ARM_PITCH] = -0.3f;
            target[L_ARM_PITCH] = -0.2f;
        } else {
            // it kneels with the legs bent; once it topples the legs straighten and the arms are laid out
            boolean down = life >= TOPPLE_TICK;
            target[R_LEG_PITCH] = down ? 0.2f : 1.35f;
            target[L_LEG_PITCH] = down ? 0.1f : 1.35f;
            target[R_LEG_ROLL] = down ? 0.05f : 0.05f;
            target[L_LEG_ROLL] = down ? -0.05f : -0.05f;
            target[R_ARM_PITCH] = down ? -2.6f : -0.15f;
            target[L_ARM_PITCH] = down ? -2.5f : -0.1f;
            target[R_ARM_ROLL] = down ? 0.25f : 0.08f;
            target[L_ARM_ROLL] = down ? -0.3f : -0.08f;
        }

        springLimbs();
        value[HEAD_HIDDEN] = target[HEAD_HIDDEN];     // kept exact despite the spring

        // kneeling lowers the body; it comes back up as it topples
        float dropTarget = life >= TOPPLE_TICK ? 0f : (life >= KNEEL_TICK ? 0.48f : 0f);
        velocity[DROP] = velocity[DROP] * 0.55f + (dropTarget - value[DROP]) * 0.35f;
        value[DROP] += velocity[DROP];

        // the knees hitting the floor
        if (life == 27) {
            clientWorld.method_8486(method_23317(), method_23318(), method_23321(), class_3417.field_14778,
                    class_3419.field_15248, 1.0f, 0.7f, false);
        }

        // the topple is simulated here rather than in simulateTopple(): it starts from the kneeling lean
        // and falls into the floor without bouncing
        if (life >= TOPPLE_TICK && !landed) {
            omega += 0.02f * class_3532.method_15374(theta) + 0.006f;
            theta = Math.min(HALF_PI, theta + omega);
            if (theta >= HALF_PI) {
                landed = true;
                impact();
            }
        } else if (life >= KNEEL_TICK && life < TOPPLE_TICK) {
            // while kneeling the body eases into a slight lean, so the topple starts from it
            theta += (0.22f - theta) * 0.2f;
        }

        // rigid posture: the body tilts whole
        float flat = theta / HALF_PI;
        value[THETA] = theta * 57.295776f;
        value[SLIDE] = 0f;                      // it stays put on the spot, unlike FALL
        value[LIFT] = flat * 0.18f;
    }

    /** How high the body is lifted off the ground (the negated {@link #DROP}), for the partial tick. */
    public float liftHeight(float tickDelta) {
        return -class_3532.method_16439(tickDelta, prev[DROP], value[DROP]);
    }

    /**
     * The devour: the body leans back as it is grabbed, is lifted off the ground and shaken while its
     * limbs thrash, then is released, drops to the floor and topples over where it lands.
     */
    private void tickDemon() {
        float t = life;
        Arrays.fill(target, LIMBS_FROM, SIZE, 0f);

        if (life < GRAB_TICK) {
            // grabbed: arms come up and the body tips back slightly
            target[HEAD_PITCH] = -0.2f;
            target[R_ARM_PITCH] = -0.5f;
            target[L_ARM_PITCH] = -0.4f;
            target[R_ARM_ROLL] = 0.2f;
            target[L_ARM_ROLL] = -0.2f;

            float power = Math.min(1.0f, t / 8.0f);
            value[THETA] = -6.0f * power;
        } else if (life < RELEASE_TICK) {
            // held in the air: the limbs thrash and the torso rocks, weakening (1.0 -> 0.3) until the release
            float power = 1.0f - 0.7f * class_3532.method_15363((t - GRAB_TICK) / (RELEASE_TICK - GRAB_TICK), 0.0f, 1.0f);
            float trem = class_3532.method_15374(t * 1.9f) * 0.25f * power;
            // ARMS: raised and trembling
            target[R_ARM_PITCH] = -2.25f + trem;
            target[L_ARM_PITCH] = -2.15f - trem;
            target[R_ARM_ROLL] = -0.55f + class_3532.method_15374(t * 1.3f) * 0.15f * power;
            target[L_ARM_ROLL] = 0.55f - class_3532.method_15362(t * 1.5f) * 0.15f * power;
            // LEGS: hanging and kicking
            float kick = class_3532.method_15374(t * 1.25f);
            target[R_LEG_PITCH] = kick * 0.95f * power - 0.1f;
            target[L_LEG_PITCH] = -class_3532.method_15374(t * 1.25f + 0.9f) * 0.95f * power - 0.1f;
            target[R_LEG_ROLL] = 0.08f + class_3532.method_15374(t * 0.9f) * 0.12f * power;
            target[L_LEG_ROLL] = -0.08f - class_3532.method_15362(t * 0.8f) * 0.12f * power;
            // HEAD: thrown back and jerking
            target[HEAD_PITCH] = -0.55f + class_3532.method_15374(t * 2.3f) * 0.12f * power;
            target[HEAD_YAW] = class_3532.method_15374(t * 1.1f) * 0.35f * power;
            // TORSO: rocks back and forth, sliding with the lean
            value[THETA] = class_3532.method_15374(t * 0.6f) * 9.0f * power;
            value[SLIDE] = -1.5f * class_3532.method_15374(value[THETA] * 0.017453292f);
            // LIFT: eased up off the ground, bobbing with the kicks
            float hang = class_3532.method_15363((t - GRAB_TICK) / (LIFTED_TICK - GRAB_TICK), 0.0f, 1.0f);
            hang = hang * hang * (3.0f - 2.0f * hang);
            value[DROP] = -LIFT_HEIGHT * hang - class_3532.method_15374(t * 1.25f) * 0.03f * power;
            // a growl every 12 ticks, lower as it weakens
            if (life % 12 == 6) {
                float pitch = 0.75f + 0.35f * power;
                clientWorld.method_8486(method_23317(), method_23318() + 1.5, method_23321(), class_3417.field_15205,
                        class_3419.field_15248, 0.9f, pitch, false);
            }
        } else {
            // released: it drops to the floor
            if (!released) {
                released = true;
                dropSpeed = 0.0;
                value[SLIDE] = 0.0f;
                value[THETA] = 0.0f;
                theta = 0.0f;
            }
            if (value[DROP] < 0.0f) {
                dropSpeed -= 0.08;
                value[DROP] = (float) Math.min(0.0, value[DROP] - dropSpeed);
                target[R_ARM_PITCH] = -1.4f;
                target[L_ARM_PITCH] = -1.2f;
                target[R_ARM_ROLL] = 0.5f;
                target[L_ARM_ROLL] = -0.5f;
                target[HEAD_PITCH] = 0.3f;
                // value[DROP] crosses zero exactly once on landing: the impact
                if (value[DROP] >= 0.0f) {
                    clientWorld.method_8486(method_23317(), method_23318(), method_23321(), class_3417.field_14778,
                            class_3419.field_15248, 1.0f, 0.7f, false);
                    velocity[R_LEG_PITCH] -= 0.3f;
                    velocity[L_LEG_PITCH] -= 0.25f;
                }
            } else {
                // Crumple over where it stopped, by reusing the shared topple.
                simulateTopple();
                chooseTargets();
                float flat = theta / HALF_PI;
                value[THETA] = theta * 57.295776f;
                value[SLIDE] = 0.2f * flat * flat;
                value[LIFT] = flat * 0.2f;
            }
        }

        springLimbs();
        if (life < RELEASE_TICK) {
            // carry the lean into the topple angle
            theta = Math.max(0.0f, value[THETA]) * 0.017453292f;
        }
    }

    /** The burial: the body struggles, is pinned, then sinks into the ground. */
    private void tickSink() {
        float t = life;

        // it struggles at first, then is pinned and only trembles
        boolean pinned = life > 20;
        float tremble = pinned ? 0.12f : 0.35f;

        target[R_ARM_PITCH] = (pinned ? -0.35f : -2.6f) + class_3532.method_15374(t * 0.9f) * tremble;
        target[L_ARM_PITCH] = (pinned ? -0.25f : -2.3f) + class_3532.method_15362(t * 1.1f) * tremble;
        target[R_ARM_ROLL] = (pinned ? 0.12f : 0.35f) + class_3532.method_15374(t * 1.7f) * tremble * 0.5f;
        target[L_ARM_ROLL] = (pinned ? -0.12f : -0.35f) + class_3532.method_15362(t * 1.5f) * tremble * 0.5f;
        target[HEAD_PITCH] = -0.45f + class_3532.method_15374(t * 1.3f) * 0.15f;
        target[HEAD_YAW] = class_3532.method_15374(t * 0.7f) * 0.5f;
        target[R_LEG_PITCH] = class_3532.method_15374(t * 1.2f) * (pinned ? 0.05f : 0.25f);
        target[L_LEG_PITCH] = -class_3532.method_15374(t * 1.2f) * (pinned ? 0.05f : 0.25f);

        springLimbs();

        // then it sinks, faster and faster
        if (life > SINK_START) {
            float e = (life - SINK_START) / 30f;
            value[DROP] = Math.min(2.4f, e * e * 2.4f);

            // particles of the ground it sinks into
            if (this.field_5974.method_43048(2) == 0) {
                class_2680 ground = clientWorld.method_8320(class_2338.method_49637(method_23317(), method_23318() - 0.2, method_23321()));
                if (!ground.method_26215()) {
                    clientWorld.method_8406(new class_2388(class_2398.field_11217, ground),
                            method_23317() + this.field_5974.method_43059() * 0.35, method_23318() + 0.1, method_23321() + this.field_5974.method_43059() * 0.35,
                            0.0, 0.15, 0.0);
                }
            }
        }
        if (life == SINK_START) {
            clientWorld.method_8486(method_23317(), method_23318(), method_23321(), class_3417.field_38066, class_3419.field_15248, 1.0f, 1.1f, false);
        }
    }

    private void simulateTopple() {
        // once it has come to rest on its back, nothing moves any more
        if (!landed || Math.abs(omega) >= 0.002f || theta < HALF_PI - 0.001f) {
            // the pull of gravity on the falling weight — the slow start, then it gains on the drop
            omega += 0.016f * class_3532.method_15374(theta) + (life < 6 ? 0.004f : 0.001f);
            theta += omega;

            if (theta >= HALF_PI) {
                theta = HALF_PI;
                if (!landed) {
                    landed = true;
                    impact();
                }
                if (omega > 0.04f) {
                    omega = -omega * 0.28f;
                    // a hard landing: it bounces back a little and the limbs jolt
                    velocity[R_ARM_PITCH] += 0.5f * side;
                    velocity[L_ARM_PITCH] -= 0.45f * side;
                    velocity[HEAD_PITCH] += 0.35f;
                    velocity[HEAD_YAW] += 0.3f * side;
                    velocity[R_LEG_PITCH] += 0.25f;
                    velocity[L_LEG_PITCH] -= 0.2f;
                } else {
                    // it has come to rest on its back
                    omega = 0f;
                }
            }
        }
    }

    /** Where the limbs go in each phase of the fall: the first ticks, falling, then landed. */
    private void chooseTargets() {
        if (life < 6) {
            target[R_ARM_ROLL] = 1.2f; target[L_ARM_ROLL] = -1.2f;
            target[R_ARM_PITCH] = -0.7f; target[L_ARM_PITCH] = -0.4f;
            target[HEAD_PITCH] = 0.45f;
            target[R_LEG_PITCH] = -0.3f; target[L_LEG_PITCH] = 0.25f;
        } else if (!landed) {
            target[R_ARM_ROLL] = 0.9f; target[L_ARM_ROLL] = -0.9f;
            target[R_ARM_PITCH] = -2.0f; target[L_ARM_PITCH] = -1.6f;
            target[HEAD_PITCH] = -0.35f;
            target[R_LEG_PITCH] = -0.55f; target[L_LEG_PITCH] = -0.2f;
            target[R_LEG_ROLL] = 0.1f; target[L_LEG_ROLL] = -0.15f;
        } else {
            target[R_ARM_ROLL] = 0.55f + 0.15f * side; target[L_ARM_ROLL] = -0.45f + 0.15f * side;
            target[R_ARM_PITCH] = -0.35f * side; target[L_ARM_PITCH] = 0.25f * side;
            target[HEAD_PITCH] = -0.1f;
            target[HEAD_YAW] = 0.55f * side;
            target[HEAD_ROLL] = 0.15f * side;
            target[R_LEG_PITCH] = 0.08f; target[L_LEG_PITCH] = -0.12f;
            target[R_LEG_ROLL] = 0.14f; target[L_LEG_ROLL] = -0.1f;
        }
    }

    /** The horizontal unit vector the body is lying along, in world space. */
    private class_243 lyingDirection() {
        float yaw = (180.0f - this.field_6283 + phi) * 0.017453292f;
        return new class_243(class_3532.method_15374(yaw), 0.0, class_3532.method_15362(yaw));
    }

    /** The body hitting the ground: a thud, and particles of the ground along the body. */
    private void impact() {
        clientWorld.method_8486(method_23317(), method_23318(), method_23321(), class_3417.field_14794, class_3419.field_15248, 0.9f, 0.85f, false);
        clientWorld.method_8486(method_23317(), method_23318(), method_23321(), class_3417.field_14883.comp_349(), class_3419.field_15248, 0.6f, 0.7f, false);

        class_2680 ground = clientWorld.method_8320(class_2338.method_49637(method_23317(), method_23318() - 0.2, method_23321()));
        if (ground.method_26215()) return;

        // puffs of the ground it came down on, along the line of the body
        class_243 lying = lyingDirection();
        for (int i = 0; i < 26; i++) {
            double along = this.field_5974.method_43058() * 1.9;
            clientWorld.method_8406(new class_2388(class_2398.field_11217, ground),
                    method_23317() + lying.field_1352 * along + this.field_5974.method_43059() * 0.18, method_23318() + 0.1,
                    method_23321() + lying.field_1350 * along + this.field_5974.method_43059() * 0.18,
                    this.field_5974.method_43059() * 0.08, 0.14, this.field_5974.method_43059() * 0.08);
        }
    }

    private void dissolve() {
        // a buried body does not turn to dust, it just stays under the ground
        if (style == Style.SINK) return;
        clientWorld.method_8486(method_23317(), method_23318(), method_23321(), class_3417.field_23060.comp_349(), class_3419.field_15248, 1.4f, 0.9f, false);

        // the body comes apart into particles that drift up from where it lay, along the line of the body
        class_243 lying = lyingDirection();
        for (int i = 0; i < 30; i++) {
            double along = this.field_5974.method_43058() * 1.8;
            double x = method_23317() + lying.field_1352 * along + this.field_5974.method_43059() * 0.2;
            double z = method_23321() + lying.field_1350 * along + this.field_5974.method_43059() * 0.2;
            clientWorld.method_8406(i % 3 == 0 ? class_2398.field_23114 : class_2398.field_11203,
                    x, method_23318() + 0.3, z,
                    this.field_5974.method_43059() * 0.02,
                    0.05 + this.field_5974.method_43058() * 0.05,
                    this.field_5974.method_43059() * 0.02);
        }
    }

    @Override
    protected class_640 method_3123() {
        return ClientEntities.listEntry(skinOwner);
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_7325() {
        return false;
    }

    @Override
    public boolean method_7337() {
        return false;
    }
}
