/*
 * Carries one user's identifiers, contact details and view/like integers; as a data class,
 * equality and copy cover all ten properties.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class UserData(
    val _id: String,
    val userCode: String,
    val contactName: String,
    val contactNo: String,
    val profile: String,
    val isViewed: Int,
    val isLiked: Int,
    val isVIuser: Int,
    val viewedAt: String,
    val timeDiff: Long
)
