// Stand-in for the push SDK's message listener (the SDK is not served by any registry here), written from the app's callers.
package com.moengage.pushbase.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import push.payload.Payload

/** Decides whether a push message shows, builds its notification, and hears of it being shown or cleared. */
open class PushMessageListener {

    open fun isNotificationRequired(context: Context, payload: Bundle): Boolean =
        payload.containsKey(push.payload.PushMessageKeys.TITLE)

    open fun onCreateNotification(context: Context, payload: Payload): NotificationCompat.Builder {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(payload.title)
            .setContentText(payload.message)
            .setAutoCancel(true)
    }

    open fun onNotificationReceived(context: Context, payload: Bundle) {}

    open fun onNotificationCleared(context: Context, payload: Bundle) {}

    companion object {
        const val CHANNEL_ID = "push_default"
    }
}
