package api

import app.callback.ContactSettingsListener
import app.callback.RetryCallback
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest

class RetryContactSettingsCallback(
    private val apiCallManager: ApiCallManager,
    private val listener: ContactSettingsListener?,
    private val request: ContactSettingsRequest
) : RetryCallback {
    /**
     * Resends the same request with the same listener after the token refresh.
     */
    override fun onRetry() {
        apiCallManager.callContactSettings(listener,request)
    }

    /**
     * When the refresh is cancelled, the listener is not told.
     */
    override fun onFailure() {

    }
}
