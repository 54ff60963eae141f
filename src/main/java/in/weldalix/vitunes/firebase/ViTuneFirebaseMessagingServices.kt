/*
 * Handles Firebase Cloud Messaging callbacks for the app. Each incoming message is first tested by
 * PushHelper; payloads it accepts are handled there, and any it then reports as not handled are
 * passed on to the MoEngage helper. Other data messages are read as story notifications, which
 * enqueue a story download and then announce it by local broadcast. A refreshed token starts token
 * registration through ApiCallManager, but only when the settings report the login-screen flag.
 * The remaining callbacks only log or call the superclass.
 */
package `in`.weldalix.vitunes.firebase

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ApiCallManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseHelper
import `in`.weldalix.vitunes.model.NotificationModel
import `in`.weldalix.vitunes.util.AppUtils
import app.common.AppLogger
import app.prefs.AppSettings
import push.PushHelper

class ViTuneFirebaseMessagingServices : FirebaseMessagingService() {
    private val tag = ViTuneFirebaseMessagingServices::class.java.name

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        AppLogger.debug(tag, "onDeletedMessages")
    }

    override fun onMessageReceived(remoteMessagedata: RemoteMessage) {

        AppLogger.debug(tag, "onMessageReceived ${remoteMessagedata.data}")
        if (PushHelper.getInstance().isPushPayload(remoteMessagedata.data)) {
            PushHelper.getInstance().handlePayload(applicationContext, remoteMessagedata.data)
            // handlePayload runs before isHandled is checked, so MoEngage receives only payloads
            // that PushHelper processed without marking them handled.
            if (!PushHelper.getInstance().isHandled(remoteMessagedata.data)) {
                MoEFireBaseHelper.getInstance().passPushPayload(applicationContext, remoteMessagedata.data)
            }
        } else {
            try {
                // An empty data map skips parsing and is only logged.
                if (!remoteMessagedata.data.isEmpty()) {
                    val data = remoteMessagedata.data
                    AppLogger.debug(tag, "onMessageReceived remoteMessageData: $data")
                    // A key missing from the map becomes null in the model.
                    val notificationModel = NotificationModel(
                        data["notificationType"], data["storyUserCode"], data["storyURL"]
                    )
                    // A notificationType other than "storyShared" or "storyExpired" starts no
                    // download and sends no broadcast.
                    if (notificationModel.notificationType.equals("storyShared")) {
                        AppUtils.enqueueUserStoryDownload(
                            this@ViTuneFirebaseMessagingServices,
                            notificationModel.storyUserCode
                        )
                        // Both story cases send the same "storyUploaded" action, so receivers tell
                        // them apart only by the "storyType" extra.
                        val intent = Intent("storyUploaded")
                        intent.action = "storyUploaded"
                        intent.putExtra("storyType", "storyShared")
                        LocalBroadcastManager.getInstance(this@ViTuneFirebaseMessagingServices)
                            .sendBroadcast(intent)
                    } else if (notificationModel.notificationType.equals("storyExpired")) {
                        // Unlike the shared case, an expired story also passes its URL to the
                        // download.
                        AppUtils.enqueueStoryDownload(
                            this@ViTuneFirebaseMessagingServices,
                            notificationModel.storyUserCode,
                            notificationModel.storyURL
                        )
                        val intent = Intent("storyUploaded")
                        intent.action = "storyUploaded"
                        intent.putExtra("storyType", "storyExpired")
                        LocalBroadcastManager.getInstance(this@ViTuneFirebaseMessagingServices)
                            .sendBroadcast(intent)
                    }
                } else {
                    AppLogger.debug(tag, "onMessageReceived remoteMessage data is null")
                }
            } catch (any: Exception) {
                AppLogger.error(tag, any)
            }
        }
    }

    override fun onMessageSent(s: String) {
        super.onMessageSent(s)
        AppLogger.debug(tag, "onMessageSent: $s")
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        AppLogger.info(tag, "Refreshed token")

        var prefs: AppSettings = AppSettings(this)
        if (prefs.isLoginScreen()) {

            // The !! throws a NullPointerException if getInstance returns null.
            val apiCallManager: ApiCallManager = ApiCallManager.getInstance(this)!!
            apiCallManager.registerFirebaseTokenWork()

        }


    }

    override fun onSendError(s: String, e: Exception) {
        super.onSendError(s, e)
        AppLogger.debug(tag, "onSendError")
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)

    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

    }
}
