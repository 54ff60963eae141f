package api

import android.text.TextUtils
import app.callback.AppConfigListener
import app.callback.DeleteAccountListener
import app.callback.RetryCallback
import app.callback.SessionListener
import app.callback.StoryListListener
import app.callback.UserStoriesDetailsListener
import app.common.AppLogger
import app.config.DBManager
import app.network.ApiServiceHolder
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.AppConfigResponse
import `in`.weldalix.vitunes.model.apimodel.response.CheckUserNameExistResponse
import `in`.weldalix.vitunes.model.apimodel.response.DeleteUserAccountResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.TokenResponse
import `in`.weldalix.vitunes.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

open class ApiCallManager {
    private fun fetchStoryUsers(
        response: Response<StoryUserListResponse>,
        storyListListener: StoryListListener
    ) {
        AppLogger.i(TAG, "getStoryUsersList: " + response.toString())
        val responseBody = response.body()
        // Requires exactly 200 as well as isSuccessful. Any other 2xx goes to the cache fallback.
        if (response.code() == 200 && response.isSuccessful && responseBody != null) {
            // Cache the successful response
            ResponseHolder.shared.setStoryUserList(responseBody)
            AppLogger.i(TAG, "getStoryUsersList: code: " + response.code() + " responseBody: " + responseBody)
            storyListListener.onSuccessStoryList(responseBody, response.code())

            // Contact sync runs after the listener has been notified. A sync error is caught so it
            // can't affect the delivered success.
            try {
                val mobileNumbers = ArrayList<String>()
                responseBody.usersData?.forEach {
                    // Users with a null or empty mobileNo are skipped.
                    if (!TextUtils.isEmpty(it.mobileNo)) mobileNumbers.add(it.mobileNo)
                }

                // Sync is queued only when at least one number exists and videoInCallShown is set.
                if (mobileNumbers.isNotEmpty() && prefs!!.isVideoInCallShown) {
                    AppUtils.enqueueSelectedContactSync(context, mobileNumbers)
                }
            } catch (e: Exception) {
            }
        } else if (response.code() == 401) {
            // A 401 refreshes the token, then RetryStoryUsersCallback re-requests the list. Its
            // onFailure is empty, so a failed refresh ends without any listener callback.
            getAuthToken(RetryStoryUsersCallback(this, storyListListener))
        } else {
            // Try to return cached response when backend fails
            val cachedResponse = ResponseHolder.shared.getStoryUserList()
            // A list cached by an earlier success is delivered with the failing status code, so
            // the listener can get data alongside a non-200 code.
            if (cachedResponse != null) {
                // Return cached response instead of error
                storyListListener.onSuccessStoryList(cachedResponse, response.code())
            } else {
                JSONObject(response.errorBody()!!.string())
                storyListListener.onFailureStoryList("stories", response.code())
            }
        }
    }

    private fun fetchAppConfig(
        response: Response<AppConfigResponse?>,
        listener: AppConfigListener?
    ) {
        val responseBody = response.body()
        if (response.code() == 200 && response.isSuccessful && responseBody != null) {
            AppLogger.d(TAG, "callAppConfig: $responseBody")
            val dbManager = DBManager.getInstance(ViTunesApplication.instance)
            // The config is persisted before the listener sees it.
            dbManager.insertAppConfig(responseBody)
            // Notify the listener
            listener?.onAppConfigLoaded(responseBody)

        } else if (response.code() == 401) {
            getAuthToken(RetryAppConfigCallback(this, listener))
        } else {
            // Other failures are only logged. The listener is not told.
            val errorBody = JSONObject(response.errorBody()!!.string())
            if (errorBody.has("msg")) {
                AppLogger.i(TAG, errorBody.getString("msg"))
            }
        }
    }

    /**
     * On success the token is stored before onRetry, so the re-issued request reads the new value
     * (checkUserNameExist reads prefs.videoIdleTime).
     */
    private fun fetchAuthToken(response: Response<TokenResponse?>, RetryCallback: RetryCallback?) {
        AppLogger.i(TAG, "getAuthToken: " + response.toString())
        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null && response.code() == 200) {
            AppLogger.i(TAG, "getAuthToken: code: " + response.code() + " responseBody: " + responseBody)
            prefs!!.videoIdleTime = responseBody.token
            RetryCallback?.onRetry()
        } else {
            // Both branches call onFailure, so the failure callback runs whether or not the error
            // body parses as JSON.
            try {
                JSONObject(response.errorBody()!!.string())
                RetryCallback?.onFailure()
            } catch (ex: Exception) {
                RetryCallback?.onFailure()
            }
        }
    }

    private suspend fun checkUserNameExist(userName: String?, sessionListener: SessionListener) {
        try {
            val token = prefs!!.videoIdleTime
            val responseCall = ApiServiceHolder.getViTuneApiService().checkUserNameExist("application/json", token, userName)
            AppLogger.i(TAG, "callCheckUserNameExist Token " + prefs!!.videoIdleTime)
            // The response is handled on the Main dispatcher. Request exceptions reach onError on
            // the calling dispatcher instead.
            withContext(Dispatchers.Main) { handleUserNameExistResponse(responseCall, sessionListener, userName) }
        } catch (e: Exception) {
            AppLogger.e(TAG, e)
            sessionListener.onError()
        }
    }

    private fun handleUserNameExistResponse(response: Response<CheckUserNameExistResponse?>, listener: SessionListener, userName: String?) {
        try {
            val responseBody = response.body()
            if (responseBody != null && response.code() == 200) {
                listener.onUserNameExist(responseBody)
            } else if (response.code() == 401) {
                getAuthToken(RetryUserNameCheckCallback(this, userName, listener))
            } else {
                listener.onError()
            }
        } catch (e: Exception) {
            // Handle exception
            AppLogger.e(TAG, e)
            listener.onError()
        }
    }

    private fun deleteAccountAction(response: Response<DeleteUserAccountResponse?>, listener: DeleteAccountListener) {
        try {
            val body = response.body()
            // Only a non-null body with code 200 counts as success. isSuccessful is not checked
            // here.
            if (body != null && response.code() == 200) {
                listener.onSuccess(body)
            } else if (response.code() == 401) {
                getAuthToken(RetryWithSessionCallback(this, listener))
            } else {
                // Handle error response
                listener.onFailure(context!!.getString(R.string.some_thing_went_wrong))
            }
        } catch (e: Exception) {
            // Handle exception
            AppLogger.e(TAG, e)
            // The exception text is passed to the listener as the failure message.
            listener.onFailure(e.toString())
        }
    }

    /**
     * Each retry callback re-issues its original request with the same arguments once the token
     * refresh succeeds.
     */
    private class RetryStoryUsersCallback(private val apiCallManager: ApiCallManager, private val storyListListener: StoryListListener) : RetryCallback {
        override fun onRetry() {
            apiCallManager.getStoryUsersList(storyListListener)
        }

        override fun onFailure() {

        }
    }

    private class RetryAppConfigCallback(
        private val apiCallManager: ApiCallManager,
        private val listener: AppConfigListener?,
    ) : RetryCallback {
        override fun onRetry() {
            apiCallManager.callAppConfig(listener)
        }

        override fun onFailure() {

        }
    }

    private class RetryStoryUserCallback(private val apiCallManager: ApiCallManager, private val userId: String, private val selectedPosition: Int, private val listener: UserStoriesDetailsListener, private val usersData: StoryUserListResponse.UsersData?) : RetryCallback {
        override fun onRetry() {
            apiCallManager.getUserStories(userId, selectedPosition, listener, usersData)
        }

        override fun onFailure() {

        }
    }

    /**
     * A retried username check goes through callUserSession rather than checkUserNameExist.
     */
    private class RetryUserNameCheckCallback(private val apiCallManager: ApiCallManager, private val userName: String?, private val listener: SessionListener) : RetryCallback {
        override fun onRetry() {
            apiCallManager.callUserSession(userName, listener)
        }

        override fun onFailure() {

        }
    }
}
