/*
 * Models a response pairing a list of stories with the details of their user.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class UserStoryDetailsList(
    val stories: List<Story>,
    val userDetails: UserDetails
) {
    /**
     * Like, view and view-count fields are var so they can be updated in place; viewedCount is 0
     * unless given.
     */
    data class Story(
        val _id: String,
        val caption: String,
        var isLiked: Int,
        var isViewed: Int,
        val mediaType: String,
        val thumbnailUrl: String,
        val videoHeight: Int,
        val videoUrl: String,
        val videoWidth: Int,
        val startDateTime: String,
        var viewedCount: Int = 0,

        )

    data class UserDetails(
        val _id: String?,
        val mobileNo: String,
        val name: String,
        val profilePhoto: String,
        val userCode: String
    )
}
