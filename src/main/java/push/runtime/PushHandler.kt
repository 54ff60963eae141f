/*
 * Routes a push Bundle to its app id's ready callback, stopping if no id is found or that SDK is
 * disabled.
 */
package push.runtime

import android.os.Bundle
import com.moengage.core.MoECoreHelper
import alrivik.isSdkEnabled

fun Bundle.dispatchPush() {
    val appId = MoECoreHelper.getInstanceIdentifierFromBundle(this) ?: return
    appId.dispatchToApp()
}

fun String.dispatchToApp() {
    val appId = this
    if (!isSdkEnabled(appId)) return
    SdkRegistry.getListener(appId)?.onReady()
}
