package app.storage

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A cached response text kept under its id (response_info_table).
 */
@Entity(tableName = "response_info_table", indices = [Index(value = ["responseId"], unique = true)])
data class StoredItemEntity(
    @PrimaryKey val responseId: Int,
    val response: String
)
