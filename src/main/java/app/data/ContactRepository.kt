/*
 * Implements ContactDao by forwarding each call to the contact, record, search-contact and
 * background DAOs of one AppDatabase. Conflict handling, ordering and null results therefore come
 * from those DAOs' SQL. The only logic kept here is the order of the two flag updates in
 * updateLocalFlags and the in-memory filter for blocked contacts.
 */
package app.data

import app.contacts.ContactEntity
import app.contacts.SearchContactEntity
import app.records.RecordEntity
import background.storage.BackgroundEntity
import `in`.weldalix.vitunes.room.AppDatabase

/**
 * ContactDao over the Room database: every member is one or two calls to the Room DAOs.
 */
class ContactRepository(private val database: AppDatabase) : ContactDao {
    /**
     * The contact DAO is looked up once, while the other DAOs are taken from the database on each
     * call.
     */
    private val contactDao = database.contactDao()

    override suspend fun getAllContacts(): List<ContactEntity> = contactDao.getAllContacts()

    override suspend fun getVerifiedContacts(): List<ContactEntity> = contactDao.getVerifiedContacts()

    /**
     * Contacts that have a story on the server.
     */
    override suspend fun getStoryContacts(): List<ContactEntity> = contactDao.getContactsWithStory()

    /**
     * Matches the stored userMobile exactly.
     */
    override suspend fun getContactByNumber(number: String): ContactEntity? = contactDao.getContactByMobile(number)

    override suspend fun getContactByUserCode(userCode: String): ContactEntity? = contactDao.getContactByUserCode(userCode)

    /**
     * Contacts whose changes the server has not received yet (updateFlagServer 0).
     */
    override suspend fun getContactToSyncOverServer(): List<ContactEntity> = contactDao.getServerUnsyncedContacts()

    /**
     * Contacts no longer found on the device (localFlag 0).
     */
    override suspend fun getDeletedContacts(): List<ContactEntity> = contactDao.getUnsyncedLocalContacts()

    override suspend fun insertContact(contact: ContactEntity) = contactDao.insertContact(contact)

    /**
     * Contacts already stored under the same key are skipped and the rest are inserted, following
     * the insert's IGNORE rule.
     */
    override suspend fun insertAll(contacts: List<ContactEntity>) = contactDao.insertContacts(contacts)

    override suspend fun updateContact(contact: ContactEntity) = contactDao.updateContact(contact)

    override suspend fun deleteContactById(contactId: Long) = contactDao.deleteContactById(contactId)

    /**
     * Resets the flags of the contacts marked as on the device before a new device read: their
     * updateFlagServer becomes isServer, then their localFlag becomes isLocal.
     */
    override suspend fun updateLocalFlags(isLocal: Boolean, isServer: Boolean) {
        // The server flag must go first, while localFlag is still 1 and still selects the rows;
        // otherwise the second update would find none. For example, updateLocalFlags(false, false)
        // first sets updateFlagServer to 0 on those rows, then their localFlag to 0.
        contactDao.updateServerFlag(if (isServer) 1 else 0, 1)
        contactDao.updateLocalFlag(if (isLocal) 1 else 0, 1)
    }

    /**
     * Sets isExclude on every contact whose localFlag equals localFlag (type 2: "my contacts
     * except").
     */
    override suspend fun clearType2Contacts(isExclude: Int, localFlag: Int) = contactDao.updateExcludeFlag(isExclude, localFlag)

    /**
     * Sets isInclude on every contact whose localFlag equals localFlag (type 3: "only share with").
     */
    override suspend fun clearType3Contacts(isInclude: Int, localFlag: Int) = contactDao.updateIncludeFlag(isInclude, localFlag)

    override suspend fun getExcludedContactCount(): Int = contactDao.getExcludeCount()

    override suspend fun getIncludedContactCount(): Int = contactDao.getIncludeCount()

    /**
     * Marks the stored contact with this number as blocked; a number with no contact row is not
     * stored.
     */
    override suspend fun addBlockedNumber(number: String) = contactDao.updateBlockFlag(1, number)

    /**
     * Clears the block flag on the contact with exactly this number; other formats of the number
     * are left blocked.
     */
    override suspend fun removeBlockedNumber(number: String) = contactDao.updateBlockFlag(0, number)

    /**
     * Loads every contact and filters in memory, so the result keeps getAllContacts' userName
     * order.
     */
    override suspend fun getBlockedContacts(): List<ContactEntity> = contactDao.getAllContacts().filter { it.isBlock == 1 }

    /**
     * Each report writes one RecordEntity built from the number alone.
     */
    override suspend fun reportContact(number: String) = database.recordDao().insert(RecordEntity(number))

    /**
     * The ten most recently picked search contacts, newest first.
     */
    override suspend fun getSuggestedContacts(): List<SearchContactEntity> = database.searchContactDao().getRecentContacts()

    /**
     * A contact picked again replaces its earlier row, so it rises to the top of the suggestions.
     */
    override suspend fun insertSuggestedContact(contact: SearchContactEntity) = database.searchContactDao().insertContact(contact)

    override suspend fun deleteSuggestedContact(contactId: Long) = database.searchContactDao().deleteById(contactId)

    override suspend fun getAllBackgrounds(): List<BackgroundEntity> = database.backgroundDao().getAll()

    override suspend fun insertBackground(background: BackgroundEntity) = database.backgroundDao().insert(background)

    /**
     * Removes the background row with this id.
     */
    override suspend fun deleteBackground(id: Long) = database.backgroundDao().deleteById(id)
}
