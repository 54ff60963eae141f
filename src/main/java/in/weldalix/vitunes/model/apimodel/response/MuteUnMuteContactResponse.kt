/*
 * Wraps the single message string that forms this entire response.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class MuteUnMuteContactResponse(
    val message: String
)
