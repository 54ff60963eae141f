/*
 * Carries one DataSource chunk and an Int id between pipeline steps.
 */
package app.transcode.io

import com.otaliastudios.transcoder.source.DataSource

data class ReaderData(
    val chunk: DataSource.Chunk,
    val id: Int,
)
