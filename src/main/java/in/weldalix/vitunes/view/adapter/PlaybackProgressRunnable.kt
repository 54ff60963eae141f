/*
 * Polls the holder's player to fire view tracking. Each run reads duration and position in
 * milliseconds. Past 4.5 seconds it calls the content-view API, and past half the duration it
 * sends the 50% viewed event, with the holder's flags keeping each to one firing. It then reposts
 * itself after 500 ms while progressHandler is set. Nothing is posted when the player view has no
 * player, which ends the loop.
 */
package `in`.weldalix.vitunes.view.adapter

import analytics2.VideoEvents
import api.ApiCallManager

internal class PlaybackProgressRunnable(private val holder: TrendingPlayerAdapter.PlayerViewHolder, private val adapter: TrendingPlayerAdapter) : Runnable {
    override fun run() {
        val exoPlayerView = holder.mBinding.playerView
        val player = exoPlayerView?.player
        if (player != null) {
            val total = player.duration.toInt()
            val current = player.currentPosition.toInt()
            // Positions are milliseconds, so the view is reported once, at the first poll past
            // 4.5 seconds.
            if (current > 4500 && !holder.isViewApiCalled) {
                holder.isViewApiCalled = true
                ApiCallManager.getInstance(adapter.context)
                        ?.callContentViewById(holder.contentBean!!, holder.contentBean!!._id, holder.contentBean!!.content_sequence_no, holder)
            }
            // Example: with a duration of 20000, the half-view event fires on the first poll past
            // 10000 ms.
            if (current > total / 2) {
                if (!holder.isHalfViewEventSent) {
                    holder.isHalfViewEventSent = true
                    VideoEvents.sendVideoViewed50(adapter.context, adapter.prefs.userCode, adapter.fragment.javaClass.name, holder.contentBean!!._id, holder.contentBean!!.category, holder.contentBean!!.subCategory, total.toString(), holder.contentBean!!.contentDescription)
                }
            }

            // Poll playback progress every half second while the handler exists
            if (holder.progressHandler != null) {
                val handler = holder.progressHandler
                handler!!.postDelayed(this, 500L)
            }
        }
    }


}
