/*
 * Ties the preview screen's story audience label to a stored setting. Choosing an option saves
 * that setting, and scroll callbacks read it back to update the label and the included or excluded
 * counts.
 */
package `in`.weldalix.vitunes.camera

import app.callback.ScrollListener
import app.prefs.AppSettings

class StoryOptionListener(private val previewActivity: PreviewActivity): ScrollListener {
    override fun onScrolled(POSITION: Int, DATA: Int) {
        previewActivity.setStorySharedPrefs(AppSettings(previewActivity).songSizeWidth)
        // Only a POSITION equal to the stored value updates anything. For example, stored 3 with
        // POSITION 3 and DATA 4 shows Story (4 Included) and records 4 included contacts. Values
        // other than 1, 2 or 3 fall back to My Contacts.
        if (POSITION == previewActivity.getStorySharedPrefs()) {
            if (previewActivity.getStorySharedPrefs() == 1){
                previewActivity.binding.counterText.text = "Story (My Contacts)"
            } else if (previewActivity.getStorySharedPrefs() == 2){
                previewActivity.binding.counterText.text = "Story (${DATA} Excluded)"
                previewActivity.setExcludedContacts(DATA)
            } else if (previewActivity.getStorySharedPrefs() == 3) {
                previewActivity.binding.counterText.text = "Story (${DATA} Included)"
                previewActivity.setIncludedContacts(DATA)
            } else{
                previewActivity.binding.counterText.text = "Story (My Contacts)"
            }
        }
    }

    override fun onItemSelected(POSITION: Int) {
        // The new position is written before setStoryPreferences is called.
        AppSettings(previewActivity).songSizeWidth = POSITION
        previewActivity.setStoryPreferences()
    }
}
