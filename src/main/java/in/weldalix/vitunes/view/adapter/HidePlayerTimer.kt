/*
 * Runs a five-second countdown, ticking each second, that hides the player's top controls when it
 * runs out. If the holder's player is playing and the overlay is gone when the timer finishes, it
 * asks the adapter to hide playerTopLayout and cancel the timer. If nothing is playing, it has the
 * adapter cancel and start a fresh countdown, so the check repeats until playback resumes.
 */
package `in`.weldalix.vitunes.view.adapter

import android.os.CountDownTimer
import android.view.View
import app.common.AppLogger

internal class HidePlayerTimer(private val holder: TrendingPlayerAdapter.PlayerViewHolder, private val adapter: TrendingPlayerAdapter) : CountDownTimer(5000, 1000) {
    override fun onFinish() {
        try {
            if (holder.simpleExoPlayer != null && holder.simpleExoPlayer!!.isPlaying) {
                if (holder.mBinding.overlayView.visibility == View.GONE) {

                    adapter.hideShowPlayerView(View.GONE, holder.mBinding.playerTopLayout, holder)
                    adapter.cancelTimerToHidePlayerComponent(holder)
                }
            } else {
                adapter.cancelTimerToHidePlayerComponent(holder)
                adapter.startTimerToHidePlayerComponent(holder)
            }

        } catch (ex: java.lang.Exception) {
            AppLogger.logError(adapter.TAG, "" + ex.message)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        try {
            if (holder.simpleExoPlayer != null) {
                holder.simpleExoPlayer!!.isPlaying
            }
        } catch (ex: java.lang.Exception) {
            AppLogger.logError(adapter.TAG, "" + ex.message)
        }
    }
}
