/*
 * Changes saturation on the GPU: the shader blends each pixel's luminance grey with its own colour
 * by the saturation factor. onDraw uploads the value stored by setValue.
 */
package filters;

import android.opengl.GLES20;

/**
 * Mixes every pixel between its grey level (0) and a doubled colour (2).
 */
public class SaturationFilter extends EffectCategory {
    /**
     * A factor of 1 gives the pixel back unchanged. The weights add up to exactly 1, so a grey
     * pixel keeps its value at any factor.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform lowp float saturation;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "lowp float luminance = dot(color.rgb, luminanceWeighting);\n" +
            "gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.a);\n" +
            "}\n";

    /**
     * Starts at 1, so a filter that was never set leaves the picture as it is.
     */
    private float saturation = 1f;

    public SaturationFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(float value) {
        saturation = value;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("saturation"), saturation);
    }
}
