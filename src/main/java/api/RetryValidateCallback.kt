package api

import app.callback.OtpResultListener
import app.callback.RetryCallback

/**
 * Repeats OTP validation with the original arguments once a fresh auth token is available.
 */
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

    /**
     * When the token refresh is cancelled, the listener is never notified.
     */
    override fun onFailure() {

    }
}
