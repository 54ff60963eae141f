/*
 * Shows the device's saved contacts in an indexed list where each contact can get a video
 * ringtone, and handles the list's callbacks for calling, messaging, copying, sharing, deleting,
 * blocking and enabling a tune. Contact data is held in AppState.getInstance().savedContacts. View
 * model LiveData states and five local broadcasts each cause that list, with the merged video
 * infos, to be pushed into ContactsAdapter through setListData. The two permission launchers are
 * registered in onAttach and unregistered in onDestroy, and the broadcast receivers are registered
 * in onViewCreated and unregistered in onDestroy. A delete that waits on the WRITE_CONTACTS prompt
 * is carried across the prompt by isFromAdd and mSelectedContactPosition. Enabling a tune either
 * replays a video that is already downloaded, through LocalUrlDownloadTask, or picks a download
 * URL and starts SingleTuneDownloadService.
 */
package `in`.weldalix.vitunes.view.fragment

import android.Manifest
import android.Manifest.permission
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
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import api.AppState

import app.binding.RefreshListBinding
import app.callback.ConfirmDialogListener
import app.callback.ContactActionListener
import app.callback.ContactActionListener2
import app.callback.ContactActionListener3
import app.callback.ContactItemCallback
import app.common.AppLogger
import app.common.CallLogConstants
import app.common.CallUtils
import app.common.ContactPopups
import app.common.DialogUtils
import app.config.DBManager
import app.data.ContactRepository
import app.data.DatabaseProvider
import task.LocalUrlDownloadTask

import analytics2.CallEventLogger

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

/**
 * The fragment fills every callback role of ContactsAdapter, which is why setContactListAdapter
 * passes this four times. Popup menus, permission prompts and broadcasts all send their results
 * back into the same instance state.
 */
class PersonalizeContactsFragment : BaseFragment<RefreshListBinding, ContactsViewModel>(),
    ContactActionListener3<ContactDetail>, ContactActionListener2, ContactActionListener,
    ContactItemCallback {

    override val TAG = "PersonalizeContactsFragment"
    /**
     * Holds the popup that was shown last. The next long click, any list scroll and onPause all
     * dismiss it, so at most one popup from here stays on screen.
     */
    private var mPopupWindow: PopupWindow? = null
    private var isContactDetailVisible: Boolean = false
    private var mContactsAdapter: ContactsAdapter? = null

    private var isForAddContact = false
    /**
     * True when the WRITE_CONTACTS request came from the add flow. The grant callback then opens
     * the contacts app instead of deleting, and clears this flag afterwards.
     */
    private var isFromAdd = false
    private var isContactSyncRequeied = false
    private var isRequestContactPermissioned = false
    /**
     * Both launchers are created in onAttach and set back to null in onDestroy. Callers use a null
     * check or ?. so that a request made after destruction does nothing.
     */
    private var requestReadContactPermissionLauncher: ActivityResultLauncher<String>? = null
    private var requestWriteContactPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Built by checkForDownload and read with !! by startSingleTuneDownloadService for the video
     * id. It is also stored in AppState just before the service starts.
     */
    private var mVideoInfo: VideoInfo? = null
    /**
     * Set by onEnableDisableTune before any download path runs. startSingleTuneDownloadService
     * reads its title, category, store, page and content fields with !!.
     */
    private var mergeVideoInfoContentDataBean: MergeVideoInfo? = null
    private var stringStringHashMap: HashMap<String, String>? = null
    /**
     * Filled by initialiseData with one AlphabetItem for each new first character. It is created
     * lazily on first use.
     */
    private val mAlphabetItems: ArrayList<AlphabetItem> by lazy { ArrayList<AlphabetItem>() }
    /**
     * The adapter position of a delete that is waiting on the WRITE_CONTACTS prompt. -1 means no
     * delete is pending, and the grant callback resets it to -1 after using it.
     */
    private var mSelectedContactPosition: Int = -1

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are attached again with each new view.
     */
    private fun addViewObserver() {
        mViewModel.getPersonalizeUiState().observe(viewLifecycleOwner) {
            it?.let {
                // States that arrive while the fragment is hidden are dropped. onResume asks for
                // fresh contacts again later.
                if (!isVisible) return@observe
                when (it) {
                    is Result.Loading -> {
                        mBinding.emptyPanel.visibility = View.GONE
                        // The try covers the case where setContactListAdapter failed and the
                        // adapter is still null.
                        try {
                            if (mContactsAdapter!!.itemCount == 0) {
                                mBinding.actionBar.visibility = View.VISIBLE
                                mBinding.refreshLayout.isRefreshing = false
                            } else {
                                mBinding.actionBar.visibility = View.GONE
                            }
                        } catch (_: Exception) {
                        }
                    }

                    is Result.Success -> {
                        mBinding.actionBar.visibility = View.GONE
                        mBinding.refreshLayout.isRefreshing = false
                        try {
                            AppLogger.debug(TAG, "onPostExecute:")
                            val savedContacts = AppState.getInstance().savedContacts
                            if (savedContacts != null) {
                                // The index entries are built before the list data is set, so both
                                // come from the same snapshot.
                                initialiseData(savedContacts)
                                mContactsAdapter!!.setListData(
                                    savedContacts,
                                    AppState.getInstance().getMergedVideoInfos(activity)!!
                                )
                                // The empty panel is shown only after setListData, so it reflects
                                // the new count, for example 0 rows shows the panel and 12 rows
                                // hides it.
                                if (mContactsAdapter!!.itemCount <= 0) {
                                    mBinding.emptyPanel.visibility = View.VISIBLE
                                } else {
                                    mBinding.emptyPanel.visibility = View.GONE
                                }
                            }
                            AppLogger.debug(
                                TAG,
                                "ContactAsyncTask onPostExecute " + System.currentTimeMillis()
                            )
                        } catch (exc: Exception) {
                            AppLogger.error(TAG, "onPostExecute: ", exc)
                        }
                    }

                    else -> {}
                }
            }
        }
        // Reloads the list only when the number of merged videos has changed. For example, an
        // adapter holding 3 and AppState holding 4 triggers setListData, while 4 and 4 does not,
        // even if the items differ.
        mViewModel.getUiStateMergeVideo().observe(viewLifecycleOwner) {
            if (it is Result.Success) {
                try {
                    AppLogger.debug(TAG, "onPostExecute:")
                    val savedContacts = AppState.getInstance().savedContacts
                    val mergeVideoInfos = AppState.getInstance().getMergedVideoInfos(activity)
                    // All three must be present, because a reload during a partial state would
                    // otherwise throw on setListData.
                    if (savedContacts != null && mergeVideoInfos != null && mContactsAdapter != null) {
                        if (mContactsAdapter!!.getMergeVideo().size != mergeVideoInfos.size) {
                            mContactsAdapter!!.setListData(savedContacts, mergeVideoInfos)
                        }
                    }
                } catch (exc: Exception) {
                    AppLogger.error(TAG, "onPostExecute: ", exc)
                }
            }
        }
    }

    /**
     * The repository wraps the application-wide database, so the view model does not hold this
     * fragment's context. The provider scopes the instance to this fragment.
     */
    override fun getViewModel(): ContactsViewModel =
        ViewModelProvider(
            this,
            ViewModelFactory(
                ContactRepository(
                    DatabaseProvider.getDatabase(
                        ViTunesApplication.getInstance().applicationContext
                    )
                )
            )
        )[ContactsViewModel::class.java]

    override fun getViewBinding(): RefreshListBinding =
        RefreshListBinding.inflate(layoutInflater)

    override fun bindVariable() {

    }

    /**
     * Shown when READ_CONTACTS is missing: the list container is hidden and the header panel
     * explains the need. The header text depends on what isRequestPermissionRationale returns for
     * the hosting activity.
     */
    private fun checkForContactGrantedOrNot() {
        try {
            if (activity != null) {
                if (!isPermissionGranted(requireContext(), permission.READ_CONTACTS)) {
                    AppLogger.debug(TAG, "onCreate: READ_CONTACTS Permission required")
                    mBinding.container.visibility = View.GONE
                    mBinding.headerPanel.visibility = View.VISIBLE

                    // The rationale result picks between the literal wording and the string
                    // resources in the else branch.
                    if (isRequestPermissionRationale(
                            requireActivity(),
                            arrayOf(permission.READ_CONTACTS)
                        )
                    ) {
                        mBinding.labelOne.text = "Customize RingClips for your Contacts"
                        mBinding.headerText.text =
                            "Allow Contacts permission to customize video ringtones for your contacts."
                        mBinding.labelTwo.text = getString(2131951676)
                    } else {
                        mBinding.labelOne.text = getString(2131951824)
                        mBinding.headerText.text = getString(2131951826)
                        mBinding.labelTwo.text = getString(2131952055)
                    }

                    // The rationale check is repeated at tap time, not reused from the first
                    // check. A true result shows the system prompt again, and a false result sends
                    // the user to the app settings screen through the hosting
                    // BasePermissionActivity.
                    mBinding.labelTwo.setOnClickListener {
                        if (isRequestPermissionRationale(
                                requireActivity(),
                                arrayOf(permission.READ_CONTACTS)
                            )
                        ) {
                            requestContactPermission()
                        } else {
                            if (activity != null) {
                                (activity as BasePermissionActivity<*, *>).openAppSettingsForResult()
                            }
                        }
                    }
                }
            }
        } catch (exc: java.lang.Exception) {
            // Any failure while setting up the panel is only logged, and the list stays hidden.
            AppLogger.exception(TAG, exc)
        }
    }

    /**
     * Copies the merged video into a fresh VideoInfo for the current user and chooses one download
     * URL. It then starts the download service with the flag SetForIndividualContact. A null
     * argument does nothing.
     */
    private fun checkForDownload(mergeVideoInfoContentDataBean: MergeVideoInfo?) {
        if (mergeVideoInfoContentDataBean != null) {
            try {
                mVideoInfo = VideoInfo()
                val localThumbnailImage =
                    mergeVideoInfoContentDataBean.videoThumbImage
                mVideoInfo!!.videoId = mergeVideoInfoContentDataBean.videoId
                mVideoInfo!!.videoTitle = mergeVideoInfoContentDataBean.videoTitle
                mVideoInfo!!.youtubeUrl = mergeVideoInfoContentDataBean.youtubeUrl
                mVideoInfo!!.videoThumbImage = localThumbnailImage
                mVideoInfo!!.videoUGCStatus = 0
                mVideoInfo!!.userMobile = mPrefs!!.userNumber
                mVideoInfo!!.videoCategoryName = mergeVideoInfoContentDataBean.videoCategoryName
                var videoUrl = ""
                var isSubtitle = false
                var mergeSize = 0
                var exception: Exception? = null
                try {
                    // Takes the first entry, in list order, whose resolution is 720p, 640p, 480p
                    // or 360p (case ignored). For example, [1080p, 480p, 720p] picks 480p, because
                    // 480p comes before 720p.
                    mergeSize = mergeVideoInfoContentDataBean.downloading_url.size
                    for (i in 0 until mergeSize) {
                        val doublingVideoUrlContentDataBean =
                            mergeVideoInfoContentDataBean.downloading_url[i]
                        val resolution = doublingVideoUrlContentDataBean.resolution
                        if (resolution.equals("720p", ignoreCase = true)
                            || resolution.equals("640p", ignoreCase = true)
                            || resolution.equals("480p", ignoreCase = true)
                            || resolution.equals("360p", ignoreCase = true)
                        ) {
                            videoUrl = doublingVideoUrlContentDataBean.url
                            // isSubtitle only records that a matching resolution was found, which
                            // cancels the fallback below.
                            isSubtitle = true
                            break
                        }
                    }
                } catch (ex: Exception) {
                    // A failure inside the loop, such as a null list, is kept here and logged, but
                    // the fallback below is still attempted.
                    exception = ex
                }
                if (exception != null) AppLogger.exception(TAG, exception)
                try {
                    // With no matching resolution, the last entry is used. For example, [1080p,
                    // 240p] picks 240p. An empty list makes the index -1, which throws into the
                    // silent catch, so videoUrl stays at its initial value.
                    if (!isSubtitle && mergeVideoInfoContentDataBean.downloading_url != null)
                        videoUrl =
                            mergeVideoInfoContentDataBean.downloading_url[mergeSize - 1].url
                } catch (exception1: java.lang.Exception) {
                }
                AppLogger.debug(TAG, "checkForDownload: Downloading    video Url $videoUrl")
                startSingleTuneDownloadService(videoUrl, "SetForIndividualContact")
            } catch (exc: java.lang.Exception) {
                AppLogger.error(TAG, "checkForDownload: ", exc)
            }
        }
    }

    private fun createNewContact() {
        try {
            val intent = Intent(Intent.ACTION_INSERT).apply {
                // Sets the MIME type to match the Contacts Provider
                type = ContactsContract.RawContacts.CONTENT_TYPE
                putExtra(ContactsContract.Intents.Insert.PHONE, "")
                putExtra(
                    ContactsContract.Intents.Insert.PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                )
            }
            startActivity(intent)
        } catch (e: Exception) {
            showToast(requireContext(), getString(R.string.no_app_found))
        }
    }


    private fun disableKeypad() {

    }


    /**
     * Adds one AlphabetItem for each first character the first time it is seen, with the running
     * index of non-blank names. For ["Amy", "  ", "Bob", "Ben"], the results are (0, "A") and (1,
     * "B"). Blank names are skipped without advancing the index. The character is taken from the
     * untrimmed name and compared case-sensitively, so "amy" and "Amy" give two entries.
     */
    private fun initialiseData(savedContacts: List<ContactDetail>) {
        val list: ArrayList<String> = ArrayList()
        var index = 0
        for (contact in savedContacts) {
            val name = contact.name
            if (name.trim().isEmpty()) {
                continue
            }
            val substring = name.substring(0, 1)

            if (!list.contains(substring)) {
                list.add(substring)
                mAlphabetItems.add(AlphabetItem(index, substring, false))
            }
            index++
        }
    }

    /**
     * The three download and upload receivers call this method. It does its work only once the
     * adapter exists.
     */
    private fun mergeVideoAndNotifyRecyclerView() {
        if (mContactsAdapter != null) {
            mergeVideoList(true)
        }

    }

    private fun moreOptionClicked(view: View) {

        mPopupWindow = ContactPopups().createDialPopup(
            view,
            object : ContactPopups.PopupClickListener {
                override fun onViewClick(v: View) {
                    try {
                        when (v.id) {
                            R.id.tv_blocked -> {
                                try {
                                    val telecomManager =
                                        context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        startActivity(
                                            telecomManager.createManageBlockedNumbersIntent(),
                                            null
                                        )
                                    }
                                } catch (e: java.lang.Exception) {
                                    showToast(
                                        requireContext(),
                                        getString(R.string.no_app_found)
                                    )
                                }
                            }

                            R.id.tv_reported_spam -> {
                                try {
                                    val telecomManager =
                                        context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        startActivity(
                                            telecomManager.createManageBlockedNumbersIntent(),
                                            null
                                        )
                                    }
                                } catch (e: java.lang.Exception) {
                                    showToast(
                                        requireContext(),
                                        getString(R.string.no_app_found)
                                    )
                                }
                            }
                        }
                    } catch (exc: Exception) {
                    }
                }
            }
        )

    }

    /**
     * Out-of-range positions are ignored before any dialog opens. On confirmation, the contact is
     * deleted through the view model and the row is removed from the adapter at the same position.
     * The empty panel is shown when the last row goes.
     */
    private fun removeContactAt(position: Int, contact: ContactDetail) {
        try {
            if (position < 0 || position >= mContactsAdapter!!.itemCount) return
            DialogUtils.showActionSheet(
                requireActivity(),
                "Are you sure you want to delete this contact",
                "Delete Contact",
                "Cancel",
                object : ConfirmDialogListener {
                    override fun onFirstAction() {
                        mViewModel.deleteContact(contact, position)
                        mContactsAdapter!!.removeItem(position)
                        if (mContactsAdapter!!.itemCount == 0) {
                            mBinding.emptyPanel.visibility = View.VISIBLE
                        }
                        itemPositionChanged()

                        showToast(requireContext(), "Contact Deleted")
                    }

                    override fun onSecondAction() {
                    }

                })
        } catch (exc: java.lang.Exception) {
        }
    }

    /**
     * Does nothing when detached, or after onDestroy has set the launcher to null. The result
     * arrives in the callback registered by registerContactRequestPermission.
     */
    private fun requestContactPermission() {
        if (activity != null) {
            try {
                requestReadContactPermissionLauncher?.let {
                    it.launch(Manifest.permission.READ_CONTACTS)
                }
            } catch (exc: java.lang.Exception) {

            }
        }
    }

    /**
     * The flags are saved only when a launcher exists, so a request that never launches leaves no
     * pending state behind. The grant callback reads them to resume the action that was
     * interrupted.
     */
    private fun requestWriteContactsPermissions(isFromAdd: Boolean, p: Int) {
        try {
            if (requestWriteContactPermissionLauncher != null) {
                this.isFromAdd = isFromAdd
                this.mSelectedContactPosition = p
                requestWriteContactPermissionLauncher?.launch(Manifest.permission.WRITE_CONTACTS)
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * On grant, the list replaces the permission header, and getAllContacts runs after a 300 ms
     * delay on the main thread. On denial, the base class's permission dialog is shown for
     * READ_CONTACTS.
     */
    private fun registerContactRequestPermission() {
        requestReadContactPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted == true) {
                mBinding.container.visibility = View.VISIBLE
                mBinding.headerPanel.visibility = View.GONE
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    mViewModel.getAllContacts()
                }, 300)

            } else if (isGranted == false) {
                showRequestPermissionDialog(
                    requireActivity(),
                    arrayOf(permission.READ_CONTACTS)
                )
            }
        }
    }

    /**
     * On grant, the action that requested the permission is resumed: either opening the contacts
     * app or the pending delete. On denial, the permission dialog is shown for WRITE_CONTACTS.
     */
    private fun registerWriteContactsPermissions() {
        try {
            requestWriteContactPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                try {
                    if (isGranted == true) {
                        if (isFromAdd) {
                            openAddContact()
                            isFromAdd = false
                        } else {
                            if (mSelectedContactPosition >= 0 && mContactsAdapter != null) {
                                // The contact is read again from the adapter at the saved
                                // position, and removeContactAt still asks for confirmation. A
                                // position past the end makes getData()[...] throw, and the empty
                                // catch absorbs it.
                                removeContactAt(
                                    mSelectedContactPosition,
                                    mContactsAdapter!!.getData()!![mSelectedContactPosition]
                                )
                                // Clearing the position stops a later grant from deleting again.
                                mSelectedContactPosition = -1
                            }
                        }
                    } else if (isGranted == false) {
                        showRequestPermissionDialog(
                            requireActivity(),
                            arrayOf(permission.WRITE_CONTACTS)
                        )
                    }
                } catch (e: java.lang.Exception) {

                }

            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Opens the contacts list in an external app through ACTION_VIEW on the Contacts content URI.
     * The flag is set only if startActivity did not throw.
     */
    private fun openAddContact() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uriString = ContactsContract.Contacts.CONTENT_URI
            intent.data = uriString
            startActivity(intent)
            isContactSyncRequeied = true
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Creates the adapter in personalize mode and attaches it to the indexed list, wires the
     * explore icon, and sets the look of the index bar and its letter preview. Any exception
     * leaves the list without an adapter, and the later adapter!! calls in this class then throw.
     */
    private fun setContactListAdapter() {
        try {
            mBinding.indexedList.layoutManager = LinearLayoutManager(activity)
            mContactsAdapter =
                ContactsAdapter(
                    requireContext(),
                    this,
                    this,
                    this,
                    this
                )

            mContactsAdapter!!.isFromPersonalize(true)
            mBinding.indexedList.adapter = mContactsAdapter
            mBinding.iconPrimary.setOnClickListener {
                val intent = Intent(requireContext(), MainActivity::class.java)
                intent.putExtra("isExplore", true)
                startActivity(intent)
            }
            // Dismisses an open contact popup as soon as the list scrolls, so the popup never
            // floats over rows that have moved.
            mBinding.indexedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        val popupWindow = mPopupWindow
                        if (popupWindow != null && popupWindow.isShowing) {
                            popupWindow.dismiss()
                        }
                    } catch (_: Exception) {
                    }
                }
            })

            mBinding.indexedList?.apply {
                setIndexTextSize(10)
                setIndexBarColor(2131099754)
                setIndexBarCornerRadius(3)
                setIndexBarTransparentValue(0.1.toFloat())
                setIndexbarMargin(0.toFloat())
                setPreviewPadding(0)
                setIndexBarTextColor(2131099757)
                setPreviewTextSize(60)
                setPreviewColor(2131099758)
                setPreviewTextColor(2131099759)
                setPreviewTransparentValue(0.6f)
                setIndexBarVisibility(true)
                setIndexBarStrokeVisibility(true)
                setIndexBarStrokeWidth(1)
                setIndexBarStrokeColor("#ffffff")
                setIndexBarHighLightTextVisibility(true)
            }
            mBinding.indexedList.layoutManager?.scrollToPosition(0)


        } catch (_: java.lang.Exception) {
        }
    }

    private fun setSearchTextWatcher() {

    }


    /**
     * The API level bound comes from View.setOnScrollChangeListener, used below, which exists from
     * Android M.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.debug(TAG, "$TAG ANR onViewCreated")
        try {
            mBinding.actionBar.visibility = View.GONE
            // The observers are registered before the adapter exists. LiveData delivers only once
            // the view lifecycle is started, which happens after this method returns.
            addViewObserver()
            setContactListAdapter()
            setSearchTextWatcher()

            // Pull-to-refresh reloads through the view model. The result arrives as Loading and
            // then Success in the personalize observer.
            mBinding.refreshLayout.setOnRefreshListener {
                mViewModel.getPersonalizeContacts()
            }

            mergeVideoList(false)

            try {
                // Treats a gap of more than 500 px between the root height and the visible frame
                // as an open keyboard. For example, 2000 - 1200 = 800, so the bottom bar and the
                // index bar are hidden. A host that is not a MainDialerActivity makes the cast
                // throw, and the catch below logs it.
                view.viewTreeObserver?.addOnGlobalLayoutListener {
                    try {
                        val r = Rect()
                        view.getWindowVisibleDisplayFrame(r)
                        val screenHeight = view.rootView.height
                        val keypadHeight = screenHeight - (r.bottom - r.top)
                        if (keypadHeight > 500) {
                            if (activity != null) {
                                (activity as MainDialerActivity).setBottomBarVisible(false)
                            }
                            mBinding.indexedList.setIndexBarVisibility(false)
                        } else {
                            if (activity != null) {
                                (activity as MainDialerActivity).setBottomBarVisible(true)
                            }
                            // With no keyboard, the index bar is still hidden while the adapter
                            // reports its last selected view as visible.
                            if (mContactsAdapter != null && mContactsAdapter!!.getLastSelectedViewVisiblity()) {
                                mBinding.indexedList.setIndexBarVisibility(false)
                            } else {
                                mBinding.indexedList.setIndexBarVisibility(true)
                            }
                        }

                    } catch (e: Exception) {
                        AppLogger.error(TAG, "", e)
                    }

                }
                // Repeats the keyboard check on each scroll, but changes only the index bar, not
                // the bottom bar.
                mBinding.indexedList.setOnScrollChangeListener { view, _, _, _, _ ->
                    val r = Rect()
                    view.getWindowVisibleDisplayFrame(r)
                    val screenHeight = view.rootView.height
                    val keypadHeight = screenHeight - (r.bottom - r.top)
                    if (keypadHeight > 500) {
                        mBinding.indexedList.setIndexBarVisibility(false)
                    } else {
                        if (mContactsAdapter != null && mContactsAdapter!!.getLastSelectedViewVisiblity()) {
                            mBinding.indexedList.setIndexBarVisibility(false)
                        } else {
                            mBinding.indexedList.setIndexBarVisibility(true)
                        }
                    }
                }
            } catch (anr: Exception) {
                AppLogger.error(TAG, "", anr)
            }


            // Five local broadcast receivers are registered here and unregistered in onDestroy.
            // The !! calls rely on the receiver fields still holding the objects they were created
            // with.
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mLocalReceiver!!, IntentFilter("video_download_completion")
            )
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                downloadStart!!, IntentFilter(
                    CallLogConstants.startDownloadChannel
                )
            )
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                galleryUploadedVideoReceiver!!, IntentFilter("gallery_uploaded_video_receiver")
            )

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mContactFetchReceiver!!, IntentFilter("contact_fetch")
            )
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                mUpdatePreferenceWithDb!!, IntentFilter(CallLogConstants.updatePreferenceWithDb)
            )
        } catch (e: java.lang.Exception) {
            AppLogger.error(TAG, "initView: ", e)
        }
    }

    /**
     * Rebuilds the list from AppState only while the fragment is attached, visible and has an
     * adapter. If AppState has no contacts or no merged videos, the !! throws, and the failure is
     * logged.
     */
    var mUpdatePreferenceWithDb: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action != null) {
                    AppLogger.debug(TAG, "onReceive: mUpdatePreferenceWithDb")
                    if (intent.action.equals(
                            CallLogConstants.updatePreferenceWithDb,
                            ignoreCase = true
                        )
                        && activity != null && isVisible && mContactsAdapter != null
                    ) {
                        mContactsAdapter?.setListData(
                            AppState.getInstance().savedContacts!!,
                            AppState.getInstance().getMergedVideoInfos(activity)!!
                        )
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, "onReceive: ", e)
            }
        }
    }
    /**
     * A finished video download refreshes the list through mergeVideoAndNotifyRecyclerView.
     */
    var mLocalReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                AppLogger.debug(TAG, "onReceive: Main adapter update")
                if (intent.action.equals("video_download_completion", ignoreCase = true)) {
                    mergeVideoAndNotifyRecyclerView()
                }
            } catch (e: java.lang.Exception) {
                AppLogger.error(TAG, "onReceive: ", e)
            }
        }
    }

    /**
     * Hides the action bar once AppState holds at least one contact. It then reloads the adapter
     * while attached and visible, and the !! throws are caught and logged.
     */
    var mContactFetchReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                AppLogger.debug(TAG, "onReceive: Main adapter update")
                if (intent.action.equals("contact_fetch", ignoreCase = true) && activity != null && isVisible) {
                    if (AppState.getInstance().savedContacts != null && AppState.getInstance().savedContacts!!.size > 0 && mBinding.actionBar != null)
                        mBinding.actionBar.visibility = View.GONE
                    if (mContactsAdapter != null) {
                        mContactsAdapter?.setListData(
                            AppState.getInstance().savedContacts!!,
                            AppState.getInstance().getMergedVideoInfos(activity)!!
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLogger.error(TAG, "onReceive: ", e)
            }
        }
    }

    /**
     * A channel-download start refreshes the list only when the intent carries the
     * PrefrenceViewUpdate extra. Without it, the broadcast is only logged.
     */
    var downloadStart: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.debug(TAG, "Action: " + intent.action)
            if (intent.action.equals(CallLogConstants.startDownloadChannel, ignoreCase = true)) {
                if (intent.hasExtra("PrefrenceViewUpdate")) {
                    AppLogger.debug(TAG, "PrefrenceViewUpdate")
                    mergeVideoAndNotifyRecyclerView()
                }
            }
        }
    }

    /**
     * Applies the same PrefrenceViewUpdate rule to broadcasts about videos uploaded from the
     * gallery.
     */
    var galleryUploadedVideoReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.debug(TAG, "Action: " + intent.action)
            if (intent.action.equals("gallery_uploaded_video_receiver", ignoreCase = true)) {
                if (intent.hasExtra("PrefrenceViewUpdate")) {
                    AppLogger.debug(TAG, "uploaded PrefrenceViewUpdate")
                    mergeVideoAndNotifyRecyclerView()
                }
            }
        }
    }

    /**
     * Two jobs are posted 100 ms after resume. The first reloads the contacts when READ_CONTACTS
     * is granted, or shows the permission panel when it is not, and rechecks WhatsApp in the
     * adapter. The second requests merged videos, and their result reaches the
     * getUiStateMergeVideo observer.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.debug(TAG, "$TAG ANR onResume")

        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (requireContext() != null && isPermissionGranted(
                        requireContext(),
                        permission.READ_CONTACTS
                    )
                ) {
                    mViewModel.getPersonalizeContacts()
                } else {
                    checkForContactGrantedOrNot()
                }
                mContactsAdapter?.checkWhatsappInstalled()
            } catch (e: java.lang.Exception) {

            }
        }, 100)
        Handler(Looper.getMainLooper()).postDelayed({
            mViewModel.getMergedVideos()
        }, 100)

    }

    /**
     * Checks four conditions in order, and each failure ends with a toast or, for the first, a
     * storage permission request: storage permissions, at least 300 MB free, network, and neither
     * download service already running. For example, 250 MB free stops at the second check.
     */
    private fun startSingleTuneDownloadService(videoUrl: String?, flag: String?) {
        val context = activity
        if (BasePermissionActivity.hasAllPermissions(
                context,
                *BasePermissionActivity.storagePermissions
            )
        ) {
            if (AppUtils.getAvailableStorageMb() >= 300L) {
                if (AppUtils.isNetworkConnected(context)) {
                    if (!AppUtils.isServiceRunning(
                            context,
                            SingleTuneDownloadService::class.java
                        ) && !AppUtils.isServiceRunning(
                            context,
                            ChannelDownloadService::class.java
                        )
                    ) {
                        AppUtils.showToast(context, getString(2131952460))
                        // The shared portlet content and video info in AppState are cleared before
                        // the service is built. The new mVideoInfo is then published just before
                        // the service starts.
                        AppState.getInstance().portletContent = null
                        AppState.getInstance().videoInfo = null
                        val tuneIntentService =
                            Intent(context, SingleTuneDownloadService::class.java)
                        tuneIntentService.action = CallLogConstants.setChannelAction
                        // The intent carries the chosen URL, the merged video's metadata and the
                        // download package ids from preferences. The service reads these extras by
                        // these exact keys.
                        tuneIntentService.putExtra("videoId", mVideoInfo!!.videoId)
                        tuneIntentService.putExtra("videoUrl", videoUrl)
                        tuneIntentService.putExtra("songPosition", 0)
                        tuneIntentService.putExtra("more_song", false)
                        tuneIntentService.putExtra("updateFlag", flag)
                        tuneIntentService.putExtra(
                            "channelSongName",
                            mergeVideoInfoContentDataBean!!
                                .videoTitle
                        )
                        tuneIntentService.putExtra(
                            "channelCategoryName",
                            mergeVideoInfoContentDataBean!!.videoCategoryName
                        )
                        tuneIntentService.putExtra(
                            "storeId",
                            mergeVideoInfoContentDataBean!!.store_id
                        )
                        tuneIntentService.putExtra(
                            "pageId",
                            mergeVideoInfoContentDataBean!!.page_id
                        )
                        tuneIntentService.putExtra(
                            "contentType",
                            mergeVideoInfoContentDataBean!!.content_type
                        )
                        tuneIntentService.putExtra(
                            "InreplyContentId",
                            mergeVideoInfoContentDataBean!!.videoId
                        )
                        tuneIntentService.putExtra("packageId", mPrefs!!.downloadPackageId)
                        tuneIntentService.putExtra(
                            "parentPackageId", mPrefs!!
                                .downloadParentPackageId
                        )
                        tuneIntentService.putExtra("fragmentName", "ContactsFragment")

                        AppState.getInstance().videoInfo = mVideoInfo
                        // From Android O, the service has to be started as a foreground service,
                        // so the call is chosen by SDK level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) requireActivity().startForegroundService(
                            tuneIntentService
                        ) else requireActivity().startService(tuneIntentService)
                    } else {
                        AppUtils.showToast(context, resources.getString(2131951755))
                    }
                } else {
                    AppUtils.showToast(
                        context,
                        resources.getString(2131952417)
                    )
                }
            } else {
                AppUtils.showToast(
                    context, resources.getString(2131951886)
                )
            }
        } else {
            // Without storage permissions, a request is made only when the host is a
            // BasePermissionActivity. Otherwise the tap does nothing.
            if (context is BasePermissionActivity<*, *>) {
                context.requestStoragePermission()
            }
        }
    }

    /**
     * Unregisters both launchers and sets them to null, so the request helpers then do nothing.
     * The receivers are unregistered only while an activity is attached, because requireActivity
     * would throw otherwise.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(TAG, "$TAG ANR onDestroy")
        isRequestContactPermissioned = false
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

            if (mLocalReceiver != null && activity != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(mLocalReceiver!!)
            }
            if (mContactFetchReceiver != null && activity != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(mContactFetchReceiver!!)
            }
            if (downloadStart != null && activity != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                    downloadStart!!
                )
            }
            if (galleryUploadedVideoReceiver != null && activity != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                    galleryUploadedVideoReceiver!!
                )
            }
            if (mUpdatePreferenceWithDb != null && activity != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                    mUpdatePreferenceWithDb!!
                )
            }
        } catch (e: java.lang.Exception) {
            AppLogger.error(TAG, "onDestroy: ", e)
        }
    }

    override fun getLayout(): Int = 2131558592

    override fun onChannelEnable(
        mergeVideoInfoContentDataBean: MergeVideoInfo,
        map: HashMap<String, String>?
    ) {

    }

    /**
     * Stores the tune and its map, then takes one of three paths. If DBManager has the video
     * downloaded for this user, LocalUrlDownloadTask runs on the thread pool with the local URL
     * and the play-tune list is refreshed. Otherwise, when online, the download path runs.
     * Otherwise, on MainActivity, the FAB is hidden.
     */
    override fun onEnableDisableTune(
        mergeVideoInfoContentDataBean: MergeVideoInfo,
        stringStringHashMap: HashMap<String, String>
    ) {
        try {
            this.stringStringHashMap = stringStringHashMap

            this.mergeVideoInfoContentDataBean = mergeVideoInfoContentDataBean

            val dbManager = DBManager.getInstance(activity)
            if (dbManager.isVideoDownloaded(
                    "VideoInfo",
                    "videoId", mergeVideoInfoContentDataBean.videoId, mPrefs!!.userNumber
                )
            ) {
                val videoLocalUrlById = dbManager.getVideoLocalUrlById(
                    mergeVideoInfoContentDataBean.videoId
                )
                // A null local URL makes the !! throw before the task starts, and the failure is
                // logged by the outer catch.
                val localUrlDownloadTask = LocalUrlDownloadTask(
                    activity, this,
                    stringStringHashMap, mergeVideoInfoContentDataBean
                        .videoId, videoLocalUrlById!!, 102
                )
                localUrlDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                mContactsAdapter!!.refreshPlayTuneAdapter()
            } else if (AppUtils.isNetworkConnected(activity)) {
                checkForDownload(mergeVideoInfoContentDataBean)
            } else if (activity is MainActivity) {
                (activity as MainActivity).hideFabWithAnimation()
            }
        } catch (e: java.lang.Exception) {
            AppLogger.error(TAG, "onEnableDisableTune: ", e)
        }
    }

    /**
     * Scrolls smoothly to the row after position, unless position equals the data size. For
     * example, with 10 rows, position 3 scrolls to 4 and position 10 does not scroll.
     */
    override fun ItemClicked(position: Int) {
        try {
            if (mContactsAdapter!!.getData()!!.size != position)
                mBinding.indexedList.layoutManager!!.smoothScrollToPosition(
                    mBinding.indexedList,
                    null,
                    position + 1
                )
        } catch (exception: Exception) {
            AppLogger.exception(TAG, exception)
        }
    }

    override fun removeTune(position: Int, contactInfo: ContactInfo?) {

    }

    override fun updateTuneName() {
    }

    /**
     * Routes by view id: the message id from the Material library opens the SMS app, and R.id.call
     * places the call and logs a Contacts/Personalized call event. Failures are swallowed.
     */
    fun clickOperation(id: Int, phoneNumber: String) {
        when (id) {
            com.google.android.material.R.id.message -> {
                try {
                    val destinationAddress = phoneNumber
                    sendSMS(destinationAddress)
                } catch (exc: java.lang.Exception) {
                }
            }

            R.id.call -> {
                try {
                    CallUtils(requireActivity(), mPrefs!!).callNumber(phoneNumber, "")
                    CallEventLogger.logClickCall(
                        requireContext(),
                        mPrefs!!.userCode,
                        "Contacts",
                        "Personalized"
                    )
                } catch (exc: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Hides the index bar while a contact's detail view is open and shows it again when the detail
     * closes.
     */
    override fun contactDetailVisible(visible: Boolean) {
        try {
            isContactDetailVisible = visible
            if (visible) {
                mBinding.indexedList.setIndexBarVisibility(false)
            } else {
                mBinding.indexedList.setIndexBarVisibility(true)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Copies the text "name: number" as plain text, for example "Amy: 12345", then confirms with a
     * toast.
     */
    fun copyNumber(contactInfo: ContactDetail) {
        try {
            val copyNumberString =
                contactInfo.name + ": " + contactInfo.phoneNumber
            val clipboardManager =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val dataItem = ClipData.newPlainText("label", copyNumberString)
            clipboardManager.setPrimaryClip(dataItem)
            showToast(requireContext(), getString(R.string.msg_contact_copied))
        } catch (e: java.lang.Exception) {
        }
    }

    override fun itemSwapped(position: Int) {

    }

    fun itemPositionChanged() {

    }

    fun mergeVideoList(isAfterDownloaded: Boolean) {
    }

    /**
     * The message analytics event is logged only if opening the SMS app did not throw.
     */
    fun sendSMS(destinationAddress: String) {
        try {
            AppUtils.openSmsApp(requireContext(), destinationAddress)
            CallEventLogger.logClickMessage(
                requireContext(),
                mPrefs!!.userCode,
                "Contacts",
                "Personalized"
            )
        } catch (e: java.lang.Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    fun setIsForAddContact(isForAddContact: Boolean) {
        this.isForAddContact = isForAddContact
    }

    override fun onJobStarted(params: Int) {

    }

    fun onBackPressed(): Boolean {
        return false
    }

    /**
     * The permission launchers are registered here so that they exist before the fragment is
     * created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.debug(TAG, "$TAG ANR onAttach")
        registerContactRequestPermission()
        registerWriteContactsPermissions()
    }


    override fun onJobFinished(params: Int) {

    }

    fun onJobCancelled(params: Int) {

    }

    /**
     * Closes any open contact popup when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        AppLogger.debug(TAG, "$TAG ANR onPause")
        mPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.debug(TAG, "$TAG ANR onDestroyView")
    }

    /**
     * A null contact makes the !! throw out of this callback. There is no catch here.
     */
    override fun call(contactInfo: ContactDetail?) {
        CallUtils(requireActivity(), mPrefs!!).callNumber(contactInfo!!.phoneNumber, contactInfo.name)
        CallEventLogger.logClickCall(
            requireContext(),
            mPrefs!!.userCode,
            "Contacts",
            "Personalized"
        )
    }

    override fun message(contactInfo: ContactDetail?) {
        sendSMS(contactInfo!!.phoneNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "$TAG ANR onCreate")
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.debug(TAG, "$TAG ANR onDetach")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.debug(TAG, "$TAG ANR onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Uses the same reload as pull-to-refresh and onResume.
     */
    override fun refreshList() {
        mViewModel.getPersonalizeContacts()
    }

    /**
     * The number is taken from the adapter's data at position, not from the contactInfo argument,
     * and called with the contact's name.
     */
    override fun itemClicked(position: Int, v: View, contactInfo: ContactDetail) {
        mBinding.indexedList.findViewHolderForAdapterPosition(position)

        val contactDetail = mContactsAdapter!!.getData()!![position]

        CallUtils(requireActivity(), mPrefs!!).callNumber(
            contactDetail.phoneNumber,
            contactDetail.name
        )

        CallEventLogger.logClickCall(
            requireContext(),
            mPrefs!!.userCode,
            "Contacts",
            "Personalized"
        )

    }

    /**
     * Closes any previous popup, then opens a contact popup whose clicks copy, call, message,
     * share, delete, block or unblock this contact.
     */
    override fun itemLongClicked(position: Int, view: View, contact: ContactDetail) {
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
        }

        val listener = object : ContactPopups.PopupClickListener {
            override fun onViewClick(v: View) {
                try {
                    when (v.id) {
                        R.id.tv_copy_number -> copyNumber(contact)

                        R.id.tv_call -> {
                            CallUtils(requireActivity(), mPrefs!!).callNumber(
                                contact.phoneNumber,
                                contact.name
                            )
                            CallEventLogger.logClickCall(
                                requireContext(),
                                mPrefs!!.userCode,
                                "Contacts",
                                "Personalized"
                            )
                        }

                        R.id.tv_message -> sendSMS(contact.phoneNumber)
                        R.id.tv_share_contact -> {
                            // The vCard share needs the contact's lookup key. When it is empty,
                            // the share silently does nothing.
                            val contactLookupKey = mViewModel.getLookupKey(contact.contactId)

                            if (TextUtils.isEmpty(contactLookupKey)) return
                            // Creates a contact URI for the selected contact
                            val lookupUri = Uri.withAppendedPath(
                                ContactsContract.Contacts.CONTENT_VCARD_URI,
                                contactLookupKey
                            )
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND
                            shareIntent.type = "text/x-vcard"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, lookupUri)
                            context!!.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    "Share Contact"
                                )
                            )
                        }

                        R.id.tv_delete -> {
                            // Deleting needs WRITE_CONTACTS. Without it, the position is saved
                            // with isFromAdd false, so the grant callback resumes this delete.
                            if (isPermissionGranted(requireContext(), permission.WRITE_CONTACTS)) {
                                removeContactAt(position, contact)
                            } else {
                                if (activity != null) {
                                    requestWriteContactsPermissions(false, position)
                                }
                            }
                        }

                        R.id.tv_block_report -> {
                            // Blocking is offered only when this app is the default dialer, with
                            // BlockContactListener handling the sheet's buttons. Otherwise, the
                            // host activity runs its own fallback.
                            if (AppUtils.isDefaultDialer(context)) {
                                DialogUtils.showActionBottomSheet(
                                    requireActivity(),
                                    "You will not receive phone calls, messages from people on the block list",
                                    "Block",
                                    "Block & Report Contact",
                                    "Cancel",
                                    BlockContactListener(
                                        this@PersonalizeContactsFragment,
                                        contact
                                    )
                                )
                            } else {
                                if (activity is MainActivity)
                                    (activity as MainActivity).onTuneRefresh()
                                else if (activity is MainDialerActivity)
                                    (activity as MainDialerActivity).showLoginDialog()
                            }
                        }

                        R.id.tv_unblock_report -> {
                            // Unblocking follows the same default-dialer rule as blocking.
                            if (AppUtils.isDefaultDialer(context)) {
                                mViewModel.unBlockContactSuspend(contact)
                                showToast(requireContext(), "Contact Unblocked")
                            } else {
                                if (activity is MainActivity)
                                    (activity as MainActivity).onTuneRefresh()
                                else if (activity is MainDialerActivity)
                                    (activity as MainDialerActivity).showLoginDialog()
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }

        // Defaults to not blocked when the blocked-number lookup throws. The result is passed to
        // createContactPopup.
        var isBlockContact = false

        try {
            isBlockContact =
                ContactsUtils.getInstance().isContactNumberBlocked(contact.phoneNumber)
        } catch (e: java.lang.Exception) {

        }

        mPopupWindow =
            ContactPopups().createContactPopup(view, false, false, true, isBlockContact, listener)
    }
}
