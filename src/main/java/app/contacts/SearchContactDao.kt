/*
 * Stores the contacts picked from search and reads back the newest ten as suggestions.
 */
package app.contacts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Room queries over search_contacts_table; SearchContactDaoImpl is their generated implementation.
 */
@Dao
interface SearchContactDao {
    /**
     * REPLACE means picking a contact again overwrites its row, so the new dateTime moves it to
     * the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContact(contact: SearchContactEntity)

    @Query("DELETE FROM search_contacts_table WHERE contactId = :contactId")
    suspend fun deleteById(contactId: Long)

    /**
     * SQLite sorts NULL lowest, so rows with no dateTime come last in this descending order.
     */
    @Query("SELECT * FROM search_contacts_table ORDER BY dateTime DESC LIMIT 10")
    suspend fun getRecentContacts(): List<SearchContactEntity>
}
