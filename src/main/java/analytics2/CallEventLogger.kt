/*
 * Records call-related user actions as analytics events, such as post-call screen visits and
 * exits, incoming-call buttons, block and spam confirmations and contact shortcuts. Every function
 * follows one shape. It builds a fresh EventAttributes, puts the user code plus any screen,
 * section or duration values, then passes the event name and attributes to
 * MoEAnalyticsHelper.trackEvent. The functions share no state and need no call order. Any
 * exception is caught and written through AppLogger under the CallEvents tag, so a failed report
 * does not reach the caller.
 */
package analytics2

import android.content.Context
import app.common.AppLogger
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

object CallEventLogger {

    /**
     * Tag passed with every caught exception, so failures from this object can be picked out in
     * AppLogger output.
     */
    private const val TAG = "CallEvents"

    /**
     * Sends one attribute, User Code; a null code is handed to put as is, not replaced or skipped
     * here.
     */
    fun logPostCallScreenVisit(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(context, "Post Call Screen Visit", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Screen duration arrives as a nullable Long and is stored without conversion; its unit is
     * whatever the caller measured, since nothing here computes it.
     */
    fun logPostCallScreenExit(context: Context, userCode: String?, screenDuration: Long?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Screen Duration", screenDuration)

            MoEAnalyticsHelper.trackEvent(context, "Post Call Screen Exit", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * The event name string is passed exactly as written, so changing its spaces or underscores
     * sends a differently named event.
     */
    fun logIncomingCallAnswer(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(context, "Incoming_Click_Answer", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logIncomingCallReject(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(context, "Incoming Call_Click_Reject", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logIncomingCallMute(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(context, "Incoming Call_Click_Mute", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logIncomingCallMessageIcon(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(
                context,
                "Incoming Call_Click_Message icon",
                attrib
            )
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Adds Screen Name alongside User Code, so this event and Confirm_Block carry the same two
     * attributes.
     */
    fun logConfirmBlockAndReportSpam(context: Context, userCode: String?, screenName: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Screen Name", screenName)

            MoEAnalyticsHelper
                .trackEvent(context, "Confirm_Block & Report as Spam", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logConfirmBlock(context: Context, userCode: String?, screenName: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Screen Name", screenName)

            MoEAnalyticsHelper.trackEvent(context, "Confirm_Block", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Carries three attributes; Saved Number is a string, so a formatted or empty number is sent
     * exactly as the caller supplied it.
     */
    fun logClickWhatsApp(context: Context, userCode: String?, screenName: String?, savedNumber: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Screen Name", screenName)
            attrib.put("Saved Number", savedNumber)

            MoEAnalyticsHelper.trackEvent(context, "Click_WhatsApp", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logClickMessage(context: Context, userCode: String?, screenName: String?, sectionName: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Screen Name", screenName)
            attrib.put("Section Name", sectionName)

            MoEAnalyticsHelper.trackEvent(context, "Click_Message", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Unlike the Long duration in logPostCallScreenExit, call duration here is a String, so any
     * formatting happens before this call.
     */
    fun logClickEndCall(context: Context, userCode: String?, callDuration: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Call Duration", callDuration)

            MoEAnalyticsHelper.trackEvent(context, "Click_End Call", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Shares the attribute set of logClickMessage (user code, screen, section) and differs only in
     * event name.
     */
    fun logClickCall(context: Context, userCode: String?, screenName: String?, sectionName: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Screen Name", screenName)
            attrib.put("Section Name", sectionName)

            MoEAnalyticsHelper.trackEvent(context, "Click_Call", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }
}
