/*
 * One encoded buffer with its time, flags and a release callback.
 */
package app.transcode.io

import java.nio.ByteBuffer

data class WriterData(
    val buffer: ByteBuffer,
    val timeUs: Long,
    val flags: Int,
    val release: () -> Unit,
)
