/*
 * Carries a returned device id; the type allows it to be null.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class RegisterFirebaseTokenResponse(
    val deviceId: String?
)
