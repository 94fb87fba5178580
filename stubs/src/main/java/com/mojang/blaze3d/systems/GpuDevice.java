/* Stand-in for blaze3d's GPU device: buffers are plain byte buffers, passes check what they are given. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import java.util.function.Supplier;

public class GpuDevice {
    public GpuBuffer createBuffer(Supplier<String> label, int usage, long size) {
        return new GpuBuffer(label.get(), usage, (int) size);
    }

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }
}
