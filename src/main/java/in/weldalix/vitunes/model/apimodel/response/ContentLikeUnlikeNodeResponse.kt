/*
 * Carries a like state, a like count and an optional ContentId, with code defaulting to zero.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class ContentLikeUnlikeNodeResponse(
    var code: Int = 0,
    val isViContentLike: Int,
    val viLikeCount: String,
    var contentId: ContentId?
)
