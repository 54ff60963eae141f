/*
 * Sends onboarding, login and video ringtone analytics through MoEAnalyticsHelper.trackEvent, one
 * event per call, each with a newly built attribute set. Everything lives in a companion object
 * marked @JvmStatic, so Java callers call MoengagePageEvents.trackX directly. The companion's tag
 * and isEnabled are the only shared state, and both are fixed at initialization. Each method
 * catches Exception and logs it under tag, so tracking never interrupts the caller.
 */
package analytics2

import android.content.Context
import app.common.AppLogger
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

class MoengagePageEvents {
    companion object {
        val tag: String = "MoengagePageEvents"
        /**
         * This is a val set to true, so the gate in trackClickSetVideoRingtone is always open as
         * declared; turning that event off means changing this initializer.
         */
        val isEnabled: Boolean = true

        /**
         * Grant_Dialer permission
         */
        @JvmStatic
        fun trackGrantDialerPermission(context: Context, userCode: String?, sourceScreen: String?) {
            // Any Exception, including one from MoEAnalyticsHelper.trackEvent, is caught and logged with tag. The
            // caller never sees it.
            try {
                val attributes = EventAttributes().apply {
                    put("User Code", userCode)
                    put("Source Screen", sourceScreen)
                }
                MoEAnalyticsHelper.trackEvent(context, "Grant_Dialer permission", attributes)
            } catch (e: Exception) {
                AppLogger.logError(tag, e)
            }
        }

        /**
         * Login_Complete
         */
        @JvmStatic
        fun trackLoginComplete(
            context: Context,
            userCode: String?,
            whatsAppPermission: Boolean,
            loginSuccess: Boolean,
            failureCode: String?,
        ) {
            try {
                val attributes = EventAttributes().apply {
                    put("User Code", userCode)
                    // Booleans are sent as the strings "Yes" or "No", not as booleans; for
                    // example, loginSuccess = false records Login Success = No.
                    put("Whats App Permission", if (whatsAppPermission) "Yes" else "No")
                    put("Login Success", if (loginSuccess) "Yes" else "No")
                    // failureCode is recorded as given whatever loginSuccess is, so a successful
                    // login still carries a non-null code if the caller supplies one.
                    put("Failure Code", failureCode)
                }
                MoEAnalyticsHelper.trackEvent(context, "Login_Complete", attributes)
            } catch (e: Exception) {
                AppLogger.logError(tag, e)
            }
        }

        /**
         * Login_Start
         */
        @JvmStatic
        fun trackLoginStart(context: Context, userCode: String?, sourceScreen: String?) {
            try {
                val attributes = EventAttributes().apply {
                    put("User Code", userCode)
                    put("Source Screen", sourceScreen)
                }
                MoEAnalyticsHelper.trackEvent(context, "Login_Start", attributes)
            } catch (e: Exception) {
                AppLogger.logError(tag, e)
            }
        }

        /**
         * Onboard_VideoPlay
         */
        @JvmStatic
        fun trackOnboardVideoPlay(context: Context, userCode: String?) {
            try {
                val attributes = EventAttributes().apply {
                    // Concatenating with an empty string turns the value into text, so a null
                    // userCode becomes the four-letter string "null" rather than a null attribute.
                    // The other methods pass userCode unchanged.
                    put("User Code", "" + userCode)
                }
                MoEAnalyticsHelper.trackEvent(context, "Onboard_VideoPlay", attributes)
            } catch (e: Exception) {
                AppLogger.logError(tag, e)
            }
        }

        /**
         * Click_Set Video Ringtone  — only when isEnabled
         */
        @JvmStatic
        fun trackClickSetVideoRingtone(context: Context, userCode: String?) {
            try {
                // The check sits inside the try, so when isEnabled is false nothing is built, sent
                // or logged.
                if (isEnabled) {
                    val attributes = EventAttributes().apply {
                        put("User Code", userCode)
                    }
                    MoEAnalyticsHelper.trackEvent(context, "Click_Set Video Ringtone", attributes)
                }
            } catch (e: Exception) {
                AppLogger.logError(tag, e)
            }
        }

        /**
         * Set_Video Ringtone
         */
        @JvmStatic
        fun trackSetVideoRingtone(
            context: Context,
            userCode: String?,
            setType: String?,
            contentDescription: String?,
            contentId: String?,
            contentCategory: List<String>?,
            subCategory: List<String>?,
            screenName: String?,
        ) {
            try {
                val attributes = EventAttributes().apply {
                    put("User Code", userCode)
                    put("Set Type", setType)
                    put("Content Description", contentDescription)
                    put("Content Id", contentId)
                    // Each list parameter is flattened into a single value by
                    // VideoEvents.joinWithCommas before it is stored; the raw lists are never put.
                    put("Content Category", VideoEvents.joinWithCommas(contentCategory))
                    put("Sub Category", VideoEvents.joinWithCommas(subCategory))
                    put("Screen Name", screenName)
                }
                MoEAnalyticsHelper.trackEvent(context, "Set_Video Ringtone", attributes)
            } catch (e: Exception) {
                AppLogger.logError(tag, e)
            }
        }

    }
}
