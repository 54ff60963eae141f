/*
 * Reads the system-wide display metrics rather than any window's, and truncates each dp size
 * toward zero through toInt.
 */
package `in`.weldalix.vitunes.util

import android.content.res.Resources
import android.graphics.Rect

/**
 * The whole display as a rectangle in dp (pixels divided by the density), e.g. 360 x 800 on a
 * 1080 x 2400 screen at density 3.
 */
fun getScreenRectDp(): Rect {
    val metrics = Resources.getSystem().displayMetrics
    return Rect(
        0, 0,
        (metrics.widthPixels / metrics.density).toInt(),
        (metrics.heightPixels / metrics.density).toInt()
    )
}
