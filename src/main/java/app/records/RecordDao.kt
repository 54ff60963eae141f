/*
 * Declares the only write Room exposes for spam_report: a suspend insert in which a clashing row
 * is replaced rather than rejected.
 */
package app.records

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Room access to spam_report; RecordDaoImpl is its generated implementation.
 */
@Dao
interface RecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: RecordEntity)
}
