/*
 * Sends Vi-Tune page visit and exit events carrying only the user code, and drops any Exception
 * silently in empty catch blocks.
 */
package analytics2

import android.content.Context
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

/**
 * Vi Tune events:
 *  Vi-Tune Page Exit / Vi-Tune Page Visit  { User Code }
 */
object ViTuneEvents {

    fun viTunePageExit(context: Context, userCode: String?) {
        try {
            // Both statements share one line; a failing put skips trackEvent, so no event is sent.
            val attrs = EventAttributes(); attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Vi-Tune Page Exit", attrs)
        } catch (e: Exception) { }
    }

    fun viTunePageVisit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes(); attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Vi-Tune Page Visit", attrs)
        } catch (e: Exception) { }
    }}
