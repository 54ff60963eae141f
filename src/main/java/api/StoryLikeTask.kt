/*
 * Sends a like or dislike for a story and reports the result to a StoryLikeListener on the main
 * thread. The suspend call uses the stored auth token. On success it notifies the listener and
 * copies likeDislike into the local contact record. A 401 goes to getAuthToken with a
 * StoryLikeRetry, and other error codes or thrown exceptions reach onStoryLikeFailure.
 */
package api

import app.callback.RetryCallback
import app.callback.StoryLikeListener
import app.common.AppLogger
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.network.ApiServices
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.StoryLikeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

suspend fun storyLikeTask(
    storyId: String,
    likeDislike: Int,
    request: ApiCallManager,
    listener: StoryLikeListener,
    contactId: String
) {
    try {
        val response: Response<StoryLikeResponse> = ApiServices.getViTuneApiService().storyLike(
            ApiCallManager.prefs!!.authToken, storyId, likeDislike
        )
        AppLogger.log(
            request.TAG, "callStoryLike storyId $storyId"
        )
        // Inside this block, the listener callbacks and the database update run on the main
        // thread, while the network call above ran on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            AppLogger.log(
                request.TAG, "callStoryLike: $response"

            )
            if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                AppLogger.log(
                    request.TAG, "callStoryLike: " + "code: " + response.code() + " responseBody: " + response.body()
                )
                // The listener hears of success before the local record is touched, so a database
                // error cannot turn this success into a failure.
                listener.onStoryLikeSuccess(response.body()!!, response.code())
                try {
                    val dbContact = DatabaseProvider.getDatabase(
                        ViTunesApplication.getInstance().applicationContext
                    )
                    val mContactRepository = ContactRepository(dbContact)
                    val contactRecord = mContactRepository.getContactByUserCode(contactId)
                    if (contactRecord != null) {
                        // The liked flag changes only when the contact's current story is the one
                        // that was liked, but the record is written back in both cases.
                        if (contactRecord.getStoryId() == storyId) {
                            contactRecord.setIsLiked(likeDislike)
                        }
                        mContactRepository.updateContact(contactRecord)
                    }
                } catch (exp: Exception) {
                    // Failures of the local record update are ignored
                }
            } else if (response.code() == 401) {
                // On 401 a fresh token is requested; StoryLikeRetry repeats the call with the same
                // arguments, and a failed refresh reports onStoryLikeFailure.
                request.getAuthToken(
                    StoryLikeRetry(
                        request, contactId, storyId, likeDislike, listener
                    )
                )
            } else {
                val jObjError = JSONObject(response.errorBody()!!.string())
                // If the msg key is missing, getString throws, and the outer catch then reports
                // the exception text instead.
                listener.onStoryLikeFailure(jObjError.getString("msg"), response.code())
            }
        }
    } catch (exp: Exception) {
        // Network, JSON parsing and null-assertion errors all end here and are reported through
        // the single-argument overload.
        listener.onStoryLikeFailure(exp.toString())
    }
}

class StoryLikeRetry(
    private val request: ApiCallManager,
    private val contactId: String,
    private val storyId: String,
    private val likeDislike: Int,
    private val listener: StoryLikeListener
) : RetryCallback {
    override fun onRetry() {
        request.callStoryLike(contactId, storyId, likeDislike, listener)
    }

    override fun onFailure() {
        // The failure uses the generic some_thing_went_wrong string with code 401.
        listener.onStoryLikeFailure(ApiCallManager.context!!.getString(R.string.some_thing_went_wrong), 401)
    }
}
