/*
 * Sends story feature analytics for viewing, swiping, tapping, liking, reporting and posting. Each
 * method creates an EventAttributes, puts its arguments under fixed keys and calls
 * MoEAnalyticsHelper.trackEvent once with a fixed event name; no state is kept between calls. Any
 * Exception is caught and logged with the literal tag "StoryEvents", so a failed event never
 * reaches the caller. Most counts and durations arrive as nullable strings and are stored without
 * parsing, while clickAddStory and clickStory take Int counts.
 */
package analytics2

import android.content.Context
import app.common.AppLogger
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

/**
 * Story events:
 *  Auto Play Story, Click_Add Story, Click_Story, Click_Post Story,
 *  End Posting Story, Report Story, Start Posting Story,
 *  Story_Click_Like/Unlike, Story Swipe, Tap_on Story, Watch_Story
 */
object StoryEvents {

    /**
     * storyCount is a string, so its format is whatever the caller passes; it is stored unchanged.
     */
    fun autoPlayStory(context: Context, userCode: String?, storyCount: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Story Count", storyCount)
            MoEAnalyticsHelper.trackEvent(context, "Auto Play Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    fun clickAddStory(context: Context, userCode: String?, screenName: String?, runningCount: Int) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            // put receives an Int here, so runningCount is handed over as a number rather than as
            // text.
            attrs.put("Active story Running count", runningCount)
            attrs.put("Screen Name", screenName)
            MoEAnalyticsHelper.trackEvent(context, "Click_Add Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    fun clickPostStory(
        context: Context, userCode: String?, shareWithType: String?,
        storySourceType: String?, storiesCount: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Share with Type", shareWithType)
            attrs.put("Story Source Type", storySourceType)
            attrs.put("Stories Count", storiesCount)
            MoEAnalyticsHelper.trackEvent(context, "Click_Post Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    /**
     * The parameters arrive in the order viewedCount, mutedUser, swipeType, totalCount, while the
     * puts below use a different order. Callers passing positional arguments must follow the
     * parameter list: swapping viewedCount and totalCount at a call site would record each under
     * the other's key without any error.
     */
    fun storySwipe(
        context: Context, userCode: String?, creatorId: String?,
        viewedCount: String?, mutedUser: String?, swipeType: String?, totalCount: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Creator Id", creatorId)
            attrs.put("Total Story Count", totalCount)
            attrs.put("Viewed Story Count", viewedCount)
            attrs.put("Muted user", mutedUser)
            attrs.put("Swipe Type", swipeType)
            MoEAnalyticsHelper.trackEvent(context, "Story Swipe", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    /**
     * As in storySwipe, the put order (storyType before tapType) differs from the parameter order
     * (tapType, storyType). Both are String?, so swapping them at a call site compiles and records
     * each value under the wrong key.
     */
    fun tapOnStory(
        context: Context, userCode: String?, watchDuration: String?,
        tapType: String?, storyType: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Watch Duration", watchDuration)
            attrs.put("Story Type", storyType)
            attrs.put("Tap Type", tapType)
            MoEAnalyticsHelper.trackEvent(context, "Tap_on Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    fun clickStory(
        context: Context, userCode: String?, creatorId: String?,
        screenName: String?, totalCount: Int, viewedCount: Int, mutedUser: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Creator Id", creatorId)
            attrs.put("Screen Name", screenName)
            // Total Story Count is put as an Int here but as a String in storySwipe and
            // watchStory, so the same key carries either type depending on which event sent it.
            attrs.put("Total Story Count", totalCount)
            attrs.put("Viewed Story Count", viewedCount)
            attrs.put("Muted user", mutedUser)
            MoEAnalyticsHelper.trackEvent(context, "Click_Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    fun endPostingStory(
        context: Context, userCode: String?, successOrFailure: String?,
        responseCode: String?, storyId: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            // successOrFailure and responseCode are stored as passed, with no check here that they
            // agree with each other.
            attrs.put("Success/Failure", successOrFailure)
            attrs.put("Response Code", responseCode)
            attrs.put("Story Id", storyId)
            MoEAnalyticsHelper.trackEvent(context, "End Posting Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    fun reportStory(
        context: Context, userCode: String?, creatorId: String?,
        storyId: String?, storyType: String?, blockContact: String?, reportContact: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Creator Id", creatorId)
            attrs.put("Story Id", storyId)
            attrs.put("Story Type", storyType)
            attrs.put("Block Contact", blockContact)
            attrs.put("Report Contact", reportContact)
            MoEAnalyticsHelper.trackEvent(context, "Report Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    /**
     * Nothing links this call to endPostingStory: no shared state is kept, and only the end event
     * carries a storyId.
     */
    fun startPostingStory(
        context: Context, userCode: String?, storyType: String?,
        captionAdded: String?, fileSize: String?, duration: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Story Type", storyType)
            attrs.put("Caption Added", captionAdded)
            attrs.put("Story file size", fileSize)
            attrs.put("Story Duration", duration)
            MoEAnalyticsHelper.trackEvent(context, "Start Posting Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    fun storyClickLikeUnlike(
        context: Context, userCode: String?, creatorId: String?,
        sourceScreen: String?, storyId: String?, storyType: String?,
        mutedUser: String?, userAction: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Creator Id", creatorId)
            attrs.put("Source Screen", sourceScreen)
            attrs.put("Story Id", storyId)
            attrs.put("Story Type", storyType)
            // The key here is "Muted User" with a capital U, while storySwipe and clickStory use
            // "Muted user". Each spelling is sent as written, and nothing here merges the two.
            attrs.put("Muted User", mutedUser)
            // Like and unlike share the one event name below, so only the value under UserAction
            // (a key written without a space) tells them apart in this event.
            attrs.put("UserAction", userAction)
            MoEAnalyticsHelper.trackEvent(context, "Story_Click_Like/Unlike", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }

    fun watchStory(
        context: Context, userCode: String?, creatorId: String?,
        storyId: String?, storyType: String?, watchDuration: String?,
        storyPosition: String?, totalStoryCount: String?, sourceScreen: String?
    ) {
        // If any put throws, MoEAnalyticsHelper.trackEvent is not reached and the event is not sent. The exception is
        // logged.
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Creator Id", creatorId)
            attrs.put("Story Id", storyId)
            attrs.put("Story Type", storyType)
            attrs.put("Watch Duration", watchDuration)
            attrs.put("Story Position", storyPosition)
            attrs.put("Total Story Count", totalStoryCount)
            attrs.put("Source Screen", sourceScreen)
            MoEAnalyticsHelper.trackEvent(context, "Watch_Story", attrs)
        } catch (e: Exception) { AppLogger.logError("StoryEvents", e) }
    }
}
