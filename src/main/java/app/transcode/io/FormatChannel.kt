package app.transcode.io

import android.media.MediaFormat
import com.otaliastudios.transcoder.internal.pipeline.b_2

/**
 * Pipeline channel that receives the output format before any data is written.
 */
interface FormatChannel : b_2 {
    /**
     * WriterStage passes this format to the sink for its own track.
     */
    fun handleFormat2(format: MediaFormat)
}
