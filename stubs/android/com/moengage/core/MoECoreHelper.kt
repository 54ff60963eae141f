// Stand-in for the push/analytics SDK's core helper (the SDK is not served by any registry here), written from the app's callers.
package com.moengage.core

import android.os.Bundle
import evaluator.SdkRegistry
import push.payload.PushMessageKeys

object MoECoreHelper {

    /** The app id a push bundle belongs to: the default instance's, for a message sent through the SDK; else null. */
    @JvmStatic
    fun getInstanceIdentifierFromBundle(bundle: Bundle): String? {
        if (bundle.getString(PushMessageKeys.SOURCE) != PushMessageKeys.SOURCE_VALUE) return null
        return SdkRegistry.defaultInstance()?.instanceMeta?.instanceId
    }
}
