/*
 * Shows a tinted, translucent copy of a player rising from the spot where the effect was created.
 * The constructor captures position, yaw, skin and a slim or wide model. After delay ticks, start
 * plays sounds once, then tick advances age, spawns style-specific particles and ends at LIFE.
 * Both render methods draw nothing during the delay and scale visibility by alpha(age). render
 * adds a glow orb and spine to the shared buffer, and renderExtra poses the reused model and draws
 * it in two passes through separate buffers.
 */
package dev.aurora.fx;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.class_10142;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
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
import net.minecraft.class_7833;
import net.minecraft.class_8685;
import net.minecraft.class_9801;

/**
 * A translucent copy of a player's model, drawn with their skin, rising from where they stood.
 * SPIRIT rises in a pale blue color, and DEMON in red with sinking particles.
 */
public class GhostEffect implements WorldEffect {

    public enum Style {
        SPIRIT,
        DEMON
    }

    /**
     * Counted only after the delay; particles stop at age 54, leaving the last ten ticks for the
     * fade.
     */
    private static final int LIFE = 64;

    private final class_243 pos;
    private final float yaw;
    private final class_2960 skin;
    private final class_591 model;
    private final Style style;
    private final Random random = new Random();
    /**
     * Counts down in tick, and age only starts advancing once it reaches zero.
     */
    private int delay;
    private int age;

    public GhostEffect(class_742 victim, Style style, int delay) {
        class_310 mc = class_310.method_1551();
        // Captured once, so the ghost stays where the player stood even if they move afterwards.
        this.pos = victim.method_19538();
        this.yaw = victim.field_6283;
        class_8685 textures = victim.method_52814();
        this.skin = textures.comp_1626();
        // Match the slim or wide arm model of the skin.
        boolean slim = textures.comp_1629() == class_8685.class_7920.field_41122;
        this.model = new class_591(
                mc.method_31974().method_32072(slim ? class_5602.field_27581 : class_5602.field_27577), slim);
        this.style = style;
        this.delay = delay;
        // tick only calls start while decrementing to zero, so a ghost with no delay must start
        // here.
        if (delay == 0) start();
    }

    private float rise(float t) {
        // Accelerate upward over the lifetime.
        float u = class_3532.method_15363(t / LIFE, 0.0f, 1.0f);
        // u = t / 64: at t = 32 this gives 0.9 + 0.2 = 1.1, and at the end 3.6 + 0.4 = 4.0.
        return u * u * 3.6f + u * 0.4f;
    }

    /**
     * At t = 53 the result is 1 × 11 / 22 = 0.5, and it reaches 0 at t = 64.
     */
    private float alpha(float t) {
        // Fade in briefly, then fade out over the last ticks.
        return class_3532.method_15363(t / 8.0f, 0.0f, 1.0f)
                * class_3532.method_15363((LIFE - t) / 22.0f, 0.0f, 1.0f);
    }

    @Override
    public boolean tick() {
        if (delay > 0) {
            // Wait out the delay, then play the start sounds.
            if (--delay == 0) {
                start();
            }
            // Returning false keeps the effect alive during the delay without advancing age.
            return false;
        }
        age++;
        class_638 world = class_310.method_1551().field_1687;
        // Without a world no particles spawn, but age still advances toward removal.
        if (world != null && age < 54) {
            // Particles follow the same rise curve as the drawn ghost.
            double y = pos.field_1351 + rise(age) + 0.9;
            if (style == Style.DEMON) {
                // Particles sink below the rising ghost.
                world.method_8406(class_2398.field_11237, pos.field_1352 + random.nextGaussian() * 0.25,
                        y - 0.6, pos.field_1350 + random.nextGaussian() * 0.25, 0.0, -0.02, 0.0);
                if (age % 2 == 0) {
                    world.method_8406(class_2398.field_11240, pos.field_1352 + random.nextGaussian() * 0.3,
                            y - 0.9, pos.field_1350 + random.nextGaussian() * 0.3, 0.0, -0.03, 0.0);
                }
            } else {
                world.method_8406(class_2398.field_23114, pos.field_1352 + random.nextGaussian() * 0.3,
                        y - 0.8, pos.field_1350 + random.nextGaussian() * 0.3, 0.0, 0.02, 0.0);
                if (age % 3 == 0) {
                    world.method_8406(class_2398.field_11207, pos.field_1352 + random.nextGaussian() * 0.4,
                            y, pos.field_1350 + random.nextGaussian() * 0.4, 0.0, 0.03, 0.0);
                }
            }
        }
        // Removal happens on the tick age reaches LIFE, 64 ticks after the delay ends.
        return age >= LIFE;
    }

    private void start() {
        class_638 world = class_310.method_1551().field_1687;
        // With no world the sounds are skipped and never retried.
        if (world == null) {
            return;
        }
        world.method_8486(pos.field_1352, pos.field_1351, pos.field_1350,
                class_3417.field_23060.comp_349(), class_3419.field_15248, 2.0f,
                style == Style.DEMON ? 0.5f : 1.0f, false);
        if (style == Style.DEMON) {
            world.method_8486(pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_14898, class_3419.field_15248, 1.2f, 0.5f, false);
        } else {
            world.method_8486(pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_43154, class_3419.field_15248, 1.2f, 1.4f, false);
        }
    }

    private float[] tint() {
        return style == Style.DEMON ? new float[]{1.0f, 0.22f, 0.18f} : new float[]{0.65f, 0.92f, 1.0f};
    }

    // A halo brighter in the center, plus a faint spine continuing the body.
    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        if (delay > 0) {
            return;
        }
        float t = age + tickDelta;
        float a = alpha(t);
        if (a <= 0.01f) {
            return;
        }
        float[] c = tint();
        float x = (float) (pos.field_1352 - camera.field_1352);
        // y includes the current rise, while the spine's start below uses the unrisen base height.
        float y = (float) (pos.field_1351 - camera.field_1351) + rise(t);
        float z = (float) (pos.field_1350 - camera.field_1350);
        FxDraw.orb(buffer, x, y + 1.1f, z, 1.6f, c[0], c[1], c[2], 0.22f * a);
        // The spine runs from 0.4 above the standing spot to 0.6 above the risen ghost, with alpha
        // 0 at the bottom and 0.35 × a at the top.
        FxDraw.glowRibbon(buffer, x, (float) (pos.field_1351 - camera.field_1351) + 0.4f, z,
                x, y + 0.6f, z, 0.08f, c[0], c[1], c[2], 0.0f, 0.35f * a);
    }

    // Render the translucent player model at full brightness, then a slightly larger additive shell.
    @Override
    public void renderExtra(class_4587 matrices, class_4597 consumers, class_327 textRenderer,
                            class_243 camera, float tickDelta) {
        if (delay > 0) {
            return;
        }
        float t = age + tickDelta;
        float a = alpha(t);
        if (a <= 0.01f) {
            return;
        }
        float[] c = tint();
        // Ramps from 0 to 1 over the first 30 ticks and then holds, driving both the pose and the
        // scale.
        float spread = class_3532.method_15363(t / 30.0f, 0.0f, 1.0f);
        // Reset the reused model before applying the rising pose.
        this.model.method_63512().method_41923();
        this.model.method_63512().method_32088().forEach(p -> p.method_41923());
        // Pose angles grow with spread, and the sine terms add a slow oscillation on top.
        this.model.field_3398.field_3654 = -0.35f - 0.2f * spread;
        this.model.field_3401.field_3674 = 0.25f + 0.9f * spread + class_3532.method_15374(t * 0.2f) * 0.08f;
        this.model.field_27433.field_3674 = -0.25f - 0.9f * spread - class_3532.method_15374(t * 0.2f) * 0.08f;
        this.model.field_3401.field_3654 = -0.25f * spread;
        this.model.field_27433.field_3654 = -0.25f * spread;
        this.model.field_3392.field_3654 = 0.2f + class_3532.method_15374(t * 0.15f) * 0.1f;
        this.model.field_3397.field_3654 = 0.12f - class_3532.method_15374(t * 0.15f) * 0.1f;
        this.model.field_3392.field_3674 = 0.06f;
        this.model.field_3397.field_3674 = -0.06f;
        float sway = class_3532.method_15374(t * 0.12f) * 0.12f;
        // Goes from 0.9375 at spread 0 to 1.05 at spread 1.
        float scale = 0.9375f * (1.0f + 0.12f * spread);
        int light = 0xF000F0;

        matrices.method_22903();
        // The model coordinate origin is the player's feet.
        matrices.method_22904(pos.field_1352 - camera.field_1352 + sway,
                pos.field_1351 - camera.field_1351 + rise(t), pos.field_1350 - camera.field_1350);
        // Faces the captured yaw, plus a slow spin of 0.6 degrees per tick.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - yaw + t * 0.6f));
        // This scale and the downward shift after it come after the translation, so they act in
        // the model's local space.
        matrices.method_22905(-scale, -scale, scale);
        matrices.method_46416(0, -1.501f, 0);
        class_287 body = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382, class_290.field_1575);
        // Packs a 0.42 × a alpha byte over the tint bytes: for SPIRIT at a = 1 the alpha is 107
        // and red is 165.
        int bodyColor = ((int) (a * 0.42f * 255) << 24)
                | ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
        this.model.method_62100(matrices, body, light, class_4608.field_21444, bodyColor);
        draw(body, false);
        // Scales on top of the body transform, so the shell is 7% wider and 3.5% taller than the
        // body.
        matrices.method_22905(1.07f, 1.035f, 1.07f);
        class_287 shell = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        // Shell alpha is 0.32 × a, fainter than the body's 0.42 × a.
        int glowColor = ((int) (a * 0.32f * 255) << 24)
                | ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
        this.model.method_62100(matrices, shell, light, class_4608.field_21444, glowColor);
        draw(shell, true);
        matrices.method_22909();
    }

    private void draw(class_287 buffer, boolean additive) {
        // On a null result nothing is drawn and no render state is changed.
        class_9801 built = buffer.method_60794();
        if (built == null) {
            return;
        }
        RenderSystem.setShader(class_10142.field_53880);
        RenderSystem.setShaderTexture(0, skin);
        RenderSystem.enableBlend();
        if (additive) {
            // Source-alpha-to-one blending adds the shell's color onto whatever is behind it.
            RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        } else {
            RenderSystem.defaultBlendFunc();
        }
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        // Depth is tested but not written, so the translucent passes don't hide each other or
        // later geometry.
        RenderSystem.depthMask(false);
        class_286.method_43433(built);
        // Depth writes, culling and the default blend are restored so later rendering starts from
        // the usual state.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }
}
