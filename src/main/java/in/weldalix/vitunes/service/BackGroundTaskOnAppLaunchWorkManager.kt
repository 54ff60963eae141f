/*
 * Runs launch-time background work chosen by the "action" input. For the launch action it loads
 * the app config and, depending on its update flags, asks Play Core whether an update exists,
 * keeping the answer in prefs.isUpdateDialog. If no UTM source is stored, it reads the Play
 * install referrer and then Facebook's deferred app link. It also passes the Firebase token to
 * MoEngage and makes sure the demo video URL is known. Most of these steps finish in asynchronous
 * callbacks after doWork has returned success, and every run ends by enqueuing a local contact
 * sync.
 */
package `in`.weldalix.vitunes.service

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiCallManager
import app.callback.AppConfigListener
import app.callback.PaymentListener
import app.common.AppLogger
import app.common.CallLogConstants
import app.common.FileDownloader
import app.prefs.AppSettings
import app.referrer.ReferrerParser
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.applinks.AppLinkData
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.firebase.MoEFireBaseHelper
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.AppConfigResponse
import `in`.weldalix.vitunes.util.AppUtils

class BackGroundTaskOnAppLaunchWorkManager(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * Shared store that the callbacks write into (isUpdateDialog, downloadVideoUrl) and that
     * doWork reads utmSource from.
     */
    private val prefs: AppSettings = AppSettings(context)
    private var installReferrerClient: InstallReferrerClient? = null
    /**
     * Sets prefs.isUpdateDialog to true only when Play Core reports UPDATE_AVAILABLE, and to false
     * for any other state or any exception. A null info or a failed task leaves the flag
     * unchanged, because only a success listener is attached.
     */
    private fun checkAppUpdate() {
        try {
            // Creates instance of the manager.
            val appUpdateManager = AppUpdateManagerFactory.create(context)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
                override fun onSuccess(appUpdateInfo: AppUpdateInfo?) {
                    appUpdateInfo?.let {
                        try {
                            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                                AppLogger.info(
                                    "BackGroundTaskOnAppLaunchWorkManager",
                                    "AppUpdateInfo  InstallStatus.UPDATE_AVAILABLE "
                                )
                                prefs.isUpdateDialog = true
                            } else {
                                AppLogger.info(
                                    "BackGroundTaskOnAppLaunchWorkManager",
                                    "AppUpdateInfo  InstallStatus.UPDATE_NOT_AVAILABLE "
                                )
                                prefs.isUpdateDialog = false
                            }
                        } catch (e: Exception) {
                            AppLogger.error(
                                "BackGroundTaskOnAppLaunchWorkManager",
                                e
                            )
                            prefs.isUpdateDialog = false
                        }
                    }
                }
            })
        } catch (ex: Exception) {
            prefs.isUpdateDialog = false
        }
    }

    /**
     * Fetches Facebook's deferred app link asynchronously. If the link carries a non-empty
     * target_url, the URL goes to ReferrerParser and is broadcast in-process under the action
     * reffererReceiver, with isFBReferralLink set to true and the URL in shareLink. Errors inside
     * the callback are logged, while errors raised while starting the fetch are swallowed.
     */
    private fun checkFacebookReferral(context: Context) {
        try {
            val prefs = AppSettings(context)
            AppLinkData.fetchDeferredAppLinkData(context) { appLinkData ->
                AppLogger.info(
                    "BackGroundTaskOnAppLaunchWorkManager",
                    "Facebook new install " + appLinkData
                )
                try {
                    if (appLinkData != null) {
                        AppLogger.info(
                            "BackGroundTaskOnAppLaunchWorkManager",
                            "FACEBOOK :" + appLinkData.targetUri
                        )
                        AppLogger.info(
                            "BackGroundTaskOnAppLaunchWorkManager",
                            "FACEBOOK :" + appLinkData.ref
                        )
                        AppLogger.info(
                            "BackGroundTaskOnAppLaunchWorkManager",
                            "FACEBOOK :" + appLinkData.argumentBundle!!.get("target_url")
                        )
                        // The !! throws when argumentBundle is null. The catch below logs it as an
                        // install error.
                        val targeturl = appLinkData.argumentBundle!!["target_url"].toString()
                        AppLogger.info(
                            "BackGroundTaskOnAppLaunchWorkManager",
                            "FACEBOOK :" + appLinkData.promotionCode
                        )
                        AppLogger.info("BackGroundTaskOnAppLaunchWorkManager", "targeturl: $targeturl")
                        if (!TextUtils.isEmpty(targeturl)) {
                            ReferrerParser.handleFacebookReferrer(context, targeturl)
                            val intent = Intent("reffererReceiver")
                            intent.action = "reffererReceiver"
                            intent.putExtra("isFBReferralLink", true)
                            intent.putExtra("shareLink", targeturl)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            AppLogger.info(
                                "BackGroundTaskOnAppLaunchWorkManager",
                                "FACEBOOK :" + appLinkData.promotionCode
                            )
                        } else {
                            AppLogger.info("BackGroundTaskOnAppLaunchWorkManager", "TARGET URL is Null or Not contains '&' ")
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.info(
                        "BackGroundTaskOnAppLaunchWorkManager",
                        "Facebook new install error $e"
                    )
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * A null or unknown action matches neither branch, because Kotlin's equals on a null String?
     * returns false here, so such a run only enqueues the contact sync.
     */
    override fun doWork(): Result {
        val action = inputData.getString("action")
        if (action.equals(
                "background_task_on_app_launch",
                ignoreCase = true
            )
        ) {
            // The config comes back through AppConfigListener and is passed to checkForceUpdate,
            // so the update flag can change only after this call answers.
            val apiCall = ApiCallManager.getInstance(ViTunesApplication.getInstance())!!
            apiCall.callAppConfig(object : AppConfigListener {
                override fun onAppConfigLoaded(response: AppConfigResponse?) {
                    checkForceUpdate(response)
                }
            })
            AppLogger.info(
                "BackGroundTaskOnAppLaunchWorkManager",
                "doWork " + prefs.utmSource
            )
            // The referrer lookups run only while prefs holds no UTM source, and this covers
            // Facebook as well, since checkFacebookReferral is reached only from the Google
            // referrer callback.
            if (TextUtils.isEmpty(prefs.utmSource)) {
                fetchInstallReferrer()
            }
            // Send Push Token Id to Moengage
            try {
                // MoEngage receives the token only when the Firebase task succeeds, and a failed
                // task is dropped without logging.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result
                        MoEFireBaseHelper.getInstance().passPushToken(context, token)
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(
                    "BackGroundTaskOnAppLaunchWorkManager",
                    e
                )
            }
            // The same demo video step also runs by itself for the demo_video_download action
            // below.
            prepareDemoVideo()
        }
        else if (action.equals(
                "demo_video_download",
                ignoreCase = true
            )
        ) {
            prepareDemoVideo()
        }
        AppUtils.enqueueLocalContactSync(applicationContext)

        // Success is returned at once, so WorkManager neither waits for nor retries any of the
        // callbacks started above.
        return Result.success()
    }

    /**
     * A null response does nothing. Any exception thrown while reading the update fields is logged
     * and leaves isUpdateDialog as it was.
     */
    private fun checkForceUpdate(response: AppConfigResponse?) {
        response?.let {
            try {
                // For example, forceUpdate "0" with optionalUpdate "1.0" starts the Play update
                // check, while "0" and "0" set isUpdateDialog to false directly.
                if (it.updateDetails.forceUpdate.equals("1") || it.updateDetails.optionalUpdate.equals(
                        "1"
                    ) || it.updateDetails.optionalUpdate.equals(
                        "1.0"
                    ) || it.updateDetails.optionalUpdate.equals("1.0")
                ) {
                    checkAppUpdate()
                } else {
                    prefs.isUpdateDialog = false
                }
            } catch (e: Exception) {
                try {
                    AppLogger.errorWithMessage(
                        "BackGroundTaskOnAppLaunchWorkManager",
                        "onResponse: ",
                        e
                    )
                } catch (exc: Exception) {
                    AppLogger.error(
                        "BackGroundTaskOnAppLaunchWorkManager",
                        exc
                    )
                }
            }
        }
    }

    /**
     * Downloads the demo video only while prefs.downloadVideoUrl is empty. The url passed to
     * onPaymentFailed is saved both in prefs and in CallLogConstants, so later runs take the else
     * branch and only copy the saved value into CallLogConstants.
     */
    private fun prepareDemoVideo() {
        try {
            if (prefs.downloadVideoUrl.isEmpty()) {
                val demoVideoUrl = "https://media.example/prod/demovideo_new.mp4"
                FileDownloader.downloadFile(demoVideoUrl, context, object : PaymentListener {
                    override fun onPaymentAmount(url: String, d: Double) {

                    }

                    override fun onPaymentFailed(url: String) {
                        AppLogger.info("MainDialerActivity", "demo video url: " + url)
                        prefs.downloadVideoUrl = url
                        CallLogConstants.downloadVideoUrl = url
                    }
                })
            } else {
                CallLogConstants.downloadVideoUrl = prefs.downloadVideoUrl
            }
        } catch (ex: Exception) {
            AppLogger.error(
                "BackGroundTaskOnAppLaunchWorkManager",
                ex
            )
        }
    }

    /**
     * Opens a connection to the Play install referrer service. The result arrives in
     * InstallReferrerListener, which is given the same client so it can read the referrer and then
     * end the connection.
     */
    private fun fetchInstallReferrer() {
        AppLogger.info("BackGroundTaskOnAppLaunchWorkManager", "getInstallReferrer")
        installReferrerClient = InstallReferrerClient.newBuilder(context).build()
        installReferrerClient?.startConnection(InstallReferrerListener(installReferrerClient!!, this))
    }

    /**
     * Keeps a reference to the worker so the referrer callback can reach its context and
     * checkFacebookReferral.
     */
    private class InstallReferrerListener(
        private val client: InstallReferrerClient,
        private val manager: BackGroundTaskOnAppLaunchWorkManager
    ) : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            AppLogger.info(
                "BackGroundTaskOnAppLaunchWorkManager",
                "getInstallReferrer onInstallReferrerSetupFinished"
            )
            // Only code 0, InstallReferrerResponse.OK, is handled. For any other code nothing is
            // read and Facebook is not checked.
            when (responseCode) {
                0 -> {
                    try {
                        // Connection established. Get referrer info.
                        val response = client.installReferrer
                        val referrerUrl = response.installReferrer
                        AppLogger.info(
                            "BackGroundTaskOnAppLaunchWorkManager",
                            "InstallReferrerStateListener referrerUrl $referrerUrl"
                        )

                        // Store the referrer information
                        ReferrerParser.handleGoogleReferrer(manager.context, referrerUrl)
                        // This line runs only if reading and parsing the Google referrer threw
                        // nothing, because an exception above jumps straight to the catch.
                        manager.checkFacebookReferral(manager.context)

                        // End connection
                        client.endConnection()
                    } catch (e: Exception) {
                        AppLogger.error(
                            "BackGroundTaskOnAppLaunchWorkManager",
                            e
                        )
                    }
                }
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
        }
    }

    companion object
}
