/* Stand-in for blaze3d's render pipeline description. */
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_10789;
import net.minecraft.class_2960;

public final class RenderPipeline {
    public final class_2960 location, vertexShader, fragmentShader;
    public final List<String> samplers;
    public final Map<String, class_10789> uniforms;
    public final boolean cull;

    private RenderPipeline(Builder b) {
        location = b.location;
        vertexShader = b.vertexShader;
        fragmentShader = b.fragmentShader;
        samplers = b.samplers;
        uniforms = b.uniforms;
        cull = b.cull;
    }

    public static Builder builder(Snippet... snippets) {
        Builder b = new Builder();
        for (Snippet s : snippets) {
            b.samplers.addAll(s.samplers());
            b.uniforms.putAll(s.uniforms());
        }
        return b;
    }

    public record Snippet(List<String> samplers, Map<String, class_10789> uniforms) {
    }

    public static final class Builder {
        private class_2960 location, vertexShader, fragmentShader;
        private final List<String> samplers = new ArrayList<>();
        private final Map<String, class_10789> uniforms = new LinkedHashMap<>();
        private boolean cull = true;

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(class_2960 shader) {
            this.vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(class_2960 shader) {
            this.fragmentShader = shader;
            return this;
        }

        public Builder withSampler(String name) {
            samplers.add(name);
            return this;
        }

        public Builder withUniform(String name, class_10789 type) {
            uniforms.put(name, type);
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        /**
         * Builds even with no location or shaders set, while blaze3d's build throws
         * IllegalStateException for a missing location, shader or vertex format.
         */
        public RenderPipeline build() {
            return new RenderPipeline(this);
        }
    }
}
