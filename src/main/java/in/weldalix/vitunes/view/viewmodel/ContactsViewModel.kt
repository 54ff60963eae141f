/*
 * Loads contacts, personalized contacts and a merged video list on IO coroutines, and publishes
 * each result through its own LiveData, which callers read through getters typed as plain
 * LiveData. Contact loads first read the DAO and fall back to ContactsUtils.getContactsFromDevice,
 * which receives the DAO and uiState. They return early while ContactsUtils reports a fetch is
 * running. Sorted lists are copied into ContactDetail objects and also stored on AppState
 * (contacts, savedContacts, mergedVideoInfos), so code reading AppState sees the same data as the
 * observers. Block, unblock and delete calls launch coroutines that call ContactsUtils, the DAO
 * and, for delete, the contact sync API.
 */
package `in`.weldalix.vitunes.view.viewmodel

import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.callback.ContactSyncListener
import app.common.AppLogger
import app.config.DBManager
import app.contacts.ContactEntity
import app.data.ContactDao

import api.ApiCallManager
import api.AppState

import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.model.apimodel.response.MyTunesResponse
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo
import `in`.weldalix.vitunes.model.dbmodel.VideoInfo
import `in`.weldalix.vitunes.util.ContactsUtils

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The same ContactDao is passed to BaseViewModel and kept here as dbHelper for the contact, block
 * and delete calls below.
 */
class ContactsViewModel(private val dbHelper: ContactDao) : BaseViewModel(dbHelper) {

    private val TAG = "ContactsViewModel"
    /**
     * Carries Loading, then Success or Error, for ContactEntity loads; it is also handed to
     * getContactsFromDevice whenever the device path is taken.
     */
    private val uiState: MutableLiveData<Result<List<ContactEntity>>> =
        MutableLiveData<Result<List<ContactEntity>>>()

    /**
     * Only Success values are posted here, never Loading or Error; a failed load leaves the
     * previous value in place.
     */
    private val uiStatePersonalize: MutableLiveData<Result<List<ContactDetail>>> =
        MutableLiveData<Result<List<ContactDetail>>>()

    /**
     * Only Success is posted; failures in getMergedVideos are logged and nothing is posted.
     */
    private val uiStateMergeVideo: MutableLiveData<Result<List<MergeVideoInfo>>> =
        MutableLiveData<Result<List<MergeVideoInfo>>>()

    /**
     * Recomputed from ContactsUtils on every read; its type is the model ContactInfo, not the
     * dbmodel ContactInfo imported above.
     */
    val userCardInfo: `in`.weldalix.vitunes.model.ContactInfo?
        get() = ContactsUtils.getInstance().getUserCardInfo()

    fun getUiState(): LiveData<Result<List<ContactEntity>>> {
        return uiState
    }

    fun getPersonalizeUiState(): LiveData<Result<List<ContactDetail>>> {
        return uiStatePersonalize
    }

    fun getUiStateMergeVideo(): LiveData<Result<List<MergeVideoInfo>>> {
        return uiStateMergeVideo
    }

    /**
     * Reorders with updateNumbersInLast, then maps each entity field by field, turning the
     * booleans into 1 or 0; a null updateFlagServer or updateFlag makes the !! throw, which in
     * getAllContacts ends the copy before AppState.contacts is set.
     */
    private fun copyContacts(contactList: ArrayList<ContactEntity>): ArrayList<ContactDetail> {
        val orderedList = updateNumbersInLast(contactList)
        val contactDetails = ArrayList<ContactDetail>()
        for (contact in orderedList) {
            val contactDetail = ContactDetail()
            // When contactId is null the setter is skipped, so the ContactDetail keeps whatever id
            // it starts with.
            contact.contactId?.let { contactDetail.setContactId(it) }
            contactDetail.setPhoneNumber(contact.userMobile)
            contactDetail.setName(contact.userName)
            contactDetail.setNormalisedPhoneNumber(contact.userNormalisedNumber)
            contactDetail.setPhoneMatcherNumber(contact.matcherNumber)
            contactDetail.setIs_verified(if (contact.isVerified) 1 else 0)
            contactDetail.setUpdate_flag_server(if (contact.updateFlagServer!!) 1 else 0)
            contactDetail.setUpdate_flag(if (contact.updateFlag!!) 1 else 0)
            contactDetails.add(contactDetail)
        }
        return contactDetails
    }

    /**
     * The single phone value fills both the phone and the normalised number; no contact id is set
     * and the verified and update flags are all written as 0.
     */
    private fun copyPersonalizeContacts(contactList: ArrayList<ContactInfo>): ArrayList<ContactDetail> {
        val orderedList = updatePersonalizeNumbersInLast(contactList)
        val contactDetails = ArrayList<ContactDetail>()
        for (contactInfo in orderedList) {
            val contactDetail = ContactDetail()
            contactDetail.setPhoneNumber(contactInfo.phone)
            contactDetail.setName(contactInfo.name)
            contactDetail.setNormalisedPhoneNumber(contactInfo.phone)
            contactDetail.setPhoneMatcherNumber(contactInfo.phoneMatcher)
            contactDetail.setIs_verified(0)
            contactDetail.setUpdate_flag_server(0)
            contactDetail.setUpdate_flag(0)
            contactDetails.add(contactDetail)
        }
        return contactDetails
    }

    // Contacts whose name starts with a letter stay in front in their order;
    // empty names and names starting with a digit, '+', '#' or '*' go last.
    private fun updateNumbersInLast(contactList: ArrayList<ContactEntity>): ArrayList<ContactEntity> {
        // Example: [Bob, +9198, amy, 5th] becomes [Bob, amy, +9198, 5th]. Only the first character
        // is checked, so a name starting with a space, bracket or other symbol counts as a letter
        // name. A null name counts as empty, so the !! calls are reached only for non-empty names.
        val orderedList = ArrayList<ContactEntity>()
        var nameIndex = 0
        for (contact in contactList) {
            if (!TextUtils.isEmpty(contact.userName)
                && !contact.userName!!.startsWith("+")
                && !contact.userName!!.startsWith("0")
                && !contact.userName!!.startsWith("1")
                && !contact.userName!!.startsWith("2")
                && !contact.userName!!.startsWith("3")
                && !contact.userName!!.startsWith("4")
                && !contact.userName!!.startsWith("5")
                && !contact.userName!!.startsWith("6")
                && !contact.userName!!.startsWith("7")
                && !contact.userName!!.startsWith("8")
                && !contact.userName!!.startsWith("9")
                && !contact.userName!!.startsWith("#")
                && !contact.userName!!.startsWith("*")
            ) {
                // Inserting at nameIndex keeps letter names in input order and shifts every
                // number-like entry already placed one slot to the right.
                orderedList.add(nameIndex, contact)
                nameIndex++
            } else {
                orderedList.add(contact)
            }
        }
        return orderedList
    }

    // Same ordering as updateNumbersInLast, for personalized contacts.
    private fun updatePersonalizeNumbersInLast(contactList: ArrayList<ContactInfo>): ArrayList<ContactInfo> {
        // Applied after getPersonalizeContacts sorts by name, so the front group stays
        // alphabetical and the number-like group keeps its sorted order at the end.
        val orderedList = ArrayList<ContactInfo>()
        var nameIndex = 0
        for (contactInfo in contactList) {
            if (!TextUtils.isEmpty(contactInfo.name)
                && !contactInfo.name!!.startsWith("+")
                && !contactInfo.name!!.startsWith("0")
                && !contactInfo.name!!.startsWith("1")
                && !contactInfo.name!!.startsWith("2")
                && !contactInfo.name!!.startsWith("3")
                && !contactInfo.name!!.startsWith("4")
                && !contactInfo.name!!.startsWith("5")
                && !contactInfo.name!!.startsWith("6")
                && !contactInfo.name!!.startsWith("7")
                && !contactInfo.name!!.startsWith("8")
                && !contactInfo.name!!.startsWith("9")
                && !contactInfo.name!!.startsWith("#")
                && !contactInfo.name!!.startsWith("*")
            ) {
                orderedList.add(nameIndex, contactInfo)
                nameIndex++
            } else {
                orderedList.add(contactInfo)
            }
        }
        return orderedList
    }

    private fun fetchContacts() {
        // The early return posts nothing, so observers keep the state they already have.
        if (ContactsUtils.getInstance().isContactFetchingRunning) return
        // A new scope on the IO dispatcher is built on each call, so the work runs off the main
        // thread and results go out through postValue rather than setValue.
        CoroutineScope(Dispatchers.IO).launch {
            // postValue only keeps the latest value before the main thread runs, so an observer
            // may see Success without first seeing Loading.
            uiState.postValue(Result.Loading)
            try {
                val contactList = dbHelper.getAllContacts()
                if (contactList.isEmpty()) {
                    // With no stored contacts the device fetch runs, given the DAO and uiState.
                    ContactsUtils.getInstance().getContactsFromDevice(dbHelper, uiState)
                } else {
                    uiState.postValue(Result.Success(contactList))
                }
            } catch (e: Exception) {
                uiState.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Copies the DAO result into an ArrayList so it can be sorted in place by trimmed, lowercased
     * name. A null name makes the selector throw and fall back to null, and sortBy orders nulls
     * before any string.
     */
    fun getAllContacts() {
        if (ContactsUtils.getInstance().isContactFetchingRunning) return
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            try {
                val contactList: ArrayList<ContactEntity> =
                    ArrayList(dbHelper.getAllContacts())
                if (contactList.isEmpty()) {
                    ContactsUtils.getInstance().getContactsFromDevice(dbHelper, uiState)
                } else {
                    try {
                        if (contactList.size > 0) {
                            if (contactList.size > 1) {
                                contactList.sortBy {
                                    try {
                                        it.userName!!.trim().lowercase(Locale.ROOT)
                                    } catch (e: java.lang.Exception) {
                                        it.userName
                                    }
                                }
                            }
                            if (contactList.size > 0) {
                                // AppState.contacts gets the number-last order while uiState gets
                                // the plain sorted order: with names [+123, bob, Amy] the sort
                                // gives [+123, Amy, bob] because '+' sorts before letters, but
                                // AppState.contacts becomes [Amy, bob, +123].
                                AppState.getInstance().contacts = copyContacts(contactList)
                            }
                        }
                    } catch (ignored: java.lang.Exception) {
                    }
                    // Posted even when the copy above threw, in which case AppState.contacts is
                    // left as it was.
                    uiState.postValue(Result.Success(contactList))
                }
            } catch (e: Exception) {
                uiState.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Skips the DAO and always reads from the device, posting Loading first.
     */
    fun getAllDeviceContacts() {
        if (ContactsUtils.getInstance().isContactFetchingRunning) return
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            try {
                ContactsUtils.getInstance().getContactsFromDevice(dbHelper, uiState)
            } catch (e: Exception) {
                uiState.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Takes the same steps as getAllDeviceContacts.
     */
    fun getDeviceContacts() {
        if (ContactsUtils.getInstance().isContactFetchingRunning) return
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            try {
                ContactsUtils.getInstance().getContactsFromDevice(dbHelper, uiState)
            } catch (e: Exception) {
                uiState.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }

    /**
     * Unlike the contact loads, this has no running-fetch check and posts no Loading.
     */
    fun getPersonalizeContacts() {
        CoroutineScope(Dispatchers.IO).launch {
            val contactList = ArrayList<ContactInfo>()
            try {
                // The map is looked up by the user's own number from mPrefs; any exception here,
                // including one from a null mPrefs, reaches the catch below and posts nothing.
                val contactMap = DBManager.getInstance(ViTunesApplication.getInstance())
                    .getContactsByPhone(mPrefs!!.userNumber)
                if (contactMap != null && contactMap.size > 0) {
                    for ((key, value) in contactMap) {
                        // An entry is kept only if ContactsUtils returns a detail for its key;
                        // otherwise its row is removed from the database by video id, user number
                        // and phone.
                        val name = ContactsUtils.getInstance().getContactDetail(key)
                        if (name != null) {
                            contactList.add(value)
                        } else {
                            DBManager.getInstance(ViTunesApplication.getInstance())
                                .deleteContactByKeys(
                                    value.videoId,
                                    mPrefs!!.userNumber,
                                    value.phone
                                )
                        }
                    }
                } else {
                    // A null or empty map clears AppState.savedContacts and posts an empty Success
                    // before leaving the coroutine.
                    AppState.getInstance().savedContacts = ArrayList<ContactDetail>()
                    uiStatePersonalize.postValue(Result.Success(ArrayList()))
                    return@launch
                }
            } catch (ignored: java.lang.Exception) {
                // Any error while loading, including a null mPrefs, ends the coroutine with
                // nothing posted to uiStatePersonalize.
                return@launch
            }
            // Sorts by trimmed lowercase name, with null names first, then copyPersonalizeContacts
            // moves empty and number-like names to the end, so null names finish last.
            try {
                if (contactList.size > 0) {
                    if (contactList.size > 1) {
                        contactList.sortBy {
                            try {
                                it.name!!.trim().lowercase(Locale.ROOT)
                            } catch (e: java.lang.Exception) {
                                it.name
                            }
                        }
                    }
                    val copiedList: java.util.ArrayList<ContactDetail> =
                        copyPersonalizeContacts(contactList)
                    AppState.getInstance().savedContacts = copiedList
                    uiStatePersonalize.postValue(Result.Success(copiedList))
                } else {
                    // Reached when every map entry was pruned above, and handled the same as an
                    // empty map.
                    AppState.getInstance().savedContacts = ArrayList<ContactDetail>()
                    uiStatePersonalize.postValue(Result.Success(ArrayList()))
                }
            } catch (ignored: java.lang.Exception) {
            }
        }
    }

    /**
     * Builds the list in a fixed order: the default tune from preferences, then paid tunes, then
     * the user's local videos. Paid and local entries are dropped when their video id is already
     * in videoHashMap. The default tune is never put in that map, so an entry sharing its id still
     * appears.
     */
    fun getMergedVideos() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val videoHashMap: MutableMap<String, String> = HashMap()
                val dbManager = DBManager.getInstance(ViTunesApplication.getInstance())
                val videoInfoList: ArrayList<VideoInfo> =
                    dbManager.getVideosByUser(mPrefs.userNumber)
                val paidtuneList: java.util.ArrayList<MyTunesResponse.DataBean.ContentDataBean> =
                    java.util.ArrayList<MyTunesResponse.DataBean.ContentDataBean>()
                val mergeVideoInfoList: java.util.ArrayList<MergeVideoInfo> =
                    java.util.ArrayList<MergeVideoInfo>()
                if (dbManager.getPaidPlaytuneResponse(mPrefs.userNumber) != null) {
                    paidtuneList.addAll(dbManager.getPaidPlaytuneResponse(mPrefs.userNumber))
                }
                val defaultTune = MergeVideoInfo()
                defaultTune.setVideoId(mPrefs.defaultTuneId)
                defaultTune.setVideoTitle(mPrefs.defaultTuneName)
                defaultTune.setVideoUGCStatus(0)
                defaultTune.setUserMobile(mPrefs.userNumber)
                defaultTune.setIs_channel(0)
                defaultTune.setVideoThumbImage(mPrefs.defaultTuneThumb)
                // setEnableDisableCheckbox returns true, so the default tune is marked
                // is_localDefault true while every other entry is set to false.
                val isNotDefault: Boolean = setEnableDisableCheckbox()
                defaultTune.setIs_localDefault(isNotDefault)
                mergeVideoInfoList.add(defaultTune)
                for (i in paidtuneList.indices) {
                    val mergeVideoInfo = MergeVideoInfo()
                    val videoThumbImage: String?
                    videoThumbImage = try {
                        if (paidtuneList[i].getEntities() != null) paidtuneList[i].getEntities()
                            .getVideo().getThumb_image().get(0) as String else if (paidtuneList[i].getThumbnailURL() != null) paidtuneList[i].getThumbnailURL() else null
                    } catch (e: java.lang.Exception) {
                        AppLogger.error(TAG, e)
                        null
                    }
                    mergeVideoInfo.setVideoId(paidtuneList[i].getId())
                    mergeVideoInfo.setVideoTitle(paidtuneList[i].getContent_title())
                    if (paidtuneList[i].getMetadata() != null) {
                        mergeVideoInfo.setYoutubeUrl(paidtuneList[i].getMetadata().getCustom_five())
                    }
                    if (videoThumbImage != null) {
                        mergeVideoInfo.setVideoThumbImage(videoThumbImage)
                    }
                    mergeVideoInfo.setVideoUGCStatus(0)
                    mergeVideoInfo.setUserMobile(mPrefs.userNumber)
                    mergeVideoInfo.setVideoCategoryName(paidtuneList[i].getPortletTitle())
                    mergeVideoInfo.setIs_channel(paidtuneList[i].getIsChannel())
                    mergeVideoInfo.setIs_localDefault(false)
                    mergeVideoInfo.setStore_id(paidtuneList[i].getStoreId())
                    mergeVideoInfo.setPortlet_id(paidtuneList[i].getPortletId())
                    mergeVideoInfo.setContent_type(paidtuneList[i].getContent_type())
                    mergeVideoInfo.setPage_id(paidtuneList[i].getPageId())
                    // Download URLs are set only for non-channel items. The first media_url's
                    // downloading_url is used if present, else a one-element list wraps
                    // downloadUrl, else contentURL. Exceptions are swallowed and leave the URL
                    // unset.
                    if (paidtuneList[i].getIsChannel() != 1) {
                        try {
                            if (paidtuneList[i].getEntities() != null && paidtuneList[i].getEntities()
                                    .getVideo().getMedia_url() != null
                            ) {
                                mergeVideoInfo.setDownloading_url(paidtuneList[i].getEntities()
                                    .getVideo().getMedia_url().get(0).getDownloading_url())
                            } else if (paidtuneList[i].getDownloadUrl() != null) {
                                val downloadUrlList =
                                    java.util.ArrayList<MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean>()
                                val downloadUrl =
                                    MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean()
                                downloadUrl.setUrl(paidtuneList[i].getDownloadUrl())
                                downloadUrlList.add(downloadUrl)
                                mergeVideoInfo.setDownloading_url(downloadUrlList)
                            } else if (paidtuneList[i].getContentURL() != null) {
                                val downloadUrlList =
                                    java.util.ArrayList<MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean>()
                                val downloadUrl =
                                    MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean()
                                downloadUrl.setUrl(paidtuneList[i].getContentURL())
                                downloadUrlList.add(downloadUrl)
                                mergeVideoInfo.setDownloading_url(downloadUrlList)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // The first entry for a video id wins, and paid tunes are added before local
                    // videos, so a paid tune is kept over a local video with the same id.
                    if (!videoHashMap.contains(mergeVideoInfo.getVideoId())) {
                        mergeVideoInfoList.add(mergeVideoInfo)
                        videoHashMap[mergeVideoInfo.getVideoId()] = mergeVideoInfo.getVideoId()
                    }
                }
                // Local videos use localUrl both as the thumbnail and as the local URL.
                for (i in videoInfoList.indices) {
                    val mergeVideoInfo = MergeVideoInfo()
                    mergeVideoInfo.setVideoId(videoInfoList[i].videoId)
                    mergeVideoInfo.setVideoTitle(videoInfoList[i].videoTitle)
                    mergeVideoInfo.setYoutubeUrl(videoInfoList[i].youtubeUrl)
                    mergeVideoInfo.setVideoThumbImage(videoInfoList[i].localUrl)
                    mergeVideoInfo.setLocalUrl(videoInfoList[i].localUrl)
                    mergeVideoInfo.setVideoUGCStatus(0)
                    mergeVideoInfo.setUserMobile(mPrefs.userNumber)
                    mergeVideoInfo.setVideoCategoryName(videoInfoList[i].videoCategoryName)
                    mergeVideoInfo.setIs_localDefault(false)
                    if (!videoHashMap.contains(mergeVideoInfo.getVideoId())) {
                        mergeVideoInfoList.add(mergeVideoInfo)
                        videoHashMap[mergeVideoInfo.getVideoId()] = mergeVideoInfo.getVideoId()
                    }
                }
                // AppState is updated before the post; an exception anywhere above is logged and
                // neither is updated.
                AppState.getInstance().mergedVideoInfos = mergeVideoInfoList
                uiStateMergeVideo.postValue(Result.Success(mergeVideoInfoList))
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
            }
        }
    }

    /**
     * Returns true without checking anything; getMergedVideos is the only caller shown.
     */
    private fun setEnableDisableCheckbox(): Boolean {
        return true
    }

    /**
     * Launches and returns at once; the caller gets no result or error.
     */
    fun addToBlockContact(contactDetail: ContactDetail) {
        CoroutineScope(Dispatchers.IO).launch {
            addToBlockContactSuspend(contactDetail)
        }
    }

    /**
     * Unlike addToBlockContact, this also records the number in the DAO.
     */
    fun addToBlockReportContact(contactDetail: ContactDetail) {
        CoroutineScope(Dispatchers.IO).launch {
            addToBlockReportContactSuspend(contactDetail)
        }
    }

    /**
     * Runs the query on the caller's thread and returns column 0 of the first row. It returns null
     * when the cursor is null or empty or the query throws. The cursor is closed in finally on
     * every path.
     */
    fun getLookupKey(contactId: Long): String? {
        var contact: Cursor? = null
        var myLookupKey: String? = null
        try {
            contact = ViTunesApplication.getInstance()
                .contentResolver
                .query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(ContactsContract.Contacts.LOOKUP_KEY),
                    ContactsContract.Contacts._ID + "=" + contactId,
                    null,
                    null
                )
            if (contact != null && contact.moveToFirst()) {
                myLookupKey = contact!!.getString(0)
            }
        } catch (ignore: java.lang.Exception) {
        } finally {
            if (contact != null) {
                contact!!.close()
            }
        }
        return myLookupKey
    }

    fun deleteContact(contactDetail: ContactDetail, position: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            deleteContactSuspend(contactDetail, position)
        }
    }

    /**
     * The ContactsUtils call runs first and is not inside the try, so an exception there skips the
     * DAO removal; DAO errors alone are swallowed.
     */
    fun unBlockContactSuspend(contactDetail: ContactDetail) {
        CoroutineScope(Dispatchers.IO).launch {
            ContactsUtils.getInstance().unBlockContactNumber(contactDetail.getPhoneNumber())
            try {
                dbHelper.removeBlockedNumber(contactDetail.getPhoneNumber())
            } catch (ignore: java.lang.Exception) {
            }
        }
    }

    suspend fun addToBlockContactSuspend(contactDetail: ContactDetail) {
            ContactsUtils.getInstance().addToBlockContactNumber(contactDetail.getPhoneNumber())
    }

    /**
     * The ContactsUtils block runs for any number, but the DAO insert is skipped when the phone
     * number is null.
     */
    suspend fun addToBlockReportContactSuspend(contactDetail: ContactDetail) {
            ContactsUtils.getInstance().addToBlockContactNumber(contactDetail.getPhoneNumber())
        if (contactDetail.getPhoneNumber() != null) {
            dbHelper.addBlockedNumber(contactDetail.getPhoneNumber())
        }
    }

    /**
     * Removes the first equal entry from AppState.contacts, then deletes through ContactsUtils and
     * the DAO, then asks the server to sync that one number. A null AppState.contacts throws at
     * the !!, so nothing is deleted. A failed API call does not undo the local deletes.
     */
    suspend fun deleteContactSuspend(contactDetail: ContactDetail, position: Int) {
        try {
            val arrayList: ArrayList<ContactDetail> =
                AppState.getInstance().contacts!!
            arrayList.remove(contactDetail)
            ContactsUtils.getInstance().deleteContactNumber(contactDetail.getPhoneNumber())
            dbHelper.deleteContactById(contactDetail.getContactId())

            try {
                val list = java.util.ArrayList<String>()
                list.add(contactDetail.getPhoneNumber())
                ApiCallManager.getInstance(
                    ViTunesApplication.getInstance()
                )!!.syncContactsByNumber(list,
                    object : ContactSyncListener {
                        override fun onFailureRemoveContact(
                            message: String,
                            rcCdoe: Int
                        ) {
                        }

                        override fun onSuccessRemoveContact(contactSyncResponse: ContactSyncResponse) {
                        }
                    }
                )
            } catch (ignore: java.lang.Exception) {
            }
        } catch (ignore: java.lang.Exception) {
        }
    }
}
