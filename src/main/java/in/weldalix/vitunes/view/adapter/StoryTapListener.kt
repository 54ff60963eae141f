/*
 * Turns touches on one story page into navigation, pausing and analytics. Left and right taps send
 * a tapOnStory event with the player position and the current media type. Each then either steps
 * the progress bar within this user's stories or, at the first or last item, asks
 * StoryPlayerActivity to scroll to the previous or next story. Finally it shows the formatted
 * start time of the story at storyIndex in the loading label. A long press pauses playback through
 * the adapter, and releasing it resumes. Other gestures only call the base class or log.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import app.callback.GestureTouchListener
import app.common.AppLogger
import analytics2.StoryEvents
import `in`.weldalix.vitunes.view.activity.StoryPlayerActivity
import app.common.DateFormatUtil

class StoryTapListener internal constructor(
    private val adapter: StoryPlayerAdapter,
    private val holder: StoryPlayerAdapter.StoryViewHolder,
    context: Context
) : GestureTouchListener(context) {

    override fun onDoubleTap() {
        super.onDoubleTap()
    }

    override fun onSingleTap() {
        super.onSingleTap()
    }

    override fun onLeftTap() {
        super.onLeftTap()
        AppLogger.d(adapter.tag, "onLeftTap")

        try {
            val storyUser = holder.storyUser
            if (storyUser != null) {
                val stories = storyUser.stories
                if (stories != null) {
                    // Here simpleExoPlayer is read with !!, so a null player throws inside the
                    // try; the event is skipped and logged, and navigation still runs.
                    StoryEvents.tapOnStory(
                        adapter.context,
                        adapter.sessionManager.userId,
                        holder.simpleExoPlayer!!.currentPosition.toString(),
                        "Click_Left",
                        stories[storyUser.storyIndex].mediaType
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.e(adapter.tag, e)
        }

        // on the first item the activity handles the tap, otherwise step back one item
        if (holder.binding.storiesProgress.isFirstItem) {
            (adapter.context as StoryPlayerActivity).scrollToPreviousStory()
        } else {
            holder.binding.storiesProgress.previous()
        }

        // This runs outside the try after the progress step and reads storyIndex as it stands
        // then; a null storyUser or stories throws here.
        holder.binding.loadingContainer.text = DateFormatUtil.formatServerTime(
            holder.storyUser!!.stories!![holder.storyUser!!.storyIndex].startDateTime
        )
    }

    override fun onLongPress() {
        super.onLongPress()
        // True pauses this holder's playback; onLongPressEnd passes false for the same holder to
        // resume.
        adapter.setPlayerPaused(true, holder)
    }

    override fun onLongPressEnd() {
        super.onLongPressEnd()
        adapter.setPlayerPaused(false, holder)
    }

    override fun onRightTap() {
        super.onRightTap()
        AppLogger.d(adapter.tag, "onRightTap")

        try {
            val storyUser = holder.storyUser
            if (storyUser != null) {
                val stories = storyUser.stories
                // Unlike the left tap, a null player here skips the event without throwing.
                if (stories != null && holder.simpleExoPlayer != null) {
                    StoryEvents.tapOnStory(
                        adapter.context,
                        adapter.sessionManager.userId,
                        holder.simpleExoPlayer!!.getCurrentPosition().toString(),
                        "Click_Right",
                        stories[storyUser.storyIndex].mediaType
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.e(adapter.tag, e)
        }

        AppLogger.i(
            "StoryPlayerActivity",
            "onRightTap: currentPosition: " + holder.storyUser!!.storyIndex + " binding.storiesProgress.isLastItem : " + holder.binding.storiesProgress.isLastItem
        )
        // on the last item the activity handles the tap, otherwise step forward one item
        if (holder.binding.storiesProgress.isLastItem) {
            (adapter.context as StoryPlayerActivity).scrollToNextStory()
        } else {
            holder.binding.storiesProgress.next()
        }

        holder.binding.loadingContainer.text = DateFormatUtil.formatServerTime(
            holder.storyUser!!.stories!![holder.storyUser!!.storyIndex].startDateTime
        )
    }

    override fun onSwipeDown() {
        super.onSwipeDown()
    }

    override fun onRightSwiped() {
        super.onRightSwiped()
        AppLogger.d(adapter.tag, "RightSwiped")
    }

    override fun onSwipeTop() {
        super.onSwipeTop()
        AppLogger.d(adapter.tag, "onSwipeTop")
    }

    override fun onTouchDown() {
        super.onTouchDown()
        AppLogger.d(adapter.tag, "onTouchDown")
    }
}
