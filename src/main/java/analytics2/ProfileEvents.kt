/*
 * Sends profile screen analytics for editing, saving, logout and account deletion. Each call
 * builds its own attribute set and passes it to MoEAnalyticsHelper.trackEvent. Every catch block
 * here is empty, so a failure while building or sending is dropped without any log entry, and the
 * caller continues as if the event had been sent.
 */
package analytics2

import android.content.Context
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

/**
 * My Profile pages:
 *  Click_Edit Profile   { User Code, Source Screen }
 *  Edit Profile_Click_Save Changes { ... }
 *  Edit Profile_Click_Delete Account { User Code }
 *  Confirm_Logout       { User Code, Source Screen }
 *  Confirm_Delete Account_Yes { User Code }
 */
object ProfileEvents {

    fun clickEditProfile(context: Context, userCode: String?, sourceScreen: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Source Screen", sourceScreen)
            MoEAnalyticsHelper.trackEvent(context, "Click_Edit Profile", attrs)
        } catch (e: Exception) { }
    }

    fun confirmDeleteAccountYes(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Confirm_Delete Account_Yes", attrs)
        } catch (e: Exception) { }
    }

    fun confirmLogout(context: Context, userCode: String?, sourceScreen: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            attrs.put("Source Screen", sourceScreen)
            MoEAnalyticsHelper.trackEvent(context, "Confirm_Logout", attrs)
        } catch (e: Exception) { }
    }

    /**
     * The method is named clickDeleteAccount, but its event name carries the Edit Profile_ prefix.
     * confirmDeleteAccountYes records the confirmation as a separate event with the same single
     * key.
     */
    fun clickDeleteAccount(context: Context, userCode: String?) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            MoEAnalyticsHelper.trackEvent(context, "Edit Profile_Click_Delete Account", attrs)
        } catch (e: Exception) { }
    }

    fun editProfileSaveChanges(
        context: Context, userCode: String?,
        profilePicture: String?, name: String?, userId: String?,
        mobileNumber: String?, email: String?, dob: String?
    ) {
        try {
            val attrs = EventAttributes()
            attrs.put("User Code", userCode)
            // Keys are sent exactly as written, including the lower-case "profile Picture" and the
            // spaced "E mail"; changing their spelling sends differently named attributes.
            attrs.put("profile Picture", profilePicture)
            attrs.put("Name", name)
            attrs.put("User Id", userId)
            attrs.put("Mobile Number", mobileNumber)
            attrs.put("E mail", email)
            attrs.put("DOB", dob)
            MoEAnalyticsHelper.trackEvent(context, "Edit Profile_Click_Save Changes", attrs)
        } catch (e: Exception) { }
    }
}
