/*
 * Gives the pixel sizes of the trimmer's thumbnail strip and pulls evenly spaced frames of a video
 * on a new worker thread. The sizes are read once from the system display metrics when the class
 * loads. Each frame is scaled to those sizes and passed, with the spacing between frames, to the
 * callback on that worker thread, so the receiver must move UI work to the main thread itself.
 */
package com.privomex.videotrim.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Sizes of the trimmer's thumbnail strip and the background extraction of its thumbnails.
 */
public class MyVideoTrimUtil {

    /** Receives each thumbnail with the interval in ms between thumbnails. */
    public interface SingleCallback<T, V> {
        void onSingleCallback(T t, V v);
    }

    public static final int RECYCLER_VIEW_PADDING = (int) (35 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Example at 1080 px wide and density 3: padding 105, strip 870, THUMB_WIDTH 87, THUMB_HEIGHT
     * 150.
     */
    public static final int VIDEO_FRAMES_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels - RECYCLER_VIEW_PADDING * 2;
    /** Ten thumbnails fill the strip's visible width. */
    public static final int THUMB_WIDTH = VIDEO_FRAMES_WIDTH / 10;
    public static final int THUMB_HEIGHT = (int) (50 * Resources.getSystem().getDisplayMetrics().density);

    /** Takes totalThumbsCount frames evenly spread from startPosition to endPosition (ms) on a background thread. */
    public static void shootVideoThumbInBackground(Context context, Uri videoUri, int totalThumbsCount,
                                                   long startPosition, long endPosition,
                                                   SingleCallback<Bitmap, Integer> callback) {
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, videoUri);
                // Dividing by count − 1 puts the last frame at endPosition: 0 to 9000 ms with 10
                // thumbs gives 1000 ms steps at 0, 1000 … 9000; max(1, …) keeps a single thumb
                // from dividing by zero.
                long interval = (endPosition - startPosition) / Math.max(1, totalThumbsCount - 1);
                for (int i = 0; i < totalThumbsCount; i++) {
                    long frameTimeUs = (startPosition + interval * i) * 1000;
                    // CLOSEST_SYNC returns the nearest key frame, so a thumbnail may show a moment
                    // near the asked time; a null frame is still passed on.
                    Bitmap bitmap = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_HEIGHT, false);
                    }
                    callback.onSingleCallback(bitmap, (int) interval);
                }
            } catch (Exception e) {
                // Any exception ends the loop and sends a single (null, 0), so callbacks must
                // accept a null bitmap.
                callback.onSingleCallback(null, 0);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
