/*
 * Passes one offset to the shader, which adds it to red, green and blue and leaves alpha alone.
 * Positive values lighten the image and negative ones darken it.
 */
package filters;

import android.opengl.GLES20;

/**
 * Adds a brightness offset to every colour channel.
 */
public class BrightnessFilter extends EffectCategory {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform lowp float brightness;\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "gl_FragColor = vec4(color.rgb + vec3(brightness), color.a);\n" +
            "}\n";

    /**
     * The default of 0 adds nothing, so an unset filter draws the frame as it is. For example, 0.2
     * turns a channel at 0.5 into 0.7.
     */
    private float brightness = 0f;

    public BrightnessFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(float value) {
        brightness = value;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("brightness"), brightness);
    }
}
