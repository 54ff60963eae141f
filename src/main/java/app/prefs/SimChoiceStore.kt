/*
 * Keeps one SIM choice per phone number in a private preferences file, with the number string
 * itself as the key.
 */
package app.prefs

import android.content.Context

object SimChoiceStore {
    fun setSimChoice(context: Context, phoneNumber: String, choice: Int) {
        val sharedPreferences = context.getSharedPreferences("SimChoicePrefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt(phoneNumber, choice)
        editor.apply()
    }

    fun getSimChoice(context: Context, phoneNumber: String): Int? {
        val sharedPreferences = context.getSharedPreferences("SimChoicePrefs", Context.MODE_PRIVATE)
        // Gives -1 rather than null when nothing is stored for the number.
        return sharedPreferences.getInt(phoneNumber, -1)
    }
}
