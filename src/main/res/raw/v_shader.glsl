uniform mat4 World;
uniform mat4 View;
uniform mat4 Projection;
attribute vec3 vPosition;
attribute vec3 vNormal;
attribute vec2 vTexCoord;
varying vec2 texCoord;
varying float light;
void main() {
    texCoord = vTexCoord;
    vec3 n = normalize((World * vec4(vNormal, 0.0)).xyz);
    light = 0.35 + 0.65 * max(dot(n, normalize(vec3(0.4, 1.0, 0.3))), 0.0);
    gl_Position = Projection * View * World * vec4(vPosition, 1.0);
}
