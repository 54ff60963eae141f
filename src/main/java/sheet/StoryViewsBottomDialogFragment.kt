/*
 * Shows a bottom sheet where the user picks one of three story-audience options as radio buttons
 * and reports the choice to a listener. On view creation it preselects an option from a stored
 * setting, loads two contact counts from the repository into two labels, and wires up clicks.
 * Tapping a label opens a contact picker tagged with app_open_type 2 or 3, and the result updates
 * the matching count and label and is passed on through onScrolled. Confirm needs a network
 * connection and a non-empty list for the chosen option before it calls onItemSelected and
 * dismisses.
 */
package sheet

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.TintableCompoundButton
import app.binding.RadioOptionsBinding2
import app.callback.ScrollListener
import app.prefs.AppSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.camera.PreviewActivity
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.activity.ContactsSelectionActivity
import `in`.weldalix.vitunes.view.activity.UploadTextStoryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.ContactDao
import app.data.DatabaseProvider
import app.data.ContactRepository

class StoryViewsBottomDialogFragment: BottomSheetDialogFragment() {
    companion object {
        /**
         * Attaches an empty arguments bundle; nothing in this class reads from it.
         */
        fun newInstance(): StoryViewsBottomDialogFragment {
            val fragment = StoryViewsBottomDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private val tag = "StoryViewsBottomDialogFragment"
    /**
     * Set in onCreateView; every access uses !!, so any code that touches it must run after
     * onCreateView.
     */
    private var mBinding : RadioOptionsBinding2? = null
    private var shareListener: ScrollListener? = null
    private var prefs: AppSettings? = null
    /**
     * Declared as ContactDao but assigned a ContactRepository built over the shared database.
     */
    private var repository: ContactDao? = null
    /**
     * Count for option 2 and labelOne; while it is zero, confirming option 2 is refused.
     */
    private var contactCount: Int = 0
    /**
     * Count for option 3 and labelTwo; while it is zero, confirming option 3 is refused.
     */
    private var shareWithCount: Int = 0

    /**
     * Registered as a field initializer so registration happens before the fragment starts, which
     * the Activity Result API requires.
     */
    private val contactsPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // Both extras must be present, otherwise the result is ignored. For example,
                // app_open_type 3 with count 4 sets shareWithCount to 4, sets labelTwo to "4 "
                // plus the share-with text, and calls onScrolled(3, 4).
                if (data?.hasExtra("app_open_type") == true && data.hasExtra("count")) {
                    val appOpenType = data.getIntExtra("app_open_type", 2)
                    val count = data.getIntExtra("count", 0)

                    // Any other type updates no count or label but is still passed to the
                    // listener.
                    when (appOpenType) {
                        2 -> {
                            contactCount = count
                            mBinding!!.labelOne.text = "$contactCount ${getString(R.string.my_contacts)}"
                        }
                        3 -> {
                            shareWithCount = count
                            mBinding!!.labelTwo.text = "$shareWithCount ${getString(R.string.myshare_with)}"
                        }
                    }

                    // Needs setShareStoryListener to have been called; otherwise the exception is
                    // caught below.
                    shareListener!!.onScrolled(appOpenType, count)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Result is handled by contactsPickerLauncher, which maps type 2 to contactCount.
     */
    private fun onMyContactsClick(view: View) {
        val intent = Intent(activity, ContactsSelectionActivity::class.java)
        intent.putExtra("title", getString(R.string.select_contact))
        intent.putExtra("app_open_type", 2)
        contactsPickerLauncher.launch(intent)
    }

    /**
     * Same picker as above, tagged with type 3 so the result goes to shareWithCount.
     */
    private fun onShareWithClick(view: View) {
        val intent = Intent(activity, ContactsSelectionActivity::class.java)
        intent.putExtra("title", getString(R.string.share_with_contacts))
        intent.putExtra("app_open_type", 3)
        contactsPickerLauncher.launch(intent)
    }

    /**
     * These three handlers keep at most one option checked; the unchecks they cause fire the other
     * handlers with false, which do nothing.
     */
    private fun onMyContactsChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            mBinding!!.rbMyContactsExcepts.isChecked = false
            mBinding!!.rbOnlyShareWith.isChecked = false
        }
    }

    private fun onExceptsChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            mBinding!!.rbMyContacts.isChecked = false
            mBinding!!.rbOnlyShareWith.isChecked = false
        }
    }

    private fun onShareWithChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            mBinding!!.rbMyContacts.isChecked = false
            mBinding!!.rbMyContactsExcepts.isChecked = false
        }
    }

    /**
     * The confirm label is disabled briefly first. If no button is checked, selectedType stays 1.
     * Example: "except" checked with contactCount 0 shows a toast and returns, leaving the sheet
     * open.
     */
    private fun onConfirmClick(view: View) {
        AppUtils.disableTemporarily(mBinding!!.labelThree)
        if (AppUtils.isNetworkConnected(activity)) {
            var selectedType: Int = 1
            when {
                mBinding!!.rbMyContacts.isChecked -> {
                    selectedType = 1
                }
                mBinding!!.rbMyContactsExcepts.isChecked -> {
                    selectedType = 2
                    if (contactCount == 0) {
                        AppUtils.showToast(activity, getString(R.string.please_select_contact))
                        return
                    }
                }
                mBinding!!.rbOnlyShareWith.isChecked -> {
                    selectedType = 3
                    if (shareWithCount == 0) {
                        AppUtils.showToast(activity, getString(R.string.please_select_contact))
                        return
                    }
                }
            }
            shareListener?.onItemSelected(selectedType)
            dismiss()
        } else {
            AppUtils.showToast(activity, resources.getString(R.string.internet_error))
        }
    }

    /**
     * Builds a two-entry tint list; the negated state_checked entry matches unchecked buttons.
     */
    fun tintRadioButton(radioButton: RadioButton, uncheckedColor: Int, checkedColor: Int) {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked), // Unchecked state
            intArrayOf(android.R.attr.state_checked)  // Checked state
        )
        val colors = intArrayOf(uncheckedColor, checkedColor) // Unchecked, Checked

        // Colors are matched by position to states, so both arrays must keep the same order.
        val colorStateList = ColorStateList(states, colors)
        (radioButton as TintableCompoundButton).supportButtonTintList = colorStateList
    }


    /**
     * Must be called before the user confirms or a picker returns, or those events reach no
     * listener.
     */
    fun setShareStoryListener(shareStoryListener: ScrollListener) {
        this.shareListener = shareStoryListener
    }

    override fun getTheme(): Int {
        return R.style.SheetDialogRoundedCornerEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NORMAL, com.privomex.videotrim.R.style.AppTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater and does not attach to container; the root is
        // returned for the fragment to host.
        mBinding = RadioOptionsBinding2.inflate(layoutInflater)

        prefs = AppSettings(requireContext())

        // Uses the application context so the database is not bound to this fragment's host.
        val db = DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
        repository = ContactRepository(db)
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // songSizeWidth decides which option is preselected at the end of this method.
        val mode = prefs!!.songSizeWidth

        // For these two host activities, the confirm label gets different text.
        if (activity is PreviewActivity || activity is UploadTextStoryActivity) {
            mBinding!!.labelThree.text = getString(R.string.share_status)
        }

        tintRadioButton(mBinding!!.rbMyContacts, resources.getColor(R.color.gray_20_color), resources.getColor(R.color.theme_color))
        tintRadioButton(mBinding!!.rbMyContactsExcepts, resources.getColor(R.color.gray_20_color), resources.getColor(R.color.theme_color))
        tintRadioButton(mBinding!!.rbOnlyShareWith, resources.getColor(R.color.gray_20_color), resources.getColor(R.color.theme_color))


        // Load the stored contact counts for both lists
        CoroutineScope(Dispatchers.Main).launch {
            // A fresh scope on the Main dispatcher, so the label writes run on the UI thread.
            val repo = repository ?: return@launch
            try {

                // The stored counts replace the defaults here; a later picker result overwrites
                // them again.
                contactCount = repo.getExcludedContactCount()
                shareWithCount = repo.getIncludedContactCount()

                mBinding!!.labelOne.text = "$contactCount ${getString(R.string.my_contacts)}"
                mBinding!!.labelTwo.text = "$shareWithCount ${getString(R.string.myshare_with)}"

            } catch (ex: Exception) {
            }
        }

        mBinding!!.labelOne.setOnClickListener(::onMyContactsClick)
        mBinding!!.labelTwo.setOnClickListener(::onShareWithClick)

        mBinding!!.rbMyContacts.setOnCheckedChangeListener(::onMyContactsChecked)
        mBinding!!.rbMyContactsExcepts.setOnCheckedChangeListener(::onExceptsChecked)
        mBinding!!.rbOnlyShareWith.setOnCheckedChangeListener(::onShareWithChecked)


        mBinding!!.labelThree.setOnClickListener(::onConfirmClick)

        // Setting isChecked fires the listeners registered above, so this must come after them for
        // exclusivity to hold. Values other than 1 to 3 leave every option unchecked, and confirm
        // then reports 1.
        when (mode) {
            1 -> mBinding!!.rbMyContacts.isChecked = true
            2 -> mBinding!!.rbMyContactsExcepts.isChecked = true
            3 -> mBinding!!.rbOnlyShareWith.isChecked = true
        }
    }

}
