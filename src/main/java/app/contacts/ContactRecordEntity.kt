package app.contacts

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The place of one favourite contact in the favourites list (favourite_contact_position_table).
 */
@Entity(tableName = "favourite_contact_position_table", indices = [Index(value = ["contactId"], unique = true)])
data class ContactRecordEntity(
    @PrimaryKey val contactId: Long,
    val position: Int
)
