precision mediump float;
uniform sampler2D texSampler;
varying vec2 texCoord;
varying float light;
void main() {
    vec4 c = texture2D(texSampler, texCoord);
    gl_FragColor = vec4(c.rgb * light, 1.0);
}
