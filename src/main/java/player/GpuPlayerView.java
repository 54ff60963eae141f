/*
 * The player decodes into a Surface built on a SurfaceTexture that the GL thread creates. Each new
 * frame sets a flag for the renderer, which copies the frame into a FrameBuffer and then draws
 * that buffer's texture to the screen through the current filter. Filter changes and release are
 * queued onto the GL thread, because GL objects can only be used there. Measurement follows the
 * video's aspect ratio, which the player's size callback reports.
 */
package player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import filters.EffectCategory;
import filters.ExternalFrameDrawer;
import filters.FrameBuffer;
import filters.GlFilter;

/**
 * Shows the player's video through a GL filter: each frame goes from the player's surface texture into an offscreen buffer and is drawn to the screen through the filter.
 */
public class GpuPlayerView extends GLSurfaceView implements VideoListener {

    private final FilterRenderer renderer = new FilterRenderer();
    private SimpleExoPlayer player;
    private float videoAspect = 1f;
    private ResizeMode resizeMode = ResizeMode.RESIZE_FIT_WIDTH;

    public GpuPlayerView(Context context) {
        super(context);
        // The GL ES version must be set before setRenderer, which starts the render thread.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    public GpuPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            // Detaches from the previous player so that its size reports no longer change this
            // view.
            this.player.removeVideoListener(this);
        }
        this.player = player;
        // A null player fails here, because the method is called on it directly.
        this.player.addVideoListener(this);
        // If the GL surface does not exist yet, this does nothing; onSurfaceCreated hands the
        // surface over later.
        renderer.attachPlayer();
        return this;
    }

    public void setGlFilter(GlFilter filter) {
        // The renderer only records the filter as pending; onDrawFrame swaps it in on the GL
        // thread.
        queueEvent(() -> renderer.setFilter(filter));
    }

    public void applyResizeMode(ResizeMode resizeMode, Context context) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Example: 1920x1080 with a pixel ratio of 1 gives about 1.78, so a view 1080 pixels wide
        // measures 607 high.
        videoAspect = ((float) width / height) * pixelWidthHeightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With RESIZE_NONE the size from super.onMeasure stands. Until the first size report the
        // aspect is 1, which gives a square view.
        if (resizeMode == ResizeMode.RESIZE_FIT_WIDTH) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / videoAspect));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // GL objects belong to the render thread, so release runs there as a queued event rather
        // than directly here.
        queueEvent(renderer::release);
    }

    private class FilterRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final ExternalFrameDrawer frameDrawer = new ExternalFrameDrawer();
        private final FrameBuffer frameBuffer = new FrameBuffer();
        private final float[] stMatrix = new float[16];
        private SurfaceTexture surfaceTexture;
        private Surface surface;
        private int texName;
        private boolean frameAvailable;
        private EffectCategory filter = new EffectCategory();
        /**
         * Written and read only on the GL thread, through queueEvent and onDrawFrame, so it needs
         * no lock.
         */
        private EffectCategory pendingFilter;
        private int width;
        private int height;

        void setFilter(GlFilter filter) {
            pendingFilter = filter != null ? filter : new EffectCategory();
        }

        // Hands the surface to the player once both exist.
        void attachPlayer() {
            if (player != null && surface != null) {
                player.setVideoSurface(surface);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            texName = ExternalFrameDrawer.createExternalTexture();
            surfaceTexture = new SurfaceTexture(texName);
            surfaceTexture.setOnFrameAvailableListener(this);
            // The matrix is the identity until the first frame arrives, so a draw before that
            // applies no texture transform.
            android.opengl.Matrix.setIdentityM(stMatrix, 0);
            frameDrawer.setup();
            filter.setup();
            surface = new Surface(surfaceTexture);
            // Posted to the main thread, where setSimpleExoPlayer also runs. Whichever of the two
            // runs last gives the player the surface.
            mainHandler.post(this::attachPlayer);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            this.width = width;
            this.height = height;
            frameBuffer.setup(width, height);
            filter.setFrameSize(width, height);
        }

        @Override
        public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
            frameAvailable = true;
            requestRender();
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            synchronized (this) {
                if (frameAvailable) {
                    // updateTexImage must run on the GL thread, so the listener only sets a flag
                    // and the new frame is latched here.
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(stMatrix);
                    frameAvailable = false;
                }
            }
            // The old filter is released, and the new one is set up and sized before drawing, so
            // it never draws with a stale frame size.
            if (pendingFilter != null) {
                filter.release();
                filter = pendingFilter;
                pendingFilter = null;
                filter.setup();
                filter.setFrameSize(width, height);
            }
            // First pass: the external video texture is drawn into the offscreen buffer. Binding
            // framebuffer 0 afterwards makes the second pass draw to the screen.
            frameBuffer.enable();
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            frameDrawer.draw(texName, stMatrix);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filter.draw(frameBuffer.getTexName(), null);
        }

        void release() {
            filter.release();
            frameBuffer.release();
            frameDrawer.release();
            // Nulled so that a second release skips it; onSurfaceCreated builds a new one when the
            // surface comes back.
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }
    }
}
