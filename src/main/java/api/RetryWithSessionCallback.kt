/*
 * Retry hook for after a token refresh: onRetry calls removeProfilePhoto with the stored
 * DeleteAccountListener, and onFailure sends that listener the generic error message from
 * ApiCallManager.context.
 */
package api

import app.callback.DeleteAccountListener
import app.callback.RetryCallback
import `in`.weldalix.vitunes.R

class RetryWithSessionCallback(
    private val apiCallManager: ApiCallManager,
    private val listener: DeleteAccountListener
) : RetryCallback {
    override fun onRetry() {
        apiCallManager.removeProfilePhoto(listener)
    }

    override fun onFailure() {
        listener.onFailure(ApiCallManager.context!!.getString(R.string.some_thing_went_wrong))
    }
}
