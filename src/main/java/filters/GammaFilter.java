/*
 * Passes one exponent to the shader, which raises red, green and blue to it and keeps alpha.
 */
package filters;

import android.opengl.GLES20;

/**
 * Raises every colour channel to a gamma power.
 */
public class GammaFilter extends EffectCategory {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform lowp float gamma;\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "gl_FragColor = vec4(pow(color.rgb, vec3(gamma)), color.a);\n" +
            "}\n";

    /**
     * The default of 1 leaves colours as they are. An exponent of 2 turns 0.5 into 0.25, darkening
     * mid-tones, while 0.5 turns 0.25 into 0.5.
     */
    private float gamma = 1f;

    public GammaFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(float value) {
        gamma = value;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("gamma"), gamma);
    }
}
