/*
 * One listener serves both channels; the success response and the failure message may each be
 * null.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse

/**
 * Result of sending an OTP, by SMS or by email; failure carries only a message.
 */
interface EmailOtpCallback {
    fun onSuccess(response: SendOTPResponse?)
    fun onFailure(message: String?)
}
