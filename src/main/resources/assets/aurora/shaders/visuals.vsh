#version 330

out vec2 texCoord;

// One triangle covering the screen, built from the vertex index (no vertex buffer).
void main() {
    vec2 uv = vec2((gl_VertexID << 1) & 2, gl_VertexID & 2);
    gl_Position = vec4(uv * 2.0 - 1.0, 0.0, 1.0);
    texCoord = uv;
}
