/*
 * Channel that also receives a track's MediaFormat via handleFormat2.
 */
package app.transcode.io

import android.media.MediaFormat

interface FormatChannel : Channel {
    fun handleFormat2(format: MediaFormat)
}
