/* Stand-in for blaze3d's GL state manager: only the blend factors the mod names. */
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    public enum class_4535 { SRC_ALPHA }

    public enum class_4534 { ONE, ONE_MINUS_SRC_ALPHA }
}
