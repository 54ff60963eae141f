/*
 * Handles a like or report toggle on the story at the user's current storyIndex. It first sends a
 * reportStory analytics event with "Yes"/"No" strings for both flags; a failure there is only
 * logged. Then the story is removed from the adapter, or the story user is handed to the adapter
 * listener's onOwnStoryClicked.
 */
package `in`.weldalix.vitunes.view.adapter

import analytics2.StoryEvents
import app.callback.ToggleListener
import app.common.AppLogger

class StoryActionListener internal constructor(
    private val adapter: StoryPlayerAdapter,
    private val holder: StoryPlayerAdapter.StoryViewHolder
) : ToggleListener {
    override fun onStatusChanged(storyId: String, isLiked: Boolean, isReported: Boolean) {
        try {
            StoryEvents.reportStory(
                adapter.context,
                adapter.sessionManager.userId,
                holder.storyUser!!.userCode,
                holder.storyUser!!.stories!![holder.storyUser!!.storyIndex]._id,
                holder.storyUser!!.stories!![holder.storyUser!!.storyIndex].mediaType,
                if (isLiked) "Yes" else "No", if (isReported) "Yes" else "No"
            )
        } catch (e: Exception) {
            AppLogger.e(adapter.tag, e)
        }

        // For example, isLiked false and isReported false removes the current story, while any
        // true flag goes to the listener instead.
        if (!isLiked && !isReported) {
            adapter.removeStory(
                holder.storyUser!!.stories?.get(holder.storyUser!!.storyIndex)!!._id,
                holder
            )
        } else {
            adapter.getListener().onOwnStoryClicked(holder.storyUser!!)
        }
    }
}
