/*
 * Remembers which phone number the user picked for each contact, in a private preferences file
 * keyed by the contact ID's decimal text.
 */
package app.prefs

import android.content.Context

object ContactNumberChoiceStore {
    fun saveContactNumber(context: Context, contactId: Long, selectedPhoneNumber: String) {
        val sharedPreferences = context.getSharedPreferences("ContactNumberChoicePrefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(contactId.toString(), selectedPhoneNumber)
        editor.apply()
    }

    fun getContactNumber(context: Context, contentId: Long): String? {
        val sharedPreferences = context.getSharedPreferences("ContactNumberChoicePrefs", Context.MODE_PRIVATE)
        // Yields null when no number was saved for this ID.
        return sharedPreferences.getString(contentId.toString(), null)
    }


}
