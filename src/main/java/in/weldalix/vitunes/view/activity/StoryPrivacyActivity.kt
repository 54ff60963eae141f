/*
 * Shows three radio options whose choice is stored as 1, 2 or 3 in the song-size-width preference,
 * plus two images that open the contacts selection screen. onCreate sets up the toolbar and then
 * calls setupListeners. setupListeners registers the change handlers before restoring the saved
 * choice, so restoring it also runs a handler and writes the preference again. Each handler
 * unchecks the other two radios itself, which keeps exactly one selected.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.binding.RadioOptionsBinding
import app.common.AppLogger
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.viewmodel.StoryPrivacyViewModel
import app.data.ContactRepository
import app.data.DatabaseProvider

class StoryPrivacyActivity : BasePermissionActivity<RadioOptionsBinding?, StoryPrivacyViewModel?>() {

    /**
     * Tag passed to AppLogger for this screen's log lines.
     */
    private val LOG_TAG: String = "StoryPrivacyActivity"

    override fun createBinding(): RadioOptionsBinding? {
        return RadioOptionsBinding.inflate(layoutInflater)
    }

    /**
     * Builds the ViewModel the same way as the other screens, with a factory over a
     * ContactRepository on the app database.
     */
    override fun createViewModel(): StoryPrivacyViewModel? {
        val context = ViTunesApplication.getInstance().applicationContext

        val appDatabase = DatabaseProvider.getDatabase(context)
        val repository = ContactRepository(appDatabase)

        val factory = ViewModelFactory(repository)
        return ViewModelProvider(this, factory)[StoryPrivacyViewModel::class.java]
    }

    override fun bindViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.log(LOG_TAG, "onCreate")

        setupToolbar(
            binding!!.llToolbar.toolbar, getString(R.string.story_privacy)
        )
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Looks up the title and back arrow by id inside the given toolbar, so both views must exist
     * in that toolbar's layout.
     */
    fun setupToolbar(mToolbar: Toolbar, headerText: String?) {
        val toolbarHeaderTitle = mToolbar.findViewById<TextView>(R.id.toolbarHeaderTitle)
        toolbarHeaderTitle.text = headerText
        val backArrow = mToolbar.findViewById<ImageView>(R.id.img_left_arrow)
        backArrow.setOnClickListener { onBackArrowClicked(this, it) }
    }

    /**
     * Runs the normal back handling first and then hides the soft keyboard.
     */
    private fun onBackArrowClicked(activity: StoryPrivacyActivity, view: View) {
        activity.onBackPressed()
        AppUtils.hideKeyboard(activity)
    }

    fun setupListeners() {
        // Unchecking a radio from another handler fires its listener with isChecked false, which
        // does nothing, so the handlers don't loop.
        binding!!.firstRadio.setOnCheckedChangeListener { button, isChecked ->
            onFirstOptionChecked(
                this,
                button, isChecked
            )
        }
        binding!!.secondRadio.setOnCheckedChangeListener { button, isChecked ->
            onSecondOptionChecked(
                this,
                button, isChecked
            )
        }
        binding!!.thirdRadio.setOnCheckedChangeListener { button, isChecked ->
            onThirdOptionChecked(
                this,
                button, isChecked
            )
        }

        // A stored value of 0, or one outside 2 and 3 such as 5, checks the first radio, and its
        // handler then overwrites the preference with 1.
        if (userPrefs.getSongSizeWidth() != 0) {
            when (userPrefs.getSongSizeWidth()) {
                2 -> binding!!.secondRadio.setChecked(true)
                3 -> binding!!.thirdRadio.setChecked(true)
                else -> binding!!.firstRadio.setChecked(true)
            }
        } else {
            binding!!.firstRadio.setChecked(true)
        }

        binding!!.primaryImage.setOnClickListener { view ->
            openFirstContactsPicker(
                this,
                view
            )
        }
        binding!!.secondaryImage.setOnClickListener { view ->
            openSecondContactsPicker(
                this,
                view
            )
        }
    }

    /**
     * Writes 1 only on the checked transition, after clearing the other two radios.
     */
    private fun onFirstOptionChecked(
        activity: StoryPrivacyActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            activity.binding!!.secondRadio.setChecked(false)
            activity.binding!!.thirdRadio.setChecked(false)
            activity.userPrefs.setSongSizeWidth(1)
        }
    }


    /**
     * Same pattern as the first option, but stores 2.
     */
    private fun onSecondOptionChecked(
        activity: StoryPrivacyActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            activity.binding!!.firstRadio.setChecked(false)
            activity.binding!!.thirdRadio.setChecked(false)
            activity.userPrefs.setSongSizeWidth(2)
        }
    }


    /**
     * Same pattern as the first option, but stores 3.
     */
    private fun onThirdOptionChecked(
        activity: StoryPrivacyActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            activity.binding!!.firstRadio.setChecked(false)
            activity.binding!!.secondRadio.setChecked(false)
            activity.userPrefs.setSongSizeWidth(3)
        }
    }

    /**
     * The two pickers differ only in their title string and the "app_open_type" extra, which is 2
     * here and 3 for the secondary picker.
     */
    private fun openFirstContactsPicker(activity: StoryPrivacyActivity, view: View) {
        val goToNext = Intent(activity, ContactsSelectionActivity::class.java)
        goToNext.putExtra("title", activity.getString(R.string.select_primary_friends))
        goToNext.putExtra("app_open_type", 2)
        activity.startActivity(goToNext)
    }

    private fun openSecondContactsPicker(activity: StoryPrivacyActivity, view: View) {
        val goToNext = Intent(activity, ContactsSelectionActivity::class.java)
        goToNext.putExtra("title", activity.getString(R.string.select_secondary_friends))
        goToNext.putExtra("app_open_type", 3)
        activity.startActivity(goToNext)
    }
}
