// Stand-in for the push/analytics SDK's launch tracking (the SDK is not served by any registry here), written from the app's callers.
package launch

import android.content.Context
import android.content.Intent

/** Keeps the traffic source of the app's last launch: the utm_ parameters of the launch link. */
class AppLaunchHandler private constructor() {

    @Volatile
    var lastSource: Map<String, String> = emptyMap()
        private set

    fun handleLaunchIntent(context: Context, intent: Intent?) {
        val uri = intent?.data ?: return
        if (!uri.isHierarchical) return
        lastSource = uri.queryParameterNames.filter { it.startsWith("utm_") }
            .associateWith { uri.getQueryParameter(it) ?: "" }
    }

    companion object {
        private val instance = AppLaunchHandler()

        @JvmStatic
        fun getInstance(): AppLaunchHandler = instance
    }
}
