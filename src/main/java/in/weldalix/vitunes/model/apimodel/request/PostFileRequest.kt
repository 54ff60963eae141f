/*
 * Mutable upload descriptor that Android can pass between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor reads
 * them back in exactly that order. Any new field must be added to both at the same position, or
 * later fields are read wrongly. CREATOR builds instances from a parcel and sizes arrays for
 * Android's parcel machinery.
 */
package `in`.weldalix.vitunes.model.apimodel.request

import android.os.Parcel
import android.os.Parcelable

class PostFileRequest() : Parcelable {
	var userCode: String? = null
	var thumbnailFile: String? = null
	var videoFile: String? = null
	var caption: String? = null
	var mediaType: String? = null
	var shareWith = 0
	var isUploaded = 0
	var duration = 0L
	var isPosted: Boolean = false

	protected constructor(`in`: Parcel) : this() {
		userCode = `in`.readString()
		thumbnailFile = `in`.readString()
		videoFile = `in`.readString()
		caption = `in`.readString()
		mediaType = `in`.readString()
		shareWith = `in`.readInt()
		isUploaded = `in`.readInt()
		duration = `in`.readLong()
		isPosted = `in`.readInt() == 1
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(userCode)
		dest.writeString(thumbnailFile)
		dest.writeString(videoFile)
		dest.writeString(caption)
		dest.writeString(mediaType)
		dest.writeInt(shareWith)
		dest.writeInt(isUploaded)
		dest.writeLong(duration)
		// isPosted is stored as the int 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(if (isPosted) 1 else 0)
	}

	companion object CREATOR : Parcelable.Creator<PostFileRequest> {
		override fun createFromParcel(parcel: Parcel): PostFileRequest {
			return PostFileRequest(parcel)
		}

		override fun newArray(size: Int): Array<PostFileRequest?> {
			return arrayOfNulls(size)
		}
	}
}
