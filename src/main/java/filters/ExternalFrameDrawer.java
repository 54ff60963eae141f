/*
 * Draws frames that come from a SurfaceTexture. createExternalTexture makes the OES texture for it
 * to fill, and draw samples that texture through a transform matrix applied to each vertex's u,v.
 * Unlike EffectCategory, it keeps the strip in a client-side buffer rather than a GL buffer and
 * looks up locations on every draw. setup must run with a GL context current before draw, and
 * release deletes only the program.
 */
package filters;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a decoder or player frame (an external OES texture with its SurfaceTexture transform) into the bound framebuffer.
 */
public class ExternalFrameDrawer {
    /**
     * uSTMatrix maps the strip's 0..1 u,v onto the part of the texture that holds the image,
     * including any flip or crop the matrix carries.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uSTMatrix;\n" +
            "attribute highp vec4 aPosition;\n" +
            "attribute highp vec4 aTextureCoord;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "gl_Position = aPosition;\n" +
            "vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";
    /**
     * Reading an OES texture needs the external-image extension and samplerExternalOES; a plain
     * sampler2D cannot sample it.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    /**
     * The corners run bottom-left, bottom-right, top-left, top-right, with matching u,v, so the
     * strip covers the viewport as two triangles.
     */
    private static final float[] VERTICES = {
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f
    };

    /**
     * Four bytes per float, direct and in native order so GL can read it.
     */
    private final FloatBuffer vertices = ByteBuffer.allocateDirect(VERTICES.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
    private int program;

    public ExternalFrameDrawer() {
        // Filled once and rewound; draw moves the position before each attribute pointer.
        vertices.put(VERTICES).position(0);
    }

    public void setup() {
        program = GLES20.glCreateProgram();
        // loadShader throws if either shader fails to compile.
        GLES20.glAttachShader(program, EffectCategory.loadShader(VERTEX_SHADER, GLES20.GL_VERTEX_SHADER));
        GLES20.glAttachShader(program, EffectCategory.loadShader(FRAGMENT_SHADER, GLES20.GL_FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
    }

    /** A new external texture for a SurfaceTexture to fill. */
    public static int createExternalTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // The texture is left bound to the external target after these calls.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        // External textures take only linear or nearest filtering with no mipmaps, and
        // clamp-to-edge wrapping.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /**
     * stMatrix is read as a column-major 4×4, since transpose is false.
     */
    public void draw(int texName, float[] stMatrix) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // With no array buffer bound, the pointer reads from this client buffer at its current
        // position: 0 for x,y,z and 3 floats in for u,v, 20 bytes per vertex. EffectCategory
        // leaves GL_ARRAY_BUFFER at 0, which this path depends on.
        vertices.position(0);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(3);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texName);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(textureCoord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }
}
