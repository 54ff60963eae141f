/*
 * Wraps the base push listener: it drops notifications the user has switched off, and otherwise
 * logs each callback and defers to the base behaviour.
 */
package push.custom

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.common.AppLogger
import com.moengage.pushbase.push.PushMessageListener
import push.payload.Payload

class CustomPushListener : PushMessageListener() {

    override fun isNotificationRequired(context: Context, payload: Bundle): Boolean {

        AppLogger.log("CustomPushMessageListener", "isNotificationRequired")

        // The base decision is checked first, so a payload the base listener rejects is dropped
        // whatever the stored preference says.
        val defaultDecision = super.isNotificationRequired(context, payload)

        if (!defaultDecision) return false

        val prefs = context.getSharedPreferences("vi-tune", Context.MODE_PRIVATE)

        // A missing key counts as allowed, so users who never set "notification_preference" in
        // "vi-tune" still get notifications.
        val notificationAllowed = prefs.getBoolean("notification_preference", true)

        return notificationAllowed
    }


    override fun onCreateNotification(
        context: Context,
        payload: Payload
    ): NotificationCompat.Builder {

        AppLogger.log("CustomPushMessageListener", "onCreateNotification")

        // The base builder is returned unchanged, so rendering matches the default.
        val builder = super.onCreateNotification(context, payload)

        return builder
    }


    override fun onNotificationCleared(context: Context, payload: Bundle) {
        // In both the cleared and received callbacks, the base handling runs before logging.
        super.onNotificationCleared(context, payload)

        AppLogger.log("CustomPushMessageListener", "onNotificationCleared")
    }


    override fun onNotificationReceived(context: Context, payload: Bundle) {
        super.onNotificationReceived(context, payload)

        AppLogger.log("CustomPushMessageListener", "onNotificationReceived")

    }

    companion object
}
