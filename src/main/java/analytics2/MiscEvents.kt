/*
 * Sends app-level analytics events that both carry the user code and the screen they were fired
 * from. Each call builds a new attribute set and logs any Exception under TAG instead of throwing
 * it.
 */
package analytics2

import android.content.Context
import app.common.AppLogger
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

/**
 * Misc events:
 *  App Exit              { User Code, Source Screen }
 *  Click_Force Update    { User Code, Source Screen }
 */
object MiscEvents {

    private const val TAG = "MiscEvents"

    /**
     * appExit and clickForceUpdate have the same shape and put the same two keys; only the event
     * name handed to trackEvent differs.
     */
    fun appExit(context: Context, userCode: String?, sourceScreen: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Source Screen", sourceScreen)
            MoEAnalyticsHelper.trackEvent(context, "App Exit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun clickForceUpdate(context: Context, userCode: String?, sourceScreen: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Source Screen", sourceScreen)
            MoEAnalyticsHelper.trackEvent(context, "Click_Force Update", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }
}
