/*
 * Holds an optional view count as text, which defaults to null when it is not given.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class ContentViewResponse(
    val viewCount: String? = null,
)
