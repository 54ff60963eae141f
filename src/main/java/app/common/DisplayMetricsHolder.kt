/*
 * Gives static access to the system display metrics, which are fetched once on first use and then
 * reused.
 */
package app.common

import android.content.res.Resources
import android.util.DisplayMetrics

class DisplayMetricsHolder {
    companion object {
        private val displayMetricsLazy: Lazy<DisplayMetrics> = lazy { Resources.getSystem().displayMetrics }

        @JvmStatic
        val displayMetrics: DisplayMetrics
            get() = displayMetricsLazy.value
    }
}
