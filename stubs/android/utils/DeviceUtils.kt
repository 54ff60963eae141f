// Stand-in for the push/analytics SDK's device helpers (the SDK is not served by any registry here), written from the app's callers.
package utils

import android.os.Build

object DeviceUtils {
    fun getManufacturer(): String = Build.MANUFACTURER
}
