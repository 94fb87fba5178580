/* Stand-in for blaze3d's GPU buffer: plain bytes. */
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
    public static final int USAGE_COPY_DST = 8, USAGE_UNIFORM = 128;
    public final String label;
    public final int usage;
    public final ByteBuffer data;
    public boolean closed;

    public GpuBuffer(String label, int usage, int size) {
        this.label = label;
        this.usage = usage;
        this.data = ByteBuffer.allocate(size);
    }

    public GpuBufferSlice slice() {
        return new GpuBufferSlice(this, 0, data.capacity());
    }

    @Override
    public void close() {
        // Only sets the flag that writeToBuffer checks; no memory is released here, as blaze3d's
        // close does.
        closed = true;
    }
}
