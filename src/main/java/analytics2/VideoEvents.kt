/*
 * Builds analytics events for video interactions and sends them through
 * MoEAnalyticsHelper.trackEvent to the default SDK instance. Each send method fills a fresh
 * EventAttributes with user, content and screen fields. It flattens the category and subcategory
 * lists into comma-separated text with joinWithCommas and names the event with a fixed string.
 * Every send method swallows any exception, and trackEvent drops the event when no default
 * instance is registered, so a failed or skipped send is invisible to the caller.
 */
package analytics2

import android.content.Context
import analytics.moengage.MoEAnalyticsHelper
import alrivik.EventAttributes
import kotlin.jvm.JvmStatic

object VideoEvents {

    /**
     * Joins the list with commas and no spaces, so ["a", "b", "c"] gives a,b,c. A null list gives
     * an empty string, and any exception during joining also yields an empty string.
     */
    @JvmStatic
    fun joinWithCommas(listOfString: List<String>?): String {
        val buffer = StringBuffer()
        try {
            listOfString?.let {
                listOfString.forEach {
                    // Whether to add a comma depends on the buffer being empty, so an empty first
                    // element leaves it empty and the next element is added with no leading comma.
                    if (buffer.isEmpty()) buffer.append(it)
                    else buffer.append(",$it")
                }
            }
        } catch (e: Exception) {
            return ""
        }
        return buffer.toString()
    }

    //Completes any video
    fun sendCompleteVideo(context: Context,
                          userCode: String?,
                          screenName: String?,
                          contentId: String?,
                          contentCategory: List<String>?,
                          subCategory: List<String>?,
                          contentDuration: String?,
                          contentDescription: String?) {
        try {
            // Nullable values are passed to put unchanged, while the two list fields always arrive
            // as strings because joinWithCommas returns one in every case.
            val properties = EventAttributes()
            properties.put("User Code", userCode)
            properties.put("Screen Name", screenName)
            properties.put("Content Id", contentId)
            properties.put("Content Category", joinWithCommas(contentCategory))
            properties.put("Sub Category", joinWithCommas(subCategory))
            properties.put("Content Duration", contentDuration)
            properties.put("Content Description", contentDescription)
            // context is non-null, so let always runs its block; the event goes out as Complete
            // Video only if a default SDK instance exists.
            context.let { MoEAnalyticsHelper.trackEvent(it, "Complete Video", properties) }
        } catch (e: Exception) {
        }
    }

    ////like post event
    fun sendVideoLiked(context: Context,
                       userCode: String?,
                       contentId: String?,
                       contentCategory: List<String>?,
                       subCategory: List<String>?,
                       contentDuration: String?,
                       contentDescription: String?) {
        // Sends Video Liked with the same fields as sendCompleteVideo except Screen Name, which
        // this event leaves out.
        try {
            val properties = EventAttributes()
            properties.put("User Code", userCode)
            properties.put("Content Id", contentId)
            properties.put("Content Category", joinWithCommas(contentCategory))
            properties.put("Sub Category", joinWithCommas(subCategory))
            properties.put("Content Duration", contentDuration)
            properties.put("Content Description", contentDescription)
            context.let { MoEAnalyticsHelper.trackEvent(it, "Video Liked", properties) }
        } catch (e: Exception) {
        }
    }

    //share post event
    fun sendVideoShared(context: Context,
                        userCode: String?,
                        contentId: String?,
                        contentCategory: List<String>?,
                        subCategory: List<String>?,
                        contentDuration: String?,
                        contentDescription: String?) {
        // Uses the same field set as the liked event, sent under the name Video Shared.
        try {
            val properties = EventAttributes()
            properties.put("User Code", userCode)
            properties.put("Content Id", contentId)
            properties.put("Content Category", joinWithCommas(contentCategory))
            properties.put("Sub Category", joinWithCommas(subCategory))
            properties.put("Content Duration", contentDuration)
            properties.put("Content Description", contentDescription)
            context.let { MoEAnalyticsHelper.trackEvent(it, "Video Shared", properties) }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends Swipe Content. Unlike the other methods, it adds an Int scroll count under Video
     * scrolled count, alongside the usual content fields and the screen name.
     */
    fun sendSwipeContent(context: Context,
                         userCode: String?,
                         contentId: String?,
                         contentCategory: List<String>?,
                         subCategory: List<String>?,
                         contentDuration: String?,
                         contentDescription: String?,
                         scrolledCount: Int,
                         screenName: String?) {
        try {
            val properties = EventAttributes()
            properties.put("User Code", userCode)
            properties.put("Video scrolled count", scrolledCount)
            properties.put("Content Id", contentId)
            properties.put("Content Category", joinWithCommas(contentCategory))
            properties.put("Sub Category", joinWithCommas(subCategory))
            properties.put("Content Duration", contentDuration)
            properties.put("Content Description", contentDescription)
            properties.put("Screen Name", screenName)
            context.let { MoEAnalyticsHelper.trackEvent(it, "Swipe Content", properties) }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends Video Viewed 50% with the same fields and order as sendCompleteVideo. The caller
     * decides when the halfway point is reached, since nothing here checks playback progress.
     */
    fun sendVideoViewed50(context: Context,
                          userCode: String?,
                          screenName: String?,
                          contentId: String?,
                          contentCategory: List<String>?,
                          subCategory: List<String>?,
                          contentDuration: String?,
                          contentDescription: String?) {
        try {
            val properties = EventAttributes()
            properties.put("User Code", userCode)
            properties.put("Screen Name", screenName)
            properties.put("Content Id", contentId)
            properties.put("Content Category", joinWithCommas(contentCategory))
            properties.put("Sub Category", joinWithCommas(subCategory))
            properties.put("Content Duration", contentDuration)
            properties.put("Content Description", contentDescription)
            context.let { MoEAnalyticsHelper.trackEvent(it, "Video Viewed 50%", properties) }
        } catch (e: Exception) {
        }
    }


}
