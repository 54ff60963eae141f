/*
 * Bundles a push payload with its notification builder, click intent and notification id.
 */
package notification.model

import android.content.Intent
import androidx.core.app.NotificationCompat
import push.payload.Payload

class NotificationData(
    val payload: Payload,
    val notificationBuilder: NotificationCompat.Builder,
    private val clickIntent: Intent,
    val notificationId: Int
)
