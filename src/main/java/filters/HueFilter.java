/*
 * Turns the hue of the picture on the GPU. The fragment shader splits each pixel into a luma value
 * and an (I, Q) chroma pair, rotates that pair's angle by hueAdjust radians and converts back,
 * keeping alpha. setValue stores the angle on the CPU side and onDraw uploads it to the shader
 * uniform, so a new value shows from the next onDraw.
 */
package filters;

import android.opengl.GLES20;

/**
 * Turns the hue of every pixel by an angle in degrees.
 */
public class HueFilter extends EffectCategory {
    /**
     * Luma and chroma length (sqrt(I*I + Q*Q)) are kept; only the angle atan(Q, I) changes, and it
     * is decreased by hueAdjust rather than increased.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform highp float hueAdjust;\n" +
            "const highp vec4 kRGBToYPrime = vec4(0.299, 0.587, 0.114, 0.0);\n" +
            "const highp vec4 kRGBToI = vec4(0.595716, -0.274453, -0.321263, 0.0);\n" +
            "const highp vec4 kRGBToQ = vec4(0.211456, -0.522591, 0.31135, 0.0);\n" +
            "const highp vec4 kYIQToR = vec4(1.0, 0.9563, 0.6210, 0.0);\n" +
            "const highp vec4 kYIQToG = vec4(1.0, -0.2721, -0.6474, 0.0);\n" +
            "const highp vec4 kYIQToB = vec4(1.0, -1.1070, 1.7046, 0.0);\n" +
            "void main() {\n" +
            "highp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "highp float YPrime = dot(color, kRGBToYPrime);\n" +
            "highp float I = dot(color, kRGBToI);\n" +
            "highp float Q = dot(color, kRGBToQ);\n" +
            "highp float hue = atan(Q, I);\n" +
            "highp float chroma = sqrt(I * I + Q * Q);\n" +
            "hue += -hueAdjust;\n" +
            "Q = chroma * sin(hue);\n" +
            "I = chroma * cos(hue);\n" +
            "highp vec4 yIQ = vec4(YPrime, I, Q, 0.0);\n" +
            "gl_FragColor = vec4(dot(yIQ, kYIQToR), dot(yIQ, kYIQToG), dot(yIQ, kYIQToB), color.a);\n" +
            "}\n";

    /**
     * Radians; 0 gives each pixel back unchanged apart from rounding in the two conversions.
     */
    private float hueAdjust = 0f;

    public HueFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setValue(float value) {
        // The angle is reduced modulo 360 and then turned into radians for the shader's sin and
        // cos; e.g. 450 gives 90 and then about 1.571, and since Java's % keeps the sign, -90
        // stays -90 and becomes about -1.571.
        hueAdjust = value % 360f * (float) Math.PI / 180f;
    }

    @Override
    protected void onDraw() {
        // The name passed to getHandle must match the uniform declared in FRAGMENT_SHADER.
        GLES20.glUniform1f(getHandle("hueAdjust"), hueAdjust);
    }
}
