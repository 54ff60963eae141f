/*
 * Parcelable video entry with id, display name, content URI, duration, size and a local flag.
 */
package `in`.weldalix.vitunes.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class VideoData(
    var id: Long,
    var displayName: String,
    var contentUri: Uri,
    var duration: Int,
    var size: Long,
    var isLocal: Boolean = false,
) : Parcelable
