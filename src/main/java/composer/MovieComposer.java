/*
 * Re-encodes a video file to an H.264 MP4 of the same size rounded down to even numbers, passing
 * every decoded frame through a GL effect, and copies the source's first audio track unless
 * muteOriginal is set. start runs compose on a one-thread executor: the decoder renders into a
 * SurfaceTexture, each frame is drawn into an offscreen FrameBuffer and then through the effect
 * onto the encoder's input surface, and encoded output goes to a MediaMuxer. Every Listener
 * callback comes from that worker thread. cancel only sets a flag the loop checks, so the loop
 * stops early and the output holds what was written so far.
 */
package composer;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import filters.EffectCategory;
import filters.ExternalFrameDrawer;
import filters.FrameBuffer;
import filters.GlFilter;

/**
 * Re-encodes a video file into a new MP4 with a GL filter drawn over every frame; the original audio track is copied unless muteOriginal is set. Runs on its own thread and reports to the listener from there.
 */
public class MovieComposer {

    /** Progress (0..1) and end of a composition. */
    public interface Listener {
        /**
         * Gets the latest decoded frame's presentation time over the source duration, capped at 1.
         */
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private static final String VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final long TIMEOUT_US = 10000;

    private final String srcPath;
    private final String destPath;
    private GlFilter filter;
    // An added audio source and looping of it; no caller gives an added source, so these only keep the setting.
    private boolean audioEnabled;
    private boolean looping;
    private boolean muteOriginal;
    private Listener listener;
    /**
     * Non-null only while a job runs; volatile because the worker clears it while other threads
     * read it in isRunning.
     */
    private volatile ExecutorService executor;
    private volatile boolean canceled;

    public MovieComposer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public MovieComposer setFilter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public MovieComposer setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        return this;
    }

    public MovieComposer setMuteOriginal(boolean muteOriginal) {
        this.muteOriginal = muteOriginal;
        return this;
    }

    public MovieComposer setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public MovieComposer setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public MovieComposer start() {
        // Clears any earlier cancel, so cancel has effect only after start.
        canceled = false;
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                compose();
                // A cancelled run returns normally from compose, so the flag, not an exception,
                // selects onCanceled; any exception, such as missing metadata failing to parse,
                // goes to onFailed.
                if (canceled) {
                    if (listener != null) listener.onCanceled();
                } else if (listener != null) {
                    listener.onCompleted();
                }
            } catch (Exception e) {
                if (listener != null) listener.onFailed(e);
            } finally {
                // Shut down and cleared on the worker itself, so isRunning turns false just after
                // the final callback.
                executor.shutdown();
                executor = null;
            }
        });
        return this;
    }

    public boolean isRunning() {
        return executor != null;
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, or -1 when none
     * does.
     */
    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private void compose() throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(srcPath);
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int rotation = rotationValue != null ? Integer.parseInt(rotationValue) : 0;
        // Metadata duration is in ms; it is turned into µs to compare with presentation times for
        // progress.
        long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
        retriever.release();
        // Encoders want even sizes.
        width -= width % 2;
        // e.g. 1081×721 becomes 1080×720.
        height -= height % 2;

        MediaExtractor videoExtractor = new MediaExtractor();
        videoExtractor.setDataSource(srcPath);
        int videoTrack = selectTrack(videoExtractor, "video/");
        videoExtractor.selectTrack(videoTrack);
        MediaFormat inputFormat = videoExtractor.getTrackFormat(videoTrack);

        MediaMuxer muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Rotation is stored as a hint and frames are not turned, so width and height stay as
        // stored in the file.
        muxer.setOrientationHint(rotation);

        MediaExtractor audioExtractor = null;
        int audioMuxerTrack = -1;
        if (!muteOriginal) {
            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(srcPath);
            int audioTrack = selectTrack(audioExtractor, "audio/");
            if (audioTrack >= 0) {
                audioExtractor.selectTrack(audioTrack);
                // Tracks must be added before the muxer starts, which happens once the encoder
                // reports its format, so the audio track is added here up front.
                audioMuxerTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            } else {
                audioExtractor.release();
                audioExtractor = null;
            }
        }

        MediaFormat outputFormat = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // About 6 bits per pixel per second: 1280×720 gives 5,529,600 bit/s. Frame rate 30 and a
        // key frame each second are asked of the encoder, not taken from the source.
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 30 / 5);
        outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec encoder = MediaCodec.createEncoderByType(VIDEO_MIME);
        encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        Surface encoderSurface = encoder.createInputSurface();
        encoder.start();

        // EGL context that draws into the encoder's input surface.
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, numConfigs, 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], encoderSurface, new int[]{EGL14.EGL_NONE}, 0);
        // From here GL calls on this thread draw into the encoder's input.
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);

        ExternalFrameDrawer frameDrawer = new ExternalFrameDrawer();
        frameDrawer.setup();
        FrameBuffer frameBuffer = new FrameBuffer();
        frameBuffer.setup(width, height);
        EffectCategory effect = filter != null ? filter : new EffectCategory();
        effect.setup();
        effect.setFrameSize(width, height);
        int texName = ExternalFrameDrawer.createExternalTexture();
        SurfaceTexture surfaceTexture = new SurfaceTexture(texName);
        final Object frameLock = new Object();
        final boolean[] frameAvailable = {false};
        // Fires when the decoder has delivered a frame to the texture; the flag and notifyAll wake
        // the wait in the loop below.
        surfaceTexture.setOnFrameAvailableListener(st -> {
            synchronized (frameLock) {
                frameAvailable[0] = true;
                frameLock.notifyAll();
            }
        });
        Surface decoderSurface = new Surface(surfaceTexture);
        MediaCodec decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        // The decoder outputs to the SurfaceTexture's surface, so decoded frames never come back
        // as buffers.
        decoder.configure(inputFormat, decoderSurface, null, 0);
        decoder.start();

        float[] stMatrix = new float[16];
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int videoMuxerTrack = -1;
        boolean muxerStarted = false;
        boolean inputDone = false;
        boolean decoderDone = false;
        boolean encoderDone = false;
        try {
            // Each pass feeds at most one input sample, drains one decoded frame and one encoded
            // buffer, each waiting up to TIMEOUT_US (10 ms), so the stages advance together
            // without blocking one another.
            while (!encoderDone && !canceled) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(inIndex);
                        int size = videoExtractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            // An empty buffer flagged END_OF_STREAM tells the decoder there is no
                            // more input.
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, videoExtractor.getSampleTime(), 0);
                            videoExtractor.advance();
                        }
                    }
                }
                if (!decoderDone) {
                    int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (outIndex >= 0) {
                        // Zero-size outputs, such as a bare end-of-stream marker, are released
                        // without rendering.
                        boolean render = info.size > 0;
                        long presentationUs = info.presentationTimeUs;
                        decoder.releaseOutputBuffer(outIndex, render);
                        if (render) {
                            synchronized (frameLock) {
                                // updateTexImage needs the frame to have reached the texture
                                // first; the 500 ms timeout lets a cancel end the wait.
                                while (!frameAvailable[0] && !canceled) {
                                    frameLock.wait(500);
                                }
                                frameAvailable[0] = false;
                            }
                            surfaceTexture.updateTexImage();
                            surfaceTexture.getTransformMatrix(stMatrix);
                            // First pass: the external texture, with its transform, is copied into
                            // the frame buffer as an ordinary texture the effect can sample.
                            frameBuffer.enable();
                            GLES20.glViewport(0, 0, width, height);
                            frameDrawer.draw(texName, stMatrix);
                            // Second pass: framebuffer 0 is the EGL window surface, so the
                            // effect's output becomes the encoder's input.
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                            GLES20.glViewport(0, 0, width, height);
                            effect.draw(frameBuffer.getTexName(), null);
                            // Takes nanoseconds, hence µs × 1000; this keeps the source timing on
                            // each encoded frame.
                            EGLExt.eglPresentationTimeANDROID(display, eglSurface, presentationUs * 1000);
                            EGL14.eglSwapBuffers(display, eglSurface);
                            if (listener != null && durationUs > 0) {
                                listener.onProgress(Math.min(1.0, (double) presentationUs / durationUs));
                            }
                        }
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // The encoder's end of stream is signalled only after the last frame
                            // has been swapped in.
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }
                int encIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (encIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Reported once before the first encoded buffer; only then are both tracks
                    // known, so the muxer starts here.
                    videoMuxerTrack = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (encIndex >= 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(encIndex);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config data is already in the format given to addTrack, so it is
                        // not written as a sample.
                        info.size = 0;
                    }
                    if (info.size > 0 && muxerStarted) {
                        muxer.writeSampleData(videoMuxerTrack, encoded, info);
                    }
                    encoder.releaseOutputBuffer(encIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encoderDone = true;
                    }
                }
            }
            // The original audio is copied as it is once the video is written.
            if (!canceled && audioExtractor != null && muxerStarted) {
                ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                int size;
                while ((size = audioExtractor.readSampleData(buffer, 0)) >= 0) {
                    audioInfo.set(0, size, audioExtractor.getSampleTime(), audioExtractor.getSampleFlags());
                    muxer.writeSampleData(audioMuxerTrack, buffer, audioInfo);
                    audioExtractor.advance();
                }
            }
        } finally {
            // Runs on success, failure and cancel; the GL objects are freed while the context is
            // still current, before EGL is taken down.
            decoder.stop();
            decoder.release();
            decoderSurface.release();
            surfaceTexture.release();
            effect.release();
            frameBuffer.release();
            frameDrawer.release();
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
            encoder.stop();
            encoder.release();
            encoderSurface.release();
            videoExtractor.release();
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            // stop is only valid after start, so an output that never got a format is only
            // released.
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
        }
    }
}
