/* Stand-in for blaze3d's render system: keeps the state it is given in plain fields, renders nothing. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.class_10142;
import net.minecraft.class_2960;
import org.joml.Matrix4fStack;

/**
 * Holds shader, blend, cull and depth settings in public fields only and makes no GL calls.
 */
public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();
    public static class_10142 shader;
    public static final class_2960[] shaderTextures = new class_2960[12];
    public static boolean blend, cull = true, depthTest, depthMask = true;
    public static GlStateManager.class_4535 srcFactor = GlStateManager.class_4535.SRC_ALPHA;
    public static GlStateManager.class_4534 dstFactor = GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA;

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    public static void setShader(class_10142 key) {
        shader = key;
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
        shaderTextures[unit] = texture;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }
}
