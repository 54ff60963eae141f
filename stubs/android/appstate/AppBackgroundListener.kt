// Stand-in for the push/analytics SDK's app-state callback (the SDK is not served by any registry here), written from the app's callers.
package appstate

import android.content.Context

interface AppBackgroundListener {
    fun onAppBackground(context: Context)
}
