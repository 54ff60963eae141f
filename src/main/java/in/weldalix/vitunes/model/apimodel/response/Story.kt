/*
 * Holds one story as an immutable data class: video and thumbnail URLs with pixel dimensions,
 * caption, start and end times kept as strings, integer status flags, and a list of UserData
 * contacts.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class Story(
    val _id: String,
    val thumbnailUrl: String,
    val caption: String,
    val videoUrl: String,
    val videoWidth: Int,
    val videoHeight: Int,
    val mediaType: String,
    val startDateTime: String,
    val endDateTime: String,
    val status: Int,
    val createdBy: String,
    val isUploaded: Int,
    val isVerifiedUser: Int,
    val shareWith: Int,
    val createdAt: String,
    val updatedAt: String,
    val contacts: ArrayList<UserData>,
    val __v: Int
)
