/*
 * Resumes an add-story request after a token refresh: onRetry calls callContent again with the
 * same id, content id and event, and onFailure tells the listener, if set.
 */
package api

import app.callback.AddStoryListener
import app.callback.RetryCallback

class RetryAddStoryCallback(
    private val apiCallManager: ApiCallManager,
    private val listener: AddStoryListener?,
    private val id: Int,
    private val contentId: Int,
    private val event: String,
    ) : RetryCallback {
    override fun onRetry() {
        apiCallManager.callContent(listener,id,contentId,event)
    }

    override fun onFailure() {
        listener?.onFailure()
    }
}
