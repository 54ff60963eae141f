/*
 * Shows the dialer's recent calls together with a horizontal strip of user stories, and routes
 * taps, swipes and long presses on call rows to calling, messaging, contact editing and call-log
 * deletion. Call logs come from the activity-scoped RecentsViewModel: its UI state LiveData is
 * observed in addViewObserver and pushed into RecentCallAdapter, and loads start from onResume,
 * the All/Missed tabs, the read-permission result and the clear-all dialog. Stories are fetched
 * through ApiCallManager, which calls back into this fragment; the chosen users are passed to
 * StoryPlayerActivity through ResponseHolder.usersData rather than the intent. Fields such as
 * isFromClearAll and mSelectedContactPosition carry the pending action across a WRITE_CALL_LOG
 * permission request. The edit, done and back paths switch the adapter's selection mode and
 * reattach the swipe touch listener.
 */
package `in`.weldalix.vitunes.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.prefs.AppSettings
import app.common.CallLogConstants
import app.common.AppDialogUtils
import app.common.AppLogger
import app.common.CallLogManager
import app.common.CallUtils
import app.common.ContactPopups
import app.common.DialogUtils
import app.binding.HomeScreenBinding
import app.callback.ConfirmDialogListener
import app.callback.ItemClickListener
import app.callback.MuteUnMuteListener
import app.callback.StoryActionsListener
import app.callback.StoryAddListener
import app.callback.StoryListListener
import app.callback.UserStoriesDetailsListener
import analytics2.CallEventLogger
import analytics2.DialerPageEvents
import analytics2.StoryEvents
import api.ApiCallManager
import api.AppState
import api.ResponseHolder
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.camera.BaseCameraActivity
import `in`.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity
import `in`.weldalix.vitunes.customview.RecyclerTouchListener
import `in`.weldalix.vitunes.model.CallLogs
import `in`.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.ContactsUtils
import `in`.weldalix.vitunes.view.activity.ContactSearchActivity
import `in`.weldalix.vitunes.view.activity.EnterOtpActivity
import `in`.weldalix.vitunes.view.activity.LoginActivity
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import `in`.weldalix.vitunes.view.activity.StoryPlayerActivity
import `in`.weldalix.vitunes.view.activity.UploadTextStoryActivity
import `in`.weldalix.vitunes.view.adapter.RecentCallAdapter
import `in`.weldalix.vitunes.view.adapter.StoryListAdapter
import `in`.weldalix.vitunes.view.viewmodel.RecentsViewModel
import java.util.ArrayList
import java.util.Collections
import app.data.ContactRepository
import app.data.DatabaseProvider

/**
 * Implements the call-log, story-list, story-action, story-add, story-details and mute callback
 * interfaces, so the two adapters and ApiCallManager report events and network results straight
 * back to this fragment.
 */
class RecentsFragment : BaseFragment<HomeScreenBinding, RecentsViewModel>(),
    ItemClickListener<CallLogs>, StoryListListener, StoryActionsListener, StoryAddListener,
    UserStoriesDetailsListener, MuteUnMuteListener {

    override val TAG = "RecentsFragment"

    /**
     * Created in setRecentsAdapter during onViewCreated and null before that, which is why the
     * broadcast receiver and onResume check it before use.
     */
    var mRecentsAdapter: RecentCallAdapter? = null
    /**
     * Holds the contact popup opened by itemLongClicked, so that onPause, any scroll-state change
     * or a new long press can dismiss the one already showing.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Actions layout of the row most recently expanded through bg_view. Only one row stays
     * expanded, and on scroll its visibility decides whether row swiping is enabled.
     */
    private var linearLayoutSelected: View? = null
    /**
     * Written when a story user is tapped. startStoryPlayer takes a parameter with the same name,
     * which shadows this field inside that method.
     */
    private var storyClickedPosition = 0
    /**
     * Set by requestWriteCallLogsPermission just before the WRITE_CALL_LOG request. The result
     * callback reads it to decide between showing the clear-all dialog and deleting one row.
     */
    private var isFromClearAll = false
    /**
     * Row to delete once WRITE_CALL_LOG is granted. -1 means no row is pending, and the permission
     * callback resets it to -1 after deleting.
     */
    private var mSelectedContactPosition = -1

    /**
     * Built once by addSwipeOptionTouchListener and reused. Several handlers dereference it with
     * !!, so they rely on onViewCreated having already run.
     */
    var mSwipeOptionTouchListener: RecyclerTouchListener? = null

    /**
     * Registered in onAttach and unregistered and cleared in onDestroy, so a null here means any
     * later permission request is skipped without error.
     */
    private var requestCallLogsPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var requestWriteContactPermissionLauncher: ActivityResultLauncher<String>? = null
    private var isRequestCallLogsPermissioned = false
    private var mContactFetchReceiver: BroadcastReceiver? = null
    private var storyUploadedReceiver: BroadcastReceiver? = null

    private var storyListAdapter: StoryListAdapter? = null
    /**
     * Last story-list response received in onSuccessStoryList.
     */
    private var storyUserListResponse: StoryUserListResponse? = null
    private var loadingStories = false
    /**
     * Index of the first visible story, recorded when the story strip stops scrolling and restored
     * when the story player returns.
     */
    private var currentPosition = 0
    /**
     * Time of the last story-player launch, in milliseconds, used by the one-second guard in
     * startStoryPlayer.
     */
    private var lastClickedTime: Long = 0

    /**
     * Both receivers are built in the initializer so they already exist when onViewCreated
     * registers them with LocalBroadcastManager. That manager delivers only broadcasts sent inside
     * this app.
     */
    init {
        mContactFetchReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    AppLogger.info(TAG, "onReceive: Main adapter update")
                    // The action is compared without regard to case, and the receiver is
                    // registered only for "contact_fetch", so other actions never reach this
                    // branch.
                    if (intent.action.equals("contact_fetch", ignoreCase = true)) {
                        // The receiver can fire while detached or hidden. mBinding is touched
                        // only when the fragment has an activity and is visible.
                        if (activity != null && isVisible) {
                            // The info layout is hidden only when the shared contacts list holds
                            // at least one entry. The adapter is refreshed in either case, which
                            // rebinds every visible call row.
                            if (AppState.getInstance().contacts != null) {
                                if (AppState.getInstance().contacts!!.isNotEmpty()) {
                                    mBinding.infoLayout.visibility = View.GONE
                                }
                            }
                            if (mRecentsAdapter != null) mRecentsAdapter!!.notifyDataSetChanged()
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.error(TAG, "onReceive: ", e)
                }
            }
        }
        storyUploadedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    AppLogger.info(TAG, "onReceive: storyUploadedReceiver")
                    // A "storyUploaded" storyType refreshes only adapter item 0. "storyShared" or
                    // "storyExpired" refetches the whole list without the loading placeholder, and
                    // only when the strip already has more than one item. Any other storyType is
                    // ignored.
                    val mStoryType = intent.getStringExtra("storyType")
                    if (intent.action.equals("storyUploaded", ignoreCase = true) && mStoryType == "storyUploaded") {
                        storyListAdapter?.notifyItemChanged(0)
                    } else if (intent.action.equals("storyUploaded", ignoreCase = true) && (mStoryType == "storyShared" || mStoryType == "storyExpired")) {
                        if (storyListAdapter != null && storyListAdapter!!.itemCount > 1) getStories(false)
                    }
                } catch (e: Exception) {
                    AppLogger.error(TAG, "onReceive: ", e)
                }
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires. On RESULT_OK with data it chains straight into OTP
     * verification, passing the mobile number (empty when absent), the consent flag (true by
     * default) and the source screen.
     */
    var loginActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    var loginSourceScreen = ""
                    val mobileNumber = if (data.hasExtra("mobile_number")) {
                        data.getStringExtra("mobile_number")!!
                    } else {
                        ""
                    }
                    var whatsappConsent = true
                    if (data.hasExtra("whatsappConsent")) {
                        whatsappConsent = data.getBooleanExtra("whatsappConsent", true)
                    }
                    if (data.hasExtra("login_source_screen")) {
                        loginSourceScreen = data.getStringExtra("login_source_screen")!!
                    }
                    openOtpVerifyActivity(mobileNumber, whatsappConsent, loginSourceScreen)
                }
            }
        }

    /**
     * On RESULT_OK, a type of "done" ends the flow and "edit_number" reopens the login screen so
     * the number can be entered again. Any other result code clears the stored user number.
     * Exceptions are logged under the tag "MainDialerActivity".
     */
    var otpVerifyActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    if (result.data != null) {
                        if (result.data!!.hasExtra(CallLogConstants.typeKey)) {
                            if (!TextUtils.isEmpty(result.data!!.getStringExtra(CallLogConstants.typeKey))) {
                                val otpResult = result.data!!.getStringExtra(CallLogConstants.typeKey)!!
                                if (!otpResult.equals("done", ignoreCase = true)) {
                                    if (result.data!!.getStringExtra(CallLogConstants.typeKey)!!.equals("edit_number", ignoreCase = true)) {
                                        openLoginActivity("RecentContactAddStory")
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.info("MainDialerActivity", "" + e)
                }
            } else {
                mPrefs?.setUserNumber("")
            }
        }

    /**
     * Runs whatever the result code is. The whole strip is rebound so seen and mute changes made
     * in the player show up, and it scrolls back to the position saved when scrolling last
     * stopped.
     */
    var storyPlayerActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _: ActivityResult ->
            if (storyListAdapter != null) {
                storyListAdapter!!.notifyDataSetChanged()
                mBinding.secondaryList.scrollToPosition(currentPosition)
            }
        }

    private var uploadTextStoryActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data
            }
        }

    /**
     * Camera and gallery results are only logged here, and the story list is not refreshed by
     * these callbacks.
     */
    private var cameraActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                AppLogger.info(TAG, "Story Created successfully from camera")
            }
        }

    private var galleryActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                AppLogger.info(TAG, "ActivityResultLauncher")
            }
        }

    override fun getLayout(): Int {
        return R.layout.home_screen
    }

    override fun bindVariable() {

    }

    /**
     * Scoped to the host activity, so every fragment in that activity that asks for
     * RecentsViewModel gets the same instance. The factory wraps a ContactRepository over the
     * application-wide database.
     */
    override fun getViewModel(): RecentsViewModel {
        val tempViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ContactRepository(
                    DatabaseProvider.getDatabase(
                        ViTunesApplication.getInstance().applicationContext
                    )
                )
            )
        )[RecentsViewModel::class.java]
        return tempViewModel
    }

    /**
     * Both permission launchers are registered here, before onCreate, because
     * registerForActivityResult must be called before the fragment reaches the created state.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.info(TAG, TAG+" ANR onAttach")
        registerReadCallLogsPermissions()
        registerWriteCallLogsPermissions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info(TAG, TAG+" ANR onCreate")
        AppLogger.debug(TAG, "Staring App: onCreate : " + System.currentTimeMillis())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.info(TAG, TAG+" ANR onCreateView")
        AppLogger.debug(TAG, "Staring App: onCreateView : " + System.currentTimeMillis())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Refreshes the stories silently when the strip already shows more than one item. onResume
     * handles the opposite case with the placeholder. A failure in the page-visit event is logged
     * rather than thrown.
     */
    override fun onStart() {
        super.onStart()
        AppLogger.debug(TAG, "onStart : " + System.currentTimeMillis())
        if (storyListAdapter != null && storyListAdapter!!.itemCount > 1) getStories(false)
        try {
            DialerPageEvents.dialerRecentsPageVisit(requireActivity(), mPrefs!!.userCode)
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info(TAG, TAG+" ANR onResume")
        AppLogger.debug(TAG, "Staring App: onResume : " + System.currentTimeMillis())

        // All refresh work is posted 50 ms after resume on the main looper and wrapped in a try,
        // so an exception thrown by requireContext after the fragment detaches is logged instead
        // of crashing.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            try {
                if (requireContext() != null) {
                    // With READ_CALL_LOG granted the toolbar returns to normal mode: the list is
                    // shown, the permission header hidden, edit and menu visible, clear-all and
                    // done hidden, and selection mode off.
                    if (isPermissionGranted(requireContext(), Manifest.permission.READ_CALL_LOG)) {
                        mBinding.frameContainer.visibility = View.VISIBLE
                        mBinding.headerLayout.visibility = View.GONE
                        mBinding.editButton.visibility = View.VISIBLE
                        mBinding.menuButton.visibility = View.VISIBLE
                        mBinding.clearAllButton.visibility = View.GONE
                        mBinding.doneButton.visibility = View.GONE
                        mRecentsAdapter?.setSelectionMode(false)

                        // The observer is attached again before any load starts, so the state the
                        // load produces reaches this view's lifecycle.
                        addViewObserver()
                        // The selected tab picks the loader. When the adapter already holds rows,
                        // an incremental load runs 300 ms later using the Id of row 0 and a copy
                        // of the current list. Otherwise a full load runs at once. For example,
                        // with rows whose row 0 Id is 57 on the All tab, the call is
                        // loadNextCallLogs(57, copy).
                        if (mBinding.tvMissed.isSelected) {
                            if (mRecentsAdapter?.getOriginalData() != null && mRecentsAdapter!!.getOriginalData()!!.size >0){
                                handler.postDelayed({
                                    val lastId = mRecentsAdapter!!.getOriginalData()!![0].Id
                                    val mRecentList = mRecentsAdapter!!.getOriginalData()!!
                                    // The list is wrapped in a new ArrayList, so the view model
                                    // receives its own list object instead of the adapter's.
                                    mViewModel.loadOlderCallLogs(lastId, ArrayList(mRecentList))
                                }, 300)
                            }else{
                                mViewModel.launchMissedCallLoad()
                            }
                        } else {
                            if (mRecentsAdapter?.getOriginalData() != null && mRecentsAdapter!!.getOriginalData()!!.size >0){
                                handler.postDelayed({
                                    val lastId = mRecentsAdapter!!.getOriginalData()!![0].Id
                                    val mRecentList = mRecentsAdapter!!.getOriginalData()!!
                                    mViewModel.loadNextCallLogs(lastId, ArrayList(mRecentList))
                                }, 300)
                            }else{
                                mViewModel.loadCallLogs()
                            }
                        }

                        // Closes any swipe background left open. The exception thrown when the
                        // listener is still null is ignored.
                        try {
                            mSwipeOptionTouchListener!!.closeVisibleBG(
                                object : RecyclerTouchListener.OnBackgroundCloseListener {
                                    override fun onCloseStarted() {}
                                    override fun onCloseFinished() {}
                                })
                        } catch (e: Exception) {
                        }
                    } else {
                        // Without the permission the list is hidden and the permission header is
                        // set up instead.
                        checkForContactGrantedOrNot()
                    }
                } else {
                    checkForContactGrantedOrNot()
                }
                // Fetches stories with the loading placeholder when the strip has at most one
                // item, then has the adapter re-run its installed-app check.
                if (storyListAdapter != null && storyListAdapter!!.itemCount <= 1) getStories(true)
                if (mRecentsAdapter != null) mRecentsAdapter!!.checkWhatsappInstalled()
            } catch (e: Exception) {
                AppLogger.exception(TAG, e)
            }
        }, 50)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.info(TAG, TAG+" ANR onViewCreated")
        AppLogger.debug(TAG, "Staring App: onViewCreated : " + System.currentTimeMillis())

        // Order matters here: the observer comes first, and the adapter and swipe listener exist
        // before the click handlers that dereference them. All is the default tab.
        try {
            addViewObserver()
            setRecentsAdapter()
            setViewClickListener()
            mBinding.tvAll.isSelected = true
            mBinding.tvMissed.isSelected = false
            changeSelectedText(mBinding.tvAll, mBinding.tvMissed)
            bindStoryRecyclerView()

            // Both receivers are registered against the view lifecycle and removed in
            // onDestroyView, so they never run against a destroyed binding.
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver((mContactFetchReceiver)!!, IntentFilter("contact_fetch"))
            if (storyUploadedReceiver != null) LocalBroadcastManager.getInstance(requireActivity()).registerReceiver((storyUploadedReceiver)!!, IntentFilter("storyUploaded"))

            // A difference of 0 means the bar is fully collapsed, which shows the right panel and
            // actions and uses aff_color. Any other offset shows the duration text and search,
            // with tab1_color. For example, with totalScrollRange 200, offset -200 gives 0
            // (collapsed) and offset -150 gives -50 (else branch).
            mBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                when (Math.abs(verticalOffset) - appBarLayout.totalScrollRange) {
                    0 -> {
                        mBinding.rightPanel.visibility = View.VISIBLE
                        mBinding.actionsLayout.visibility = View.VISIBLE
                        mBinding.durationText.visibility = View.GONE
                        mBinding.searchLayout.visibility = View.GONE
                        mBinding.promoLayout.setBackgroundResource(R.color.aff_color)
                        mBinding.toolbarLayout.setBackgroundResource(R.color.aff_color)
                    }
                    else -> {
                        mBinding.rightPanel.visibility = View.GONE
                        mBinding.actionsLayout.visibility = View.GONE
                        mBinding.durationText.visibility = View.VISIBLE
                        mBinding.searchLayout.visibility = View.VISIBLE
                        mBinding.promoLayout.setBackgroundResource(R.color.tab1_color)
                        mBinding.toolbarLayout.setBackgroundResource(R.color.tab1_color)
                    }
                }
            })
        } catch (e: Exception) {
            AppLogger.error(TAG, "initView: ", e)
        }

    }

    override fun onPause() {
        super.onPause()
        AppLogger.info(TAG, TAG+" ANR onPause")
        // Dismisses the contact popup so it does not stay on screen after the fragment leaves the
        // foreground.
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.info(TAG, TAG+" ANR onStop")
        DialerPageEvents.dialerRecentsPageExit(requireActivity(), mPrefs!!.userCode)
    }

    /**
     * Unregisters the receivers added in onViewCreated. The contact receiver is removed only while
     * an activity is attached, and storyUploadedReceiver is nulled after removal.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.info(TAG, TAG+" ANR onDestroyView")
        if (mContactFetchReceiver != null) {
            if (activity != null) LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver((mContactFetchReceiver)!!)
        }
        if (storyUploadedReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver((storyUploadedReceiver)!!)
            storyUploadedReceiver = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info(TAG, TAG+" ANR onDestroy")
        // Unregisters both permission launchers and drops the references, so later request helpers
        // see null and do nothing.
        isRequestCallLogsPermissioned = false
        if (requestCallLogsPermissionLauncher != null) {
            requestCallLogsPermissionLauncher!!.unregister()
            requestCallLogsPermissionLauncher = null
        }
        if (requestWriteContactPermissionLauncher != null) {
            requestWriteContactPermissionLauncher!!.unregister()
            requestWriteContactPermissionLauncher = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.info(TAG, TAG+" ANR onDetach")
    }

    /**
     * Runs only when READ_CALL_LOG is missing. The header text and button action depend on
     * shouldShowRequestPermissionRationale for READ_CONTACTS. When it is true, the button requests
     * the three permissions again. When it is false, which Android also returns before the first
     * request, the button opens app settings through the host, which must be a
     * BasePermissionActivity.
     */
    private fun checkForContactGrantedOrNot() {
        try {
            if (activity != null) {
                if (!isPermissionGranted(requireContext(), arrayOf(Manifest.permission.READ_CALL_LOG))) {
                    AppLogger.info(TAG, "onCreate: READ_CALL_LOG Permission required")
                    mBinding.frameContainer.visibility = View.GONE
                    mBinding.headerLayout.visibility = View.VISIBLE
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)) {
                        mBinding.permissionTitle.text = "Customize RingClip for your Contacts"
                        mBinding.subtitleText.text = "Allow Contacts permission to customize video ringtones for your contacts."
                        mBinding.permissionButton.text = getString(R.string.lbl_open_permissions_list)
                    } else {
                        mBinding.permissionTitle.text = getString(R.string.lbl_permission_required)
                        mBinding.subtitleText.text = getString(R.string.txt_contact_permission_required)
                        mBinding.permissionButton.text = getString(R.string.allow)
                    }
                    mBinding.permissionButton.setOnClickListener {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)) {
                            requestContactCallLogsPermission()
                        } else if (activity != null) {
                            (activity as BasePermissionActivity<*, *>).openAppSettingsForResult()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }

    }

    /**
     * Counts as granted only when every requested permission was granted, because the filtered map
     * must match the full map in size. For example, if READ_CALL_LOG and READ_CONTACTS are granted
     * but READ_PHONE_STATE is denied, 2 is not 3 and the permission dialog is shown. On success
     * the All tab is selected and a full call-log load starts.
     */
    private fun registerReadCallLogsPermissions() {
        requestCallLogsPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            val grantedPermissions = isGranted.filterValues { it }
            if (grantedPermissions.size == isGranted.size) {
                mBinding.frameContainer.visibility = View.VISIBLE
                mBinding.headerLayout.visibility = View.GONE
                mBinding.tvAll.isSelected = true
                mBinding.tvMissed.isSelected = false
                changeSelectedText(mBinding.tvAll, mBinding.tvMissed)
                addViewObserver()
                mViewModel.loadCallLogs()
            } else {
                showRequestPermissionDialog(requireActivity(), arrayOf(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE))
            }
        }
    }

    /**
     * The callback relies on the fields set by requestWriteCallLogsPermission. A clear-all request
     * opens the confirmation dialog and resets the flag. Otherwise the row at the stored position
     * is deleted and the position reset to -1. A denial shows the WRITE_CALL_LOG dialog.
     */
    private fun registerWriteCallLogsPermissions() {
        try {
            requestWriteContactPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                try {
                    if (isGranted) {
                        if (isFromClearAll) {
                            try {
                                showConfirmationDialog()
                            } catch (e: Exception) {
                            }
                            isFromClearAll = false
                        } else {
                            if (mSelectedContactPosition >= 0) {
                                removeCallLog(mSelectedContactPosition)
                                mSelectedContactPosition = -1
                            }
                        }
                    } else {
                        showRequestPermissionDialog(requireActivity(), arrayOf(Manifest.permission.WRITE_CALL_LOG))
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Asks for call log, contacts and phone state together. The result arrives in the callback
     * registered by registerReadCallLogsPermissions.
     */
    private fun requestContactCallLogsPermission() {
        if (activity != null) {
            val permissions = arrayOf(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE)
            try {
                if (requestCallLogsPermissionLauncher != null) requestCallLogsPermissionLauncher!!.launch(permissions)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The pending action is stored before the launch, because the permission result comes back
     * asynchronously and carries no context of its own.
     */
    private fun requestWriteCallLogsPermission(isFromClearAll: Boolean, position: Int) {
        if (activity != null) {
            try {
                if (requestWriteContactPermissionLauncher != null) {
                    this.isFromClearAll = isFromClearAll
                    mSelectedContactPosition = position
                    requestWriteContactPermissionLauncher!!.launch(Manifest.permission.WRITE_CALL_LOG)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The scroll listener dismisses the popup on every scroll-state change. It also turns swiping
     * off while a row's actions layout is expanded and back on otherwise. The swipe touch listener
     * is attached last, once the adapter is set.
     */
    private fun setRecentsAdapter() {
        val mLayoutManager = LinearLayoutManager(activity)
        mBinding.rvRecents.layoutManager = mLayoutManager
        mRecentsAdapter = RecentCallAdapter(requireContext(), this@RecentsFragment)
        mBinding.rvRecents.adapter = mRecentsAdapter
        mBinding.rvRecents.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    if (mPopupWindow != null && mPopupWindow!!.isShowing) {
                        mPopupWindow!!.dismiss()
                    }
                    if (linearLayoutSelected != null) {
                        if (linearLayoutSelected!!.visibility == View.VISIBLE) {
                            mSwipeOptionTouchListener?.setSwipeable(false)
                        } else {
                            mSwipeOptionTouchListener?.setSwipeable(true)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
        addSwipeOptionTouchListener()

    }

    private fun setViewClickListener() {
        // Assumes the host is MainDialerActivity. With any other host the cast fails and the tap
        // is ignored.
        mBinding.menuButton.setOnClickListener {
            try {
                (activity as MainDialerActivity).openDrawer()
            } catch (e: Exception) {
            }
        }
        // Without WRITE_CALL_LOG, the request is made with isFromClearAll true and position -1, so
        // the permission callback opens the dialog instead of deleting a row.
        mBinding.clearAllButton.setOnClickListener {
            if (isPermissionGranted(requireContext(), Manifest.permission.WRITE_CALL_LOG)) {
                try {
                    showConfirmationDialog()
                } catch (e: Exception) {
                }
            } else {
                if (activity != null) {
                    requestWriteCallLogsPermission(true, -1)
                }
            }
        }
        // Works only when there are rows. Selection mode is switched on only after the swipe
        // background has finished closing, so no row is left half-swiped in selection mode.
        mBinding.editButton.setOnClickListener {
            if (mRecentsAdapter != null && mRecentsAdapter!!.itemCount > 0) {
                mBinding.editButton.visibility = View.GONE
                mBinding.menuButton.visibility = View.GONE
                mBinding.clearAllButton.visibility = View.VISIBLE
                mBinding.doneButton.visibility = View.VISIBLE
                mSwipeOptionTouchListener!!.closeVisibleBG(object : RecyclerTouchListener.OnBackgroundCloseListener {
                    override fun onCloseStarted() {}
                    override fun onCloseFinished() {
                        mRecentsAdapter?.setSelectionMode(true)
                    }
                })
            }
        }

        // Reverses edit mode. After the background closes, selection mode is turned off and the
        // swipe listener is attached again. addSwipeOptionTouchListener removes it first, so it is
        // never registered twice.
        mBinding.doneButton.setOnClickListener {
            mBinding.editButton.visibility = View.VISIBLE
            mBinding.menuButton.visibility = View.VISIBLE
            mBinding.clearAllButton.visibility = View.GONE
            mBinding.doneButton.visibility = View.GONE
            mSwipeOptionTouchListener!!.closeVisibleBG(object : RecyclerTouchListener.OnBackgroundCloseListener {
                override fun onCloseStarted() {}
                override fun onCloseFinished() {
                    mRecentsAdapter?.setSelectionMode(false)
                    addSwipeOptionTouchListener()
                }
            })
            itemPositionChanged()
        }

        // A tap on a tab that is already selected does nothing, so repeated taps do not reload.
        // All runs a full loadCallLogs, and Missed runs launchMissedCallLoad. Both reset the
        // toolbar and close any open swipe background.
        mBinding.tvAll.setOnClickListener {
            try {
                if (!mBinding.tvAll.isSelected) {
                    mBinding.editButton.visibility = View.VISIBLE
                    mBinding.menuButton.visibility = View.VISIBLE
                    mBinding.clearAllButton.visibility = View.GONE
                    mBinding.doneButton.visibility = View.GONE
                    mBinding.tvAll.isSelected = true
                    mBinding.tvMissed.isSelected = false
                    changeSelectedText(mBinding.tvAll, mBinding.tvMissed)
                    addViewObserver()
                    mViewModel.loadCallLogs()
                    mSwipeOptionTouchListener!!.closeVisibleBG(object : RecyclerTouchListener.OnBackgroundCloseListener {
                        override fun onCloseStarted() {}
                        override fun onCloseFinished() {}
                    })
                }
            } catch (e: Exception) {
            }
        }
        mBinding.tvMissed.setOnClickListener {
            try {
                if (!mBinding.tvMissed.isSelected) {
                    mBinding.editButton.visibility = View.VISIBLE
                    mBinding.menuButton.visibility = View.VISIBLE
                    mBinding.clearAllButton.visibility = View.GONE
                    mBinding.doneButton.visibility = View.GONE
                    mBinding.tvAll.isSelected = false
                    mBinding.tvMissed.isSelected = true
                    changeSelectedText(mBinding.tvMissed, mBinding.tvAll)
                    addViewObserver()
                    mViewModel.launchMissedCallLoad()
                    mSwipeOptionTouchListener!!.closeVisibleBG(object : RecyclerTouchListener.OnBackgroundCloseListener {
                        override fun onCloseStarted() {}
                        override fun onCloseFinished() {}
                    })
                }
            } catch (e: Exception) {
            }
        }

        // A tap on the list container closes any open swipe background without notifying a
        // listener.
        mBinding.frameContainer.setOnClickListener {
            mSwipeOptionTouchListener?.closeVisibleBG(null)
        }
        mBinding.searchLayout.setOnClickListener {
            startActivity(Intent(activity, ContactSearchActivity::class.java))
        }
        mBinding.actionsLayout.setOnClickListener {
            startActivity(Intent(activity, ContactSearchActivity::class.java))
        }
    }

    /**
     * Acts only while the sheet opened by onClickAddStory exists. The sheet is dismissed and
     * nulled after launching, so a second tap on another option is ignored.
     */
    override fun onClickCameraLayoutToAddNewStory() {
        if (addStoryBottomSheetDialog != null) {
            val intent = Intent(activity, BaseCameraActivity::class.java)
            intent.putExtra("add_story", true)
            cameraActivityResultLauncher.launch(intent)
            requireActivity().overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
            addStoryBottomSheetDialog!!.dismiss()
            addStoryBottomSheetDialog = null
        }
    }

    override fun onClickGalleryLayoutToAddNewStory() {
        if (addStoryBottomSheetDialog != null) {
            openGalleryActivity()
            addStoryBottomSheetDialog!!.dismiss()
            addStoryBottomSheetDialog = null
        }
    }

    override fun onClickTextLayoutToAddNewStory() {
        if (addStoryBottomSheetDialog != null) {
            val intent = Intent(requireContext(), UploadTextStoryActivity::class.java)
            uploadTextStoryActivityResultLauncher.launch(intent)
            requireActivity().overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
            addStoryBottomSheetDialog!!.dismiss()
            addStoryBottomSheetDialog = null
        }
    }

    /**
     * Opens the picker in add-story mode. Its result only reaches the logging launcher.
     */
    private fun openGalleryActivity() {
        val intent = Intent(activity, VideoImagePickerActivity::class.java)
        intent.putExtra("add_story", true)
        galleryActivityResultLauncher.launch(intent)
        requireActivity().overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
    }

    /**
     * When mPrefs.isLoginScreen is true, an add-story event is logged with the story count from
     * the holder's storyUser, or 0 when it has none, and then the options sheet opens. If the
     * holder is not laid out, no event is sent but the sheet still opens. Otherwise the login flow
     * starts with the "RecentContactAddStory" source.
     */
    override fun onClickAddStory(position: Int) {
        if (mPrefs!!.isLoginScreen) {
            try {
                val viewHolder = mBinding.secondaryList.findViewHolderForAdapterPosition(position)
                if (viewHolder != null) {
                    val myViewHolder = viewHolder as StoryListAdapter.AddStoryViewHolder
                    if (myViewHolder.storyUser != null) {
                        StoryEvents.clickAddStory(requireActivity(), AppSettings(requireActivity()).userCode, "RecentsFragment", myViewHolder.storyUser!!.count)
                    } else {
                        StoryEvents.clickAddStory(requireActivity(), AppSettings(requireActivity()).userCode, "RecentsFragment", 0)
                    }
                }
            } catch (e: Exception) {
                AppLogger.exception("StoryPlayerActivity", e)
            }
            addStoryBottomSheetDialog = AppDialogUtils.showStoryOptionsSheet(activity, this)
        } else {
            openLoginActivity("RecentContactAddStory")
        }
    }

    override fun saveStory(path: String, imageAlias: String, sourceScreen: String) {
        super<StoryActionsListener>.saveStory(path, imageAlias, sourceScreen)
    }

    override fun storyDeleted(imageAlias: String) {
        super<StoryActionsListener>.storyDeleted(imageAlias)
    }

    override fun dialogClosed() {
        super<StoryActionsListener>.dialogClosed()
    }


    /**
     * The custom layout manager catches IndexOutOfBoundsException from onLayoutChildren and logs
     * it instead of crashing. The strip keeps up to 40 off-screen item views cached, and when
     * scrolling goes idle it records the first visible position.
     */
    private fun bindStoryRecyclerView() {
        try {
            storyListAdapter = StoryListAdapter(activity, this)
            mBinding.secondaryList.adapter = storyListAdapter
            val layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e: IndexOutOfBoundsException) {
                        AppLogger.exception(TAG, e)
                    }
                }
            }
            mBinding.secondaryList.layoutManager = layoutManager
            mBinding.secondaryList.setHasFixedSize(true)
            mBinding.secondaryList.setItemViewCacheSize(40)
            mBinding.secondaryList.isDrawingCacheEnabled = true
            mBinding.secondaryList.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            mBinding.secondaryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
                override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                    super.onScrollStateChanged(recyclerView, state)
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            currentPosition = layoutManager.findFirstVisibleItemPosition()
                        } catch (e: Exception) {
                            AppLogger.info(TAG, e.toString())
                        }
                    }
                }
            })
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }


    /**
     * Row taps are not handled here. They arrive through mSwipeOptionTouchListener's
     * independent-view callbacks.
     */
    override fun itemClicked(position: Int, view: View, callLog: CallLogs) {

    }

    /**
     * Dismisses any popup already showing before building a new one anchored on the given view.
     * The listener dispatches on the tapped view id. Block and unblock require a logged-in user;
     * otherwise a MainActivity host runs onTuneRefresh and a MainDialerActivity host shows its
     * login dialog.
     */
    fun itemLongClicked(position: Int, view: View, callLog: CallLogs) {
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        }
        val listener = object : ContactPopups.PopupClickListener {
            override fun onViewClick(v: View) {
                try {
                    when (v.id) {
                        R.id.tv_add_existing_contact -> addNumberToContact(callLog.phoneNumber)
                        R.id.tv_block_report -> if (AppUtils.isUserLoggedIn(context)) DialogUtils.showActionBottomSheet(
                            requireActivity(),
                            "You will not receive phone calls, messages from people on the block list",
                            "Block",
                            "Block & Report Contact",
                            "Cancel",
                            RecentsBlockListener(this@RecentsFragment, callLog)
                        ) else if (activity is MainActivity) (activity as MainActivity).onTuneRefresh() else if (activity is MainDialerActivity) (activity as MainDialerActivity).showLoginDialog()
                        // Clears focus from the search bar before dialing, then logs the call with
                        // "Missed" or "All" according to the selected tab.
                        R.id.tv_call -> {
                            if (mBinding.searchLayout.hasFocus()) {
                                mBinding.searchLayout.clearFocus()
                            }
                            CallUtils(
                                requireActivity(),
                                mPrefs!!
                            ).callNumber(callLog.phoneNumber, callLog.displayName)
                            val mSelectedSim =
                                if (mBinding.tvMissed.isSelected) "Missed" else "All"
                            CallEventLogger.logClickCall(
                                requireContext(),
                                mPrefs!!.userCode,
                                "Recents",
                                mSelectedSim
                            )
                        }
                        R.id.tv_copy_number -> copyNumber(callLog.phoneNumber)
                        R.id.tv_create_new_contact -> createNewContact(callLog.phoneNumber)
                        R.id.tv_message -> sendSMS(callLog.phoneNumber)
                        R.id.tv_unblock_report -> if (AppUtils.isUserLoggedIn(context)) {
                            // Unblocking goes through the view model, then every row is rebound
                            // and a toast confirms it.
                            mViewModel.unblockAndDeleteCallLog(callLog)
                            mRecentsAdapter!!.notifyDataSetChanged()
                            showToast(
                                requireContext(),
                                "Contact Unblocked"
                            )
                        } else if (activity is MainActivity) (activity as MainActivity).onTuneRefresh() else if (activity is MainDialerActivity) (activity as MainDialerActivity).showLoginDialog()
                    }
                } catch (e: Exception) {
                }
            }
        }
        // The popup gets false as its second argument when the log has a name, a number and a
        // positive contact id, and true otherwise. The blocked flag comes from ContactsUtils.
        val contactID = CallLogManager(context).getContactId(callLog.phoneNumber)
        val exists =
            ContactsUtils.getInstance().isContactNumberBlocked(callLog.phoneNumber)
        if (!TextUtils.isEmpty(callLog.name) && !TextUtils.isEmpty(callLog.phoneNumber) && contactID > 0) {
            mPopupWindow =
                ContactPopups().createContactPopup(view, false, false, false, exists, listener)
        } else {
            mPopupWindow =
                ContactPopups().createContactPopup(view, true, false, false, exists, listener)
        }
    }


    /**
     * Uses reflection to find PopupMenu's mPopup field, read the helper object and call its
     * setForceShowIcon(true). Any Throwable is swallowed, so on failure the menu is left
     * unchanged.
     */
    @SuppressLint("RestrictedApi")
    fun setForceShowIcon(popupMenu: PopupMenu) {
        try {
            val fields = popupMenu.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[popupMenu]
                    val classPopupHelper = Class.forName(menuPopupHelper.javaClass.name)
                    classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                        .invoke(menuPopupHelper, true)
                    return
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Opens the SMS app and then logs a message event labelled with the selected tab. Any failure
     * is logged.
     */
    fun sendSMS(number: String) {
        try {
            AppUtils.openSmsApp(requireContext(), number)
            val mSelectedSim =
                if (mBinding.tvMissed.isSelected) "Missed" else "All"
            CallEventLogger.logClickMessage(
                requireContext(),
                mPrefs!!.userCode,
                "Recents",
                mSelectedSim
            )
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }


    /**
     * ACTION_INSERT_OR_EDIT with the contact item type lets the user choose an existing contact to
     * add the number to. If no app handles it, the exception shows a toast. The analytics event
     * has its own try, so it is logged even when starting the activity failed.
     */
    private fun addNumberToContact(number: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_INSERT_OR_EDIT
        intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showToast(requireContext(), getString(R.string.no_app_found))
        }
        try {
            val mSelectedSim =
                if (mBinding.tvMissed.isSelected) "Missed" else "All"
            DialerPageEvents.clickAddToExistingContact(
                requireContext(),
                mPrefs!!.userCode,
                "Recents",
                mSelectedSim
            )
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Starts contact creation with the number prefilled. The analytics event is inside the same
     * try after startActivity, so it is logged only when an app accepted the intent. If none did,
     * a toast is shown.
     */
    private fun createNewContact(number: String) {
        try {
            val intent = Intent(Intent.ACTION_INSERT)
            intent.type = ContactsContract.RawContacts.CONTENT_TYPE
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number)
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, 1)
            startActivity(intent)
            try {
                val mSelectedSim =
                    if (mBinding.tvMissed.isSelected) "Missed" else "All"
                DialerPageEvents.clickCreateNewContact(
                    requireContext(),
                    mPrefs!!.userCode,
                    "Recents",
                    mSelectedSim
                )
            } catch (e: Exception) {
                AppLogger.exception(TAG, e)
            }
        } catch (e: Exception) {
            showToast(requireContext(), getString(R.string.no_app_found))
        }
    }

    /**
     * Copies the number as a plain-text clip and confirms with a toast. Failures are silent.
     */
    fun copyNumber(phoneNumber: String?) {
        try {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", phoneNumber)
            clipboard.setPrimaryClip(clip)
            showToast(requireContext(), getString(R.string.msg_number_copied))
        } catch (e: Exception) {
        }
    }


    /**
     * Builds the listener only once. The listed views are independent views with their own click
     * dispatch. A long press closes an open swipe background if there is one; otherwise, outside
     * selection mode, it opens the contact popup anchored on the row's contact_number view.
     */
    fun addSwipeOptionTouchListener() {
        if (mSwipeOptionTouchListener == null) {
            mSwipeOptionTouchListener = RecyclerTouchListener(requireActivity(), mBinding.rvRecents)
            mSwipeOptionTouchListener!!.setIndependentViews(R.id.call_layout, R.id.profile_layout, R.id.message_layout, R.id.call_time_layout, R.id.more_layout, R.id.call_info_layout, R.id.bg_view)
            mSwipeOptionTouchListener!!.setLongClickable(true, object : RecyclerTouchListener.OnItemLongClickListener {
                override fun onItemLongClicked(position: Int) {
                    try {
                        if (mSwipeOptionTouchListener != null && mSwipeOptionTouchListener!!.bgVisible) {
                            mSwipeOptionTouchListener!!.closeVisibleBG(null)
                        } else if (!mRecentsAdapter!!.isSelectionMode()) {
                            val viewHolder = mBinding.rvRecents.findViewHolderForAdapterPosition(position)
                            val logs = mRecentsAdapter!!.getData()!![position]
                            itemLongClicked(position, viewHolder!!.itemView.findViewById(R.id.contact_number), logs)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            })
            // Any tap on an independent view while a swipe background is open only closes that
            // background, and the tapped action does not run.
            mSwipeOptionTouchListener!!.setClickable(object : RecyclerTouchListener.OnItemClickListener {
                    override fun onRowClicked(position: Int) {}
                    override fun onIndependentViewClicked(independentViewID: Int, position: Int) {
                        if (mSwipeOptionTouchListener != null && mSwipeOptionTouchListener!!.bgVisible) {
                            mSwipeOptionTouchListener!!.closeVisibleBG(null)
                            return
                        }
                        when (independentViewID) {
                            // Dialing is allowed only outside selection mode. Focus is cleared
                            // from the search bar first, and the call event is labelled with the
                            // selected tab.
                            R.id.call_layout -> try {
                                if (mRecentsAdapter != null && !mRecentsAdapter!!.isSelectionMode()) {
                                    val logs = mRecentsAdapter!!.getData()!![position]
                                    if (mBinding.searchLayout.hasFocus()) {
                                        mBinding.searchLayout.clearFocus()
                                    }
                                    CallUtils(requireActivity(), mPrefs!!).callNumber(logs.phoneNumber, logs.displayName)
                                    val mSelectedSim =
                                        if (mBinding.tvMissed.isSelected) "Missed" else "All"
                                    CallEventLogger.logClickCall(
                                        requireContext(),
                                        mPrefs!!.userCode,
                                        "Recents",
                                        mSelectedSim
                                    )
                                }
                            } catch (e: Exception) {
                                AppLogger.exception(TAG, e)
                            }
                            // Starts a video call and passes "Yes" when the log has a display
                            // name, a number and a positive contact id, and "No" otherwise.
                            R.id.call_info_layout -> try {
                                val logs = mRecentsAdapter!!.getData()!![position]
                                val contactID = CallLogManager(requireContext()).getContactId(logs.phoneNumber)
                                AppUtils.startVideoCall(
                                    requireContext(),
                                    logs.phoneNumber,
                                    contactID,
                                    "Recents",
                                    if (!TextUtils.isEmpty(logs.displayName) && !TextUtils.isEmpty(logs.phoneNumber) && contactID > 0) "Yes" else "No"
                                )
                            } catch (e: Exception) {
                                AppLogger.exception(TAG, e)
                            }
                            // The more button opens the row's swipe options as if the row had been
                            // swiped.
                            R.id.more_layout -> try {
                                itemSwapped(position)
                            } catch (e: Exception) {
                                AppLogger.exception(TAG, e)
                            }
                            R.id.profile_layout -> try {
                                val logs = mRecentsAdapter!!.getData()!![position]
                                val contactID = CallLogManager(requireContext()).getContactId(logs.phoneNumber)
                                if (!TextUtils.isEmpty(logs.displayName) && !TextUtils.isEmpty(logs.phoneNumber) && contactID > 0) {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactID.toString())
                                    startActivity(intent)
                                } else {
                                    val viewHolder = mBinding.rvRecents.findViewHolderForAdapterPosition(position)
                                    itemLongClicked(position, viewHolder!!.itemView.findViewById(R.id.contact_number), logs)
                                }
                            } catch (e: Exception) {
                                AppLogger.exception(TAG, e)
                            }
                            R.id.message_layout -> try {
                                val logs = mRecentsAdapter!!.getData()!![position]
                                sendSMS(logs.phoneNumber)
                            } catch (ignored: Exception) {
                                AppLogger.exception(TAG, ignored)
                            }
                            // The "Yes"/"No" flag is the same saved-contact test used for video
                            // calls, written in inverted form.
                            R.id.call_time_layout -> try {
                                val logs = mRecentsAdapter!!.getData()!![position]
                                val contactID = CallLogManager(requireContext()).getContactId(logs.phoneNumber)
                                AppUtils.openWhatsApp(
                                    requireContext(),
                                    logs.phoneNumber,
                                    "Recents",
                                    if (TextUtils.isEmpty(logs.displayName) || TextUtils.isEmpty(logs.phoneNumber) || contactID <= 0) "No" else "Yes"
                                )
                            } catch (e: Exception) {
                                AppLogger.exception(TAG, e)
                            }
                            // Toggles the row's actions layout outside selection mode. Expanding a
                            // row collapses the one recorded in linearLayoutSelected and disables
                            // swiping until it is collapsed again.
                            R.id.bg_view -> try {
                                val viewHolder = mBinding.rvRecents.findViewHolderForAdapterPosition(position) as RecentCallAdapter.CallLogViewHolder
                                val binding = viewHolder.binding
                                if (binding != null && mRecentsAdapter != null && !mRecentsAdapter!!.isSelectionMode()) {
                                    if (binding.actionsLayout.visibility == View.VISIBLE) {
                                        binding.actionsLayout.visibility = View.GONE
                                        mSwipeOptionTouchListener!!.setSwipeable(true)
                                    } else {
                                        if (linearLayoutSelected != null) {
                                            linearLayoutSelected!!.visibility = View.GONE
                                        }
                                        linearLayoutSelected = binding.actionsLayout
                                        binding.actionsLayout.visibility = View.VISIBLE
                                        mSwipeOptionTouchListener!!.setSwipeable(false)
                                    }
                                }
                            } catch (e: Exception) {
                                AppLogger.exception(TAG, e)
                            }
                        }
                    }
                }).setSwipeOptionViews(R.id.delete).setSwipeable(R.id.rowFG, R.id.bg, object : RecyclerTouchListener.OnSwipeOptionListener {
                    override fun onSwipeOptionClicked(actionID: Int, position: Int) {
                        if (actionID == R.id.delete) {
                            val contactPermission = isPermissionGranted(requireContext(), Manifest.permission.WRITE_CALL_LOG)
                            if (contactPermission) {
                                removeCallLog(position)
                            } else {
                                if (activity != null) {
                                    requestWriteCallLogsPermission(false, position)
                                }
                            }
                        }
                    }
                })
        }
        // Runs on every call. Removing before adding keeps exactly one registration when done or
        // back reattach the listener.
        mSwipeOptionTouchListener!!.setEditableClick(false)
        removeSwipeOptionTouchListener()
        mBinding.rvRecents.addOnItemTouchListener((mSwipeOptionTouchListener)!!)
    }

    fun removeSwipeOptionTouchListener() {
        mSwipeOptionTouchListener?.let { mBinding.rvRecents.removeOnItemTouchListener(it) }
    }

    /**
     * Does nothing for a negative position or one at or beyond itemCount. The view model deletes
     * using the selected tab, and the adapter drops the row at once. For example, with 1 row,
     * deleting position 0 leaves 0 rows, so the empty panel is shown and edit mode is exited.
     */
    private fun removeCallLog(position: Int) {
        if (position >= 0) {
            try {
                if (position < mRecentsAdapter!!.itemCount) {
                    val logs = mRecentsAdapter!!.getData()!![position]
                    mViewModel.deleteCallLog(logs, mBinding.tvMissed.isSelected)
                    mRecentsAdapter!!.removeItem(position)
                    if (mRecentsAdapter!!.itemCount == 0) {
                        mBinding.leftPanel.visibility = View.VISIBLE
                        mBinding.editButton.visibility = View.VISIBLE
                        mBinding.menuButton.visibility = View.VISIBLE
                        mBinding.clearAllButton.visibility = View.GONE
                        mBinding.doneButton.visibility = View.GONE
                        mRecentsAdapter!!.setSelectionMode(false)
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Only the first action does anything. It attaches the observer before launchClearCallLogs so
     * the cleared state reaches the list, and it leaves edit mode.
     */
    fun showConfirmationDialog() {
        DialogUtils.showActionSheet(requireActivity(), "All call history will be cleared and you will not be able to recover it",
            "Clear All",
            "Cancel", object : ConfirmDialogListener {
                override fun onSecondAction() {}

                override fun onFirstAction() {
                    addViewObserver()
                    mViewModel.launchClearCallLogs()
                    mBinding.editButton.visibility = View.VISIBLE
                    mBinding.menuButton.visibility = View.VISIBLE
                    mBinding.clearAllButton.visibility = View.GONE
                    mBinding.doneButton.visibility = View.GONE
                    mRecentsAdapter!!.setSelectionMode(false)
                }
            })

    }

    /**
     * Opens the swipe options of the row at the given position.
     */
    override fun itemSwapped(position: Int) {
        mSwipeOptionTouchListener!!.openSwipeOptions(position)
    }

    fun itemPositionChanged() {}

    /**
     * Returns true, meaning the back press was consumed, only while the adapter is in selection
     * mode. The toolbar is restored and, after the swipe background closes, selection mode is
     * turned off and the swipe listener reattached. Any exception returns false.
     */
    fun onBackPressed(): Boolean {
        return try {
            if (mRecentsAdapter != null && mRecentsAdapter!!.isSelectionMode()) {
                mBinding.editButton.visibility = View.VISIBLE
                mBinding.menuButton.visibility = View.VISIBLE
                mBinding.clearAllButton.visibility = View.GONE
                mBinding.doneButton.visibility = View.GONE
                mSwipeOptionTouchListener!!.closeVisibleBG(object :
                    RecyclerTouchListener.OnBackgroundCloseListener {
                    override fun onCloseStarted() {}
                    override fun onCloseFinished() {
                        mRecentsAdapter!!.setSelectionMode(false)
                        addSwipeOptionTouchListener()
                    }
                })
                itemPositionChanged()
                true
            } else {
                false
            }
        } catch (e: Exception) {

            false
        }
    }

    /**
     * Removes every observer this view lifecycle has on the UI state before adding one, so the
     * repeated calls from resume, tabs, permission and clear-all leave a single observer. States
     * that arrive while the fragment is not visible are dropped.
     */
    private fun addViewObserver() {
        try {
            mViewModel.getUiState().removeObservers(viewLifecycleOwner)
            mViewModel.getUiState().observe(viewLifecycleOwner) { stateObj ->
                if (!isVisible) {
                    return@observe
                }
                // Loading changes the panels only when the adapter is empty: the empty-list panel
                // is hidden and the info layout shown.
                if (stateObj is Result.Loading) {
                    if (mRecentsAdapter!!.itemCount <= 0) {
                        mBinding.leftPanel.visibility = View.GONE
                        try {
                            if (mRecentsAdapter!!.itemCount == 0) {
                                mBinding.infoLayout.visibility = View.VISIBLE
                            } else {
                                mBinding.infoLayout.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else if (stateObj is Result.Success<*>) {
                    mBinding.infoLayout.visibility = View.GONE
                    try {
                        AppLogger.info(TAG, "onPostExecute:")
                        // The observer runs on the main thread, so runOnUiThread executes
                        // immediately. The itemCount checked below therefore already reflects the
                        // new logs.
                        val callLogs = stateObj.data as List<CallLogs>?
                        if (mRecentsAdapter != null) {
                            if (callLogs != null) {
                                requireActivity().runOnUiThread {
                                    try {
                                        mRecentsAdapter!!.setCallLogs(callLogs)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                        AppLogger.info(
                            TAG,
                            "ContactAsyncTask onPostExecute " + System.currentTimeMillis()
                        )
                        if (mRecentsAdapter!!.itemCount == 0) {
                            mBinding.leftPanel.visibility = View.VISIBLE
                        } else {
                            mBinding.leftPanel.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        AppLogger.error(TAG, "onPostExecute: ", e)
                    }
                    // reset() runs after every Success, even when setting the data failed.
                    mViewModel.reset()
                }
            }
        } catch (ignore: Exception) {
        }
    }

    private fun changeSelectedText(textViewSelected: TextView, textViewDeselected: TextView) {
        try {
            textViewSelected.setTextAppearance(textViewSelected.context, R.style.filled_text_boxed_selected)
            textViewDeselected.setTextAppearance(textViewDeselected.context, R.style.filled_text_boxed)
        } catch (e: Exception) {
        }
    }

    /**
     * Inflates the binding from the fragment's own layoutInflater.
     */
    override fun getViewBinding(): HomeScreenBinding {
        return HomeScreenBinding.inflate(layoutInflater)
    }

    /**
     * When loadFromCache is true, the empty state is made INVISIBLE, keeping its space, and the
     * loading animation is shown. Online, the request goes out and its results return to
     * onSuccessStoryList or onFailureStoryList. Offline, the content stays visible only if
     * ResponseHolder already holds a story list.
     */
    fun getStories(loadFromCache: Boolean) {
        try {
            if (loadFromCache) {
                mBinding.emptyStateLayout.visibility = View.INVISIBLE
                mBinding.emptyAnimation.visibility = View.VISIBLE
            }
            if (AppUtils.isNetworkConnected(requireContext())) {
                val apiCallManager =
                    ApiCallManager.getInstance(activity)!!
                apiCallManager.getStoryUsersList(this)
                mBinding.contentLayout.visibility = View.VISIBLE
            } else {
                if (ResponseHolder.storyUserList != null) {
                    mBinding.contentLayout.visibility = View.VISIBLE
                } else {
                    mBinding.contentLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }

    }

    /**
     * Refetches the stories with the placeholder, but only once the strip's adapter exists.
     */
    fun updateStories() {
        AppLogger.info(TAG, "updateStories")
        if (storyListAdapter != null) {
            getStories(true)
        }
    }

    /**
     * Stores the response and replaces the adapter contents with a copy of usersData. When
     * usersData is null, the views are left as they were.
     */
    override fun onSuccessStoryList(storyUserListResponse: StoryUserListResponse, type: Int) {
        try {
            this.storyUserListResponse = storyUserListResponse
            loadingStories = false
            if (storyListAdapter != null) {
                val usersData = storyUserListResponse.usersData
                if (usersData != null) {
                    storyListAdapter!!.setStories(usersData.toMutableList())
                    mBinding.contentLayout.visibility = View.VISIBLE
                    mBinding.emptyAnimation.visibility = View.GONE
                    mBinding.emptyStateLayout.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    override fun onFailureStoryList(msg: String, errorCode: Int) {
        try {
            mBinding.emptyAnimation.visibility = View.GONE
            // An empty strip is reduced to the add-story entry only when msg is "0". In every case
            // the empty state is shown and the content hidden.
            if (msg == "0") {
                if (storyListAdapter != null && storyListAdapter!!.itemCount <= 0) {
                    storyListAdapter!!.showAddStoryOnly()
                }
            }
            mBinding.emptyStateLayout.visibility = View.VISIBLE
            mBinding.contentLayout.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * The player reads a one-entry list from ResponseHolder.usersData. When offline, a toast is
     * shown instead.
     */
    override fun onClickOwnStory(usersData: StoryUserListResponse.UsersData) {
        if (AppUtils.isNetworkConnected(activity)) {
            val userStoryList = ArrayList<StoryUserListResponse.UsersData>()
            userStoryList.add(usersData)
            ResponseHolder.usersData = userStoryList
            val intent = Intent(activity, StoryPlayerActivity::class.java)
            intent.putExtra("source_screen", "RecentFragment")
            storyPlayerActivityResultLauncher.launch(intent)
            requireActivity().overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
        } else {
            AppUtils.showToast(activity, getString(R.string.we_are_experiencing_an_issue))
        }
    }

    /**
     * Fetches the tapped user's stories. The UsersData is passed along and returned in
     * onSuccessUserStoriesDetails, which decides what to play.
     */
    override fun onClickStoryContacts(position: Int) {
        if (AppUtils.isNetworkConnected(activity)) {
            if (storyListAdapter != null) {
                val storiesList = storyListAdapter!!.getItems()
                if (storiesList != null) {
                    storyClickedPosition = position
                    val usersData = storiesList[position] as StoryUserListResponse.UsersData
                    try {
                        StoryEvents.clickStory(requireActivity(), mPrefs!!.userCode, usersData.userCode, "RecentsFragment", usersData.count, usersData.isSeenCount, if (usersData.isMuted == 1) "Yes" else "No")
                    } catch (e: Exception) {
                        AppLogger.exception(TAG, e)
                    }
                    val apiCallManager =
                        ApiCallManager.getInstance(activity)!!
                    apiCallManager.getUserStories(usersData.userCode!!, 0, this, usersData)
                    AppLogger.debug(TAG, "getUserStoriesList : RecentsFragment onClickStoryContacts")
                }
            }
        } else {
            AppUtils.showToast(activity, getString(R.string.we_are_experiencing_an_issue))
        }
    }

    /**
     * Acts only on code 200 with stories and usersData present. Stories are sorted and the index
     * of the first unviewed one is stored. A muted or fully seen user (count equals isSeenCount)
     * plays alone. Otherwise every strip user with unseen stories is collected, with the position
     * of the tapped user in that list. For example, with A fully seen, B unseen and tapped C
     * unseen, the list is [B, C] at position 1.
     */
    override fun onSuccessUserStoriesDetails(userStoryDetailsList: UserStoryDetailsList, userCode: String, errorCode: Int, usersData: StoryUserListResponse.UsersData?) {
        if (errorCode == 200) {
            val stories = userStoryDetailsList.stories
            if (stories != null) {
                if (usersData != null) {
                    var storyIndex = 0
                    storyIndex = updateStories(userStoryDetailsList)
                    usersData.storyIndex = storyIndex
                    usersData.stories = ArrayList(stories)
                    usersData.profilePhoto = userStoryDetailsList.userDetails.profilePhoto
                    if (usersData.isMuted == 1) {
                        val userStoryList = java.util.ArrayList<StoryUserListResponse.UsersData>()
                        userStoryList.add(usersData)
                        startStoryPlayer(userStoryList, 0)
                    } else if (usersData.count == usersData.isSeenCount) {
                        val userStoryList = java.util.ArrayList<StoryUserListResponse.UsersData>()
                        userStoryList.add(usersData)
                        startStoryPlayer(userStoryList, 0)
                    } else {
                        if (storyListAdapter != null) {
                            val storiesList = storyListAdapter!!.getItems()
                            if (storiesList != null) {
                                val userStoryList = java.util.ArrayList<StoryUserListResponse.UsersData>()
                                var position = 0
                                for (x in storiesList.indices) {
                                    if (storiesList[x] is StoryUserListResponse.UsersData) {
                                        val data = storiesList[x] as StoryUserListResponse.UsersData
                                        if (data.count != data.isSeenCount) {
                                            userStoryList.add(data)
                                            if (data.userCode.equals(usersData.userCode)) {
                                                position = userStoryList.size - 1
                                            }
                                        }
                                    }
                                }
                                startStoryPlayer(userStoryList, position)
                            }
                            val userStoryList = java.util.ArrayList<StoryUserListResponse.UsersData>()
                            userStoryList.add(usersData)
                            startStoryPlayer(userStoryList, 0)
                        }
                        val userStoryList = java.util.ArrayList<StoryUserListResponse.UsersData>()
                        userStoryList.add(usersData)
                        startStoryPlayer(userStoryList, 0)
                    }
                }
            }
        }
    }

    /**
     * Sorts the list in place with RecentsStoryComparator and returns the first index whose
     * isViewed is 0. It returns 0 when all stories are viewed or the list is null or empty. For
     * example, isViewed values [1, 1, 0, 0] give 2.
     */
    private fun updateStories(userStoryDetailsList: UserStoryDetailsList?): Int {
        var position = 0
        if (userStoryDetailsList != null) {
            val stories = userStoryDetailsList.stories
            if (stories != null) {
                Collections.sort(stories, RecentsStoryComparator())
                for (x in stories.indices) {
                    if (stories[x].isViewed == 0) {
                        position = x
                        break
                    }
                }
            }
        }
        return position
    }

    override fun onFailureUserStoriesDetails(msg: String, errorCode: Int) {}

    /**
     * The position is handed to RecentsMuteListener so that onSuccessMuteUnMute can update the
     * right strip item.
     */
    override fun onLongPressAction(storyUser: StoryUserListResponse.UsersData, pos: Int) {
            AppDialogUtils.showMuteStoryDialog(
                requireActivity(),
                storyUser,
                RecentsMuteListener(storyUser, this, pos)
            )

    }

    /**
     * A call within 1000 ms of the previous launch is ignored. For example, with the last launch
     * at 10,000, a call at 10,600 (a gap of 600) is dropped and one at 11,200 launches. The users
     * list goes through ResponseHolder and only the start position goes in the intent.
     */
    private fun startStoryPlayer(usersData: ArrayList<StoryUserListResponse.UsersData>, storyClickedPosition: Int) {
        if (System.currentTimeMillis() - lastClickedTime > 1000) {
            lastClickedTime = System.currentTimeMillis()
            ResponseHolder.usersData = usersData
            val intent = Intent(activity, StoryPlayerActivity::class.java)
            intent.putExtra("story_clicked_position", storyClickedPosition)
            intent.putExtra("source_screen", "RecentFragment")
            storyPlayerActivityResultLauncher.launch(intent)
            requireActivity().overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
        }
    }

    /**
     * The result goes to loginActivityResultLauncher, which continues to OTP verification.
     */
    fun openLoginActivity(loginSourceScreen: String?) {
        try {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("login_source_screen", loginSourceScreen)
            loginActivityResultLauncher.launch(intent)
            requireActivity().overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * The result goes to otpVerifyActivityResultLauncher, which can send the user back to login to
     * edit the number.
     */
    fun openOtpVerifyActivity(mobileNumber: String?, whatsappConsent: Boolean, loginSourceScreen: String?) {
        try {
            val intent = Intent(activity, EnterOtpActivity::class.java)
            intent.putExtra("mobile_number", mobileNumber)
            intent.putExtra("whatsappConsent", whatsappConsent)
            intent.putExtra("login_source_screen", loginSourceScreen)
            otpVerifyActivityResultLauncher.launch(intent)
            requireActivity().overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Acts only on code 200. isMuted of the item at position toggles: 0 becomes 1 and any other
     * value becomes 0. Entries that are not UsersData are filtered out of the list passed to
     * setStories.
     */
    override fun onSuccessMuteUnMute(muteUnMuteContactResponse: MuteUnMuteContactResponse, position: Int, responseCode: Int) {
        if (responseCode == 200) {
            if (storyListAdapter != null) {
                AppUtils.showToast(requireActivity(), muteUnMuteContactResponse.message)
                val usersData = storyListAdapter!!.getItems()
                val usersData1 = usersData!![position] as StoryUserListResponse.UsersData
                if (usersData1.isMuted == 0) {
                    usersData1.isMuted = 1
                } else {
                    usersData1.isMuted = 0
                }
                storyListAdapter!!.setStories(usersData.filterIsInstance<StoryUserListResponse.UsersData>().toMutableList())
                storyListAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * A failed mute or unmute leaves the strip unchanged.
     */
    override fun onFailureMuteUnMute(message: String, errorCode: Int) {
    }
}
