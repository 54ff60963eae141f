/*
 * Stores Int values in a private preferences file, keyed by a Long's decimal text; setFavorite
 * writes them and getFavorite reads them.
 */
package app.prefs

import android.content.Context

object FavoriteContactsStore {


    fun setFavorite(context: Context, contactId: Int, isMarked: Long) {
        val sharedPreferences = context.getSharedPreferences("FavoriteContactsPrefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // The Long isMarked argument becomes the key, and contactId becomes the stored value.
        editor.putInt(isMarked.toString(), contactId)
        editor.apply()
    }

    fun getFavorite(context: Context, contentId: Long): Int {
        val sharedPreferences = context.getSharedPreferences("FavoriteContactsPrefs", Context.MODE_PRIVATE)
        return sharedPreferences.getInt(contentId.toString(), -1) // Return -1 if the ID is not found
    }

}
