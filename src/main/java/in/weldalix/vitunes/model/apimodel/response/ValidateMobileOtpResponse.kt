/*
 * Gson fills code, message and status from same-named JSON keys of the OTP check reply.
 */
package `in`.weldalix.vitunes.model.apimodel.response

import com.google.gson.annotations.SerializedName

data class ValidateMobileOtpResponse (
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: String
)
