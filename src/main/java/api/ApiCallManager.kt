/*
 * Wraps the app's backend HTTP calls behind entry points that report to listener interfaces. Most
 * public methods launch a coroutine on Dispatchers.IO and await a suspend request from
 * ApiServices, then switch to Dispatchers.Main and pass the Response to a private handler that
 * calls the listener. A few instead enqueue a Retrofit Call with a Callback, or return the Call to
 * the caller. Nearly every handler sorts the result the same way: 200 with a body is success,
 * other codes report failure or use a cached copy, and 401 gives getAuthToken a RetryCallback
 * holding the original arguments. When the token refresh succeeds, that callback calls the same
 * public entry point again. Shared state lives in the companion (prefs and context, set by
 * getInstance) and in ResponseHolder, which caches the story user list and the report categories.
 */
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
import app.network.ApiServices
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
import app.callback.LifecycleListener
import app.callback.ContactSyncListener
import app.callback.RemovedStoryListener
import app.prefs.AppSettings
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.apimodel.request.ContactSyncRequest
import `in`.weldalix.vitunes.model.apimodel.response.RemovedStory
import retrofit2.Call
import retrofit2.Callback
import app.callback.EmailOtpCallback
import app.callback.OtpListener
import app.callback.ProfileUpdateListener
import app.callback.ScreenListener
import `in`.weldalix.vitunes.model.apimodel.response.EditProfileResponse
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.callback.ContentDetailListener
import app.callback.MuteContactListListener
import app.callback.MuteUnMuteListener
import `in`.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse
import app.callback.LikeUnlikeListener
import app.callback.ProfileDetailListener
import app.callback.ProfileRemoveListener
import com.google.gson.GsonBuilder
import `in`.weldalix.vitunes.model.apimodel.request.RegisterFirebaseTokenRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.model.apimodel.response.ContentLikeUnlikeNodeResponse
import `in`.weldalix.vitunes.model.apimodel.response.ProfileDetailsResponse
import `in`.weldalix.vitunes.model.apimodel.response.RemoveProfilePhotoResponse
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.callback.ReportCategoryListener
import app.callback.ReportStoryListener
import app.callback.StickersDataListener
import `in`.weldalix.vitunes.model.apimodel.request.ReportStoryRequest
import `in`.weldalix.vitunes.model.apimodel.response.ReportCategoryResponse
import `in`.weldalix.vitunes.model.apimodel.response.ReportStoryResponse
import `in`.weldalix.vitunes.util.ContactsUtils
import app.data.ContactRepository
import app.data.DatabaseProvider
import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.common.CallLogConstants
import com.jetsynthesys.encryptor.JetEncryptor
import `in`.weldalix.vitunes.model.LocaleBean
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest
import `in`.weldalix.vitunes.model.apimodel.request.ContentLikeUnlikeRequest
import `in`.weldalix.vitunes.model.apimodel.request.SendEmailOtpRequest
import `in`.weldalix.vitunes.model.apimodel.request.SendOTPRequest
import `in`.weldalix.vitunes.model.apimodel.request.ValidateOTPRequest
import `in`.weldalix.vitunes.model.apimodel.request.VerifyEmailOtpRequest
import `in`.weldalix.vitunes.model.apimodel.response.FeaturedBgResponse
import `in`.weldalix.vitunes.model.apimodel.response.HistoryAddRemoveResponse
import `in`.weldalix.vitunes.model.apimodel.response.MyTunesResponse
import `in`.weldalix.vitunes.service.ApiServiceWorkManager
import java.io.InputStream
import java.io.OutputStream
import app.callback.AddStoryListener
import app.callback.ContactSettingsListener
import app.callback.FeaturedListener
import app.callback.OtpResultListener
import app.callback.StoryLikeListener
import app.callback.StoryViewListener
import analytics2.MoengagePageEvents

/**
 * Declared open and built with no arguments. Every instance reads prefs and context from the
 * companion, so getInstance must have run with a non-null Context before any method that forces
 * them with !!.
 */
open class ApiCallManager {

    /**
     * Runs on Main, called from inside getStoryUsersList's withContext. A success is cached in
     * ResponseHolder.storyUserList before the listener hears it. Later non-401 failures can then
     * return that copy in place of an error. A 401 never uses the cache; it always goes through a
     * token refresh.
     */
    private fun fetchStoryUsers(
        response: Response<StoryUserListResponse>,
        storyListListener: StoryListListener
    ) {
        AppLogger.i(TAG, "getStoryUsersList: " + response.toString())
        val responseBody = response.body()
        if (response.code() == 200 && response.isSuccessful && responseBody != null) {
            // Cache the successful response
            ResponseHolder.storyUserList = responseBody
            AppLogger.i(TAG, "getStoryUsersList: code: " + response.code() + " responseBody: " + responseBody)
            storyListListener.onSuccessStoryList(responseBody, response.code())

            try {
                // Gathers the non-empty mobile numbers from usersData; a null usersData leaves the
                // list empty. The selected-contact sync is queued only when the list has entries
                // and prefs.isVideoInCallShown is true. Any exception in this block is dropped
                // after the listener has already heard success, so it cannot change the reported
                // result.
                val mobileNumbers = ArrayList<String>()
                responseBody.usersData?.forEach {
                    if (!TextUtils.isEmpty(it.mobileNo)) mobileNumbers.add(it.mobileNo)
                }

                if (mobileNumbers.isNotEmpty() && prefs!!.isVideoInCallShown) {
                    AppUtils.enqueueSelectedContactSync(context, mobileNumbers)
                }
            } catch (e: Exception) {
            }
        } else if (response.code() == 401) {
            // A 401 refreshes the token, then RetryStoryUsersCallback re-requests the list. A
            // failed refresh reaches onFailureStoryList.
            getAuthToken(RetryStoryUsersCallback(this, storyListListener))
        } else {
            // Try to return cached response when backend fails
            val cachedResponse = ResponseHolder.storyUserList
            // Example: a 200 is cached, and a later request gets a 500. onSuccessStoryList then
            // receives the cached list together with code 500. Listeners that need to know whether
            // the data is current must look at the code, not only at which callback ran.
            if (cachedResponse != null) {
                // Return cached response instead of error
                storyListListener.onSuccessStoryList(cachedResponse, response.code())
            } else {
                // A missing or non-JSON error body throws here. getStoryUsersList's catch then
                // reports onFailureStoryList with the exception text instead of the "stories"
                // message below.
                JSONObject(response.errorBody()!!.string())
                storyListListener.onFailureStoryList("stories", response.code())
            }
        }
    }

    /**
     * Runs on Main from callAppConfig. On success the config is written through DBManager before
     * onAppConfigLoaded, so the stored copy is already current when the listener runs. Any code
     * other than 200 or 401 is only logged, and the listener is not called for it.
     */
    private fun fetchAppConfig(
        response: Response<AppConfigResponse?>,
        listener: AppConfigListener?
    ) {
        val responseBody = response.body()
        if (response.code() == 200 && response.isSuccessful && responseBody != null) {
            AppLogger.d(TAG, "callAppConfig: $responseBody")
            val dbManager = DBManager.getInstance(ViTunesApplication.instance)
            dbManager.insertAppConfig(responseBody)
            // Notify the listener
            listener?.onAppConfigLoaded(responseBody)

        } else if (response.code() == 401) {
            // RetryAppConfigCallback replays callAppConfig with the same listener once
            // fetchAuthToken succeeds. Its onFailure is empty, so a failed refresh leaves the
            // listener uncalled.
            getAuthToken(RetryAppConfigCallback(this, listener))
        } else {
            // The error body is read once with string(). Only a msg field is logged. A null body
            // or non-JSON text throws, and callAppConfig's catch only logs that exception.
            val errorBody = JSONObject(response.errorBody()!!.string())
            if (errorBody.has("msg")) {
                AppLogger.i(TAG, errorBody.getString("msg"))
            }
        }
    }

    /**
     * Completes the refresh started by getAuthToken and runs on Main. On 200 with a body, the new
     * token is written to prefs.videoIdleTime before onRetry, so the store is done before the
     * replayed request starts. Every other outcome calls onFailure exactly once, including a throw
     * while parsing the error body. A null RetryCallback turns the refresh into a plain token
     * update.
     */
    private fun fetchAuthToken(response: Response<TokenResponse?>, RetryCallback: RetryCallback?) {
        AppLogger.i(TAG, "getAuthToken: " + response.toString())
        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null && response.code() == 200) {
            AppLogger.i(TAG, "getAuthToken: code: " + response.code() + " responseBody: " + responseBody)
            prefs!!.videoIdleTime = responseBody.token
            RetryCallback?.onRetry()
        } else {
            try {
                JSONObject(response.errorBody()!!.string())
                RetryCallback?.onFailure()
            } catch (ex: Exception) {
                RetryCallback?.onFailure()
            }
        }
    }

    /**
     * Runs on IO from callUserSession. The token comes from prefs.videoIdleTime, the field
     * fetchAuthToken writes. The response is handled on Main. Any throw, including a null prefs or
     * an exception from the handler, ends in sessionListener.onError(), which is then called from
     * the IO thread.
     */
    private suspend fun checkUserNameExist(userName: String?, sessionListener: SessionListener) {
        try {
            val token = prefs!!.videoIdleTime
            val responseCall = ApiServices.getViTuneApiService().checkUserNameExist("application/json", token, userName)
            AppLogger.i(TAG, "callCheckUserNameExist Token " + prefs!!.videoIdleTime)
            withContext(Dispatchers.Main) { handleUserNameExistResponse(responseCall, sessionListener, userName) }
        } catch (e: Exception) {
            AppLogger.e(TAG, e)
            sessionListener.onError()
        }
    }

    /**
     * Success only needs code 200 and a non-null body; isSuccessful is not checked. A 401 replays
     * callUserSession with the same userName through RetryUserNameCheckCallback. Every other code,
     * and any exception, reports onError with no detail.
     */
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

    /**
     * Handles the response of the request sent by removeProfilePhoto. Any other failing code
     * reports the some_thing_went_wrong string. If context is null, getString throws, and the
     * catch reports onFailure with the exception text instead.
     */
    private fun deleteAccountAction(response: Response<DeleteUserAccountResponse?>, listener: DeleteAccountListener) {
        try {
            val body = response.body()
            if (body != null && response.code() == 200) {
                listener.onSuccess(body)
            } else if (response.code() == 401) {
                // RetryWithSessionCallback receives this manager and the listener, and
                // getAuthToken calls it after the refresh.
                getAuthToken(RetryWithSessionCallback(this, listener))
            } else {
                // Handle error response
                listener.onFailure(context!!.getString(R.string.some_thing_went_wrong))
            }
        } catch (e: Exception) {
            // Handle exception
            AppLogger.e(TAG, e)
            listener.onFailure(e.toString())
        }
    }

    /**
     * Keeps the listener so that, after a token refresh, getStoryUsersList runs again for the same
     * listener. That replay can hit 401 again, and each 401 starts another refresh-and-replay
     * round. A failed refresh reports the generic message with code 401.
     */
    private class RetryStoryUsersCallback(private val apiCallManager: ApiCallManager, private val storyListListener: StoryListListener) : RetryCallback {
        override fun onRetry() {
            apiCallManager.getStoryUsersList(storyListListener)
        }

        override fun onFailure() {
            storyListListener.onFailureStoryList(context!!.getString(R.string.some_thing_went_wrong), 401)
        }
    }

    /**
     * The listener may be null. callAppConfig and fetchAppConfig both accept that, so the replay
     * works the same with or without a listener.
     */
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

    /**
     * getUserStoriesList builds this with page in the selectedPosition slot. onRetry passes that
     * value back as getUserStories' page, so the replay fetches the same page for the same user
     * code, with the same usersData row.
     */
    private class RetryStoryUserCallback(private val apiCallManager: ApiCallManager, private val userId: String, private val selectedPosition: Int, private val listener: UserStoriesDetailsListener, private val usersData: StoryUserListResponse.UsersData?) : RetryCallback {
        override fun onRetry() {
            apiCallManager.getUserStories(userId, selectedPosition, listener, usersData)
        }

        override fun onFailure() {
            listener.onFailureUserStoriesDetails(context!!.getString(R.string.some_thing_went_wrong), 401)
        }
    }

    /**
     * userName may be null and is passed back unchanged to callUserSession. A failed refresh
     * reports onError, the same callback used for every other failure of the name check.
     */
    private class RetryUserNameCheckCallback(private val apiCallManager: ApiCallManager, private val userName: String?, private val listener: SessionListener) : RetryCallback {
        override fun onRetry() {
            apiCallManager.callUserSession(userName, listener)
        }

        override fun onFailure() {
            listener.onError()
        }
    }

    /**
     * Replays the same content-view call with the same arguments once a fresh token exists; if the
     * refresh fails, the listener hears onHidden, as for a failed share.
     */
    class RetryContentListCallback(
        private val apiCallManager: ApiCallManager,
        private val bean: ContentListBean,
        private val firstValue: String?,
        private val secondValue: String,
        private val listener: LifecycleListener
    ) : RetryCallback {
        /**
         * shareContentCall builds this object as (bean, categoryId, id). callContentView then
         * sends lat as the content id and lon as the category id. So firstValue returns as lon and
         * secondValue as lat, and the replay repeats the original share request.
         */
        override fun onRetry() {
            apiCallManager.callContentView(bean, firstValue, secondValue, listener)
        }

        override fun onFailure() {
            listener.onHidden()
        }

    }


    /**
     * Replays syncContacts with the same contact list. syncContactsRequest reads the AppSettings
     * flag again, so the replay can go to the other endpoint if the flag changed in between. A
     * failed refresh reports the generic message with code 401.
     */
    class RetryContactSyncCallback(
        private val apiCallManager: ApiCallManager,
        private val contacts: List<ContactSyncRequest.Contact>,
        private val listener: ContactSyncListener
    ) : RetryCallback {
        override fun onRetry() {
            apiCallManager.syncContacts(contacts, listener)
        }

        override fun onFailure() {
            listener.onFailureContactSync(context!!.getString(R.string.some_thing_went_wrong), 401)
        }

    }


    /**
     * Runs on IO from getUserStories; listener calls happen inside withContext(Main). data is not
     * part of the request. It is handed back unchanged to the listener on success and to
     * RetryStoryUserCallback on 401.
     */
    private suspend fun getUserStoriesList(
        userCode: String,
        page: Int,
        listener: UserStoriesDetailsListener,
        data: StoryUserListResponse.UsersData?
    ){
        try {
            val response = ApiServices.getViTuneApiService().getUserStories(prefs!!.authToken,userCode,page)
            AppLogger.debug(TAG, "getUserStoriesList Token ${prefs!!.authToken} userCode $userCode")
            withContext(Dispatchers.Main){
                AppLogger.debug(TAG, "getUserStoriesList: $response")
                val responseBody = response.body()
                if (response.code() == 200 && response.isSuccessful && responseBody != null) {
                    AppLogger.debug(TAG, "getUserStoriesList: code: ${response.code()} responseBody: ${responseBody.toString()}")
                    listener.onSuccessUserStoriesDetails(responseBody,userCode,response.code(),data)
                } else if (response.code() == 401) {
                    // Token expired: refresh it, then retry the request
                    getAuthToken(RetryStoryUserCallback(this@ApiCallManager, userCode,page, listener,data))
                } else {
                    // The error message must be in a msg field of a JSON error body. A missing
                    // body or field throws into the outer catch, which reports
                    // onFailureUserStoriesDetails with the exception text, from the IO thread.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    val msg = jObjError.getString("msg")
                    listener.onFailureUserStoriesDetails(msg,response.code())
                }
            }
        }catch (e: Exception) {
            listener.onFailureUserStoriesDetails(e.toString())
        }
    }


    /**
     * Runs on IO from syncContacts. The endpoint depends on a new AppSettings built from context:
     * isVideoInCallShown picks syncContacts, otherwise syncContactsByNumber on the API service.
     * Both receive the same ContactSyncRequest and return the same response type.
     */
    private suspend fun syncContactsRequest(
        contacts: List<ContactSyncRequest.Contact>,
        listener: ContactSyncListener
    ){
        try {
            val contactRequest = ContactSyncRequest(contacts)
            AppLogger.debug(TAG, "callContactSync: ${contacts.size}")
            // A null context throws here, before any request. The outer catch reports that as
            // onFailureContactSync with the exception text.
            val response = if (AppSettings(context!!).isVideoInCallShown())
                ApiServices.getViTuneApiService().syncContacts(prefs!!.authToken,contactRequest)
            else ApiServices.getViTuneApiService().syncContactsByNumber(prefs!!.authToken,contactRequest)
            withContext(Dispatchers.Main){
                AppLogger.debug(TAG, "callContactSync: $response")
                val responseBody = response.body()
                if (response.code() == 200 && response.isSuccessful && responseBody != null) {
                    AppLogger.debug(TAG, "callContactSync: code: ${response.code()} responseBody: ${responseBody.toString()}")
                    listener.onSuccessContactSync(responseBody)
                } else if (response.code() == 401) {
                    // Token expired: refresh it, then retry the request
                    getAuthToken(RetryContactSyncCallback(this@ApiCallManager, contacts, listener))
                } else {
                    // As in getUserStoriesList, a missing error body or msg field throws into the
                    // outer catch, and the listener then gets the exception text instead of a
                    // server message.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    val msg = jObjError.getString("msg")
                    listener.onFailureContactSync(msg,response.code())
                }
            }
        }catch (e: Exception) {
            listener.onFailureContactSync(e.toString())
        }
    }

    /**
     * Replays removeStory with the same story id. The listener is nullable, so when it is null a
     * failed refresh reports nothing.
     */
    class RetryRemoveStoryCallback(
        private val apiCallManager: ApiCallManager,
        private val listener: RemovedStoryListener?,
        private val storyId: String
    ) : RetryCallback {
        override fun onRetry() {
            apiCallManager.removeStory(listener, storyId)
        }

        override fun onFailure() {
            listener?.onRemoveStoryFailed(context!!.getString(R.string.some_thing_went_wrong))
        }
    }

    /**
     * Unlike most methods here, this enqueues a Retrofit Call rather than awaiting a suspend call.
     * The response arrives through RemoveStoryCallback on Retrofit's callback executor, not
     * through withContext. If the service returns null, ?. skips the enqueue. An exception while
     * building or enqueuing is dropped, and in both cases the listener is not told.
     */
    private fun removeStoryRequest(storyId: String, listener: RemovedStoryListener?) {
        try {
            val apiService = ApiServices.getViTuneApiService()
            apiService.removeStory(
                "application/json",
                prefs!!.authToken,
                storyId
            )?.enqueue(RemoveStoryCallback(listener,this,storyId))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Handles removeStory's Call. A transport failure reports the generic message. The listener is
     * nullable, so every report is skipped when it is null.
     */
    class RemoveStoryCallback(
        private val listener: RemovedStoryListener?,
        private val apiCallManager: ApiCallManager,
        private val storyId: String
    ) : Callback<RemovedStory> {
        override fun onFailure(call: Call<RemovedStory>, t: Throwable) {
            listener?.onRemoveStoryFailed(context!!.getString(R.string.some_thing_went_wrong))
        }

        override fun onResponse(
            call: Call<RemovedStory>,
            response: Response<RemovedStory>
        ) {
            // Success here is code 200 alone. The body is then forced with !!, so a 200 with no
            // body throws and the catch turns it into onRemoveStoryFailed.
            try {
                val data = response.body()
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

    /**
     * Public suspend entry point, launched by callContentViewById. position is not sent with the
     * request; it is only carried into ViewContentRetry. The request, any non-200/401 code, and
     * any handler exception all end in listener.onRetry().
     */
    suspend fun viewContentCall(
            id: String,
            listener: ScreenListener,
            bean: ContentListBean,
            position: Int?,
    ) {
        try {
            val response = ApiServices.getViTuneApiService().viewContent(
                    "application/json",
                    token = prefs!!.videoIdleTime,
                    id = id
            )
            AppLogger.d(TAG, "callContentView Token ${prefs!!.videoIdleTime}")
            withContext(Dispatchers.Main) {
                AppLogger.d(TAG, "prefs: $response")
                try {
                    val responseBody = response.body()
                    AppLogger.i(TAG, "view content API response code: ${response.code()} response: $responseBody")
                    if (responseBody != null && response.code() == 200) {
                        // onRefresh runs before viewCount is copied into the bean. A listener that
                        // reads bean.viewCount during onRefresh still sees the previous count. Any
                        // error from the copy itself is dropped.
                        listener.onRefresh()
                        try {
                            bean.viewCount = responseBody.viewCount
                        } catch (e: Exception) {
                        }

                    } else if (response.code() == 401) {
                        getAuthToken(ViewContentRetry(this@ApiCallManager, bean, id, position, listener))
                    } else {
                        listener.onRetry()
                    }
                } catch (ex: Exception) {
                    listener.onRetry()
                }
            }

        } catch (e: Exception) {
            listener.onRetry()
            AppLogger.d(TAG, "callContentView: $e")
        }
    }

    /**
     * Public suspend entry point, launched by callContentView. categoryId is sent as both
     * category_id and gem_id. Every failure path, whether a non-200/401 code, a handler exception
     * or a request exception, reports onHidden.
     */
    suspend fun shareContentCall(
            id: String,
            listener: LifecycleListener,
            bean: ContentListBean,
            categoryId: String?
    ) {
        try {
            val response = ApiServices.getViTuneApiService().shareContent(
                    "application/json",
                    token = prefs!!.videoIdleTime,
                    id = id,
                    category_id = categoryId,
                    gem_id = categoryId
            )
            AppLogger.d(TAG, "callContentView Token ${prefs!!.videoIdleTime}")
            withContext(Dispatchers.Main) {
                AppLogger.d(TAG, "prefs: $response")
                try {
                    val responseBody = response.body()
                    AppLogger.i(TAG, "view content API response code: ${response.code()} response: $responseBody")
                    if (responseBody != null && response.code() == 200) {
                        // shareCount is copied into the bean before onShown, the reverse of
                        // viewContentCall's order, so the listener sees the new count. An error in
                        // the copy is dropped and onShown still runs.
                        try {
                            bean.shareCount = responseBody.shareCount
                        } catch (e: Exception) {
                        }
                        listener.onShown()
                    } else if (response.code() == 401) {
                        getAuthToken(RetryContentListCallback(this@ApiCallManager, bean, categoryId, id, listener))
                    } else {
                        listener.onHidden()
                    }
                } catch (ex: Exception) {
                    listener.onHidden()
                }
            }

        } catch (e: Exception) {
            listener.onHidden()
            AppLogger.d(TAG, "callContentView: $e")
        }
    }


    /**
     * Keeps the verify-email-OTP arguments so the call can be replayed unchanged; a failed refresh
     * reports onOtpFailure.
     */
    class DeferredRetry(
            private val api: ApiCallManager,
            private val email: String,
            private val otp: String,
            private val type: Int,
            private val listener: OtpListener
    ) : RetryCallback {
        /**
         * emailOtpResponseHandler builds this from callVerifyEmailOtp's (email, mName, mobile) in
         * that order. So otp returns as mName and type as mobile, and the replay sends the same
         * verification request.
         */
        override fun onRetry() {
            api.callVerifyEmailOtp(email, otp, type, listener)
        }

        override fun onFailure() {
            listener.onOtpFailure(context!!.getString(R.string.some_thing_went_wrong))
        }
    }

    /**
     * Keeps the view-content arguments so callContentViewById can be replayed; a failed refresh
     * reports onRetry, as for a failed view call.
     */
    class ViewContentRetry(
            private val api: ApiCallManager,
            private val bean: ContentListBean,
            private val id: String,
            private val position: Int?,
            private val listener: ScreenListener
    ) : RetryCallback {
        /**
         * id and position go back to callContentViewById unchanged. position only rides along,
         * because viewContentCall does not send it.
         */
        override fun onRetry() {
            api.callContentViewById(bean, id, position, listener)
        }

        override fun onFailure() {
            listener.onRetry()
        }
    }

    /**
     * Keeps the multipart profile parts so updateProfile can be resent with the same parts; a failed
     * refresh reports onFailureUpdateProfile.
     */
    class EditProfileRetry(
            private val api: ApiCallManager,
            private val part: MultipartBody.Part,
            private val name: RequestBody,
            private val num: RequestBody,
            private val id: RequestBody,
            private val description: RequestBody,
            private val listener: ProfileUpdateListener
    ) : RetryCallback {
        /**
         * editProfileHandler passes updateProfile's parts in their original order (reqBody, name,
         * subseq, seq, tags). They come back here as part, name, num, id and description, so the
         * same parts are sent again in the same positions.
         */
        override fun onRetry() {
            api.updateProfile(part, name, num, id, description, listener)
        }

        override fun onFailure() {
            listener.onFailureUpdateProfile(context!!.getString(R.string.some_thing_went_wrong), 401)
        }
    }

    /**
     * Keeps the email OTP arguments so callEmailOtp can be replayed; a failed refresh reports
     * onFailure.
     */
    class EmailOtpRetry(
            private val api: ApiCallManager,
            private val email: String,
            private val code: String,
            private val time: Long,
            private val callback: EmailOtpCallback
    ) : RetryCallback {
        /**
         * emailOtpHandler receives callEmailOtp's mName and mobile as code and time. Passing them
         * back in that order rebuilds the same SendEmailOtpRequest.
         */
        override fun onRetry() {
            api.callEmailOtp(email, code, time, callback)
        }

        override fun onFailure() {
            callback.onFailure(context!!.getString(R.string.some_thing_went_wrong))
        }
    }

    /**
     * Runs on Main from callEmailOtp. A non-401 failure needs msg in a JSON error body. Without
     * it, getString throws, and callEmailOtp's catch sends the generic message instead. With a
     * null context, the server message is logged but the callback is not called.
     */
    private fun emailOtpHandler(response: Response<SendOTPResponse?>, email: String, code: String, time: Long, callback: EmailOtpCallback) {

        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            AppLogger.i(TAG, "emailOtp: ${response.body()}")
            if (callback != null) {
                callback.onSuccess(response.body() as SendOTPResponse)
            }
        } else if (response.code() == 401) {
            getAuthToken(EmailOtpRetry(this, email, code, time, callback))
        } else {

            val jsonObject = JSONObject(response.errorBody()!!.string())
            AppLogger.d(TAG, jsonObject.getString("msg"))
            if (context != null) {
                callback.onFailure(jsonObject.getString("msg"))
            }
        }
    }

    /**
     * Runs on Main from updateProfile. On failure, a non-empty msg from the error body is
     * preferred and the generic string is the fallback. A 401 resends the same multipart parts
     * through EditProfileRetry.
     */
    private fun editProfileHandler(response: Response<EditProfileResponse.DataBean?>, listener: ProfileUpdateListener, part: MultipartBody.Part, name: RequestBody, num: RequestBody, id: RequestBody, description: RequestBody) {
        val stickersListBean = response.body()
        if (response.code() == 200 && response.isSuccessful && stickersListBean != null) {
            AppLogger.i(TAG, "callStickersListData: ${response.body()}")
            listener.onSuccessUpdateProfile(stickersListBean)
        } else if (response.code() == 401) {
            getAuthToken(EditProfileRetry(this, part, name, num, id, description, listener))
        } else {
            // A missing error body or non-JSON text throws here. updateProfile's catch then
            // reports the generic message from the IO thread.
            val jsonObject = JSONObject(response.errorBody()!!.string())
            if (jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                AppLogger.d(TAG, jsonObject.getString("msg"))
                listener.onFailureUpdateProfile(jsonObject.getString("msg"))
            } else {
                listener.onFailureUpdateProfile(context!!.getString(R.string.some_thing_went_wrong))
            }
        }
    }

    /**
     * A 401 hands a retry object to getAuthToken instead of reporting failure. On any other error
     * the listener is called only when the error body has "msg" and context is non-null.
     * Otherwise nothing is reported.
     */
    private suspend fun emailOtpResponseHandler(
        response: Response<SendOTPResponse>,
        listener: OtpListener,
        email: String,
        otp: String,
        count: Int
    ) {
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            AppLogger.d(TAG,"emailOtp: ${response.body()}")
            listener?.onOtpSent(response.body()!!)
        } else if (response.code() == 401) {
            //refresh Token call
            val retryCallback = DeferredRetry(this, email, otp, count, listener)
            // The retry keeps mName in its otp field and mobile in its type field; see
            // DeferredRetry.onRetry for how they map back.
            getAuthToken(retryCallback)
        } else {
            val json = JSONObject(response.errorBody()!!.string())
            if (json.has("msg")) {
                AppLogger.e(TAG,json.getString("msg"))
                if (context != null) {
                    listener?.onOtpFailure( json.getString("msg"))
                }
            }
        }
    }

    /**
     * Runs on IO from getContentDetail. Every failure reports onFailureContentDetail with no
     * message: an unexpected code, a throw while handling on Main, or a request exception. The
     * request exception is reported from the IO thread. A 401 replays getContentDetail with the
     * same content id.
     */
    private suspend fun contentDetailFetcher(contentId: String, listener: ContentDetailListener) {
        try {
            val authToken = prefs!!.authToken
            val response = ApiServices.getViTuneApiService()
                .contentDetail("application/json", authToken, contentId)

            AppLogger.e(TAG, "callGetContentDetail Token ${prefs!!.authToken}")
            withContext(Dispatchers.Main) {
                AppLogger.e(
                    TAG, "prefs: ${response.toString()}"
                )
                try {
                    val data= response.body()
                    AppLogger.d(
                        TAG,
                        "view callGetContentDetail API response code: ${response.code()} response: $data"
                    )
                    if (data != null && response.code() == 200) {
                        listener.onSuccessContentDetail(data)
                    } else if (response.code() == 401) {
                        val retryCallback =
                            ContentDetailRetry(this@ApiCallManager, contentId, listener)
                        getAuthToken(retryCallback)
                    } else {
                        listener.onFailureContentDetail()
                    }
                } catch (e: Exception) {
                    listener.onFailureContentDetail()
                }
            }
        } catch (e: Exception) {
            listener.onFailureContentDetail()
            AppLogger.e(TAG, "callContentView: $e")
        }
    }

    /**
     * Runs on IO from getMuteContactList. index is sent as given, together with the fixed value
     * 10, and MuteContactsRetry replays it unchanged after a 401.
     */
    private suspend fun muteContactsFetcher(index: Int, listener: MuteContactListListener) {

        try {
            val authToken = prefs!!.authToken
            val response = ApiServices.getViTuneApiService()
                .muteContactList(
                    authToken,
                    index,
                    10
                )

            withContext(Dispatchers.Main) {
                AppLogger.e(TAG, "callMuteContactList: $response")
                if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                    AppLogger.e(
                        TAG,
                        "callMuteContactList: code: ${response.code()} responseBody: ${response.body()}"
                    )
                    listener.onSuccessMuteContactList(response.body()!!, response.code())
                } else if (response.code() == 401) {
                    //refresh Token call
                    val retryCallback =
                        MuteContactsRetry(this@ApiCallManager, index, listener)
                    getAuthToken(retryCallback)
                } else {
                    // A non-401 failure needs msg in a JSON error body. Otherwise the throw goes
                    // to the outer catch, and the listener gets the exception text through the
                    // single-argument onFailureMuteContactList.
                    val json = JSONObject(response.errorBody()!!.string())
                    val msg = json.getString("msg")
                    listener.onFailureMuteContactList(msg, response.code())
                }
            }
        } catch (e: Exception) {
            listener.onFailureMuteContactList(e.toString())
        }
    }

    /**
     * callMuteUnmuteContact passes (muteFlag, userId, contactId) here. So index is the list
     * position, and the contactId and status parameters hold that method's userId and contactId,
     * in that order. MuteUnMuteRetry passes them back in the same order, so the replay repeats the
     * original request.
     */
    private suspend fun muteUnMuteResponseHandler(
        response: Response<MuteUnMuteContactResponse>,
        listener: MuteUnMuteListener,
        index: Int,
        contactId: String,
        status: String
    ) {
        AppLogger.e(TAG, "callMuteUnMuteContact: $response")
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            AppLogger.e(
                TAG,
                "callMuteUnMuteContact: code: ${response.code()} responseBody: ${response.body()}"
            )
            listener.onSuccessMuteUnMute(response.body()!!, index, response.code())
        } else if (response.code() == 401) {
            //refresh Token call
            val retryCallback =
                MuteUnMuteRetry(this, contactId, status, listener, index)
            getAuthToken(retryCallback)
        } else {
            val json = JSONObject(response.errorBody()!!.string())
            val msg = json.getString("msg")
            listener.onFailureMuteUnMute(msg, response.code())
        }
    }


    /**
     * Each retry object keeps the original arguments so that, once getAuthToken has a new token,
     * onRetry() sends the same request again through the public entry point. onFailure() reports
     * the listener's failure.
     */
    private class ContentDetailRetry(
        private val apiCallManager: ApiCallManager,
        private val contentId: String,
        private val listener: ContentDetailListener
    ) : RetryCallback {
        /**
         * Passes the same content id back to getContentDetail, which launches a new coroutine for
         * the request.
         */
        override fun onRetry() {
            apiCallManager.getContentDetail(contentId, listener)
        }

        override fun onFailure() {
            listener.onFailureContentDetail()
        }
    }

    private class MuteContactsRetry(
        private val apiCallManager: ApiCallManager,
        private val index: Int,
        private val listener: MuteContactListListener
    ) : RetryCallback {

        override fun onRetry() {
            apiCallManager.getMuteContactList(index, listener)
        }

        override fun onFailure() {
            // The generic message is reported with code 401, so the listener can tell a failed
            // refresh from a server error.
            listener.onFailureMuteContactList(context!!.getString(R.string.some_thing_went_wrong), 401)
        }
    }

    private class MuteUnMuteRetry(
        private val apiCallManager: ApiCallManager,
        private val contactId: String,
        private val status: String,
        private val listener: MuteUnMuteListener,
        private val index: Int
    ) : RetryCallback {

        override fun onRetry() {
            apiCallManager.callMuteUnmuteContact(contactId, status, listener, index)
        }

        override fun onFailure() {
            listener.onFailureMuteUnMute(context!!.getString(R.string.some_thing_went_wrong), 401)
        }
    }


    /*-----------------------------------------------------------Mute/Unmute contact API-----------------------------------------*/
    /**
     * Calls the mute or unmute API for a contact based on [muteFlag].
     *
     * @param userId    "mute" or "unmute" (path segment of the request).
     * @param contactId user code of the contact to be muted/unmuted.
     * @param listener  Callback to handle success or failure.
     * @param muteFlag  list position, handed back to the listener.
     */
    fun callMuteUnmuteContact(
        userId: String,
        contactId: String,
        listener: MuteUnMuteListener,
        muteFlag: Int
    ) {
        // The try covers both the request and the handler running on Main. A missing msg in an
        // error body is therefore also caught here and reported with the exception text, from the
        // IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiServices.getViTuneApiService()
                val authToken = prefs!!.authToken

                val response = apiService.muteUnmuteContact(authToken, userId, contactId)
                withContext(Dispatchers.Main) {
                    muteUnMuteResponseHandler(response, listener, muteFlag, userId, contactId)
                }

            } catch (e: Exception) {
                listener.onFailureMuteUnMute(e.toString())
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
        // Runs without a listener. A 401 refreshes the token and resubmits the same request
        // object; a failed refresh is silent. Codes other than 200 and 401 are ignored, and errors
        // are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiServices.getViTuneApiService()
                val authToken = prefs!!.authToken
                val response =
                    apiService.registerFirebaseToken("application/json", authToken, request)
                AppLogger.log(TAG, "callRegisterFirebaseToken Token sent")
                withContext(Dispatchers.Main) {
                    AppLogger.log(TAG, "prefs: " + response)
                    try {
                        when {
                            // Token saved successfully
                            response.body() != null && response.code() == 200 -> {
                                // Written only after a 200 with a body, so prefs.encryptedCounter
                                // holds the last Firebase token the backend accepted, and an
                                // earlier value is kept when a call fails.
                                prefs!!.encryptedCounter = request.firebaseToken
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
                    // Each 401 starts a refresh. A successful refresh calls getProfileDetail
                    // again, which reads the token and userCode from prefs anew.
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

        override fun onFailure() {
            listener.onFailure()
        }
    }

    /* -----------------------------------------------------------Profile Photo Removal API-----------------------------------------*/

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
                    // A successful refresh re-enters removeProfilePhotoAsync with the same
                    // listener. A failed one reports onFailure through RemovePhotoRetryCallback.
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

        override fun onFailure() {
            listener.onFailure()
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
        // The list goes to the API service's removeContacts method, and results arrive through
        // onSuccessRemoveContact or onFailureRemoveContact. Any exception, from the request or
        // from contactSyncResponse on Main, reports an empty message with code 0, from the IO
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiServices.getViTuneApiService()
                val authToken = prefs!!.authToken
                val response = apiService.removeContacts(authToken, request)
                withContext(Dispatchers.Main) {
                    contactSyncResponse(response, listener, request)
                }
            } catch (e: Exception) {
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
                    syncContactsByNumber(request, listener)
                }

                override fun onFailure() {
                    listener.onFailureRemoveContact(context!!.getString(R.string.some_thing_went_wrong), 401)
                }
            })
        } else {
            // A null error body or a missing msg throws out of this handler. The exception ends in
            // syncContactsByNumber's catch, so the listener sees the empty message with code 0.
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
        // Builds and enqueues a Retrofit Call on the caller's thread, with no coroutine. prefs and
        // authToken are forced non-null before the call exists, so a missing instance or token
        // throws to the caller and never reaches the listener. No replay lambda is given, so a 401
        // goes through TokenRetryCallback.
        val profileData = prefs!!
        val apiService = ApiServices.getViTuneApiService()
        val authToken = profileData.authToken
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
        private val contentType: String,
        private val replay: (() -> Unit)? = null
    ) : Callback<ContentLikeUnlikeNodeResponse?> {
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
                        result!!.code = response.code()
                        listener.onLikeUnlikeResult(result, position)
                    }

                    // A 400 body is parsed into the same response type with Gson. If reading fails
                    // with IOException, or the body is empty, result stays null and the !! below
                    // throws. Malformed JSON throws from fromJson. The outer catch turns all of
                    // these into onLikeUnlikeFailed.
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

                    response.code() == 401 -> {
                        // A call with its own request (replay) is sent again as it was.
                        apiCallManager.getAuthToken(
                            if (replay != null) object : RetryCallback {
                                override fun onRetry() = replay.invoke()
                                override fun onFailure() = listener.onLikeUnlikeFailed()
                            } else TokenRetryCallback(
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
            /**
             * Calls callContentLikeUnlike, not the V variant. It is only built when no replay
             * lambda was given, which means for calls started by callContentLikeUnlike.
             */
            override fun onRetry() {
                apiCallManager.callContentLikeUnlike(contentId, contentType, position, listener)
            }

            override fun onFailure() {
                listener.onLikeUnlikeFailed()
            }
        }
    }


    /**
     * After a token refresh this repeats the stickers call with the original listener and
     * contactsSync value. A failed refresh reports onFailure.
     */
    class ContactRetryAction(
        private val contactHelper: ApiCallManager,
        private val callback: StickersDataListener,
        private val contactsSync: Int
    ) : RetryCallback {
        override fun onRetry() {
            // contactsSync is passed on as callStickersListData's page argument.
            contactHelper.callStickersListData(callback, contactsSync)
        }

        override fun onFailure() {
            callback.onFailure()
        }
    }

    /**
     * coroutine condition response on report category list api called
     */
    private suspend fun reportCategoryTask(apiResponse: Response<ReportCategoryResponse>, reportCategoryListener: ReportCategoryListener?) {
        // Runs on Main from callReportCategoryList. Success stores the body in
        // ResponseHolder.reportCategory. A 401 refreshes and calls callReportCategoryList again.
        // Other codes parse the error body and discard it, so the cached categories stay as they
        // were.
        AppLogger.d(TAG, "callReportCategoryList: $apiResponse")
        if (apiResponse.code() == 200 && apiResponse.isSuccessful && apiResponse.body() != null) {
            AppLogger.d(TAG, "callMuteContactList: code: " + apiResponse.code() + " responseBody: " + apiResponse.body())
            ResponseHolder.reportCategory = apiResponse.body()!!
        } else if (apiResponse.code() == 401) {
            getAuthToken(ReportCategoryRetry(this, null))
        } else {
            JSONObject(apiResponse.errorBody()!!.string())
        }
    }

    /**
     * Report Category List Retry when receive 401 status code
     */
    class ReportCategoryRetry(private val apiCallManager: ApiCallManager, reportCategoryListener: ReportCategoryListener?) : RetryCallback {
        /**
         * Replays with a null listener. onFailure does nothing, so after a failed refresh
         * ResponseHolder.reportCategory keeps its previous value.
         */
        override fun onRetry() {
            apiCallManager.callReportCategoryList(null)
        }

        override fun onFailure() {
            //Nothing to do
        }

    }

    /**
     * Report Story Retry when receive 401 status code
     */
    class ReportStoryRetry(private val apiCallManager: ApiCallManager, private val isBlock: Int, private val reportType: Int, private val reportText: String, private val storyTitle: String, private val storyId: String, private val number: String, private val reportCode: String, private val listener: ReportStoryListener) : RetryCallback {
        /**
         * Replays through callReportStory, so the local contact lookup, the block update and the
         * request all run again with the original values.
         */
        override fun onRetry() {
            apiCallManager.callReportStory(isBlock, reportType, reportText, storyTitle, storyId, number, reportCode, listener)
        }

        override fun onFailure() {
            listener.onReportStoryFailure(context!!.getString(R.string.some_thing_went_wrong), 401)
        }

    }

    /**
     * coroutine condition response on report story api called
     */
    private suspend fun reportStoryTask(apiResponse: Response<ReportStoryResponse>, listener: ReportStoryListener, isBlock: Int, reportType: Int, reportText: String, storyTitle: String, storyId: String, number: String, reportCode: String) {
        // Runs on Main from reportStoryBlockTask, after the local contact has already been
        // updated. A failure needs msg in a JSON error body. Otherwise the throw reaches
        // reportStoryBlockTask's catch, which reports the exception text.
        AppLogger.d(TAG, "callReportStory: $apiResponse")
        if (apiResponse.code() == 200 && apiResponse.isSuccessful && apiResponse.body() != null) {
            AppLogger.d(TAG, "callReportStory: code: " + apiResponse.code() + " responseBody: " + apiResponse.body())
            listener.onReportStorySuccess(apiResponse.body()!!, apiResponse.code())
        } else if (apiResponse.code() == 401) {
            getAuthToken(ReportStoryRetry(
                this,
                isBlock,
                reportType,
                reportText,
                storyTitle,
                storyId,
                number,
                reportCode,
                listener
            ))
        } else { //normal failure case
            val jObjError = JSONObject(apiResponse.errorBody()!!.string())
            listener.onReportStoryFailure(jObjError.getString("msg"), apiResponse.code())
        }
    }

    /**
     * stores the block state of the reported contact, then calls the report story api
     */
    private suspend fun reportStoryBlockTask(number: String, listener: ReportStoryListener, isBlock: Int, reportType: Int, reportText: String, storyTitle: String, storyId: String, reportCode: String) {
        try {
            val database = DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
            val repository = ContactRepository(database)
            // number is the story owner's user code (callReportStory's userCode), sent as such below
            val contactModel = repository.getContactByUserCode(number)

            // If no local contact has that user code, nothing is sent and the listener is never
            // called.
            if (contactModel != null) {
                // The block flag is saved locally before the request is sent, so it stays changed
                // even if the report then fails. For a 401, the replay writes the flag and, when
                // isBlock is 1, adds the number to the block list again.
                contactModel.setIsBlock(isBlock)
                repository.updateContact(contactModel)
                //add the number to the blocked contacts if isBlock is 1
                if (isBlock == 1) {
                    ContactsUtils.getInstance().addToBlockContactNumber(contactModel.getUserMobile())
                }

                // The contact sent is built from the local record: the name, forced non-null, the
                // mobile number, the literal "1", an empty string, and the user code. A null name
                // throws, and the catch below reports it.
                val contact = ReportStoryRequest.Contact(contactModel.getUserName()!!, contactModel.getUserMobile(), "1", "", number)
                val storyRequest = ReportStoryRequest(contact, isBlock, reportType, reportText, storyTitle, storyId)
                val apiService = ApiServices.getViTuneApiService()
                val apiResponse = apiService.reportStory(prefs!!.authToken, storyRequest)
                withContext(Dispatchers.Main) { reportStoryTask(apiResponse, listener, isBlock, reportType, reportText, storyTitle, storyId, number, reportCode) }
            }
        } catch (e: Exception) {
            // Called from the IO thread, and also for exceptions raised while reportStoryTask runs
            // on Main.
            listener.onReportStoryFailure(e.toString())
        }
    }

    /**
     * Send Otp Retry when receive 401 status code
     */
    class SendOtpRetry(private val apiCallManager: ApiCallManager, private val email: String?, private val otpType: Int, private val listener: EmailOtpCallback) : RetryCallback {
        override fun onRetry() {
            // email and otpType hold callSendOtp's mNumber and countryCode, which sendOtpTask
            // received in that order, so the replay rebuilds the same SendOTPRequest.
            apiCallManager.callSendOtp(email, otpType, listener)
        }

        override fun onFailure() {
            listener.onFailure(context!!.getString(R.string.some_thing_went_wrong))
        }

    }

    /**
     * coroutine condition response on send otp api called
     */
    private suspend fun sendOtpTask(apiResponse: Response<SendOTPResponse>, email: String?, otpType: Int, listener: EmailOtpCallback) {
        // Runs on Main from callSendOtp. A failure without msg falls back to
        // R.string.something_went_wrong, which is a different resource from the
        // some_thing_went_wrong used by the other handlers.
        if (apiResponse.code() == 200 && apiResponse.isSuccessful && apiResponse.body() != null) {
            AppLogger.i(TAG, "callSendOTP: ${apiResponse.body()}")
            listener?.onSuccess(apiResponse.body()!!)
        } else if (apiResponse.code() == 401) {
            getAuthToken(SendOtpRetry(this, email, otpType, listener))
        } else { //normal failure case
            val jObjError = JSONObject(apiResponse.errorBody()!!.string())
            if (jObjError.has("msg")) {
                AppLogger.d(TAG, jObjError.getString("msg"))
                listener.onFailure(jObjError.getString("msg"))
            } else listener.onFailure(context!!.getString(R.string.something_went_wrong))
        }
    }

    internal val TAG = "ApiCallManager"

    /**
     * Any exception, from the request or from reportCategoryTask, is caught and dropped without
     * logging, so a failed fetch leaves ResponseHolder.reportCategory unchanged.
     */
    fun callReportCategoryList(listner: ReportCategoryListener?) {
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callReportCategoryList: api calls")
            try {
                val response =
                    ApiServices.getViTuneApiService().getReportCategoryList(prefs!!.authToken)
                withContext(Dispatchers.Main) {
                    reportCategoryTask(response, listner)
                }
            } catch (e: Exception) {
            }
        }
    }

    fun callReportStory(
        position: Int,
        type: Int,
        reportId: String,
        reportReason: String,
        storyId: String,
        userCode: String,
        contactName: String,
        reportStoryListener: ReportStoryListener
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The arguments are reordered on the way in: userCode becomes the lookup key and
            // contact code, position becomes isBlock, type the report type, reportId the report
            // text, reportReason the story title, and contactName the reportCode. ReportStoryRetry
            // keeps that mapping for the replay.
            reportStoryBlockTask(userCode,reportStoryListener,position, type, reportId, reportReason, storyId, contactName)
        }

    }

    fun callSendOtp(
        mNumber: String?,
        countryCode: Int,
        sendOTPListner: EmailOtpCallback
    ) {
        // The request is built on the caller's thread before launching. It reads
        // prefs.encryptedHash and getLocale(), and countryCode is sent as loginType, so a null
        // prefs throws to the caller.
        val sendOTPRequest = SendOTPRequest()
        sendOTPRequest.mobileNo = mNumber
        sendOTPRequest.loginType = countryCode
        sendOTPRequest.key = prefs!!.encryptedHash
        sendOTPRequest.locale = getLocale()
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callSendOTP: api calls")
                try {
                    val response = ApiServices.getViTuneApiService().sendOtp(prefs!!.authToken, sendOTPRequest)
                    withContext(Dispatchers.Main) {
                            sendOtpTask(response, mNumber, countryCode, sendOTPListner)
                    }

                } catch (e: Exception) {
                    // Covers exceptions from the request and from sendOtpTask alike. Both report
                    // the generic message from the IO thread.
                    sendOTPListner.onFailure(
                        context!!.getString(R.string.some_thing_went_wrong)
                    )
                    AppLogger.logException(TAG, e)
                }
            }
    }

    /**
     * The response handler receives this manager with the listener and page, and
     * ContactRetryAction takes the same three values to replay the call. Unlike most failure paths
     * here, this one switches to Main before calling the listener.
     */
    fun callStickersListData(stickersDataListener: StickersDataListener, page: Int) {
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callStickersListData: api calls")
            try {
                val response =
                    ApiServices.getViTuneApiService().getStickers(prefs!!.authToken,page)
                withContext(Dispatchers.Main) {
                    stickersFetchCoroutine(response, this@ApiCallManager, stickersDataListener,page)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
                withContext(Dispatchers.Main) { stickersDataListener.onFailure() }
            }
        }
    }

    fun callStoryLike(userCode: String, storyId: String, like: Int, storyLikeListener: StoryLikeListener) {
        CoroutineScope(Dispatchers.IO).launch {
            // The request and its handling both happen inside storyLikeTask, which gets this
            // manager along with the listener and user code.
            storyLikeTask(
                storyId,
                like,
                this@ApiCallManager,
                storyLikeListener,
                userCode
            )
        }
    }

    fun callStoryView(storyId: String, storyViewListener: StoryViewListener) {
        CoroutineScope(Dispatchers.IO).launch {
            // storyViewTask gets this manager together with the story id and the listener.
            storyViewTask(storyId,this@ApiCallManager,storyViewListener)
        }
    }

    fun callValidateOtp(
        mobileNumber: String?,
        otp: String?,
        allowNotificationOnWhatsapp: Boolean,
        validateOTPListner: OtpResultListener
    ) {
        // The request is built on the caller's thread. allowNotificationOnWhatsapp is sent as 1 or
        // 0 in getUpdateOnWhatsapp, alongside the platform name and the locale from getLocale.
        val validateOTPRequest = ValidateOTPRequest()
        validateOTPRequest.mobileNo = mobileNumber
        validateOTPRequest.otp = otp
        validateOTPRequest.platform = CallLogConstants.platformName
        validateOTPRequest.getUpdateOnWhatsapp =
            if (allowNotificationOnWhatsapp) 1 else 0
        validateOTPRequest.locale = getLocale()
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callValidate: api calls")
                try {
                    val validateOTPResponseCall =
                        ApiServices.getViTuneApiService().validateOtp(prefs!!.authToken, validateOTPRequest)
                    withContext(Dispatchers.Main) {
                        validateOtpCoroutine(validateOTPResponseCall, this@ApiCallManager, mobileNumber!!, validateOTPListner, otp!!, allowNotificationOnWhatsapp)
                    }
                    // Runs after the handler on Main has returned, so prefs.userCode here reflects
                    // anything that handler wrote. The event records whether the code was 200 and
                    // the code as text. Exceptions anywhere in the block, including the !! on
                    // mobileNumber and otp, are only logged.
                    MoengagePageEvents.trackLoginComplete(
                        context!!,
                        prefs!!.userCode, allowNotificationOnWhatsapp,
                        validateOTPResponseCall.code() == 200,
                        validateOTPResponseCall.code().toString()
                    )
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                }
            }
    }

    fun callContactSettings(contactListener: ContactSettingsListener?, contactSettings: ContactSettingsRequest) {
        CoroutineScope(Dispatchers.IO).launch {
           // All request and response handling happens in contactSettingsCoroutine, which also
           // receives this manager.
           contactSettingsCoroutine(contactSettings,contactListener,this@ApiCallManager)
        }
    }

    /**
     * Copies in 8 KiB chunks until read returns -1. A zero-byte read writes nothing and the loop
     * continues. Neither stream is flushed or closed here, so the caller owns both. Any exception
     * stops the copy and is only logged, leaving the output with whatever was written before it.
     */
    fun copyStream(`is`: InputStream, os: OutputStream) {
        val bufferSize: Int = 1024 * 8
        try {
            val bytes = ByteArray(bufferSize)
            while (true) {
                val count = `is`.read(bytes, 0, bufferSize)
                if (count == -1) {
                    break
                }
                os.write(bytes, 0, count)
            }
        } catch (e: Exception) {
            AppLogger.log(TAG, "CopyStream: $e")
        }
    }

    fun removeProfilePhoto(listener: DeleteAccountListener) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Sends the deleteAccount request with the token from prefs and passes the
                    // response to deleteAccountAction, which reports through the
                    // DeleteAccountListener.
                    val response = ApiServices.getViTuneApiService().deleteAccount("application/json",prefs!!.authToken)
                    AppLogger.log(TAG, "callRemoveProfilePhoto")
                    withContext(Dispatchers.Main) {
                        deleteAccountAction(response, listener)
                        }
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                    // Called from the IO thread, and also for exceptions thrown by
                    // deleteAccountAction while it runs on Main.
                    listener.onFailure(e.toString())
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * The shared refresh that every 401 branch goes through. With no stored userCode it calls
     * getSessionToken; otherwise it calls getUserSessionToken with that code. Both send the
     * platform name, the app hash key and the device id. fetchAuthToken then stores the token and
     * calls onRetry, or calls onFailure.
     */
    fun getAuthToken(sessionListner: RetryCallback?) {
        AppLogger.log(TAG, "getAuthToken")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val userCode = prefs!!.userCode
                val response = if (userCode.isNullOrEmpty()) {
                    ApiServices.getViTuneApiService().getSessionToken(CallLogConstants.platformName,AppUtils.getHashKey(context),AppUtils.getDeviceUniqueId(context))
                } else {
                    ApiServices.getViTuneApiService().getUserSessionToken(CallLogConstants.platformName,AppUtils.getHashKey(context),prefs!!.userCode,AppUtils.getDeviceUniqueId(context))
                }
                AppLogger.log(
                    TAG,
                    "getAuthToken CallLogConstants.platformName " + CallLogConstants.platformName + " Hashkey " + AppUtils.getHashKey(context)
                            + " userCode: " + prefs!!.userCode
                )
                withContext(Dispatchers.Main) {
                    fetchAuthToken(response, sessionListner)
                }
            }catch (e:Exception){
                // Delivered on Main, like the response path, since onFailure reaches UI listeners.
                withContext(Dispatchers.Main) { sessionListner?.onFailure() }
              AppLogger.log(TAG,"token catch $e")
            }
        }
    }

    /**
     * Builds a new LocaleBean on every call from fixed values plus Build.MANUFACTURER and
     * Build.DEVICE. It never returns null, even though the declared type allows it.
     */
    fun getLocale(): LocaleBean? {
        val locale = LocaleBean(
            "IN", "en", "android", "4.3", "241", "",
            "" + Build.MANUFACTURER, "" + Build.DEVICE
        )
        return locale
    }

    /**
     * Only HTTP failures other than 401 can fall back to ResponseHolder.storyUserList. A request
     * exception goes straight to onFailureStoryList with the exception text, from the IO thread.
     */
    fun getStoryUsersList(storyListListener: StoryListListener) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response =
                    ApiServices.getViTuneApiService().getStoryUsers(prefs!!.authToken)
                AppLogger.log(TAG, "getStoryUsersList")
                withContext(Dispatchers.Main) {
                    fetchStoryUsers(response, storyListListener)
                }

            } catch (e: Exception) {
                storyListListener.onFailureStoryList(e.toString())
            }
        }
    }

    /**
     * storiesData defaults to null and is never sent; it only travels back to the listener and
     * into RetryStoryUserCallback.
     */
    fun getUserStories(
        userCode: String,
        page: Int,
        userStoriesDetailsListener: UserStoriesDetailsListener,
        storiesData: StoryUserListResponse.UsersData? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            getUserStoriesList(userCode,page,userStoriesDetailsListener,storiesData)
        }
    }

    fun registerFirebaseTokenWork() {
        // Hands the registration to ApiServiceWorkManager through WorkManager, with an action
        // entry in the input data. The CONNECTED constraint holds the work until a network is
        // available. Each call enqueues another independent request, and a null context throws
        // before anything is enqueued.
        val data = Data.Builder().putString("action", CallLogConstants.registerFirebaseToken).build()
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()
        val workRequest1 = OneTimeWorkRequest.Builder(
            ApiServiceWorkManager::class.java
        ).setConstraints(constraints).setInputData(data).build()
        WorkManager.getInstance(context!!).enqueue(workRequest1)
    }

    fun removeStory(removeStoryListener: RemovedStoryListener?, storyId: String) {
        // Launches on IO only to build and enqueue the Call. The result comes back through
        // RemoveStoryCallback, not through this coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            removeStoryRequest(storyId,removeStoryListener)
        }
    }

    fun updateProfile(
        reqBody: MultipartBody.Part,
        name: RequestBody,
        subseq: RequestBody,
        seq: RequestBody,
        tags: RequestBody,
        listener: ProfileUpdateListener
    ) {

        // EditProfileRetry names these values num, id and description; only their position in the
        // argument list links them. A request exception reports the generic message from the IO
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "updateProfile: api calls")
            try {
                val response =
                    ApiServices.getViTuneApiService().updateProfile(prefs!!.authToken,reqBody,name,subseq,seq,tags)
                withContext(Dispatchers.Main) {
                    editProfileHandler(response,listener,reqBody,name,subseq,seq,tags)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
                listener.onFailureUpdateProfile(context!!.getString(R.string.some_thing_went_wrong))
            }
        }
    }


    fun addToHistory(contentData: MyTunesResponse.DataBean.ContentDataBean) {
        try {
            // Uses an encrypted token from AppUtils.getEncryptedAuthToken instead of
            // prefs.authToken, and takes no listener. A 200 with a body does nothing more. Any
            // other response, or a transport failure, calls AppUtils.handleApiFailure, and a 401
            // gets no token refresh on this path.
            ApiServices.getViTuneApiService().addToHistory("application/json",
                AppUtils.getEncryptedAuthToken(JetEncryptor.getInstance()),contentData).enqueue(object: Callback<HistoryAddRemoveResponse>{
                    override fun onResponse(call: Call<HistoryAddRemoveResponse>, response: Response<HistoryAddRemoveResponse>) {
                        try {
                            val body=response.body()
                            if(response.code()==200&&body!=null){

                            }else{
                                AppUtils.handleApiFailure()
                            }
                        }catch (e:Exception){
                            AppLogger.logError(TAG, "onResponse: ",e)
                        }
                    }
                    override fun onFailure(call: Call<HistoryAddRemoveResponse>, t: Throwable) {
                        try {
                            AppUtils.handleApiFailure()
                        }catch (e:Exception){
                            AppLogger.logError(TAG, "onFailure: ",e)
                        }
                    }


                })
        }catch (e:Exception){
            AppLogger.logError(TAG, "addTOHistory: ",e)
        }

    }


    /**
     * Posts a content item as a story; AddStoryCallback reports the result and replays it after a 401.
     */
    fun callContent(listener: AddStoryListener?, id: Int, contentId: Int, event: String) {
        CoroutineScope(Dispatchers.IO).launch {
            addStoryCoroutine(id, contentId, event, listener, this@ApiCallManager)
        }
    }

    /**
     * The caller enqueues the returned call and handles its response itself.
     */
    fun callMyTunesList(contentType: String, page: Int, limit: String, sortOrder: String, sortBy: String, userCode: String?): Call<MyTunesResponse.DataBean> {
        return ApiServices.getViTuneApiService().getMyTunesList(contentType, prefs!!.authToken, page, limit, sortOrder, sortBy, userCode)
    }

    /**
     * Returns the Call without executing it. The caller must enqueue it and handle every code,
     * including 401, itself.
     */
    fun callRemoveFromHistory(contentType: String, userCode: String?, contentId: String?): Call<HistoryAddRemoveResponse> {
        return ApiServices.getViTuneApiService().removeFromHistory(contentType, prefs!!.authToken, contentId, userCode)
    }

    fun callAppConfig(listner: AppConfigListener?) {
        CoroutineScope(Dispatchers.IO).launch {
            AppLogger.log(TAG, "callAppConfig: api calls")
            try {
                // Sends the token with a package id string and the platform name. Request
                // exceptions are only logged, and the listener is not called for them.
                val response =
                    ApiServices.getViTuneApiService().getAppConfig(prefs!!.authToken, "in.weldalix.vitunes", CallLogConstants.platformName)
                withContext(Dispatchers.Main) {
                    fetchAppConfig(response,listner)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
        }
    }

    fun getFeaturedByCategory(categoryId: String, page: Int, limit: Int, featuredBgListener: FeaturedListener) {
        // This request carries no auth token and has no 401 handling. A 200 counts as an error
        // when templateList is null or empty. Every error is reported only while context is
        // non-null.
        val call = ApiServices.getViTuneApiService().getFeaturedByCategory("application/json",categoryId,page,limit)
        call.enqueue(object :Callback<FeaturedBgResponse>{
            override fun onResponse(call: Call<FeaturedBgResponse>, response: Response<FeaturedBgResponse>) {
        try {
            val responseBody = response.body()
            if (responseBody != null && response.code() == 200 && responseBody.templateList!=null && responseBody.templateList.size>0) {
                val viTunesResponse = responseBody.templateList
                AppLogger.log(TAG, "callValidate onResponse: $viTunesResponse")
                featuredBgListener.onTemplatesLoaded(viTunesResponse)
            } else {
                if (context != null) {
                    featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(TAG, "onResponse: ", e)
            if (context != null) {
                featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
            }
        }
            }

            override fun onFailure(call: Call<FeaturedBgResponse>, t: Throwable) {
                if (context != null) {
                    featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                }
            }

        })
    }

    fun callUserSession(mLongitude: String?,listner: SessionListener) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                // mLongitude is passed on as the user name whose existence checkUserNameExist asks
                // about. The surrounding catch only covers starting the coroutine.
                checkUserNameExist(mLongitude,listner)
            }
        }catch (e:Exception){
            listner.onError()
        }
    }

    fun syncContacts(contactList: List<ContactSyncRequest.Contact>, contactSyncListener: ContactSyncListener) {
        CoroutineScope(Dispatchers.IO).launch {
            syncContactsRequest(contactList,contactSyncListener)
        }
    }

    fun callContentView(
        contentBean: ContentListBean,
        lon: String?,
        lat: String?,
        listener: LifecycleListener
    ) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                // Passes lat as the content id and lon as the category id to shareContentCall.
                // RetryContentListCallback depends on this order to reproduce the request.
                shareContentCall(lat!!,listener,contentBean,lon)
            }
        }catch (e:Exception){
            AppLogger.logError(TAG, "callContentView: ",e)
        }
    }

    fun callContentViewById(
        contentBean: ContentListBean,
        contentId: String?,
        sequenceNo: Int?,
        contentViewListener: ScreenListener
    ) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                // contentId becomes viewContentCall's id, and sequenceNo is carried through as the
                // position kept for ViewContentRetry.
                viewContentCall(contentId!!,contentViewListener,contentBean,sequenceNo)
            }
        }catch (e:Exception){
            AppLogger.logError(TAG, "callContentView: ",e)
        }
    }


    fun callEmailOtp(email: String?, mName: String?, mobile: Long,  sendOTPListner: EmailOtpCallback) {
        val signatureHashKey = prefs!!.encryptedHash
        // The request is built before launching, so a null email, mName or prefs throws to the
        // caller. The failure path below switches to Main and reports only while context is
        // non-null.
        val sendEmailOtpRequest = SendEmailOtpRequest(signatureHashKey, mName!!, getLocale(), mobile, email!!)
        CoroutineScope(Dispatchers.IO).launch {
            AppLogger.log(TAG, "emailOtp: api calls")
            try {
                val response = ApiServices.getViTuneApiService().sendEmailOtp(prefs!!.authToken, sendEmailOtpRequest)
                withContext(Dispatchers.Main) {
                    emailOtpHandler(response,email,mName,mobile,sendOTPListner)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
                withContext(Dispatchers.Main) {
                    if (context != null) {
                        sendOTPListner.onFailure(context!!.getString(R.string.some_thing_went_wrong))
                    }
                }
            }
        }
    }

    fun callVerifyEmailOtp(email: String?, mName: String?, mobile: Int, validateOTPListner: OtpListener) {

        // mName and mobile go into VerifyEmailOtpRequest with email, prefs.userCode and
        // getLocale(). DeferredRetry keeps the same three caller values for a 401.
        val verifyEmailOtpRequest = VerifyEmailOtpRequest("", prefs!!.userCode, getLocale(), mobile,email!!,mName!!,1)
        CoroutineScope(Dispatchers.IO).launch {
            AppLogger.log(TAG, "emailOtp: api calls")
            try {
                val response = ApiServices.getViTuneApiService().verifyEmailOtp(prefs!!.authToken, verifyEmailOtpRequest)
                withContext(Dispatchers.Main) {
                    emailOtpResponseHandler(response,validateOTPListner,email,mName,mobile)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
                withContext(Dispatchers.Main) {
                    if (context != null) {
                        validateOTPListner.onOtpFailure(context!!.getString(R.string.some_thing_went_wrong))
                    }
                }
            }
        }
    }

    fun getFeaturedCategories(page: Int, featuredBgListener: FeaturedListener) {
        // Same handling as getFeaturedByCategory, but checks categoryList and calls
        // onCategoriesLoaded. It passes the fixed value 20 where getFeaturedByCategory passes its
        // limit.
        val call = ApiServices.getViTuneApiService().getFeaturedCategories("application/json",page,20)
        call.enqueue(object :Callback<FeaturedBgResponse>{
            override fun onResponse(call: Call<FeaturedBgResponse>, response: Response<FeaturedBgResponse>) {
                try {
                    val responseBody = response.body()
                    if (responseBody != null && response.code() == 200 && responseBody.categoryList!=null && responseBody.categoryList.size>0) {
                        val viTunesResponse = responseBody.categoryList
                        AppLogger.log(TAG, "callValidate onResponse: $viTunesResponse")
                        featuredBgListener.onCategoriesLoaded(viTunesResponse)
                    } else {
                        if (context != null) {
                            featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logError(TAG, "onResponse: ", e)
                    if (context != null) {
                        featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                    }
                }
            }

            override fun onFailure(call: Call<FeaturedBgResponse>, t: Throwable) {
                if (context != null) {
                    featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                }
            }

        })
    }

    fun getContentDetail(mSubSeqNo: String?, contentDetailListener: ContentDetailListener) {
        try {
            AppLogger.log(TAG,"callGetContentDetail")
            CoroutineScope(Dispatchers.IO).launch {
                // mSubSeqNo is sent as the content id, and ContentDetailRetry passes it back here
                // after a 401.
                contentDetailFetcher(mSubSeqNo!!,contentDetailListener)
            }
        }catch (e:Exception){
           AppLogger.logException(TAG,e)
        }
    }

    fun getMuteContactList(mPageName: Int, muteContactListListener: MuteContactListListener) {
        CoroutineScope(Dispatchers.IO).launch {
            // The Int index goes straight to muteContactsFetcher, which sends it with the request.
            muteContactsFetcher(mPageName,muteContactListListener)
        }
    }


    fun callContentLikeUnlikeV(
        storyId: String?,
        subSeqNo: String?,
        like: Int,
        likeUnLikeListner: LikeUnlikeListener<ContentLikeUnlikeNodeResponse?>
    ) {
        try {
            // The request holds the user code from prefs and getLocale(), and the path segment is
            // "like" when like is 1 and "unlike" otherwise. The call uses the encrypted token from
            // AppUtils. Any exception while building or enqueuing is only logged, and the listener
            // is not told.
            val contentLikeUnlikeRequest = ContentLikeUnlikeRequest(storyId!!,prefs!!.userCode, subSeqNo!!,like,getLocale()!!,0)
            val call = ApiServices.getViTuneApiService().likeContent("application/json",AppUtils.getEncryptedAuthToken(JetEncryptor.getInstance()),if (like == 1) "like" else "unlike",subSeqNo,contentLikeUnlikeRequest)
            // Passes like as the position reported back with results, and a replay lambda that
            // calls this method again with the same arguments. A 401 therefore repeats this
            // variant rather than callContentLikeUnlike.
            call.enqueue(ContentLikeCallback(likeUnLikeListner,like,this@ApiCallManager,storyId, subSeqNo) {
                callContentLikeUnlikeV(storyId, subSeqNo, like, likeUnLikeListner)
            })


        } catch (e: Exception) {
            AppLogger.logError(TAG, "callRegisterUserApi: ", e)
        }
    }

    fun getProfileDetail(listner: ProfileDetailListener) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Sends prefs.userCode with the token. Exceptions, including those from
                    // profileDetailResponse on Main, report onFailure from the IO thread.
                    val response = ApiServices.getViTuneApiService().getProfileDetail("application/json",prefs!!.authToken, prefs!!.userCode)
                    AppLogger.log(TAG, "callProfileDetail")
                    withContext(Dispatchers.Main) {
                        profileDetailResponse(response,listner)
                    }
                }catch (e:Exception){
                    AppLogger.logException(TAG,e)
                    listner.onFailure()
                }
            }

        }catch (e:Exception){
            AppLogger.logException(TAG,e)
        }
    }


    fun removeProfilePhotoAsync(listner: ProfileRemoveListener) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The response goes to removePhotoResponse. After a 401,
                    // RemovePhotoRetryCallback brings a refreshed attempt back into this method.
                    val response = ApiServices.getViTuneApiService().removeProfilePhotoAsync("application/json",prefs!!.authToken)
                    AppLogger.log(TAG, "callRemoveProfilePhoto")
                    withContext(Dispatchers.Main) {
                        removePhotoResponse(response,listner)
                    }
                }catch (e:Exception){
                    AppLogger.logException(TAG,e)
                    listner.onFailure()
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            listner.onFailure()
        }
    }



    /**
     * Shared state for every method and nested retry class. getInstance keeps a single
     * ApiCallManager, but each call with a non-null Context replaces prefs with a new AppSettings
     * and always overwrites context. Passing null keeps the previous prefs but sets context to
     * null, and methods that force context with !! then throw.
     */
    companion object {
        private var instance: ApiCallManager? = null
        internal var prefs: AppSettings? = null
        internal var context: Context? = null

        @JvmStatic
        fun getInstance(mContext: Context?): ApiCallManager? {
            if (instance == null) {
                instance = ApiCallManager()
            }

            if (mContext != null) {
                prefs = AppSettings(mContext)
            }
            context = mContext

            return instance
        }
    }
}
