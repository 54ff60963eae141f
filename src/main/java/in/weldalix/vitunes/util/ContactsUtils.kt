/*
 * Reads contacts from the Android contacts provider and the system blocked-number list and turns
 * them into app models. It also writes back starred flags, deletions and block entries. The
 * contact readers all treat a phone number the same way: strip formatting, strip the country code
 * read from AppSettings, then take a suffix with getMatcherContactNumber, so the same number
 * written in different formats compares equal. getContactsFromDevice(ContactDao) is the main sync
 * path: it builds one entity per number, drops duplicate numbers, sorts by name, publishes a copy
 * to AppState and inserts the list into the database. Its LiveData and listener overloads only
 * wrap it. Favourites are read by the starred flag, sorted by name and then moved to slots stored
 * in FavoriteContactsStore.
 */
package `in`.weldalix.vitunes.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.BlockedNumberContract
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import api.AppState
import app.callback.StoryUsersListener
import app.common.AppLogger
import app.contacts.ContactEntity
import app.data.ContactDao
import app.data.ContactRepository
import app.data.DatabaseProvider
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.ContactInfo
import `in`.weldalix.vitunes.model.PhoneNumber
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.room.AppDatabase
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.prefs.AppSettings
import app.prefs.FavoriteContactsStore

/**
 * Holds no data apart from the fetch flag. Nearly every method gets its Context and
 * ContentResolver from ViTunesApplication.getInstance() rather than from a parameter, so the
 * application object must exist before any call. Most methods catch exceptions and return an empty
 * or partial result instead of throwing.
 */
class ContactsUtils {

    /**
     * Log tag for the AppLogger calls in the lookup, device-read and matcher methods.
     */
    private val TAG = "ContactsUtils"

    /**
     * Read and written only by the LiveData overload of getContactsFromDevice. It is set before
     * the fetch and cleared after the result is posted. A call that finds it true returns without
     * fetching or posting anything.
     */
    var isContactFetchingRunning = false

    /**
     * Builds the ContactDetail list that getContactsFromDevice(ContactDao) stores in AppState. Its
     * order differs from the entity list, because updateNumbersInLast first moves contacts with
     * empty or number-like names to the end.
     */
    private fun copyContacts(contactList: ArrayList<ContactEntity>): ArrayList<ContactDetail> {
        val contacts = updateNumbersInLast(contactList)
        val contactListCopy = ArrayList<ContactDetail>()
        for (contact in contacts) {
            val contactCopy = ContactDetail()
            // The id is copied only when it is non-null; otherwise ContactDetail keeps its own
            // default.
            contact.contactId?.let { contactCopy.contactId = it }
            contactCopy.phoneNumber = contact.userMobile
            contactCopy.name = contact.userName
            contactCopy.normalisedPhoneNumber = contact.userNormalisedNumber
            contactCopy.phoneMatcherNumber = contact.matcherNumber
            // Each boolean flag becomes 1 or 0 in the copy.
            contactCopy.is_verified = if (contact.isVerified) 1 else 0
            // updateFlagServer and updateFlag must both be non-null here, or the !! throws. The
            // caller catches that exception, and the rest of its try block is skipped, including
            // the database insert.
            contactCopy.update_flag_server = if (contact.updateFlagServer!!) 1 else 0
            contactCopy.update_flag = if (contact.updateFlag!!) 1 else 0
            contactListCopy.add(contactCopy)
        }
        return contactListCopy
    }

    /**
     * Posts a notification with a fixed blocked-call title and the given text, which
     * isContactSpamBlocked passes as the phone number. The channel id used by the builder must
     * match the channel created below, or on Android O and later the notification is not shown.
     */
    fun notifyUser(context: Context, title: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(context, "IncomingCallReceiver")
                .setContentTitle("BlockedCall From")
                .setContentText(title)
                .setSmallIcon(R.drawable.ic_app_logo)
                .build()

        // Notification channels exist only from Android O. Creating a channel that already exists
        // does not change its importance, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance, with vibration and lights turned off, so the alert appears without
            // sound or buzzing.
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel("IncomingCallReceiver", "Alert Notification", importance)
            mChannel.enableVibration(false)
            mChannel.enableLights(false)
            notificationManager.createNotificationChannel(mChannel)
        }

        // The id is the current time in milliseconds cut to an Int. Calls made in different
        // milliseconds usually get different ids, so each alert is added as a new notification
        // instead of replacing the last one.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }

    // Contacts whose names start with a letter keep their order at the front;
    // empty names and names starting with a digit, '+', '#' or '*' go to the end.
    private fun updateNumbersInLast(contactList: ArrayList<ContactEntity>): ArrayList<ContactEntity> {
        // Names with a letter first are inserted at the running index i, which keeps their
        // relative order at the front. Other names are appended at the end. Example: [Bob, 123,
        // Ann, #x] → Bob at 0 (i=1) → [Bob, 123] → Ann at 1 → [Bob, Ann, 123] → [Bob, Ann, 123,
        // #x].
        val updatedContactList = ArrayList<ContactEntity>()

        var i = 0
        for (contactDetail in contactList) {
            // isEmpty also returns true for null, so the !! after it cannot fail. Any first
            // character outside the listed set counts as front, not only letters; for example "("
            // or "-" also keeps a contact at the front.
            if (TextUtils.isEmpty(contactDetail.userName) || contactDetail.userName!!.first() in "+0123456789#*")
                updatedContactList.add(contactDetail)
            else {
                updatedContactList.add(i, contactDetail)
                i++
            }
        }

        return updatedContactList
    }

    /**
     * Tries to block each number of the contact, one at a time, through addToBlockContactNumber. A
     * null or empty number list does nothing. Errors are swallowed, so the caller cannot tell
     * which numbers were blocked.
     */
    suspend fun addToBlockContact(contactDetail: ContactInfo) {
        try {
            val phoneNumbers = contactDetail.phoneNumbers
            if (phoneNumbers != null && phoneNumbers.size > 0) {
                for (number in phoneNumbers) {
                    addToBlockContactNumber(number.phoneNumber)
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Adds the number, exactly as given, as the original number of a new row in the system
     * blocked-numbers table. The platform lets only certain apps, such as the default dialer,
     * write this table. Any exception from the insert, including a refused write, is caught and
     * ignored.
     */
    fun addToBlockContactNumber(phoneNumber: String) {
        try {
            // Empty or null numbers are skipped, so no blank row is inserted.
            if (!TextUtils.isEmpty(phoneNumber)) {
                val values = ContentValues()
                values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, phoneNumber)
                // BlockedNumberContract exists only from API 24 (Android N).
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ViTunesApplication.getInstance().applicationContext.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values)!!
                } else {
                    TODO("VERSION.SDK_INT < N")
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Returns the favourites sorted by name, then moved to the slots stored in
     * FavoriteContactsStore. Example: sorted [A, B, C] with stored slots A=2, B=-1, C=0. At i=0, A
     * swaps with C → [C, B, A], and the call continues with C at index 0, which already sits in
     * slot 0. B has no slot. A already sits in slot 2. Result: [C, B, A].
     */
    suspend fun arrangeFavouriteOrder(favouritesMap: HashMap<Long, ContactInfo>): ArrayList<ContactInfo> {
        // The map values are copied into a new list, so sorting and swapping never touch the
        // caller's map.
        val favouriteContactList = ArrayList(favouritesMap.values)
        try {
            // An empty map returns an empty list at once, with no store reads.
            if (favouriteContactList.size <= 0) {
                return favouriteContactList
            }
            // Sorts by name first, so contacts without a stored slot keep alphabetical order
            // around the moved ones. compareBy puts null names first.
            if (favouriteContactList.size > 1) favouriteContactList.sortWith(compareBy { it.name })
            val favouriteContactListSize = favouriteContactList.size
            val context = ViTunesApplication.getInstance().applicationContext
            // The list size is fixed before the loop. Swaps only reorder items, so indices stay
            // valid.
            for (i in 0 until favouriteContactListSize) {
                val contactInfo = favouriteContactList[i]
                // Each contact's stored slot is read before it is moved. swapPositionOfListItem
                // treats -1, or any slot not below the list size, as no slot.
                val favContactPosition = FavoriteContactsStore.getFavorite(context, contactInfo.contactId)
                swapPositionOfListItem(context, contactInfo, i, favouriteContactListSize, favouriteContactList, favContactPosition)
            }
        } catch (e: Exception) {
        }
        return favouriteContactList
    }

    suspend fun changeFavouriteContactOrder(contactDetail: ContactInfo) {
        try {
            val values = ContentValues()
            val selection = ContactsContract.Contacts._ID + "= ?"
            val selectionArgs = arrayOf(contactDetail.contactId.toString())

            ViTunesApplication.getInstance().applicationContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, selection, selectionArgs)
        } catch (e: Exception) {
        }

    }

    /**
     * Finds every contact whose number matches the given one through PhoneLookup, and deletes each
     * whole contact by its lookup key. All the data of those contacts is removed, not just this
     * one number. An empty number does nothing.
     */
    suspend fun deleteContactNumber(phoneNumber: String) {
        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                // PhoneLookup matches numbers loosely, so different formatting of the same number
                // still finds the contact. Uri.encode keeps characters such as '+' and '#' from
                // breaking the path.
                val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
                val cursor = ViTunesApplication.getInstance().applicationContext.getContentResolver()
                        .query(uri, null, null, null, null)
                try {
                    // Loops over every matching contact, not only the first.
                    if (cursor!!.moveToFirst()) {
                        do {
                            // Deletes through the lookup URI built from the lookup key. The
                            // platform resolves a lookup key even after contacts are merged or
                            // split, which a raw row id may not survive.
                            val lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                            val lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)
                            ViTunesApplication.getInstance().applicationContext.getContentResolver().delete(lookupUri, null, null)
                        } while (cursor.moveToNext())
                    }
                } catch (e: Exception) {
                    println(e.stackTrace)
                } finally {
                    cursor!!.close()
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Returns every device contact that has a phone number as a ContactInfo holding all its
     * numbers. It makes one query on Contacts, then one more query on Phone rows for each contact,
     * so the number of queries grows with the contact count. If the outer query fails, the
     * contacts read so far are still returned, sorted.
     */
    suspend fun getAllContacts(): ArrayList<ContactInfo> {
        val contactDetailMap = HashMap<Long, ContactInfo>()
        val projection = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Data.STARRED)
        val contactsUri = ContactsContract.Contacts.CONTENT_URI
        var contactPreferredCursor: Cursor? = null

        try {
            val contentResolver = ViTunesApplication.getInstance().applicationContext.getContentResolver()
            // The country code from AppSettings is turned into an Int once and used by
            // stripCountryCode for every number.
            val countryCodeCharrp = AppSettings(ViTunesApplication.getInstance()).getCountryCode()
            val countryCode = countryCodeCharrp.toInt()
            // The provider sorts by display name, but the rows are collected into a HashMap keyed
            // by id, which does not keep that order. That is why the list is sorted again before
            // returning.
            val sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC"

            contactPreferredCursor = contentResolver.query(contactsUri, projection, null, null, sortOrder)

            if (contactPreferredCursor != null) {
                // Every column looked up here is in the projection, so none of these indices is
                // -1.
                val contactsColIdxId = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts._ID)
                val contactsColIdxDisplayName = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val contactsColIdxPhotoUri = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
                val contactsHasPhoneNumber = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)

                while (contactPreferredCursor.moveToNext()) {

                    // Contact ids are unique in Contacts, so each id goes into the map once.
                    val contactId = contactPreferredCursor.getLong(contactsColIdxId)
                    val contactName = contactPreferredCursor.getString(contactsColIdxDisplayName)
                    val contactPreferredPhotoId = contactPreferredCursor.getString(contactsColIdxPhotoUri)

                    // Only contacts with at least one phone number are listed
                    val hasPhone = contactPreferredCursor.getInt(contactsHasPhoneNumber)
                    if (hasPhone > 0) {
                        // Keyed by the number after stripping. Two phone rows of one contact that
                        // strip to the same string become one entry, and the later row wins.
                        val phoneNumberMap = HashMap<String, PhoneNumber>()
                        val phoneProjection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, ContactsContract.CommonDataKinds.Phone.TYPE)
                        var phoneCursor: Cursor? = null
                        try {
                            // Selects only the Phone rows that belong to this contact id.
                            phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null)
                            if (phoneCursor != null) {
                                val phoneColIdxNumber = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                val phoneColIdxNormalizedNumber = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                                val phoneColIdxIsSuperPrimary = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY)
                                val phoneColIdxType = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                                while (phoneCursor.moveToNext()) {
                                    // Formatting is removed before the country code, so
                                    // stripCountryCode receives the plain form.
                                    val number = AppUtils.stripPhoneFormatting(phoneCursor.getString(phoneColIdxNumber))
                                    // The provider's normalized number can be null when it could
                                    // not normalize the stored number. It is passed on unchanged.
                                    val normalizedNumber = phoneCursor.getString(phoneColIdxNormalizedNumber)
                                    val isSuperPrimary = phoneCursor.getInt(phoneColIdxIsSuperPrimary)
                                    val strippedNumber = AppUtils.stripCountryCode(number, countryCode)

                                    val typeId = phoneCursor.getInt(phoneColIdxType)
                                    // Maps the platform type constant to a label. TYPE_MOBILE,
                                    // custom types and any type not listed here all become
                                    // "Mobile".
                                    val typeLabel = when (typeId) {
                                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Home"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Work"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> "Other"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> "Pager"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> "Work Mobile"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> "Work Pager"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> "Main"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> "FAX Work"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> "FAX Home"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> "FAX Other"
                                        else -> "Mobile"
                                    }

                                    // getMatcherContactNumber returns its input, after
                                    // stripPhoneFormatting, as a non-null String, so the !! here
                                    // does not throw.
                                    phoneNumberMap[strippedNumber] = PhoneNumber(strippedNumber, normalizedNumber, getMatcherContactNumber(strippedNumber)!!, typeLabel, isSuperPrimary)
                                }
                            }
                        } catch (e: Exception) {
                        } finally {
                            phoneCursor?.close()
                        }

                        val phoneNumberList = ArrayList(phoneNumberMap.values)
                        // Every contact built here gets the same label and three zero values in
                        // the remaining fields. Only the id, name, photo and number list come from
                        // the provider.
                        val contactDetail = ContactInfo(contactId, contactName, contactPreferredPhotoId, phoneNumberList, "Mobile", 0, 0, 0)
                        contactDetailMap[contactId] = contactDetail
                    }
                }
            }

        } catch (e: Exception) {
        } finally {
            contactPreferredCursor?.close()
        }

        val contactDetailList = ArrayList(contactDetailMap.values)
        // The sort is needed because the map lost the provider's name order. Lists of zero or one
        // item skip it.
        if (contactDetailList.size > 1) contactDetailList.sortWith(compareBy { it.name })
        return contactDetailList
    }

    /**
     * Reads the system blocked list into a map on Android N and later. Below N, or on any
     * exception, it returns an empty map or the entries read so far. The key is the original
     * number after formatting and country code are stripped; the value is the provider's E.164
     * form, which can be null when the provider could not format the number.
     */
    suspend fun getBlockedContactList(): HashMap<String, String> {
        val blockedList = HashMap<String, String>()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val countryCodeCharrp = AppSettings(ViTunesApplication.getInstance()).getCountryCode()
                val countryCode = countryCodeCharrp.toInt()
                val uri = BlockedNumberContract.BlockedNumbers.CONTENT_URI

                val projection = arrayOf<String>(
                        BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
                        BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER)

                // Reading this table is limited by the platform to certain apps. A refused query
                // throws, and the outer catch returns the empty map.
                val cursor = ViTunesApplication.getInstance().applicationContext.getContentResolver().query(uri, projection, null, null, null)

                if (cursor != null) {
                    val colIndexOrgNumber = cursor.getColumnIndex(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER)
                    val editNumColIndex = cursor.getColumnIndex(BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER)

                    while (cursor.moveToNext()) {
                        val orginalnumber = cursor.getString(colIndexOrgNumber)
                        val cellnumber = AppUtils.stripPhoneFormatting(orginalnumber)
                        val matcherNumber = AppUtils.stripCountryCode(cellnumber, countryCode)
                        val e164Num = cursor.getString(editNumColIndex)
                        // Entries that strip to the same key collapse into one, and the later
                        // row's E.164 value wins.
                        blockedList[matcherNumber] = e164Num
                    }
                    cursor.close()
                }
            }
        } catch (e: Exception) {
        }

        return blockedList
    }

    /**
     * Finds one contact by number through PhoneLookup and builds a ContactEntity from the first
     * matching row only. It returns null when nothing matches, the query returns null, or an
     * exception occurs; exceptions are logged.
     */
    suspend fun getContactDetail(phoneNumber: String): ContactEntity? {
        var contactDetail: ContactEntity? = null
        var contactPreferredCursor: Cursor? = null
        try {
            val countryCodeCharrp = AppSettings(ViTunesApplication.getInstance().applicationContext).getCountryCode()
            val countryCode = countryCodeCharrp.toInt()

            val projection = arrayOf(ContactsContract.Contacts.Entity.CONTACT_ID, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.NORMALIZED_NUMBER, ContactsContract.PhoneLookup.PHOTO_URI, ContactsContract.PhoneLookup.TYPE)

            // Uri.encode keeps '+', '#' and '*' in the number from being read as URI syntax.
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))

            contactPreferredCursor = ViTunesApplication.getInstance().applicationContext.getContentResolver().query(uri, projection, null, null, null)

            if (contactPreferredCursor != null) {
                val contactsColIdxId = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts.Entity.CONTACT_ID)
                val contactsColIdxDisplayName = contactPreferredCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                val phoneColIdxNumber = contactPreferredCursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER)
                val normalizedNumber = contactPreferredCursor.getColumnIndex(ContactsContract.PhoneLookup.NORMALIZED_NUMBER)
                val contactsColIdxPhotoUri = contactPreferredCursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)
                val colIdxIsPhone = contactPreferredCursor.getColumnIndex(ContactsContract.PhoneLookup.TYPE)

                // Only the first row is used. When several contacts share the number, the provider
                // decides which one comes first.
                if (contactPreferredCursor.moveToFirst()) {

                    val contactId = contactPreferredCursor.getLong(contactsColIdxId)
                    val contactName = contactPreferredCursor.getString(contactsColIdxDisplayName)
                    // The stored number, not the caller's argument, becomes the entity's number
                    // after stripping. This makes it compare equal with the numbers built by
                    // getContactsFromDevice.
                    var contactPreferredNumber = AppUtils.stripPhoneFormatting(contactPreferredCursor.getString(phoneColIdxNumber))
                    val contactPreferredNormalizedNumber = contactPreferredCursor.getString(normalizedNumber)
                    val contactPreferredPhotoId = contactPreferredCursor.getString(contactsColIdxPhotoUri)
                    contactPreferredNumber = AppUtils.stripCountryCode(contactPreferredNumber, countryCode)

                    val isPhone = contactPreferredCursor.getInt(colIdxIsPhone)
                    // Same type-to-label mapping as in the other readers. Anything not listed
                    // becomes "Mobile".
                    val contactPreferredIsPhone = when (isPhone) {
                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Home"
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Work"
                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> "Other"
                        ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> "Pager"
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> "Work Mobile"
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> "Work Pager"
                        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> "Main"
                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> "FAX Work"
                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> "FAX Home"
                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> "FAX Other"
                        else -> "Mobile"
                    }

                    contactDetail = ContactEntity(contactId,
                            contactPreferredNumber,
                            contactName,
                            contactPreferredPhotoId,
                            contactPreferredNormalizedNumber,
                            getMatcherContactNumber(contactPreferredNumber),
                            true,
                            false,
                            false,
                            false,
                            contactPreferredIsPhone)
                }
            }

        } catch (ex: Exception) {
            AppLogger.d(TAG, "doInBackground: ", ex)
        } finally {
            contactPreferredCursor?.close()
        }

        return contactDetail
    }

    /**
     * Returns the id of the first contact PhoneLookup matches for the number. It returns 0, never
     * null, when nothing matches, the cursor is null, or an exception occurs; exceptions are
     * logged.
     */
    fun getContactId(phoneNumber: String): Long? {
        var contactId = 0L
        var contactPreferredCursor: Cursor? = null
        try {
            val countryCodeCharrp = AppSettings(ViTunesApplication.getInstance().applicationContext).getCountryCode()
            countryCodeCharrp.toInt()

            val projection = arrayOf(ContactsContract.Contacts.Entity.CONTACT_ID)

            // The number is encoded as one path segment, as in getContactDetail.
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))

            contactPreferredCursor = ViTunesApplication.getInstance().applicationContext.getContentResolver().query(uri, projection, null, null, null)

            if (contactPreferredCursor != null) {
                val contactsColIdxId = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts.Entity.CONTACT_ID)

                // Only the first matching row's id is used.
                if (contactPreferredCursor.moveToFirst()) {
                    contactId = contactPreferredCursor.getLong(contactsColIdxId)
                }
            }

        } catch (ex: Exception) {
            AppLogger.d(TAG, "doInBackground: ", ex)
        } finally {
            contactPreferredCursor?.close()
        }

        return contactId
    }

    /**
     * Reads every Phone row in one query, so each contact appears once per number. The first row
     * of a contact id is the main entity. A later row with a different number becomes an extra
     * entity under an id from getNewContactId. Entities are then merged, cut down to one per
     * number and sorted by name. Unlike the ContactDao overload, it writes nothing to AppState or
     * the database.
     */
    suspend fun getContactsFromDevice(): ArrayList<ContactEntity> {
        var contacts = ArrayList<ContactEntity>()
        val multipleContactsHashMap = HashMap<Long, ContactEntity>()
        val phoneContactList = HashMap<Long, ContactEntity>()
        var contactPreferredCursor: Cursor? = null
        try {
            val countryCodeCharrp = AppSettings(ViTunesApplication.getInstance().applicationContext).getCountryCode()
            val countryCode = countryCodeCharrp.toInt()

            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.STARRED)

            // No sort order is given, so which row of a contact counts as its first is left to the
            // provider.
            contactPreferredCursor = ViTunesApplication.getInstance().applicationContext.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)

            if (contactPreferredCursor != null) {
                val contactsColIdxId = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val contactsColIdxDisplayName = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val contactsColIdxPhone = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val contactsColIdxNormalizedPhone = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                val contactsColIdxPhotoUri = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)

                while (contactPreferredCursor.moveToNext()) {

                    val contactId = contactPreferredCursor.getLong(contactsColIdxId)
                    val contactName = contactPreferredCursor.getString(contactsColIdxDisplayName)
                    // Numbers go through the same formatting and country stripping as in the other
                    // readers. This way the same number stored in two formats compares equal
                    // below.
                    var contactPhoneNumber = AppUtils.stripPhoneFormatting(contactPreferredCursor.getString(contactsColIdxPhone))
                    val normalizedPhoneNumber = contactPreferredCursor.getString(contactsColIdxNormalizedPhone)
                    val contactPic = contactPreferredCursor.getString(contactsColIdxPhotoUri)
                    contactPhoneNumber = AppUtils.stripCountryCode(contactPhoneNumber, countryCode)

                    // Example: contact 5 with rows 111, 222, 333 → 111 is stored under id 5, 222
                    // under 10005, and 333 under 20005 because 10005 is taken. A repeat row 111
                    // equals the first number and is skipped. A repeat of 222 is compared only
                    // with 111, so it gets a new id and is dropped later by the number check.
                    if (!phoneContactList.containsKey(contactId)) {
                        val contact = ContactEntity(contactId, contactPhoneNumber, contactName, contactPic, normalizedPhoneNumber, getMatcherContactNumber(contactPhoneNumber))
                        phoneContactList[contactId] = contact
                    } else {
                        val contact = phoneContactList[contactId]

                        // A further number of an already listed contact is kept under a derived id
                        if (contact != null && !contact.userMobile.equals(contactPhoneNumber)) {
                            // The extra ids are looked up only in the map of extra entities, not
                            // among the main ids.
                            val newId = getNewContactId(contactId, multipleContactsHashMap)
                            val contactMulti = ContactEntity(newId, contactPhoneNumber, contactName, contactPic, normalizedPhoneNumber, getMatcherContactNumber(contactPhoneNumber))
                            contactMulti.contactId?.let {
                                if (!multipleContactsHashMap.containsKey(it)) {
                                    multipleContactsHashMap[it] = contactMulti
                                }
                            }
                        }
                    }
                }
            }

        } catch (ex: Exception) {
            AppLogger.d(TAG, "doInBackground: ", ex)
        } finally {
            contactPreferredCursor?.close()
        }

        try {
            val phoneContactListSize = phoneContactList.size
            // No rows, or a failed query, returns the empty list before any merging.
            if (phoneContactListSize <= 0) {
                return contacts
            }

            val rawContactsList = ArrayList(phoneContactList.values)
            try {
                val multipleContactsList = ArrayList(multipleContactsHashMap.values)

                val multipleContacts = multipleContactsList.size
                if (multipleContacts > 0) {
                    rawContactsList.addAll(multipleContactsList)
                }

                // Keeps one entity per number. When two different contacts share a number, only
                // the one reached first in the HashMap's iteration order survives, not the first
                // by name or id.
                val uniqueContacts = HashMap<String, ContactEntity>()
                for (contact in rawContactsList) {
                    if (!uniqueContacts.containsKey(contact.userMobile)) {
                        uniqueContacts[contact.userMobile] = contact
                    }
                }

                contacts = ArrayList(uniqueContacts.values)
            } catch (e: Exception) {
                // If the merge throws, the unmerged and unsorted list is returned instead of an
                // empty one.
                return rawContactsList
            }

            try {
                // Sorts by userName; a failure here leaves the list unsorted but still returns it.
                if (contacts.size > 1) contacts.sortWith(compareBy { it.userName })
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }

        return contacts
    }

    /**
     * Runs the ContactDao overload unless a fetch is already marked as running, then posts
     * Result.Success with the list. postValue can be called from a background thread; observers
     * receive the value on the main thread.
     */
    suspend fun getContactsFromDevice(dbHelper: ContactDao, uiState: MutableLiveData<Result<List<ContactEntity>>>) {

        if (isContactFetchingRunning) {
            return
        }

        isContactFetchingRunning = true
        // The ContactDao overload catches its own exceptions, so the flag below is normally
        // cleared even when the read fails.
        val contacts = getContactsFromDevice(dbHelper)
        uiState.postValue(Result.Success(contacts))
        isContactFetchingRunning = false
    }

    /**
     * Same reading and merging as the no-argument overload. It also replaces AppState.contacts
     * with ContactDetail copies and inserts the list through dbHelper. If the merge throws, it
     * returns the list built so far without publishing or inserting.
     */
    suspend fun getContactsFromDevice(dbHelper: ContactDao): ArrayList<ContactEntity> {
        var contacts = ArrayList<ContactEntity>()
        val multipleContactsHashMap = HashMap<Long, ContactEntity>()
        val phoneContactList = HashMap<Long, ContactEntity>()
        var contactPreferredCursor: Cursor? = null
        try {
            val countryCodeCharrp = AppSettings(ViTunesApplication.getInstance().applicationContext).getCountryCode()
            val countryCode = countryCodeCharrp.toInt()

            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.STARRED)

            contactPreferredCursor = ViTunesApplication.getInstance().applicationContext.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)

            if (contactPreferredCursor != null) {
                val contactsColIdxId = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val contactsColIdxDisplayName = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val contactsColIdxPhone = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val contactsColIdxNormalizedPhone = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                val contactsColIdxPhotoUri = contactPreferredCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)

                while (contactPreferredCursor.moveToNext()) {

                    val contactId = contactPreferredCursor.getLong(contactsColIdxId)
                    val contactName = contactPreferredCursor.getString(contactsColIdxDisplayName)
                    var contactPhoneNumber = AppUtils.stripPhoneFormatting(contactPreferredCursor.getString(contactsColIdxPhone))
                    val normalizedPhoneNumber = contactPreferredCursor.getString(contactsColIdxNormalizedPhone)
                    val contactPic = contactPreferredCursor.getString(contactsColIdxPhotoUri)
                    contactPhoneNumber = AppUtils.stripCountryCode(contactPhoneNumber, countryCode)

                    if (!phoneContactList.containsKey(contactId)) {
                        val contact = ContactEntity(contactId, contactPhoneNumber, contactName, contactPic, normalizedPhoneNumber, getMatcherContactNumber(contactPhoneNumber))
                        phoneContactList[contactId] = contact
                    } else {
                        val contact = phoneContactList[contactId]

                        // A further number of an already listed contact is kept under a derived id
                        if (contact != null && !contact.userMobile.equals(contactPhoneNumber)) {
                            val newId = getNewContactId(contactId, multipleContactsHashMap)
                            val contactMulti = ContactEntity(newId, contactPhoneNumber, contactName, contactPic, normalizedPhoneNumber, getMatcherContactNumber(contactPhoneNumber))
                            contactMulti.contactId?.let {
                                if (!multipleContactsHashMap.containsKey(it)) {
                                    multipleContactsHashMap[it] = contactMulti
                                }
                            }
                        }
                    }
                }
            }

        } catch (ex: Exception) {
            AppLogger.d(TAG, "doInBackground: ", ex)
        } finally {
            contactPreferredCursor?.close()
        }

        try {
            val phoneContactListSize = phoneContactList.size
            if (phoneContactListSize <= 0) {
                // With no rows, neither AppState nor the database is touched.
                return contacts
            }

            // The main entities come first and the extra-number entities are appended. The number
            // check below then keeps the first seen of each number in this combined list.
            contacts = ArrayList(phoneContactList.values)
            val multipleContactsList = ArrayList(multipleContactsHashMap.values)

            val multipleContacts = multipleContactsList.size
            if (multipleContacts > 0) {
                contacts.addAll(multipleContactsList)
            }

            val uniqueContacts = HashMap<String, ContactEntity>()
            for (contact in contacts) {
                if (!uniqueContacts.containsKey(contact.userMobile)) {
                    uniqueContacts[contact.userMobile] = contact
                }
            }

            contacts = ArrayList(uniqueContacts.values)
        } catch (e: Exception) {
            return contacts
        }

        try {
            // The list given to insertAll is sorted by name. The AppState copy moves number-like
            // names to the end, so the two orders differ.
            if (contacts.size > 1) contacts.sortWith(compareBy { it.userName })

            // Only a non-empty list replaces AppState.contacts. An empty read keeps the previous
            // copy there.
            if (contacts.size > 0) {
                AppState.getInstance().contacts = copyContacts(contacts)
            }

            // Each entity's contactId is its provider id or a derived id from getNewContactId. Any
            // exception from the copy or the insert is swallowed.
            dbHelper.insertAll(contacts)
        } catch (e: Exception) {
        }

        return contacts
    }

    /**
     * Returns at once. The work runs in a GlobalScope coroutine on the default dispatcher, tied to
     * no lifecycle. A ContactRepository over the app database is passed where a ContactDao is
     * expected, and the listener is called on that background thread with the sorted list.
     */
    fun getContactsFromDevice(listener: StoryUsersListener) {

        GlobalScope.launch {
            val applicationContext = ViTunesApplication.getInstance().applicationContext
            val database: AppDatabase = DatabaseProvider.getDatabase(applicationContext)
            val contacts = getContactsFromDevice(ContactRepository(database))
            listener.onStoriesLoaded(contacts)
        }
    }

    /**
     * Builds ContactInfo entries the same way as getAllContacts, but only for starred contacts.
     * The result goes through arrangeFavouriteOrder, so the final order comes from the stored
     * favourite slots, not from the query's sort.
     */
    suspend fun getFavoriteContacts(): ArrayList<ContactInfo> {
        val favouritesMap = HashMap<Long, ContactInfo>()
        val projection = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Data.STARRED)
        val contactsUri = ContactsContract.Contacts.CONTENT_URI
        val selectionArgs = arrayOf("1")
        var contactPreferredCursor: Cursor? = null

        try {
            val contentResolver = ViTunesApplication.getInstance().applicationContext.getContentResolver()
            val countryCodeCharrp = AppSettings(ViTunesApplication.getInstance()).getCountryCode()
            val countryCode = countryCodeCharrp.toInt()
            // With the argument "1", only starred contacts are returned.
            val selection = ContactsContract.Contacts.STARRED + "= ?"
            val sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC"

            contactPreferredCursor = contentResolver.query(contactsUri, projection, selection, selectionArgs, sortOrder)

            if (contactPreferredCursor != null) {
                val contactsColIdxId = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts._ID)
                val contactsColIdxDisplayName = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val contactsColIdxPhotoUri = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
                val contactsHasPhoneNumber = contactPreferredCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)

                while (contactPreferredCursor.moveToNext()) {

                    val contactId = contactPreferredCursor.getLong(contactsColIdxId)
                    val contactName = contactPreferredCursor.getString(contactsColIdxDisplayName)
                    val contactPreferredPhotoId = contactPreferredCursor.getString(contactsColIdxPhotoUri)

                    // Only contacts with at least one phone number are listed
                    val hasPhone = contactPreferredCursor.getInt(contactsHasPhoneNumber)
                    if (hasPhone > 0) {
                        val phoneNumberMap = HashMap<String, PhoneNumber>()
                        val phoneProjection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, ContactsContract.CommonDataKinds.Phone.TYPE)
                        var phoneCursor: Cursor? = null
                        try {
                            phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null)
                            if (phoneCursor != null) {
                                val phoneColIdxNumber = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                val phoneColIdxNormalizedNumber = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                                val phoneColIdxIsSuperPrimary = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY)
                                val phoneColIdxType = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                                while (phoneCursor.moveToNext()) {
                                    val number = AppUtils.stripPhoneFormatting(phoneCursor.getString(phoneColIdxNumber))
                                    val normalizedNumber = phoneCursor.getString(phoneColIdxNormalizedNumber)
                                    val isSuperPrimary = phoneCursor.getInt(phoneColIdxIsSuperPrimary)
                                    val strippedNumber = AppUtils.stripCountryCode(number, countryCode)

                                    val typeId = phoneCursor.getInt(phoneColIdxType)
                                    val typeLabel = when (typeId) {
                                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Home"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Work"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> "Other"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> "Pager"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> "Work Mobile"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> "Work Pager"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> "Main"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> "FAX Work"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> "FAX Home"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> "FAX Other"
                                        else -> "Mobile"
                                    }

                                    // As in getAllContacts, rows that strip to the same number
                                    // collapse into one entry, and the later row wins.
                                    phoneNumberMap[strippedNumber] = PhoneNumber(strippedNumber, normalizedNumber, getMatcherContactNumber(strippedNumber)!!, typeLabel, isSuperPrimary)
                                }
                            }
                        } catch (e: Exception) {
                        } finally {
                            phoneCursor?.close()
                        }

                        val phoneNumberList = ArrayList(phoneNumberMap.values)
                        val contactDetail = ContactInfo(contactId, contactName, contactPreferredPhotoId, phoneNumberList, "Mobile", 0, 0, 0)
                        favouritesMap[contactId] = contactDetail
                    }
                }
            }

        } catch (e: Exception) {
        } finally {
            contactPreferredCursor?.close()
        }

        // The favourites map is keyed by contact id, so each contact reaches the ordering step
        // once.
        return arrangeFavouriteOrder(favouritesMap)
    }

    // Last eight digits of the normalised number, used to match numbers across formats
    fun getMatcherContactNumber(number: String?): String? {
        // Example: "9876543210" has 10 characters, so substring(2) returns "76543210". A
        // 7-character result is returned whole. Null input is handled by stripPhoneFormatting,
        // whose result is used here as a non-null String.
        var mobileNumber = AppUtils.stripPhoneFormatting(number)
        try {
            val phnLength = mobileNumber.length
            if (phnLength >= 8) {
                mobileNumber = mobileNumber.substring(phnLength - 8)
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, e)
        }

        return mobileNumber
    }

    /**
     * Adds 10000 to the id and, if that id is already a key in the map, repeats from the new id.
     * Example: for contact 5 with keys 10005 and 20005 taken, the calls go 5 → 10005 → 20005 →
     * 30005, which is returned. Each extra number of one contact adds one more step.
     */
    suspend fun getNewContactId(contactId: Long, multipleContactList: HashMap<Long, ContactEntity>): Long {
        val newId = 10000 + contactId
        if (multipleContactList.containsKey(newId)) {
            return getNewContactId(newId, multipleContactList)
        }
        return newId
    }

    fun getUserCardInfo(): ContactInfo? {
        // Get user self card

        var userCardInfo: ContactInfo? = null
        var cursor: Cursor? = null

        try {

            val contentResolver = ViTunesApplication.getInstance().applicationContext.getContentResolver()
            val countryCode = AppSettings(ViTunesApplication.getInstance()).getCountryCode().toInt()

            val projection = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
            // Rows without a phone number are filtered out by the query itself, so the hasPhone
            // check below is true for any row returned.
            val CONTACT_QUERY = ("in_visible_group = '1'" + " AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1")

            cursor = contentResolver.query(
                    Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                            ContactsContract.Contacts.Data.CONTENT_DIRECTORY), projection,
                    CONTACT_QUERY, null,
                    ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC")

            if (cursor != null && cursor.count > 0) {

                val colIdxId = cursor.getColumnIndex(ContactsContract.Contacts._ID)
                val colIdxDisplayName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val colIdxHasPhoneNumber = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                val colIdxPhotoThumbUri = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)

                // Move cursor to first entry if a row exist
                if (cursor.moveToFirst()) {

                    // Profile ids belong to the profile space and do not match the ids of ordinary
                    // contacts read by the other methods.
                    val id = cursor.getLong(colIdxId)
                    val name = cursor.getString(colIdxDisplayName)
                    val photoId = cursor.getString(colIdxPhotoThumbUri)
                    val hasPhone = cursor.getInt(colIdxHasPhoneNumber)
                    var phoneNumberList = ArrayList<PhoneNumber>()

                    if (hasPhone > 0) {

                        val phoneNumberMap = HashMap<String, PhoneNumber>()

                        // Projection for phone cursor
                        val PHONE_PROJECTION = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, ContactsContract.CommonDataKinds.Phone.TYPE)

                        var phoneCursor: Cursor? = null
                        try {
                            // Phone rows are chosen by MIME type in the profile's data directory,
                            // not by the id read above. So every phone row of the profile is
                            // included.
                            phoneCursor = contentResolver
                                    .query(Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                                            ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                                            PHONE_PROJECTION,
                                            ContactsContract.Data.MIMETYPE + " = ?",
                                            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE), null)

                            if (phoneCursor != null) {
                                val phoneColIdxNumber = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                val phoneColIdxNormalizedNumber = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                                val phoneColIdxIsSuperPrimary = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY)
                                val phoneColIdxType = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                                while (phoneCursor.moveToNext()) {
                                    val number = AppUtils.stripPhoneFormatting(phoneCursor.getString(phoneColIdxNumber))
                                    val normalizedNumber = phoneCursor.getString(phoneColIdxNormalizedNumber)
                                    val isSuperPrimary = phoneCursor.getInt(phoneColIdxIsSuperPrimary)
                                    val strippedNumber = AppUtils.stripCountryCode(number, countryCode)

                                    val typeId = phoneCursor.getInt(phoneColIdxType)
                                    val typeLabel = when (typeId) {
                                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Home"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Work"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> "Other"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> "Pager"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> "Work Mobile"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> "Work Pager"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> "Main"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> "FAX Work"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> "FAX Home"
                                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> "FAX Other"
                                        else -> "Mobile"
                                    }

                                    // Numbers that strip to the same string collapse into one
                                    // entry, and the later row wins, as in the other readers.
                                    phoneNumberMap[strippedNumber] = PhoneNumber(strippedNumber,
                                            normalizedNumber, getMatcherContactNumber(strippedNumber)!!, typeLabel, isSuperPrimary)
                                }
                            }
                        } catch (e: Exception) {
                        } finally {
                            phoneCursor?.close()
                        }

                        phoneNumberList = ArrayList(phoneNumberMap.values)
                    }

                    // When no phone numbers are read, the card is still returned, with an empty
                    // number list.
                    userCardInfo = ContactInfo(id, name, photoId, phoneNumberList, "Mobile", 0, 0, 0)

                }

            }

        } catch (ex: Exception) {
            // Any failure, even after the profile row was read, gives null instead of a partial
            // card.
            userCardInfo = null
        } finally {
            cursor?.close()
        }
        return userCardInfo
    }

    /**
     * Asks the platform whether the number is on the blocked list. The platform matches the number
     * loosely, not only by exact text. It returns false below Android N, and false after logging
     * when the platform call throws.
     */
    fun isContactNumberBlocked(phoneNumber: String): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return BlockedNumberContract.isBlocked(ViTunesApplication.getInstance().applicationContext, phoneNumber)
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, e)
        }

        return false
    }

    /**
     * Checks the platform blocked list and, if the number is on it, posts notifyUser with the
     * number on an IO coroutine, then returns without waiting. Unlike isContactNumberBlocked, an
     * exception from isBlocked is not caught here and reaches the caller. Below Android N, nothing
     * happens.
     */
    fun isContactSpamBlocked(context: Context, phoneNumber: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && BlockedNumberContract.isBlocked(ViTunesApplication.getInstance().applicationContext, phoneNumber)) {
            CoroutineScope(Dispatchers.IO).launch {
                notifyUser(context, phoneNumber)
            }
        }
    }

    /**
     * Moves the contact at index into its stored slot by swapping it with the slot's current
     * occupant. It then repeats with that displaced contact, which now sits at index, and its own
     * stored slot. It stops when the slot is -1, not below size, or equal to index. It also stops
     * when the occupant's stored slot is the slot it already holds; in that case nothing moves, so
     * a correctly placed contact is never pushed out.
     */
    suspend fun swapPositionOfListItem(context: Context, contactInfo: ContactInfo, index: Int, size: Int, favouriteContactList: ArrayList<ContactInfo>, favContactPosition: Int) {
        if (favContactPosition != -1 && favContactPosition < size) {
            if (index == favContactPosition) {
                return
            }
            // The occupant's slot is read before the swap, because after the swap that contact
            // sits at index and needs its own stored slot.
            val contactInfoTired = favouriteContactList[favContactPosition]
            val favContactPositionTired = FavoriteContactsStore.getFavorite(context, contactInfoTired.contactId)
            if (favContactPosition != favContactPositionTired) {
                Collections.swap(favouriteContactList, index, favContactPosition)
                swapPositionOfListItem(context, contactInfoTired, index, size, favouriteContactList, favContactPositionTired)
            }
        }
    }

    /**
     * Deletes blocked-list rows whose original number equals the argument as exact text. The same
     * number stored in another format stays blocked. Empty numbers, versions below Android N and
     * any exception, including a refused write, do nothing.
     */
    fun unBlockContactNumber(phoneNumber: String) {
        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ViTunesApplication.getInstance().applicationContext.getContentResolver()
                            .delete(BlockedNumberContract.BlockedNumbers.CONTENT_URI, BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER + "= ?",
                                    arrayOf(phoneNumber))
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Calls the listener with an empty list asynchronously; nothing is read or written first.
     */
    suspend fun updateContactLocalFlag(listener: StoryUsersListener) {
        GlobalScope.launch {
            listener.onStoriesLoaded(emptyList())
        }
    }

    /**
     * Writes each entity's isFavouriteContact value into STARRED on the contact row with that id.
     * This runs in a GlobalScope coroutine, so the method returns before any update is done.
     * Nothing is caught inside, so an exception from one update stops the remaining ones.
     */
    fun updateContactsSyncFlag(contactList: List<ContactEntity>) {
        GlobalScope.launch {
            for (contactInfo in contactList) {
                val values = ContentValues()
                val selection = ContactsContract.Contacts._ID + " = ? "
                values.put(ContactsContract.Contacts.STARRED, contactInfo.isFavouriteContact)
                val selectionArgs = arrayOf(contactInfo.contactId.toString())
                ViTunesApplication.getInstance().applicationContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, selection, selectionArgs)
            }
        }
    }

    /**
     * Sets STARRED on the contact row with the given id to valueStarred; the provider uses 1 for
     * starred and 0 for not starred. It does not touch FavoriteContactsStore. Errors are
     * swallowed.
     */
    suspend fun updateFavouriteContact(contactDetail: ContactInfo, valueStarred: Int) {
        try {
            val values = ContentValues()
            val selection = ContactsContract.Contacts._ID + "= ?"
            val selectionArgs = arrayOf(contactDetail.contactId.toString())

            values.put(ContactsContract.Contacts.STARRED, valueStarred)
            ViTunesApplication.getInstance().applicationContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, selection, selectionArgs)
        } catch (e: Exception) {
        }

    }

    /**
     * Holds the shared instance. The class constructor is public, so other code can still create
     * separate instances, each with its own isContactFetchingRunning flag.
     */
    companion object {

        private var INSTANCE: ContactsUtils? = null

        /**
         * Creates the instance on the first call. Once set, INSTANCE is never cleared, so later
         * calls return that same object.
         */
        fun getInstance(): ContactsUtils {
            if (INSTANCE == null) {
                synchronized(ContactsUtils::class) {
                    INSTANCE = ContactsUtils()
                }
            }
            return INSTANCE!!
        }
    }

}
