/*
 * Runs as a WorkManager worker that either uploads pending local contacts to the server or reports
 * deleted contacts, chosen by the "action" string in its input data. doWork starts the matching
 * method on a fresh IO coroutine scope and returns success without waiting for it to finish. The
 * upload path reads pending contacts from ContactRepository and sends them through ApiCallManager.
 * On success it passes the flagged entries to verifyContacts, which writes server fields back into
 * matching local rows. When no contacts are pending, the upload path calls
 * AppUtils.enqueueDeletedContactsSync instead of making a request.
 */
package `in`.weldalix.vitunes.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiCallManager
import app.callback.ContactSyncListener
import app.common.AppLogger
import app.common.CallLogConstants
import app.data.ContactDao
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.prefs.AppSettings
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.request.ContactSyncRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * mContext is kept as a property so the coroutines launched from doWork can pass it on; it is the
 * same context given to the Worker base class.
 */
class ContactSyncWorkManager(val mContext: Context, workerParams: WorkerParameters) : Worker(mContext, workerParams) {

    /**
     * Holds the action read from inputData; each doWork call overwrites it.
     */
    private var action: String? = null
    /**
     * Counts timeout retries for the upload. The failure callback retries only while this is below
     * 5, so at most five extra requests follow the first one, and a successful sync resets it to
     * 0.
     */
    var retryCount: Int = 0


    override fun doWork(): Result {
        // A missing "action" key gives null, which matches neither branch, so the worker just
        // reports success.
        action = inputData.getString("action")
        if (action != null && action.equals(
                CallLogConstants.contactSyncService,
                ignoreCase = true
            )
        ) {
            try {
                AppLogger.i(
                    "ContactSyncWorkManager",
                    "Contact startContactSendingOnServer :" + System.currentTimeMillis()
                )
                // The launch is not awaited, so the end log and Result.success run before the
                // upload completes. This try only sees errors raised while launching; exceptions
                // inside the coroutine are caught within startContactSendingOnServer.
                CoroutineScope(Dispatchers.IO).launch {
                    startContactSendingOnServer(mContext)
                }
                AppLogger.i(
                    "ContactSyncWorkManager",
                    "Contact startContactSendingOnServer Ended :" + System.currentTimeMillis()
                )
            } catch (e: Exception) {
                AppLogger.e("ContactSyncWorkManager", e)
            }
        }
        else if (action != null && action.equals(
                "contacts_sync_deleted_contacts",
                ignoreCase = true
            )
        ) {
            AppLogger.i(
                "ContactSyncWorkManager",
                "Delete Contact startContactSendingOnServer :" + System.currentTimeMillis()
            )
            CoroutineScope(Dispatchers.IO).launch {
                startContactSendingOnServerForDelete(mContext)
            }
            AppLogger.i(
                "ContactSyncWorkManager",
                "Delete Contact startContactSendingOnServer Ended :" + System.currentTimeMillis()
            )

        }

        // Success is returned for every action, known or not, so WorkManager does not schedule a
        // retry of this work.
        return Result.success()
    }

    private suspend fun startContactSendingOnServer(mContext: Context?) {

        val TAG = "ContactSyncWorkManager"
        try {
            if (mContext == null) {
                AppLogger.i(TAG, "apiCall Contact Sync: Context is Null")
            } else {

                val db = ViTunesApplication.getInstance()
                val database = DatabaseProvider.getDatabase(db.applicationContext)
                val contactRepository: ContactDao = ContactRepository(database)
                // The emptiness check further down tests this raw list, not data. A list whose
                // contacts all lack userMobile therefore still reaches the API with an empty
                // request.
                val contactToSyncOverServer = contactRepository.getContactToSyncOverServer()
                val data =
                    ArrayList<ContactSyncRequest.Contact>()
                AppLogger.i(TAG, "contactToSyncOverServer: " + contactToSyncOverServer.size)
                for (contact in contactToSyncOverServer) {
                    if (contact.userMobile != null) {
                        data.add(
                            ContactSyncRequest.Contact(
                                contact.userName,
                                contact.userMobile,
                                if (contact.isVerified) "1" else "0",
                                contact.userImagePath,
                                "",
                                contact.isMute,
                                contact.isBlock
                            )
                        )
                    }
                }

                // With nothing pending, no upload request is made and the deleted-contacts sync is
                // handed to AppUtils instead.
                if (contactToSyncOverServer.isEmpty()) {
                    AppUtils.enqueueDeletedContactsSync(mContext)
                    return
                }
                // The !! throws if getInstance returns null, and the outer catch logs that
                // exception.
                val apiCallManager = ApiCallManager.getInstance(mContext)!!
                apiCallManager.syncContacts(data, object : ContactSyncListener {
                    override fun onSuccessContactSync(contactSyncResponse: ContactSyncResponse) {
                        // Resetting here gives a later timeout in this worker the full five
                        // retries.
                        retryCount = 0
                        AppSettings(mContext).isVideoInCallShown = true
                        val contacts = contactSyncResponse.contacts
                        val viUserContactList =
                            ArrayList<ContactSyncResponse.Contact>()
                        for (contact in contacts) {
                            // contains("1") keeps any value that holds the character 1, but
                            // verifyContacts sets isVerified only on an exact "1". For example,
                            // "10" passes this filter yet is stored as unverified.
                            if (contact.isVIuser.contains("1")) {
                                viUserContactList.add(contact)
                            }
                        }
                        AppLogger.i(TAG, "viUserContactList size: " + viUserContactList.size)
                        // A new scope is needed because this callback is not a suspend context.
                        CoroutineScope(Dispatchers.IO).launch {
                            verifyContacts(viUserContactList)
                        }
                    }

                    override fun onFailureContactSync(message: String, code: Int) {
                        AppLogger.i(TAG, "onFailureContactSync ${message}")
                        // Only a failure whose message equals this exact text is retried. Any
                        // other message, or a sixth timeout, ends the sync after the log line.
                        if (message == "java.net.SocketTimeoutException: timeout") {
                            if (retryCount < 5) {
                                retryCount++
                                val apiCallManager = ApiCallManager.getInstance(mContext)!!
                                // Passing this reuses the same listener and the same data list, so
                                // every retry resends the identical payload and shares retryCount.
                                apiCallManager.syncContacts(data, this) // Retry the request
                            }
                        }
                    }
                })

            }
        } catch (e: java.lang.Exception) {
            AppLogger.e(TAG, "apiCall Contact Sync : ", e)
        }
    }

    suspend fun startContactSendingOnServerForDelete(mContext: Context?) {

        val TAG = "ContactSyncWorkManager"
        try {
            if (mContext == null) {
                AppLogger.i(TAG, "apiCall Contact Sync: Context is Null")
            } else {

                val db = ViTunesApplication.getInstance()
                val database = DatabaseProvider.getDatabase(db.applicationContext)
                val contactRepository: ContactDao = ContactRepository(database)
                val contactToSyncOverServer = contactRepository.getDeletedContacts()
                // A null result skips all work. An empty list passes this check but sends nothing,
                // because numbers stays empty.
                if(contactToSyncOverServer != null){
                    AppLogger.i(TAG, "startContactSendingOnServerForDelete contactToSyncOverServer: " + contactToSyncOverServer.size)

                    val numbers = ArrayList<String>()


                    // Parsed once before the loop. A non-numeric countryCode throws
                    // NumberFormatException, which the outer catch logs.
                    val countryCode = AppSettings(ViTunesApplication.getInstance()).countryCode.toInt()
                    for (contact in contactToSyncOverServer) {
                        if (contact.userNormalisedNumber != null) {
                            // Each normalised number is stripped of formatting and then of the
                            // country code before sending. Contacts without userNormalisedNumber
                            // are skipped.
                            val number: String = AppUtils.stripPhoneFormatting(contact.userNormalisedNumber)
                            val realNumber: String = AppUtils.stripCountryCode(number, countryCode)
                            numbers.add(realNumber)
                        }
                    }
                    if(numbers.size > 0){
                        val apiCallManager = ApiCallManager.getInstance(mContext)!!
                        // The outcome of the removal is not acted upon
                        apiCallManager.syncContactsByNumber(numbers, object : ContactSyncListener {
                            override fun onSuccessRemoveContact(contactSyncResponse: ContactSyncResponse) {

                            }

                            override fun onFailureRemoveContact(message: String, code: Int) {

                            }
                        })
                    }
                }

            }
        } catch (e: java.lang.Exception) {
            AppLogger.e(TAG, "apiCall Contact Sync : ", e)
        }
    }



    /**
     * Runs the update loop in its own async on IO and awaits it, so the verified-contacts read
     * below comes after every update for this list.
     */
    suspend fun verifyContacts(viUserContactList: MutableList<ContactSyncResponse.Contact>) {

        val TAG = "ContactSyncWorkManager"
        val db = ViTunesApplication.getInstance()
        val database = DatabaseProvider.getDatabase(db.applicationContext)
        val contactRepository: ContactDao = ContactRepository(database)
        AppLogger.i(TAG, "contact for verification started for $viUserContactList")
        val job = CoroutineScope(Dispatchers.IO).async {
            for (contact in viUserContactList) {
                // Server entries are matched to local rows by contactNo; entries with no local
                // match are skipped silently.
                val contact1 = contactRepository.getContactByNumber(contact.contactNo)
                if (contact1 != null) {
                    // The server's values for verification, profile image, userCode, mute and
                    // block overwrite the local ones before the row is saved.
                    contact1.isVerified = contact.isVIuser == "1"
                    contact1.userImagePath = contact.profile
                    contact1.userCode = contact.userCode
                    contact1.isMute = contact.isMute
                    contact1.isBlock = contact.isBlock
                    contactRepository.updateContact(contact1)
                }
            }
        }
        job.await()
        AppLogger.i(TAG, "contact for verification updated")
        // This query result is used only for the logged count.
        val contacts = contactRepository.getVerifiedContacts()
        AppLogger.i(TAG, "local contacts verified count: " + contacts.size)
    }


    companion object


}
