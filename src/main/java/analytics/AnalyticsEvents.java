package analytics;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.c;
import com.google.android.exoplayer2.d1_2;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.decoder.e_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.s0_2;
import com.google.android.exoplayer2.source.n_2;
import com.google.android.exoplayer2.source.p_2;

import java.io.IOException;
import java.util.List;

/**
 * Static entry points, one per player event, each taking the listener first. Only
 * isPlayingChanged, videoInputFormatDecoded and audioInputFormatDecoded pass anything on. Every
 * other method returns without reading its arguments, so calling it has no effect.
 */
public final class AnalyticsEvents {

    public static void videoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, long totalProcessingOffsetUs, int frameCount) {
    }

    public static void audioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, String decoderName, long initializationDurationMs) {
    }

    public static void audioDecoderReleased(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, String decoderName) {
    }

    public static void audioDisabled(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, e_2 decoderCounters) {
    }

    public static void audioEnabled(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, e_2 decoderCounters) {
    }

    /**
     * Deprecated methods are empty like most others here. Calling either a deprecated method or
     * its newer counterpart reaches no listener.
     */
    @Deprecated
    public static void audioInputFormatChangedDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, Format format) {
    }

    public static void audioPositionAdvanced(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, long positionUs) {
    }

    public static void audioSinkError(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, Exception audioSinkError) {
    }

    /**
     * Takes the same parameters as loadCompletedSummary. Callers tell the two apart only by method
     * name.
     */
    public static void bandwidthEstimated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    public static void loadCompletedSummary(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    @Deprecated
    public static void drmSessionAcquiredDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int state, e_2 decoderCounters) {
    }

    @Deprecated
    public static void drmKeysLoadedDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int state, e_2 decoderCounters) {
    }

    @Deprecated
    public static void drmSessionCreatedDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int state, String decoderName, long initializationDurationMs) {
    }

    @Deprecated
    public static void videoInputFormatDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int state, Format format) {
    }

    public static void mediaLoadDataChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, p_2 mediaLoadData) {
    }

    public static void drmKeysLoaded(AnalyticsListener listener, AnalyticsListener.a_2 eventTime) {
    }

    public static void drmKeysRemoved(AnalyticsListener listener, AnalyticsListener.a_2 eventTime) {
    }

    public static void drmKeysRestored(AnalyticsListener listener, AnalyticsListener.a_2 eventTime) {
    }

    public static void drmSessionReleased(AnalyticsListener listener, AnalyticsListener.a_2 eventTime) {
    }

    public static void drmSessionManagerError(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, Exception error) {
    }

    public static void drmSessionAcquired(AnalyticsListener listener, AnalyticsListener.a_2 eventTime) {
    }

    public static void droppedVideoFrames(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int droppedFrames, long elapsedMs) {
    }

    /**
     * Takes the Player and an event set instead of an event time, unlike every other method here.
     */
    public static void eventsDispatched(AnalyticsListener listener, Player player, AnalyticsListener.b_2 events) {
    }

    /**
     * Forwards eventTime and the flag unchanged. There is no check against the previous value, so
     * repeated calls reach the listener each time.
     */
    public static void isPlayingChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, boolean isPlaying) {
        listener.o(eventTime, isPlaying);
    }

    public static void loadCanceled(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, n_2 loadEventInfo, p_2 mediaLoadData) {
    }

    public static void loadCompleted(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, n_2 loadEventInfo, p_2 mediaLoadData) {
    }

    /**
     * Neither error nor wasCanceled is read, and the exception is neither rethrown nor logged
     * here.
     */
    public static void mediaLoadError(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, n_2 loadEventInfo, p_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public static void loadStarted(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, n_2 loadEventInfo, p_2 mediaLoadData) {
    }

    @Deprecated
    public static void loadingChangedDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, boolean isLoading) {
    }

    /**
     * mediaItem may be null. The body never reads it, so null needs no handling.
     */
    public static void mediaItemTransition(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, @Nullable s0_2 mediaItem, int reason) {
    }

    public static void metadataReceived(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, Metadata metadata) {
    }

    public static void playWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, boolean playWhenReady, int reason) {
    }

    public static void playbackParametersChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, d1_2 playbackParameters) {
    }

    public static void playbackStateChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int state) {
    }

    public static void seekStarted(AnalyticsListener listener, AnalyticsListener.a_2 eventTime) {
    }

    @Deprecated
    public static void playerStateChangedDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, boolean playWhenReady, int playbackState) {
    }

    public static void repeatModeChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int repeatMode) {
    }

    /**
     * surface may be null and is never read, so null needs no handling.
     */
    public static void renderedFirstFrame(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, @Nullable Surface surface) {
    }

    public static void shuffleModeChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int shuffleModeEnabled) {
    }

    @Deprecated
    public static void timelineChangedDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime) {
    }

    public static void seekProcessed(AnalyticsListener listener, AnalyticsListener.a_2 eventTime) {
    }

    public static void enabledStateChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, boolean enabled) {
    }

    public static void loadingChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, boolean isLoading) {
    }

    /**
     * trackGroups is a raw List, and no element type is checked here.
     */
    public static void tracksChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, List trackGroups) {
    }

    public static void videoSizeChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int width, int height) {
    }

    public static void upstreamDiscarded(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, p_2 mediaLoadData) {
    }

    public static void videoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, String decoderName, long initializationDurationMs) {
    }

    public static void videoDecoderReleased(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, String decoderName) {
    }

    public static void videoDisabled(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, e_2 decoderCounters) {
    }

    public static void videoEnabled(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, e_2 decoderCounters) {
    }

    public static void audioAttributesChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, c audioAttributes) {
    }

    @Deprecated
    public static void videoInputFormatChangedDeprecated(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, Format format) {
    }

    /**
     * Only eventTime and format reach the listener. decoderReuseEvaluation may be null and is
     * never read.
     */
    public static void videoInputFormatDecoded(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        listener.G(eventTime, format);
    }

    /**
     * Same shape as the video variant: the reuse evaluation is dropped, so a null value is
     * accepted.
     */
    public static void audioInputFormatDecoded(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        listener.E(eventTime, format);
    }

    public static void volumeChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, float volume) {
    }

    public static void videoSizeAndRotationChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void playbackSuppressionChanged(AnalyticsListener listener, AnalyticsListener.a_2 eventTime, boolean suppressed) {
    }
}
