package app.contacts

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A contact the user picked from search, kept in search_contacts_table as a suggestion; dateTime
 * orders the most recent first.
 */
@Entity(tableName = "search_contacts_table", indices = [Index(value = ["contactId", "userMobile"], unique = true)])
data class SearchContactEntity(
    @PrimaryKey val contactId: Long?,
    val userMobile: String,
    val userName: String?,
    val userImagePath: String?,
    val userNormalisedNumber: String?,
    val matcherNumber: String?,
    val localFlag: Boolean? = true,
    val verified: Boolean? = false,
    val updateFlagServer: Boolean? = false,
    val updateFlag: Boolean? = false,
    val numberType: String? = "Mobile",
    val dateTime: Long? = null
)
