/*
 * Defines every call the app makes on its stored contacts, suggested contacts, spam reports and
 * dialer backgrounds. All members are suspend functions, so callers run them from coroutines.
 * ContactRepository maps each one onto the Room DAOs, which fix its exact rows and conflict
 * behaviour.
 */
package app.data

import app.contacts.ContactEntity
import app.contacts.SearchContactEntity
import background.storage.BackgroundEntity

/**
 * The app's one access point to the locally stored contacts, suggested contacts, spam reports and
 * dialer backgrounds; ContactRepository implements it over Room.
 */
interface ContactDao {
    suspend fun getAllContacts(): List<ContactEntity>
    suspend fun getVerifiedContacts(): List<ContactEntity>
    suspend fun getStoryContacts(): List<ContactEntity>
    /**
     * Returns null when no stored contact has this number.
     */
    suspend fun getContactByNumber(number: String): ContactEntity?
    suspend fun getContactByUserCode(userCode: String): ContactEntity?
    suspend fun getContactToSyncOverServer(): List<ContactEntity>
    /**
     * Contacts whose localFlag has been cleared.
     */
    suspend fun getDeletedContacts(): List<ContactEntity>
    suspend fun insertContact(contact: ContactEntity)
    suspend fun insertAll(contacts: List<ContactEntity>)
    suspend fun updateContact(contact: ContactEntity)
    suspend fun deleteContactById(contactId: Long)
    /**
     * Both flags are applied only to contacts currently marked as on the device.
     */
    suspend fun updateLocalFlags(isLocal: Boolean, isServer: Boolean)
    /**
     * Type 2 and type 3 are the story-privacy modes; the Int values are 0/1 and are written to
     * every contact that has the given localFlag.
     */
    suspend fun clearType2Contacts(isExclude: Int, localFlag: Int)
    suspend fun clearType3Contacts(isInclude: Int, localFlag: Int)
    suspend fun getExcludedContactCount(): Int
    suspend fun getIncludedContactCount(): Int
    /**
     * Blocking works through a flag on an existing contact row.
     */
    suspend fun addBlockedNumber(number: String)
    suspend fun removeBlockedNumber(number: String)
    suspend fun getBlockedContacts(): List<ContactEntity>
    /**
     * Stores the number as a record for the spam reports.
     */
    suspend fun reportContact(number: String)
    suspend fun getSuggestedContacts(): List<SearchContactEntity>
    suspend fun insertSuggestedContact(contact: SearchContactEntity)
    suspend fun deleteSuggestedContact(contactId: Long)
    suspend fun getAllBackgrounds(): List<BackgroundEntity>
    suspend fun insertBackground(background: BackgroundEntity)
    suspend fun deleteBackground(id: Long)
}
