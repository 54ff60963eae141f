/*
 * Holds process-wide sets of push-message and token listeners, read by dispatchRemoteMessage and
 * processPushToken.
 */
package app.fcm

import callbacks.TokenAvailableListener
import listeners.PushMessageListener

internal object ListenerRegistry {

    val pushListeners: MutableSet<PushMessageListener> = mutableSetOf()

    val tokenListeners: MutableSet<TokenAvailableListener> = mutableSetOf()
}
