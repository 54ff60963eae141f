// Stand-in for the push SDK's Firebase bridge (the SDK is not served by any registry here), written from the app's callers.
package com.moengage.firebase

import android.content.Context
import push.PushHelper

/** Hands FCM messages and tokens to the push SDK. */
class MoEFireBaseHelper private constructor() {

    /** The last FCM token the app passed on; null until one is. */
    @Volatile
    var pushToken: String? = null
        private set

    fun passPushPayload(context: Context, payload: Map<String, String>) =
        PushHelper.getInstance().handlePayload(context, payload)

    /**
     * Only stores the token in this stub; the SDK's method also registers it for push.
     */
    fun passPushToken(context: Context, token: String) {
        pushToken = token
    }

    companion object {
        private val instance = MoEFireBaseHelper()

        @JvmStatic
        fun getInstance(): MoEFireBaseHelper = instance
    }
}
