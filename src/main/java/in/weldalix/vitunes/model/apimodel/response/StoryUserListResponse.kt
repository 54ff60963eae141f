/*
 * Holds one page of a paged user list, with paging counters and each user's profile, mute and seen
 * counts, video size and stories.
 */
package `in`.weldalix.vitunes.model.apimodel.response

/**
 * usersData is nullable, so a page without users may arrive as null rather than an empty list.
 */
data class StoryUserListResponse(
    val currentPage: Int,
    val lastPage: Int,
    val nextPage: Any,
    val perPage: Int,
    val previousPage: Any,
    val totalRecords: Int,
    val usersData: List<UsersData>?
) {
    /**
     * Defaulted fields such as storyIndex start at 0 or empty strings.
     */
    data class UsersData(
        var _id: String?,
        val count: Int,
        var isMuted: Int,
        var isSeenCount: Int,
        val isVerifiedUser: Int,
        var name: String?,
        var profilePhoto: String?,
        var thumbnailUrl: String?,
        val userCode: String?,
        val videoHeight: Int,
        val videoWidth: Int,
        val storyTime: String?,
        var stories: ArrayList<UserStoryDetailsList.Story>?,
        var storyIndex: Int = 0,
        var mobileNo: String = "",
        var createdAt: String = "",
        var mediaType: String = "",
        var videoUrl: String = "",
        var storyId: String = "",
        var deviceContactName:String=""
    )
}
