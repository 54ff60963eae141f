/*
 * Runs a contact search screen that lists saved contacts, suggested contacts and unsaved call-log
 * numbers in one RecyclerView adapter, and lets the user call, message, copy, share, block,
 * unblock, delete or add a contact from a row. onCreate builds the adapter first, then attaches
 * observers to four view model streams, each of which pushes its list into the adapter and
 * refreshes the empty views. Typing re-filters the adapter through updateEmptyState and asks the
 * view model for unsaved numbers, which come back through an observer and setCallLogs. A long
 * click opens a popup whose ContactMenuListener acts on the clicked view id. For tunes,
 * onEnableDisableTune either reuses a downloaded file or goes through checkForDownload and
 * startDownloadService, which share the videoInfo and mergeVideoInfo fields and must run in that
 * order.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.ActivityContactSearchBinding
import app.callback.ConfirmDialogListener
import app.callback.ContactActionListener
import app.callback.ContactActionListener2
import app.callback.ContactActionListener3
import app.callback.ContactItemCallback
import app.callback.PermissionCallback
import app.common.AppLogger
import app.common.CallLogConstants
import app.common.CallLogManager
import app.common.CallUtils
import app.common.ContactPopups
import app.common.ContactPopups.PopupClickListener
import app.common.DialogUtils
import analytics2.CallEventLogger
import analytics2.DialerPageEvents
import api.AppState
import app.config.DBManager
import app.data.ContactRepository
import app.data.DatabaseProvider
import task.LocalUrlDownloadTask
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.model.CallLogs
import `in`.weldalix.vitunes.model.SearchContactDetail
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo
import `in`.weldalix.vitunes.model.dbmodel.VideoInfo
import `in`.weldalix.vitunes.service.ChannelDownloadService
import `in`.weldalix.vitunes.service.SingleTuneDownloadService
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.ContactsUtils
import `in`.weldalix.vitunes.view.adapter.ContactsSearchAdapter
import `in`.weldalix.vitunes.view.viewmodel.ContactsSearchViewModel

/**
 * The activity is passed five times to ContactsSearchAdapter in setupRecyclerView, so it serves as
 * every callback the adapter takes. Rows with viewType 1 carry a call-log entry (getmCallLog); all
 * other rows carry a saved contact (getmContactDetail), and most handlers below branch on that.
 */
class ContactSearchActivity :
    BasePermissionActivity<ActivityContactSearchBinding, ContactsSearchViewModel>(),
    ContactActionListener3<SearchContactDetail>,
    ContactActionListener2, ContactActionListener, ContactItemCallback {
    /**
     * Set in setupRecyclerView during onCreate. Many handlers dereference it with !!, so they
     * depend on that setup having run.
     */
    private var contactsAdapter: ContactsSearchAdapter? = null
    /**
     * Rebuilt by checkForDownload on each call and read by startDownloadService for the videoId
     * extra.
     */
    private var videoInfo: VideoInfo? = null
    /**
     * The tune chosen in the latest checkForDownload call. startDownloadService reads title,
     * category, store, page and content type from it.
     */
    private var mergeVideoInfo: MergeVideoInfo? = null
    /**
     * Holds the contact list taken from the AppState cache, either in setupRecyclerView or when
     * the contacts observer sees a success.
     */
    private var allContacts: List<ContactDetail>? = null
    /**
     * Only replaced by a non-empty suggested result, so an empty success keeps the earlier list.
     * updateEmptyState uses it to choose the empty text when the query is blank.
     */
    private var suggestedContacts: List<ContactDetail>? = null
    /**
     * The popup from the latest long click; onPause dismisses it if it is still showing.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Used as the log tag and also sent to the download service as the fragmentName extra.
     */
    private val logTag2: String = "ContactsFragment"

    /**
     * Clears the search focus before dialing. Call-log rows dial the logged number and name.
     * Contact rows dial the contact and also record it as a suggested contact through the view
     * model. A null argument throws at the !! before anything is dialed.
     */
    override fun call(contactDetailTag: SearchContactDetail?) {
        if (binding.searchView.hasFocus()){
            binding.searchView.clearFocus()
        }
        if(contactDetailTag!!.viewType==1){
            CallUtils(this, userPrefs)
                .callNumber(contactDetailTag.getmCallLog().phoneNumber, contactDetailTag.getmCallLog().name)
        }else{
            CallUtils(this, userPrefs)
                .callNumber(contactDetailTag.getmContactDetail().phoneNumber, contactDetailTag.getmContactDetail().name)
            viewModel.insertSuggestedContact(contactDetailTag.getmContactDetail())
        }

        // log click call
        CallEventLogger.logClickCall(this, userPrefs.userCode, "Contact Search", "")

    }

    /**
     * Picks the number by row type and hands it to sendMessageTo, which also logs the event.
     */
    override fun message(contactDetailTag: SearchContactDetail?) {
        if(contactDetailTag!!.viewType==1){
            sendMessageTo(contactDetailTag.getmCallLog().phoneNumber)
        }else{
            sendMessageTo(contactDetailTag.getmContactDetail().phoneNumber)
        }
    }

    override fun itemSwapped(i: Int) {
    }

    override fun removeTune(
        i: Int,
        contactInfo: ContactInfo?
    ) {
    }

    override fun onChannelEnable(
        mergeVideoInfoContentDataBean: MergeVideoInfo,
        map: HashMap<String, String>?
    ) {
    }

    /**
     * When the database records this videoId as downloaded for the current user number, the stored
     * local path is handed to LocalUrlDownloadTask. Otherwise a download is attempted, but only
     * with a network connection. Offline with no local copy, nothing happens. Any exception is
     * logged and the call returns normally.
     */
    override fun onEnableDisableTune(
        mergeVideoInfo: MergeVideoInfo,
        map: HashMap<String, String>
    ) {
        try {
            val dbManager = DBManager.getInstance(this)
            val isVideoDownloaded = dbManager.isVideoDownloaded(
                "VideoInfo",
                "videoId",
                mergeVideoInfo.videoId,
                userPrefs.userNumber
            )
            if (isVideoDownloaded) {
                val fileUrl = dbManager.getVideoLocalUrlById(mergeVideoInfo.videoId)
                // Runs on the shared thread pool, so it does not wait behind other tasks on
                // AsyncTask's serial executor.
                LocalUrlDownloadTask(
                    this, this,
                    map, mergeVideoInfo.videoId, fileUrl, 102
                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                // The adapter is refreshed right after the task is started, without waiting for it
                // to finish.
                contactsAdapter!!.refreshPlayTuneAdapter()
            } else {
                if (AppUtils.isNetworkConnected(this)) {
                    checkForDownload(mergeVideoInfo)
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(logTag2, "onEnableDisableTune: ", e)
        }
    }


    /**
     * Copies the tune's fields into a fresh VideoInfo and keeps both objects in fields, because
     * startDownloadService reads them afterwards. It then picks a download url and starts the
     * service with the SetForIndividualContact flag. A null argument returns at once.
     */
    private fun checkForDownload(mergeVideoInfo: MergeVideoInfo?) {
        if (mergeVideoInfo == null) return
        try {

            var isFetched: Boolean
            val imgUrl: String?
            videoInfo = VideoInfo()
            this.mergeVideoInfo = mergeVideoInfo
            imgUrl = mergeVideoInfo.videoThumbImage
            videoInfo?.videoId = mergeVideoInfo.videoId
            videoInfo?.videoTitle = mergeVideoInfo.videoTitle
            videoInfo?.youtubeUrl = mergeVideoInfo.youtubeUrl
            videoInfo?.videoThumbImage = imgUrl
            // A new entry is stored with UGC status 0 and tied to the current user's number.
            videoInfo?.videoUGCStatus = 0
            videoInfo?.userMobile = userPrefs.userNumber
            videoInfo?.videoCategoryName = mergeVideoInfo.videoCategoryName
            var videoUrl = ""

            isFetched = false
            // pick the first url with a known resolution
            try {
                // The loop stops at the first entry whose label is any of the four resolutions, so
                // list order decides, not quality. For example, with entries [360p, 720p] the 360p
                // url is taken.
                for (i in mergeVideoInfo.downloading_url.indices) {
                    if (mergeVideoInfo.downloading_url[i].resolution.equals("720p", ignoreCase = true)) {
                        videoUrl = mergeVideoInfo.downloading_url[i].url
                        isFetched = true
                        break
                    } else if (mergeVideoInfo.downloading_url[i].resolution.equals("640p", ignoreCase = true)) {
                        videoUrl = mergeVideoInfo.downloading_url[i].url
                        isFetched = true
                        break
                    } else if (mergeVideoInfo.downloading_url[i].resolution.equals("480p", ignoreCase = true)) {
                        videoUrl = mergeVideoInfo.downloading_url[i].url
                        isFetched = true
                        break
                    } else if (mergeVideoInfo.downloading_url[i].resolution.equals("360p", ignoreCase = true)) {
                        videoUrl = mergeVideoInfo.downloading_url[i].url
                        isFetched = true
                        break
                    }
                }
            } catch (e: Exception) {
                // A failure while scanning is logged, and isFetched stays false, so the fallback
                // below still runs.
                AppLogger.logError(logTag2, e)
            }
            // When no label matched, the last entry's url is used. An empty list throws here, and
            // the exception is swallowed, leaving videoUrl at its initial value for the download
            // call.
            if (!isFetched) {
                try {
                    if (mergeVideoInfo.downloading_url != null) videoUrl =
                        mergeVideoInfo.downloading_url[mergeVideoInfo.downloading_url.size - 1].url
                } catch (ignored: Exception) {
                }
            }
            AppLogger.logInfo(logTag2, "checkForDownload: Downloading    video Url $videoUrl")
            startDownloadService(videoUrl, "SetForIndividualContact")
        } catch (e: Exception) {
            AppLogger.logError(logTag2, "checkForDownload: ", e)
        }
    }


    override fun onJobStarted(i: Int) {
    }

    override fun onJobFinished(i: Int) {
    }

    override fun updateTuneName() {

    }

    override fun refreshList() {
    }

    override fun bindViews() {
    }


    /**
     * Dismissing on pause keeps the long-click popup from staying attached after the screen is
     * left. Any error while dismissing is ignored.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow?.dismiss()
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Confirms and performs a contact delete for the row at position. Negative or out-of-range
     * positions return without a dialog. On confirm, the view model deletes the contact, the row
     * is removed from the adapter, the empty view is shown when no rows remain, and a toast
     * follows. Cancel does nothing.
     */
    private fun showDeleteDialog(
        position: Int,
        mContactDetail: SearchContactDetail
    ) {
        if (position < 0) return
        try {
            // The range check runs against the adapter count at the moment the menu item is
            // tapped, not when the popup was opened.
            if (position >= contactsAdapter!!.itemCount) return
            val opt1 = "Delete Contact"
            val opt2 = "Cancel"
            DialogUtils.showActionSheet(
                this,
                "Are you sure you want to delete this contact",
                opt1,
                opt2,
                object : ConfirmDialogListener {
                    override fun onSecondAction() {

                    }

                    override fun onFirstAction() {
                        // The view model delete and the adapter removal use the same index, so the
                        // row is removed from the list without waiting for the delete to finish.
                        viewModel.deleteContact(mContactDetail, position)
                        contactsAdapter!!.removeItem(position)
                        if (contactsAdapter!!.itemCount == 0) {
                            binding.emptyView.visibility = View.VISIBLE
                        }
                        onContactDeleted()
                        showToast(this@ContactSearchActivity, "Contact Deleted")
                    }
                })
        } catch (e: Exception) {
        }
    }

    fun onContactDeleted() {
    }


    /**
     * Opens the system insert screen for a new raw contact with the number prefilled. If
     * startActivity throws because no app handles the intent, a no_app_found toast is shown. In
     * that case the create-contact event is not logged, because logging sits after startActivity
     * in the same try block.
     */
    private fun openAddContact(phoneNumber: String) {
        try {
            val intent = Intent(Intent.ACTION_INSERT)
            intent.type = ContactsContract.RawContacts.CONTENT_TYPE
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, 1)
            startActivity(intent)

            // log add new contact
            try {
                DialerPageEvents.clickCreateNewContact(
                    this,
                    userPrefs.getUserCode(),
                    "Contact Search",
                    ""
                )

            } catch (e1: java.lang.Exception) {
                AppLogger.logError(logTag2, e1)
            }
        } catch (e: Exception) {
            showToast(this, getString(R.string.no_app_found))
        }
    }

    /**
     * Opens the insert-or-edit picker so the number can be added to an existing contact. Unlike
     * openAddContact, the analytics event is logged even when starting the activity fails, because
     * the logging is outside that try block.
     */
    private fun openEditContact(phoneNumber: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_INSERT_OR_EDIT
        intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
        try {
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            showToast(this, getString(R.string.no_app_found))
        }

        // log add to existing contact
        try {
            DialerPageEvents.clickAddToExistingContact(
                this,
                userPrefs.getUserCode(),
                "Contact Search",
                ""
            )

        } catch (e1: java.lang.Exception) {
            AppLogger.logError(logTag2, e1)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the chain database to repository to factory, using the application context.
     * ViewModelProvider scoped to this activity returns the same view model across configuration
     * changes instead of building a new one.
     */
    override fun createViewModel(): ContactsSearchViewModel {
        val application = ViTunesApplication.getInstance()

        // Get DB instance
        val database = DatabaseProvider.getDatabase(application.applicationContext)

        // Create Repository
        val repository = ContactRepository(
            database
        )

        // Create ViewModelFactory
        val factory = ViewModelFactory(repository)

        // Create ViewModel instance
        return ViewModelProvider(this, factory)[ContactsSearchViewModel::class.java]
    }

    override fun createBinding(): ActivityContactSearchBinding {
        return ActivityContactSearchBinding.inflate(layoutInflater)
    }

    private fun onPermissionResult(granted: Boolean, index: Int) {
    }

    /**
     * Handles taps inside the long-click popup for one row. It keeps the row's detail and the
     * adapter index from the moment of the long click. Every branch picks its number by row type,
     * and any exception in onViewClick is swallowed.
     */
    private class ContactMenuListener(
        val detail: SearchContactDetail,
        val activity: ContactSearchActivity,
        val itemIndex: Int
    ) : PopupClickListener {
        override fun onViewClick(view: View) {
            try {
                val id = view.id
                // Call-log rows copy only the number. Contact rows go through copyContactInfo,
                // which copies the name and the number together.
                if (id == R.id.tv_copy_number) {
                    if (detail.viewType == 1) {
                        val contactInfo = detail.getmCallLog().phoneNumber
                        val clipboard =
                            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("label", contactInfo)
                        clipboard.setPrimaryClip(clip)
                        activity.showToast(activity, activity.getString(R.string.msg_contact_copied))
                    } else{
                        activity.copyContactInfo(detail.getmContactDetail())
                    }

                } else if (id == R.id.tv_call) {
                    if(activity.binding.searchView.hasFocus()){
                        activity.binding.searchView.clearFocus()
                    }
                    if(detail.viewType==1){
                        CallUtils(activity, activity.userPrefs)
                            .callNumber(detail.getmCallLog().phoneNumber, detail.getmCallLog().name)
                    }else{
                        CallUtils(activity, activity.userPrefs)
                            .callNumber(detail.getmContactDetail().phoneNumber, detail.getmContactDetail().name)
                        activity.viewModel.insertSuggestedContact(detail.getmContactDetail())
                    }

                    // log click call
                    CallEventLogger.logClickCall(
                        activity,
                        activity.userPrefs.getUserCode(),
                        "Contact Search",
                        ""
                    )

                } else if (id == R.id.tv_message) {
                    if(detail.viewType==1){
                        activity.sendMessageTo(detail.getmCallLog().phoneNumber)
                    }else{
                        activity.sendMessageTo(detail.getmContactDetail().phoneNumber)
                    }
                } else if (id == R.id.tv_add_existing_contact) {
                    // Adding to an existing contact and creating a new one act only on call-log
                    // rows. On contact rows these ids fall through with no effect.
                    if(detail.viewType==1){
                        activity.openEditContact(detail.getmCallLog().phoneNumber)
                    }

                } else if (id == R.id.tv_create_new_contact) {
                    if(detail.viewType==1){
                        activity.openAddContact(detail.getmCallLog().phoneNumber)
                    }

                } else if (id == R.id.tv_block_report) {
                    // Blocking needs the app to be the default dialer. Otherwise the rationale
                    // dialog is shown, and it can request the dialer role.
                    if (AppUtils.isDefaultDialer(activity)) {
                        DialogUtils.showActionBottomSheet(
                            activity,
                            "You will not receive phone calls, messages from people on the block list",
                            "Block",
                            "Block & Report Contact",
                            "Cancel",

                            BlockConfirmListener(detail, activity)
                        )
                    } else {
                        activity.showPermissionDialog()
                    }
                } else if (id == R.id.tv_delete) {
                    // Deleting applies only to saved-contact rows. Without WRITE_CONTACTS it goes
                    // to onPermissionResult with false instead of showing the dialog.
                    if(detail.viewType!=1){
                        if (activity.hasPermission(activity, android.Manifest.permission.WRITE_CONTACTS)) {
                            activity.showDeleteDialog(itemIndex, detail)
                        } else {
                            activity.onPermissionResult(false, itemIndex)
                        }
                    }
                } else if (id == R.id.tv_share_contact) {
                    // Sharing works only for saved contacts. The contact's lookup key is appended
                    // to the vCard content uri and sent through a chooser as an EXTRA_STREAM. An
                    // empty or null lookup key ends the handler with nothing shared.
                    if(detail.viewType!=1){
                        val lookupKey = activity.viewModel.getLookupKey(detail.getmContactDetail().contactId)
                        if (TextUtils.isEmpty(lookupKey)) return
                        val vcardUri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_VCARD_URI,
                            lookupKey
                        )
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.type = "text/x-vcard"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, vcardUri)
                        activity.startActivity(Intent.createChooser(shareIntent, "Share Contact"))
                    }
                } else if (id == R.id.tv_unblock_report) {
                    // Unblocking also needs the default-dialer role. The toast is shown right
                    // after the view model call, without waiting for a result.
                    if (AppUtils.isDefaultDialer(activity)) {
                        if(detail.viewType==1){
                            activity.viewModel.unBlockContactSuspend(detail.getmCallLog().phoneNumber)
                        }else{
                            activity.viewModel.unBlockContactSuspend(detail.getmContactDetail().phoneNumber)
                        }
                        activity.showToast(activity, "Contact Unblocked")
                    } else {
                        activity.showPermissionDialog()
                    }
                }
            } catch (e: Exception) {
            }
        }


        /**
         * Confirms a block. onThirdAction blocks and reports, onFirstAction blocks only, and
         * onSecondAction leaves the number as it is.
         */
        private class BlockConfirmListener(
            private val detail: SearchContactDetail,
            private val activity: ContactSearchActivity,
        ) :
            ConfirmDialogListener {
            /**
             * Blocks and reports, then logs the block-and-report event. The toast is shown without
             * checking a result.
             */
            override fun onThirdAction() {
                if (detail.viewType == 1) {
                    activity.viewModel.addToBlockReportContact(detail.getmCallLog().phoneNumber)
                }else{
                    activity.viewModel.addToBlockReportContact(detail.getmContactDetail().phoneNumber)
                }

                activity.showToast(activity, "Contact Blocked")

                // log confirm block and report spam
                CallEventLogger.logConfirmBlockAndReportSpam(
                    activity,
                    activity.userPrefs.getUserCode(),
                    "Contact Search"
                )

            }

            override fun onSecondAction() {
                // do nothing
            }

            /**
             * Blocks only, then logs the plain block event rather than the report event used by
             * onThirdAction.
             */
            override fun onFirstAction() {
                if (detail.viewType == 1) {
                    activity.viewModel.addToBlockContact(detail.getmCallLog().phoneNumber)
                }else{
                    activity.viewModel.addToBlockContact(detail.getmContactDetail().phoneNumber)
                }
                activity.showToast(activity, "Contact Blocked")

                // log confirm block
                CallEventLogger.logConfirmBlock(
                    activity,
                    activity.userPrefs.userCode,
                    "Contact Search"
                )

            }
        }

    }

    /**
     * This check runs on every resume, so the screen closes as soon as it comes back while the app
     * is not the default dialer or any permission in MainActivity.requiredPermissions is missing.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!AppUtils.isDefaultDialer(this) || !isPermissionGranted(this, MainActivity.requiredPermissions)) {
                finish()
            }
        }catch (e:Exception){

        }
    }

    /**
     * All four observers are tied to this activity's lifecycle. Only Success states change the
     * list. Loading only matters for the contacts stream, where it hides the empty view, and other
     * states are ignored.
     */
    private fun observeViewModel() {
        val suggestedList = viewModel.getUiStateSuggested()
        // A successful but empty suggested result hides the progress bar, but it leaves the
        // earlier suggestions and the empty views unchanged.
        suggestedList.observe(this) { uiState ->
            if (uiState is Result.Success) {
                binding.progressBar.visibility = View.GONE
                try {
                    if (uiState.data != null && uiState.data.isNotEmpty()) {
                        suggestedContacts = uiState.data
                        if (contactsAdapter != null) {
                            contactsAdapter!!.setSuggestionData(suggestedContacts!!)
                        }
                        updateEmptyState()
                    }
                } catch (e: Exception) {
                }
            }
        }

        val contacts = viewModel.uiState
        // A success does not use the result's data. It reloads the list from the AppState cache,
        // so that cache must already hold the contacts when success is posted. Null states and
        // states arriving while the activity is finishing are ignored.
        contacts.observe(this, Observer { uiState ->
            if (uiState == null || isFinishing) return@Observer
            if (uiState is Result.Loading) {
                binding.emptyView.visibility = View.GONE
            } else if (uiState is Result.Success) {
                binding.progressBar.visibility = View.GONE
                allContacts = AppState.getInstance().contacts!!
                if (contactsAdapter != null) {
                    contactsAdapter!!.setAllContactsData(allContacts!!)
                }
                updateEmptyState()
            }
        })

        val notSavedList = viewModel.getUiStateNotSaved()
        // Non-empty unsaved-number results go to setCallLogs, which only applies them while the
        // query is non-empty.
        notSavedList.observe(this) { uiState ->
            if (uiState is Result.Success) {
                binding.progressBar.visibility = View.GONE
                try {
                    if (uiState.data != null && uiState.data.isNotEmpty()) {
                        setCallLogs(uiState.data)
                    }
                } catch (e: Exception) {
                }
            }
        }

        val mergeList = viewModel.getUiStateMergeVideo()
        // The merge video list is given to the adapter only when it is non-empty and the adapter
        // already exists.
        mergeList.observe(this) { uiState ->
            if (uiState is Result.Success) {
                binding.progressBar.visibility = View.GONE
                try {
                    if (uiState.data != null && uiState.data.isNotEmpty() && contactsAdapter != null) {
                        contactsAdapter!!.setMergeVideoList(uiState.data)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Re-filters the adapter with the current query and sets the empty views from the result
     * count: both show, with the no-results text, only when nothing matches. With an empty query,
     * a null or empty suggested list hides both views.
     */
    private fun updateEmptyState() {
        try {
            // The adapter filters with the current query and returns the match count, which drives
            // the first visibility choice below.
            val totalResults = contactsAdapter!!.filter(binding.searchView.query.toString())

            if (totalResults <= 0) {
                binding.emptyText.visibility = View.VISIBLE
                binding.emptyView.visibility = View.VISIBLE

            } else {
                binding.emptyText.visibility = View.GONE
                binding.emptyView.visibility = View.GONE
            }
            // Any non-empty query switches the message to no-results.
            if (binding.searchView.query != null && binding.searchView.query.toString().length > 0) {
                val emptyTxt = getString(R.string.no_result_found)
                binding.emptyText.text = emptyTxt
            } else {
                // With a blank query and non-empty suggestions, the views keep the visibility set
                // from the count and show the no-suggestions text. For example, a count of 0 shows
                // both views with that text.
                if (suggestedContacts != null) {
                    if (suggestedContacts!!.isNotEmpty()) {
                        val emptyTxt = getString(R.string.no_suggested_contacts_yet)
                        binding.emptyText.text = emptyTxt
                    } else {
                        binding.emptyText.visibility = View.GONE
                        binding.emptyView.visibility = View.GONE
                    }

                } else {
                    binding.emptyText.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                }

            }
            // A full data-set refresh follows every filter, because the filter can change any
            // number of rows.
            contactsAdapter!!.notifyDataSetChanged()

        } catch (e: Exception) {
            AppLogger.logError(logTag2, "onPostExecute: ", e)
        }
    }

    /**
     * The adapter is created before the observers are attached, so observer callbacks that check
     * contactsAdapter find it already set. On Android M and later, the status bar is white with
     * dark icons.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
        binding.progressBar.visibility = View.GONE
        setupRecyclerView()
        observeViewModel()
        setupBackButton()
        setupSearchListener()
        updateSearchVisibility(false)

        try {

        // Runs on every global layout pass of the content view, so the back button is re-evaluated
        // whenever the keyboard opens or closes.
        binding.contentView.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardVisibility(this)
        }
        }catch (e:Exception){
            AppLogger.logError(logTag2, "", e)
        }

    }

    /**
     * Estimates the keyboard height as the root view height minus the visible frame height. For
     * example, a root of 2200 with a visible frame from 80 to 1300 gives 2200 − 1220 = 980, which
     * is above 500, so the back button is shown. At 500 or less, the button is set visible only
     * when the query is empty. Otherwise its visibility is left as it was.
     */
    private fun checkKeyboardVisibility(activity: ContactSearchActivity) {
        try {
            val r = Rect()
            activity.binding.contentView.getWindowVisibleDisplayFrame(r)
            val screenHeight = activity.binding.contentView.rootView.height

            // Calculate keyboard height
            val keypadHeight = screenHeight - (r.bottom - r.top)
            if (keypadHeight > 500) {
                activity.binding.backButton.visibility = View.VISIBLE
            } else if (TextUtils.isEmpty(activity.binding.searchView.query)) {
                activity.binding.backButton.visibility
                activity.binding.backButton.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            AppLogger.logError(logTag2, "", e)
        }

    }

    /**
     * Wires the list and fills it. Any scroll state change clears the search focus, the list
     * starts at the top, and contacts come from the cache or from a requested load.
     */
    private fun setupRecyclerView() {
        try {
            val layoutManager = LinearLayoutManager(this)
            binding.contactsRecycler.layoutManager = layoutManager
            contactsAdapter =
                ContactsSearchAdapter(this, this, this, this,this, )
            binding.contactsRecycler.adapter = contactsAdapter
            binding.contactsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try{
                        if (binding.searchView.hasFocus()) {
                            binding.searchView.clearFocus()
                        }
                    }catch (e:Exception){

                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                }
            })
            try {
                binding.contactsRecycler.layoutManager!!.scrollToPosition(0)
            } catch (ignored: Exception) {
            }
            // Cached contacts in AppState fill the list at once. When the cache is missing or
            // empty, a load is requested, and the result arrives through the uiState observer.
            val contacts = AppState.getInstance().contacts

            if (contacts != null && contacts.isNotEmpty()) {
                allContacts = AppState.getInstance().contacts
                if (contactsAdapter != null) {
                    contactsAdapter!!.setAllContactsData(allContacts!!)
                }
                updateEmptyState()
            } else{
                viewModel.getAllContacts()
            }

        } catch (ignored: Exception) {
        }
    }

    /**
     * Unsaved-number results are applied together with the current query text. Results that arrive
     * after the query has been cleared are dropped.
     */
    private fun setCallLogs(list: List<CallLogs>) {
        try {
            if (binding.searchView.query != null && binding.searchView.query.length > 0) {
                contactsAdapter!!.setCallLogs(list, binding.searchView.query.toString())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every text change re-filters through updateEmptyState. A non-empty text also asks the view
     * model for unsaved numbers, whose result returns through the notSavedList observer. Returning
     * false lets the SearchView keep its default handling.
     */
    private fun setupSearchListener() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                    updateEmptyState()
                if (!TextUtils.isEmpty(newText)) {
                    viewModel.getNotSavedContacts(newText!!)
                }
                return false
            }
        })
    }



    /**
     * The back button goes through onBackPressed, just like the system back action.
     */
    private fun setupBackButton() {
        binding.backButton.setOnClickListener { view ->
            onBackClicked(this, view)
        }
    }
    fun clearSearchFocus(){
        binding.searchView.clearFocus()
    }

    fun updateSearchVisibility(visible: Boolean) {

    }

    private fun onBackClicked(activity: ContactSearchActivity, view: View) {
        activity.onBackPressed()
    }

    override fun contactDetailVisible(visible: Boolean) {
    }

    /**
     * Copies the text "name: number" as plain text under the label "label" and confirms with a
     * toast. Any error is ignored.
     */
    fun copyContactInfo(item: ContactDetail) {
        try {
            val text = item.name + ": " + item.phoneNumber
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
            showToast(this, getString(R.string.msg_contact_copied))
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Shows a long toast at the top of the screen with a y offset of 250. Prefixing an empty
     * string turns a null text into the string "null" instead of passing null.
     */
    private fun showToast(context: Context, text: String) {
        val toast = Toast.makeText(context, "" + text, Toast.LENGTH_LONG)
        val y = 250
        toast.setGravity(Gravity.TOP, 0, y)
        toast.show()
    }



    /**
     * The checks run in this order: storage permissions, then at least 300 from
     * getAvailableStorageMb, then a network connection, then neither download service already
     * running. A missing permission triggers a permission request, and each other failure shows
     * its own toast. This must run after checkForDownload, because it dereferences videoInfo and
     * mergeVideoInfo with !!.
     */
    private fun startDownloadService(videoUrl: String, updateFlag: String) {
        if (hasAllPermissions(this, *storagePermissions)) {
            // Check available memory
            val dataFreeSpace = AppUtils.getAvailableStorageMb()
            if (dataFreeSpace >= 300L) {
                // Check network connection
                if (AppUtils.isNetworkConnected(this)) {
                    val isServiceRunning = AppUtils.isServiceRunning(
                        this,
                        SingleTuneDownloadService::class.java
                    ) || AppUtils.isServiceRunning(
                        this,
                        ChannelDownloadService::class.java
                    )
                    if (!isServiceRunning) {
                        AppUtils.showToast(this, getString(R.string.downloading_in_progress))
                        // The shared portletContent and videoInfo in AppState are cleared before
                        // the new download's values are set.
                        AppState.getInstance().portletContent = null
                        AppState.getInstance().videoInfo = null
                        val intent = Intent(this, SingleTuneDownloadService::class.java)
                        intent.action = CallLogConstants.setChannelAction
                        intent.putExtra("videoId", videoInfo!!.videoId)
                        intent.putExtra("videoUrl", videoUrl)
                        intent.putExtra("songPosition", 0)
                        intent.putExtra("more_song", false)
                        intent.putExtra("updateFlag", updateFlag)
                        intent.putExtra("channelSongName", mergeVideoInfo!!.videoTitle)
                        intent.putExtra("channelCategoryName", mergeVideoInfo!!.videoCategoryName)
                        intent.putExtra("storeId", mergeVideoInfo!!.store_id)
                        intent.putExtra("pageId", mergeVideoInfo!!.page_id)
                        intent.putExtra(
                            "contentType",
                            mergeVideoInfo!!.content_type
                        )
                        intent.putExtra("InreplyContentId", mergeVideoInfo!!.videoId)
                        intent.putExtra(
                            "packageId",
                            userPrefs.getDownloadPackageId()
                        )
                        intent.putExtra(
                            "parentPackageId",
                            userPrefs.getDownloadParentPackageId()
                        )
                        intent.putExtra("fragmentName", this.logTag2)
                        // The new VideoInfo is published in AppState just before the service is
                        // started.
                        AppState.getInstance().videoInfo = videoInfo
                        // Android O and later get startForegroundService; earlier versions use
                        // startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            this.startForegroundService(intent)
                        } else {
                            this.startService(intent)
                        }
                    } else {
                        AppUtils.showToast(
                            this,
                            this.resources.getString(R.string.download_in_progress)
                        )
                    }
                } else {
                    AppUtils.showToast(this, this.resources.getString(R.string.network_error))
                }
            } else {
                AppUtils.showToast(
                    this, this.resources.getString(R.string.memory_error)
                )
            }
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Reads the row from the adapter's data at itemIndex and casts it, instead of using the
     * contactInfo argument. It then follows the same dial, suggest and log steps as call().
     */
    override fun itemClicked(itemIndex: Int, view: View, contactInfo: SearchContactDetail) {
        val holder: RecyclerView.ViewHolder? =
            binding.contactsRecycler.findViewHolderForAdapterPosition(itemIndex)
        val contactDetailTag = contactsAdapter!!.data!![itemIndex] as SearchContactDetail
        if (binding.searchView.hasFocus()){
            binding.searchView.clearFocus()
        }
        if(contactDetailTag.viewType==1){
            CallUtils(this, userPrefs)
                .callNumber(contactDetailTag.getmCallLog().phoneNumber, contactDetailTag.getmCallLog().name)
        }else{
            CallUtils(this, userPrefs)
                .callNumber(contactDetailTag.getmContactDetail().phoneNumber, contactDetailTag.getmContactDetail().name)
            viewModel.insertSuggestedContact(contactDetailTag.getmContactDetail())
        }

        // log click call
        CallEventLogger.logClickCall(
            this@ContactSearchActivity,
            userPrefs.getUserCode(),
            "Contact Search",
            ""
        )


    }
    /**
     * Smooth-scrolls to the row after the clicked one, unless itemIndex equals the data size. For
     * example, with 10 rows, index 3 scrolls to 4 and index 10 does nothing.
     */
    override fun ItemClicked(itemIndex: Int) {
        try {
            if (contactsAdapter!!.data!!.size != itemIndex) binding.contactsRecycler.layoutManager!!
                .smoothScrollToPosition(binding.contactsRecycler, null, itemIndex + 1)
        } catch (e: Exception) {
            AppLogger.logError(logTag2, e)
        }
    }

    /**
     * Builds the menu listener for this row and opens a popup, keeping it in popupWindow for
     * onPause. Every popup gets the number's blocked state. Call-log rows pass false as the first
     * flag only when the entry has a name, a number and a contact id above 0, and true otherwise.
     * Contact rows pass true as the third flag. Errors are ignored, and no popup is shown then.
     */
    override fun itemLongClicked(itemIndex: Int, v: View, contactInfo: SearchContactDetail) {

        if (binding.searchView.hasFocus()){
            binding.searchView.clearFocus()
        }

        val popupClickListener: PopupClickListener = ContactMenuListener(contactInfo, this, itemIndex)

        try {
            if(contactInfo.viewType==1){
                ContactsUtils.getInstance().isContactNumberBlocked(contactInfo.getmCallLog().phoneNumber)
                // A contact id above 0 is one of the three conditions that pick the first popup
                // variant below.
                val contactId = CallLogManager(this).getContactId(contactInfo.getmCallLog().phoneNumber)
                val contactNumberBlocked =
                    ContactsUtils.getInstance().isContactNumberBlocked(contactInfo.getmCallLog().phoneNumber)

                if (
                    !TextUtils.isEmpty(contactInfo.getmCallLog().name) &&
                    !TextUtils.isEmpty(contactInfo.getmCallLog().phoneNumber) && contactId > 0
                ) {
                    // name exist && number exist && contact exist in db
                    val contactPopup = ContactPopups()
                    popupWindow = contactPopup.createContactPopup(
                        v,
                        false,
                        false,
                        false,
                        contactNumberBlocked,
                        popupClickListener
                    )
                } else {
                    val contactPopup = ContactPopups()
                    popupWindow = contactPopup.createContactPopup(
                        v,
                        true,
                        false,
                        false,
                        contactNumberBlocked,
                        popupClickListener
                    )
                }
            } else{
                val isNumberBlocked =
                    ContactsUtils.getInstance().isContactNumberBlocked(contactInfo.getmContactDetail().phoneNumber)
                val contactPopup = ContactPopups()
                popupWindow = contactPopup.createContactPopup(
                    v,
                    false,
                    false,
                    true,
                    isNumberBlocked,
                    popupClickListener
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Opens the SMS app for the number and then logs the message event. If opening the app throws,
     * the event is not logged, and the error is logged instead.
     */
    fun sendMessageTo(number: String) {
        try {
            AppUtils.openSmsApp(this, number)
            CallEventLogger.logClickMessage(
                this,
                userPrefs.getUserCode(),
                "Contact Search",
                ""
            )
        } catch (e: java.lang.Exception) {
            AppLogger.logError(logTag2, e)
        }
    }

    /**
     * Shows the default-dialer rationale. Confirming requests the dialer role, and cancelling does
     * nothing.
     */
    fun showPermissionDialog() {
        showRationaleDialog(
            this,
            object : PermissionCallback {
                override fun onConfirm() {
                    requestDialerRole("Dialer")
                }

                override fun onCancel() {
                }
            },
            getString(R.string.message_default_dialer),
            getString(R.string.set_default_dialer),
            getString(R.string.set_default_dialer_message)
        )
    }
}
