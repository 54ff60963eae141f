/*
 * Wraps a single message string, the only field of a story like response.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class StoryLikeResponse(
    val message: String
)
