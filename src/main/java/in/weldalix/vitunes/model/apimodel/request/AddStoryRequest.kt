/*
 * Carries two integer story flags and an optional content id.
 */
package `in`.weldalix.vitunes.model.apimodel.request

data class AddStoryRequest(
    val shareWith: Int,
    val isUploaded: Int,
    val contentId: String?
)
