/*
 * Drives the dialer's contacts screen: a READ_CONTACTS gate that swaps between a permission panel
 * and the contacts layout, a profile card with a login chain (a LoginActivity result opens
 * EnterOtpActivity, whose result can loop back to login), and a two-tab ViewPager2 whose pages
 * report row events back through the listener interfaces this class implements. Row taps place
 * calls, and long-presses open a popup for copy, call, message, block, unblock, delete and vCard
 * share, with WRITE_CONTACTS requested on demand. Enabling a tune either replays a stored local
 * file through LocalUrlDownloadTask or picks a download URL and starts SingleTuneDownloadService
 * after a series of checks. Local broadcasts registered in onViewCreated and released in onDestroy
 * trigger refreshes, and onResume posts the permission and profile refresh and the merged-video
 * request on short delays.
 */
package `in`.weldalix.vitunes.view.fragment

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Intents
import android.telecom.TelecomManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import app.common.AppLogger
import app.common.CallLogConstants
import app.common.CallUtils
import app.common.ContactPopups
import app.common.DialogUtils
import app.binding.ContactsFragmentBinding
import app.callback.ConfirmDialogListener
import app.callback.ContactActionListener
import app.callback.ContactActionListener2
import app.callback.ContactActionListener3
import app.callback.ContactItemCallback
import analytics2.CallEventLogger
import analytics2.DialerPageEvents
import analytics2.ProfileEvents
import app.config.DBManager
import api.AppState
import app.data.DatabaseProvider
import app.data.ContactRepository
import task.LocalUrlDownloadTask
import com.takusemba.spotlight.shape.RoundedRectangle
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.model.AlphabetItem
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo
import `in`.weldalix.vitunes.model.dbmodel.VideoInfo
import `in`.weldalix.vitunes.service.ChannelDownloadService
import `in`.weldalix.vitunes.service.SingleTuneDownloadService
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.ContactsUtils
import `in`.weldalix.vitunes.view.activity.ContactSearchActivity
import `in`.weldalix.vitunes.view.activity.EditProfileActivity
import `in`.weldalix.vitunes.view.activity.EnterOtpActivity
import `in`.weldalix.vitunes.view.activity.LoginActivity
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import `in`.weldalix.vitunes.view.adapter.ContactsPagerAdapter
import `in`.weldalix.vitunes.view.viewmodel.ContactsViewModel

/**
 * The pager adapter is built with this fragment as its callback target, so row clicks,
 * long-presses, call and message requests and tune toggles from the pages all arrive at the
 * overrides below.
 */
class ContactsFragment : BaseFragment<ContactsFragmentBinding, ContactsViewModel>(),
    ContactActionListener3<ContactDetail>, ContactActionListener2, ContactActionListener,
    ContactItemCallback {
    override val TAG: String = "ContactsFragment"

    /**
     * Holds whichever popup was opened last, either the more-options popup or a contact popup, so
     * that a new long-press and onPause can dismiss it.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Set only by requestWriteContactsPermissions; when the WRITE_CONTACTS grant arrives while
     * this is true, the grant callback opens the new-contact editor and clears it.
     */
    private var isFromAdd = false
    private var isRequestContactPermissioned = false
    private var isContactDetailVisible = false
    private var isContactSyncRequeied = false
    private var mContactsPagerAdapter: ContactsPagerAdapter? = null
    private var spotlight: Spotlight? = null
    private val mAlphabetItems: ArrayList<AlphabetItem> by lazy { ArrayList<AlphabetItem>() }
    /**
     * Pending row for a delete that waited on WRITE_CONTACTS; -1 means no row is pending, and
     * removeContactAt ignores any negative position.
     */
    private var mSelectedContactPosition = -1
    /**
     * Created in onAttach and unregistered and nulled in onDestroy;
     * requestWriteContactsPermissions does nothing while it is null.
     */
    private var requestWriteContactPermissionLauncher: ActivityResultLauncher<String>? = null
    var isForAddContact: Boolean = false
    /**
     * Built by checkForDownload and read by startSingleTuneDownloadService for the videoId extra
     * and for AppState.videoInfo, so checkForDownload must run first.
     */
    private var mVideoInfo: VideoInfo? = null
    /**
     * Set by onEnableDisableTune before checkForDownload runs; startSingleTuneDownloadService
     * force-unwraps it for the title, category, store, page and content-type extras.
     */
    private var mergeVideoInfoContentDataBean: MergeVideoInfo? = null
    /**
     * Last enable/disable state map received by onEnableDisableTune.
     */
    private var stringStringHashMap: HashMap<String, String>? = null
    /**
     * Assigned in the init block rather than at declaration so that both launchers are registered
     * while the fragment is being constructed.
     */
    var loginActivityResultLauncher: ActivityResultLauncher<Intent>

    var otpVerifyActivityResultLauncher: ActivityResultLauncher<Intent>


    /**
     * The Activity Result API accepts registration only before the fragment is created;
     * registering here, during construction, meets that rule, so the click handlers can launch
     * these later at any time.
     */
    init {
        // On RESULT_OK the three extras are read with fallbacks (a missing mobile_number gives an
        // empty string, a missing whatsappConsent gives true, and a missing login_source_screen
        // gives "Contacts") and passed to openEnterOtpActivity. Any other result code does
        // nothing.
        loginActivityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val mobileno =
                        if (result.data!!
                                .hasExtra("mobile_number")
                        ) result.data!!.getStringExtra("mobile_number") else ""

                    val whatsappConsent =
                        if (result.data!!
                                .hasExtra("whatsappConsent")
                        ) result.data!!.getBooleanExtra("whatsappConsent", true) else true

                    val loginSourceScreen =
                        if (result.data!!
                                .hasExtra("login_source_screen")
                        ) result.data!!.getStringExtra("login_source_screen") else "Contacts"

                    openEnterOtpActivity(mobileno,whatsappConsent,loginSourceScreen)
                }
            })

        // Handles the OTP screen's answer. A non-OK result clears the stored number; an OK result
        // is routed by the CallLogConstants.typeKey extra, compared ignoring case. Every exception
        // inside is logged instead of thrown.
        otpVerifyActivityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        if (result.data != null && result.data!!.hasExtra(CallLogConstants.typeKey)) {
                            if (!TextUtils.isEmpty(result.data!!.getStringExtra(CallLogConstants.typeKey))) {
                                var loginSourceScreen: String? = "Contacts"
                                if (result.data!!.hasExtra("login_source_screen")) {
                                    loginSourceScreen = result.data!!.getStringExtra("login_source_screen")
                                }
                                // "done": the host's login dialog is shown only when the app is
                                // not the default dialer.
                                if (result.data!!.getStringExtra(CallLogConstants.typeKey).equals("done", ignoreCase = true)) {
                                    if (!AppUtils.isDefaultDialer(requireActivity())) {
                                        // The cast assumes the host is MainDialerActivity; any
                                        // other host throws here and the catch below logs it.
                                        val activity = requireActivity() as MainDialerActivity
                                        activity.showLoginDialog()
                                    }
                                } else if (result.data!!
                                        .getStringExtra(CallLogConstants.typeKey)
                                        .equals("edit_number", ignoreCase = true)
                                ) {
                                    val intent = Intent(
                                        getActivity(),
                                        LoginActivity::class.java
                                    )
                                    intent.putExtra("login_source_screen", "Contacts")
                                    loginActivityResultLauncher.launch(intent)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.logInfo(TAG, "" + e)
                    }
                } else {
                    // Clears the stored user number, which getMyCardDetails shows on the profile
                    // card once the user counts as logged in.
                    mPrefs!!.setUserNumber("")
                }
            })
    }

    /**
     * Registered in onViewCreated for CallLogConstants.startDownloadChannel. It refreshes only
     * when the intent carries the PrefrenceViewUpdate extra; the extra's value is not read.
     */
    var downloadStart: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.logInfo(TAG, "Action: ${intent.action}")
            if (intent.action.equals(CallLogConstants.startDownloadChannel, ignoreCase = true)) {
                if (intent.hasExtra("PrefrenceViewUpdate")) {
                    AppLogger.logInfo(TAG, "PrefrenceViewUpdate")
                    mergeVideoAndNotifyRecyclerView()
                }
            }
        }
    }

    /**
     * Same pattern as downloadStart, for the "gallery_uploaded_video_receiver" action: only the
     * presence of the PrefrenceViewUpdate extra triggers mergeVideoAndNotifyRecyclerView.
     */
    var galleryUploadedVideoReceiver: BroadcastReceiver? =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                AppLogger.logInfo(TAG, "Action: ${intent.action}")
                if (intent.action.equals(
                        "gallery_uploaded_video_receiver",
                        ignoreCase = true
                    )
                ) {
                    if (intent.hasExtra("PrefrenceViewUpdate")) {
                        AppLogger.logInfo(TAG, "uploaded PrefrenceViewUpdate")
                        mergeVideoAndNotifyRecyclerView()
                    }
                }
            }
        }
    /**
     * Runs mergeVideoAndNotifyRecyclerView for "video_download_completion". Any exception is
     * logged so that it does not escape onReceive.
     */
    var mLocalReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                AppLogger.logInfo(TAG, "onReceive: Main adapter update")
                if (intent.action.equals("video_download_completion", ignoreCase = true)) {
                    mergeVideoAndNotifyRecyclerView()
                }
            } catch (e: Exception) {
                AppLogger.logError(TAG, "onReceive: ", e)
            }
        }
    }
    /**
     * Hides the full-screen loading view once AppState holds a non-empty contact list, and only
     * while the fragment is attached and visible. With a null or empty list the loading view stays
     * as it is.
     */
    var mContactFetchReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                AppLogger.logInfo(TAG, "onReceive: Main adapter update")
                if (intent.action.equals("contact_fetch", ignoreCase = true)) {
                    if (getActivity() != null && this@ContactsFragment.isVisible()) {
                        if (AppState.getInstance().contacts != null) {
                            val contacList =
                                AppState.getInstance().contacts
                            // Reached only after the null check just above, so the force-unwrap
                            // cannot fail here.
                            if (contacList!!.size > 0 && mBinding.loadingView != null) {
                                mBinding.loadingView.visibility =
                                    View.GONE
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError(TAG, "onReceive: ", e)
            }
        }
    }
    /**
     * Registered for CallLogConstants.updatePreferenceWithDb. A broadcast with a null action is
     * skipped before any comparison.
     */
    var mUpdatePreferenceWithDb: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action != null) {
                    AppLogger.logInfo(TAG, "onReceive: mUpdatePreferenceWithDb")
                    if (intent.action
                            .equals(
                                CallLogConstants.updatePreferenceWithDb,
                                ignoreCase = true
                            ) && getActivity() != null
                    ) {
                        this@ContactsFragment.isVisible()
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError(TAG, "onReceive: ", e)
            }
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
     * and must be added after the view exists, which is why onViewCreated calls this. Null states
     * are ignored.
     */
    private fun addViewObserver() {
        mViewModel.getUiState().observe(viewLifecycleOwner) { myContacts ->
            if (myContacts != null) {
                // While the fragment is not visible, states are dropped rather than queued, so a
                // Success that arrives while hidden leaves loadingView in its current state.
                if (isVisible()) {
                    // Loading hides the small indicator and Success hides the full loading view;
                    // any other Result subtype changes nothing.
                    if (myContacts is Result.Loading) {
                        mBinding.loadingIndicator.visibility =
                            View.GONE
                    } else if (myContacts is Result.Success) {
                        this.mBinding.loadingView.visibility =
                            View.GONE
                    }
                }
            }
        }


        // Fed by the mViewModel.getMergedVideos() call that onResume posts after 300 ms; a Success
        // only writes a log line here.
        this.mViewModel.getUiStateMergeVideo()
            .observe(getViewLifecycleOwner()) { mergedVideos ->
                if (mergedVideos != null) {
                    if (mergedVideos is Result.Success) {
                        try {
                            AppLogger.logInfo(TAG, "onPostExecute:")
                        } catch (e: Exception) {
                            AppLogger.logError(TAG, "onPostExecute: ", e)
                        }
                    }
                }
            }
    }

    override fun getLayout(): Int {
        return R.layout.contacts_fragment
    }

    override fun getViewBinding(): ContactsFragmentBinding {
        return ContactsFragmentBinding.inflate(layoutInflater)
    }

    /**
     * The repository is built on the application context, so it holds no reference to this
     * fragment or its activity. ViewModelProvider scoped to this fragment returns the same
     * ContactsViewModel across configuration changes; the factory is used only when no instance
     * exists yet.
     */
    override fun getViewModel(): ContactsViewModel {
        val context =
            ViTunesApplication.getInstance().applicationContext
        val myTunesRepository =
            ContactRepository(DatabaseProvider.getDatabase(context))
        val viewModelFactory =
            ViewModelFactory(myTunesRepository)
        return ViewModelProvider(
            this,
            viewModelFactory
        )[ContactsViewModel::class.java]
    }

    override fun bindVariable() {
    }

    /**
     * Only acts when READ_CONTACTS is missing: it hides the contacts layout, shows the permission
     * panel and chooses its texts. When the permission is granted, the onResume path shows the
     * contacts instead. Any exception is logged.
     */
    private fun checkForContactGrantedOrNot() {
        try {
            if (getActivity() == null) return
            if (!isPermissionGranted(
                    requireContext(),
                    Manifest.permission.READ_CONTACTS
                )
            ) {
                AppLogger.logInfo(TAG, "onCreate: READ_CONTACTS Permission required")
                mBinding.contactsLayout.visibility = View.GONE
                mBinding.permissionLayout.visibility = View.VISIBLE
                // When isRequestPermissionRationale reports false, the panel offers the settings
                // route; when it reports true, it offers an in-app Allow button.
                if (!isRequestPermissionRationale(
                        requireActivity(),
                        arrayOf<String>(Manifest.permission.READ_CONTACTS)
                    )
                ) {
                    mBinding.permissionTitle.text = getString(R.string.permission_required)
                    mBinding.permissionMessage.text = getString(R.string.vi_access_contact)
                    mBinding.permissionButton.text = getString(R.string.go_to_settings)
                } else {
                    mBinding.permissionTitle.text =
                        "Customize Vi-Tunes for your Contacts"
                    mBinding.permissionMessage.text =
                        "Allow Contacts permission to customize video ringtones for your contacts."
                    mBinding.permissionButton.text =
                        getString(R.string.allow)
                }
                // The rationale is checked again at click time rather than reusing the text choice
                // above, so a state that changed since the texts were set still sends the user to
                // the right place: the permission request or the app settings.
                mBinding.permissionButton.setOnClickListener {
                    if (isRequestPermissionRationale(
                            requireActivity(),
                            arrayOf<String>(Manifest.permission.READ_CONTACTS)
                        )
                    ) {
                        requestContactPermission()
                    } else {
                        // The cast assumes the host extends BasePermissionActivity; if it does
                        // not, the outer catch logs the exception.
                        if (getActivity() != null)
                            (getActivity() as BasePermissionActivity<*, *>?)!!.openAppSettingsForResult()
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    // No result callback is needed: onResume runs after the system dialog and reads the new state.
    private val readContactsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    private fun requestContactPermission() {
        readContactsLauncher.launch(Manifest.permission.READ_CONTACTS)
    }

    override fun refreshList() {
    }

    /**
     * Fills the profile card from mPrefs. When isLoginScreen is false, it shows the logged-out
     * state with a login button; otherwise it shows the name, number and avatar with an edit
     * button. Any exception hides the whole card area.
     */
    private fun getMyCardDetails() {
        try {
            if (!mPrefs!!.isLoginScreen) {
                mBinding.profileNameText.setText("")
                mBinding.profileNumberText.setText("")
                mBinding.profileImage.setImageResource(R.drawable.profile_placeholder)
                // The login flow runs through loginActivityResultLauncher, so its result continues
                // into openEnterOtpActivity via the init block callback.
                mBinding.loginButton.setOnClickListener {
                        val intent = Intent(getActivity(), LoginActivity::class.java)
                        intent.putExtra("login_source_screen", "Contacts")
                        loginActivityResultLauncher.launch(intent)
                }
                mBinding.profileCard.visibility = View.GONE
                mBinding.loginButton.visibility = View.VISIBLE
            } else {
                mBinding.profileNameText.text = mPrefs!!.username + ""
                mBinding.profileNumberText.text = mPrefs!!.userNumber + ""

                // Without an encryptedPhone value the placeholder is shown; otherwise that value
                // is handed to AppUtils.loadImageWithTransform to load the avatar.
                if (TextUtils.isEmpty(mPrefs!!.encryptedPhone)) {
                    mBinding.profileImage.setImageResource(R.drawable.profile_placeholder)
                } else {
                    AppUtils.loadImageWithTransform(
                        getActivity(),
                        mBinding.profileImage,
                        mPrefs!!.encryptedPhone
                    )
                }
                mBinding.editProfileButton.setOnClickListener {
                    try {
                        startActivity(
                            Intent(
                                getActivity(),
                                EditProfileActivity::class.java
                            )
                        )
                        // The slide transition is applied right after startActivity so that it
                        // covers this activity switch.
                        requireActivity().overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )

                        ProfileEvents.clickEditProfile(requireActivity(),mPrefs!!.userCode,ContactsFragment::class.java.name)
                    } catch (e: Exception) {
                        AppLogger.logException(TAG, e)
                    }
                }
                mBinding.profileCard.visibility = View.VISIBLE
                mBinding.loginButton.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Catches failures anywhere above, including a null mPrefs, and then hides the entire
            // card area rather than showing it half-filled.
            mBinding.myCardLayout.visibility = View.GONE
        }
    }

    private fun initialiseData(list: List<ContactDetail>) {
        val alreadyAdded = ArrayList<String?>()
        var position = 0
        for (info in list) {
            val name = info.name
            if (name.trim().isNotEmpty()) {
                val key = name.substring(0, 1)
                if (!alreadyAdded.contains(key)) {
                    alreadyAdded.add(key)
                    mAlphabetItems.add(AlphabetItem(position, key, false))
                }
                position++
            }
        }
    }

    /**
     * Setup runs in a fixed order: observers first, then listeners, the pager and the receivers,
     * all inside one try. A failure in an earlier step therefore skips every later step, including
     * the receiver registration.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            this.mBinding.loadingView.visibility =
                View.GONE
            addViewObserver()
            setContactListAdapter()
            setViewClickListener()
            setSearchTextWatcher()
            // Both entries of the more-options popup open
            // TelecomManager.createManageBlockedNumbersIntent, which needs API 24, so the button
            // is shown only from Android N.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBinding.moreButton.visibility = View.VISIBLE
            } else {
                mBinding.moreButton.visibility = View.GONE
            }

            mergeVideoList(false)
            try {
                // Detects the soft keyboard on every layout pass by comparing the root view height
                // with the visible frame. Example: root 2400, frame top 80 and bottom 1500 gives
                // 2400 - 1420 = 980, above 500, so the keyboard counts as open; with the frame
                // bottom at 2320 the result is 160, which counts as closed.
                view.getViewTreeObserver().addOnGlobalLayoutListener(OnGlobalLayoutListener {
                    try {
                        val r: Rect = Rect()
                        view.getWindowVisibleDisplayFrame(r)
                        val screenHeight: Int = view.getRootView().getHeight()


                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        val keypadHeight: Int = screenHeight - (r.bottom - r.top)


                        if (keypadHeight > 500) {
                            // While the keyboard is open, the overlay covers the list (a tap on it
                            // calls disableKeypad) and the host hides its bottom bar.
                            mBinding.keypadOverlay.setVisibility(View.VISIBLE)

                            if (getActivity() != null) {
                                // The cast assumes a MainDialerActivity host; otherwise the inner
                                // catch logs it. The listener fires repeatedly, so
                                // setBottomBarVisible is called on each layout pass.
                                val activity =
                                    getActivity() as MainDialerActivity
                                activity.setBottomBarVisible(false)
                            }
                        } else {


                            // With the keyboard closed, the overlay is removed only when the
                            // search text is empty, so typed text keeps it up. Focus is cleared
                            // first only if the overlay was showing, so the field does not keep
                            // focus after the keyboard closes.
                            if (TextUtils.isEmpty(mBinding.searchEditText.getText())) {
                                if (mBinding.keypadOverlay.getVisibility() == View.VISIBLE) {
                                    mBinding.searchEditText.clearFocus()
                                }
                                mBinding.keypadOverlay.setVisibility(View.GONE)
                            }
                            if (getActivity() != null) {
                                val activity =
                                    getActivity() as MainDialerActivity
                                activity.setBottomBarVisible(true)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        AppLogger.logError(TAG, "", e)
                    }
                })
            } catch (e: java.lang.Exception) {
                AppLogger.logError(TAG, "", e)
            }
            // The adapter gets this fragment as its listener; it must be set before
            // TabLayoutMediator attaches, because the mediator creates one tab per adapter page.
            mContactsPagerAdapter = ContactsPagerAdapter(requireActivity(), this)
            mBinding.viewPager.setAdapter(mContactsPagerAdapter)

            val tabLayout = mBinding.tabLayout
            val viewPager = mBinding.viewPager


            // The mediator's labels give position 1 "Personalized" and every other position "All".
            TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
                tab.text = if (position == 1) "Personalized" else "All"
            }.attach()

            // These lines run after attach() has created the tabs. The texts repeat the mediator's
            // labels and the icons are added on top; each getTabAt!! assumes the adapter supplies
            // at least two pages.
            tabLayout.getTabAt(0)!!.text = "All"

            tabLayout.getTabAt(0)!!.setIcon(R.drawable.ic_contacts_tab)

            tabLayout.getTabAt(1)!!.text = "Personalized"

            tabLayout.getTabAt(1)!!.setIcon(R.drawable.ic_star)

            // Swiping between pages is turned off, so the pages change only through tab taps.
            mBinding.viewPager.isUserInputEnabled = false

            // The collapsed title is shown only when the bar is fully collapsed. Example:
            // totalScrollRange 300 and offset -300 give 0, so the collapsed title shows; an offset
            // of -299 gives -1, so the expanded title shows.
            mBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    mBinding.collapsedTitle.visibility = View.VISIBLE
                    mBinding.expandedTitle.visibility = View.GONE
                } else {
                    mBinding.collapsedTitle.visibility = View.GONE
                    mBinding.expandedTitle.visibility = View.VISIBLE
                }
            })

            mBinding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    when (position) {
                        1 -> {
                            AppLogger.logInfo("seekBar", "pager")
                        }
                    }
                }
            })

            // The five receivers below use LocalBroadcastManager, so they only hear broadcasts
            // sent inside the app through the same manager; onDestroy unregisters each of them.
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(
                    mLocalReceiver!!,
                    IntentFilter("video_download_completion")
                )
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(
                    downloadStart!!,
                    IntentFilter(CallLogConstants.startDownloadChannel)
                )
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(
                    galleryUploadedVideoReceiver!!,
                    IntentFilter("gallery_uploaded_video_receiver")
                )
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(
                    mContactFetchReceiver!!,
                    IntentFilter("contact_fetch")
                )
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(
                    mUpdatePreferenceWithDb!!,
                    IntentFilter(CallLogConstants.updatePreferenceWithDb)
                )
        } catch (e: Exception) {
            AppLogger.logError(TAG, "initView: ", e)
        }
    }

    private fun setContactListAdapter() {
        try {
            LinearLayoutManager(
                getActivity()
            )
        } catch (e: Exception) {
        }
    }

    private fun setSearchTextWatcher() {
        mBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Wires the toolbar buttons: the menu opens the host drawer (failures are ignored),
     * add-contact goes through the WRITE_CONTACTS check, more shows the blocked-numbers popup, the
     * overlay tap closes the keyboard, and search opens ContactSearchActivity.
     */
    private fun setViewClickListener() {
        mBinding.menuButton.setOnClickListener {
            try {
                (getActivity() as MainDialerActivity).openDrawer()
            } catch (e: Exception) {

            }
        }

        // Without WRITE_CONTACTS, the request is made with isFromAdd true and position -1, so a
        // later grant opens the new-contact editor and never triggers a delete.
        mBinding.addContactButton.setOnClickListener {
            if (isPermissionGranted(
                    requireContext(),
                    Manifest.permission.WRITE_CONTACTS
                )
            ) {
                createNewContact()
            } else {
                if (getActivity() != null) {
                    requestWriteContactsPermissions(true, -1)
                }
            }
        }
        mBinding.moreButton.setOnClickListener { v ->
            this.moreOptionClicked(
                v
            )
        }
        mBinding.keypadOverlay.setOnClickListener {
            this.disableKeypad()
        }
        mBinding.searchButton.setOnClickListener {
            startActivity(Intent(getActivity(), ContactSearchActivity::class.java))
        }
    }

    /**
     * Both popup entries open the system blocked-numbers screen. Below Android N nothing happens,
     * and a missing handler or a failed lookup shows the no-app toast. The popup is kept in
     * mPopupWindow so that onPause can dismiss it.
     */
    private fun moreOptionClicked(view: View) {
        val popupClickListener: ContactPopups.PopupClickListener = object : ContactPopups.PopupClickListener {
            override fun onViewClick(v: View) {
                try {
                    when (v.id) {
                        R.id.tv_blocked -> {
                            try {
                                val tm =
                                    getContext()!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    startActivity(
                                        tm!!.createManageBlockedNumbersIntent(),
                                        null
                                    )
                                }
                            } catch (e: Exception) {
                                showToast(requireContext(), getString(R.string.no_app_found))
                            }
                        }

                        R.id.tv_reported_spam -> {
                            try {
                                val tm =
                                    getContext()!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    startActivity(
                                        tm!!.createManageBlockedNumbersIntent(),
                                        null
                                    )
                                }
                            } catch (e: Exception) {
                                showToast(requireContext(), getString(R.string.no_app_found))
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        mPopupWindow = ContactPopups().createDialPopup(view, popupClickListener)
    }

    /**
     * Clearing the text first matters: the layout listener in onViewCreated hides the overlay only
     * when the search text is empty. The soft keyboard is then hidden through the field's window
     * token, and failures are ignored.
     */
    private fun disableKeypad() {
        try {
            mBinding.searchEditText.setText("")
            mBinding.searchEditText.clearFocus()
            val inputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(mBinding.searchEditText.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    fun itemPositionChanged() {
    }

    override fun itemSwapped(newIndex: Int) {
    }

    /**
     * Only ever shows the search button, and only when the search field holds text; called after a
     * delete and from the onResume refresh.
     */
    private fun updateViewVisiblity() {
        try {
            val text: Editable? =
                mBinding.searchEditText.getText()

            if (!TextUtils.isEmpty(text!!.toString())) {
                this.mBinding.searchButton.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The insert intent with the RawContacts type opens the contact editor with an empty phone
     * field; the list is synced again on return. When no app handles it, a toast is shown instead.
     */
    private fun createNewContact() {
        try {
            val intent = Intent(Intents.Insert.ACTION)
            intent.type = ContactsContract.RawContacts.CONTENT_TYPE
            intent.putExtra(Intents.Insert.PHONE, "")
            // Phone.TYPE_HOME preselects the type of the phone number in the editor.
            intent.putExtra(Intents.Insert.PHONE_TYPE, Phone.TYPE_HOME)
            startActivity(intent)
            isContactSyncRequeied = true
        } catch (e: Exception) {
            showToast(requireContext(), getString(R.string.no_app_found))
        }
    }

    override fun ItemClicked(position: Int) {
    }

    /**
     * Callback from the pages that shows or hides the search button to match the visibility it
     * reports; failures are ignored.
     */
    override fun contactDetailVisible(visible: Boolean) {
        try {
            if (visible) {
                mBinding.searchButton.visibility = View.VISIBLE
            }else{
                mBinding.searchButton.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Any popup that is still showing is dismissed first, so at most one popup is open at a time.
     * The listener captures this row's contact and position, and each action is chosen by the id
     * of the clicked view. Exceptions inside the listener are swallowed.
     */
    override fun itemLongClicked(position: Int, view: View, contactInfo: ContactDetail) {
        if (mPopupWindow != null && mPopupWindow!!.isShowing) mPopupWindow!!.dismiss()
        val listener: ContactPopups.PopupClickListener = object : ContactPopups.PopupClickListener {
            override fun onViewClick(v: View) {
                try {
                    when (v.id) {
                        R.id.tv_copy_number -> {
                            copyNumber(contactInfo)
                        }

                        R.id.tv_call -> {
                            // Clearing focus from the search field before dialing matches the
                            // handling in itemClicked and call.
                            if (mBinding.searchEditText.hasFocus()) {
                                mBinding.searchEditText.clearFocus()
                            }
                            // A fresh CallUtils is built from the current prefs for every call;
                            // the click event is logged after callNumber returns.
                            val callUtils = this@ContactsFragment.mPrefs
                                ?.let { prefs -> CallUtils(requireActivity(), prefs) }
                            callUtils!!.callNumber(
                                contactInfo.phoneNumber,
                                contactInfo.name
                            )
                            CallEventLogger.logClickCall(requireContext(),
                                mPrefs!!.userCode,"Contacts","")
                        }

                        R.id.tv_message -> {
                            val phoneNumber = contactInfo.phoneNumber
                            sendSMS(phoneNumber)
                        }

                        R.id.tv_block_report -> {
                            // Blocking goes through a confirmation sheet only when the app is the
                            // default dialer. Otherwise a MainActivity host gets onTuneRefresh, a
                            // MainDialerActivity host gets its login dialog, and any other host
                            // gets nothing.
                            if (AppUtils.isDefaultDialer(getContext())) {
                                DialogUtils.showActionBottomSheet(requireActivity(),
                                    "You will not receive phone calls, messages from people on the block list",
                                    "Block",
                                    "Block & Report Contact",
                                    "Cancel",
                                    object : ConfirmDialogListener {
                                        override fun onDismiss() {
                                        }

                                        override fun onSecondAction() {
                                        }

                                        // Only the first action blocks; dismissing the sheet or
                                        // choosing the second action does nothing. The toast is
                                        // shown right after the view-model call, without waiting
                                        // for it to finish.
                                        override fun onFirstAction() {
                                            mViewModel.addToBlockContact(contactInfo)
                                            showToast(requireContext(), "Contact Blocked");
                                        }
                                    })
                            } else {
                                if (getActivity() is MainActivity) {
                                    (getActivity() as MainActivity?)!!.onTuneRefresh()
                                } else if (getActivity() is MainDialerActivity) {
                                    (getActivity() as MainDialerActivity?)!!.showLoginDialog()
                                }
                            }
                        }

                        // Without WRITE_CONTACTS the row position is saved with the permission
                        // request, and the grant callback then resets it to -1.
                        R.id.tv_delete -> {
                            if (isPermissionGranted(
                                    requireContext(),
                                    Manifest.permission.WRITE_CONTACTS
                                )
                            ) {
                                removeContactAt(position, contactInfo)
                            } else {
                                if (getActivity() != null) {
                                    requestWriteContactsPermissions(false, position)
                                }
                            }
                        }

                        R.id.tv_share_contact -> {
                            // The vCard URI is the contacts vCard base URI with the lookup key
                            // appended, shared through a chooser as text/x-vcard. An empty or null
                            // key returns from onViewClick without opening a share sheet.
                            val lookupKey: String? = mViewModel.getLookupKey(contactInfo.contactId)
                            if (TextUtils.isEmpty(lookupKey)) {
                                return
                            }
                            val vcardUri = Uri.withAppendedPath(
                                ContactsContract.Contacts.CONTENT_VCARD_URI,
                                lookupKey
                            )

                            val shareIntent = Intent().apply {
                                action = Intent.ACTION_SEND
                                type = "text/x-vcard"
                                putExtra(Intent.EXTRA_STREAM, vcardUri)
                            }

                            getContext()!!.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    "Share Contact"
                                )
                            )
                        }

                        R.id.tv_unblock_report -> {
                            if (AppUtils.isDefaultDialer(getContext())) {
                                // Unlike blocking, unblocking runs at once, with no confirmation
                                // sheet.
                                mViewModel.unBlockContactSuspend(contactInfo)
                                showToast(requireContext(), "Contact Unblocked");
                            } else {
                                if (getActivity() is MainActivity) {
                                    (getActivity() as MainActivity?)!!.onTuneRefresh()
                                } else if (getActivity() is MainDialerActivity) {
                                    (getActivity() as MainDialerActivity?)!!.showLoginDialog()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Passed to createContactPopup as the blocked state of this number; if the lookup throws,
        // it stays false.
        var isBlocked = false
        try {
            isBlocked =
                ContactsUtils.getInstance()
                    .isContactNumberBlocked(contactInfo.phoneNumber)
        } catch (e: Exception) {
        }
        mPopupWindow =
            ContactPopups().createContactPopup(view, false, false, true, isBlocked, listener)
    }

    /**
     * A negative position does nothing, so the -1 sentinel can never reach a delete. The contact
     * is deleted only after the user picks the first action of the confirmation sheet.
     */
    private fun removeContactAt(position: Int, contact: ContactDetail) {
        if (position >= 0) {
            try {
                DialogUtils.showActionSheet(requireActivity(),
                    "Are you sure you want to delete this contact",
                    "Delete Contact",
                    "Cancel",
                    object : ConfirmDialogListener {
                        override fun onDismiss() {
                        }

                        override fun onSecondAction() {
                        }

                        // The view model gets both the contact and its row position; the search
                        // button visibility is then refreshed.
                        override fun onFirstAction() {
                            mViewModel.deleteContact(contact, position)
                            this@ContactsFragment.itemPositionChanged()
                            showToast(requireContext(), "Contact Deleted")

                            this@ContactsFragment.updateViewVisiblity()
                        }
                    })
            } catch (e: Exception) {
            }
        }
    }

    override fun removeTune(position: Int, info: ContactInfo?) {
    }

    /**
     * A plain row tap dials at once with the contact's number and name, then logs the call event.
     */
    override fun itemClicked(position: Int, view: View, contactInfo: ContactDetail) {
        if (mBinding.searchEditText.hasFocus()) {
            mBinding.searchEditText.clearFocus()
        }
        val callUtils = this@ContactsFragment.mPrefs
            ?.let { prefs -> CallUtils(requireActivity(), prefs) }
        callUtils!!.callNumber(contactInfo.phoneNumber, contactInfo.name)
        CallEventLogger.logClickCall(requireContext(),mPrefs!!.userCode,"Contacts","")
    }

    /**
     * Dials or opens the SMS app for a bare number. The call branch passes an empty name to
     * callNumber, and failures in either branch are swallowed.
     */
    fun clickOperation(id: Int, phoneNumber: String) {
        if (id == R.id.call) {
            try {
                if (mBinding.searchEditText.hasFocus()) {
                    mBinding.searchEditText.clearFocus()
                }
                CallUtils(requireActivity(), mPrefs!!).callNumber(phoneNumber, "")
                CallEventLogger.logClickCall(requireContext(), mPrefs!!.userCode, "Contacts", "")
            } catch (e: Exception) {
            }
        } else if (id == com.google.android.material.R.id.message) {
            try {
                sendSMS(phoneNumber)
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Safe to call before any spotlight has been built; it only finishes one that exists.
     */
    fun closeSpotlight() {
        if (spotlight != null) {
            spotlight!!.finish()
        }
    }

    /**
     * Shown only while isVideoTimePlayed is false. Only onEnded sets the flag, so a run that never
     * ends is shown again on the next resume, since onResume calls this each time.
     */
    private fun spotlightPersonalizedContacts() {
        if (!mPrefs!!.isVideoTimePlayed) {
            val targets = ArrayList<Target>()
            val content = FrameLayout(requireContext())
            val layout =
                layoutInflater.inflate(R.layout.item_spotlight, content)
            // The highlight is anchored to the second tab. Its height is the tab bar height, its
            // width half of the tab bar width (one of two tabs) and its corner radius 10. Example:
            // a 1080 x 144 tab bar gives a 540 x 144 highlight.
            val firstTarget = Target.Builder()
                .setAnchor(mBinding.tabLayout.getTabAt(1)!!.view)
                .setShape(
                    RoundedRectangle(
                        mBinding.tabLayout.height.toFloat(),
                        mBinding.tabLayout.width / 2f,
                        10f,
                        RoundedRectangle.DEFAULT_DURATION,
                        RoundedRectangle.DEFAULT_INTERPOLATOR
                    )
                )
                .setOverlay(layout)
                .build()
            targets.add(firstTarget)
            // The overlay fades in over 1000 ms, slowed by a factor-2 decelerate interpolator.
            spotlight = Spotlight.Builder(requireActivity())
                .setTargets(targets)
                .setBackgroundColorRes(R.color.overlayOnNotification)
                .setDuration(1000L)
                .setAnimation(DecelerateInterpolator(2f))
                .setOnSpotlightListener(object : OnSpotlightListener {
                    override fun onStarted() {
                    }

                    override fun onEnded() {
                        mPrefs!!.isVideoTimePlayed = true
                    }
                })
                .build()
            spotlight!!.start()
            val listener = View.OnClickListener { v: View? ->
                spotlight!!.finish()
            }
            // inflate with a root attaches the item layout to content and returns content, so this
            // lookup searches the inflated overlay. The close button ends the spotlight, which
            // runs onEnded and sets the flag.
            layout.findViewById<View>(R.id.closeSelection).setOnClickListener(listener)
        }
    }

    /**
     * Copies "name: number" as plain text, for example "Ravi: 12345", shows a toast, and ignores
     * failures.
     */
    fun copyNumber(contactInfo: ContactDetail) {
        try {
            val str = contactInfo.name + ": " + contactInfo.phoneNumber
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("label", str)
            clipboard!!.setPrimaryClip(clip)
            showToast(requireContext(), getString(R.string.msg_contact_copied))
        } catch (e: Exception) {
        }
    }

    /**
     * The message event is logged only after openSmsApp returns; any failure is logged, not
     * thrown.
     */
    fun sendSMS(phoneNumber: String) {
        try {
            AppUtils.openSmsApp(requireContext(), phoneNumber)
            CallEventLogger.logClickMessage(requireContext(),mPrefs!!.userCode,"Contacts","")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    fun onBackPressed(): Boolean {
        return false
    }

    fun setIsForAddContact(isForAddContact: Boolean) {
        this.isForAddContact = isForAddContact
    }

    /**
     * Called from onAttach, which comes before onCreate, so the registration meets the Activity
     * Result API rule. On a grant, an add request opens the editor and clears isFromAdd, while a
     * pending row position is reset to -1. On a denial, showRequestPermissionDialog is shown for
     * WRITE_CONTACTS.
     */
    private fun registerWriteContactsPermissions() {
        try {
            this.requestWriteContactPermissionLauncher = this.registerForActivityResult<String, Boolean>(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                try {
                    if (isGranted == true) {
                        if (this.isFromAdd) {
                            this.createNewContact()
                            this.isFromAdd = false
                        } else if (this.mSelectedContactPosition >= 0) {
                            this.mSelectedContactPosition = -1
                        }
                    } else if (isGranted == false) {
                        showRequestPermissionDialog(requireActivity(),
                            arrayOf(Manifest.permission.WRITE_CONTACTS))
                    }
                } catch (ignored: Exception) {
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The parameters shadow the fields, so the this. prefixes store them on the fragment before
     * the launch, where the grant callback reads them. While the launcher is null, no state is
     * stored and nothing is launched.
     */
    private fun requestWriteContactsPermissions(
        isFromAdd: Boolean,
        mSelectedContactPosition: Int
    ) {
        try {
            if (this.requestWriteContactPermissionLauncher != null) {
                this.isFromAdd = isFromAdd
                this.mSelectedContactPosition = mSelectedContactPosition
                this.requestWriteContactPermissionLauncher!!.launch(Manifest.permission.WRITE_CONTACTS)
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Same dialing path as itemClicked, but the contact comes in nullable and is force-unwrapped.
     */
    override fun call(contact: ContactDetail?) {
        if (mBinding.searchEditText.hasFocus()) {
            mBinding.searchEditText.clearFocus()
        }
        val callUtils = this@ContactsFragment.mPrefs
            ?.let { prefs -> CallUtils(requireActivity(), prefs) }
        callUtils!!.callNumber(contact!!.phoneNumber, contact.name)
        CallEventLogger.logClickCall(requireContext(),mPrefs!!.userCode,"Contacts","")
    }

    override fun message(contact: ContactDetail?) {
        val phoneNumber = contact!!.phoneNumber
        sendSMS(phoneNumber)
    }

    fun mergeVideoList(merger: Boolean) {
    }

    private fun mergeVideoAndNotifyRecyclerView() {
    }

    /**
     * The map and item are stored before branching, because startSingleTuneDownloadService later
     * reads mergeVideoInfoContentDataBean. A video already stored for this user number replays its
     * local path through LocalUrlDownloadTask on the thread-pool executor, with 102 passed as it
     * stands. Otherwise, when online, a download is started; offline, a MainActivity host only
     * hides its FAB.
     */
    override fun onEnableDisableTune(
        videoInfo: MergeVideoInfo,
        enableDisableStateHashMap: HashMap<String, String>
    ) {
        try {
            this.stringStringHashMap = enableDisableStateHashMap
            this.mergeVideoInfoContentDataBean = videoInfo
            val dbManager = DBManager.getInstance(getActivity())
            if (dbManager!!.isVideoDownloaded(
                    "VideoInfo",
                    "videoId",
                    videoInfo.videoId,
                    mPrefs!!.userNumber
                )
            ) {
                val path: String =
                    dbManager.getVideoLocalUrlById(videoInfo.videoId)
                val videoURLDownloadTask =
                    LocalUrlDownloadTask(
                        getActivity(),
                        this,
                        enableDisableStateHashMap,
                        videoInfo.videoId,
                        path,
                        102
                    )
                videoURLDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else if (AppUtils.isNetworkConnected(getActivity())) {
                checkForDownload(videoInfo)
            } else {
                if (getActivity() is MainActivity) {
                    (getActivity() as MainActivity?)!!.hideFabWithAnimation()
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(TAG, "onEnableDisableTune: ", e)
        }
    }

    /**
     * Copies the merged item into a new VideoInfo tagged with the user's number and UGC status 0,
     * picks one download URL and starts the single-tune service. A null item returns at once.
     */
    private fun checkForDownload(mergeVideoInfo: MergeVideoInfo?) {
        if (mergeVideoInfo == null) return
        try {
            mVideoInfo = VideoInfo()
            val videoImage = mergeVideoInfo.videoThumbImage
            mVideoInfo!!.setVideoId(mergeVideoInfo.videoId)
            mVideoInfo!!.setVideoTitle(mergeVideoInfo.videoTitle)
            mVideoInfo!!.setYoutubeUrl(mergeVideoInfo.youtubeUrl)
            mVideoInfo!!.setVideoThumbImage(videoImage)
            mVideoInfo!!.setVideoUGCStatus(0)
            mVideoInfo!!.setUserMobile(mPrefs!!.userNumber)
            mVideoInfo!!.setVideoCategoryName(mergeVideoInfo.videoCategoryName)
            var isVideoLocalUrl = false
            var videoUrl = ""
            var size = 0
            try {
                // Read in its own try so that a null URL list leaves size at 0 and both loops
                // below do nothing.
                size = mergeVideoInfo.downloading_url.size
            } catch (e1: java.lang.Exception) {
                AppLogger.logException(TAG, e1)
            }

            // Takes the first URL in a supported resolution; otherwise the last URL is used below
            try {
                // The first entry in list order whose resolution is any of the four matches wins;
                // higher ones are not preferred. Example: [1080p, 480p, 720p] picks 480p at index
                // 1.
                for (i in 0 until size) {
                    val getDataBean = mergeVideoInfo.downloading_url[i]
                    val resolution =
                        getDataBean.resolution

                    if (resolution.equals("720p", ignoreCase = true)) {
                        videoUrl = getDataBean.url
                        isVideoLocalUrl = true
                        break
                    } else if (resolution.equals("640p", ignoreCase = true)) {
                        videoUrl = getDataBean.url
                        isVideoLocalUrl = true
                        break
                    } else if (resolution.equals("480p", ignoreCase = true)) {
                        videoUrl = getDataBean.url
                        isVideoLocalUrl = true
                        break
                    } else if (resolution.equals("360p", ignoreCase = true)) {
                        videoUrl = getDataBean.url
                        isVideoLocalUrl = true
                        break
                    }
                }
            } catch (e1: Exception) {
                AppLogger.logException(TAG, e1)
            }

            try {
                // With no matching entry the last URL is used, e.g. [1080p, 240p] gives 240p. For
                // an empty list, index -1 throws, the catch swallows it, and videoUrl stays empty
                // when the service is started.
                if (!isVideoLocalUrl && mergeVideoInfo.downloading_url != null) {
                    val getDataBean = mergeVideoInfo.downloading_url[size - 1]
                    videoUrl = getDataBean.url
                }
            } catch (e1: Exception) {
            }
            AppLogger.logInfo(TAG, "checkForDownload: Downloading    video Url $videoUrl")
            // "SetForIndividualContact" becomes the updateFlag extra of the service intent.
            startSingleTuneDownloadService(videoUrl, "SetForIndividualContact")
        } catch (e: java.lang.Exception) {
            AppLogger.logError(TAG, "checkForDownload: ", e)
        }
    }

    override fun updateTuneName() {
    }

    /**
     * Dismisses a popup that is still showing when the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        AppLogger.logInfo(TAG, "$TAG ANR onPause")
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
        }
    }

    /**
     * Pairs with onStart: the visit event is logged on start and the exit event on stop. A null
     * mPrefs is caught and logged.
     */
    override fun onStop() {
        super.onStop()

        try {
            DialerPageEvents.dialerContactsPageExit(requireActivity(),mPrefs!!.userCode)
        }catch (e: java.lang.Exception){
            AppLogger.logException(TAG,e)
        }
    }

    /**
     * Two posts on the main looper: after 100 ms the permission state, profile card, search button
     * and spotlight are refreshed; after 300 ms the merged videos are requested, and
     * addViewObserver receives the result.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.logInfo(TAG, "$TAG ANR onResume")

        Handler(Looper.getMainLooper())
            .postDelayed({
                try {
                    // requireContext throws, rather than returning null, when the fragment is
                    // detached by the time the post runs. The catch then swallows the error and
                    // the whole refresh is skipped.
                    if (requireContext() != null) {
                        if (isPermissionGranted(
                                requireContext(),
                                Manifest.permission.READ_CONTACTS
                            )
                        ) {
                            mBinding.contactsLayout.visibility = View.VISIBLE
                            mBinding.permissionLayout.visibility = View.GONE
                            getMyCardDetails()
                        } else
                            checkForContactGrantedOrNot()
                    } else
                        checkForContactGrantedOrNot()
                    updateViewVisiblity()

                    spotlightPersonalizedContacts()
                } catch (ignored: java.lang.Exception) {

                }

            }, 100)
        Handler(Looper.getMainLooper())
            .postDelayed({ mViewModel.getMergedVideos() }, 300)
    }

    override fun onStart() {
        super.onStart()
        try {
            DialerPageEvents.dialerContactsPageVisit(requireActivity(),mPrefs!!.userCode)
        }catch (e: java.lang.Exception){
            AppLogger.logException(TAG,e)
        }
    }

    /**
     * Releases the write-permission launcher and every local receiver. Each unregister is guarded
     * by an attached activity, because requireActivity would throw otherwise.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logInfo(TAG, "$TAG ANR onDestroy")
        isRequestContactPermissioned = false
        requestWriteContactPermissionLauncher?.unregister()
        requestWriteContactPermissionLauncher = null

        try {
            isRequestContactPermissioned = false
            if (mLocalReceiver != null && getActivity() != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(
                        mLocalReceiver!!
                    )
            }
            if (mContactFetchReceiver != null && getActivity() != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(
                        mContactFetchReceiver!!
                    )
            }



            if (downloadStart != null && getActivity() != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(downloadStart!!)
            }
            if (galleryUploadedVideoReceiver != null && getActivity() != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(galleryUploadedVideoReceiver!!)
            }

            if (mUpdatePreferenceWithDb != null && getActivity() != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(mUpdatePreferenceWithDb!!)
            }
        } catch (e: java.lang.Exception) {
            AppLogger.logError(TAG, "onDestroy: ", e)
        }
    }

    /**
     * Gates run in order: storage permissions, at least 300 MB of free storage, a network
     * connection, and neither SingleTuneDownloadService nor ChannelDownloadService running. Each
     * failed gate shows its own toast, except missing permissions, which asks a
     * BasePermissionActivity host to request storage access.
     */
    private fun startSingleTuneDownloadService(
        videoUrl: String,
        fragmentName: String
    ) {
        if (BasePermissionActivity.hasAllPermissions(
                getActivity(),
                *BasePermissionActivity.storagePermissions
            )
        ) {
            if (AppUtils.getAvailableStorageMb() >= 300L) {
                if (AppUtils.isNetworkConnected(getActivity())) {
                    if (!AppUtils.isServiceRunning(getActivity(),
                            SingleTuneDownloadService::class.java
                        ) && !AppUtils.isServiceRunning(getActivity(),
                            ChannelDownloadService::class.java
                        )
                    ) {
                        AppUtils.showToast(
                            getActivity(),
                            getString(R.string.downloading_begins_tune)
                        )
                        // The AppState portlet content and video are cleared before the intent is
                        // built, and AppState.videoInfo is set to this video just before the
                        // service starts.
                        val appState = AppState.getInstance()
                        appState.portletContent = null
                        appState.videoInfo = null
                        val serviceIntent = Intent(
                            getActivity(),
                            SingleTuneDownloadService::class.java
                        )
                        serviceIntent.action = CallLogConstants.setChannelAction
                        serviceIntent.putExtra("videoId", mVideoInfo!!.videoId)
                        serviceIntent.putExtra("videoUrl", videoUrl)
                        serviceIntent.putExtra("songPosition", 0)
                        serviceIntent.putExtra("more_song", false)
                        serviceIntent.putExtra("updateFlag", fragmentName)
                        serviceIntent.putExtra("channelSongName", mergeVideoInfoContentDataBean!!.videoTitle)
                        serviceIntent.putExtra(
                            "channelCategoryName",
                            mergeVideoInfoContentDataBean!!.videoCategoryName
                        )
                        serviceIntent.putExtra("storeId", mergeVideoInfoContentDataBean!!.store_id)
                        serviceIntent.putExtra("pageId", mergeVideoInfoContentDataBean!!.page_id)
                        serviceIntent.putExtra(
                            "contentType",
                            mergeVideoInfoContentDataBean!!.content_type
                        )
                        serviceIntent.putExtra(
                            "InreplyContentId",
                            mergeVideoInfoContentDataBean!!.videoId
                        )
                        serviceIntent.putExtra("packageId", mPrefs!!.downloadPackageId)
                        serviceIntent.putExtra("parentPackageId", mPrefs!!.downloadParentPackageId)
                        serviceIntent.putExtra("fragmentName", "ContactsFragment")

                        appState.videoInfo = mVideoInfo
                        // From Android O a background-started service must be started as a
                        // foreground service and must call startForeground soon after; older
                        // versions use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            requireActivity().startForegroundService(serviceIntent)
                        } else {
                            requireActivity().startService(serviceIntent)
                        }
                    } else {
                        AppUtils.showToast(
                            getActivity(), resources.getString(R.string.download_running)
                        )
                    }
                } else {
                    AppUtils.showToast(
                        getActivity(), resources.getString(R.string.internet_connection)
                    )
                }
            } else {
                AppUtils.showToast(
                    getActivity(), resources.getString(R.string.space_issue_message)
                )
            }
        } else {
            if (getActivity() is BasePermissionActivity<*, *>) {
                (getActivity() as BasePermissionActivity<*, *>)
                    .requestStoragePermission()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.logInfo(TAG, "$TAG ANR onDetach")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logInfo(TAG, "$TAG ANR onDestroyView")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "$TAG ANR onCreate")
    }

    /**
     * Registering the write-permission launcher here places it before onCreate, as the Activity
     * Result API requires.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.logInfo(TAG, "$TAG ANR onAttach")
        registerWriteContactsPermissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.logInfo(TAG, "$TAG ANR onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onJobStarted(jobStatus: Int) {
    }

    override fun onJobFinished(jobStatus: Int) {
    }

    fun onJobCancelled(jobStatus: Int) {
    }

    override fun onChannelEnable(videoInfo: MergeVideoInfo, state: HashMap<String, String>?) {

    }

    /**
     * Forwards the login screen's number, consent flag and source screen to EnterOtpActivity
     * through otpVerifyActivityResultLauncher. The result is handled by the second callback in the
     * init block, and any exception is logged.
     */
    fun openEnterOtpActivity(mobileNo: String?, whatsappConsent: Boolean,loginSourceScreen : String?) {
        try {
            val intent = Intent(
                requireActivity(),
                EnterOtpActivity::class.java
            )
            intent.putExtra("mobile_number", mobileNo)
            intent.putExtra("whatsappConsent", whatsappConsent)
            intent.putExtra("login_source_screen", loginSourceScreen)
            otpVerifyActivityResultLauncher.launch(intent)
            requireActivity().overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )

        }catch (e: java.lang.Exception){
            AppLogger.logException(TAG,e)
        }
    }
}
