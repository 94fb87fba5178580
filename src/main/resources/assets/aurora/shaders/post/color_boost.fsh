#version 330

uniform sampler2D InSampler;

layout(std140) uniform ColorBoostConfig {
    float Saturation;  // 0 = grey, 1 = unchanged
    float Contrast;    // around middle grey
    float Brightness;  // added
    float Exposure;    // multiplied
    float Vibrance;    // extra saturation for muted colours
    float Temperature; // warm (+) or cold (-)
    float Tint;        // green (+) or pink (-)
    float Vignette;    // darkened corners
    float Gamma;       // > 1 lifts the shadows
};

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec3 c = texture(InSampler, texCoord).rgb * Exposure + Brightness;
    c *= vec3(1.0 + 0.1 * Temperature, 1.0, 1.0 - 0.1 * Temperature);
    c *= vec3(1.0 - 0.05 * Tint, 1.0 + 0.1 * Tint, 1.0 - 0.05 * Tint);
    c = (c - 0.5) * Contrast + 0.5;
    float grey = dot(c, vec3(0.2126, 0.7152, 0.0722));
    float chroma = max(c.r, max(c.g, c.b)) - min(c.r, min(c.g, c.b));
    c = mix(vec3(grey), c, Saturation + Vibrance * (1.0 - clamp(chroma, 0.0, 1.0)));
    c = pow(max(c, 0.0), vec3(1.0 / max(Gamma, 0.01)));
    vec2 d = texCoord - 0.5;
    c *= 1.0 - Vignette * smoothstep(0.2, 0.75, length(d));
    fragColor = vec4(clamp(c, 0.0, 1.0), 1.0);
}
