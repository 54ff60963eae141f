/*
 * Darkens the edges on the GPU. setRadius and setScale only store the two parameters, and onDraw
 * uploads both. With both at 0 the picture is unchanged, because no pixel lies far enough from the
 * centre to reach the start of the ramp.
 */
package filters;

import android.opengl.GLES20;

/**
 * Darkens the edges: pixels farther from the centre than the radius fade towards black, faster with a larger scale.
 */
public class VignetteFilter extends EffectCategory {
    /**
     * The distance from the centre (at most about 0.707, at a corner) is multiplied by 1 + scale.
     * Darkening ramps from 1 - radius to 0.5 further out; e.g. radius 0.5 and scale 0 give
     * smoothstep(0.5, 1.0, 0.707), about 0.37, at a corner.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform lowp float vignetteRadius;\n" +
            "uniform lowp float vignetteScale;\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "lowp float d = distance(vTextureCoord, vec2(0.5)) * (1.0 + vignetteScale);\n" +
            "lowp float percent = smoothstep(1.0 - vignetteRadius, 1.0 - vignetteRadius + 0.5, d);\n" +
            "gl_FragColor = vec4(mix(color.rgb, vec3(0.0), percent), color.a);\n" +
            "}\n";

    /**
     * At 0 the ramp starts at distance 1, beyond any pixel when scale is 0.
     */
    private float radius = 0f;
    private float scale = 0f;

    public VignetteFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("vignetteRadius"), radius);
        GLES20.glUniform1f(getHandle("vignetteScale"), scale);
    }
}
