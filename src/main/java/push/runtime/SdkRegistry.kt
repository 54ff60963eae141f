/*
 * Process-wide registry of default settings, the current app id, a cached VersionInfo and one
 * ready and one status callback per app id; push dispatch looks callbacks up here.
 */
package push.runtime

import android.content.Context
import app.options.VersionInfo
import build.BuildInfo
import callbacks.ReadyCallback
import callbacks.StatusCallback
import settings.SettingsStore

object SdkRegistry {
    val settings: SettingsStore = SettingsStore.defaultSettings()

    var currentAppId: String? = null

    private var sdkInstance: VersionInfo? = null

    private val listeners = LinkedHashMap<String, ReadyCallback>()
    private val templateListeners = LinkedHashMap<String, StatusCallback>()

    fun getInstance(context: Context): VersionInfo {
        // Once a VersionInfo is cached, calls return it without locking; until then it is built
        // under a class-level lock and stored.
        return sdkInstance ?: synchronized(SdkRegistry::class.java) {
            BuildInfo.getVersionInfo(context).also {
                sdkInstance = it
            }
        }
    }

    fun getListener(appId: String): ReadyCallback? = listeners[appId]
    fun getTemplateListener(appId: String): StatusCallback? = templateListeners[appId]

    /**
     * Removal is by app id only; the listener argument is ignored, so whatever callback that id
     * has is removed.
     */
    fun removeListener(appId: String, @Suppress("UNUSED_PARAMETER") listener: ReadyCallback) {
        listeners.remove(appId)
    }

    fun removeTemplateListener(appId: String, @Suppress("UNUSED_PARAMETER") listener: StatusCallback) {
        templateListeners.remove(appId)
    }

    /**
     * Adding for an id that already has a listener replaces it, keeping one callback per id.
     */
    fun addListener(appId: String, listener: ReadyCallback) {
        listeners[appId] = listener
    }

    fun addTemplateListener(appId: String, listener: StatusCallback) {
        templateListeners[appId] = listener
    }
}
