/*
 * Records customization actions as analytics events, such as uploads, featured and added
 * backgrounds, call and dialer screen themes and visits to the customize page. Each function
 * builds a new EventAttributes holding the user code and any theme or background details. It then
 * hands the event name and attributes to MoEAnalyticsHelper.trackEvent. Nothing is shared between
 * calls and no order is required. Exceptions are caught and logged through AppLogger under the
 * StoryEvents tag instead of reaching the caller.
 */
package analytics2

import android.content.Context
import app.common.AppLogger
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

/**
 * File-level private constant, visible only within this file; every catch block below logs under
 * it.
 */
private const val TAG = "StoryEvents"

object StoryEventLogger {

    /**
     * Uploads events use the Uploads_Click_ prefix in their names and send the user code and
     * nothing else.
     */
    fun logUploadsSetVideoRingtone(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper
                .trackEvent(context, "Uploads_Click_Set Video Ringtone", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logUploadsAddBackground(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper
                .trackEvent(context, "Uploads_Click_Add Background", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * The attribute key is spelled Call screen Theme Name, with a lowercase s, and is sent exactly
     * so; matching it elsewhere needs the same spelling.
     */
    fun logCallScreenThemeSet(context: Context, userCode: String?,
                              callScreenThemeName: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Call screen Theme Name", callScreenThemeName)

            MoEAnalyticsHelper.trackEvent(context, "Call Screen_Click_Set Theme", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Sends the background and its category as separate id and name attributes;
     * logFeaturedBackgroundSet sends the identical set under another event name.
     */
    fun logFeaturedBackgroundClick(context: Context, userCode: String?,
                                   backgroundId: String?, backgroundCategoryId: String?, backgroundCategoryName: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Background Id", backgroundId)
            attrib.put("Background Category Id", backgroundCategoryId)
            attrib.put("Background Category Name", backgroundCategoryName)

            MoEAnalyticsHelper.trackEvent(context, "Featured_Click_Background", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Same four attributes as logFeaturedBackgroundClick, so click and set events for one
     * background can be paired by Background Id.
     */
    fun logFeaturedBackgroundSet(context: Context, userCode: String?,
                                 backgroundId: String?, backgroundCategoryId: String?, backgroundCategoryName: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Background Id", backgroundId)
            attrib.put("Background Category Id", backgroundCategoryId)
            attrib.put("Background Category Name", backgroundCategoryName)

            MoEAnalyticsHelper.trackEvent(context, "Featured_Background_Click_Set", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Dialer counterpart of logCallScreenThemeSet, with the theme stored under Dialer Theme Name
     * instead.
     */
    fun logDialerThemeSet(context: Context, userCode: String?, dialerThemeName: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
            attrib.put("Dialer Theme Name", dialerThemeName)

            MoEAnalyticsHelper.trackEvent(context, "Dialer Screen_Click_Set Theme", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Visit and exit events carry only the user code; unlike logPostCallScreenExit in
     * CallEventLogger, no time spent on the page is sent.
     */
    fun logCustomizePageVisit(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(context, "Customize Page Visit", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logCustomizePageExit(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(context, "Customize Page Exit", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Carries only User Code, as do logClickFeatured and both Add Background functions below.
     */
    fun logClickUploads(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(context, "Click_Uploads", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logClickFeatured(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper.trackEvent(context, "Click_Featured", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    /**
     * Set and Save for an added background are separate events with identical attributes, told
     * apart only by name.
     */
    fun logAddBackgroundSet(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper
                .trackEvent(context, "Add Background_Click_Set", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

    fun logAddBackgroundSave(context: Context, userCode: String?) {
        try {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)

            MoEAnalyticsHelper
                .trackEvent(context, "Add Background_Click_Save", attrib)
        } catch (e: Exception) {
            AppLogger.logError(TAG, e)
        }
    }

}
