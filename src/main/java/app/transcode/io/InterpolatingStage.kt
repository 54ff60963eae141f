package app.transcode.io

import com.otaliastudios.transcoder.time.TimeInterpolator
import com.otaliastudios.transcoder.common.TrackType

/**
 * Rewrites each chunk's timestamp through the interpolator for this stage's track.
 */
class InterpolatingStage(
    private val track: TrackType,
    private val interpolator: TimeInterpolator,
) : DataStep<ReaderData, ReaderChannel>() {

    // Passes end-of-stream states through untouched; otherwise maps the chunk time through the interpolator.
    override fun step(
        state: State.Ok<ReaderData>,
        fresh: Boolean,
    ): State<ReaderData> {
        return if (state is State.Eos) state
        else {
            // The time is changed in place and the same state is returned, so later stages see the
            // interpolated time.
            state.value.chunk.timeUs = interpolator.interpolate(track, state.value.chunk.timeUs)
            state
        }
    }
}
