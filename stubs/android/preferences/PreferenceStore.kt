// Stand-in for the push/analytics SDK's shared-preference store (the SDK is not served by any registry here), written from the app's callers.
package preferences

import android.content.SharedPreferences

/** The SDK's preferences file. */
class PreferenceStore(private val preferences: SharedPreferences) {

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
}
