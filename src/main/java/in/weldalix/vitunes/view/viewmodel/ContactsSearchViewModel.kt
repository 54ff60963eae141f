/*
 * Backs the contacts search screen by loading stored or device contacts, suggested contacts,
 * call-log matches for unsaved numbers and a merged list of the user's videos. Each load runs on a
 * background coroutine that posts Loading, Success or Error into its own MutableLiveData, which
 * observers read through read-only getters. Contact loads are skipped entirely while ContactsUtils
 * reports a device fetch in progress. Loaded contacts are also copied into ContactDetail objects
 * and kept in AppState. Deleting a contact removes it from that shared list, the local DAO,
 * ContactsUtils and the server, in that order.
 */
package `in`.weldalix.vitunes.view.viewmodel

import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiCallManager
import api.AppState
import app.callback.ContactSyncListener
import app.common.AppLogger
import app.common.CallLogManager
import app.contacts.ContactEntity
import app.contacts.SearchContactEntity
import app.config.DBManager
import app.data.ContactDao
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.CallLogs
import `in`.weldalix.vitunes.model.ContactInfo
import `in`.weldalix.vitunes.model.SearchContactDetail
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.model.apimodel.response.MyTunesResponse
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo
import `in`.weldalix.vitunes.util.ContactsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every background job here starts a fresh CoroutineScope on Dispatchers.IO, so the work is not
 * cancelled with this ViewModel. Results reach the UI only through postValue, which is needed off
 * the main thread and may merge a Loading and a quick Success into a single observed update.
 */
class ContactsSearchViewModel(private val dbHelper: ContactDao) : BaseViewModel(dbHelper) {
    /**
     * Holds the state of the full contact list, read through uiState; getAllContacts,
     * getAllDeviceContacts and getDeviceContacts also hand it to
     * ContactsUtils.getContactsFromDevice.
     */
    private val uiStateContacts = MutableLiveData<Result<List<ContactEntity>>>()
    private val uiStateNotSavedContacts = MutableLiveData<Result<List<CallLogs>>>()
    private val uiStateMergeVideo = MutableLiveData<Result<List<MergeVideoInfo>>>()
    /**
     * Suggested contacts state; insertSuggestedContact only writes Error here, so a successful
     * insert does not refresh the list shown.
     */
    private val uiStateSuggested = MutableLiveData<Result<List<ContactDetail>>>()
    private val TAG = "ContactsSearchViewModel"

    val uiState: LiveData<Result<List<ContactEntity>>>
        get() = uiStateContacts

    /**
     * Both loads start as soon as the ViewModel is built; if a device contact fetch is already
     * running, fetchSuggestedContacts does nothing and observers of getUiStateSuggested get no
     * value from it.
     */
    init {
        fetchSuggestedContacts()
        getMergedVideos()
    }

    fun getUiStateMergeVideo(): LiveData<Result<List<MergeVideoInfo>>> = uiStateMergeVideo

    fun getUiStateNotSaved(): LiveData<Result<List<CallLogs>>> = uiStateNotSavedContacts
    /**
     * Maps each ContactEntity to a ContactDetail after updateNumbersInLast reorders them, so the
     * result has named contacts first. A null contactId leaves the detail's id unset, while a null
     * updateFlagServer or updateFlag throws and aborts the whole copy.
     */
    private fun copyContacts(contactList: ArrayList<ContactEntity>): ArrayList<ContactDetail> {
        val sortingList = updateNumbersInLast(contactList)
        val contactDetailList: ArrayList<ContactDetail> = arrayListOf()
        sortingList.forEach {
            val contactDetail = ContactDetail()
            it.contactId?.let { id -> contactDetail.setContactId(id.toLong()) }
            contactDetail.setPhoneNumber(it.userMobile)
            contactDetail.setName(it.userName)
            contactDetail.setNormalisedPhoneNumber(it.userNormalisedNumber)
            contactDetail.setPhoneMatcherNumber(it.matcherNumber)
            contactDetail.setIs_verified(if (it.isVerified) 1 else 0)
            contactDetail.setUpdate_flag_server(if (it.updateFlagServer!!) 1 else 0)
            contactDetail.setUpdate_flag(if (it.updateFlag!!) 1 else 0)
            contactDetailList.add(contactDetail)
        }
        return contactDetailList
    }

    /**
     * Same mapping as copyContacts but for suggested rows and without the reordering; here
     * verified is nullable too, so a null in any of the three flags throws.
     */
    private fun copySuggestedContacts(contactList: ArrayList<SearchContactEntity>): ArrayList<ContactDetail> {
        val contactDetailList: ArrayList<ContactDetail> = arrayListOf()
        contactList.forEach {
            val contactDetail = ContactDetail()
            it.contactId?.let { id -> contactDetail.setContactId(id.toLong()) }
            contactDetail.setPhoneNumber(it.userMobile)
            contactDetail.setName(it.userName)
            contactDetail.setNormalisedPhoneNumber(it.userNormalisedNumber)
            contactDetail.setPhoneMatcherNumber(it.matcherNumber)
            contactDetail.setIs_verified(if (it.verified!!) 1 else 0)
            contactDetail.setUpdate_flag_server(if (it.updateFlagServer!!) 1 else 0)
            contactDetail.setUpdate_flag(if (it.updateFlag!!) 1 else 0)
            contactDetailList.add(contactDetail)
        }
        return contactDetailList
    }

    /**
     * The fetch-running check happens once, before launching: while a device fetch runs the call
     * is dropped and not even Loading is posted.
     */
    private fun fetchSuggestedContacts() {
        if (!ContactsUtils.getInstance().isContactFetchingRunning) {
            CoroutineScope(Dispatchers.IO).launch {
                uiStateSuggested.postValue(Result.Loading)
                val sugContact: ArrayList<SearchContactEntity>
                try {
                    // A DAO failure posts Error and ends the coroutine before any copying.
                    sugContact = ArrayList(dbHelper.getSuggestedContacts())
                } catch (ex: Exception) {
                    uiStateSuggested.postValue(Result.Error("Something Went Wrong"))
                    return@launch
                }
                try {
                    // An empty table posts nothing, so observers keep seeing the Loading posted
                    // above; a null flag thrown from copySuggestedContacts is swallowed with the
                    // same result.
                    if (sugContact.isNotEmpty() && sugContact.size > 0) {
                        val co_list = copySuggestedContacts(sugContact)
                        uiStateSuggested.postValue(Result.Success(co_list))
                    }
                } catch (pe: Exception) {
                }
            }
        }
    }

    /**
     * Always returns true; it supplies the is_localDefault flag of the default-tune entry built in
     * getMergedVideos.
     */
    private fun setEnableDisableCheckbox(): Boolean {
        return true
    }

    // Contacts whose name starts with a digit or a dial symbol are moved behind the named ones.
    private fun updateNumbersInLast(contactList: ArrayList<ContactEntity>): ArrayList<ContactEntity> {
        // pos marks where the next named contact goes, so named contacts keep their input order at
        // the front while dial-style and empty names keep theirs at the back. For example, ["+91",
        // "Bob", "", "Amy"] becomes [Bob, Amy, +91, ""]: Bob is inserted at 0, the empty name is
        // appended, and Amy is inserted at 1.
        var pos = 0
        val newContactList = arrayListOf<ContactEntity>()
        contactList.forEach {
            val name = it.userName
            // TextUtils.isEmpty is true for null as well as for an empty string, so the !! below
            // only runs on a non-empty name.
            if (!TextUtils.isEmpty(name)) {
                if (name!!.startsWith("+") ||
                    name.startsWith("0") ||
                    name.startsWith("1") ||
                    name.startsWith("2") ||
                    name.startsWith("3") ||
                    name.startsWith("4") ||
                    name.startsWith("5") ||
                    name.startsWith("6") ||
                    name.startsWith("7") ||
                    name.startsWith("8") ||
                    name.startsWith("9") ||
                    name.startsWith("#") ||
                    name.startsWith("*")
                ) {
                    newContactList.add(it)
                } else {
                    newContactList.add(pos, it)
                    pos++
                }
            } else {
                newContactList.add(it)
            }
        }
        return newContactList
    }

    /**
     * Returns immediately; the block runs on an IO coroutine, and no result or failure is reported
     * back to the caller.
     */
    fun addToBlockContact(phoneNumber: String) {
        CoroutineScope(Dispatchers.IO).launch {
            addToBlockContactSuspend(phoneNumber)
        }
    }

    suspend fun addToBlockContactSuspend(phoneNumber: String) {
        ContactsUtils.getInstance().addToBlockContactNumber(phoneNumber)
    }

    fun addToBlockReportContact(phoneNumber: String) {
        CoroutineScope(Dispatchers.IO).launch {
            addToBlockReportContactSuspend(phoneNumber)
        }
    }

    /**
     * The number is blocked first, and the DAO report runs only after that call returns without
     * throwing.
     */
    suspend fun addToBlockReportContactSuspend(phoneNumber: String) {
        ContactsUtils.getInstance().addToBlockContactNumber(phoneNumber)
        dbHelper.reportContact(phoneNumber)
    }

    /**
     * Suggested entries are first removed from the suggested table by the same contact id. If that
     * removal throws, the coroutine ends before the common delete path runs.
     */
    fun deleteContact(contactDetail: SearchContactDetail, position: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            if (contactDetail.isSuggestedData()) {
                dbHelper.deleteSuggestedContact(contactDetail.getmContactDetail().getContactId())
            }
            deleteContactSuspend(contactDetail.getmContactDetail(), position)
        }
    }

    /**
     * Runs three stages, each in its own try: removal from AppState's list plus the DAO delete,
     * then removal through ContactsUtils, then a server sync for the number. A failure in either
     * of the first two stages returns at once and skips every later stage. A null
     * AppState.contacts makes !! throw, so the contact also stays in the database.
     */
    suspend fun deleteContactSuspend(contactDetail: ContactDetail, position: Int) {
        try {
            val appContactList = AppState.getInstance().contacts!!
            appContactList.remove(contactDetail)
            dbHelper.deleteContactById(contactDetail.getContactId())
        } catch (npe: Exception) {
            return
        }
        try {
            val phoneNumber = contactDetail.getPhoneNumber()
            ContactsUtils.getInstance().deleteContactNumber(phoneNumber)
        } catch (pe: Exception) {
            return
        }
        try {
            val contactMobile = arrayListOf<String>()
            contactMobile.add(contactDetail.getPhoneNumber())
            // The sync listener ignores both outcomes and any exception here is swallowed, so the
            // local delete stands whatever the server does.
            ApiCallManager.getInstance(ViTunesApplication.getInstance())!!
                .syncContactsByNumber(
                    contactMobile,
                    object : ContactSyncListener {
                        override fun onFailureRemoveContact(message: String, code: Int) {
                        }

                        override fun onSuccessRemoveContact(contactSyncResponse: ContactSyncResponse) {
                        }
                    }
                )
        } catch (npe: Exception) {
        }
    }

    fun getAllContacts() {
        if (!ContactsUtils.getInstance().isContactFetchingRunning) {
            CoroutineScope(Dispatchers.IO).launch {
                uiStateContacts.postValue(Result.Loading)
                val sortedContacts: ArrayList<ContactEntity>
                try {
                    sortedContacts = ArrayList(dbHelper.getAllContacts())
                    // With an empty table it falls back to reading the device, passing
                    // uiStateContacts along, and this coroutine posts nothing more.
                    if (sortedContacts.isEmpty()) {
                        ContactsUtils.getInstance()
                            .getContactsFromDevice(dbHelper, uiStateContacts)
                        return@launch
                    }
                    try {
                        if (sortedContacts.size > 0) {
                            // The sort key is the trimmed, lowercased name, so " zed" and "Amy"
                            // order as amy before zed. A null name throws on !!, is caught and
                            // falls back to the raw null, which sortBy places before every
                            // non-null key.
                            sortedContacts.sortBy {
                                try {
                                    it.userName!!.trim().lowercase()
                                } catch (ex: Exception) {
                                    it.userName
                                }
                            }
                            // AppState receives the ContactDetail copy with names-first
                            // reordering, while the LiveData below gets sortedContacts in plain
                            // alphabetical order. If copying throws, AppState keeps its previous
                            // list but Success is still posted.
                            if (sortedContacts.size > 0) {
                                val co_list = copyContacts(sortedContacts)
                                AppState.getInstance().contacts = co_list
                            }
                        }
                    } catch (pe: Exception) {
                    }
                    uiStateContacts.postValue(Result.Success(sortedContacts))
                } catch (ex: Exception) {
                    // Reached by a failure in the DAO read or in the device fallback; errors in
                    // sorting and copying are caught by the inner try and still end in Success.
                    uiStateContacts.postValue(Result.Error("Something Went Wrong"))
                }
            }
        }
    }

    /**
     * Skips the database and always reads from the device; getDeviceContacts below does the same
     * steps.
     */
    fun getAllDeviceContacts() {
        if (!ContactsUtils.getInstance().isContactFetchingRunning) {
            CoroutineScope(Dispatchers.IO).launch {
                uiStateContacts.postValue(Result.Loading)
                try {
                    ContactsUtils.getInstance().getContactsFromDevice(dbHelper, uiStateContacts)
                } catch (ex: Exception) {
                    uiStateContacts.postValue(Result.Error("Something Went Wrong"))
                }
            }
        }
    }

    /**
     * dateTime is stamped with the current epoch milliseconds at insert time.
     */
    fun insertSuggestedContact(contactDetail: ContactDetail) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val contactEntity = SearchContactEntity(
                    contactDetail.getContactId(),
                    contactDetail.getPhoneNumber(),
                    contactDetail.getName(),
                    contactDetail.getImagePath(),
                    contactDetail.getNormalisedPhoneNumber(),
                    contactDetail.getPhoneMatcherNumber(),
                    dateTime = System.currentTimeMillis()
                )
                dbHelper.insertSuggestedContact(contactEntity)
            } catch (ex: Exception) {
                // A failed insert replaces whatever suggested list observers hold with Error.
                uiStateSuggested.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }

    fun getUiStateSuggested(): LiveData<Result<List<ContactDetail>>> = uiStateSuggested

    fun getDeviceContacts() {
        if (!ContactsUtils.getInstance().isContactFetchingRunning) {
            CoroutineScope(Dispatchers.IO).launch {
                uiStateContacts.postValue(Result.Loading)
                try {
                    ContactsUtils.getInstance().getContactsFromDevice(dbHelper, uiStateContacts)
                } catch (ex: Exception) {
                    uiStateContacts.postValue(Result.Error("Something Went Wrong"))
                }
            }
        }
    }

    /**
     * Runs on the calling thread and returns whatever ContactsUtils gives, null included.
     */
    fun getUserCardInfo(): ContactInfo? {
        return ContactsUtils.getInstance().getUserCardInfo()
    }

    /**
     * Queries the contacts provider synchronously on the calling thread for the row with this _ID
     * and returns its LOOKUP_KEY. It returns null when no row matches, the cursor is null or any
     * exception is thrown; the finally block closes the cursor on every path.
     */
    fun getLookupKey(contactId: Long): String? {
        var lookupKey: String? = null
        var cursor: Cursor? = null
        try {
            cursor = ViTunesApplication.getInstance().contentResolver
                .query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(ContactsContract.Contacts.LOOKUP_KEY),
                    ContactsContract.Contacts._ID + "=" + contactId, null, null
                )
            if (cursor != null && cursor.moveToFirst()) {
                lookupKey = cursor.getString(0)
            }
        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return lookupKey
    }

    /**
     * Builds the video list in a fixed order: the default tune from preferences first, then paid
     * playtunes, then the user's own videos, dropping later entries whose id was already added.
     * For example, playtunes with ids A, B, A and own videos B, C give [default, A, B, C]. Any
     * exception outside the download-URL block is logged and nothing is posted.
     */
    fun getMergedVideos() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Used only as a set of ids already added; the default tune's id is never put in
                // it, so a playtune sharing that id is still added.
                val mergeVideoInfoLinkedHashMap = HashMap<String, String>()
                val dbManager = DBManager.getInstance(ViTunesApplication.getInstance())
                val myVideoList =
                    dbManager.getVideosByUser(mPrefs.getUserNumber())
                val playtuneList: ArrayList<MyTunesResponse.DataBean.ContentDataBean> = arrayListOf()
                var mergeVideoInfoArrayList = ArrayList<MergeVideoInfo>()
                val playTuneResponse =
                    dbManager.getPaidPlaytuneResponse(mPrefs.getUserNumber())
                // Paid playtunes are added only when the query returns non-null; otherwise only
                // the default tune and the user's own videos follow.
                if (playTuneResponse != null) {
                    playtuneList.addAll(
                        dbManager.getPaidPlaytuneResponse(mPrefs.getUserNumber())
                    )
                }
                val mergeVideoInfo = MergeVideoInfo()
                mergeVideoInfo.setVideoId(mPrefs.getDefaultTuneId())
                mergeVideoInfo.setVideoTitle(mPrefs.getDefaultTuneName())
                mergeVideoInfo.setVideoUGCStatus(0)
                mergeVideoInfo.setUserMobile(mPrefs.getUserNumber())
                mergeVideoInfo.setIs_channel(0)
                mergeVideoInfo.setVideoThumbImage(mPrefs.getDefaultTuneThumb())
                // This is the only entry flagged as the local default; every entry built below
                // sets false.
                mergeVideoInfo.setIs_localDefault(setEnableDisableCheckbox())
                mergeVideoInfoArrayList.add(mergeVideoInfo)
                val size = playtuneList.size
                for (i in 0 until size) {
                    val mergeVideoInfo2 = MergeVideoInfo()
                    var thumbnailUrl: String? = null
                    // The thumbnail prefers the first thumb image of the entity's video and falls
                    // back to thumbnailURL; when both are absent it is left unset.
                    if (null != playtuneList[i].getEntities()) {
                        thumbnailUrl =
                            playtuneList[i].getEntities().getVideo().getThumb_image().get(0)
                    } else if (null != playtuneList[i].getThumbnailURL()) {
                        thumbnailUrl = playtuneList[i].getThumbnailURL()
                    }
                    mergeVideoInfo2.setVideoId(playtuneList[i].getId())
                    mergeVideoInfo2.setVideoTitle(playtuneList[i].getContent_title())
                    if (null != playtuneList[i].metadata) {
                        val metadata = playtuneList[i].getMetadata()
                        mergeVideoInfo2.setYoutubeUrl(metadata.getCustom_five())
                    }
                    if (thumbnailUrl != null) {
                        mergeVideoInfo2.setVideoThumbImage(thumbnailUrl)
                    }
                    mergeVideoInfo2.setVideoUGCStatus(0)
                    mergeVideoInfo2.setUserMobile(mPrefs.getUserNumber())
                    mergeVideoInfo2.setVideoCategoryName(playtuneList[i].getPortletTitle())
                    mergeVideoInfo2.setIs_channel(playtuneList[i].getIsChannel())
                    mergeVideoInfo2.setIs_localDefault(false)
                    mergeVideoInfo2.setStore_id(playtuneList[i].getStoreId())
                    mergeVideoInfo2.setPortlet_id(playtuneList[i].getPortletId())
                    mergeVideoInfo2.setContent_type(playtuneList[i].getContent_type())
                    mergeVideoInfo2.setPage_id(playtuneList[i].getPageId())
                    // Download URLs are set only for non-channel items, from the first source
                    // present: the entity video's first media URL entry, else downloadUrl or
                    // contentURL wrapped in a one-element list. An exception here is swallowed, so
                    // the entry is still added without a URL.
                    if (playtuneList[i].getIsChannel() != 1) {
                        try {
                            if (null != playtuneList[i].getEntities() && null != playtuneList[i].getEntities()
                                    .getVideo()
                                    .getMedia_url()
                            ) {
                                mergeVideoInfo2.setDownloading_url(
                                    playtuneList[i].getEntities().getVideo()
                                        .getMedia_url().get(0).getDownloading_url()
                                )
                            } else if (null != playtuneList[i].getDownloadUrl()) {
                                val downloadingUrls =
                                    ArrayList<MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean>()
                                val downloadingUrl =
                                    MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean()
                                downloadingUrl.setUrl(playtuneList[i].getDownloadUrl())
                                downloadingUrls.add(downloadingUrl)
                                mergeVideoInfo2.setDownloading_url(downloadingUrls)
                            } else if (null != playtuneList[i].getContentURL()) {
                                val downloadingUrls =
                                    ArrayList<MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean>()
                                val downloadingUrl =
                                    MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean()
                                downloadingUrl.setUrl(playtuneList[i].getContentURL())
                                downloadingUrls.add(downloadingUrl)
                                mergeVideoInfo2.setDownloading_url(downloadingUrls)
                            }
                        } catch (ex: Exception) {
                        }
                    }
                    if (!mergeVideoInfoLinkedHashMap.containsKey(mergeVideoInfo2.getVideoId())) {
                        mergeVideoInfoArrayList.add(mergeVideoInfo2)
                        mergeVideoInfoLinkedHashMap[mergeVideoInfo2.getVideoId()] =
                            mergeVideoInfo2.getVideoId()
                    }
                }
                val myVideoListSize = myVideoList.size
                for (i in 0 until myVideoListSize) {
                    val mergeVideoInfo2 = MergeVideoInfo()
                    mergeVideoInfo2.setVideoId(myVideoList[i].getVideoId())
                    mergeVideoInfo2.setVideoTitle(myVideoList[i].getVideoTitle())
                    mergeVideoInfo2.setYoutubeUrl(myVideoList[i].getYoutubeUrl())
                    // The user's own videos use their local file path as the thumbnail as well as
                    // the local URL.
                    mergeVideoInfo2.setVideoThumbImage(myVideoList[i].getLocalUrl())
                    mergeVideoInfo2.setLocalUrl(myVideoList[i].getLocalUrl())
                    mergeVideoInfo2.setVideoUGCStatus(0)
                    mergeVideoInfo2.setUserMobile(mPrefs.getUserNumber())
                    mergeVideoInfo2.setVideoCategoryName(myVideoList[i].getVideoCategoryName())
                    mergeVideoInfo2.setIs_localDefault(false)
                    if (!mergeVideoInfoLinkedHashMap.containsKey(mergeVideoInfo2.getVideoId())) {
                        mergeVideoInfoArrayList.add(mergeVideoInfo2)
                        mergeVideoInfoLinkedHashMap[mergeVideoInfo2.getVideoId()] =
                            mergeVideoInfo2.getVideoId()
                    }
                }
                // The merged list is stored in AppState before it is posted.
                AppState.getInstance().mergedVideoInfos = mergeVideoInfoArrayList
                uiStateMergeVideo.postValue(Result.Success(mergeVideoInfoArrayList))
            } catch (ex: Exception) {
                AppLogger.logError(TAG, ex)
            }
        }
    }

    /**
     * Posts the call-log matches for number directly as Success, with no Loading first; any
     * failure posts Error.
     */
    fun getNotSavedContacts(number: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val callLog = CallLogManager(ViTunesApplication.getInstance())
                uiStateNotSavedContacts.postValue(
                    Result.Success(
                        callLog.searchCallLogs(
                            number
                        )
                    )
                )
            } catch (ex: Exception) {
                uiStateNotSavedContacts.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Launches on IO and returns at once. Only a DAO failure is swallowed: the ContactsUtils
     * unblock runs outside the try, so a throw there skips the DAO removal.
     */
    fun unBlockContactSuspend(phoneNumber: String) {
        CoroutineScope(Dispatchers.IO).launch {
            ContactsUtils.getInstance().unBlockContactNumber(phoneNumber)
            try {
                dbHelper.removeBlockedNumber(phoneNumber)
            } catch (ex: Exception) {
            }
        }
    }
}
