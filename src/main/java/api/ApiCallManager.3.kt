package api

import android.text.TextUtils
import app.callback.EmailOtpCallback
import app.callback.LifecycleListener
import app.callback.OtpListener
import app.callback.ProfileUpdateListener
import app.callback.RetryCallback
import app.callback.ScreenListener
import app.common.AppLogger
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.apimodel.response.EditProfileResponse
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response

class ApiCallManager {

    suspend fun viewContentCall(
            id: String,
            listener: ScreenListener,
            bean: ContentListBean,
            position: Int?,
    ) {
        try {
            val response = ApiServiceHolder.instance.viewContent(
                    "application/json",
                    token = prefs!!.videoIdleTime,
                    id = id
            )
            AppLogger.d(tag, "callContentView Token ${prefs!!.videoIdleTime}")
            // Switch to the main thread so listener callbacks and the bean update run on it.
            withContext(Dispatchers.Main) {
                AppLogger.d(tag, "prefs: $response")
                try {
                    val responseBody = response.body()
                    AppLogger.i(tag, "view content API response code: ${response.code()} response: $responseBody")
                    // Only a 200 with a non-null body counts as success; any other code except 401
                    // is reported through onRetry.
                    if (responseBody != null && response.code() == 200) {
                        listener.onRefresh()
                        try {
                            bean.viewCount = responseBody.viewCount
                        } catch (e: Exception) {
                        }

                    } else if (response.code() == 401) {
                        // On 401 this hands getAuthToken a retry object that replays the view call
                        // with the same bean, id, position and listener.
                        getAuthToken(ViewContentRetry(this@ApiCallManager, bean, id, position, listener))
                    } else {
                        listener.onRetry()
                    }
                } catch (ex: Exception) {
                    listener.onRetry()
                }
            }

        } catch (e: Exception) {
            // Any exception from the network call itself ends in onRetry, the same as a failed
            // response.
            listener.onRetry()
            AppLogger.d(tag, "callContentView: $e")
        }
    }

    suspend fun shareContentCall(
            id: String,
            listener: LifecycleListener,
            bean: ContentListBean,
            categoryId: String?
    ) {
        try {
            val response = ApiServiceHolder.instance.shareContent(
                    "application/json",
                    token = prefs!!.videoIdleTime,
                    id = id,
                    category_id = categoryId,
                    gem_id = categoryId
            )
            AppLogger.d(tag, "callContentView Token ${prefs!!.videoIdleTime}")
            withContext(Dispatchers.Main) {
                AppLogger.d(tag, "prefs: $response")
                try {
                    val responseBody = response.body()
                    AppLogger.i(tag, "view content API response code: ${response.code()} response: $responseBody")
                    if (responseBody != null && response.code() == 200) {
                        try {
                            bean.shareCount = responseBody.shareCount
                        } catch (e: Exception) {
                        }
                        // onShown is called after shareCount is updated, so the listener sees the
                        // new count.
                        listener.onShown()
                    } else if (response.code() == 401) {
                        // On 401 this hands getAuthToken a retry object holding the same bean,
                        // categoryId, id and listener.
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
            AppLogger.d(tag, "callContentView: $e")
        }
    }


    /**
     * Keeps the verify-email-OTP arguments so the call can be replayed unchanged; cancel does
     * nothing.
     */
    class DeferredRetry(
            private val api: ApiCallManager,
            private val email: String,
            private val otp: String,
            private val type: Int,
            private val listener: OtpListener
    ) : RetryCallback {
        override fun onRetry() {
            api.callVerifyEmailOtp(email, otp, type, listener)
        }

        override fun onFailure() {
        }
    }

    /**
     * Keeps the view-content arguments so callContentViewById can be replayed; cancel does
     * nothing.
     */
    class ViewContentRetry(
            private val api: ApiCallManager,
            private val bean: ContentListBean,
            private val id: String,
            private val position: Int?,
            private val listener: ScreenListener
    ) : RetryCallback {
        override fun onRetry() {
            api.callContentViewById(bean, id, position, listener)
        }

        override fun onFailure() {
        }
    }

    /**
     * Keeps the multipart profile parts so editProfile can be resent with the same parts; cancel
     * does nothing.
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
        override fun onRetry() {
            api.editProfile(part, name, num, id, description, listener)
        }

        override fun onFailure() {
        }
    }

    /**
     * Keeps the email OTP arguments so callEmailOtp can be replayed; cancel does nothing.
     */
    class EmailOtpRetry(
            private val api: ApiCallManager,
            private val email: String,
            private val code: String,
            private val time: Long,
            private val callback: EmailOtpCallback?
    ) : RetryCallback {
        override fun onRetry() {
            api.callEmailOtp(email, code, time, callback)
        }

        override fun onFailure() {
        }
    }

    /**
     * Sends success, a 401 retry, or the server's "msg" text to the callback.
     */
    private fun emailOtpHandler(response: Response<SendOTPResponse?>, email: String, code: String, time: Long, callback: EmailOtpCallback) {

        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            AppLogger.i(tag, "emailOtp: ${response.body()}")
            if (callback != null) {
                callback.onSuccess(response.body() as SendOTPResponse)
            }
        } else if (response.code() == 401) {
            getAuthToken(EmailOtpRetry(this, email, code, time, callback))
        } else {

            // The error body must be a JSON object with a "msg" string, or this throws.
            val jsonObject = JSONObject(response.errorBody()!!.string())
            AppLogger.d(tag, jsonObject.getString("msg"))
            if (context != null) {
                callback.onFailure(jsonObject.getString("msg"))
            }
        }
    }

    /**
     * Sends the profile update result, a 401 retry, or an error message to the listener.
     */
    private fun editProfileHandler(response: Response<EditProfileResponse.DataBean?>, listener: ProfileUpdateListener, part: MultipartBody.Part, name: RequestBody, num: RequestBody, id: RequestBody, description: RequestBody) {
        val stickersListBean = response.body()
        if (response.code() == 200 && response.isSuccessful && stickersListBean != null) {
            AppLogger.i(tag, "callStickersListData: ${response.body()}")
            listener.onSuccessUpdateProfile(stickersListBean)
        } else if (response.code() == 401) {
            getAuthToken(EditProfileRetry(this, part, name, num, id, description, listener))
        } else {
            val jsonObject = JSONObject(response.errorBody()!!.string())
            // Uses the generic error string when "msg" is missing or empty.
            if (jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                AppLogger.d(tag, jsonObject.getString("msg"))
                listener.onFailureUpdateProfile(jsonObject.getString("msg"))
            } else {
                listener.onFailureUpdateProfile(context!!.getString(R.string.some_thing_went_wrong))
            }
        }
    }
}
