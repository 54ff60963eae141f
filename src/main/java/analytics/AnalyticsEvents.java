/*
 * Static entry points that each take an ExoPlayer AnalyticsListener and event data, and either
 * pass that data to the listener or drop it. Apart from eventsDispatched, which takes the Player
 * and an Events set, every method pairs the listener with an AnalyticsListener.EventTime. Only
 * isPlayingChanged, videoInputFormatDecoded and audioInputFormatDecoded call the listener. Every
 * other body is empty, so calling it has no effect and its arguments go unread. The class keeps no
 * state, so no call depends on an earlier one.
 */
package analytics;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;
import java.util.List;

/**
 * Declared final with only static methods and no fields, so an instance made through the implicit
 * constructor would carry nothing.
 */
public final class AnalyticsEvents {

    /**
     * Empty, so the summed offset and the frame count never reach the listener and no per-frame
     * statistic is reported.
     */
    public static void videoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
    }

    /**
     * The decoder name and initialization duration are accepted but not forwarded, so the listener
     * never learns that an audio decoder started.
     */
    public static void audioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
    }

    public static void audioDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }

    /**
     * The counters object is neither read nor kept, so the caller still holds the only reference
     * it passed in.
     */
    public static void audioDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void audioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    /**
     * Deprecated and empty; audioInputFormatDecoded is the method that actually tells the listener
     * about a new audio format.
     */
    @Deprecated
    public static void audioInputFormatChangedDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    public static void audioPositionAdvanced(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long positionUs) {
    }

    public static void audioSinkError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
    }

    /**
     * Takes the same parameters as loadCompletedSummary and is just as empty, so neither reports a
     * bitrate estimate.
     */
    public static void bandwidthEstimated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    public static void loadCompletedSummary(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    /**
     * This method and the three deprecated ones after it take an int state that is never
     * inspected, so any value, even an out-of-range one, is accepted without complaint.
     */
    @Deprecated
    public static void drmSessionAcquiredDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state, DecoderCounters decoderCounters) {
    }

    @Deprecated
    public static void drmKeysLoadedDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state, DecoderCounters decoderCounters) {
    }

    @Deprecated
    public static void drmSessionCreatedDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state, String decoderName, long initializationDurationMs) {
    }

    @Deprecated
    public static void videoInputFormatDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state, Format format) {
    }

    public static void mediaLoadDataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    public static void drmKeysLoaded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void drmKeysRemoved(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void drmKeysRestored(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void drmSessionReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * The error is neither rethrown nor handed to the listener, so a DRM failure passed here goes
     * no further.
     */
    public static void drmSessionManagerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    public static void drmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void droppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
    }

    /**
     * Unlike the others it takes the Player and an Events set instead of an EventTime, and it
     * ignores both.
     */
    public static void eventsDispatched(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {
    }

    public static void isPlayingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {
        // Passes both arguments through unchanged, so the listener sees exactly the EventTime and
        // flag the caller gave.
        listener.onIsPlayingChanged(eventTime, isPlaying);
    }

    public static void loadCanceled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void loadCompleted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * The IOException is neither thrown nor forwarded and wasCanceled is never read, so a load
     * failure passed here is dropped.
     */
    public static void mediaLoadError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public static void loadStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Deprecated
    public static void loadingChangedDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
    }

    /**
     * mediaItem may be null; since the body is empty, a null value causes no exception here.
     */
    public static void mediaItemTransition(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, @Nullable MediaItem mediaItem, int reason) {
    }

    public static void metadataReceived(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
    }

    public static void playWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
    }

    public static void playbackParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
    }

    public static void playbackStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }

    public static void seekStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    @Deprecated
    public static void playerStateChangedDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    public static void repeatModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int repeatMode) {
    }

    /**
     * The surface may be null, and it is ignored either way.
     */
    public static void renderedFirstFrame(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, @Nullable Surface surface) {
    }

    public static void shuffleModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int shuffleModeEnabled) {
    }

    @Deprecated
    public static void timelineChangedDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void seekProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void enabledStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean enabled) {
    }

    public static void loadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
    }

    /**
     * Raw List parameter whose elements are never read, so no element type is checked and an empty
     * or null list is accepted.
     */
    public static void tracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List trackGroups) {
    }

    /**
     * Width and height are ignored, as they are in videoSizeAndRotationChanged, so no size event
     * reaches the listener.
     */
    public static void videoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {
    }

    public static void upstreamDiscarded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    public static void videoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
    }

    public static void videoDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }

    public static void videoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void videoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void audioAttributesChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
    }

    /**
     * Deprecated and empty; videoInputFormatDecoded is the method that forwards a video format.
     */
    @Deprecated
    public static void videoInputFormatChangedDeprecated(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    public static void videoInputFormatDecoded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // Calls the two-argument callback with only eventTime and format, so
        // decoderReuseEvaluation, which may be null, is never read.
        listener.onVideoInputFormatChanged(eventTime, format);
    }

    public static void audioInputFormatDecoded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // Mirrors the video case: eventTime and format go to onAudioInputFormatChanged and
        // decoderReuseEvaluation is dropped.
        listener.onAudioInputFormatChanged(eventTime, format);
    }

    /**
     * The volume value is accepted but never forwarded, whatever its range.
     */
    public static void volumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float volume) {
    }

    public static void videoSizeAndRotationChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /**
     * Empty, so a change in playback suppression never reaches the listener.
     */
    public static void playbackSuppressionChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean suppressed) {
    }
}
