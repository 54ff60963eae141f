/*
 * Lets the user pick contacts from the app's contact list, sends them to the server as one of
 * three lists, and hands the outcome back to the caller. onCreate runs initViews, which resets the
 * shared selection maps and builds the adapter. It then reads the title and open type from the
 * intent, and loads contacts once READ_CONTACTS is held or the permission request returns. Loaded
 * contacts flow from the view model's LiveData into filterContacts, which pre-selects entries
 * flagged for the current list, and then into the adapter. Selections live in static maps that
 * code outside this activity can read, and submitContacts turns them into one request that ends in
 * RESULT_OK on success.
 */
package `in`.weldalix.vitunes.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide

import app.common.AppLogger

import app.binding.PageLayoutBinding

import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.model.apimodel.request.Contact
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSettingsResponse
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.adapter.ContactsAdapter2
import `in`.weldalix.vitunes.view.viewmodel.PreferencesViewModel

import app.callback.ContactActionListener4
import app.callback.ContactActionListener2
import app.callback.ContactRemoveListener
import app.callback.ContactSettingsListener

import api.ApiCallManager

import app.data.ContactRepository
import app.data.DatabaseProvider

class ContactsSelectionActivity : BasePermissionActivity<PageLayoutBinding, PreferencesViewModel>(), ContactActionListener4,
    View.OnClickListener, ContactActionListener2, ContactRemoveListener {

    private  val tag="ContactsActivity"
    /**
     * Holds the last list delivered by the view model; it stays null until the first successful
     * state arrives.
     */
    private var contactList: List<ContactDetail>? = null
    private var adapter: ContactsAdapter2? = null
    private var isPhoneNumberSet = false
    /**
     * When true, a back press closes search mode instead of leaving the screen.
     */
    private var isSearchVisible = false

    /**
     * Comes from the intent's title extra; submitContacts compares it to pick the list type, and
     * both toasts show it.
     */
    private var title:String?=null

    // 1 = all contacts, 2 = exclude list, 3 = include list
    private var openType:Int=1

    companion object {
        /**
         * Keyed by phone number, so a number selected twice keeps one entry, the later one. Being
         * static, it outlives the activity instance, and initViews swaps in a new map each time a
         * screen is built.
         */
        private var selectedContacts: HashMap<String, ContactDetail> = HashMap()
        /**
         * Returns the live map rather than a snapshot, so a caller that kept it still holds the
         * old map after initViews replaces it.
         */
        fun getContacts(): HashMap<String, ContactDetail> {
            return selectedContacts
        }
    }

    override fun createBinding(): PageLayoutBinding {
       return PageLayoutBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): PreferencesViewModel {
        // The repository sits on the database obtained from the application context, so it does
        // not hold this activity.
        val repository = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        val factory = ViewModelFactory(repository)
        // Scoped to this activity through the factory, so the view model and its LiveData survive
        // configuration changes.
        return ViewModelProvider(this, factory).get(PreferencesViewModel::class.java)
    }

    override fun bindViews() {}

    /**
     * Shows the loading bar, starts the fetch and attaches the observer; the observer hides the
     * bar again once a success or error state arrives. It is called from onCreate when permission
     * is already held and from onRequestPermissionsResult.
     */
    fun loadContacts() {
        try {
            binding.loadingBar.visibility = View.VISIBLE
            viewModel.fetchViTuneUsersContacts()
            observeUiState()
        } catch (e: Exception) {
            AppLogger.error(tag, "getContactList: ", e)
        }
    }

    private fun observeUiState() {

        // The observer is tied to this activity's lifecycle, so it only receives states while
        // started and is removed on destroy.
        viewModel.uiStateViTuneContacts.observe(this) { state ->
            when (state) {
                is Result.Loading -> {
                    // inputLayout is hidden while loading; it is shown again below only when the
                    // adapter ends up with no rows.
                    binding.inputLayout.visibility = View.GONE
                }

                is Result.Success, is Result.Error -> {
                    binding.loadingBar.visibility = View.GONE
                    try {
                        AppLogger.debug(tag, "onPostExecute:")
                        contactList = (state as Result.Success<*>).data as List<ContactDetail>?

                        if (contactList != null) {
                            // Pre-selection runs before setContacts, so the selection maps are
                            // already filled when rows bind.
                            filterContacts(openType)
                            adapter!!.setContacts(contactList)
                            adapter!!.notifyDataSetChanged()
                        }
                        AppLogger.debug(tag, "ContactAsyncTask onPostExecute " + System.currentTimeMillis())
                    } catch (e: Exception) {
                        AppLogger.error(tag, "onPostExecute: ", e)
                    }
                    // This check sits outside the try, so it runs even if the block above threw,
                    // and an empty adapter still shows inputLayout.
                    if (adapter!!.itemCount == 0) {
                        binding.inputLayout.visibility = View.VISIBLE
                    }
                }

            }
        }
    }

    /**
     * For open type 3 it picks contacts whose include flag is 1, for type 2 those whose exclude
     * flag is 1, and for type 1 it picks nothing. Each pick goes into both
     * ContactsActivity.selectedNumbers (number to name) and selectedContacts (number to detail).
     * Example: with type 2 and three contacts of which one has exclude 1, one entry lands in each
     * map and onSelectionChanged reveals the submit text.
     */
    private fun filterContacts(openType:Int) {
        if (contactList != null&&contactList!!.size>0) {
            contactList?.forEach {
                if(openType==3){
                    if( it.include==1){
                        ContactsActivity.selectedNumbers[it.phoneNumber]=it.name
                        selectedContacts[it.phoneNumber]= it
                    }
                }else if(openType==2){
                    if( it.exclude==1){
                        ContactsActivity.selectedNumbers[it.phoneNumber]=it.name
                        selectedContacts[it.phoneNumber]= it
                    }
                }
            }
            // The size counts every entry in the map, not only those added by this pass; with
            // nothing selected, the submit text keeps its current visibility.
            if(selectedContacts.size>0){
                onSelectionChanged()
            }
        }
    }

    override fun onJobStarted(jobId: Int) {
        // Only job 100 shows the loading bar; other ids are ignored, and finishing a job does
        // nothing here.
        if (jobId == 100) {
            binding.loadingBar.visibility = View.VISIBLE
        }
    }


    override fun onJobFinished(jobId: Int) {
    }

    fun initViews() {
        try {
            // All shared maps are reset here. filterContacts writes into them, and
            // hideTopViewIfNoContacts dereferences assignedNumbers with !!, so this must run before
            // any load.
            ContactsActivity.allNumbers = HashMap()
            selectedContacts = HashMap()
            ContactsActivity.selectedNumbers = HashMap()
            ContactsActivity.addedNumbers = HashMap()
            ContactsActivity.assignedNumbers = HashMap()
            val layoutManager = LinearLayoutManager(this);
            binding.secondRecyclerView.layoutManager = layoutManager

            // Passes this activity for both constructor arguments; it implements the listener
            // interfaces declared on the class.
            adapter = ContactsAdapter2(this, this)
            binding.secondRecyclerView.adapter = adapter
            binding.switchLayoutB.tag = "top"
            binding.actionButton.setOnClickListener(this)
            binding.titleText.setOnClickListener(this)
            binding.searchInput.setOnClickListener(this)
            binding.toggleSwitch.setOnClickListener(this)
            binding.toolbarLayout.setOnClickListener(this)
            binding.sideLayout.setOnClickListener(this)
            binding.contentLayout.setOnClickListener(this)
            binding.searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                    try {
                        // i2 is the number of characters just inserted, so typing shows the close
                        // icon and a pure deletion shows the search icon, even if some text is
                        // left.
                        if (i2 > 0) {
                            binding.iconImage.setImageResource(R.drawable.ic_close)
                        } else {
                            binding.iconImage.setImageResource(R.drawable.ic_search_grey)
                        }
                        val queryString = charSequence.toString()
                        // The adapter's Filter publishes its results later, so itemCount is not
                        // current right after this call.
                        adapter!!.filter.filter(queryString)
                        // show the empty view once the filter has had time to run
                        Handler().postDelayed({
                            if (adapter!!.itemCount > 0) {
                                binding.inputLayout.visibility = View.GONE
                            } else {
                                binding.inputLayout.visibility = View.VISIBLE
                            }
                        }, 200)
                    } catch (e: Exception) {
                        AppLogger.error(tag, "afterTextChanged: ", e)
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            layoutEnableDisable()
        } catch (e: Exception) {
            AppLogger.error(tag, "initVar: ", e)
        }
    }

    fun setTopView() {
        try {
            // A missing title becomes an empty string, which leaves valueOne at its layout
            // default.
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title")
            } else {
                title = ""
            }
            if (!TextUtils.isEmpty(title)) {
                binding.valueOne.text = title
                binding.valueOne.visibility = View.VISIBLE
            }
            binding.imageSecond.visibility = View.GONE
        } catch (e: Exception) {
            AppLogger.error(tag, "setTopView: ", e)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 matches the READ_CONTACTS request made in onCreate.
        if (requestCode == 1) {
            try {
                loadContacts()
            } catch (e: Exception) {
                AppLogger.error(tag, "onRequestPermissionsResult: ", e)
            }
        }
    }

    /**
     * These are independent ifs rather than else branches, and a view matches at most one of them.
     * actionButton flips the select mode, titleText submits, and tapping the search box in
     * unselect-all mode flips back to select-all.
     */
    override fun onClick(view: View) {
        if (view === binding.actionButton) {
            AppUtils.hideKeyboard(this)
            toggleSelectAll()
        }
        if (view == binding.titleText) {
            submitContacts()
        }
        if (view === binding.searchInput) {
            if (binding.actionButton.text.toString().equals(getString(R.string.unselect_all), true)) {
                toggleSelectAll()
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Loads the drawable named up_arrow into imageThird and reveals bottomLayout; it is reached
     * only through hideTopViewIfNoContacts.
     */
    private fun showCollapseIcon() {
        try {
            loadIcon(binding.imageThird, "up_arrow")
            binding.bottomLayout.visibility = View.VISIBLE
        } catch (e: Exception) {
            AppLogger.logException(tag, e)
        }
    }

    private fun loadIcon(imageView: ImageView, arr: String) {
        try {
            // The drawable is resolved by name at runtime, so a renamed resource is not caught at
            // build time.
            val drawableId = getResources().getIdentifier(arr, "drawable", getPackageName())
            Glide.with(this).load(drawableId).into(imageView)
        } catch (e: Exception) {
            AppLogger.error(tag, "loadIcon: ", e)
        }
    }

    /**
     * The first back press ends search mode and restores the layout; the next one leaves the
     * screen.
     */
    override fun onBackPressed() {
        AppLogger.debug(tag, "OnBackPress")
        if (isSearchVisible) {
            isSearchVisible = false
            layoutEnableDisable()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            initViews()
            setTopView()
            // openType is read after initViews but before any load starts, so filterContacts sees
            // the intent's value; without the extra it stays 1 and nothing is pre-selected.
            if (intent.hasExtra("app_open_type")) {
                openType=intent.getIntExtra("app_open_type", 1)
            }
            binding.avatarImage.setOnClickListener { onBackPressed() }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                AppLogger.debug(tag, "onCreate: READ_CONTACTS Permission required")
                // Request code 1 is the value onRequestPermissionsResult checks before loading.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    1
                )
            } else {
                AppLogger.debug(tag, "onCreate: READ_CONTACTS Permission not required")
                loadContacts()
            }
            binding.iconImage.setOnClickListener {
                // With text present, the icon clears the query, which re-runs the watcher with an
                // empty filter; with no text, it focuses the box and toggles the keyboard.
                if (binding.searchInput.text.length > 0) {
                    binding.searchInput.setText("")
                    binding.iconImage.setImageResource(R.drawable.ic_search_grey)
                } else {
                    // Posting defers the focus request until the view is attached and laid out, so
                    // focus and the keyboard take effect.
                    binding.searchInput.post {
                        binding.searchInput.requestFocus()
                        AppUtils.toggleKeyboard(this)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error(tag, "onCreate: ", e)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time the window regains focus, the fixed layout is applied again unless search mode
        // is on.
        if (hasFocus) {
            if (!isSearchVisible) {
                layoutEnableDisable()
            }
        }
    }

    /**
     * Sets the same visibility on every call: most sections are gone, labelThree is shown, and
     * searchLayout is made invisible so it keeps its space. hideTopViewIfNoContacts runs midway,
     * and none of the later lines touch the views it changes.
     */
    private fun layoutEnableDisable() {
        try {
            AppLogger.debug(tag, "layoutEnableDibale")
            binding.switchLayoutB.visibility = View.GONE
            binding.cardView.visibility = View.GONE
            binding.captionFour.visibility = View.GONE
            binding.buttonRow.visibility = View.GONE
            binding.listRowLayout.visibility = View.GONE
            binding.toggleSwitch.visibility = View.GONE
            binding.labelThree.visibility = View.VISIBLE
            binding.listRowLayout.visibility = View.GONE
            hideTopViewIfNoContacts()
            binding.searchLayout.visibility = View.INVISIBLE
            binding.headerLayout.visibility = View.GONE
            binding.footerLayout.visibility = View.GONE
            binding.toggleSwitch.visibility = View.GONE
        } catch (e: Exception) {
            AppLogger.error(tag, "layoutEnableDibale: ", e)
        }
    }

    private fun hideTopViewIfNoContacts() {
        try {
            // When no numbers are assigned, the section block and switch are hidden and the
            // collapse arrow is shown; a non-empty map leaves them as they are.
            if (ContactsActivity.assignedNumbers!!.size == 0) {
                binding.sectionLayout.visibility = View.GONE
                binding.switchLayoutB.visibility = View.GONE
                showCollapseIcon()
            }
        } catch (e: Exception) {
            AppLogger.error(tag, "hideTopViewForNoContact: ", e)
        }
    }

    /**
     * Removal by ContactInfo needs nothing here; only the phone-number overload reacts.
     */
    override fun onContactRemoved(contactInfo: ContactInfo) {

    }

    /**
     * Tune names are not shown on this screen: the given view is hidden whatever showHide holds.
     */
    override fun bindContactStatus(tuneName: TextView, showHide: String?) {
        try {
            tuneName.visibility = View.GONE
        } catch (e: Exception) {
            AppLogger.error(tag, "showPlayTuneNameForContact: ", e)
        }
    }

    /**
     * A row layout passed here is shown only while the button reads select_all and is hidden in
     * unselect-all mode. Each call also refreshes the submit text's visibility from the selection
     * count.
     */
    override fun showHideAddButton(layout: View) {
        try {
            if (binding.actionButton.text.toString().equals(getString(R.string.select_all), true)) {
                if (selectedContacts.size > 0) {
                    binding.titleText.visibility = View.VISIBLE
                } else {
                    binding.titleText.visibility = View.GONE
                }
                layout.visibility = View.VISIBLE
            } else {
                layout.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLogger.error(tag, "showHideAddButton: ", e)
        }
    }

    /**
     * The button's own text serves as the mode flag. If it reads select_all, it switches to
     * unselect_all with a close icon and shows submit; otherwise it switches back with an add icon
     * and hides submit. Either way every row rebinds under the new text.
     */
    private fun toggleSelectAll() {
        try {
            if (binding.actionButton.text.toString().equals(getString(R.string.select_all), true)) {
                binding.actionButton.text = getString(R.string.unselect_all)
                val unselectAllDrawable =
                    application.resources.getDrawable(R.drawable.ic_close_drawable)
                binding.actionButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    unselectAllDrawable,
                    null
                )
                binding.titleText.visibility = View.VISIBLE
                // The padding spaces widen the submit label.
                binding.titleText.text = "    " + getString(R.string.submit) + "    "
                adapter!!.notifyDataSetChanged()
            } else {
                binding.actionButton.text = getString(R.string.select_all)
                val selectAllDrawable =
                    application.resources.getDrawable(R.drawable.ic_add_drawable)
                binding.actionButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    selectAllDrawable,
                    null
                )
                binding.titleText.visibility = View.GONE
                adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            AppLogger.error(tag, "callButtonSelectAll: ", e)
        }
    }

    /**
     * Any change in selection drops unselect-all mode by restoring the text only, leaving the icon
     * as it is. Submit then shows when at least one contact is selected. Example: after picking
     * two contacts the size is 2 and titleText becomes visible; after clearing them it is hidden.
     */
    override fun onSelectionChanged() {
        try {
            if (binding.actionButton.text.toString().equals(getString(R.string.unselect_all), true)) {
                binding.actionButton.text = getString(R.string.select_all)
            }
            if (binding.actionButton.text.toString().equals(getString(R.string.select_all), true)) {
                if (selectedContacts.size > 0) {
                    binding.titleText.visibility = View.VISIBLE
                } else {
                    binding.titleText.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            AppLogger.error(tag, "onSelectionChanged: ", e)
        }
    }

     /**
      * A contact removed from the list re-runs the top-section check.
      */
     override fun onContactRemoved(phoneNumber: String) {
        isPhoneNumberSet = true
        hideTopViewIfNoContacts()
    }

    private fun submitContacts(){
        // The list type comes from the title, compared case-sensitively with the include and
        // exclude strings, not from openType: include gives 3, exclude gives 2, and anything else
        // gives 1.
        var appOpenType=1
        if(title.equals(getString(R.string.include),false)){
            appOpenType=3
        }else if(title.equals(getString(R.string.exclude),false)){
            appOpenType=2
        }else{
            appOpenType=1
        }

        // Each selected contact becomes a request Contact; a null or empty server image path is
        // sent as an empty string, and isViUser is sent as "1" or "0".
        val contactDisplayList: ArrayList<Contact> = ArrayList()
        selectedContacts.values.forEach{
            contactDisplayList.add(Contact(
                it.name,
                it.userCode,it.phoneNumber,
                if(TextUtils.isEmpty(it.imagePathServer)) "" else it.imagePathServer,
                if(it.isViUser) "1" else "0"
            ))
        }
        val contactSettingsRequest=ContactSettingsRequest(contactDisplayList , appOpenType)
        ApiCallManager.getInstance(this@ContactsSelectionActivity)!!
            .callContactSettings(object :
                ContactSettingsListener {
                override fun onContactSettingsSuccess(
                    response: ContactSettingsResponse
                ) {
                    Toast.makeText(
                        this@ContactsSelectionActivity,
                        "$title list updtaed successfully." ,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    // The result carries the list type and how many contacts were sent, for
                    // example type 3 and count 4 after four contacts were submitted to the include
                    // list.
                    val intentr = Intent()
                    intentr.putExtra("app_open_type", appOpenType)
                    intentr.putExtra("count", contactDisplayList.size)
                    setResult(Activity.RESULT_OK, intentr)
                    finish()

                }
                // On failure only a toast is shown; the screen stays open with its selection
                // intact, so the user can submit again.
                override fun onContactSettingsFailure(error: String) {
                    Toast.makeText(
                        this@ContactsSelectionActivity,
                        "$title list updation failed",
                        Toast.LENGTH_LONG
                    ).show()


                }
            }, contactSettingsRequest)
    }
}
