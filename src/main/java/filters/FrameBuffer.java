/*
 * Creates a framebuffer with an RGBA texture as its colour attachment and a 16-bit depth
 * renderbuffer. Effects render into it offscreen, and the next effect samples the result through
 * getTexName. setup calls release first, so resizing means calling setup again with the new size.
 * setup leaves no framebuffer bound, and enable binds this one for drawing.
 */
package filters;

import android.opengl.GLES20;

/**
 * An offscreen framebuffer with a colour texture that effects draw into and read from.
 */
public class FrameBuffer {
    /**
     * GlFilter uses these as the viewport while drawing into this buffer.
     */
    private int width;
    private int height;
    private int framebufferName;
    private int renderbufferName;
    private int texName;

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getTexName() { return texName; }

    public void setup(int width, int height) {
        release();
        this.width = width;
        this.height = height;
        // One int slot is reused for each generated name.
        int[] args = new int[1];
        GLES20.glGenFramebuffers(1, args, 0);
        framebufferName = args[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferName);
        GLES20.glGenRenderbuffers(1, args, 0);
        renderbufferName = args[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbufferName);
        // Depth storage matches the colour size, since attachments of one framebuffer must agree
        // in size.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbufferName);
        GLES20.glGenTextures(1, args, 0);
        texName = args[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texName);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Allocates width × height × 4 bytes with no data, so the contents are undefined until
        // drawn; GlFilter clears before drawing. For example, 1080 × 1920 takes 8,294,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texName, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Leaves the default framebuffer bound, so setup does not redirect later drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void enable() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferName);
    }

    /**
     * Deletes and zeroes each name. GL ignores 0, so calling release before setup does nothing.
     */
    public void release() {
        GLES20.glDeleteTextures(1, new int[]{texName}, 0);
        texName = 0;
        GLES20.glDeleteRenderbuffers(1, new int[]{renderbufferName}, 0);
        renderbufferName = 0;
        GLES20.glDeleteFramebuffers(1, new int[]{framebufferName}, 0);
        framebufferName = 0;
    }
}
