package app.transcode.io

import android.media.MediaCodec
import android.media.MediaFormat
import app.transcode.sink.DataSink
import app.transcode.track.TrackType
import com.otaliastudios.transcoder.internal.pipeline.b_2
import com.otaliastudios.transcoder.internal.pipeline.g_2
import com.otaliastudios.transcoder.internal.pipeline.h_2
import com.otaliastudios.transcoder.internal.utils.Logger
import java.nio.ByteBuffer

class WriterStage(
    private val sink: DataSink,
    private val track: TrackType,
) : h_2<WriterData, FormatChannel, Unit, b_2>,
    FormatChannel {

    override val channel = this
    private val logger = Logger("Writer")
    /**
     * One BufferInfo is reused for every write; each step overwrites all four fields.
     */
    private val bufferInfo = MediaCodec.BufferInfo()

    open override fun handleFormat2(format: MediaFormat) {
        logger.c("handleFormat($format)")
        sink.setTrackFormat(track, format)
    }

    override fun step(
        state: g_2.b_2<WriterData>,
        fresh: Boolean,
    ): g_2<Unit> { // state.a is a WriterData
        val buffer: ByteBuffer = state.a().buffer
        val timeUs: Long = state.a().timeUs
        val flags: Int = state.a().flags
        // End state always adds END_OF_STREAM to the flags, even if the producer did not set it.
        val isEnd: Boolean = state is g_2.a_2
        // Offset and size come from the buffer, e.g. position 16 and limit 116 give offset 16,
        // size 100.
        bufferInfo.set(
            buffer.position(),
            buffer.remaining(),
            timeUs,
            if (isEnd) flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM else flags
        )
        sink.writeTrack(track, buffer, bufferInfo)
        // Released only after writeTrack returns, because the sink reads the buffer during the
        // write.
        state.a().release.invoke()
        // The result keeps the input's end state.
        return if (isEnd) g_2.a_2(Unit) else g_2.b_2(Unit)
    }
}
