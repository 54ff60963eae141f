/*
 * Sends an incoming FCM message to every registered push listener with one main-handler post per
 * listener, so each listener runs on the main thread and a throwing listener doesn't stop the
 * others.
 */
package app.fcm

import com.google.firebase.messaging.RemoteMessage
import listeners.PushMessageListener
import logger.Logger
import push.runtime.ExecutorHolder

fun dispatchRemoteMessage(remoteMessage: RemoteMessage) {
    for (listener in ListenerRegistry.pushListeners) {
        // With an empty registry, nothing is posted.
        ExecutorHolder.mainHandler.post {
            notifyListener(listener, remoteMessage)
        }
    }
}

/**
 * Hands the message to a single listener; a failing listener is only logged.
 */
private fun notifyListener(
    listener: PushMessageListener,
    remoteMessage: RemoteMessage
) {
    try {
        listener.onPushReceived(remoteMessage)
    } catch (e: Exception) {
        Logger.print(1, e) { "FCM_6.5.0_NotifyHelper notifyNonMoEngagePush() : " }
    }
}
