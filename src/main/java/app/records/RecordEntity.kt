package app.records

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A number the user reported as spam (spam_report).
 */
@Entity(tableName = "spam_report", indices = [Index(value = ["Id", "mobileNumber"], unique = true)])
data class RecordEntity(
    @ColumnInfo(name = "mobileNumber") val mobileNumber: String
) {
    /**
     * Left at 0, Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    var id: Long = 0
}
