package api

import app.callback.ContentDetailListener
import app.callback.MuteContactListListener
import app.callback.MuteUnMuteListener
import app.callback.OtpListener
import app.callback.RetryCallback
import app.common.AppLogger
import `in`.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

class ApiCallManager {

    /**
     * A 401 hands a retry object to getAuthToken instead of reporting failure. On any other error
     * the listener is called only when the error body has "msg" and getContext() is non-null.
     * Otherwise nothing is reported.
     */
    private suspend fun emailOtpResponseHandler(
        response: Response<SendOTPResponse>,
        listener: OtpListener?,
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
            getAuthToken(retryCallback)
        } else {
            // The error body must be JSON. If it is not, the exception goes back to the caller,
            // because this handler has no try.
            val json = JSONObject(response.errorBody()!!.string())
            if (json.has("msg")) {
                AppLogger.e(TAG,json.getString("msg"))
                if (getContext() != null) {
                    listener?.onOtpFailure( json.getString("msg"))
                }
            }
        }
    }

    private suspend fun contentDetailFetcher(contentId: String, listener: ContentDetailListener) {
        try {
            val authToken = prefs!!.authToken
            val response = viTuneApiService
                .contentDetail("application/json", authToken, contentId)

            AppLogger.e(TAG, "callGetContentDetail Token ${prefs!!.authToken}")
            // Listener callbacks are made on Main. The inner catch turns parse or listener errors
            // there into onFailureContentDetail.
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
                    // A 200 with an empty body counts as a failure, not a success.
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
            // This catch handles errors from the service call itself. It reports on the caller's
            // dispatcher, not on Main.
            listener.onFailureContentDetail()
            AppLogger.e(TAG, "callContentView: $e")
        }
    }

    private suspend fun muteContactsFetcher(index: Int, listener: MuteContactListListener) {

        try {
            val authToken = prefs!!.authToken
            // Requests a page of 10 contacts starting at index.
            val response = viTuneApiService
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
                    // If "msg" is missing or the body is not JSON, the exception leaves
                    // withContext. The outer catch then reports e.toString() with no code.
                    val json = JSONObject(response.errorBody()!!.string())
                    val msg = json.getString("msg")
                    listener.onFailureMuteContactList(msg, response.code())
                }
            }
        } catch (e: Exception) {
            listener.onFailureMuteContactList(e.toString())
        }
    }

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
            // index is passed back unchanged so the caller can match the result to the item it
            // changed.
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
     * retry() sends the same request again through the public entry point. cancel() makes no
     * listener call.
     */
    private class ContentDetailRetry(
        private val apiCallManager: ApiCallManager,
        private val contentId: String,
        private val listener: ContentDetailListener
    ) : RetryCallback {
        override fun onRetry() {
            apiCallManager.getContentDetail(contentId, listener)
        }

        override fun onFailure() {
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
        }
    }

}
