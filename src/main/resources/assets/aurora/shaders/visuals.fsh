#version 330

uniform sampler2D Scene;

// Eight vec4 rows, in the order VisualPass writes them.
layout(std140) uniform Controls {
    vec4 Grade;  // vibrance, saturation, contrast, temperature
    vec4 Gains;  // tint, red gain, green gain, blue gain
    vec4 Light;  // exposure (stops), gamma, shadow lift, highlight rolloff
    vec4 Blur;   // shift x, shift y (screen fractions), samples, centre protection
    vec4 Extra;  // vignette, grain, chromatic aberration (px), letterbox (height fraction)
    vec4 Frame;  // texel x, texel y, time (s), sharpen
    vec4 Pad0;
    vec4 Pad1;
};

in vec2 texCoord;

out vec4 fragColor;

vec3 scene(vec2 uv) {
    vec2 off = (uv - 0.5) * Extra.z * Frame.xy;
    return vec3(texture(Scene, uv + off).r, texture(Scene, uv).g, texture(Scene, uv - off).b);
}

void main() {
    vec2 uv = texCoord;
    vec3 c = scene(uv);

    // motion smear along the camera's turn, weaker near the crosshair
    if (Blur.x != 0.0 || Blur.y != 0.0) {
        float protect = 1.0 - Blur.w * (1.0 - smoothstep(0.0, 0.35, length(uv - 0.5)));
        vec2 shift = Blur.xy * protect;
        int n = int(Blur.z);
        c = vec3(0.0);
        for (int i = 0; i < n; i++) c += scene(uv + shift * (float(i) / float(n - 1) - 0.5));
        c /= float(n);
    }

    // five-tap sharpen
    if (Frame.w > 0.0) {
        vec3 around = scene(uv + vec2(Frame.x, 0.0)) + scene(uv - vec2(Frame.x, 0.0))
                + scene(uv + vec2(0.0, Frame.y)) + scene(uv - vec2(0.0, Frame.y));
        c += (c * 4.0 - around) * Frame.w * 0.25;
    }

    // light
    c *= exp2(Light.x);
    c += Light.z * (1.0 - c) * (1.0 - c);
    vec3 over = max(c - 0.6, 0.0);
    c -= Light.w * over * over;
    c = pow(max(c, 0.0), vec3(1.0 / max(Light.y, 0.01)));

    // grade
    c *= Gains.yzw;
    c *= vec3(1.0 + 0.1 * Grade.w, 1.0, 1.0 - 0.1 * Grade.w);
    c *= vec3(1.0 - 0.05 * Gains.x, 1.0 + 0.1 * Gains.x, 1.0 - 0.05 * Gains.x);
    c = (c - 0.5) * Grade.z + 0.5;
    float grey = dot(c, vec3(0.2126, 0.7152, 0.0722));
    float chroma = max(c.r, max(c.g, c.b)) - min(c.r, min(c.g, c.b));
    c = mix(vec3(grey), c, Grade.y + Grade.x * (1.0 - clamp(chroma, 0.0, 1.0)));

    // extra
    c *= 1.0 - Extra.x * smoothstep(0.2, 0.75, length(uv - 0.5));
    float noise = fract(sin(dot(uv + Frame.z, vec2(12.9898, 78.233))) * 43758.5453) - 0.5;
    c += noise * Extra.y;
    if (abs(uv.y - 0.5) > 0.5 - Extra.w * 0.5) c = vec3(0.0);

    fragColor = vec4(clamp(c, 0.0, 1.0), 1.0);
}
