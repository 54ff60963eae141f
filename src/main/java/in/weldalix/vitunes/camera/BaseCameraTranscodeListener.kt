/*
 * Handles the outcome of one transcoding job for a clip recorded at a given speed, acting on
 * BaseCameraActivity through its static helpers. Cancel and failure log and hide the overlay, and
 * progress only logs. On completion in a resumed activity, the clip is named, stored under its
 * speed, the pending transcode future is cancelled, and chunk processing is started again 100 ms
 * later.
 */
package `in`.weldalix.vitunes.camera

import android.os.Handler
import android.view.View
import app.common.AppLogger
import com.otaliastudios.transcoder.TranscoderListener

class BaseCameraTranscodeListener(
    private val speed: Int,
    private val activity: BaseCameraActivity,
    private val clip: MediaClipInfo,
    private val name: String
) : TranscoderListener {

    override fun onTranscodeCanceled() {
        AppLogger.log("BaseCameraActivity", "onTranscodeCanceled with speed $speed")
        BaseCameraActivity.applyOverlayVisibility(activity, View.GONE)
    }

    override fun onTranscodeFailed(exception: Throwable) {
        AppLogger.log("BaseCameraActivity", "onTranscodeFailed with speed $speed")
        BaseCameraActivity.applyOverlayVisibility(activity, View.GONE)
    }

    override fun onTranscodeProgress(progress: Double) {
        AppLogger.log("BaseCameraActivity", "onTranscodeProgress with speed $speed")
        // progress is multiplied by 100 for the log, so 0.42 is logged as 42.0.
        AppLogger.log("BaseCameraActivity", "onTranscodeProgress ${progress * 100}")
    }

    override fun onTranscodeCompleted(successCode: Int) {
        // When the activity is not resumed, the result is dropped: the clip is neither named nor
        // stored, and no further processing is started.
        if (BaseCameraActivity.isResumed(activity)) {
            AppLogger.log("BaseCameraActivity", "onTranscodeCompleted with speed $speed")
            clip.name = name
            // put replaces any clip already stored for this speed, so each speed keeps only its
            // latest clip.
            BaseCameraActivity.getSegmentMap(activity)!!.put(speed, clip)
            try {
                BaseCameraActivity.getTranscodeFuture(activity)!!.cancel(true)
            } catch (e: Exception) {
                AppLogger.log("BaseCameraActivity", "Data Sink Release Error$e")
            }
            val handler = Handler()
            handler.postDelayed(
                    Runnable {
                        restartCapture(activity)
                    }, 100
            )
        }
    }

    private fun restartCapture(activity: BaseCameraActivity) {
        BaseCameraActivity.triggerChunkProcessing(activity)
    }
}
