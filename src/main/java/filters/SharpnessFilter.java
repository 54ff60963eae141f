/*
 * Sharpens on the GPU. setFrameSize turns the frame size into one-texel steps, and onDraw uploads
 * those steps together with the strength from setValue. Until setFrameSize has run the steps are
 * 0, so all four neighbour samples hit the pixel itself and the result equals the input.
 */
package filters;

import android.opengl.GLES20;

/**
 * Sharpens by subtracting the four neighbours from the pixel (0 leaves the picture as it is).
 */
public class SharpnessFilter extends EffectCategory {
    /**
     * The weights add up to 1 (1 + 4s minus four times s), so flat areas keep their colour and
     * only differences from the neighbours grow; e.g. s = 0.5 gives three times the pixel minus
     * half of each neighbour.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform highp vec2 texelSize;\n" +
            "uniform lowp float sharpness;\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "mediump vec3 sum = texture2D(sTexture, vTextureCoord - vec2(texelSize.x, 0.0)).rgb\n" +
            " + texture2D(sTexture, vTextureCoord + vec2(texelSize.x, 0.0)).rgb\n" +
            " + texture2D(sTexture, vTextureCoord - vec2(0.0, texelSize.y)).rgb\n" +
            " + texture2D(sTexture, vTextureCoord + vec2(0.0, texelSize.y)).rgb;\n" +
            "gl_FragColor = vec4(color.rgb * (1.0 + 4.0 * sharpness) - sum * sharpness, color.a);\n" +
            "}\n";

    private float sharpness = 0f;
    private float texelWidth;
    private float texelHeight;

    public SharpnessFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(float value) {
        sharpness = value;
    }

    @Override
    public void setFrameSize(int width, int height) {
        // One texel in texture coordinates, e.g. a 1080-wide frame gives about 0.000926. This is
        // float division, so a width of 0 gives Infinity rather than an exception.
        texelWidth = 1f / width;
        texelHeight = 1f / height;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform2f(getHandle("texelSize"), texelWidth, texelHeight);
        // Both uniforms are set on every draw, so a size change shows from the next frame.
        GLES20.glUniform1f(getHandle("sharpness"), sharpness);
    }
}
