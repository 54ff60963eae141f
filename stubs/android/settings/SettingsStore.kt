// Stand-in for the push/analytics SDK's runtime settings (the SDK is not served by any registry here), written from the app's callers.
package settings

/** The SDK's process-wide settings. */
class SettingsStore {
    companion object {
        fun defaultSettings(): SettingsStore = SettingsStore()
    }
}
