/*
 * Carries the share count as a String rather than a number.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class ContentShareResponse(
    val shareCount: String
)
