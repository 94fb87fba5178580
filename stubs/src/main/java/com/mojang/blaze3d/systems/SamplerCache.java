/* Stand-in for the game's sampler cache. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;

public class SamplerCache {
    public GpuSampler method_75294(FilterMode filter) {
        return new GpuSampler(filter);
    }
}
