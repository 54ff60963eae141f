/*
 * Sends dialer screen analytics. Each method builds a fresh EventAttributes, fills it with the
 * caller's values and passes it with a fixed event name to MoEAnalyticsHelper.trackEvent, handing
 * the Context straight through. The object keeps no state between calls, so the methods can be
 * called in any order. Nothing here pairs a Visit event with its Exit event: each call makes one
 * send attempt on its own. Any Exception raised while building or sending is caught and logged
 * under TAG, so the caller's screen flow continues even when tracking fails.
 */
package analytics2

import android.content.Context
import app.common.AppLogger
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

/**
 * Dialer pages:
 *  Click_Invite Friends, Click_Rate Us,
 *  Dialer_Contacts Page Exit/Visit, Dialer_Favorite Page Exit/Visit,
 *  Dialer_Keypad Page Exit/Visit, Dialer_Recents Page Exit/Visit,
 *  Click_Add to Existing Contact, Click_Create New Contact
 */
object DialerPageEvents {

    /**
     * One log tag shared by every catch block in this object, so failures from all of its methods
     * appear under a single name.
     */
    private const val TAG = "DialerPageEvents"

    fun clickInviteFriends(context: Context, userCode: String?) {
        // Any Exception from building attributes or from MoEAnalyticsHelper.trackEvent is caught and logged, never
        // rethrown to the caller. Errors are not caught.
        try {
            val attrs = EventAttributes()
            // userCode is forwarded as the nullable value it arrived as, with no null check or
            // default applied here, so what gets recorded for null is decided by EventAttributes.
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Click_Invite Friends", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun clickRateUs(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Click_Rate Us", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    /**
     * The tab page events come in Exit/Visit pairs for Contacts, Favorite, Keypad and Recents.
     * They put the same single key and differ only in the event name string, which is the only
     * thing that tells them apart, so each name must stay spelled exactly as written.
     */
    fun dialerContactsPageExit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Dialer_Contacts Page Exit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun dialerContactsPageVisit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Dialer_Contacts Page Visit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun dialerFavoritePageExit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Dialer_Favorite Page Exit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun dialerFavoritePageVisit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Dialer_Favorite Page Visit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun dialerKeypadPageExit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Dialer_Keypad Page Exit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun dialerKeypadPageVisit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Dialer_Keypad Page Visit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun dialerRecentsPageExit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Dialer_Recents Page Exit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun dialerRecentsPageVisit(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Dialer_Recents Page Visit", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    /**
     * Unlike the page events, this also records where the click happened: screenName and
     * sectionName are stored next to User Code, and each may be null. clickCreateNewContact below
     * puts the same three keys, so both contact events carry matching screen and section
     * attributes.
     */
    fun clickAddToExistingContact(context: Context, userCode: String?, screenName: String?, sectionName: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Screen Name", screenName)
            attrs.put("Section Name", sectionName)
            MoEAnalyticsHelper.trackEvent(context, "Click_Add to Existing Contact", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }

    fun clickCreateNewContact(context: Context, userCode: String?, screenName: String?, sectionName: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Screen Name", screenName)
            attrs.put("Section Name", sectionName)
            MoEAnalyticsHelper.trackEvent(context, "Click_Create New Contact", attrs)
        } catch (e: Exception) { AppLogger.logError(TAG, e) }
    }
}
