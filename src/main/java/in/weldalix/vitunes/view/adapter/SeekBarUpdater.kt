/*
 * Polls one story page every 500 ms and starts the adapter's story timer once per story. For a
 * video story with a player, it starts the timer with the player's duration, but only once the
 * player reports it is playing. For an image story, it starts the timer with the adapter's
 * storyDuration. The holder's getStoryIndex value works as a started flag: 0 means not yet
 * started, and it is set to 1 before the timer call. The runnable reposts itself only while the
 * holder has a handler, so an exception thrown before the repost stops further polling.
 */
package `in`.weldalix.vitunes.view.adapter

import app.common.AppLogger

class SeekBarUpdater internal constructor(
    private val holder: StoryPlayerAdapter.StoryViewHolder,
    private val adapter: StoryPlayerAdapter
) : Runnable {

    override fun run() {
        try {
            if (holder.binding.bottomSheet != null && holder.binding.bottomSheet.player != null && holder.storyUser!!.stories!![holder.storyUser!!.storyIndex].mediaType == "video") {
                AppLogger.d(adapter.tag, "initialiseSeekBarUpdateListener media video")

                val duration =
                    holder.binding.bottomSheet.player!!.duration
                val position =
                    holder.binding.bottomSheet.player!!.currentPosition

                // start the timer once, when the video is actually playing
                if (holder.getStoryIndex() == 0 && holder.binding.bottomSheet.player!!.isPlaying) {
                    // The flag is set before startStoryTimer, so every later 500 ms tick skips
                    // this block, even while the video keeps playing.
                    holder.setStoryIndex(1)
                    adapter.startStoryTimer(holder, duration)
                }

                if (holder.handler != null) {
                    holder.handler!!.postDelayed(this, 500)
                }
            } else if (holder.storyUser!!.stories!![holder.storyUser!!.storyIndex].mediaType == "image") {
                AppLogger.d(adapter.tag, "initialiseSeekBarUpdateListener media video")

                if (holder.getStoryIndex() == 0) {
                    holder.setStoryIndex(1)
                    adapter.startStoryTimer(
                        holder,
                        adapter.storyDuration
                    )
                }

                if (holder.handler != null) {
                    holder.handler!!.postDelayed(this, 500)
                }
            }
        } catch (e: Exception) {
        }
    }
}
