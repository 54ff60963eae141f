/*
 * Averages 25 samples in the fragment shader, fed with a per-sample step in texture coordinates.
 * setFrameSize turns the frame size into texel sizes and setValue sets the blur size. onDraw
 * combines them on every draw, so both must be set first: if setFrameSize has not run, the texel
 * sizes stay 0 and every sample reads the same pixel.
 */
package filters;

import android.opengl.GLES20;

/**
 * Box blur over a 5x5 grid of samples spread over the blur size in pixels.
 */
public class BlurFilter extends EffectCategory {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform highp vec2 texelStep;\n" +
            "void main() {\n" +
            "mediump vec4 sum = vec4(0.0);\n" +
            "for (int x = -2; x <= 2; x++) {\n" +
            "for (int y = -2; y <= 2; y++) {\n" +
            "sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * texelStep);\n" +
            "}\n" +
            "}\n" +
            "gl_FragColor = sum / 25.0;\n" +
            "}\n";

    /**
     * In pixels. The default of 1 gives steps of a quarter pixel.
     */
    private int blurSize = 1;
    private float texelWidth;
    private float texelHeight;

    public BlurFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(int value) {
        blurSize = value;
    }

    @Override
    public void setFrameSize(int width, int height) {
        texelWidth = 1f / width;
        texelHeight = 1f / height;
    }

    /**
     * Example: a width of 1000 and a blur size of 8 give a step of 0.002, so samples reach ±0.004,
     * four pixels each side and eight across.
     */
    @Override
    protected void onDraw() {
        // Five samples per axis cover the blur size, so each step is a quarter of it.
        GLES20.glUniform2f(getHandle("texelStep"), texelWidth * blurSize / 4f, texelHeight * blurSize / 4f);
    }
}
