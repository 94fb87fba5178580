/*
 * Plays a scripted beheading at a victim's position over 100 ticks: a ninja model appears behind
 * the victim, swings a katana, and the victim's head flies off, bounces and comes to rest before
 * the effect ends. tick() advances the shared age counter, fires sounds, particles and the cut at
 * fixed ages, and steps the head physics once cut() has set headPos. The render methods only read
 * that state and blend it with tickDelta: render draws the blade arc, renderSolid the blood
 * puddles, and renderExtra the posed ninja and the flying head. Blood particles and puddles appear
 * only when the blood flag is set.
 */
package dev.aurora.fx;

import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_591;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_8685;
import net.minecraft.class_9334;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * 斩首处决：忍者在目标身后现身，拔刀横斩砍下头颅，头颅飞出落地，忍者随后在烟雾中消失。
 * 喷血只在设置开启时出现。
 */
public class ExecutionEffect implements WorldEffect {
    private static final class_2960 NINJA_SKIN =
            class_2960.method_60655("aurora", "textures/entity/ninja.png");

    /**
     * Age at which the ninja vanishes in smoke; it is also the last keyframe time in POSES, so the
     * pose holds from here, and renderExtra stops drawing the ninja.
     */
    private static final int VANISH_TICK = 58;
    /**
     * Length in ticks: tick() reports completion once age reaches this, and renderSolid fades the
     * puddles over the final 15.
     */
    private static final int LIFE = 100;
    // t, rArmX, rArmY, rArmZ, lArmX, lArmZ, yaw, crouch, headX, katanaOn
    private static final float[][] POSES = {
            {0, -0.6f, 0.4f, 0.2f, -0.5f, -0.2f, 20, 0.28f, 0.2f, 1},
            {9, -2.7f, 0.9f, 0.3f, -1.0f, -0.4f, 38, 0.1f, 0f, 1},
            {11, -2.6f, 1.1f, 0.3f, -1.0f, -0.4f, 42, 0.12f, 0f, 1},
            {14, -1.55f, -1.15f, 0.0f, -0.4f, -0.3f, -42, 0.22f, 0.15f, 1},
            {24, -1.5f, -1.2f, 0.0f, -0.4f, -0.3f, -40, 0.24f, 0.25f, 1},
            {27, -0.35f, -0.25f, 0.1f, -0.2f, -0.2f, -10, 0.16f, 0.2f, 1},
            {31, -0.4f, -0.2f, 0.1f, -0.2f, -0.2f, -8, 0.12f, 0.15f, 1},
            {38, -0.7f, -1.05f, 0f, -0.6f, 0.2f, 0, 0.06f, 0.25f, 1},
            {41, -0.6f, -1.0f, 0f, -0.6f, 0.2f, 0, 0.04f, 0.3f, 0},
            {46, -0.05f, 0.0f, 0.05f, -0.05f, -0.05f, 0, 0f, 0.45f, 0},
            {VANISH_TICK, 0f, 0f, 0.05f, 0.0f, -0.05f, 0, 0f, 0.1f, 0},
    };

    /**
     * Victim's feet position captured once at construction; nothing updates it, so the effect
     * stays where it started.
     */
    private final class_243 pos;
    private final float yaw;
    private final class_243 forward;
    private final class_243 right;
    private final class_243 ninjaPos;
    private final class_2960 victimSkin;
    private final class_591 ninja;
    private final class_591 head;
    private final class_1799 katana;
    private final boolean blood;
    private final Random random = new Random();

    /**
     * Incremented at the start of tick(), so the first call sees 1; every scripted event is keyed
     * to this value.
     */
    private int age;
    /**
     * Null until cut() runs at age 13; a non-null value is what enables head physics and head
     * rendering.
     */
    private class_243 headPos;
    /**
     * Previous-tick head position and rotation, kept so rendering can blend between ticks.
     */
    private class_243 prevHeadPos;
    private class_243 headVel;
    private final Quaternionf headRot = new Quaternionf();
    private final Quaternionf prevHeadRot = new Quaternionf();
    /**
     * Per-tick local rotation in radians applied to the flying head; each bounce halves them.
     */
    private float spinX;
    private float spinY;
    private float spinZ;
    /**
     * Set when the head lands too slowly to bounce; from then on the head no longer moves and its
     * puddle is drawn.
     */
    private boolean headResting;

    /**
     * When a world is loaded, the appearance smoke and sounds play here, so construction itself
     * starts the effect.
     */
    public ExecutionEffect(class_742 victim, boolean blood) {
        class_310 mc = class_310.method_1551();
        this.pos = victim.method_19538();
        this.yaw = victim.field_6283;
        float r = yaw * 0.017453292f;
        // Horizontal unit facing vector from the yaw, and right as the same vector turned a
        // quarter turn; at yaw 0, forward is (0,0,1) and right is (-1,0,0).
        this.forward = new class_243(-class_3532.method_15374(r), 0, class_3532.method_15362(r));
        this.right = new class_243(-forward.field_1350, 0, forward.field_1352);
        // 1.15 blocks behind the victim and 0.35 along right; at yaw 0 that is pos plus (-0.35, 0,
        // -1.15).
        this.ninjaPos = pos.method_1020(forward.method_1021(1.15)).method_1019(right.method_1021(0.35));

        class_8685 textures = victim.method_52814();
        this.victimSkin = textures.comp_1626();
        boolean slim = textures.comp_1629() == class_8685.class_7920.field_41122;

        this.ninja = new class_591(
                mc.method_31974().method_32072(class_5602.field_27577), false);
        // The head model takes its layer and its flag from the victim's skin type, so it matches
        // the victim skin texture drawn on it.
        this.head = new class_591(
                mc.method_31974().method_32072(
                        slim ? class_5602.field_27581 : class_5602.field_27577), slim);
        this.katana = new class_1799(class_1802.field_8802);
        // The plain item stack is given the aurora:katana identifier under component field_54199.
        this.katana.method_57379(class_9334.field_54199,
                class_2960.method_60655("aurora", "katana"));
        this.blood = blood;

        class_638 world = mc.field_1687;
        if (world != null) {
            smoke(world, ninjaPos, 16);
            world.method_8486(ninjaPos.field_1352, ninjaPos.field_1351, ninjaPos.field_1350, class_3417.field_14941,
                    class_3419.field_15248, 1.2f, 1.2f, false);
            play(world, "execution.shing", 1.0f, 1.1f);
        }
    }

    /**
     * Plays a sound registered under the aurora namespace, one block above the ninja's feet.
     */
    private void play(class_638 world, String id, float volume, float pitch) {
        world.method_8486(ninjaPos.field_1352, ninjaPos.field_1351 + 1, ninjaPos.field_1350,
                class_3414.method_47908(class_2960.method_60655("aurora", id)), class_3419.field_15248, volume, pitch,
                false);
    }

    /**
     * Gaussian spread of 0.3 horizontally, up to 1.8 blocks high, with a slight upward drift;
     * every fourth particle uses the other type, so a count of 16 gives 4 of them.
     */
    private void smoke(class_638 world, class_243 at, int count) {
        for (int i = 0; i < count; i++) {
            world.method_8406(i % 4 == 0 ? class_2398.field_11237 : class_2398.field_11203,
                    at.field_1352 + random.nextGaussian() * 0.3, at.field_1351 + random.nextDouble() * 1.8,
                    at.field_1350 + random.nextGaussian() * 0.3, random.nextGaussian() * 0.04,
                    0.02 + random.nextDouble() * 0.03, random.nextGaussian() * 0.04);
        }
    }

    private class_2390 bloodDust(float scale) {
        // Only the red byte varies, from 0x8A to 0xB1 (138 to 177), with green and blue zero;
        // nextInt(40) keeps the sum below 0xFF, so it never carries into other bits.
        int shade = 0x8A0000 + (random.nextInt(40) << 16);
        return new class_2390(shade, scale);
    }

    private class_243 neck() {
        // 第 24 刻之后切口位置降低
        double h = age < 24 ? 1.5 : 1.02;
        return pos.method_1031(0, h, 0);
    }

    @Override
    public boolean tick() {
        age++;
        class_638 world = class_310.method_1551().field_1687;
        // With no world the effect ends at once instead of waiting out its life.
        if (world == null) return true;

        if (age == 10) play(world, "execution.slash", 1.2f, 1.0f);
        if (age == 13) cut(world);                                  // 斩首

        if (age == 26) {
            world.method_8486(ninjaPos.field_1352, ninjaPos.field_1351 + 1, ninjaPos.field_1350,
                    class_3417.field_14706, class_3419.field_15248, 0.5f, 1.6f, false);
            if (blood) {
                // Blade tip for the flick: 0.6 against the right vector, 0.6 forward and 0.6 up
                // from the ninja's feet; ten motionless particles appear there.
                class_243 tip = ninjaPos.method_1019(right.method_1021(-0.6)).method_1019(forward.method_1021(0.6))
                        .method_1031(0, 0.6, 0);
                for (int i = 0; i < 10; i++) {
                    world.method_8406(bloodDust(1f), tip.field_1352, tip.field_1351, tip.field_1350, 0, 0, 0);
                }
            }
        }
        if (age == 33) play(world, "execution.sheathe", 1.0f, 1.0f);
        if (age == VANISH_TICK) {
            smoke(world, ninjaPos, 18);
            world.method_8486(ninjaPos.field_1352, ninjaPos.field_1351, ninjaPos.field_1350, class_3417.field_14879,
                    class_3419.field_15248, 0.4f, 1.6f, false);
        }

        // 切口喷血：刚斩首的几刻喷得更多
        if (blood && age > 13 && age < 44) {
            class_243 n = neck();
            // The spray runs for ages 14 to 43: five particles a tick through age 20, then two.
            int count = age < 21 ? 5 : 2;
            for (int i = 0; i < count; i++) {
                world.method_8406(bloodDust(1.2f),
                        n.field_1352 + random.nextGaussian() * 0.05, n.field_1351,
                        n.field_1350 + random.nextGaussian() * 0.05,
                        random.nextGaussian() * 0.04, 0.12 + random.nextDouble() * 0.12,
                        random.nextGaussian() * 0.04);
            }
        }

        if (headPos != null) tickHead(world);
        // A final puff marks the head on the last tick before the effect reports completion.
        if (age == LIFE - 1 && headPos != null) {
            world.method_8406(class_2398.field_11203,
                    headPos.field_1352, headPos.field_1351, headPos.field_1350, 0, 0.03, 0);
        }
        return age >= LIFE;
    }

    /**
     * Severs the head at the neck point, 1.5 above the feet at age 13, and launches it. With blood
     * on, it also sprays dust along the sweep and adds eight block particles.
     */
    private void cut(class_638 world) {
        class_243 n = neck();
        world.method_8486(n.field_1352, n.field_1351, n.field_1350, class_3417.field_14840,
                class_3419.field_15248, 1.0f, 0.7f, false);

        // The blade sweeps against the right vector, the same way the arc in render travels from
        // +0.9 to -0.9 radians.
        class_243 sweep = right.method_1021(-1);
        // Current and previous are both set, so the first blended frame doesn't start from null or
        // from a stale position.
        headPos = prevHeadPos = n.method_1031(0, 0.25, 0);
        headVel = sweep.method_1021(0.13).method_1019(forward.method_1021(0.07)).method_1031(0, 0.2, 0);
        // Starts the head turned by 180 minus yaw, the same turn renderNinja gives the body;
        // prevHeadRot copies it so the slerp starts from the same orientation.
        headRot.rotationY((180f - yaw) * 0.017453292f);
        prevHeadRot.set(headRot);
        spinX = 0.25f;
        spinY = 0.08f;
        spinZ = -0.32f;

        if (blood) {
            for (int i = 0; i < 26; i++) {
                class_243 v = sweep.method_1021(0.1 + random.nextDouble() * 0.15)
                        .method_1031(random.nextGaussian() * 0.05, random.nextDouble() * 0.12,
                                random.nextGaussian() * 0.05);
                world.method_8406(bloodDust(1.5f), n.field_1352, n.field_1351, n.field_1350,
                        v.field_1352, v.field_1351, v.field_1350);
            }
            for (int i = 0; i < 8; i++) {
                world.method_8406(new class_2388(class_2398.field_11217, class_2246.field_10002.method_9564()),
                        n.field_1352, n.field_1351, n.field_1350, sweep.field_1352 * 0.2 + random.nextGaussian() * 0.05,
                        0.15, sweep.field_1350 * 0.2 + random.nextGaussian() * 0.05);
            }
            world.method_8486(n.field_1352, n.field_1351, n.field_1350, class_3417.field_15095,
                    class_3419.field_15248, 0.6f, 0.6f, false);
        }
    }

    /**
     * Runs in the same tick as cut() and in every tick after. Previous state is copied before the
     * early return, so a resting head blends to itself and stays still.
     */
    private void tickHead(class_638 world) {
        prevHeadPos = headPos;
        prevHeadRot.set(headRot);
        if (headResting) return;

        // Gravity 0.045 per tick with 1.5% horizontal drag. From the launch (0.2 up, 1.5 above the
        // floor) the head has dropped 1.495 after 13 steps and crosses the floor on the 14th, at a
        // vertical speed of -0.43.
        headVel = headVel.method_1031(0, -0.045, 0).method_18805(0.985, 1.0, 0.985);
        headPos = headPos.method_1019(headVel);
        headRot.rotateLocalX(spinX).rotateLocalY(spinY).rotateLocalZ(spinZ);
        if (blood) {
            world.method_8406(bloodDust(0.9f), headPos.field_1352, headPos.field_1351, headPos.field_1350, 0, 0, 0);
        }
        // The floor is a fixed 0.25 above the victim's feet, not the terrain under the head.
        double floor = pos.field_1351 + 0.25;
        if (headPos.field_1351 < floor) {
            headPos = new class_243(headPos.field_1352, floor, headPos.field_1350);
            // Only a landing faster than 0.1 downward bounces: the -0.43 landing rebounds at
            // 0.129, the next landing arrives at about -0.096, so the head comes to rest after one
            // bounce.
            if (headVel.field_1351 < -0.1) {
                // 落地反弹：保留部分惯性再飞一次，转动放缓
                headVel = new class_243(headVel.field_1352 * 0.55, -headVel.field_1351 * 0.3,
                        headVel.field_1350 * 0.55);
                spinX *= 0.5f;
                spinY *= 0.5f;
                spinZ *= 0.5f;
                world.method_8486(headPos.field_1352, headPos.field_1351, headPos.field_1350,
                        class_3417.field_14778, class_3419.field_15248, 0.9f, 1.1f, false);
            } else {
                headResting = true; // 停住时只保留水平朝向，再随机倒向 90° 的一侧
                Vector3f up = new Vector3f(0, 1, 0).rotate(headRot);
                float spin = (float) Math.atan2(up.x, up.z);
                // k = round(nextFloat * 3) is 0 to 3, with 1 and 2 each twice as likely as 0 or 3;
                // k = 0 keeps the head upright.
                headRot.rotationY(spin)
                        .rotateX(1.5707964f * Math.round(random.nextFloat() * 3));
            }
        }
    }

    /**
     * Blends the POSES keyframes at fractional tick t. The output drops the time column, so
     * out[0..8] are rArmX through katanaOn. The search stops at the last pair and u is clamped, so
     * any t past 58 gives the last row. Each segment is eased with smoothstep, while the katana
     * flag is stepped from the earlier row, so the blade vanishes just after t = 41. Example t =
     * 10: segment 9 to 11, u = 0.5, smoothstep 0.5, rArmX = -2.65.
     */
    private float[] pose(float t) {
        int i = 0;
        while (i < POSES.length - 2 && t > POSES[i + 1][0]) i++;
        float[] a = POSES[i];
        float[] b = POSES[i + 1];
        float u = class_3532.method_15363((t - a[0]) / (b[0] - a[0]), 0, 1);
        u = u * u * (3 - 2 * u);
        float[] out = new float[a.length - 1];
        for (int k = 1; k < a.length; k++) {
            out[k - 1] = k == a.length - 1 ? a[k] : class_3532.method_16439(u, a[k], b[k]);
        }
        return out;
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        // 刀光：用 FxDraw.glowRibbon 把弧线逐段铺成光刃。
        // 弧形从 0.9 弧度扫到 -0.9 弧度，半径 1.35 格，圆心在忍者位置上方 1.45 格。
        float t = age + tickDelta;
        // The arc shows from tick 12 to 18, starting one tick before the cut, and its alpha falls
        // linearly from 1 to 0; at since = 3 it is 0.5.
        float since = t - 12f;
        if (since < 0 || since > 6f) return;
        float a = 1f - since / 6f;
        class_243 center = ninjaPos.method_1031(0, 1.45, 0).method_1020(camera);
        int steps = 18;
        float prevX = 0f, prevY = 0f, prevZ = 0f;
        for (int i = 0; i <= steps; i++) {
            float u = (float) i / steps;
            float ang = class_3532.method_16439(u, 0.9f, -0.9f);
            class_243 dir = forward.method_1021(class_3532.method_15362(ang))
                    .method_1019(right.method_1021(class_3532.method_15374(ang)));
            float x = (float) (center.field_1352 + dir.field_1352 * 1.35);
            // Drops 0.05 across the arc, which tilts it slightly.
            float y = (float) center.field_1351 - u * 0.05f;
            float z = (float) (center.field_1350 + dir.field_1350 * 1.35);
            // The first point only seeds the previous point; 18 steps give 18 ribbon segments.
            if (i > 0) {
                // sin(pi * u) tapers both ends to zero, and segments near the middle get close to
                // the full a.
                float fade = a * (float) Math.sin(Math.PI * u);
                FxDraw.glowRibbon(buffer, prevX, prevY, prevZ, x, y, z,
                        0.05f, 0.85f, 0.95f, 1f, fade, fade);
            }
            prevX = x;
            prevY = y;
            prevZ = z;
        }
    }

    @Override
    public void renderSolid(class_287 buffer, class_243 camera, float tickDelta) {
        // Puddles exist only with blood on, and only from the cut onward.
        if (!blood || age < 13) return;
        float t = age + tickDelta - 13f;
        float grow = class_3532.method_15363(t / 45f, 0, 1);           // 血泊漫开
        // Falls from 1 to 0 over the last 15 ticks; at age 90 with tickDelta 0 it is 10/15.
        float fade = class_3532.method_15363((LIFE - age - tickDelta) / 15f, 0, 1);
        class_243 c = pos.method_1019(forward.method_1021(0.55)).method_1020(camera);
        // Main puddle sits 0.55 ahead of the feet. Its radius eases out as 1 - (1 - grow)^2, from
        // 0.25 to 1.0 over 45 ticks; at 22.5 ticks grow is 0.5 and the radius is 0.8125.
        puddle(buffer, (float) c.field_1352, (float) c.field_1351 + 0.015f, (float) c.field_1350,
                0.25f + 0.75f * (1 - (1 - grow) * (1 - grow)), 0.9f * fade, 7);
        if (headResting) {
            // Placed at the head's x and z but at the victim's foot height; its 0.016 lift differs
            // from the main puddle's 0.015, so overlapping faces don't share a height.
            class_243 h = new class_243(headPos.field_1352, pos.field_1351, headPos.field_1350).method_1020(camera);
            puddle(buffer, (float) h.field_1352, (float) h.field_1351 + 0.016f, (float) h.field_1350,
                    0.3f * grow, 0.85f * fade, 3);
        }
    }

    /** 半径按正弦扰动的多边形血泊。 */
    private void puddle(class_287 buffer, float x, float y, float z,
                        float radius, float alpha, int seed) {
        // The radius factor 0.8 + 0.2 sin(3a + seed) + 0.1 sin(7a + 2 seed) stays within 0.5 to
        // 1.1, and the seed gives each puddle its own outline. Each segment's end radius equals
        // the next segment's start radius, so the rim closes without gaps.
        int steps = 20;
        for (int i = 0; i < steps; i++) {
            float a1 = 6.2831855f * i / steps;
            float a2 = 6.2831855f * (i + 1) / steps;
            float r1 = radius * (0.8f + 0.2f * class_3532.method_15374(a1 * 3 + seed)
                    + 0.1f * class_3532.method_15374(a1 * 7 + seed * 2));
            float r2 = radius * (0.8f + 0.2f * class_3532.method_15374(a2 * 3 + seed)
                    + 0.1f * class_3532.method_15374(a2 * 7 + seed * 2));
            // 每段一个四边形：中心点重复一次，外缘颜色稍浅
            buffer.method_22912(x, y, z).method_22915(0.32f, 0.01f, 0.02f, alpha);
            buffer.method_22912(x, y, z).method_22915(0.32f, 0.01f, 0.02f, alpha);
            buffer.method_22912(x + class_3532.method_15362(a2) * r2, y, z + class_3532.method_15374(a2) * r2)
                    .method_22915(0.42f, 0.03f, 0.03f, alpha * 0.85f);
            buffer.method_22912(x + class_3532.method_15362(a1) * r1, y, z + class_3532.method_15374(a1) * r1)
                    .method_22915(0.42f, 0.03f, 0.03f, alpha * 0.85f);
        }
    }

    @Override
    public void renderExtra(class_4587 matrices, class_4597 consumers,
                            class_327 textRenderer, class_243 camera, float tickDelta) {
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return;
        float t = age + tickDelta;

        if (age < VANISH_TICK) {
            renderNinja(matrices, consumers, camera, world, t);
        }
        if (headPos != null) {
            renderHead(matrices, consumers, camera, world, tickDelta);
        }
    }

    private void renderNinja(class_4587 matrices, class_4597 consumers,
                             class_243 camera, class_638 world, float t) {
        float[] p = pose(t);
        // Every part goes through method_41923 before the pose is written, because this one model
        // instance is reused on every frame.
        ninja.method_63512().method_32088().forEach(part -> part.method_41923());
        ninja.field_3401.field_3654 = p[0];
        ninja.field_3401.field_3675 = p[1];
        ninja.field_3401.field_3674 = p[2];
        ninja.field_27433.field_3654 = p[3];
        ninja.field_27433.field_3674 = p[4];
        ninja.field_3398.field_3654 = p[7];
        // Crouch bends field_3392 and field_3397 in opposite directions around small base angles,
        // the next two lines splay them by ±0.12, and the translation below lowers the body by
        // half the crouch.
        ninja.field_3392.field_3654 = -0.35f - p[6];
        ninja.field_3397.field_3654 = 0.3f + p[6];
        ninja.field_3392.field_3674 = 0.12f;
        ninja.field_3397.field_3674 = -0.12f;

        // Light is sampled one block above the ninja's feet.
        int light = class_761.method_23794(world,
                class_2338.method_49637(ninjaPos.field_1352, ninjaPos.field_1351 + 1, ninjaPos.field_1350));
        matrices.method_22903();
        // Applied in order: move to the ninja relative to the camera, turn by 180 minus yaw minus
        // the pose yaw, flip X and Y while scaling to 0.9375, then shift by -1.501 in that flipped
        // space.
        matrices.method_22904(ninjaPos.field_1352 - camera.field_1352,
                ninjaPos.field_1351 - camera.field_1351 - p[6] * 0.5f, ninjaPos.field_1350 - camera.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180 - yaw - p[5]));
        matrices.method_22905(-0.9375f, -0.9375f, 0.9375f);
        matrices.method_46416(0, -1.501f, 0);
        ninja.method_60879(matrices, consumers.getBuffer(class_1921.method_23578(NINJA_SKIN)),
                light, class_4608.field_21444);

        // pose() never blends this flag, so it is only ever 0 or 1, and 0.5 simply separates the
        // two.
        if (p[8] > 0.5f) {
            // 刀随右臂走：先套用右臂的变换，再把刀摆进手里
            matrices.method_22903();
            ninja.field_3401.method_22703(matrices);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-90));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180));
            matrices.method_46416(0.0625f, 0.125f, -0.625f);
            class_310.method_1551().method_1480().method_23178(
                    katana, class_811.field_4320, light,
                    class_4608.field_21444, matrices, consumers, world, 0);
            // The inner push and pop keep the arm and blade transforms off the base matrix, which
            // the outer pop then removes.
            matrices.method_22909();
        }
        matrices.method_22909();
    }

    private void renderHead(class_4587 matrices, class_4597 consumers,
                            class_243 camera, class_638 world, float tickDelta) {
        // Position and rotation are both blended from the previous tick; a resting head has equal
        // previous and current values, so it holds still.
        class_243 hp = prevHeadPos.method_35590(headPos, tickDelta);
        int light = class_761.method_23794(world,
                class_2338.method_49637(hp.field_1352, hp.field_1351 + 0.3, hp.field_1350));
        head.field_3398.method_41923();
        matrices.method_22903();
        matrices.method_22904(hp.field_1352 - camera.field_1352, hp.field_1351 - camera.field_1351,
                hp.field_1350 - camera.field_1350);
        matrices.method_22907(new Quaternionf(prevHeadRot).slerp(headRot, tickDelta));
        matrices.method_22905(-0.9375f, -0.9375f, 0.9375f);
        matrices.method_46416(0, 0.25f, 0);
        // Only the head part is drawn, with the victim's skin.
        head.field_3398.method_22698(matrices, consumers.getBuffer(class_1921.method_23578(victimSkin)),
                light, class_4608.field_21444);
        matrices.method_22909();
    }
}
