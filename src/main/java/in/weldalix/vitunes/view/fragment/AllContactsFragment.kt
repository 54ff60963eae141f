/*
 * Shows the device's contacts in a fast-scroll list with a letter index, and handles calling,
 * messaging, sharing, copying, blocking and deleting them, plus setting a video tune for a single
 * contact. Contact and merged-video data live in the shared AppState singleton. ContactsViewModel
 * triggers the loads, and then two LiveData observers and five local-broadcast receivers push
 * AppState data into ContactsAdapter, toggle the empty panel and tell the listener whether any
 * contacts exist. onAttach registers the permission launchers; onViewCreated wires the observers,
 * adapter, layout listeners and receivers; onResume schedules the reloads; onDestroy unregisters
 * launchers and receivers. A tune request flows from onEnableDisableTune through checkForDownload
 * to startSingleTuneDownloadService, which reads the video fields those two earlier steps stored.
 */
package `in`.weldalix.vitunes.view.fragment

import android.Manifest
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
import android.telecom.TelecomManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.os.postDelayed
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.AppLogger
import app.common.CallLogConstants
import app.common.CallUtils
import app.common.ContactPopups
import app.common.DialogUtils

import app.binding.RefreshListBinding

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
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import `in`.weldalix.vitunes.view.adapter.ContactsAdapter
import `in`.weldalix.vitunes.view.viewmodel.ContactsViewModel

import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import app.callback.ContactActionListener
import app.callback.ContactActionListener2
import app.callback.ContactActionListener3
import app.callback.ContactItemCallback
import app.callback.ConfirmDialogListener

import app.data.ContactRepository
import app.data.DatabaseProvider

import task.LocalUrlDownloadTask

import api.AppState

import analytics2.CallEventLogger

import app.config.DBManager

/**
 * Implements all four adapter callback interfaces itself, so setContactListAdapter passes this
 * fragment to ContactsAdapter for every callback slot.
 */
class AllContactsFragment: BaseFragment<RefreshListBinding, ContactsViewModel>(),
    ContactActionListener3<ContactDetail>, ContactActionListener2, ContactActionListener, ContactItemCallback{
    override val TAG = "AllContactsFragment"

    private var mContactsAdapter: ContactsAdapter? = null
    /**
     * Parent-supplied callback set through setListener. Every refresh path calls
     * contactDetailVisible on it: true when the list holds at least one contact, false when it is
     * empty.
     */
    private var listener: ContactActionListener3<ContactDetail>? = null
    /**
     * Letter-index entries appended by initialiseData after each successful load; created on first
     * access.
     */
    private val mAlphabetItems: ArrayList<AlphabetItem> by lazy { ArrayList<AlphabetItem>() }
    /**
     * Set only through setIsForAddContact; onResume copies it into the adapter when contacts
     * permission is granted.
     */
    private var isForAddContact = false
    private var isContactDetailVisible: Boolean = false

    private var mPopupWindow: PopupWindow? = null
    /**
     * Set by openAddContact after the contacts app is opened, so that the next onResume reloads
     * contacts even when the adapter already holds rows.
     */
    private var isContactSyncRequeied = false
    /**
     * Built by checkForDownload and read by startSingleTuneDownloadService for the service extras
     * and AppState.videoInfo, so checkForDownload must run before the service is started.
     */
    private var mVideoInfo: VideoInfo? = null
    /**
     * Stored by onEnableDisableTune; startSingleTuneDownloadService dereferences it with !!, so
     * that call has to come first.
     */
    private var mergeVideoInfoContentDataBean: MergeVideoInfo? = null
    private var isRequestContactPermissioned = false
    /**
     * Pending state for the WRITE_CONTACTS result: true means open the contacts app after the
     * grant, false means delete the row at mSelectedContactPosition.
     */
    private var isFromAdd: Boolean = false
    /**
     * Row waiting for deletion until WRITE_CONTACTS is granted; -1 means nothing is pending.
     */
    private var mSelectedContactPosition: Int = -1
    private var downloadStart: BroadcastReceiver? = null
    private var galleryUploadedVideoReceiver: BroadcastReceiver? = null
    /**
     * Latest map handed to onEnableDisableTune, kept next to the selected video.
     */
    private var stringStringHashMap: HashMap<String, String>? = null
    private var mLocalReceiver: BroadcastReceiver? = null
    private var mContactFetchReceiver: BroadcastReceiver? = null
    private var mUpdatePreferenceWithDb: BroadcastReceiver? = null
    /**
     * Both launchers are registered in onAttach, and both are unregistered and nulled in
     * onDestroy.
     */
    private var requestReadContactPermissionLauncher: ActivityResultLauncher<String>? = null
    private var requestWriteContactPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * The receivers are built at construction, so they already exist when onViewCreated registers
     * them. Each is an inner object that reaches this fragment's adapter, binding and listener.
     */
    init {
        downloadStart = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                AppLogger.debug(TAG, "Action: ${intent.action}")
                // Matching ignores case and also requires the PrefrenceViewUpdate extra, so a
                // broadcast on this action without that extra leaves the list untouched.
                if (intent.action.equals(CallLogConstants.startDownloadChannel, true)
                    && intent.hasExtra("PrefrenceViewUpdate")
                ) {
                    AppLogger.debug(TAG, "PrefrenceViewUpdate")
                    mergeVideoAndNotifyRecyclerView()
                }
            }
        }
        galleryUploadedVideoReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                AppLogger.debug(TAG, "Action: ${intent.action}")
                // Same rule as the download-start receiver, but for the gallery-upload action:
                // both the action and the PrefrenceViewUpdate extra are needed before merged
                // videos are refreshed.
                if (intent.action.equals("gallery_uploaded_video_receiver", true)
                    && intent.hasExtra("PrefrenceViewUpdate")
                ) {
                    AppLogger.debug(TAG, "uploaded PrefrenceViewUpdate")
                    mergeVideoAndNotifyRecyclerView()
                }
            }
        }
        mLocalReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    AppLogger.debug(TAG, "onReceive: Main adapter update")
                    // Re-checks the action, ignoring case, before merging; any exception from the
                    // refresh is logged, not rethrown.
                    if (intent.action.equals("video_download_completion", true)) {
                        mergeVideoAndNotifyRecyclerView()
                    }
                } catch (e: Exception) {
                    AppLogger.error(TAG, "onReceive: ", e)
                }
            }
        }

        mContactFetchReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    AppLogger.debug(TAG, "onReceive: Main adapter update")
                    // Acts only while an activity is attached and the fragment is visible;
                    // otherwise the broadcast is dropped and the list keeps its current rows.
                    if (intent.action.equals("contact_fetch", true) && activity != null && isVisible) {
                        if (AppState.getInstance().contacts != null) {
                            val list = AppState.getInstance().contacts
                            // The loading bar is hidden once AppState holds at least one contact;
                            // an empty list leaves it as it was.
                            if (list!!.size > 0 && mBinding.actionBar != null) {
                                mBinding.actionBar.visibility = View.GONE
                            }
                        }
                        if (mContactsAdapter != null) {
                            // The !! on the AppState contacts and merged videos throws when they
                            // have not been loaded yet. The surrounding catch logs that, and the
                            // adapter keeps its old data.
                            mContactsAdapter!!.setListData(
                                AppState.getInstance().contacts!!, AppState
                                    .getInstance().getMergedVideoInfos(activity)!!
                            )
                            val contacts =
                                AppState.getInstance().contacts!!.size
                            // Zero contacts shows the empty panel and reports false to the
                            // listener. For example, 0 contacts gives panel VISIBLE and
                            // contactDetailVisible(false); 12 contacts gives panel GONE and
                            // contactDetailVisible(true).
                            if (contacts <= 0) {
                                mBinding.emptyPanel.visibility = View.VISIBLE
                            } else {
                                mBinding.emptyPanel.visibility = View.GONE
                            }
                            if (listener != null) {
                                if (contacts <= 0) {
                                    listener!!.contactDetailVisible(false)
                                } else {
                                    listener!!.contactDetailVisible(true)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.error(TAG, "onReceive: ", e)
                }
            }
        }

        mUpdatePreferenceWithDb = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    if (intent.action != null) {
                        AppLogger.debug(TAG, "onReceive: mUpdatePreferenceWithDb")
                        // Needs the updatePreferenceWithDb action, an attached activity,
                        // visibility and an adapter. It then repeats the contact_fetch refresh,
                        // except that it leaves the action bar alone.
                        if (intent.action.equals(
                                CallLogConstants.updatePreferenceWithDb, true
                            ) && activity != null && isVisible && mContactsAdapter != null
                        ) {
                            mContactsAdapter!!.setListData(
                                AppState.getInstance().contacts!!, AppState
                                    .getInstance().getMergedVideoInfos(activity)!!
                            )
                            val contacts =
                                AppState.getInstance().contacts!!.size
                            if (contacts <= 0) {
                                mBinding.emptyPanel.visibility = View.VISIBLE
                            } else {
                                mBinding.emptyPanel.visibility = View.GONE
                            }
                            if (listener != null) {
                                if (contacts <= 0) {
                                    listener!!.contactDetailVisible(false)
                                } else {
                                    listener!!.contactDetailVisible(true)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.error(TAG, "onReceive: ", e)
                }
            }
        }
    }

    //region ViewModel work
    private fun addViewObserver(){
        //region Observe get data from local.
        mViewModel.getUiState()
            .observe(viewLifecycleOwner) { status ->
                if (status != null && isVisible) {
                    // Observers are added in onViewCreated before setContactListAdapter runs.
                    // LiveData only dispatches once the view lifecycle is started, so
                    // mContactsAdapter is set by the first delivery. States arriving while the
                    // fragment is hidden are skipped.
                    when (status) {
                        is Result.Loading -> {
                            // With no rows yet, the action bar is shown and the swipe spinner is
                            // stopped; with rows present, the action bar stays hidden. A null
                            // adapter throws inside the try and is ignored.
                            mBinding.emptyPanel.visibility = View.GONE

                            try {
                                if (mContactsAdapter!!.itemCount == 0) {
                                    mBinding.actionBar.visibility = View.VISIBLE
                                    mBinding.refreshLayout.isRefreshing = false
                                } else {
                                    mBinding.actionBar.visibility = View.GONE
                                }
                            }
                            catch (e: Exception){
                                    //ignore
                            }
                        }
                        is Result.Success -> {
                            // The list comes from AppState rather than from the Result payload, so
                            // this branch shows whatever AppState holds when the state is
                            // delivered.
                            mBinding.actionBar.visibility = View.GONE
                            mBinding.refreshLayout.isRefreshing = false
                            try {
                                AppLogger.debug(TAG, "onPostExecute:")
                                val deviceContacts = AppState.getInstance().contacts
                                if (deviceContacts != null) {
                                    // The letter index is built from the same list just before the
                                    // adapter receives it.
                                    initialiseData(deviceContacts)
                                    this.mContactsAdapter!!.setListData(deviceContacts, AppState.getInstance().getMergedVideoInfos(activity)!!)
                                    val contacts = deviceContacts.size
                                    if (contacts <= 0) {
                                        mBinding.emptyPanel.visibility = View.VISIBLE
                                    } else {
                                        mBinding.emptyPanel.visibility = View.GONE
                                    }
                                    if (listener != null) {
                                        if (contacts <= 0) {
                                            listener!!.contactDetailVisible(false)
                                        } else {
                                            listener!!.contactDetailVisible(true)
                                        }
                                    }
                                }
                                AppLogger.debug(TAG, "ContactAsyncTask onPostExecute " + System.currentTimeMillis())
                            }
                            catch (e: Exception){
                                AppLogger.error(TAG, "onPostExecute: ", e)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        //endregion

        //region Observe Merge video from local.
        mViewModel.getUiStateMergeVideo()
            .observe(viewLifecycleOwner) { status ->
                if (status is Result.Success) {
                    // Unlike the first observer, this one also runs while the fragment is hidden,
                    // and it reacts only to Success.
                    try {
                        AppLogger.debug(TAG, "onPostExecute:")
                        val deviceContacts = AppState.getInstance().contacts
                        val mergedVideoInfos = AppState.getInstance().getMergedVideoInfos(activity)
                        if (deviceContacts != null && mergedVideoInfos != null && mContactsAdapter != null) {
                             // Compares counts only. An adapter holding 5 merged videos and an
                             // AppState holding 5 different ones keeps the old list, while 5
                             // against 6 refreshes it.
                             if (mContactsAdapter!!.getMergeVideo().size != mergedVideoInfos.size) {
                                // refresh the adapter only when the merged videos changed
                                mContactsAdapter!!.setListData(deviceContacts, mergedVideoInfos)
                                val contacts = deviceContacts.size
                                if (contacts <= 0) {
                                    mBinding.emptyPanel.visibility = View.VISIBLE
                                } else {
                                    mBinding.emptyPanel.visibility = View.GONE
                                }
                                if (listener != null) {
                                    if (contacts <= 0) {
                                        listener!!.contactDetailVisible(false)
                                    } else {
                                        listener!!.contactDetailVisible(true)
                                    }
                                }
                            }
                        }
                    }
                    catch (e: Exception){
                        AppLogger.error(TAG, "onPostExecute: ", e)
                    }
                }
            }
        //endregion
    }
    //endregion

    // Override Methods
    override fun getLayout(): Int {
        return R.layout.refresh_list
    }

    /**
     * Builds a repository over the app-wide database and hands it to ViewModelFactory.
     * ViewModelProvider scoped to this fragment creates ContactsViewModel on the first request and
     * returns that same instance afterwards.
     */
    override fun getViewModel(): ContactsViewModel {
        val reposCustomer = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        val factory = ViewModelFactory(reposCustomer)
        return ViewModelProvider(this, factory)[ContactsViewModel::class.java]
    }

    override fun getViewBinding(): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater)
    }
    //End Override Methods

    private fun registerContactRequestPermission() {
        // Runs from onAttach, which is before the fragment is created, as the Activity Result API
        // requires. On a grant, the list container replaces the header panel and the contact load
        // is posted 300 ms later; on a denial, a dialog asks again for READ_CONTACTS.
        requestReadContactPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { isGranted ->
                if (isGranted == true) {
                    mBinding.container.visibility = View.VISIBLE
                    mBinding.headerPanel.visibility = View.GONE
                    Handler(Looper.getMainLooper()).postDelayed(300L) {
                        mViewModel.getAllDeviceContacts()
                    }
                } else if (isGranted == false) {
                    showRequestPermissionDialog(
                        requireActivity(),
                        arrayOf(Manifest.permission.READ_CONTACTS),
                    )
                }
            }
    }

    private fun checkForContactGrantedOrNot() {
        try {
            if (activity != null) {
                // Acts only when READ_CONTACTS is missing: it hides the list container, shows the
                // header panel and picks the header texts depending on whether a rationale should
                // be shown.
                if (!isPermissionGranted(requireContext(), Manifest.permission.READ_CONTACTS)) {
                    AppLogger.debug(
                        TAG,
                        "onCreate: READ_CONTACTS Permission required",
                    )
                    mBinding.container.visibility = View.GONE
                    mBinding.headerPanel.visibility = View.VISIBLE
                    // Android returns false for the rationale both before the first request and
                    // after a permanent denial, so the settings texts in the else branch appear in
                    // either of those states.
                    if (isRequestPermissionRationale(
                            requireActivity(),
                            arrayOf(Manifest.permission.READ_CONTACTS),
                        )
                    ) {
                        mBinding.labelOne.text = "Customize Vi-Tunes for your Contacts"
                        mBinding.headerText.text =
                            "Allow Contacts permission to customize video ringtones for your contacts."
                        mBinding.labelTwo.text = getString(R.string.allow_permission)
                    } else {
                        mBinding.labelOne.text = getString(R.string.oops)
                        mBinding.headerText.text = getString(R.string.permission_required)
                        mBinding.labelTwo.text = getString(R.string.open_app_settings)
                    }
                    // The rationale is evaluated again when the label is tapped, so the action
                    // follows the state at tap time: a request when a rationale applies, the
                    // host's app-settings screen otherwise.
                    mBinding.labelTwo.setOnClickListener {
                        if (isRequestPermissionRationale(
                                requireActivity(),
                                arrayOf(Manifest.permission.READ_CONTACTS),
                            )
                        ) {
                            requestContactPermission()
                        } else if (activity != null) {
                            (activity as BasePermissionActivity<*, *>?)!!.openAppSettingsForResult()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.debug(TAG, "$TAG ANR onAttach")
        // Both launchers must exist before any permission request. requestContactPermission and
        // requestWriteContactsPermissions rely on them being set here.
        registerContactRequestPermission()
        registerWriteContactsPermissions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "$TAG ANR onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.debug(TAG, "$TAG ANR onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * API 23 is the level at which View.setOnScrollChangeListener, used below on the index list,
     * became available.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.debug(TAG, "$TAG ANR onViewCreated")
        try {
            val fragment = this
            mBinding.actionBar.visibility = View.GONE
            addViewObserver()
            // Creates mContactsAdapter, which every receiver, observer and layout listener below
            // either checks or dereferences.
            setContactListAdapter()
            setSearchTextWatcher()
            // Pull-to-refresh starts a fresh device contact load; the Success branch of the
            // observer stops the spinner.
            mBinding.refreshLayout.setOnRefreshListener { mViewModel.getAllDeviceContacts() }
            mergeVideoList(false)
            try {
                // Runs on every layout pass and compares the root view height with the visible
                // window frame. For example, a root of 2200 with a visible frame from 0 to 1400
                // gives a difference of 800, which is above 500, so the host's bottom bar and the
                // index bar are hidden. A difference of 500 or less restores the bottom bar and
                // shows the index unless the adapter reports its last selected view as visible.
                view.viewTreeObserver.addOnGlobalLayoutListener {
                    try {
                        val r = Rect()
                        view.getWindowVisibleDisplayFrame(r)
                        val heightDiff = view.rootView.height - (r.bottom - r.top)
                        if (heightDiff > 500) {
                            // Casting the host to MainDialerActivity throws under any other
                            // activity; the catch below logs that, and the index-bar update in
                            // this pass is skipped.
                            if (fragment.activity != null) {
                                (fragment.activity as MainDialerActivity?)!!.setBottomBarVisible(false)
                            }
                            mBinding.indexedList.setIndexBarVisibility(false)
                        } else {
                            if (fragment.activity != null) {
                                (fragment.activity as MainDialerActivity?)!!.setBottomBarVisible(true)
                            }
                            if (mContactsAdapter != null) {
                                if (mContactsAdapter!!.getLastSelectedViewVisiblity()) {
                                    mBinding.indexedList.setIndexBarVisibility(false)
                                } else {
                                    mBinding.indexedList.setIndexBarVisibility(true)
                                }
                            } else {
                                mBinding.indexedList.setIndexBarVisibility(true)
                            }
                        }
                    } catch (ex: Exception) {
                        AppLogger.error(TAG, "", ex)
                    }
                }

                // Applies the same 500-pixel height rule whenever the list scrolls, but never
                // touches the host's bottom bar.
                mBinding.indexedList.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    val r = Rect()
                    v.getWindowVisibleDisplayFrame(r)
                    val heightDiff = v.rootView.height - (r.bottom - r.top)
                    if (heightDiff > 500) {
                        mBinding.indexedList.setIndexBarVisibility(false)
                    } else {
                        if (mContactsAdapter != null) {
                            if (mContactsAdapter!!.getLastSelectedViewVisiblity()) {
                                mBinding.indexedList.setIndexBarVisibility(false)
                            } else {
                                mBinding.indexedList.setIndexBarVisibility(true)
                            }
                        } else {
                            mBinding.indexedList.setIndexBarVisibility(true)
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLogger.error(TAG, "", ex)
            }

            // All five receivers go to the LocalBroadcastManager instance of the hosting
            // activity's context. They are unregistered in onDestroy, and the visibility checks
            // inside them decide whether a broadcast changes the list.
            LocalBroadcastManager.getInstance(
                requireActivity(),
            ).registerReceiver(
                mLocalReceiver!!,
                IntentFilter("video_download_completion"),
            )

            LocalBroadcastManager.getInstance(
                requireActivity(),
            ).registerReceiver(
                downloadStart!!,
                IntentFilter(CallLogConstants.startDownloadChannel),
            )

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                galleryUploadedVideoReceiver!!,
                IntentFilter("gallery_uploaded_video_receiver"),
            )

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mContactFetchReceiver!!,
                IntentFilter("contact_fetch"),
            )

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mUpdatePreferenceWithDb!!,
                IntentFilter(CallLogConstants.updatePreferenceWithDb),
            )
        } catch (e: Exception) {
            AppLogger.error(TAG, "initView: ", e)
        }
    }

    /**
     * The callback continues whatever requestWriteContactsPermissions stored: either opening the
     * contacts app or deleting the pending row. A denial re-prompts for WRITE_CONTACTS through a
     * dialog.
     */
    private fun registerWriteContactsPermissions() {
        try {
            requestWriteContactPermissionLauncher =
                registerForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                ) { isGranted ->
                    try {
                        if (isGranted == true) {
                            // The add request takes priority, and the flag is cleared after use so
                            // that a later grant goes to the delete path.
                            if (isFromAdd) {
                                openAddContact()
                                isFromAdd = false
                            } else {
                                // A stored position of -1 means there is nothing to delete. The
                                // position is reset as soon as the confirmation sheet is shown,
                                // whatever the user then picks.
                                if ((mSelectedContactPosition >= 0) && mContactsAdapter != null) {
                                    removeContactAt(
                                        mSelectedContactPosition,
                                        mContactsAdapter!!.getData()!![mSelectedContactPosition],
                                    )
                                    mSelectedContactPosition = -1
                                }
                            }
                        } else if (isGranted == false) {
                            showRequestPermissionDialog(
                                requireActivity(),
                                arrayOf(Manifest.permission.WRITE_CONTACTS),
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }
        } catch (ignored: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(TAG, "$TAG ANR onResume")
        // The permission check is posted 200 ms after resume, and any contact load inside it waits
        // a further 300 ms, so a reload starts about 500 ms after resume. The merged-video refresh
        // below is posted on its own at 300 ms.
        Handler(Looper.getMainLooper())
            .postDelayed(
                {
                    try {
                        // requireContext throws when the fragment is detached; the enclosing catch
                        // then drops the rest of this runnable.
                        if (requireContext() != null) {
                            if (isPermissionGranted(
                                    requireContext(),
                                    Manifest.permission.READ_CONTACTS,
                                )
                            ) {
                                // Reloads only when the adapter is empty or openAddContact asked
                                // for a sync; otherwise the existing rows stay as they are.
                                if (mContactsAdapter != null &&
                                    mContactsAdapter!!.itemCount <= 0
                                ) {
                                    mBinding.container.visibility = View.VISIBLE
                                    mBinding.headerPanel.visibility = View.GONE
                                    Handler(Looper.getMainLooper()).postDelayed(300L) {
                                        mViewModel.getAllDeviceContacts()
                                    }
                                } else if (isContactSyncRequeied) {
                                    mBinding.container.visibility = View.VISIBLE
                                    mBinding.headerPanel.visibility = View.GONE
                                    Handler(Looper.getMainLooper()).postDelayed(300L) {
                                        mViewModel.getAllDeviceContacts()
                                    }
                                }
                                // Add-to-call mode is applied to the adapter only on resume; it
                                // comes from setIsForAddContact or from the hosting ContactsFragment.
                                if (mContactsAdapter != null && (isForAddContact || (listener as? ContactsFragment)?.isForAddContact == true)) {
                                    mContactsAdapter!!.setIsForAddContact(true)
                                }
                            } else {
                                // Without READ_CONTACTS, the header panel with the permission
                                // prompt replaces the list.
                                checkForContactGrantedOrNot()
                            }
                        } else {
                            checkForContactGrantedOrNot()
                        }
                        // Runs on every resume, whatever the permission branch, whenever an
                        // adapter exists; failures are only logged.
                        if (mContactsAdapter != null) {
                            try {
                                mContactsAdapter!!.checkWhatsappInstalled()
                            } catch (e: Exception) {
                                AppLogger.logException(TAG, e)
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                },
                200L,
            )
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // Triggers the merged-video observer, which refreshes the adapter only when the
                // merged-video count differs.
                mViewModel.getMergedVideos()
            },
            300L,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.debug(TAG, "$TAG ANR onDestroyView")
    }

    fun onBackPressed(): Boolean {
        return false
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.debug(TAG, "$TAG ANR onDetach")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(TAG, "$TAG ANR onDestroy")
        isRequestContactPermissioned = false
        // Launchers are unregistered and nulled so that no permission result is delivered to this
        // instance afterwards.
        if (requestReadContactPermissionLauncher != null) {
            requestReadContactPermissionLauncher!!.unregister()
            requestReadContactPermissionLauncher = null
        }
        if (requestWriteContactPermissionLauncher != null) {
            requestWriteContactPermissionLauncher!!.unregister()
            requestWriteContactPermissionLauncher = null
        }

        try {
            isRequestContactPermissioned = false
            // Each receiver is unregistered only while an activity is still attached, because
            // requireActivity would throw otherwise. Whatever each field holds at this moment is
            // the receiver that gets removed.
            if (mLocalReceiver != null && activity != null) {
                LocalBroadcastManager.getInstance(
                    requireActivity(),
                ).unregisterReceiver(
                    mLocalReceiver!!,
                )
            }

            if (mContactFetchReceiver != null && activity != null) {
                LocalBroadcastManager.getInstance(
                    requireActivity(),
                ).unregisterReceiver(
                    mContactFetchReceiver!!,
                )
            }

            if (downloadStart != null && activity != null) {
                LocalBroadcastManager.getInstance(
                    requireActivity(),
                ).unregisterReceiver(
                    downloadStart!!,
                )
            }
            if (galleryUploadedVideoReceiver != null && activity != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                    galleryUploadedVideoReceiver!!,
                )
            }
            if (mUpdatePreferenceWithDb != null && activity != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                    mUpdatePreferenceWithDb!!,
                )
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "onDestroy: ", e)
        }
    }

    fun clickOperation(
        id: Int,
        phoneNumber: String,
    ) {
        // Dispatches on the view id. The call id dials the number and logs a Contacts/All call
        // event; the message id, taken from the Material library resources, opens SMS. Failures
        // are swallowed, and other ids do nothing.
        when (id) {
            R.id.call -> try {
                CallUtils(requireActivity(), mPrefs!!).callNumber(phoneNumber, "")
                CallEventLogger.logClickCall(
                    requireContext(),
                    mPrefs!!.userCode,
                    "Contacts",
                    "All",
                )
            } catch (ignored: Exception) {
            }

            com.google.android.material.R.id.message -> try {
                sendSMS(phoneNumber)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun bindVariable() {}

    override fun ItemClicked(position: Int) {
        try {
            val data = mContactsAdapter!!.getData()!!
            // Scrolls to the row after the given one unless the position equals the list size. For
            // example, with 10 rows, position 3 scrolls smoothly to 4, and position 10 does not
            // scroll.
            if (data.size != position) {
                mBinding.indexedList.layoutManager!!.smoothScrollToPosition(
                    mBinding.indexedList,
                    null,
                    position + 1,
                )
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    override fun call(contactDetail: ContactDetail?) {
        // Dials with the contact's name passed along, then logs the same Contacts/All event as the
        // other call paths. A null contact throws here, because there is no catch.
        CallUtils(requireActivity(), mPrefs!!).callNumber(
            contactDetail!!.phoneNumber,
            contactDetail.name,
        )
        CallEventLogger.logClickCall(
            requireContext(),
            mPrefs!!.userCode,
            "Contacts",
            "All",
        )
    }

    override fun message(contactDetail: ContactDetail?) {
        // A null contact throws before sendSMS is reached.
        sendSMS(contactDetail!!.phoneNumber)
    }

    override fun onJobStarted(jobId: Int) {
    }

    override fun onJobFinished(jobId: Int) {
    }

    fun onJobCancelled(jobId: Int) {
    }

    // Private Methods here
    private fun initialiseData(contactDetails: List<ContactDetail>) {
        // Records the first character of each name whose trimmed form is not empty, once per
        // character, at a running position. Blank names are skipped without advancing the
        // position. Example: "Ann", "  ", "Al", "Bo" gives A at 0 and B at 2. The character is
        // taken from the untrimmed name, so a leading space becomes its own key.
        val values: MutableList<String> = ArrayList()
        var itemPosition = 0
        for (contactDetail in contactDetails) {
            var name: String = contactDetail.name

            if (name.trim().isEmpty()) {
                continue
            }
            name = name.substring(0, 1)
            if (!values.contains(name)) {
                values.add(name)
                mAlphabetItems.add(AlphabetItem(itemPosition, name, false))
            }
            itemPosition++
        }
    }

    override fun onEnableDisableTune(mergeVideoInfoContentDataBean: MergeVideoInfo, stringStringHashMap: HashMap<String, String>) {
        try {
            // Both arguments are kept in fields because startSingleTuneDownloadService later reads
            // the video bean for its extras.
            this.stringStringHashMap = stringStringHashMap
            this.mergeVideoInfoContentDataBean = mergeVideoInfoContentDataBean
            val dbManager = DBManager.getInstance(activity)
            // When this video is already downloaded for the current user's number, the stored
            // local URL is handed to LocalUrlDownloadTask on the thread pool and the play-tune
            // list is refreshed, with no network use.
            if (dbManager.isVideoDownloaded
                    (
                    "VideoInfo",
                    "videoId",
                    mergeVideoInfoContentDataBean.videoId,
                    mPrefs!!.userNumber,
                )
            ) {
                val localUrl = dbManager.getVideoLocalUrlById(mergeVideoInfoContentDataBean.videoId)
                LocalUrlDownloadTask(activity, this, stringStringHashMap, mergeVideoInfoContentDataBean.videoId, localUrl, 102).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                mContactsAdapter!!.refreshPlayTuneAdapter()
            } else {
                // A download needs a network connection. When offline, only a MainActivity host
                // gets its fab hidden, and no message is shown.
                if (AppUtils.isNetworkConnected(activity)) {
                    checkForDownload(mergeVideoInfoContentDataBean)
                } else {
                    if (activity is MainActivity) {
                        (activity as MainActivity?)!!.hideFabWithAnimation()
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "onEnableDisableTune: ", e)
        }
    }

    override fun updateTuneName() {
    }

    override fun onChannelEnable(mergeVideoInfoContentDataBean: MergeVideoInfo, map: HashMap<String, String>?) {
    }

    private fun mergeVideoAndNotifyRecyclerView() {
        // Broadcasts that arrive before setContactListAdapter has created the adapter are dropped
        // here.
        if (mContactsAdapter != null) {
            mergeVideoList(true)
        }
    }

    fun mergeVideoList(isMerge: Boolean) {
    }

    private fun checkForDownload(mergeVideoInfoContentDataBean: MergeVideoInfo?) {
        if (mergeVideoInfoContentDataBean != null) {
            try {
                // Copies the selected video's fields into a fresh VideoInfo tagged with the user's
                // number, with videoUGCStatus set to 0, for the download service to use.
                mVideoInfo = VideoInfo()
                val videoThumbImage = mergeVideoInfoContentDataBean.videoThumbImage
                mVideoInfo!!.videoId = mergeVideoInfoContentDataBean.videoId
                mVideoInfo!!.videoTitle = mergeVideoInfoContentDataBean.videoTitle
                mVideoInfo!!.youtubeUrl = mergeVideoInfoContentDataBean.youtubeUrl
                mVideoInfo!!.videoThumbImage = videoThumbImage
                mVideoInfo!!.videoUGCStatus = 0
                mVideoInfo!!.userMobile = mPrefs!!.userNumber
                mVideoInfo!!.videoCategoryName = mergeVideoInfoContentDataBean.videoCategoryName
                var videoUrl = ""
                var isDownloading = false
                var downloadURLSize = 0
                // take the first URL of a known resolution, else fall back to the last URL
                try {
                    downloadURLSize = mergeVideoInfoContentDataBean.downloading_url.size
                    // Each entry is checked against all four resolutions, so the earliest entry
                    // matching any of them wins, whatever its resolution. For example, entries of
                    // 1080p, 480p and 720p pick index 1, the 480p URL.
                    for (i in 0 until downloadURLSize) {
                        val resolution = mergeVideoInfoContentDataBean.downloading_url[i].resolution
                        if (resolution.equals("720p", true)) {
                            videoUrl = mergeVideoInfoContentDataBean.downloading_url[i].url
                            isDownloading = true
                            break
                        } else if (resolution.equals("640p", true)) {
                            videoUrl = mergeVideoInfoContentDataBean.downloading_url[i].url
                            isDownloading = true
                            break
                        } else if (resolution.equals("480p", true)) {
                            videoUrl = mergeVideoInfoContentDataBean.downloading_url[i].url
                            isDownloading = true
                            break
                        } else if (resolution.equals("360p", true)) {
                            videoUrl = mergeVideoInfoContentDataBean.downloading_url[i].url
                            isDownloading = true
                            break
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                }
                try {
                    // With no match, the last entry is used; for example, 1080p and 2160p give the
                    // 2160p URL. An empty list indexes -1, throws into the silent catch and leaves
                    // videoUrl empty, which is still passed to the service starter.
                    if (!isDownloading && mergeVideoInfoContentDataBean.downloading_url != null) {
                        videoUrl = mergeVideoInfoContentDataBean.downloading_url[downloadURLSize - 1].url
                    }
                } catch (ignored: Exception) {
                }
                AppLogger.debug(
                    TAG,
                    "checkForDownload: Downloading    video Url $videoUrl",
                )
                // The update flag tells the download service that the tune is for an individual
                // contact.
                startSingleTuneDownloadService(videoUrl, "SetForIndividualContact")
            } catch (e: Exception) {
                AppLogger.error(TAG, "checkForDownload: ", e)
            }
        }
    }

    private fun createNewContact() {
        try {
            // Opens the system insert-contact screen with an empty phone number of home type. When
            // no app handles the intent, startActivity throws and a toast is shown instead.
            val i = Intent(Intent.ACTION_INSERT)
            i.type = ContactsContract.RawContacts.CONTENT_TYPE
            i.putExtra(ContactsContract.Intents.Insert.PHONE, "")
            i.putExtra(
                ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME,
            )
            startActivity(i)
        } catch (ignored: Exception) {
            showToast(
                requireContext(),
                getString(
                    R.string.no_app_found,
                ),
            )
        }
    }

    fun setIsForAddContact(isForAddContact: Boolean) {
        // Only stored here; onResume applies it to the adapter when the contacts permission is
        // granted.
        this.isForAddContact = isForAddContact
    }

    private fun setContactListAdapter() {
        try {
            // The layout manager is set before the adapter, and this fragment is passed for each
            // of the adapter's four callback parameters.
            val layoutManager = LinearLayoutManager(activity)
            mBinding.indexedList.layoutManager = layoutManager
            mContactsAdapter = ContactsAdapter(requireContext(), this, this, this, this)
            mBinding.indexedList.adapter = mContactsAdapter

            mBinding.indexedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        // Any open contact popup is dismissed as soon as the list scrolls.
                        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
                            mPopupWindow!!.dismiss()
                        }
                    } catch (ignored: Exception) {
                    }
                }
            })

            val fastScrollRecyclerView = mBinding.indexedList

            if (fastScrollRecyclerView != null) {
                // Configures the index bar and the letter preview. Colours are passed as resource
                // ids, except the stroke colour, which is given as a hex string.
                fastScrollRecyclerView.setIndexTextSize(10)
                fastScrollRecyclerView.setIndexBarColor(R.color.sampleIndexBarColor)
                fastScrollRecyclerView.setIndexBarCornerRadius(3)
                fastScrollRecyclerView.setIndexBarTransparentValue(0.1f)
                fastScrollRecyclerView.setIndexbarMargin(0f)
                fastScrollRecyclerView.setPreviewPadding(0)
                fastScrollRecyclerView.setIndexBarTextColor(R.color.indexBarTextColor)
                fastScrollRecyclerView.setPreviewTextSize(60)
                fastScrollRecyclerView.setPreviewColor(R.color.background)
                fastScrollRecyclerView.setPreviewTextColor(R.color.textcolorwhite)
                fastScrollRecyclerView.setPreviewTransparentValue(0.6f)
                fastScrollRecyclerView.setIndexBarVisibility(true)
                fastScrollRecyclerView.setIndexBarStrokeVisibility(true)
                fastScrollRecyclerView.setIndexBarStrokeWidth(1)
                fastScrollRecyclerView.setIndexBarStrokeColor("#ffffff")

                fastScrollRecyclerView.setIndexBarHighLightTextVisibility(true)
            }

            // Objects.requireNonNull throws when no layout manager is set; the catch swallows
            // that.
            Objects.requireNonNull(mBinding.indexedList.layoutManager)?.scrollToPosition(0)
        } catch (ignored: Exception) {
        }
    }

    private fun setSearchTextWatcher() {
    }

    private fun moreOptionClicked(view: View) {
        val popupClickListener = object : ContactPopups.PopupClickListener {
            override fun onViewClick(view: View) {
                try {
                    // Both the blocked and reported-spam entries open the system blocked-numbers
                    // screen, which TelecomManager provides from API 24. On older versions the
                    // click does nothing.
                    when (view.id) {
                        R.id.tv_blocked -> try {
                            val mTelecomManager =
                                context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                val intent =
                                    mTelecomManager!!.createManageBlockedNumbersIntent()
                                startActivity(intent, null)
                            }
                        } catch (e: Exception) {
                            showToast(
                                requireContext(),
                                getString(
                                    R.string.no_app_found,
                                ),
                            )
                        }

                        R.id.tv_reported_spam -> try {
                            val mTelecomManager =
                                context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                val intent =
                                    mTelecomManager!!.createManageBlockedNumbersIntent()
                                startActivity(intent, null)
                            }
                        } catch (e: Exception) {
                            showToast(
                                requireContext(),
                                getString(
                                    R.string.no_app_found,
                                ),
                            )
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // Kept in mPopupWindow so that scrolling, a long click or onPause can dismiss it.
        mPopupWindow = ContactPopups().createDialPopup(view, popupClickListener)
    }

    override fun removeTune(position: Int, info: ContactInfo?) {
    }

    override fun refreshList() {
    }

    override fun itemSwapped(fromPosition: Int) {
    }

    private fun requestContactPermission() {
        if (activity != null) {
            try {
                // Works only after registerContactRequestPermission has run in onAttach; a null
                // launcher throws and the error is ignored.
                requestReadContactPermissionLauncher!!.launch(Manifest.permission.READ_CONTACTS)
            } catch (e: Exception) {
            }
        }
    }

    override fun itemClicked(position: Int, view: View, contactInfo: ContactDetail) {
        mBinding.indexedList.findViewHolderForAdapterPosition(position)
        // Calls the contact taken from the adapter at this position, not the contactInfo argument,
        // so both must refer to the same row; an out-of-range position throws.
        val mContact = mContactsAdapter!!.getData()!![position]
        CallUtils(requireActivity(), mPrefs!!).callNumber(
            mContact.phoneNumber,
            mContact.name,
        )
        CallEventLogger.logClickCall(
            requireContext(),
            mPrefs!!.userCode,
            "Contacts",
            "All",
        )
    }
    override fun itemLongClicked(position: Int, view: View, contactInfo: ContactDetail) {
        // Only one popup is shown at a time: any popup still open is dismissed before the new one
        // is built.
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        }
        val popupClickListener: ContactPopups.PopupClickListener = object : ContactPopups.PopupClickListener {
            override fun onViewClick(view: View) {
                try {
                    when (view.id) {
                        R.id.tv_share_contact -> {
                            val lookupKey: String
                            // Sharing needs the contact's lookup key, and a null or empty key ends
                            // the click silently. The key is appended to the vCard URI and sent as
                            // a text/x-vcard stream through a chooser.
                            val key = mViewModel.getLookupKey(contactInfo.contactId)
                            lookupKey = key ?: return
                            if (TextUtils.isEmpty(lookupKey)) {
                                return
                            }
                            val uri =
                                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey)
                            val i = Intent()
                            i.action = Intent.ACTION_SEND
                            i.type = "text/x-vcard"
                            i.putExtra(Intent.EXTRA_STREAM, uri)
                            context!!.startActivity(Intent.createChooser(i, "Share Contact"))
                        }

                        R.id.tv_copy_number -> copyNumber(contactInfo)
                        // Blocking requires the app to be the default dialer. Otherwise the host
                        // reacts instead: MainActivity through onTuneRefresh, MainDialerActivity
                        // through showLoginDialog.
                        R.id.tv_block_report -> if (AppUtils.isDefaultDialer(context)) {
                            DialogUtils.showActionBottomSheet(
                                requireActivity(),
                                "You will not receive phone calls, messages from people on the block list",
                                "Block",
                                "Block & Report Contact",
                                "Cancel",
                                AllContactsBlockListener(this@AllContactsFragment, contactInfo),
                            )
                        } else {
                            if (activity is MainActivity) {
                                (activity as MainActivity?)!!.onTuneRefresh()
                            } else if (activity is MainDialerActivity) {
                                (activity as MainDialerActivity?)!!.showLoginDialog()
                            }
                        }

                        // Without WRITE_CONTACTS, the position is stored and the permission is
                        // requested; the launcher callback then continues the delete.
                        R.id.tv_delete -> if (isPermissionGranted(requireContext(), Manifest.permission.WRITE_CONTACTS)) {
                            removeContactAt(position, contactInfo)
                        } else {
                            if (activity != null) {
                                requestWriteContactsPermissions(
                                    false,
                                    position,
                                )
                            }
                        }

                        R.id.tv_unblock_report -> if (AppUtils.isDefaultDialer(context)) {
                            // The toast appears right after the unblock call, without waiting for
                            // a result.
                            mViewModel.unBlockContactSuspend(contactInfo)
                            showToast(
                                requireContext(),
                                "Contact Unblocked",
                            )
                        } else {
                            if (activity is MainActivity) {
                                (activity as MainActivity?)!!.onTuneRefresh()
                            } else if (activity is MainDialerActivity) {
                                (activity as MainDialerActivity?)!!.showLoginDialog()
                            }
                        }

                        R.id.tv_call -> {
                            CallUtils(requireActivity(), mPrefs!!).callNumber(
                                contactInfo.phoneNumber,
                                contactInfo.name,
                            )
                            CallEventLogger.logClickCall(
                                requireContext(),
                                mPrefs!!.userCode,
                                "Contacts",
                                "All",
                            )
                        }

                        R.id.tv_message -> sendSMS(contactInfo.phoneNumber)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // A failed blocked-status lookup defaults to false, so the popup is built as for an
        // unblocked number.
        var isBlockContact = false
        try {
            isBlockContact = ContactsUtils.getInstance().isContactNumberBlocked(
                contactInfo.phoneNumber,
            )
        } catch (ignored: Exception) {
        }
        mPopupWindow = ContactPopups().createContactPopup(
            view,
            false,
            false,
            true,
            isBlockContact,
            popupClickListener,
        )
    }

    private fun removeContactAt(position: Int, contactDetail: ContactDetail) {
        // Needs 0 <= position < itemCount, or nothing happens. Only the confirmation sheet's first
        // action deletes: it calls deleteContact on the ViewModel, removes the row from the
        // adapter and shows the empty panel when no rows remain.
        if (position >= 0) {
            try {
                if (position < mContactsAdapter!!.itemCount) {
                    DialogUtils.showActionSheet(
                        requireActivity(),
                        "Are you sure you want to delete this contact",
                        "Delete Contact",
                        "Cancel",
                        object : ConfirmDialogListener {
                            override fun onSecondAction() {}
                            override fun onFirstAction() {
                                mViewModel.deleteContact(contactDetail, position)
                                mContactsAdapter!!.removeItem(position)
                                if (mContactsAdapter!!.itemCount == 0) {
                                    mBinding.emptyPanel.visibility = View.VISIBLE
                                }
                                itemPositionChanged()
                                showToast(
                                    requireContext(),
                                    "Contact Deleted",
                                )
                            }
                        },
                    )
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun openAddContact() {
        try {
            // Opens the contacts list in the contacts app and flags a sync, so that onResume
            // reloads on return. If no app handles the intent, the flag stays unset.
            val i = Intent(Intent.ACTION_VIEW)
            i.data = ContactsContract.Contacts.CONTENT_URI
            startActivity(i)
            isContactSyncRequeied = true
        } catch (ignored: Exception) {
        }
    }

    fun itemPositionChanged() {
    }

    private fun requestWriteContactsPermissions(isFromAdd: Boolean, mSelectedContactPosition: Int) {
        try {
            if (requestWriteContactPermissionLauncher != null) {
                // The parameters shadow the fields, so the pending state is written through this.
                // It is stored before launching so that the result callback knows what to
                // continue. Nothing happens if the launcher is not registered.
                this.isFromAdd = isFromAdd
                this.mSelectedContactPosition = mSelectedContactPosition
                requestWriteContactPermissionLauncher!!.launch(Manifest.permission.WRITE_CONTACTS)
            }
        } catch (ignored: Exception) {
        }
    }

    fun copyNumber(contactInfo: ContactDetail) {
        try {
            // The clip holds the name and number joined as "<name>: <number>", under the
            // plain-text label "label".
            val number = contactInfo.name + ": " + contactInfo.phoneNumber

            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("label", number)
            clipboard!!.setPrimaryClip(clip)
            showToast(
                requireContext(),
                getString(
                    R.string.msg_contact_copied,
                ),
            )
        } catch (ignored: Exception) {
        }
    }

    fun sendSMS(phoneNumber: String) {
        try {
            // Opens the SMS app for the number and then logs a Contacts/All message event; any
            // failure is logged.
            AppUtils.openSmsApp(requireContext(), phoneNumber)
            CallEventLogger.logClickMessage(
                requireContext(),
                mPrefs!!.userCode,
                "Contacts",
                "All",
            )
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    private fun startSingleTuneDownloadService(videoUrl: String, updateFlag: String) {
        // The checks run in a fixed order: storage permissions, then at least 300 from
        // getAvailableStorageMb, then the network, then neither download service running. The
        // first failing check shows its own toast, or, when permissions are missing, asks the host
        // for them.
        if (BasePermissionActivity.hasAllPermissions(activity, *BasePermissionActivity.storagePermissions)) {
            if (AppUtils.getAvailableStorageMb() >= 300L) {
                if (AppUtils.isNetworkConnected(activity)) {
                    if (!AppUtils.isServiceRunning(
                            activity,
                            SingleTuneDownloadService::class.java,
                        ) && !AppUtils.isServiceRunning(
                            activity,
                            ChannelDownloadService::class.java,
                        )
                    ) {
                        AppUtils.showToast(activity, getString(R.string.download_initiated))
                        // AppState's portletContent and videoInfo are cleared first; videoInfo is
                        // then set to mVideoInfo just before the service starts.
                        AppState.getInstance().portletContent = null
                        AppState.getInstance().videoInfo = null
                        val serviceIntent = Intent(activity, SingleTuneDownloadService::class.java)
                        serviceIntent.action = CallLogConstants.setChannelAction
                        serviceIntent.putExtra("videoId", mVideoInfo!!.videoId)
                        serviceIntent.putExtra("videoUrl", videoUrl)
                        serviceIntent.putExtra("songPosition", 0)
                        serviceIntent.putExtra("more_song", false)
                        serviceIntent.putExtra("updateFlag", updateFlag)
                        serviceIntent.putExtra("channelSongName", mergeVideoInfoContentDataBean!!.videoTitle)
                        serviceIntent.putExtra(
                            "channelCategoryName",
                            mergeVideoInfoContentDataBean!!.videoCategoryName,
                        )
                        serviceIntent.putExtra("storeId", mergeVideoInfoContentDataBean!!.store_id)
                        serviceIntent.putExtra("pageId", mergeVideoInfoContentDataBean!!.page_id)
                        serviceIntent.putExtra("contentType", mergeVideoInfoContentDataBean!!.content_type)
                        serviceIntent.putExtra("InreplyContentId", mergeVideoInfoContentDataBean!!.videoId)
                        serviceIntent.putExtra("packageId", mPrefs!!.downloadPackageId)
                        serviceIntent.putExtra("parentPackageId", mPrefs!!.downloadParentPackageId)
                        serviceIntent.putExtra(
                            "fragmentName",
                            "ContactsFragment",
                        )
                        AppState.getInstance().videoInfo = mVideoInfo
                        // From API 26 the service is started in foreground mode, and it then has
                        // to call startForeground promptly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            requireActivity().startForegroundService(serviceIntent)
                        } else {
                            requireActivity().startService(serviceIntent)
                        }
                    } else {
                        // Only one download runs at a time: while either download service is
                        // running, only a toast is shown.
                        AppUtils.showToast(activity, resources.getString(R.string.service_running))
                    }
                } else {
                    AppUtils.showToast(activity, resources.getString(R.string.no_network))
                }
            } else {
                AppUtils.showToast(activity, resources.getString(R.string.storage_error))
            }
        } else {
            // Storage permission is requested only when the host is a BasePermissionActivity; any
            // other host gets no prompt.
            if (activity is BasePermissionActivity<*, *>) {
                (activity as BasePermissionActivity<*, *>?)!!.requestStoragePermission()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug(TAG, "$TAG ANR onPause")
        // Dismisses any open contact popup when the fragment pauses.
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        }
    }

    override fun contactDetailVisible(isVisible: Boolean) {
        try {
            // The index bar is hidden while contact detail is visible and shown again when it is
            // not.
            this.isContactDetailVisible = isVisible
            if (isVisible) {
                mBinding.indexedList.setIndexBarVisibility(false)
            } else {
                mBinding.indexedList.setIndexBarVisibility(true)
            }
        } catch (ex: Exception) {
        }
    }

    fun disableKeypad() {}

    /**
     * onViewCreated registers, and onDestroy unregisters, whatever these fields hold at that time,
     * so replace a receiver before the view is created.
     */
    fun getDownloadStart(): BroadcastReceiver? {
        return downloadStart
    }

    fun setDownloadStart(downloadStart: BroadcastReceiver?) {
        this.downloadStart = downloadStart
    }

    fun getGalleryUploadedVideoReceiver(): BroadcastReceiver? {
        return galleryUploadedVideoReceiver
    }

    fun setGalleryUploadedVideoReceiver(galleryUploadedVideoReceiver: BroadcastReceiver?) {
        this.galleryUploadedVideoReceiver = galleryUploadedVideoReceiver
    }

    fun setListener(listener: ContactActionListener3<ContactDetail>) {
        // Without a listener, refreshes still update the list and empty panel but report nothing
        // to a parent.
        this.listener = listener
    }

    fun getMLocalReceiver(): BroadcastReceiver? {
        return mLocalReceiver
    }
    fun setMLocalReceiver(mLocalReceiver: BroadcastReceiver?) {
        this.mLocalReceiver = mLocalReceiver
    }

    fun getMContactFetchReceiver(): BroadcastReceiver? {
        return mContactFetchReceiver
    }
    fun setMContactFetchReceiver(mContactFetchReceiver: BroadcastReceiver?) {
        this.mContactFetchReceiver = mContactFetchReceiver
    }

    fun getMUpdatePreferenceWithDb(): BroadcastReceiver? {
        return mUpdatePreferenceWithDb
    }
    fun setMUpdatePreferenceWithDb(mUpdatePreferenceWithDb: BroadcastReceiver?) {
        this.mUpdatePreferenceWithDb = mUpdatePreferenceWithDb
    }
}
