package app.transcode.io

import app.transcode.time.TimeInterpolator
import app.transcode.track.TrackType
import com.otaliastudios.transcoder.internal.pipeline.c
import com.otaliastudios.transcoder.internal.pipeline.g_2

/**
 * Rewrites each chunk's timestamp through the interpolator for this stage's track.
 */
class InterpolatingStage(
    private val track: TrackType,
    private val interpolator: TimeInterpolator,
) : c<ReaderData, ReaderChannel>() {

    // Passes end-of-stream states through untouched; otherwise maps the chunk time through the interpolator.
    override fun step(
        state: g_2.b_2<ReaderData>,
        fresh: Boolean,
    ): g_2<ReaderData> {
        return if (state is g_2.a_2) state
        else {
            // The time is changed in place and the same state is returned, so later stages see the
            // interpolated time.
            state.a().chunk.timeUs = interpolator.interpolate(track, state.a().chunk.timeUs)
            state
        }
    }
}
