/*
 * Holds a single token string, which may be null.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class TokenResponse(
    val token: String?
)
