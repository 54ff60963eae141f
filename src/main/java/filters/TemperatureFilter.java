/*
 * Shifts colour temperature on the GPU: the shader adds a tenth of the temperature value to red
 * and takes it from blue, clamping each to 0..1. onDraw uploads the value from setValue.
 */
package filters;

import android.opengl.GLES20;

/**
 * Warms (positive) or cools (negative) the picture by shifting red against blue.
 */
public class TemperatureFilter extends EffectCategory {
    /**
     * E.g. temperature 1 raises red and lowers blue by 0.1 each; green and alpha pass through, and
     * 0 changes nothing.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform lowp float temperature;\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "gl_FragColor = vec4(clamp(color.r + temperature * 0.1, 0.0, 1.0), color.g, clamp(color.b - temperature * 0.1, 0.0, 1.0), color.a);\n" +
            "}\n";

    private float temperature = 0f;

    public TemperatureFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(float value) {
        temperature = value;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("temperature"), temperature);
    }
}
