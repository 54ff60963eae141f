/*
 * Final pipeline step that writes encoded buffers for one track into a DataSink. The stage is its
 * own channel. Upstream code sends the output format through handleFormat2, which passes it to the
 * sink, and sends each buffer through step. Each step fills one reused BufferInfo, writes the
 * buffer, releases it and passes on Ok or Eos with no payload.
 */
package app.transcode.io

import android.media.MediaCodec
import android.media.MediaFormat
import com.otaliastudios.transcoder.sink.DataSink
import com.otaliastudios.transcoder.common.TrackType
import com.otaliastudios.transcoder.internal.utils.Logger
import java.nio.ByteBuffer

class WriterStage(
    private val sink: DataSink,
    private val track: TrackType,
) : Step<WriterData, FormatChannel, Unit, Channel>,
    FormatChannel {

    override val channel = this
    private val logger = Logger("Writer")
    private val bufferInfo = MediaCodec.BufferInfo()

    open override fun handleFormat2(format: MediaFormat) {
        logger.i("handleFormat($format)")
        sink.setTrackFormat(track, format)
    }

    override fun step(
        state: State.Ok<WriterData>,
        fresh: Boolean,
    ): State<Unit> { // state.a is a WriterData
        val buffer: ByteBuffer = state.value.buffer
        val timeUs: Long = state.value.timeUs
        val flags: Int = state.value.flags
        val isEnd: Boolean = state is State.Eos
        // Offset and size come from the buffer's current position and remaining bytes. For
        // example, position 0 with 4096 bytes remaining gives offset 0 and size 4096. An Eos state
        // adds the end-of-stream flag to the given flags.
        bufferInfo.set(
            buffer.position(),
            buffer.remaining(),
            timeUs,
            if (isEnd) flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM else flags
        )
        sink.writeTrack(track, buffer, bufferInfo)
        // Release runs only after writeTrack returns, so the buffer stays valid for the whole
        // write.
        state.value.release.invoke()
        return if (isEnd) State.Eos(Unit) else State.Ok(Unit)
    }
}
