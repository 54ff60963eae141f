/*
 * Turns the reply to an add-story request into one listener outcome: success only for a 200 with a
 * body, a token refresh and retry for a 401, and failure otherwise. The id, content id and event
 * are kept only so RetryAddStoryCallback can rebuild the same request after the refresh.
 */
package api

import app.callback.AddStoryListener
import `in`.weldalix.vitunes.model.apimodel.response.AddStoryResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

 class AddStoryCallback(
    private val listener: AddStoryListener?,
    private val apiCallManager: ApiCallManager,
    private val id: Int,
    private val contentId: Int,
    private val event: String,
) : Callback<AddStoryResponse> {

    override fun onFailure(call: Call<AddStoryResponse>, t: Throwable) {
        if (listener != null)
            listener.onFailure()
    }

    override fun onResponse(
        call: Call<AddStoryResponse>,
        response: Response<AddStoryResponse>
    ) {
        try {
            // Both checks must pass, so a 200 with a null body is reported as a failure.
            if (response.body() != null && response.code() == 200) {
                listener?.onSuccess()
            } else if (response.code() == 401) {
                // Refresh the auth token, then retry the request
                apiCallManager.getAuthToken(RetryAddStoryCallback(apiCallManager,listener,id,contentId, event))
            } else {
                if (listener != null)
                    listener.onFailure()
            }
        } catch (e: Exception) {
            if (listener != null)
                listener.onFailure()
        }
    }
}
