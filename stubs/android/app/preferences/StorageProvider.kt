// Stand-in for the push/analytics SDK's preference provider (the SDK is not served by any registry here), written from the app's callers.
package app.preferences

import android.content.Context
import preferences.PreferenceStore

object StorageProvider {
    fun getSharedPreference(context: Context): PreferenceStore =
        PreferenceStore(context.getSharedPreferences("push_sdk_common", Context.MODE_PRIVATE))
}
