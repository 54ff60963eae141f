/*
 * Channel that hands out an optional ByteBuffer paired with an Int.
 */
package app.transcode.io

import java.nio.ByteBuffer

interface ReaderChannel : Channel {
    fun buffer(): Pair<ByteBuffer, Int>?
}
