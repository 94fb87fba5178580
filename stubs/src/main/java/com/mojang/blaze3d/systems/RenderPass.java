/* Stand-in for blaze3d's render pass: checks that a pipeline, its uniforms and samplers are bound before a draw. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;
import java.util.HashMap;
import java.util.Map;

public class RenderPass implements AutoCloseable {
    /** Vertices drawn by every pass since start. */
    public static int verticesDrawn;
    public final String label;
    public final GpuTextureView target;
    private RenderPipeline pipeline;
    private final Map<String, Object> bound = new HashMap<>();

    RenderPass(String label, GpuTextureView target) {
        this.label = label;
        this.target = target;
    }

    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void setUniform(String name, GpuBuffer buffer) {
        bound.put(name, buffer);
    }

    public void bindTexture(String name, GpuTextureView texture, GpuSampler sampler) {
        bound.put(name, texture);
    }

    /**
     * Draws nothing: it only checks the pipeline's samplers and uniforms are bound and adds count;
     * bindTexture also ignores its sampler.
     */
    public void draw(int first, int count) {
        if (pipeline == null) throw new IllegalStateException("No pipeline set");
        for (String name : pipeline.samplers) if (!bound.containsKey(name)) throw new IllegalStateException("Missing sampler " + name);
        for (String name : pipeline.uniforms.keySet()) if (!bound.containsKey(name)) throw new IllegalStateException("Missing uniform " + name);
        verticesDrawn += count;
    }

    @Override
    public void close() {
    }
}
