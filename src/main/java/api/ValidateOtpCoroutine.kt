/*
 * Reads the response of an OTP validation and runs the login side effects. A 200 with a body fills
 * prefs, registers the Firebase token work, copies the default ringtone and queues a contact fetch
 * before it notifies the listener. A 404 parses the error body into the same model, and a 401
 * refreshes the token and retries. Other codes report the server's msg or error text, or a generic
 * message.
 */
package api

import analytics.moengage.MoEAnalyticsHelper
import api.ApiCallManager.Companion.context
import api.ApiCallManager.Companion.prefs
import app.callback.OtpResultListener
import app.common.AppLogger
import app.config.DBManager
import com.google.gson.Gson
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.ValidateOTPResponse
import `in`.weldalix.vitunes.util.AppUtils
import org.json.JSONObject
import retrofit2.Response

internal suspend fun ApiCallManager.validateOtpCoroutine(
    apiResponse: Response<ValidateOTPResponse>,
    apiCallManager: ApiCallManager,
    mobile: String,
    listener: OtpResultListener,
    otp: String,
    flag: Boolean
) {
    when {
        // All three checks must pass; a 200 without a body falls to the else branch, where
        // Retrofit gives no error body, so the listener gets no callback.
        apiResponse.code() == 200 && apiResponse.isSuccessful && apiResponse.body() != null -> {
            val model = apiResponse.body() as ValidateOTPResponse
            AppLogger.debug(TAG, "callValidate: ${apiResponse.body().toString()}")
            prefs!!.encryptedLt = "Mobile"
            prefs!!.encryptedCpsFlag = model.isChannelPermissionEnable == 1
            prefs!!.userCode = model.userCode
            prefs!!.isLoginScreen = true

            context?.let{ context ->
                AppUtils.showToast(context, context.getString(R.string.validation_successful))
            }

            prefs?.videoIdleTime = model.token
            apiCallManager.registerFirebaseTokenWork()

            // When getDefaultRingtone returns a row, its name, path and id are inserted again for
            // the mobile number, then the stored mobile and saved tune data are updated; database
            // errors are swallowed so login continues.
            try {
                val dataSet = DBManager.getInstance(context).getDefaultRingtone("")
                if (dataSet != null) {
                    DBManager.getInstance(context).insertDefaultRingtone(
                        mobile, dataSet.defaultRingtoneName,
                        dataSet.defaultRingtonePath, dataSet.defaultRingtoneId
                    )
                    DBManager.getInstance(context)
                        .updateUserMobile("", mobile)
                    DBManager.getInstance(context).myTuneClearSavedData("")
                }
            } catch (_: Exception) {
            }
            AppUtils.enqueueContactFetch(context, true)
            listener.onValidateOtpResponse(model, apiResponse.code())
            // By this point the listener already has its result, and a null context throws here
            // without being caught.
            MoEAnalyticsHelper.setMobile(context!!, mobile)
        }

        // A 404 (account on hold) carries its response in the error body.
        apiResponse.code() == 404 && apiResponse.errorBody() != null -> {
            val model = Gson().fromJson(apiResponse.errorBody()!!.charStream(), ValidateOTPResponse::class.java)
            AppLogger.debug(TAG, "callValidate: $model")
            // Only the login type is stored on this path; user code, token and the other prefs
            // stay unchanged.
            prefs!!.encryptedLt = "Mobile"
            listener.onValidateOtpResponse(model, apiResponse.code())
            MoEAnalyticsHelper.setMobile(context!!, mobile)
        }

        apiResponse.code() == 401 -> {
            // Refresh the auth token, then retry the validation
            apiCallManager.getAuthToken(
                RetryValidateCallback(
                    apiCallManager,
                    mobile,
                    otp,
                    flag,
                    listener
                )
            )

        }

        else -> {
            if (apiResponse.errorBody() != null) {
                // string() consumes the error body, and JSONObject throws on non-JSON text; this
                // branch has no try, so that exception reaches the caller.
                val jsonObject = JSONObject(apiResponse.errorBody()!!.string())
                // msg wins over error when both are present, and only msg is also logged.
                if (jsonObject.has("msg")) {
                    AppLogger.error(TAG, jsonObject.getString("msg"))
                    listener.onOtpFailure(jsonObject.getString("msg"))
                } else if (jsonObject.has("error")) {
                    listener.onOtpFailure(jsonObject.getString("error"))
                } else {
                    listener.onOtpFailure(context!!.getString(R.string.some_thing_went_wrong))
                }
            }

        }
    }
}
