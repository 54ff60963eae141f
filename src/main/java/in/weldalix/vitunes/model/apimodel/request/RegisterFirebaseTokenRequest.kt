/*
 * Request data carrying a nullable Firebase token, device id and platform.
 */
package `in`.weldalix.vitunes.model.apimodel.request

data class RegisterFirebaseTokenRequest(val firebaseToken: String?, val deviceId: String?, val platform: String?)
