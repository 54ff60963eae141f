/*
 * Reports an OTP send result. Both the response and the error message may be null.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse

interface OtpListener {
    fun onOtpSent(sendOTPResponse: SendOTPResponse?)
    fun onOtpFailure(errorMessage: String?)
}
