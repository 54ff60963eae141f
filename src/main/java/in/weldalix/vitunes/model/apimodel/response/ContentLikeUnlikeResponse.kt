/*
 * Holds a numeric code with message and status strings, all of them read-only.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class ContentLikeUnlikeResponse(
    val code: Int,
    val message: String,
    val status: String
)
