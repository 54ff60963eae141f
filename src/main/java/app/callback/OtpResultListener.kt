/*
 * Success hands over the non-null response with its status code; failure carries only a non-null
 * message.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.ValidateOTPResponse

/**
 * Result of validating the OTP the user entered; the status code tells success from an account on hold.
 */
interface OtpResultListener {
    fun onValidateOtpResponse(response: ValidateOTPResponse, statusCode: Int)
    fun onOtpFailure(message: String)
}
