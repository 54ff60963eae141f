/*
 * Chains effects. setFrameSize gives every effect the size and makes one offscreen buffer for each
 * effect but the last. draw renders effect i into buffer i and feeds that texture to effect i+1;
 * the last effect draws into the target, or the screen, with the caller's viewport restored.
 * setFrameSize must run after setup and before draw, or buffers.get fails once there are two or
 * more effects.
 */
package filters;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Several effects applied one after another; each draws the previous one's output, the last into the target.
 */
public class GlFilter extends EffectCategory {
    private final List<EffectCategory> filters;
    private final List<FrameBuffer> buffers = new ArrayList<>();

    public GlFilter(EffectCategory... filters) {
        this.filters = new ArrayList<>(Arrays.asList(filters));
        // Null arguments are dropped, so GlFilter(a, null, b) chains a and then b.
        this.filters.removeAll(java.util.Collections.singleton(null));
    }

    @Override
    public void setup() {
        for (EffectCategory filter : filters) {
            filter.setup();
        }
    }

    @Override
    public void setFrameSize(int width, int height) {
        // Old buffers are freed first, so a size change replaces them instead of adding to them.
        for (FrameBuffer buffer : buffers) {
            buffer.release();
        }
        buffers.clear();
        // Example: three effects get buffers 0 and 1, and the third draws straight into the
        // target.
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).setFrameSize(width, height);
            if (i < filters.size() - 1) {
                FrameBuffer buffer = new FrameBuffer();
                buffer.setup(width, height);
                buffers.add(buffer);
            }
        }
    }

    @Override
    public void release() {
        for (EffectCategory filter : filters) {
            filter.release();
        }
        for (FrameBuffer buffer : buffers) {
            buffer.release();
        }
        buffers.clear();
    }

    @Override
    public void draw(int texName, FrameBuffer target) {
        // Saves the viewport at call time, because the intermediate passes change it to the buffer
        // size.
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        int input = texName;
        for (int i = 0; i < filters.size(); i++) {
            boolean last = i == filters.size() - 1;
            if (last) {
                if (target != null) {
                    target.enable();
                } else {
                    // A null target means the default framebuffer, name 0.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
                GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            } else {
                FrameBuffer buffer = buffers.get(i);
                buffer.enable();
                GLES20.glViewport(0, 0, buffer.getWidth(), buffer.getHeight());
                // Clears the intermediate buffer so nothing from its undefined or earlier contents
                // shows through.
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            filters.get(i).draw(input, last ? target : buffers.get(i));
            if (!last) {
                // The next effect reads this pass's texture.
                input = buffers.get(i).getTexName();
            }
        }
    }
}
