/*
 * Lets a user pick a time range of a video and saves that range as a new MP4 without decoding it.
 * Once the source is set, the player's prepared callback builds the range bar on first
 * preparation, loads ten thumbnails and starts looping playback. A 100 ms main-thread poll jumps
 * back to startMs whenever playback passes endMs. Drags on the range bar update startMs and endMs,
 * with the span clamped to maxDurationMs. Continue copies that span on a background thread with
 * MediaExtractor and MediaMuxer, then reports the file or an error to the listener on the main
 * thread.
 */
package com.privomex.videotrim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.videotrim.interfaces.OnTrimVideoListener;
import com.privomex.videotrim.utils.MyVideoTrimUtil;
import com.privomex.videotrim.utils.SpacesItemDecoration;
import com.privomex.videotrim.utils.UiThreadExecutor;
import com.privomex.videotrim.view.RangeSeekBarView2;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Video trimmer view: plays the video, shows its thumbnail strip under a range bar limited to the
 * maximum duration, and on Continue cuts the chosen range into a new file without re-encoding.
 */
public class JetVideoTrimmer extends FrameLayout {
    private static final int THUMB_COUNT = 10;

    private final VideoView videoView;
    private final RecyclerView thumbList;
    private final FrameLayout seekBarLayout;
    private final TextView continueButton;
    private final VideoTrimmerAdapter thumbAdapter;
    /**
     * Posts to the main looper, so progressUpdater always runs on the UI thread, where VideoView
     * may be touched.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private RangeSeekBarView2 rangeSeekBar;
    private OnTrimVideoListener listener;
    private Uri sourceUri;
    private boolean forStory;
    /**
     * Defaults to 30 s until setMaxDuration changes it.
     */
    private long maxDurationMs = 30_000L;
    private long durationMs;
    /**
     * startMs and endMs are the selection in milliseconds. Both the drag listener and the playback
     * loop read and write them on the main thread.
     */
    private long startMs;
    private long endMs;

    /**
     * Reposts itself every 100 ms even while paused, so it keeps running until destroy or
     * pauseProgressHandlerAndRemoveCallBack removes it. Playback can overshoot endMs by up to
     * about one interval before the jump back.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying() && videoView.getCurrentPosition() >= endMs) {
                videoView.seekTo((int) startMs);
            }
            progressHandler.postDelayed(this, 100);
        }
    };

    public JetVideoTrimmer(Context context) {
        this(context, null);
    }

    public JetVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout videoFrame = new FrameLayout(context);
        videoView = new VideoView(context);
        videoFrame.addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        column.addView(videoFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        FrameLayout strip = new FrameLayout(context);
        thumbList = new RecyclerView(context);
        thumbList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new VideoTrimmerAdapter(context);
        thumbList.setAdapter(thumbAdapter);
        thumbList.addItemDecoration(new SpacesItemDecoration(MyVideoTrimUtil.RECYCLER_VIEW_PADDING, THUMB_COUNT));
        seekBarLayout = new FrameLayout(context);
        LayoutParams thumbParams = new LayoutParams(LayoutParams.MATCH_PARENT, MyVideoTrimUtil.THUMB_HEIGHT);
        // Under the range bar's band, which starts one and a half text lines (12sp) from its top.
        thumbParams.topMargin = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
        strip.addView(thumbList, thumbParams);
        strip.addView(seekBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(strip, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        TextView cancelButton = newButton(context, R.string.cancel);
        continueButton = newButton(context, R.string.continue_text);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(continueButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancelAction();
            }
        });
        continueButton.setOnClickListener(v -> onContinueClicked());
        videoView.setOnPreparedListener(mp -> {
            // Read on every preparation, but the range is built only while rangeSeekBar is null. A
            // later preparation keeps the current selection and just resumes from startMs.
            durationMs = mp.getDuration();
            if (rangeSeekBar == null) {
                initRange();
            }
            videoView.seekTo((int) startMs);
            videoView.start();
            // Removes any pending run before posting, so repeated preparations never leave two
            // loops polling at once.
            progressHandler.removeCallbacks(progressUpdater);
            progressHandler.post(progressUpdater);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(getContext().getString(R.string.error_msg_common));
            }
            // Returning true marks the error handled, so VideoView does not go on to its own error
            // handling or completion callback.
            return true;
        });
    }

    private static TextView newButton(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels, so the padding is the same physical size on every screen
        // density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setVideoURI(Uri uri) {
        sourceUri = uri;
        // Preparation happens asynchronously. The range bar and thumbnails appear only when the
        // prepared callback fires.
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setForStory(boolean forStory) {
        this.forStory = forStory;
    }

    /** Longest clip the range may select, in seconds. */
    public void setMaxDuration(int seconds) {
        // Multiplies as long, so large second counts cannot overflow int. It affects the initial
        // range only if called before the first preparation, but drags always clamp to the current
        // value.
        maxDurationMs = seconds * 1000L;
    }

    /** Range bar over the whole video, the selection starting at 0 and at most maxDurationMs long; set up once per video. */
    private void initRange() {
        startMs = 0;
        // The initial selection is the whole video or its first maxDurationMs, whichever is
        // shorter. For example, a 45 000 ms video gives 0..30 000, and a 12 000 ms video gives
        // 0..12 000.
        endMs = Math.min(durationMs, maxDurationMs);
        seekBarLayout.removeAllViews();
        rangeSeekBar = new RangeSeekBarView2(getContext(), 0, durationMs);
        // Uses the shorter of 1 s and the whole video, so a clip under a second still fits the
        // bar's minimum span.
        rangeSeekBar.setMinShootTime(Math.min(1000L, durationMs));
        rangeSeekBar.setSelectedMinValue(startMs);
        rangeSeekBar.setSelectedMaxValue(endMs);
        rangeSeekBar.setStartEndTime(startMs, endMs);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue, action, isMin, pressedThumb) -> {
            // Keeps the span within maxDurationMs by moving the thumb that was not dragged. For
            // example, with a 30 000 ms limit and max at 40 000, dragging min to 5 000 gives a 35
            // 000 span, so max is pulled to 35 000. Dragging max instead moves min to max − 30
            // 000.
            if (maxValue - minValue > maxDurationMs) {
                if (isMin) {
                    maxValue = minValue + maxDurationMs;
                    bar.setSelectedMaxValue(maxValue);
                } else {
                    minValue = maxValue - maxDurationMs;
                    bar.setSelectedMinValue(minValue);
                }
            }
            startMs = minValue;
            endMs = maxValue;
            bar.setStartEndTime(startMs, endMs);
            // Pauses while a thumb is held, then restarts from the new start on release, so the
            // preview always begins at the selection.
            if (action == MotionEvent.ACTION_DOWN) {
                videoView.pause();
            } else if (action == MotionEvent.ACTION_UP) {
                videoView.seekTo((int) startMs);
                videoView.start();
            }
        });
        seekBarLayout.addView(rangeSeekBar);
        // Thumbnails arrive from a background task; each non-null bitmap is handed to the main
        // thread before it touches the adapter.
        MyVideoTrimUtil.shootVideoThumbInBackground(getContext(), sourceUri, THUMB_COUNT, 0, durationMs,
                (bitmap, interval) -> {
                    if (bitmap != null) {
                        UiThreadExecutor.runTask("", () -> thumbAdapter.addBitmaps(bitmap), 0L);
                    }
                });
    }

    /** Cuts startMs..endMs into a new cache file off the main thread, then reports it on the main thread. */
    private void onContinueClicked() {
        // Does nothing until a listener, a source and a non-empty range exist, so a range where
        // endMs equals startMs is silently ignored.
        if (listener == null || sourceUri == null || endMs <= startMs) {
            return;
        }
        // Disabled to block a second trim. It comes back here only on failure; after success the
        // caller re-enables it with enableContinueButton.
        continueButton.setEnabled(false);
        videoView.pause();
        listener.onTrimStarted();
        // The range is copied before the thread starts, so drags made during the trim do not
        // change what gets cut.
        final long from = startMs;
        final long to = endMs;
        // The current time in the name keeps successive trims from overwriting each other in the
        // cache directory.
        final File out = new File(getContext().getCacheDir(), "trim_" + System.currentTimeMillis() + ".mp4");
        new Thread(() -> {
            try {
                trim(from, to, out);
                Uri result = Uri.fromFile(out);
                UiThreadExecutor.runTask("", () -> {
                    // The story flag picks the four-argument getResult overload; otherwise the
                    // three-argument one is used.
                    if (forStory) {
                        listener.getResult(result, from, to, true);
                    } else {
                        listener.getResult(result, from, to);
                    }
                }, 0L);
            } catch (Exception e) {
                // Removes any partly written output before reporting the failure and re-enabling
                // the button.
                out.delete();
                UiThreadExecutor.runTask("", () -> {
                    continueButton.setEnabled(true);
                    listener.onError(getContext().getString(R.string.failed_to_trim_video));
                }, 0L);
            }
        }).start();
    }

    /** Copies every audio and video sample from fromMs to toMs of the source into out (MP4). */
    private void trim(long fromMs, long toMs, File out) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(getContext(), sourceUri, null);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each source track to its muxer track. Tracks that are neither audio nor video
            // keep −1 and are never selected, so no sample from them is ever read.
            int[] muxerTracks = new int[trackCount];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE any kept track declares,
            // so no sample overflows the buffer.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                muxerTracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                        // The rotation must be set before muxer.start, which is why it is applied
                        // while tracks are being added.
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // Every track has been added by now; MediaMuxer accepts no new tracks after start.
            muxer.start();
            // The seek takes microseconds and lands on the sync sample at or before fromMs, so the
            // copy begins on a keyframe that decodes without re-encoding. For example, with
            // keyframes every 2 000 ms, a start of 5 000 ms begins at 4 000 ms, so the clip can
            // start slightly early.
            extractor.seekTo(fromMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstSampleUs = -1;
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                long sampleTimeUs = extractor.getSampleTime();
                // Stops at the end of the stream, marked by a negative size, or at the first
                // sample of any track later than toMs.
                if (info.size < 0 || sampleTimeUs > toMs * 1000) {
                    break;
                }
                if (firstSampleUs < 0) {
                    firstSampleUs = sampleTimeUs;
                }
                info.offset = 0;
                // Shifts all tracks by the first sample read, so the output starts at time 0 and
                // tracks keep their relative timing. A first sample at 4 000 000 µs becomes 0.
                info.presentationTimeUs = sampleTimeUs - firstSampleUs;
                // Carries the source's sync flag over as a key-frame flag, so players can seek
                // within the new file.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            // Both the extractor and the muxer are released on success and on failure alike. The
            // muxer is null if its construction never finished.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    public void enableContinueButton() {
        continueButton.setEnabled(true);
    }

    public void pauseVideo() {
        videoView.pause();
    }

    /**
     * Stops the range-looping poll without stopping playback. The poll starts again on the next
     * preparation.
     */
    public void pauseProgressHandlerAndRemoveCallBack() {
        progressHandler.removeCallbacks(progressUpdater);
    }

    public void destroy() {
        progressHandler.removeCallbacks(progressUpdater);
        // Stops the poll before playback, so no pending run touches the VideoView after it is
        // stopped.
        videoView.stopPlayback();
    }
}
