/*
 * Records that a story was viewed and reports the outcome to a StoryViewListener on the main
 * thread. The suspend call uses the stored auth token. A 200 with a body goes to
 * onSuccessStoryView, and a 401 asks getAuthToken for a new token, handing it a StoryViewRetry.
 * Error bodies and thrown exceptions go to onFailureStoryView.
 */
package api

import app.callback.RetryCallback
import app.callback.StoryViewListener
import app.common.AppLogger
import `in`.weldalix.vitunes.R
import app.network.ApiServices
import `in`.weldalix.vitunes.model.apimodel.response.StoryLikeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

suspend fun storyViewTask(
    storyId: String,
    request: ApiCallManager,
    listener: StoryViewListener
) {
    try {
        val response: Response<StoryLikeResponse> = ApiServices.getViTuneApiService().storyView(
            ApiCallManager.prefs!!.authToken, storyId
        )
        AppLogger.log(
            request.TAG, "callStoryView storyId $storyId"
        )
        withContext(Dispatchers.Main) {
            AppLogger.log(
                request.TAG, "callStoryView: $response"
            )
            if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                AppLogger.log(
                    request.TAG, "callStoryView: " + "code: " + response.code() + " responseBody: " + response.body()
                )
                listener.onSuccessStoryView(response.body()!!, response.code())
            } else if (response.code() == 401) {
                // StoryViewRetry's onRetry repeats callStoryView with the same storyId and
                // listener, and its onFailure reports the generic error string with code 401.
                request.getAuthToken(
                    StoryViewRetry(
                        request, storyId, listener
                    )
                )
            } else {
                val jObjError = JSONObject(response.errorBody()!!.string())
                // If the msg key is missing, getString throws, so the outer catch reports the
                // exception text instead.
                listener.onFailureStoryView(jObjError.getString("msg"), response.code())
            }
        }
    } catch (exp: Exception) {
        listener.onFailureStoryView(exp.toString())
    }
}

class StoryViewRetry(
    private val request: ApiCallManager,
    private val storyId: String,
    private val listener: StoryViewListener
) : RetryCallback {
    override fun onRetry() {
        request.callStoryView(storyId, listener)
    }

    override fun onFailure() {
        listener.onFailureStoryView(ApiCallManager.context!!.getString(R.string.some_thing_went_wrong), 401)
    }
}
