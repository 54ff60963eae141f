/*
 * Shifts white balance on the GPU: setValue maps a kelvin value to a blend factor and onDraw
 * uploads it. The shader overlay-blends each pixel with a fixed warm colour and mixes that result
 * in by the factor.
 */
package filters;

import android.opengl.GLES20;

/**
 * Shifts the white balance to a colour temperature in kelvin (5000 leaves the picture as it is).
 */
public class WhiteBalanceFilter extends EffectCategory {
    /**
     * Each channel is multiplied by the warm colour below 0.5 and screened above it. A negative
     * factor makes mix extrapolate away from the warm result, which cools the picture.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform lowp float temperature;\n" +
            "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "lowp vec3 processed = vec3(\n" +
            "(color.r < 0.5 ? (2.0 * color.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - color.r) * (1.0 - warmFilter.r))),\n" +
            "(color.g < 0.5 ? (2.0 * color.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - color.g) * (1.0 - warmFilter.g))),\n" +
            "(color.b < 0.5 ? (2.0 * color.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - color.b) * (1.0 - warmFilter.b))));\n" +
            "gl_FragColor = vec4(mix(color.rgb, processed, temperature), color.a);\n" +
            "}\n";

    /**
     * 0 is the factor for 5000, so nothing changes until setValue runs.
     */
    private float temperature = 0f;

    public WhiteBalanceFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(float value) {
        // The slope is steeper below 5000 than above it; e.g. 4000 gives -0.4, 6500 gives 0.09 and
        // 5000 gives 0.
        temperature = value < 5000f ? 0.0004f * (value - 5000f) : 0.00006f * (value - 5000f);
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("temperature"), temperature);
    }
}
