package api

import app.callback.LifecycleListener
import app.callback.ContactSyncListener
import app.callback.RemovedStoryListener
import app.callback.RetryCallback
import app.callback.UserStoriesDetailsListener
import app.common.AppLogger
import app.network.ApiClient
import network.ServiceProvider
import app.prefs.AppSettings
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.apimodel.request.ContactSyncRequest
import `in`.weldalix.vitunes.model.apimodel.response.RemovedStory
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallManager {

    /**
     * Replays the same content-view call with the same arguments once a fresh token exists; if the
     * refresh fails, nothing is retried and the listener hears nothing.
     */
    class RetryContentListCallback(
        private val apiCallManager: ApiCallManager,
        private val bean: ContentListBean,
        private val firstValue: String,
        private val secondValue: String,
        private val listener: LifecycleListener?
    ) : RetryCallback {
        override fun onRetry() {
            apiCallManager.callContentView(bean, firstValue, secondValue, listener)
        }

        override fun onFailure() {

        }

    }


    class RetryContactSyncCallback(
        private val apiCallManager: ApiCallManager,
        private val contacts: List<ContactSyncRequest.Contact>,
        private val listener: ContactSyncListener
    ) : RetryCallback {
        override fun onRetry() {
            apiCallManager.syncContacts(contacts, listener)
        }

        override fun onFailure() {

        }

    }


    private suspend fun getUserStoriesList(
        userCode: String,
        page: Int,
        listener: UserStoriesDetailsListener,
        data: StoryUserListResponse.UsersData
    ){
        try {
            val response = ServiceProvider.getApiServices().getUserStories(prefs!!.authToken,userCode,page)
            AppLogger.debug(tag, "getUserStoriesList Token ${prefs!!.authToken} userCode $userCode")
            withContext(Dispatchers.Main){
                AppLogger.debug(tag, "getUserStoriesList: $response")
                val responseBody = response.body()
                // Only a 200 with a parsed body counts as success; any other code except 401 is
                // read as a JSON error object with a "msg" field, and a failed read lands in the
                // catch below.
                if (response.code() == 200 && response.isSuccessful && responseBody != null) {
                    AppLogger.debug(tag, "getUserStoriesList: code: ${response.code()} responseBody: ${responseBody.toString()}")
                    listener.onSuccessUserStoriesDetails(responseBody,userCode,response.code(),data)
                } else if (response.code() == 401) {
                    // Token expired: refresh it, then retry the request
                    getAuthToken(RetryStoryUserCallback(this@ApiCallManager, userCode,page, listener,data))
                } else {
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    val msg = jObjError.getString("msg")
                    listener.onFailureUserStoriesDetails(msg,response.code())
                }
            }
        }catch (e: Exception) {
            // This catch covers both the request and the Main block, so a request failure is
            // reported on the caller's dispatcher, not on Main.
            listener.onFailureUserStoriesDetails(e.toString())
        }
    }

    /**
     * Retries the story page that got the 401, with the same user code, page and data.
     */
    class RetryStoryUserCallback(
        private val apiCallManager: ApiCallManager,
        private val userCode: String,
        private val page: Int,
        private val listener: UserStoriesDetailsListener?,
        private val data: StoryUserListResponse.UsersData
    ) : RetryCallback {
        override fun onRetry() {
            apiCallManager.getUserStories(userCode,page,listener,data)

        }
        override fun onFailure() {

        }

    }

    private suspend fun syncContactsRequest(
        contacts: List<ContactSyncRequest.Contact>,
        listener: ContactSyncListener
    ){
        try {
            val contactRequest = ContactSyncRequest(contacts)
            AppLogger.debug(tag, "callContactSync: ${contacts.size}")
            // The stored flag picks between the two contact-sync endpoints; both get the same
            // request body.
            val response = if (AppSettings(context!!).isVideoInCallShown())
                ServiceProvider.getApiServices().syncContacts(prefs!!.authToken,contactRequest)
            else ServiceProvider.getApiServices().syncContactsByNumber(prefs!!.authToken,contactRequest)
            withContext(Dispatchers.Main){
                AppLogger.debug(tag, "callContactSync: $response")
                val responseBody = response.body()
                if (response.code() == 200 && response.isSuccessful && responseBody != null) {
                    AppLogger.debug(tag, "callContactSync: code: ${response.code()} responseBody: ${responseBody.toString()}")
                    listener.onSuccessContactSync(responseBody)
                } else if (response.code() == 401) {
                    // Token expired: refresh it, then retry the request
                    getAuthToken(RetryContactSyncCallback(this@ApiCallManager, contacts, listener))
                } else {
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    val msg = jObjError.getString("msg")
                    listener.onFailureContactSync(msg,response.code())
                }
            }
        }catch (e: Exception) {
            listener.onFailureContactSync(e.toString())
        }
    }

    class RetryRemoveStoryCallback(
        private val apiCallManager: ApiCallManager,
        private val listener: RemovedStoryListener?,
        private val storyId: String
    ) : RetryCallback {
        override fun onRetry() {
            apiCallManager.removeStory(listener, storyId)
        }

        override fun onFailure() {

        }
    }

    /**
     * Setup errors are swallowed, and a null call from the service skips the enqueue, so in either
     * case the listener gets no callback.
     */
    private fun removeStoryRequest(storyId: String, listener: RemovedStoryListener?) {
        try {
            val apiService = ApiClient.getVitunesApiService(context)
            apiService.removeStory(
                "application/json",
                prefs!!.authToken,
                storyId
            )?.enqueue(RemoveStoryCallback(listener,this,storyId))
        } catch (ignored: Exception) {
        }
    }

    class RemoveStoryCallback(
        private val listener: RemovedStoryListener?,
        private val apiCallManager: ApiCallManager,
        private val storyId: String
    ) : Callback<RemovedStory> {
        /**
         * Network and conversion failures get the same generic message as any non-401 error code.
         */
        override fun onFailure(call: Call<RemovedStory>, t: Throwable) {
            listener?.onRemoveStoryFailed(context!!.getString(R.string.some_thing_went_wrong))
        }

        override fun onResponse(
            call: Call<RemovedStory>,
            response: Response<RemovedStory>
        ) {
            try {
                val data = response.body()
                // A 200 with a null body makes data!! throw, which is reported as a removal
                // failure by the catch.
                if (response.code() == 200) {
                    listener?.onStoryRemoved(data!!)
                } else if (response.code() == 401) {
                    // Token expired: refresh it, then retry the request
                    apiCallManager.getAuthToken(RetryRemoveStoryCallback(apiCallManager, listener, storyId))
                } else {
                    listener?.onRemoveStoryFailed(context!!.getString(R.string.some_thing_went_wrong))
                }
            } catch (ex: Exception) {
                listener?.onRemoveStoryFailed(context!!.getString(R.string.some_thing_went_wrong))
            }

        }


    }
}
