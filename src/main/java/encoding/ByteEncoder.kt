/*
 * One static call, visible to Java through JvmStatic, that turns bytes into single-line Base64.
 */
package encoding

import android.util.Base64

/**
 * Base64 text of raw bytes, without line breaks.
 */
object ByteEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
