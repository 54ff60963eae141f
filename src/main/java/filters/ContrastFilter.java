/*
 * Passes one factor to the shader, which scales each colour channel's distance from 0.5 and adds
 * 0.5 back, keeping alpha.
 */
package filters;

import android.opengl.GLES20;

/**
 * Scales every colour channel's distance from mid grey.
 */
public class ContrastFilter extends EffectCategory {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform lowp float contrast;\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.a);\n" +
            "}\n";

    /**
     * The default of 1 leaves colours unchanged. A factor of 2 moves 0.6 to 0.7 and 0.4 to 0.3,
     * while 0 turns every pixel mid grey.
     */
    private float contrast = 1f;

    public ContrastFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(float value) {
        contrast = value;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("contrast"), contrast);
    }
}
