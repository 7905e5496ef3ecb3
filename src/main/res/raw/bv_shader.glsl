uniform mat4 World;
uniform mat4 View;
uniform mat4 Projection;
uniform vec3 CamPos;
uniform vec3 CamUp;
attribute vec3 vPosition;
attribute vec2 vTexCoord;
attribute float vSize;
varying vec2 texCoord;
void main() {
    vec3 center = (World * vec4(vPosition, 1.0)).xyz;
    vec3 look = normalize(CamPos - center);
    vec3 right = normalize(cross(CamUp, look));
    vec3 up = cross(look, right);
    vec3 corner = center + (vTexCoord.x - 0.5) * vSize * right + (vTexCoord.y - 0.5) * vSize * up;
    texCoord = vTexCoord;
    gl_Position = Projection * View * vec4(corner, 1.0);
}
