/*
 * Hosts the dialer's main screen: a four-page pager with a custom tab bar, a side drawer for
 * account and app links, and a bottom sheet of shortcuts that open MainActivity at a chosen index.
 * Tab clicks move the pager, store the chosen index in userPrefs and schedule a delayed refresh of
 * the missed-call badge. The drawer header is rebuilt from userPrefs each time the drawer opens,
 * and login, OTP and logout all change what it shows. Login runs as a chain of two result
 * launchers: the login screen's result starts the OTP screen, and the OTP result either requests
 * the default-dialer role or goes back to login. A contacts observer is registered in onCreate and
 * unregistered in onDestroy, while the lifecycle helper is registered in onStart and unregistered
 * in onDestroy.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.MainDrawerBinding
import app.callback.PermissionCallback
import app.common.CallLogConstants
import app.common.CallLogManager
import app.common.ContactsObserver
import app.common.DialogUtils
import app.common.AppLogger
import app.prefs.AppSettings
import analytics2.DialerPageEvents
import analytics2.MiscEvents
import analytics2.ProfileEvents
import api.ApiCallManager
import api.ResponseHolder
import lifecycle.AppLifecycleHelper
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.material.bottomsheet.BottomSheetBehavior
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.dialer.CallActivity
import `in`.weldalix.vitunes.dialer.CallManager
import `in`.weldalix.vitunes.model.apimodel.request.RegisterFirebaseTokenRequest
import `in`.weldalix.vitunes.room.AppDatabase
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.adapter.MainPagerAdapter2
import `in`.weldalix.vitunes.view.viewmodel.PreferencesViewModel2
import app.data.ContactRepository
import app.data.DatabaseProvider

/**
 * Pager indices are fixed across the class: 0 favourites, 1 recents, 2 contacts, 3 keypad. The
 * same numbers drive selectTab, onBackPressed, the toolbar rules and the analytics mode in
 * onUpdateClick.
 */
class MainDialerActivity :
    BasePermissionActivity<MainDrawerBinding, PreferencesViewModel2>() {

    /**
     * Controls the navigationHeader root as a bottom sheet. It is only valid after onCreate
     * assigns it, so any shortcut or toggle click handler that reads it relies on that order.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private lateinit var pagerAdapter: MainPagerAdapter2
    /**
     * True only when the launching intent asked for the contacts page and carried a come_from_call
     * extra. It makes Back return to an active call, or finish this activity, instead of sending
     * the task to the background.
     */
    private var cameFromCall = false
    private var headerView: View? = null
    /**
     * Set by each drawer action and cleared when the drawer finishes closing. Nothing else in the
     * class reads it.
     */
    private var drawerActionPending = false
    /**
     * Set once showAppUpdateDialog has run. The recents and contacts tab clicks use it to decide
     * whether the toolbar stays visible.
     */
    private var fabVisible = false
    /**
     * Stays null if registration in onCreate threw, so onDestroy only unregisters an observer that
     * was actually registered.
     */
    private var contactsObserver: ContactsObserver? = null

    private val favouritesTag = "FavouritesFragment"
    private val recentsTag = "RecentsFragment"
    private val contactsTag = "ContactsFragment"
    private val keypadTag = "KeypadFragment"

    /**
     * Both launchers are created during construction, which the result API requires: they must be
     * registered before the activity reaches STARTED. The two callbacks chain the login flow, with
     * the login result starting the OTP screen.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onLoginResult(result) }
    private val otpLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onOtpResult(result) }

    override fun createBinding(): MainDrawerBinding {
        return MainDrawerBinding.inflate(layoutInflater)
    }

    /**
     * Builds a ContactRepository over the app database and hands it to ViewModelFactory.
     * ViewModelProvider returns the instance it already holds for this activity, so after a
     * configuration change the factory and repository are not used again.
     */
    override fun createViewModel(): PreferencesViewModel2 {
        val database: AppDatabase =
            DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
        val repository = ContactRepository(database)
        return ViewModelProvider(this, ViewModelFactory(repository))[PreferencesViewModel2::class.java]
    }

    override fun bindViews() {

    }

    /**
     * Gives the favourites and recents fragments first refusal on Back, but not the contacts
     * fragment. In every path that the fragments do not consume, the outcome is the same. If
     * cameFromCall is set and the call list is non-empty, Back returns to CallActivity. If
     * cameFromCall is set and no call remains, Back performs the normal finish. Otherwise the task
     * moves to the background and this activity stays alive.
     */
    override fun onBackPressed() {

        if (binding.viewPager.currentItem == 0 &&
            pagerAdapter.favouritesFragment != null &&
            pagerAdapter.favouritesFragment!!.isVisible
        ) {
            // A true result means the fragment handled Back itself, and the activity then does
            // nothing more.
            val consumed = pagerAdapter.favouritesFragment!!.onBackPressed()
            if (!consumed) {
                if (cameFromCall) {
                    if (CallManager.getInstance().calls?.isNotEmpty() == true) {
                        returnToCallScreen()
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    // Sends the whole task to the background without destroying this activity, so
                    // the dialer reopens in the same state.
                    moveTaskToBack(true)
                }
            }
            return
        }

        if (binding.viewPager.currentItem == 1 &&
            pagerAdapter.recentsFragment != null &&
            pagerAdapter.recentsFragment!!.isVisible
        ) {
            val consumed = pagerAdapter.recentsFragment!!.onBackPressed()
            if (!consumed) {
                if (cameFromCall) {
                    if (CallManager.getInstance().calls?.isNotEmpty() == true) {
                        returnToCallScreen()
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    moveTaskToBack(true)
                }
            }
            return
        }

        // On the contacts page the fragment is not asked to handle Back; only the cameFromCall
        // rule applies.
        if (binding.viewPager.currentItem == 2 && pagerAdapter.contactsFragment != null &&
            pagerAdapter.contactsFragment!!.isVisible
        ) {
            if (cameFromCall) {
                if (CallManager.getInstance().calls?.isNotEmpty() == true) {
                    returnToCallScreen()
                } else {
                    super.onBackPressed()
                }
            } else {
                moveTaskToBack(true)
            }
            return
        }



        // This is reached on the keypad page, or when the page's fragment is null or not visible.
        if (cameFromCall) {
            if (CallManager.getInstance().calls?.isNotEmpty() == true) {
                returnToCallScreen()
            } else {
                super.onBackPressed()
            }
        } else {
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fresco is initialised at most once per process, so recreating this activity does not
        // initialise it again.
        if (!Fresco.hasBeenInitialized())
            Fresco.initialize(this)
        AppLogger.info("MainDialerActivity", "MainDialerActivity ANR onCreate")
        AppLogger.debug(
            "MainDialerActivity",
            "Staring App: onCreate : " + System.currentTimeMillis()
        )
        // Light status-bar icons on a white bar. The flag only exists from API 23, which is why
        // this branch is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }

        pagerAdapter = MainPagerAdapter2(this)
        binding.viewPager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through the tab and shortcut handlers. An
        // offscreen limit of 3 keeps all four pages alive: the current page plus three others.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 3

        // Recents is the default. An app_page of contacts selects 2 and an app_page of recents
        // selects 1; when app_page is absent or is neither value, an ACTION_DIAL intent selects
        // the keypad (3). For example, an intent with app_page=contacts and page_id=1 opens
        // contacts in add-contact mode.
        var defaultTabToShow = 1
        if (intent != null && intent.hasExtra("app_page") && intent.getStringExtra("app_page")
                .equals("contacts")
        ) {
            defaultTabToShow = 2
            if (intent != null && intent.hasExtra("page_id") && intent.getStringExtra("page_id")
                    .equals("1")
            ) {
                // This assumes the adapter has already created contactsFragment when the adapter
                // is constructed, because it is dereferenced before any page is shown.
                pagerAdapter.contactsFragment!!.isForAddContact = true
            }
            if (intent != null && intent.hasExtra("come_from_call")) {
                // The assignment is always true here, because the outer check already found the
                // extra. The extra's value is never read.
                cameFromCall = intent.hasExtra("come_from_call")
            }
        } else if (intent != null && intent.hasExtra("app_page") && intent.getStringExtra("app_page")
                .equals(
                    "recents"
                )
        ) {
            defaultTabToShow = 1
        } else if (intent != null && null != intent.action && intent.action
                .equals(Intent.ACTION_DIAL)
        ) {
            defaultTabToShow = 3
        }
        selectTab(defaultTabToShow)
        binding.viewPager.setCurrentItem(defaultTabToShow, false)
        // This repeats the lock mode that selectTab has just set: the drawer is unlocked on
        // recents and contacts and locked closed on favourites and keypad.
        if (defaultTabToShow == 1 || defaultTabToShow == 2) {
            setDrawerEnabled(true)
        } else {
            setDrawerEnabled(false)
        }


        binding.appBarLayout.favouritesTab.setOnClickListener {
            // Each tab stores its pager index through setDialerLastSelectedIndex, highlights
            // itself and animates to the page. It then schedules a badge refresh, so the
            // missed-call count is reread on every tab change.
            userPrefs.setDialerLastSelectedIndex(0)

            selectTab(0)
            binding.viewPager.setCurrentItem(0, true)
            scheduleMissedCallUpdate()
            pagerAdapter.contactsFragment!!.closeSpotlight()
            binding.toolbar.visibility = View.GONE
        }
        binding.appBarLayout.recentsTab.setOnClickListener {
            userPrefs.setDialerLastSelectedIndex(1)

            selectTab(1)
            binding.viewPager.setCurrentItem(1, true)
            scheduleMissedCallUpdate()
            // Opening recents marks missed calls as read and cancels notifications, so the delayed
            // badge refresh scheduled just above should see a count of zero and hide the badge.
            clearNotifications()

            // The toolbar shows on recents and contacts only after showAppUpdateDialog has set
            // fabVisible. On favourites and keypad it is always hidden.
            if (fabVisible)
                binding.toolbar.visibility = View.VISIBLE
            else
                binding.toolbar.visibility = View.GONE

            pagerAdapter.contactsFragment!!.closeSpotlight()


        }
        binding.appBarLayout.contactsTab.setOnClickListener {
            userPrefs.setDialerLastSelectedIndex(2)
            selectTab(2)
            binding.viewPager.setCurrentItem(2, true)
            scheduleMissedCallUpdate()

            if (fabVisible)
                binding.toolbar.visibility = View.VISIBLE
            else
                binding.toolbar.visibility = View.GONE


        }
        binding.appBarLayout.keypadTab.setOnClickListener {
            userPrefs.setDialerLastSelectedIndex(3)
            selectTab(3)
            binding.viewPager.setCurrentItem(3, true)
            scheduleMissedCallUpdate()
            pagerAdapter.contactsFragment!!.closeSpotlight()
            binding.toolbar.visibility = View.GONE
        }
        // This tab does not move the pager. It opens MainActivity with SELECTED_INDEX 3 and never
        // becomes selected here.
        binding.appBarLayout.moreTab.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("SELECTED_INDEX", 3)
            startActivity(intent)
            overridePendingTransition(R.anim.screen_slide_in_right, R.anim.screen_slide_out_left)
            pagerAdapter.contactsFragment!!.closeSpotlight()
        }


        // The toggle's rotation follows the drag: slideOffset 0 (collapsed) gives 0 degrees and 1
        // (expanded) gives 180, so half open gives 90. onStateChanged is left empty.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.navigationHeader.root)
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(v: View, newState: Int) {

            }

            override fun onSlide(v: View, slideOffset: Float) {
                binding.navigationHeader.playerToggle.rotation = 180 * slideOffset
            }
        })
        // Flips between expanded and collapsed. Any other state, such as dragging, counts as not
        // expanded and expands the sheet.
        binding.navigationHeader.playerToggle.setOnClickListener {
            bottomSheetBehavior.state =
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }

        binding.navigationHeader.shortcutBar.favouritesShortcut.isSelected = true
        // Each of the recents, contacts and keypad shortcuts highlights itself and opens
        // MainActivity at the matching SELECTED_INDEX. After 500 ms it collapses the sheet and
        // moves the highlight back to favourites, so the sheet is reset when the user returns.
        binding.navigationHeader.shortcutBar.recentsShortcut.setOnClickListener {
            selectBottomTab(1)


            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("SELECTED_INDEX", 1)
            startActivity(intent)
            overridePendingTransition(R.anim.screen_slide_in_right, R.anim.screen_slide_out_left)


            // Collapse after delay
            Handler(Looper.getMainLooper()).postDelayed({
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                selectBottomTab(0)
            }, 500)
        }


        binding.navigationHeader.shortcutBar.contactsShortcut.setOnClickListener {
            selectBottomTab(2)


            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("SELECTED_INDEX", 2)
            startActivity(intent)
            overridePendingTransition(R.anim.screen_slide_in_right, R.anim.screen_slide_out_left)

            // Collapse after delay
            Handler(Looper.getMainLooper()).postDelayed({
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                selectBottomTab(0)
            }, 500)
        }

        binding.navigationHeader.shortcutBar.keypadShortcut.setOnClickListener {

            selectBottomTab(3)

            // Open MainActivity at keypad tab
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("SELECTED_INDEX", 3)
            startActivity(intent)
            overridePendingTransition(
                R.anim.screen_slide_in_right,
                R.anim.screen_slide_out_left
            )

            // Collapse after delay
            Handler(Looper.getMainLooper()).postDelayed({
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                selectBottomTab(0)
            }, 500)
        }

        // The favourites shortcut starts no activity. It only highlights itself and collapses the
        // sheet after 500 ms.
        binding.navigationHeader.shortcutBar.favouritesShortcut.setOnClickListener {
            selectBottomTab(0)
            Handler(Looper.getMainLooper()).postDelayed({
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }, 500)
        }

        // This delayed collapse runs 2 s after onCreate, whatever state the sheet is in by then.
        Handler(Looper.getMainLooper()).postDelayed({
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }, 2000)

        // The sheet is set to expanded, and the next statement then hides its root. It stays
        // hidden until something makes it visible again; setBottomBarVisible sets it to GONE in
        // both of its branches.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.navigationHeader.root.visibility = View.GONE

        try {
            // notifyForDescendants is false, so the observer is told about changes to the contacts
            // URI itself but not to its sub-paths. Any exception while registering is swallowed
            // and the field stays null.
            val observer = ContactsObserver(this)
            contentResolver.registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, false,
                observer
            )
            contactsObserver = observer
        } catch (e: Exception) {
        }

        requestNotificationPermission(binding.root.rootView)

        // The first badge fill happens 200 ms after onCreate, through the same delayed path that
        // the tab clicks use.
        scheduleMissedCallUpdate()

        setupNavHeader()
    }

    /**
     * Clears all four shortcut highlights, then sets the one for index 0 to 3. Any other index
     * leaves none highlighted.
     */
    private fun selectBottomTab(index: Int) {
        binding.navigationHeader.shortcutBar.favouritesShortcut.isSelected = false
        binding.navigationHeader.shortcutBar.recentsShortcut.isSelected = false
        binding.navigationHeader.shortcutBar.contactsShortcut.isSelected = false
        binding.navigationHeader.shortcutBar.keypadShortcut.isSelected = false

        when (index) {
            0 -> binding.navigationHeader.shortcutBar.favouritesShortcut.isSelected = true
            1 -> binding.navigationHeader.shortcutBar.recentsShortcut.isSelected = true
            2 -> binding.navigationHeader.shortcutBar.contactsShortcut.isSelected = true
            3 -> binding.navigationHeader.shortcutBar.keypadShortcut.isSelected = true
        }
    }


    /**
     * The lifecycle helper registered in onStart is unregistered only here, and the contacts
     * observer is released before the exit event is logged. A failing exit event is logged as an
     * error and does not stop teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info("MainDialerActivity", "MainDialerActivity ANR onDestroy")
        AppLifecycleHelper.getInstance().unregister(this)
        contactsObserver?.let { contentResolver.unregisterContentObserver(it) }
        contactsObserver = null
        try {
            MiscEvents.appExit(
                this,
                userPrefs.userCode,
                "MainDialerActivity"
            )
        } catch (e: Exception) {
            AppLogger.error("MainDialerActivity", e)
        }
    }


    override fun onPause() {
        super.onPause()
        AppLogger.info("MainDialerActivity", "MainDialerActivity ANR onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info("MainDialerActivity", "MainDialerActivity ANR onResume")
        AppLogger.debug(
            "MainDialerActivity",
            "Staring App: onResume : " + System.currentTimeMillis()
        )
        try {

            // On every resume, if the app is not the default dialer or any of
            // MainActivity.requiredPermissions is missing, MainActivity is opened at index 0. Any
            // error in these steps is swallowed, so resume always completes.
            if (!AppUtils.isDefaultDialer(this) || !isPermissionGranted(
                    this,
                    MainActivity.requiredPermissions
                )
            ) {
                try {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("SELECTED_INDEX", 0)
                    startActivity(intent)
                } catch (ex: Exception) {
                }
            }
            scheduleMissedCallUpdate()

            // When the stored update flag is set, this reveals the toolbar and wires the footer to
            // the update link; no dialog is shown.
            if (userPrefs.isUpdateDialog) {
                showAppUpdateDialog()
            }
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.info("MainDialerActivity", "MainDialerActivity ANR onStart")
        AppLogger.debug("MainDialerActivity", "Staring App: onStart : " + System.currentTimeMillis())
        AppLifecycleHelper.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppLogger.info("MainDialerActivity", "MainDialerActivity ANR onStop")
    }

    /**
     * Opening the drawer has no effect on the user while it is locked closed, because selectTab
     * sets that lock on favourites and keypad. Any exception is swallowed.
     */
    fun openDrawer() {
        try {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        } catch (ex: Exception) {
        }
    }

    /**
     * The visible case shows the tab bar and the hidden case hides it. The navigationHeader sheet
     * is set to GONE in both cases.
     */
    fun setBottomBarVisible(visible: Boolean) {
        if (visible) {
            binding.appBarLayout.root.visibility = View.VISIBLE
            binding.navigationHeader.root.visibility = View.GONE
        } else {
            binding.appBarLayout.root.visibility = View.GONE
            binding.navigationHeader.root.visibility = View.GONE
        }
    }

    /**
     * Despite its name, this shows the dialer-permission dialog using three string resources.
     * Confirming requests the default-dialer role with the source label Dialer, and cancelling
     * does nothing.
     */
    fun showLoginDialog() {
        BasePermissionActivity.showDialerPermissionDialog(this, object : PermissionCallback {
            override fun onCancel() {
            }

            override fun onConfirm() {
                requestDialerRole("Dialer")
            }
        }, getString(2131951892), getString(2131951698), getString(2131951940))
    }

    /**
     * Disabled means LOCK_MODE_LOCKED_CLOSED, so the drawer can be neither swiped open nor opened
     * from code. Enabled means LOCK_MODE_UNLOCKED.
     */
    fun setDrawerEnabled(enabled: Boolean) {
        binding.drawerLayout.setDrawerLockMode(if (!enabled) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * The call screen is started in a new task without a history entry, and this activity finishes
     * so Back from the call does not land here.
     */
    private fun returnToCallScreen() {
        val intent = Intent(this, CallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
        finish()
    }

    /**
     * Clears all five tab highlights, then selects one for index 0 to 3 and sets the drawer lock
     * to match. Indices 1 and 2 unlock the drawer; 0 and 3 lock it. Any other index leaves no tab
     * selected and the lock unchanged.
     */
    private fun selectTab(index: Int) {
        binding.appBarLayout.favouritesTab.isSelected = false
        binding.appBarLayout.recentsTab.isSelected = false
        binding.appBarLayout.contactsTab.isSelected = false
        binding.appBarLayout.keypadTab.isSelected = false
        binding.appBarLayout.moreTab.isSelected = false

        when (index) {
            0 -> {
                binding.appBarLayout.favouritesTab.isSelected = true
                setDrawerEnabled(false)
            }
            1 -> {
                binding.appBarLayout.recentsTab.isSelected = true
                setDrawerEnabled(true)
            }
            2 -> {
                binding.appBarLayout.contactsTab.isSelected = true
                setDrawerEnabled(true)
            }
            3 -> {
                binding.appBarLayout.keypadTab.isSelected = true
                setDrawerEnabled(false)
            }
        }
    }

    /**
     * Shows the toolbar at once if the current page is recents or contacts. It then records
     * fabVisible so later tab switches keep the toolbar showing, and points the footer text at
     * onUpdateClick.
     */
    private fun showAppUpdateDialog() {
        if (binding.viewPager.currentItem == 1 || binding.viewPager.currentItem == 2) {

            binding.toolbar.visibility = View.VISIBLE
        }

        fabVisible = true
        binding.footerText.setOnClickListener(View.OnClickListener { onUpdateClick(it) })
    }


    /**
     * Reads the unread missed-call count through a new CallLogManager. A count of 3 shows the
     * badge with text 3, while 0 or less clears the text and hides the badge.
     */
    private fun updateMissedCallBadge() {
        val count: Int = CallLogManager(this).unreadMissedCount
        AppLogger.debug("Missed Call Count", "Count $count")
        if (count > 0) {
            binding.appBarLayout.missedBadge.text = "" + count
            binding.appBarLayout.missedBadge.visibility = View.VISIBLE
        } else {
            binding.appBarLayout.missedBadge.text = ""
            binding.appBarLayout.missedBadge.visibility = View.GONE
        }
    }

    /**
     * cancelAll removes every notification this app has posted, not only missed-call ones.
     * Failures, such as a missing call-log permission, are swallowed.
     */
    private fun clearNotifications() {
        try {
            CallLogManager(this).markMissedCallsRead()
            NotificationManagerCompat.from(this).cancelAll()
        } catch (e: Exception) {
        }
    }


    /**
     * The refresh is posted 200 ms later on the main looper, which lets a preceding
     * clearNotifications or page change take effect before the count is read.
     */
    private fun scheduleMissedCallUpdate() {
        try {
            Handler(Looper.getMainLooper()).postDelayed({ updateMissedCallBadge() }, 200L)
        } catch (e: Exception) {
        }
    }


    /**
     * The source label is passed to the login screen and is expected back in its result, so
     * onLoginResult can hand it on to the OTP screen.
     */
    fun launchLoginScreen(source: String?) {
        try {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("login_source_screen", source)
            loginLauncher.launch(intent)
        } catch (e: Exception) {
            AppLogger.error("MainDialerActivity", e)
        }
    }

    /**
     * Only RESULT_OK continues, and the result data is then required to be non-null. A missing
     * mobile number or source becomes an empty string. WhatsApp consent counts as true unless the
     * extra is present and false.
     */
    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val mobileNumber: String = if (result.data!!.hasExtra("mobile_number")) result.data!!.getStringExtra("mobile_number")!! else ""
            val whatsappConsent: Boolean =
                !result.data!!.hasExtra("whatsappConsent") || result.data!!.getBooleanExtra(
                    "whatsappConsent", true
                )
            val sourceScreen: String = if (result.data!!.hasExtra("login_source_screen")) result.data!!
                .getStringExtra("login_source_screen")!! else ""
            launchOtpScreen(mobileNumber, whatsappConsent, sourceScreen)
        }
    }

    /**
     * The OTP screen receives the number, consent and source, and its result comes back through
     * otpLauncher to onOtpResult.
     */
    fun launchOtpScreen(
        data: String?,
        whatsappConsent: Boolean,
        source: String?
    ) {
        try {
            val intent = Intent(this, EnterOtpActivity::class.java)
            intent.putExtra("mobile_number", data)
            intent.putExtra("whatsappConsent", whatsappConsent)
            intent.putExtra("login_source_screen", source)
            otpLauncher.launch(intent)
            overridePendingTransition(R.anim.screen_slide_in_right, R.anim.screen_slide_out_left)
        } catch (e: Exception) {
            AppLogger.error("MainDialerActivity", e)
        }
    }

    /**
     * Acts on the result's type string only when it is present and non-empty, matching it without
     * regard to case. The value done requests the dialer role, but only when the app is not
     * already the default dialer. The value edit_number restarts login with the same source. Any
     * non-OK result clears the stored user number.
     */
    private fun onOtpResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            try {
                if (null != result.data && result.data!!.hasExtra(CallLogConstants.typeKey) && !TextUtils.isEmpty(result.data!!.getStringExtra(CallLogConstants.typeKey))) {
                    // This fallback label is used when the OTP result does not carry a source
                    // screen.
                    var sourceScreen: String = "MainActivity"
                    if (result.data!!.hasExtra("login_source_screen")) sourceScreen =
                        result.data!!.getStringExtra("login_source_screen")!!
                    if (result.data!!.getStringExtra(CallLogConstants.typeKey)!!
                            .equals("done", ignoreCase = true)
                    ) {
                        if (!AppUtils.isDefaultDialer(this)) {
                            requestDialerRole(sourceScreen)
                        }
                    } else if (result.data!!.getStringExtra(CallLogConstants.typeKey)!!
                            .equals("edit_number", ignoreCase = true)
                    ) {
                        launchLoginScreen(sourceScreen)
                    }
                }
            } catch (ex: Exception) {
                AppLogger.info("MainDialerActivity", "" + ex)
            }
        } else userPrefs.userNumber = ""
    }

    /**
     * The store page and the analytics event are in separate try blocks, so a failed launch does
     * not stop the click from being recorded. The mode is Contacts on page 2 and Recents on every
     * other page.
     */
    private fun onUpdateClick(view: View) {
        try {
            AppLogger.info("MainDialerActivity", "UPDATE_AVAILABLE")
            val redirect: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=in.weldalix.vitunes")
            )
            startActivity(redirect)
        } catch (ex: Exception) {
            AppLogger.error("MainDialerActivity", ex)
        }

        try {
            val mode: String = if ((binding.viewPager.currentItem == 2)) "Contacts" else "Recents"
            MiscEvents.clickForceUpdate(this, AppSettings(this).userCode, mode)
        } catch (e: java.lang.Exception) {
            AppLogger.error("MainDialerActivity", e)
        }
    }

    /**
     * Wires the header items, the avatar and the drawer menu. The header is looked up once and
     * cached in headerView, which refreshNavHeader relies on being non-null.
     */
    private fun setupNavHeader() {
        headerView = binding.navigationView.getHeaderView(0)
        binding.headerTitle.text = getString(R.string.app_name) + " 4.3"

        headerView!!.findViewById<View>(2131362797)
            .setOnClickListener { v: View -> this.onProfileClick(v) }

        headerView!!.findViewById<View>(R.id.itemLogin)
            .setOnClickListener { v: View -> this.onLoginClick(v) }

        binding.avatarImage.setOnClickListener { v: View -> this.onUploadStoryClick(v) }

        binding.navigationView.setNavigationItemSelectedListener { item: MenuItem ->
            this.handleDrawerItemClick(
                item
            )
        }


        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                // The header is rebuilt from userPrefs on every open, so login or logout changes
                // show the next time the drawer opens.
                refreshNavHeaderAsync()
            }

            override fun onDrawerClosed(drawerView: View) {
                if (drawerActionPending) {
                    drawerActionPending = false
                }
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }

    /**
     * Drawer callbacks already run on the main thread, and runOnUiThread runs its block
     * immediately when called from that thread. In practice the refresh is therefore synchronous.
     */
    private fun refreshNavHeaderAsync() {
        runOnUiThread {
            this.refreshNavHeader()
        }
    }

    /**
     * Uses isLoginScreen as the signed-in flag. When it is false, the texts are cleared, the
     * placeholder image is shown and only the login item is visible. When it is true, the stored
     * name and number are shown and the profile item and avatar become visible. The image comes
     * from encryptedPhone, with the placeholder used when that value is empty.
     */
    private fun refreshNavHeader() {
        try {
            if (headerView != null) {
                val tvUsername = headerView!!.findViewById<TextView>(R.id.username)
                val tvMobile = headerView!!.findViewById<TextView>(R.id.mobileNumber)
                val ivProfile = headerView!!.findViewById<ImageView>(R.id.profileImage)

                if (!userPrefs.isLoginScreen) {
                    tvUsername.text = ""
                    tvMobile.text = ""
                    ivProfile.setImageResource(R.drawable.ic_user_placeholder)

                    headerView!!.findViewById<View>(R.id.itemLogin).visibility = View.VISIBLE
                    headerView!!.findViewById<View>(2131362798).visibility = View.GONE
                    binding.avatarImage.visibility = View.GONE
                } else {
                    tvUsername.text = "" + userPrefs.username
                    tvMobile.text = "" + userPrefs.userNumber

                    if (TextUtils.isEmpty(userPrefs.encryptedPhone)) {
                        ivProfile.setImageResource(R.drawable.ic_user_placeholder)
                    } else {
                        AppUtils.loadImageWithTransform(
                            this,
                            ivProfile,
                            userPrefs.encryptedPhone
                        )
                    }
                    headerView!!.findViewById<View>(2131362798).visibility = View.VISIBLE
                    binding.avatarImage.visibility = View.VISIBLE

                    headerView!!.findViewById<View>(R.id.itemLogin).visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
            AppLogger.error("MainDialerActivity", e)
        }
    }

    /**
     * Closes the drawer and asks for confirmation. On confirm, StoryUploadCallback performs a full
     * logout, whatever the method's name suggests.
     */
    private fun onUploadStoryClick(v: View) {
        drawerActionPending = true
        closeDrawer()
        DialogUtils().showConfirmDialog(this, MainDialerActivity.StoryUploadCallback(this))
    }

    /**
     * Works only when signed in, as judged by isLoginScreen. Otherwise a click on the profile item
     * does nothing.
     */
    private fun onProfileClick(v: View) {
        if (userPrefs.isLoginScreen) {
            try {
                drawerActionPending = true
                closeDrawer()
                val intent = Intent(this, EditProfileActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.screen_slide_in_right, R.anim.screen_slide_out_left)
                ProfileEvents.clickEditProfile(this, userPrefs.userCode, "TrendingPage")
            } catch (e: Exception) {
            }
        }
    }

    private fun onLoginClick(v: View) {
        drawerActionPending = true
        closeDrawer()
        launchLoginScreen("Navigation Login")
    }

    /**
     * Every branch sets drawerActionPending, and closeDrawer runs after the matching branch. It is
     * skipped only when an exception escapes a branch, and that exception is swallowed. Returning
     * true always marks the item as handled, including ids not listed here.
     */
    private fun handleDrawerItemClick(item: MenuItem): Boolean {
        AppLogger.debug("MainDialerActivity", "itemClick$item")
        try {
            when (item.itemId) {
                R.id.itemProfile -> {
                    drawerActionPending = true
                    val intent = Intent(this, EditProfileActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.screen_slide_in_right,
                        R.anim.screen_slide_out_left
                    )
                    try {
                        ProfileEvents.clickEditProfile(this, userPrefs.userCode, "TrendingPage")
                    } catch (ex: Exception) {
                    }
                }

                R.id.itemInviteFriends -> {
                    drawerActionPending = true
                    // Builds a share link from this app's store page and calls shareApp with the
                    // resulting Uri.
                    AppUtils.shareDeepLink(
                        this,
                        "https://play.google.com/store/apps/details?id=" + ViTunesApplication.getInstance().packageName
                    ) { success: Uri -> shareApp(success) }
                    try {
                        DialerPageEvents.clickInviteFriends(
                            this,
                            userPrefs.userCode
                        )
                    } catch (e: Exception) {
                        AppLogger.error("MainDialerActivity", e)
                    }
                }

                R.id.itemPrivacy -> {
                    drawerActionPending = true
                    val intent = Intent(this, VIWebViewActivity::class.java)
                    intent.putExtra(VIWebViewActivity.EXTRA_HEADING, getString(R.string.privacy))
                    startActivity(intent)
                }

                R.id.itemTerms -> {
                    drawerActionPending = true
                    val intent = Intent(this, VIWebViewActivity::class.java)
                    intent.putExtra(VIWebViewActivity.EXTRA_HEADING, getString(R.string.tnc))
                    startActivity(intent)
                }

                R.id.itemRateUs -> {
                    drawerActionPending = true
                    val intent: Intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=in.weldalix.vitunes"))
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.screen_slide_in_right,
                        R.anim.screen_slide_out_left
                    )
                    try {
                        DialerPageEvents.clickRateUs(this, userPrefs.userCode)
                    } catch (ex: java.lang.Exception) {
                        AppLogger.error("MainDialerActivity", ex)
                    }
                }

                R.id.itemSettings -> {
                    drawerActionPending = true
                    val intent = Intent(this, SettingActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.screen_slide_in_right,
                        R.anim.screen_slide_out_left
                    )
                }

                // Saved tunes opens only when signed in. Otherwise it starts login with the source
                // label Saved Tune, so onLoginResult carries that label on to the OTP flow.
                R.id.itemSavedTunes -> {
                    drawerActionPending = true
                    try {
                        if (userPrefs.isLoginScreen) {
                            val intent = Intent(this, SavedTunesActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.screen_slide_in_right,
                                R.anim.screen_slide_out_left
                            )
                        } else {
                            launchLoginScreen("Saved Tune")
                        }
                    } catch (ex: Exception) {
                        AppLogger.warn("MainDialerActivity", "onMenuItemClick:Privacy Policy  ", ex)
                    }
                }
            }
            closeDrawer()
        } catch (exception: java.lang.Exception) {
        }
        return true
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * trimIndent removes the raw string's shared indentation and its blank first and last lines,
     * giving a two-paragraph message that ends with the link. The chooser title uses an app_name
     * string from another module's resources.
     */
    private fun shareApp(uri: Uri) {
        val shareMessage = ("""
                                    Get Vi-Tune - Wakau Dialer
                                    
                                    Hey, Do you know that ringtones can be a lot more fun? Try Video Ringtone today - $uri
                                    """.trimIndent()
                )

        val share = Intent()
        share.setAction(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_TEXT, shareMessage)
        share.setType("text/plain")
        startActivity(
            Intent.createChooser(
                share,
                "Share " + getString(com.jetsynthesys.encryptor.R.string.app_name)
            )
        )
    }

    /**
     * The confirm action logs the user out, despite the class name. It holds a strong reference to
     * the activity for as long as the dialog keeps this listener.
     */
    private class StoryUploadCallback(activity: MainDialerActivity) :
        DialogUtils.OnConfirmListener {
        private val activity: MainDialerActivity = activity;
        override fun onConfirm() {
            // The logout event is sent first, while userPrefs still holds the user code that
            // clearAll erases a few lines later.
            ProfileEvents.confirmLogout(
                activity,
                activity.userPrefs.userCode,
                "MainDialerActivity"
            )
            // Re-registers this device with an empty token under its unique id, before the stored
            // user data is cleared.
            val request: RegisterFirebaseTokenRequest =
                RegisterFirebaseTokenRequest("", AppUtils.getDeviceUniqueId(activity), "android")
            val apiCallManager: ApiCallManager = ApiCallManager.getInstance(activity)!!
            apiCallManager.registerFirebaseToken(request)
            ResponseHolder.storyUserList = null
            activity.userPrefs.clearAll()
            AppUtils.clearUserData(activity.applicationContext)
            AppUtils.showToast(activity, activity.getString(R.string.logged_out_successfully))
            val intent: Intent = Intent("storyUploaded")
            intent.action = "storyUploaded"
            // Other screens listening for the storyUploaded local broadcast are told to refresh.
            // The recents page, if it has been created, reloads its stories directly.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            if (activity.pagerAdapter.recentsFragment != null) {
                activity.pagerAdapter.recentsFragment!!.updateStories()
            }

        }
    }

    companion object {
    }
}
