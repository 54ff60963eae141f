/*
 * Uploads the bitmap once in setup as a second texture and blends it over the frame in the
 * fragment shader. onDraw turns the bitmap's pixel rectangle into 0..1 fractions of the frame, so
 * setFrameSize must be given the real frame size first. With the default 1×1 size, the rectangle
 * stays in pixels.
 */
package filters;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Draws a bitmap (the sticker layer) over the frame with its top-left corner at pixel x, y of the frame.
 */
public class EffectValue extends EffectCategory {
    /**
     * p flips v so that y counts down from the top, like bitmap rows. Inside the rectangle, o maps
     * p onto 0..1 over the bitmap, and the overlay is mixed in by its own alpha while the frame's
     * alpha is kept.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform lowp sampler2D oTexture;\n" +
            "uniform highp vec4 oRect;\n" +
            "void main() {\n" +
            "lowp vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "highp vec2 p = vec2(vTextureCoord.x, 1.0 - vTextureCoord.y);\n" +
            "if (p.x >= oRect.x && p.x <= oRect.z && p.y >= oRect.y && p.y <= oRect.w) {\n" +
            "highp vec2 o = (p - oRect.xy) / (oRect.zw - oRect.xy);\n" +
            "lowp vec4 overlay = texture2D(oTexture, o);\n" +
            "gl_FragColor = vec4(mix(color.rgb, overlay.rgb, overlay.a), color.a);\n" +
            "} else {\n" +
            "gl_FragColor = color;\n" +
            "}\n" +
            "}\n";

    private final Bitmap bitmap;
    private final int x;
    private final int y;
    /**
     * GL name of the uploaded bitmap, 0 outside setup and release.
     */
    private int overlayTexture;
    private int frameWidth = 1;
    private int frameHeight = 1;

    public EffectValue(Bitmap bitmap, int x, int y) {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    @Override
    public void setup() {
        // super.setup calls the overriding release, so any earlier overlay texture is deleted
        // before a new one is made.
        super.setup();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        overlayTexture = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        // Sampling happens only inside 0..1, and clamping stops linear filtering at the edges from
        // wrapping in texels from the opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // GLUtils stores the bitmap's top row at t = 0, so o, which also counts down from the top,
        // samples it upright.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /**
     * Deletes the overlay before the base resources; a name of 0 is ignored.
     */
    @Override
    public void release() {
        GLES20.glDeleteTextures(1, new int[]{overlayTexture}, 0);
        overlayTexture = 0;
        super.release();
    }

    @Override
    protected void onDraw() {
        // The overlay sits on unit 1 so that unit 0 keeps the frame.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        GLES20.glUniform1i(getHandle("oTexture"), 1);
        // Example: a 200×100 bitmap at 100, 50 on a 1000×500 frame gives 0.1, 0.1, 0.3, 0.3. A
        // fragment at p = 0.2, 0.2 then samples o = 0.5, 0.5, the bitmap's centre.
        GLES20.glUniform4f(getHandle("oRect"),
                (float) x / frameWidth, (float) y / frameHeight,
                (float) (x + bitmap.getWidth()) / frameWidth, (float) (y + bitmap.getHeight()) / frameHeight);
        // Unit 0 must be active again because draw's final unbind acts on the active unit; the
        // overlay stays bound on unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
