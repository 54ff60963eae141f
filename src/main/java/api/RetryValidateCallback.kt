/*
 * Retries OTP validation after a token refresh by calling callValidateOtp with the same number,
 * OTP, flag and listener; if the refresh fails, the listener gets the generic error string from
 * ApiCallManager.context.
 */
package api

import app.callback.OtpResultListener
import app.callback.RetryCallback
import `in`.weldalix.vitunes.R

class RetryValidateCallback(
    private val apiCallManager: ApiCallManager,
    private val number: String,
    private val otp: String,
    private val checked: Boolean,
    private val listener: OtpResultListener
) : RetryCallback {
    override fun onRetry() {
        apiCallManager.callValidateOtp(number, otp, checked, listener)
    }

    override fun onFailure() {
        listener.onOtpFailure(ApiCallManager.context!!.getString(R.string.some_thing_went_wrong))
    }
}
