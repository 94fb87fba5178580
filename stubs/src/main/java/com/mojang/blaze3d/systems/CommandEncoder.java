/* Stand-in for blaze3d's command encoder. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.textures.GpuTextureView;
import java.nio.ByteBuffer;
import java.util.OptionalInt;
import java.util.function.Supplier;

public class CommandEncoder {
    public void writeToBuffer(GpuBufferSlice slice, ByteBuffer data) {
        if (slice.buffer().closed) throw new IllegalStateException("Buffer already closed");
        if (data.remaining() > slice.length()) throw new IllegalArgumentException("Data larger than the slice");
        slice.buffer().data.put(slice.offset(), data, data.position(), data.remaining());
    }

    /**
     * The clear colour is ignored here, whereas blaze3d clears the target with it when one is
     * given.
     */
    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView target, OptionalInt clearColor) {
        return new RenderPass(label.get(), target);
    }
}
