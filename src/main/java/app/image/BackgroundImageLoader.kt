/*
 * Decodes the user's chosen background file at roughly screen size and sets it on an ImageView;
 * the home and call-screen entry points behave identically.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import app.prefs.AppSettings

/** Shows the user's custom call background (customCallBg* prefs) on the dialer and call-screen previews. */
class BackgroundImageLoader {

    fun setHomeScreenBackground(context: Context, imageView: ImageView, prefs: AppSettings) {
        loadCustomBackground(context, imageView, prefs)
    }

    fun setCallScreenBackground(context: Context, imageView: ImageView, prefs: AppSettings) {
        loadCustomBackground(context, imageView, prefs)
    }

    /** With the custom background off or no path stored the view keeps its layout image. */
    private fun loadCustomBackground(context: Context, imageView: ImageView, prefs: AppSettings) {
        val path = prefs.customCallBgPath
        if (!prefs.customCallBgEnabled || path.isNullOrEmpty()) return
        val metrics = context.resources.displayMetrics
        // A file that cannot be decoded gives null, and the view is left unchanged.
        decodeSampled(path, metrics.widthPixels, metrics.heightPixels)?.let { imageView.setImageBitmap(it) }
    }

    private fun decodeSampled(path: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // This bounds-only pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        // Doubles the power-of-two sample size while the result would still cover the screen on
        // both axes: a 4320x7680 image on a 1080x1920 screen gets 4 and decodes to exactly
        // 1080x1920.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }
}
