/* Stand-in for blaze3d's sampler. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;

public record GpuSampler(FilterMode filter) {
}
