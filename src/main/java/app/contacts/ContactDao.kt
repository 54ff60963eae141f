/*
 * Declares the Room SQL run against contacts_table. Booleans are stored as 0/1 integers, so every
 * flag is filtered or set with Int values. The bulk updates pick their rows by localFlag. A caller
 * that changes several flags must therefore set localFlag last, or the later updates no longer
 * match the rows.
 */
package app.contacts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Room queries over contacts_table; ContactDaoImpl is their generated implementation.
 */
@Dao
interface ContactDao {
    /**
     * Sorted by userName, so every list built from this call keeps alphabetical order.
     */
    @Query("SELECT * FROM contacts_table ORDER BY userName ASC")
    suspend fun getAllContacts(): List<ContactEntity>

    @Query("DELETE FROM contacts_table WHERE contactId = :contactId")
    suspend fun deleteContactById(contactId: Long)

    /**
     * verified is a boolean field stored as an integer, so 1 selects the verified rows.
     */
    @Query("SELECT * FROM contacts_table where verified = 1")
    suspend fun getVerifiedContacts(): List<ContactEntity>

    /**
     * Returns null when no row matches; if several rows share the userCode, only the first row
     * read is returned.
     */
    @Query("SELECT * FROM contacts_table WHERE userCode = :userCode")
    suspend fun getContactByUserCode(userCode: String): ContactEntity?

    @Query("UPDATE contacts_table SET isExclude= :isExclude WHERE localFlag = :localFlag")
    suspend fun updateExcludeFlag(isExclude: Int, localFlag: Int)

    /**
     * Exact string match on the stored number, so the same number written in another format does
     * not match.
     */
    @Query("SELECT * FROM contacts_table WHERE userMobile = :userMobile")
    suspend fun getContactByMobile(userMobile: String): ContactEntity?

    @Query("SELECT * FROM contacts_table where storyServerUrl is not null")
    suspend fun getContactsWithStory(): List<ContactEntity>

    /**
     * Looks up by the normalised form of the number instead of the raw userMobile.
     */
    @Query("SELECT * FROM contacts_table WHERE userNormalisedNumber = :userNormalisedNumber")
    suspend fun getContactByNormalisedNumber(userNormalisedNumber: String): ContactEntity?

    @Query("SELECT COUNT(*) FROM contacts_table WHERE isExclude = 1")
    suspend fun getExcludeCount(): Int

    /**
     * Counts the rows picked for "only share with", the counterpart of getExcludeCount.
     */
    @Query("SELECT COUNT(*) FROM contacts_table WHERE isInclude = 1")
    suspend fun getIncludeCount(): Int

    /**
     * Writes isInclude on every row that has the given localFlag, not on a single contact.
     */
    @Query("UPDATE contacts_table SET isInclude= :isInclude WHERE localFlag = :localFlag")
    suspend fun updateIncludeFlag(isInclude: Int, localFlag: Int)

    /**
     * localFlag 0 selects rows no longer marked as present on the device.
     */
    @Query("SELECT * FROM contacts_table where localFlag = 0")
    suspend fun getUnsyncedLocalContacts(): List<ContactEntity>

    /**
     * Changes updateFlagServer on every row whose localFlag equals the argument.
     */
    @Query("UPDATE contacts_table SET updateFlagServer= :updateFlagServer WHERE localFlag = :localFlag")
    suspend fun updateServerFlag(updateFlagServer: Int, localFlag: Int)

    /**
     * Once this runs, rows filtered by the old localFlag value no longer match, so updates
     * filtered by that value must come first.
     */
    @Query("UPDATE contacts_table SET localFlag= :newLocalFlag WHERE localFlag = :localFlag")
    suspend fun updateLocalFlag(newLocalFlag: Int, localFlag: Int)

    /**
     * Affects only rows that already exist; a number with no row is left unstored.
     */
    @Query("UPDATE contacts_table SET isBlock = :isBlock WHERE userMobile = :userMobile")
    suspend fun updateBlockFlag(isBlock: Int, userMobile: String)

    /**
     * Finds the row by its primary key, contactId, and overwrites every column.
     */
    @Update
    suspend fun updateContact(contacts: ContactEntity)

    /**
     * A row that clashes on contactId or on the unique (contactId, userMobile) pair is skipped
     * without error, and the stored row is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertContact(contacts: ContactEntity)

    /**
     * Clashing rows in the list are skipped one by one, and the rest are still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertContacts(contacts: List<ContactEntity>)

    /**
     * updateFlagServer 0 selects the contacts whose changes the server has not yet received.
     */
    @Query("SELECT * FROM contacts_table where updateFlagServer = 0")
    suspend fun getServerUnsyncedContacts(): List<ContactEntity>
}
