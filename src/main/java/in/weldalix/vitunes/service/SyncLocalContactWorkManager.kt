/*
 * Keeps the local contact store in step with the device address book and a server, then refreshes
 * each contact's story media. doWork picks a full or selected sync from the "action" input. The
 * full sync merges device and blocked contacts into the store and sends new or changed entries to
 * the server. The server reply rewrites verification, image, code, mute and block fields, and
 * checkUserStories then downloads changed stories and clears ones the server no longer lists. The
 * companion inProcess flag is shared by every instance, and each step runs in its own
 * Dispatchers.IO coroutine, so doWork returns before the network and database work ends.
 */
package `in`.weldalix.vitunes.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiCallManager
import app.callback.ContactSyncListener
import app.callback.StoryListListener
import app.common.AppLogger
import app.contacts.ContactEntity
import app.prefs.AppSettings
import download.DownloadManager
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.request.ContactSyncRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.ContactsUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import listener.DownloadCallback
import app.data.ContactDao
import app.data.ContactRepository
import app.data.DatabaseProvider

/**
 * mContext is kept for API calls, the video download manager, media broadcasts and the inner image
 * task.
 */
class SyncLocalContactWorkManager(var mContext: Context, workerParams: WorkerParameters) :
    Worker(mContext, workerParams) {
    /**
     * Stays null until doWork assigns it; both start methods use mDBHelper?.let, so they do
     * nothing when it is null.
     */
    private var mDBHelper: ContactDao? = null
    /**
     * Set in doWork and later dereferenced with !!, so doWork must run before any sync or server
     * callback uses it.
     */
    private var mPrefs: AppSettings? = null
    /**
     * Counts timeout retries for this worker instance; a successful sync resets it to 0.
     */
    private var contactSyncTry: Int = 0
    private val TAG = "SyncLocalContactWorkManager"

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances in the process. doWork sets it
         * for a recognised action, and the start methods clear it right after launching their
         * coroutine.
         */
        private var inProcess = false
    }

    /**
     * Asks the server for users with stories and reconciles them with local contacts on an IO
     * coroutine. Every contact matched to a listed user is removed from existingUserCodes.
     * Whatever remains had a story locally but was not matched, so its story fields are reset. A
     * failed request only logs and leaves local stories untouched.
     */
    private fun checkUserStories(dao: ContactDao) {
        AppLogger.i(TAG, "checkUserStories start:${System.currentTimeMillis()}")
        // getInstance is asserted non-null with !!, so a null instance throws here, outside the
        // listener's try.
        val apiCallManager = ApiCallManager.getInstance(mContext)!!
        apiCallManager.getStoryUsersList(object : StoryListListener {
            override fun onSuccessStoryList(response: StoryUserListResponse, responseReceivedTime: Int) {
                AppLogger.i(TAG, "checkUserStories onSuccessStoryList")
                try {
                    val usersData = response.usersData
                    if (usersData != null) {
                        AppLogger.i(TAG, "checkUserStories onSuccessStoryList : ${usersData.size}")
                        // The surrounding try covers launching this coroutine; exceptions thrown
                        // inside it are not caught by that try.
                        CoroutineScope(Dispatchers.IO).launch {
                            val contactsWithStory = dao.getStoryContacts()
                            // Contacts that still hold a story, keyed by user code
                            val existingUserCodes = HashMap<String, ContactEntity>()
                            // Contacts with a null userCode are skipped, and a later contact with
                            // the same code replaces an earlier one.
                            for (contactWithStory in contactsWithStory) {
                                val userCode = contactWithStory.userCode
                                if (userCode != null) {
                                    existingUserCodes[userCode] = contactWithStory
                                }
                            }

                            for (storyUser in usersData) {
                                // A null isMuted throws here. Muted users and the fixed user code
                                // are skipped before matching, so any local story for them stays
                                // in existingUserCodes and is cleared below.
                                if (storyUser.isMuted!! != 0 || storyUser.userCode == "xxxx-xxxxxxxxx") {
                                    continue
                                }
                                // A story user with a null userCode yields no contact and is
                                // ignored.
                                val contact = storyUser.userCode?.let { dao.getContactByUserCode(it) }
                                if (contact != null) {
                                    val mediaType = storyUser.mediaType
                                    if (!TextUtils.isEmpty(mediaType)) {
                                        // Only "video" and "image" give a URL: videos use videoUrl
                                        // and images use thumbnailUrl. Any other type leaves
                                        // serverUrl null, so nothing is downloaded, yet the
                                        // contact is still removed from the map at the end and its
                                        // story is kept.
                                        val serverUrl = when (mediaType) {
                                            "video" -> storyUser.videoUrl
                                            "image" -> storyUser.thumbnailUrl
                                            else -> null
                                        }

                                        if (serverUrl != null) {
                                            AppLogger.i(TAG, "checkUserStories onSuccessStoryList userCode: ${storyUser.userCode}")
                                            // A download starts when the contact has no downloaded
                                            // story or no stored server URL.
                                            if (contact.isStoryDownloaded == 0 || TextUtils.isEmpty(contact.storyServerUrl)) {
                                                AppLogger.i(TAG, "checkUserStories onSuccessStoryList ${contact.isStoryDownloaded}")
                                                downloadStoryFromServer(contact, serverUrl, mediaType, storyUser.storyId)
                                            } else {
                                                val storyServerUrl: String? = contact.storyServerUrl
                                                // A story already downloaded under a different URL
                                                // is fetched again. For example, a stored
                                                // ".../a.mp4" against a new ".../b.mp4" triggers a
                                                // download.
                                                if (contact.isStoryDownloaded == 1 && !TextUtils.isEmpty(storyServerUrl) && storyServerUrl != serverUrl) {
                                                    AppLogger.i(TAG, "checkUserStories onSuccessStoryList ${contact.isStoryDownloaded}")
                                                    downloadStoryFromServer(contact, serverUrl, mediaType, storyUser.storyId)
                                                } else {
                                                    // With the same URL, the story is marked viewed once
                                                    // every item is seen. For example, count 3 and
                                                    // isSeenCount 3 sets isStoryViewed to 1, while 2 of
                                                    // 3 leaves it unchanged.
                                                    if(storyUser.count == storyUser.isSeenCount){
                                                        contact.isStoryViewed = 1
                                                        dao.updateContact(contact)
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Runs for every matched contact, whatever its media type, so
                                    // that contact's story is not cleared below.
                                    existingUserCodes.remove(contact.userCode)
                                }
                            }
                            // Stories no longer on the server are cleared locally
                            existingUserCodes.values.forEach { oldContact ->
                                oldContact.storyLocalUrl = null
                                oldContact.isStoryDownloaded = 0
                                oldContact.storyServerUrl = null
                                oldContact.storyId = ""
                                oldContact.mediaType = ""
                                dao.updateContact(oldContact)
                            }
                            // The logged count is the number of contacts whose stories were just
                            // cleared.
                            AppLogger.i(TAG, "checkUserStories remove Stories from: ${existingUserCodes.size}")
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.e(TAG, "checkUserStories: $e")
                }
                AppLogger.i(TAG, "checkUserStories end:${System.currentTimeMillis()}")
            }

            override fun onFailureStoryList(message: String, responseReceivedTime: Int) {
                AppLogger.i(TAG, "checkUserStories end:${System.currentTimeMillis()}")
            }
        })
    }

    /**
     * Fetches a story asynchronously and writes it into the contact only after the file is on
     * disk. A video goes through DownloadManager and an image goes through StoryImageDownloadTask;
     * any other media type does nothing. If a download never completes, the contact record keeps
     * its old values.
     */
    private fun downloadStoryFromServer(contact: ContactEntity, storyServerUrl: String, mediaType: String, storyId: String) {
        if (mediaType == "video") {
            // Captured by the callbacks below: onDownloadBuildLocation fills it, and
            // onDownloadCompleted reads it. Completion before a location is reported updates
            // nothing.
            var downloadedPath: String? = null
            val downloadManager = DownloadManager(mContext)
            downloadManager.initialize(mContext, "downloadManager/cache/", 1, object : DownloadCallback {
                override fun onDownloadRebuildStart(p0: Long) {
                    AppLogger.e(TAG, "OnDownloadRebuildStart")
                }

                override fun onDownloadCompleted(p0: Long) {
                    AppLogger.e(TAG, "OnDownloadCompleted")
                    // The contact is updated only when the reported path is set and the file
                    // actually exists.
                    if (!TextUtils.isEmpty(downloadedPath) && File(downloadedPath!!).exists()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            // Opens its own repository from the application context rather than
                            // using mDBHelper, since this runs later on a separate coroutine.
                            val dao =
                                ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
                            contact.storyLocalUrl = downloadedPath
                            // isStoryViewed is reset to 0 so a freshly downloaded story counts as
                            // unseen.
                            contact.isStoryViewed = 0
                            contact.isStoryDownloaded = 1
                            contact.storyServerUrl = storyServerUrl
                            contact.storyId = storyId
                            contact.mediaType = mediaType
                            dao.updateContact(contact)
                            AppLogger.e(TAG, "contact obj - ${dao.getContactByUserCode(contact.userCode!!)}")
                        }
                    }
                }

                override fun onDownloadIdle(p0: Long) {

                }

                override fun onDownloadPaused(p0: Long) {
                    AppLogger.e(TAG, "OnDownloadPaused")
                }

                override fun onConnectionLost(p0: Long) {
                    AppLogger.e(TAG, "connectionLost")
                }

                override fun onDownloadFinished(p0: Long) {
                    AppLogger.e(TAG, "OnDownloadFinished")
                }

                override fun onDownloadStarted(p0: Long) {
                    AppLogger.e(TAG, "OnDownloadStarted")
                }

                override fun onDownloadProgress(p0: Long, p1: Double, p2: Long) {
                    AppLogger.e(TAG, "onDownloadProcess")
                }

                override fun onDownloadBuildLocation(p0: Long, p1: String?) {
                    AppLogger.e(TAG, "OnDownloadbuildLocation")
                    downloadedPath = p1
                }
            })

            // The file name comes from the contact's name and number. For example, userName "Ann"
            // and userMobile "555" give "Ann_555.mp4".
            val mediaName: String = contact.userName + "_" + contact.userMobile + ".mp4"


            // The previous local story file is deleted before the new task starts, so it is gone
            // even if this download later fails.
            if (!TextUtils.isEmpty(contact.storyLocalUrl)) {
                val previousFile = File(contact.storyLocalUrl!!)
                if (previousFile.exists()) {
                    previousFile.delete()
                }
            }

            val requestId = downloadManager.createTask(mediaName , storyServerUrl, 1, true, true)
            downloadManager.startTask(requestId)
        } else if (mediaType == "image") {
            val storyImageDownloadTask = StoryImageDownloadTask(mContext, contact, storyServerUrl, storyId, mediaType)
            storyImageDownloadTask.execute(storyServerUrl)
        }
    }

    /**Fetch all blocked contacts from device*/
    private suspend fun fetchAllBlockedContacts(): HashMap<String, String> {
        AppLogger.i(TAG, "fetchAllBlockedContacts started:${System.currentTimeMillis()}")
        val contacts = ContactsUtils.getInstance().getBlockedContactList()
        AppLogger.i(TAG, "fetchAllBlockedContacts end:${System.currentTimeMillis()}")
        return contacts
    }

    /**Fetch all contacts from device to list*/
    private suspend fun fetchAllDeviceContacts(): ArrayList<ContactEntity> {
        AppLogger.i(TAG, "fetchAllDeviceContacts started:${System.currentTimeMillis()}")
        val contacts = ContactsUtils.getInstance().getContactsFromDevice()
        AppLogger.i(TAG, "fetchAllDeviceContacts end:${System.currentTimeMillis()}")
        return contacts
    }

    /**
     * Wraps the given string in a File and a file: URI and broadcasts a media-scanner request for
     * it. Any exception is logged and ignored.
     */
    private fun galleryUpdatePic(result: String) {
        try {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val file = File(result)
            val contentUri = Uri.fromFile(file)
            mediaScanIntent.data = contentUri
            mContext.sendBroadcast(mediaScanIntent)
        } catch (e: Exception) {
            AppLogger.logeD(TAG, e)
        }
    }

    /**
     * Runs a full sync. First the stored flags are updated through updateLocalFlagInContacts, then
     * each device contact is merged into the store with localFlag set to true. Contacts that are
     * new, renamed or block-changed are sent to the server. If nothing needs sending, the
     * deleted-contacts job is queued and stories are checked directly. Otherwise both happen after
     * the server replies.
     */
    private fun startAllContactSyncProcess() {
        mDBHelper?.let { dbHelper ->
            CoroutineScope(Dispatchers.IO).launch {
                AppLogger.i(TAG, "startProcess started:${System.currentTimeMillis()}")
                updateLocalFlagInContacts(dbHelper)
                val allContacts = fetchAllDeviceContacts()
                // With no device contacts, the run stops: no server call, no story check and no
                // deleted-contacts job.
                if (allContacts.size <= 0) return@launch
                val blockedContacts = fetchAllBlockedContacts()
                val contactListToSync = ArrayList<ContactSyncRequest.Contact>()
                // Until the first successful sync stores true, this is false, and every existing
                // contact with a number is resent.
                val viVideoCallShown = mPrefs!!.isVideoInCallShown()
                allContacts.forEach { contact ->
                    if (blockedContacts.containsKey(contact.userMobile)) {
                        contact.isBlock = 1
                    }
                    // Contacts are matched by number. A changed name or block state marks the
                    // contact as needing a server update.
                    val localContact: ContactEntity? = dbHelper.getContactByNumber(contact.userMobile)
                    if (localContact != null) {
                        localContact.localFlag = true
                        if (localContact.userName != contact.userName) {
                            localContact.userName = contact.userName
                            localContact.updateFlagServer = false
                        }
                        if (localContact.isBlock != contact.isBlock) {
                            localContact.isBlock = contact.isBlock
                            localContact.updateFlagServer = false
                        }

                        // A contact is sent when its server flag is false or the first-sync
                        // preference is still unset. For example, a rename from "Bob" to "Rob"
                        // sets the flag to false and sends the contact, while an unchanged contact
                        // with the flag true is skipped once the preference is true.
                        if (localContact.updateFlagServer == false || !viVideoCallShown) {
                            // A contact without a number is still saved but never sent.
                            localContact.userMobile?.let {
                                contactListToSync.add(
                                    ContactSyncRequest.Contact(
                                        localContact.userName,
                                        it,
                                        if (localContact.isVerified) "1" else "0", localContact.userImagePath, "", localContact.isMute, localContact.isBlock
                                    )
                                )
                            }
                        }

                        dbHelper.updateContact(localContact)
                    } else {
                        // A device contact not yet stored is inserted, and it is always sent if it
                        // has a number.
                        contact.localFlag = true
                        contact.userMobile?.let {
                            contactListToSync.add(
                                ContactSyncRequest.Contact(
                                    contact.userName,
                                    it,
                                    if (contact.isVerified) "1" else "0", contact.userImagePath, "", contact.isMute, contact.isBlock
                                )
                            )
                        }
                        dbHelper.insertContact(contact)
                    }
                }

                AppLogger.i(TAG, "startProcess updated Contacts: ${contactListToSync.size}")
                AppLogger.i(TAG, "startProcess updateContactToServer:${System.currentTimeMillis()}")
                // Both branches end in a story check. On the server path, checkUserStories and the
                // deleted-contacts job run from the success callback instead.
                if (contactListToSync.size > 0) {
                    updateContactToServer(dbHelper, contactListToSync)
                } else {
                    AppUtils.enqueueDeletedContactsSync(mContext)
                    AppLogger.i(TAG, "startProcess end:${System.currentTimeMillis()}")
                    checkUserStories(dbHelper)
                }
            }
        }
        // This runs as soon as the coroutine is launched, or straight away when mDBHelper is null.
        inProcess = false
    }

    /**
     * Sends only the given numbers, and only those already stored without a user code. For
     * example, ["111","222"] where 111 already has a code sends just 222. When nothing qualifies,
     * this path neither checks stories nor queues the deleted-contacts job.
     */
    private fun startContactSyncProcess(contactToSync: ArrayList<String>) {
        mDBHelper?.let { dbHelper ->
            CoroutineScope(Dispatchers.IO).launch {
                if (contactToSync.size <= 0) return@launch
                val contactListToSync = ArrayList<ContactSyncRequest.Contact>()

                contactToSync.forEach { contactNo ->
                    if (!TextUtils.isEmpty(contactNo)) {
                        val contact = dbHelper.getContactByNumber(contactNo)
                        if (contact != null && TextUtils.isEmpty(contact.userCode)) {
                            contact.userMobile?.let {
                                contactListToSync.add(
                                    ContactSyncRequest.Contact(
                                        contact.userName,
                                        it,
                                        if (contact.isVerified) "1" else "0", contact.userImagePath, "", contact.isMute, contact.isBlock
                                    )
                                )
                            }
                        }
                    }
                }

                AppLogger.i(TAG, "startProcess updated Contacts: ${contactListToSync.size}")
                AppLogger.i(TAG, "startProcess updateContactToServer:${System.currentTimeMillis()}")
                if (contactListToSync.size > 0) {
                    updateContactToServer(dbHelper, contactListToSync)
                } else {
                    AppLogger.i(TAG, "startProcess end:${System.currentTimeMillis()}")
                }
            }
        }
        inProcess = false
    }


    /**
     * Although marked suspend, this only issues a callback-based request and returns at once. On
     * success, the retry counter is reset and the first-sync preference is set, so later full
     * syncs send only changed contacts. The reply is then applied on a new coroutine while
     * checkUserStories starts at the same time, so the story check may run before those updates
     * finish.
     */
    private suspend fun updateContactToServer(dbHelper: ContactDao, contactListToSync: List<ContactSyncRequest.Contact>) {
        try {
            if (contactListToSync.isEmpty()) {
                return
            }
            AppLogger.i(TAG, "updateContactToServer contactListToSync size: ${contactListToSync.size}")
            val apiCallManager = ApiCallManager.getInstance(mContext)!!
            apiCallManager.syncContacts(contactListToSync, object : ContactSyncListener {
                override fun onSuccessContactSync(response: ContactSyncResponse) {
                    contactSyncTry = 0
                    mPrefs!!.setVideoInCallShown(true)
                    AppLogger.i(
                        TAG,
                        "updateContactToServer viUserContactList size: ${response.contacts.size}"
                    )
                    CoroutineScope(Dispatchers.IO).launch {
                        updateLocalContacts(dbHelper, response.contacts)
                    }
                    checkUserStories(dbHelper)
                }

                override fun onFailureContactSync(errMessage: String, responseReceivedTime: Int) {
                    AppLogger.i(TAG, "updateContactToServer onFailureContactSync $errMessage")
                    // Retry up to five times on a socket timeout
                    if (errMessage == "java.net.SocketTimeoutException: timeout") {
                        if (contactSyncTry < 5) {
                            contactSyncTry++
                            val apiCallManager = ApiCallManager.getInstance(mContext)!!
                            apiCallManager.syncContacts(contactListToSync, this)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            AppLogger.e(TAG, "updateContactToServer: $e")
        }

    }

    /**
     * Applies the server reply to contacts found by number and ignores unknown numbers. Each
     * updated contact gets updateFlagServer set to true, so the next full sync skips it unless it
     * changes or the preference is unset. The deleted-contacts job is queued only after await,
     * once every row has been written.
     */
    private suspend fun updateLocalContacts(dbHelper: ContactDao, viUserContactList: List<ContactSyncResponse.Contact>) {
        AppLogger.i(TAG, "updateLocalContacts contact for verification started for $viUserContactList")
        val deferred = CoroutineScope(Dispatchers.IO).async {
            viUserContactList.forEach { contact ->

                val contactEntity = dbHelper.getContactByNumber(contact.contactNo)
                contactEntity?.let {
                    // Only the exact string "1" marks a contact verified; "0" or null gives false.
                    contactEntity.isVerified = contact.isVIuser == "1"
                    contactEntity.userImagePath = contact.profile
                    contactEntity.userCode = contact.userCode
                    contactEntity.isMute = contact.isMute
                    contactEntity.isBlock = contact.isBlock
                    contactEntity.updateFlagServer = true
                    dbHelper.updateContact(contactEntity)
                }
            }
        }

        deferred.await()
        AppUtils.enqueueDeletedContactsSync(mContext)
        AppLogger.i(TAG, "updateLocalContacts contact for verification updated: ${System.currentTimeMillis()}")
        AppLogger.i(TAG, "updateLocalContacts local contacts verified count: ${dbHelper.getVerifiedContacts().size}")
        AppLogger.i(TAG, "startProcess end:${System.currentTimeMillis()}")
    }

    /**
     * Any exception is swallowed, so a failure here does not stop the full sync from reading
     * device contacts.
     */
    private suspend fun updateLocalFlagInContacts(mDBelper: ContactDao) {
        try {
            AppLogger.i(TAG, "updateLocalFlagInContacts started:${System.currentTimeMillis()}")
            mDBelper.updateLocalFlags(isLocal = false, isServer = true)
            AppLogger.i(TAG, "updateLocalFlagInContacts end:${System.currentTimeMillis()}")
        } catch (e: Exception) {
        }
    }

    /**
     * Work happens only when no run is in progress, READ_CONTACTS is granted and isLoginScreen()
     * is true. The action is matched ignoring case: "ContactSync" runs a full sync, and
     * "ContactSyncSelected" syncs the numbers in the "data" string array. Any other case does
     * nothing. The result is always success, so WorkManager never schedules a retry from here.
     */
    override fun doWork(): Result {
        if (!inProcess) {
            // A fresh AppSettings is created on every run before any sync step can dereference
            // mPrefs.
            mPrefs = AppSettings(mContext)
            val action = inputData.getString("action")
            if (AppUtils.hasPermissions(mContext, Manifest.permission.READ_CONTACTS) && mPrefs!!.isLoginScreen()) {
                if (action != null && action.equals("ContactSync", ignoreCase = true)) {
                    inProcess = true
                    AppLogger.i(TAG, "process started." + System.currentTimeMillis())
                    mDBHelper =
                        ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
                    startAllContactSyncProcess()
                } else if (action != null && action.equals("ContactSyncSelected", ignoreCase = true)) {
                    inProcess = true
                    AppLogger.i(TAG, "process started." + System.currentTimeMillis())
                    mDBHelper =
                        ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
                    // Without a "data" array, no sync starts for this action.
                    inputData.getStringArray("data")?.let { array ->
                        startContactSyncProcess(ArrayList(array.toList()))
                    }
                }
            }
        }
        return Result.success()
    }

    /**
     * Publishes the file at sourceVideoPath as a JPEG in the shared images collection. The entry
     * is inserted with IS_PENDING 1, which hides it until it is complete. The bytes are copied in,
     * IS_PENDING is cleared, the source file is deleted, and a scan broadcast is sent.
     * RELATIVE_PATH, IS_PENDING and VOLUME_EXTERNAL_PRIMARY need Android 10 (API 29) or later.
     */
    fun saveImageIntoExternalStorageAboveQ(context: Context, sourceVideoPath: String) {
        try {
            val displayName =
                "ViTune_" + System.currentTimeMillis() + ".jpg"
            val imageCollection: Uri?
            val contentValues = ContentValues().apply {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "Picture/Wakau"
                )
                put(MediaStore.Images.Media.TITLE, displayName)
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds. For example,
                // 1700000000000 ms becomes 1700000000 for DATE_ADDED.
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            imageCollection = context.contentResolver.insert(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                contentValues
            )

            // Copies in 8 KiB chunks until read returns -1. Errors during the copy are swallowed,
            // and the entry is still made visible afterwards.
            try {
                val pfd = context.contentResolver.openFileDescriptor(imageCollection!!, "w")
                val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)
                val inputStream = FileInputStream(File(sourceVideoPath))
                val buffer = ByteArray(8 * 1024)
                var bytesRead = inputStream.read(buffer)
                while (bytesRead > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
                fileOutputStream.close()
                inputStream.close()
                pfd.close()

            } catch (e: Exception) {
            }

            // Clearing the values first means this update only flips IS_PENDING to 0 and rewrites
            // no other column.
            contentValues.clear()
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            mContext.contentResolver.update(imageCollection!!, contentValues, null, null)

            val file = File(sourceVideoPath)
            // The source file is removed only after the gallery entry has been published.
            if (file.exists()) {
                file.delete()
            }
            AppLogger.e(TAG, "saveImageIntoExternalStorageAboveQ $imageCollection")

            val galleryImageUriString = imageCollection.toString()

            galleryUpdatePic(galleryImageUriString)
        } catch (e: Exception) {
            AppLogger.logeD(TAG, e)
        }
    }

    /**
     * Downloads an image bitmap on a background thread, then on the main thread writes it under
     * filesDir/MyImages. With a contact, the file is named after that contact and the contact's
     * story fields are updated. Without a contact, the file is named by timestamp, a toast is
     * shown and the image is copied into the shared gallery.
     */
    inner class StoryImageDownloadTask(val context: Context, val contact: ContactEntity?, val videoUrl: String, val storyId: String, val mediaType: String) :
        AsyncTask<String?, Void?, Bitmap?>() {

        override fun onPreExecute() {
        }

        override fun doInBackground(vararg strings: String?): Bitmap? {
            var bitmap: Bitmap? = null
            // Only the first argument is used. Any failure leaves the bitmap null, and
            // onPostExecute then does nothing.
            val stringUrl = strings[0]
            try {
                val inputStream = URL(stringUrl).openStream()
                bitmap = BitmapFactory.decodeStream(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bitmap
        }

        /**
         * The annotation silences lint's thread check for this method, which runs on the main
         * thread and still does the file writing below.
         */
        @SuppressLint("WrongThread")
        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                val dir = File(context.filesDir, "MyImages")
                if (!dir.exists()) {
                    dir.mkdir()
                }

                // For example, userName "Ann" and userMobile "555" give "Ann_555.jpg", and a later
                // story overwrites that file, because FileOutputStream truncates it.
                val otpDir = contact?.let {
                    File(dir, it.userName + "_" + it.userMobile + ".jpg")
                } ?: File(dir, "${System.currentTimeMillis()}.jpg")

                try {
                    otpDir.createNewFile()
                    val bos = ByteArrayOutputStream()
                    // The bytes are PNG-encoded despite the .jpg name. PNG is lossless, so the
                    // quality value of 0 is ignored.
                    result.compress(Bitmap.CompressFormat.PNG, 0, bos)
                    val bitmapData = bos.toByteArray()
                    val fos = FileOutputStream(otpDir)
                    fos.write(bitmapData)
                    fos.flush()
                    fos.close()
                    if (otpDir.exists()) {
                        // The database update, or the gallery copy, runs on an IO coroutine after
                        // the file is confirmed on disk.
                        CoroutineScope(Dispatchers.IO).launch {
                            if (contact == null) {
                                AppUtils.showToast(context, context.getString(R.string.video_downloaded_msg))
                                saveImageIntoExternalStorageAboveQ(context, otpDir.path)
                            } else {
                                val dao =
                                    ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
                                contact.storyLocalUrl = otpDir.path
                                contact.isStoryViewed = 0
                                contact.isStoryDownloaded = 1
                                contact.storyServerUrl = videoUrl
                                contact.storyId = storyId
                                contact.mediaType = mediaType
                                dao.updateContact(contact)
                                // userCode is asserted non-null, so a contact without a code
                                // throws here inside the coroutine.
                                AppLogger.e(TAG, "contact obj - ${dao.getContactByUserCode(contact.userCode!!)}")
                            }
                        }
                    }

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
