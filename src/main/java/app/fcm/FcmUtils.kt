/*
 * Fetches the current FCM token for a caller-supplied listener. fetchPushToken starts the Firebase
 * request, and deliverTokenResult turns the completed task into a TokenResult with the prefix
 * stripped. deliverResult then calls the listener on the main handler and logs anything it throws.
 */
package app.fcm

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import listeners.TokenFetchListener
import logger.Logger
import push.runtime.ExecutorHolder
import token.TokenResult

private const val TAG = "FcmUtils"

/**
 * Returns at once; the listener is called later, and never if starting the request throws.
 */
fun fetchPushToken(listener: TokenFetchListener) {
    try {
        Logger.print { "$TAG fetchPushToken() : Will try to fetch push token." }

        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener { task ->
                deliverTokenResult(listener, task)
            }
    } catch (e: Throwable) {
        Logger.print(1, e) { "$TAG fetchPushToken() : " }
    }
}

private fun deliverTokenResult(
    listener: TokenFetchListener,
    task: Task<String>
) {
    val result = if (task.isSuccessful) {
        stripIdPrefix(task.result).let {
            TokenResult(true, it)
        }
    } else {
        // A failed task gives success false and a null token.
        TokenResult(false, null)
    }

    ExecutorHolder.mainHandler.post {
        deliverResult(listener, result)
    }
}

private fun deliverResult(
    listener: TokenFetchListener,
    result: TokenResult
) {
    try {
        listener.onTokenFetched(result)
    } catch (e: Throwable) {
        Logger.print(1, e) { "$TAG fetchPushToken() : " }
    }
}

/**
 * When the token begins with the marker, its first seven characters are dropped; any other token,
 * blank ones included, is returned unchanged. processPushToken uses this too.
 */
fun stripIdPrefix(token: String): String {
    var result: String = token
    if (token.isNotBlank() && token.startsWith("|ID|")) {
        result = token.substring(7)
    }
    return result
}
