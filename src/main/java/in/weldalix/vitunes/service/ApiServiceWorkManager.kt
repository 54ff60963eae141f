/*
 * Worker that handles the registerFirebaseToken action by fetching the Firebase messaging token.
 * When the network is up, it saves the token in AppSettings and sends it with the device id and
 * platform to the backend through ApiCallManager. The token arrives in a callback after doWork has
 * already returned success, so WorkManager never sees whether the registration worked.
 */
package `in`.weldalix.vitunes.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiCallManager
import app.common.AppLogger
import app.common.CallLogConstants
import app.prefs.AppSettings
import com.google.firebase.messaging.FirebaseMessaging
import `in`.weldalix.vitunes.model.apimodel.request.RegisterFirebaseTokenRequest
import `in`.weldalix.vitunes.util.AppUtils

class ApiServiceWorkManager(private val mContext: Context, workerParams: WorkerParameters) :
    Worker(mContext, workerParams) {
    private val apiHelper: AppSettings = AppSettings(mContext)
    override fun doWork(): Result {
        try {
            if (inputData.getString("action").equals(
                    CallLogConstants.registerFirebaseToken,
                    ignoreCase = true
                )
            ) {
                try {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener {
                        try {
                            // Connectivity is checked when the token arrives, not when the work
                            // starts. If the device is offline then, the token is neither saved
                            // nor sent.
                            if (AppUtils.isNetworkConnected(mContext)) {
                                // Reading it.result throws when the token task failed, and the
                                // catch below then logs the error without saving or sending
                                // anything.
                                apiHelper.encryptedCounter = it.result
                                AppLogger.info("ApiServiceWorkManager", "Firebase Token received")
                                val request = RegisterFirebaseTokenRequest(
                                    firebaseToken = it.result,
                                    deviceId = AppUtils.getDeviceUniqueId(mContext),
                                    platform = "android"
                                )
                                val apiCall = ApiCallManager.getInstance(mContext)!!
                                apiCall.registerFirebaseToken(request)
                            }
                        } catch (e: Exception) {
                            AppLogger.error("ApiServiceWorkManager", e)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.error("ApiServiceWorkManager", e)
                }
            }
        } catch (e: Exception) {
            AppLogger.error("ApiServiceWorkManager", e)
        }
        return Result.success()
    }

    companion object
}
