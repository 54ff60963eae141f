/*
 * A single callback that receives the Firebase RemoteMessage object.
 */
package listeners

import com.google.firebase.messaging.RemoteMessage

/**
 * Receives each push message delivered by FCM.
 */
interface PushMessageListener {
    fun onPushReceived(remoteMessage: RemoteMessage)
}
