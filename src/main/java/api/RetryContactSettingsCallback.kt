/*
 * Resumes a contact-settings update once the token refresh finishes: onRetry sends the same
 * request through callContactSettings, and onFailure sends the listener, if present, the generic
 * error string, which needs ApiCallManager.context to be non-null.
 */
package api

import app.callback.ContactSettingsListener
import app.callback.RetryCallback
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest

class RetryContactSettingsCallback(
    private val apiCallManager: ApiCallManager,
    private val listener: ContactSettingsListener?,
    private val request: ContactSettingsRequest
) : RetryCallback {
    override fun onRetry() {
        apiCallManager.callContactSettings(listener,request)
    }

    override fun onFailure() {
        listener?.onContactSettingsFailure(ApiCallManager.context!!.getString(R.string.some_thing_went_wrong))
    }
}
