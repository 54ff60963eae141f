package app.transcode.io

import com.otaliastudios.transcoder.internal.pipeline.b_2
import java.nio.ByteBuffer

/**
 * Marks a pipeline channel that can hand out reader buffers.
 */
interface ReaderChannel : b_2 {
    /**
     * Nullable result: callers must handle the case where no buffer is returned.
     */
    fun buffer(): Pair<ByteBuffer, Int>?
}
