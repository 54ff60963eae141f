package api

import app.callback.ContactSyncListener
import app.callback.LikeUnlikeListener
import app.callback.MuteUnMuteListener
import app.callback.ProfileDetailListener
import app.callback.ProfileRemoveListener
import app.callback.RetryCallback
import com.google.gson.GsonBuilder
import app.common.AppLogger
import `in`.weldalix.vitunes.model.apimodel.request.RegisterFirebaseTokenRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.model.apimodel.response.ContentLikeUnlikeNodeResponse
import `in`.weldalix.vitunes.model.apimodel.response.ProfileDetailsResponse
import `in`.weldalix.vitunes.model.apimodel.response.RemoveProfilePhotoResponse
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiServiceHolder
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallManager {

    /*-----------------------------------------------------------Mute/Unmute contact API-----------------------------------------*/
    /**
     * Calls the mute or unmute API for a contact based on [muteFlag].
     *
     * @param userId    ID of the current user.
     * @param contactId ID of the contact to be muted/unmuted.
     * @param listener  Callback to handle success or failure.
     * @param muteFlag  0 = mute, 1 = unmute.
     */
    fun callMuteUnmuteContact(
        userId: String,
        contactId: String,
        listener: MuteUnMuteListener,
        muteFlag: Int
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiServiceHolder.getViTuneApiService()
                // The token is read from prefs on every call. A retry from the 401 path therefore
                // reads it again instead of reusing this value.
                val authToken = getPrefs()!!.authToken

                val response = apiService.muteUnmuteContact(authToken, userId, contactId)
                withContext(Dispatchers.Main) {
                    muteUnMuteResponseHandler(response, listener, muteFlag, userId, contactId)
                }

            } catch (e: Exception) {
                // Exceptions thrown inside the withContext block are rethrown here, so onFailure
                // can come from a handler error as well as the network call. It runs on the IO
                // thread.
                listener.onFailure(e.toString())
            }
        }
    }

    /**
     * Helper method to handle the response from the mute/unmute API call.
     *
     * @param response   API response from the server.
     * @param listener   Callback to notify success or failure.
     * @param muteFlag   0 = mute, 1 = unmute.
     * @param userId     ID of the current user (for event tracking).
     * @param contactId  ID of the contact (for event tracking).
     */
    private fun muteUnMuteResponseHandler(
        response: Response<MuteUnmuteContactResponse>,
        listener: MuteUnMuteListener,
        muteFlag: Int,
        userId: String,
        contactId: String
    ) {
        when {
            response.code() == 401 -> {
                // Retry logic with token refresh
                getAuthToken(object : RetryCallback {
                    // The retry is a complete new call. If that call returns 401 again, another
                    // refresh and retry follow.
                    override fun onRetry() =
                        callMuteUnmuteContact(userId, contactId, listener, muteFlag)

                    // When the refresh fails, the listener receives neither onSuccess nor
                    // onFailure.
                    override fun onFailure() {}
                })
            }

            // Success needs both a 2xx HTTP status and a statusCode of 200 inside the body. A 2xx
            // with any other statusCode falls through to the else branch.
            response.isSuccessful && response.body() != null && response.body()!!.statusCode == 200 -> {
                // Success case: Notify UI and log analytics
                val responseModel = response.body()!!
                // Event naming logic based on mute/unmute
                val eventName = if (muteFlag == 0)
                    AnalyticsLoggerImpl.MUTE_PERSONALISATION_SUCCESS
                else {
                    AnalyticsLoggerImpl.UNMUTE_PERSONALISATION_SUCCESS
                }
                // Log success event in analytics
                ViTunesDataSdk.getAnalyticsLogger()!!
                    .logContentData(
                        "",
                        "",
                        "current_screen",
                        eventName,
                        "",
                        "",
                        "NA",
                        contactId,
                        userId,
                        "",
                        "",
                        responseModel.data!!.id.toString()
                    )
                // onSuccess runs after the analytics call. If data is null, the !! above throws
                // and the caller gets onFailure instead.
                listener.onSuccess(responseModel)
            }

            else -> {
                // string() consumes the error body, so it can be read only once.
                listener.onFailure(response.errorBody()?.string()!!)
            }
        }
    }


    /*-----------------------------------------------------------Post to backened API-----------------------------------------*/
    /**
     * Registers the Firebase token on the backend.
     *
     * This method:
     * - Calls the API with auth token
     * - Handles HTTP success on the main thread
     * - Saves token on successful response
     * - Triggers retry logic on 401 (auth expired)
     * - Logs success/error details for debugging
     *
     * @param request Contains the Firebase token to be registered.
     */

    fun registerFirebaseToken(request: RegisterFirebaseTokenRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiServiceHolder.getViTuneApiService()
                val authToken = getPrefs()!!.authToken
                val response =
                    apiService.registerFirebaseToken("application/json", authToken, request)
                // This is logged once the call returns, whatever the status code.
                AppLogger.log(TAG, "callRegisterFirebaseToken Token sent")
                withContext(Dispatchers.Main) {
                    AppLogger.log(TAG, "prefs: " + response)
                    try {
                        // Codes other than 200 and 401 are ignored. This method has no caller
                        // callback, so outcomes are visible only in the log.
                        when {
                            // Token saved successfully
                            response.body() != null && response.code() == 200 -> {
                                // The registered token is stored only after a 200 with a body. Any
                                // other outcome leaves the stored value as it was.
                                getPrefs()!!.encryptedCounter = request.firebaseToken
                            }
                            // Auth failed, retry after refreshing token
                            response.code() == 401 -> {
                                getAuthToken(object : RetryCallback {
                                    override fun onRetry() {
                                        registerFirebaseToken(request)
                                    }

                                    override fun onFailure() {
                                    }
                                })
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.log(TAG, "callRegisterFirebaseToken: " + e.toString())
                    }
                }
            } catch (e: Exception) {
                AppLogger.log(TAG, "callRegisterFirebaseToken: $e")
            }
        }
    }

    /* -----------------------------------------------------------Get profile Details API-----------------------------------------*/
    /**
     * Fetch the profile detail of the current user.
     *
     * @param listener to notify response/failure in UI thread
     */
    fun getProfileDetail(listener: ProfileDetailListener) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiServiceHolder.getViTuneApiService()
                val authToken = getPrefs()!!.authToken

                val response = apiService.getProfileDetails(authToken)
                withContext(Dispatchers.Main) {
                    profileDetailResponse(response, listener)
                }

            } catch (t: Exception) {
                AppLogger.logException(TAG, t)
                // Reached from the IO thread, so onFailure is not on Main here.
                listener.onFailure()
            }
        }
    }

    /**
     * Handles response for fetching the logged-in user's profile details (GET API).
     *
     * @param response Retrofit response containing [ProfileDetailsResponse.DataBean]
     * @param listener Callback for success or failure
     */
    private fun profileDetailResponse(
        response: Response<ProfileDetailsResponse.DataBean>,
        listener: ProfileDetailListener
    ) {
        try {
            when {
                // ✅ 200 OK Response: return data
                response.body() != null && response.code() == 200 -> {
                    AppLogger.log(TAG, "callProfileDetail onResponse: " + response.body())

                    listener.onSuccess(response.body()!!)
                }
                // 🔄 401 Unauthorized : Trigger token refresh and retry
                response.code() == 401 -> {
                    // The named callback keeps the manager and listener. A refresh therefore
                    // reruns getProfileDetail with the same listener.
                    getAuthToken(ProfileRetryCallback(this@ApiCallManager, listener))
                }

                else -> listener.onFailure()
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            listener.onFailure()
        }
    }

    /**
     * 🔁 RetryCallback used to reattempt [getProfileDetail] after token refresh
     */
    private class ProfileRetryCallback(
        private val apiCallManager: ApiCallManager,
        private val listener: ProfileDetailListener
    ) : RetryCallback {

        override fun onRetry() {
            // 🔁 Re-attempt fetching profile after successful token refresh
            apiCallManager.getProfileDetail(listener)
        }

        /**
         * A failed refresh leaves the listener without any callback.
         */
        override fun onFailure() {
        }
    }

    /* -----------------------------------------------------------Profile Photo Removal API-----------------------------------------*/
    /**
     * Removes the user's profile photo.
     *
     * This method:
     * - Calls the remove-profile-photo API with auth token
     * - Handles the response on the main thread
     * - Triggers retry logic if the token has expired (401)
     *
     * @param listener Callback to notify the UI of success or failure.
     */
    fun removeProfilePhotoAsync(listener: ProfileRemoveListener) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiServiceHolder.getViTuneApiService()
                val authToken = getPrefs()!!.authToken

                val response = apiService.removePhoto(authToken)
                withContext(Dispatchers.Main) {
                    removePhotoResponse(response, listener)
                }

            } catch (e: Exception) {
                // Reached from the IO thread, so onFailure is not on Main here.
                listener.onFailure()
            }
        }
    }

    /**
     * Handles the API response for profile photo removal.
     *
     * @param response Retrofit response object from the remove-profile-photo API.
     * @param listener Callback to deliver success or failure to UI layer.
     */
    private fun removePhotoResponse(
        response: Response<RemoveProfilePhotoResponse>,
        listener: ProfileRemoveListener
    ) {
        try {
            when {
                // ✅ Success: 200 with non-null response
                response.body() != null && response.code() == 200 -> {
                    // ✅ Notify listener of success
                    listener.onSuccess(response.body()!!)
                }
                // 🔁 Token expired or unauthorized
                response.code() == 401 -> {
                    // The retry reruns removeProfilePhotoAsync with the same listener.
                    getAuthToken(RemovePhotoRetryCallback(this@ApiCallManager, listener))
                }
                // ❌ Other failure (e.g., 500, null body)
                else -> listener.onFailure()
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            listener.onFailure()
        }
    }

    /**
     * 🔁 RetryCallback for remove-photo API
     * Retries the removal logic after auth token refresh
     */
    private class RemovePhotoRetryCallback(
        private val apiCallManager: ApiCallManager,
        private val listener: ProfileRemoveListener
    ) : RetryCallback {

        override fun onRetry() {
            // 🔁 Token refreshed successfully — retry removal
            apiCallManager.removeProfilePhotoAsync(listener)
        }

        /**
         * A failed refresh leaves the listener without any callback.
         */
        override fun onFailure() {
        }
    }


    /* -----------------------------------------------------------Contact sync API-----------------------------------------*/
    /**
     * Syncs contacts by their phone numbers.
     * - On success, notifies the listener on the main thread.
     * - Retries with a refreshed token on 401, otherwise reports the server's error message.
     *
     * @param request List of phone numbers to sync.
     */
    fun syncContactsByNumber(request: List<String>, listener: ContactSyncListener) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiServiceHolder.getViTuneApiService()
                val authToken = getPrefs()!!.authToken
                val response = apiService.syncContactsByNumber(authToken, request)
                withContext(Dispatchers.Main) {
                    contactSyncResponse(response, listener, request)
                }
            } catch (e: Exception) {
                // Local failures, including any exception thrown while handling the response, are
                // reported with an empty message and code 0. This keeps them apart from server
                // codes. The callback runs on the IO thread here, not Main.
                listener.onFailureRemoveContact("", 0)
            }
        }
    }

    /**
     * Handles the response of the contact sync API.
     *
     * @param response The API response with the sync result.
     * @param request  The original request, used for retry on 401.
     */
    private fun contactSyncResponse(
        response: Response<ContactSyncResponse>, listener: ContactSyncListener,
        request: List<String>
    ) {
        AppLogger.log(TAG, "callStoryLike: $response")
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            AppLogger.log(
                TAG,
                "callContactSync: code: " +
                        response.code() + " responseBody: " + response.body()
            )
            listener.onSuccessRemoveContact(response.body()!!)
        } else if (response.code() == 401) {
            //Retry if unauthorized
            getAuthToken(object : RetryCallback {
                override fun onRetry() {
                    // The retry resends the original number list with the same listener.
                    syncContactsByNumber(request, listener)
                }

                override fun onFailure() {}
            })
        } else {
            // The error body is expected to be a JSON object with a "msg" string. If it is absent,
            // is not JSON or lacks "msg", the exception propagates to the catch in
            // syncContactsByNumber, which reports an empty message with code 0.
            val json = response.errorBody()!!.string()
            val jsonObject = JSONObject(json)
            val message = jsonObject.getString("msg")
            listener.onFailureRemoveContact(message, response.code())
        }
    }

    /*Call Content like unlike  api */
    fun callContentLikeUnlike(
        like_id: String,
        contentType: String,
        position: Int,
        listener: LikeUnlikeListener<ContentLikeUnlikeNodeResponse?>
    ) {
        // This runs on the caller's thread. A null prefs or auth token throws to the caller
        // directly and the listener is not called. The request goes to the Yosho service, not the
        // ViTune one.
        val profileData = getPrefs()!!
        val apiService = ApiServiceHolder.getYoshoApiService()
        val authToken = profileData.authToken
        // like_id is kept as contentId in the callback so the retry can resend it.
        apiService.contentLikeUnlike(
            like_id,
            contentType,
            authToken!!
        ).enqueue(ContentLikeCallback(listener, position, this, like_id, contentType))
    }


    /**
     * Callback for content like/unlike API calls.
     */
    private class ContentLikeCallback(
        private val listener: LikeUnlikeListener<ContentLikeUnlikeNodeResponse?>,
        private val position: Int,
        private val apiCallManager: ApiCallManager,
        private val contentId: String,
        private val contentType: String
    ) : Callback<ContentLikeUnlikeNodeResponse?> {
        /**
         * Called for transport failures, such as no connection or a timeout, where no HTTP
         * response exists.
         */
        override fun onFailure(call: Call<ContentLikeUnlikeNodeResponse?>, t: Throwable) {
            listener.onLikeUnlikeFailed()
        }

        override fun onResponse(
            call: Call<ContentLikeUnlikeNodeResponse?>,
            response: Response<ContentLikeUnlikeNodeResponse?>
        ) {
            try {
                var result = response.body()
                when {
                    result != null && response.code() == 200 -> {
                        // The HTTP code is copied into the model so the listener can tell a 200
                        // result from a 400 result parsed from the error body.
                        result!!.code = response.code()
                        listener.onLikeUnlikeResult(result, position)
                    }

                    // A 400 is handled before any body check because its payload arrives in the
                    // error body. It is parsed into the same response model and delivered as a
                    // normal result, not as a failure. If parsing yields null, the !! below throws
                    // and the catch reports onLikeUnlikeFailed.
                    response.code() == 400 -> {
                        val gson = GsonBuilder().create()
                        try {
                            // call .string() only once
                            val jsonString = response.errorBody()!!.string()
                            result = gson.fromJson(
                                jsonString,
                                ContentLikeUnlikeNodeResponse::class.java
                            )
                        } catch (ignored: IOException) {
                        }
                        result!!.code = response.code()
                        listener.onLikeUnlikeResult(result, position)
                    }

                    result != null && response.code() == 401 -> {
                        apiCallManager.getAuthToken(
                            TokenRetryCallback(
                                apiCallManager,
                                contentId,
                                contentType,
                                position,
                                listener
                            )
                        )
                    }

                    else -> {
                        listener.onLikeUnlikeFailed()
                    }
                }
            } catch (e: Exception) {
                // Any exception during handling, including the !! on a null parsed 400 body, ends
                // as onLikeUnlikeFailed.
                listener.onLikeUnlikeFailed()
            }
        }

        /**
         * Callback for retrying like/unlike API after token refresh
         */
        private class TokenRetryCallback(
            private val apiCallManager: ApiCallManager,
            private val contentId: String,
            private val contentType: String,
            private val position: Int,
            private val listener: LikeUnlikeListener<ContentLikeUnlikeNodeResponse?>
        ) : RetryCallback {
            override fun onRetry() {
                // Resends with the same id, type and position, so the listener can match the
                // result to the same item.
                apiCallManager.callContentLikeUnlike(contentId, contentType, position, listener)
            }

            /**
             * A failed refresh leaves the listener without any callback.
             */
            override fun onFailure() {}
        }
    }
}
