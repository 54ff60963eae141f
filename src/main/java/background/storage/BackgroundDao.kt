/*
 * Room DAO for the my_background table: it adds or overwrites saved backgrounds, lists them and
 * deletes one by Id.
 */
package background.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BackgroundDao {
    /**
     * REPLACE overwrites any row with the same Id, while an id of 0 lets Room generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(myBackgroundDBModel: BackgroundEntity)

    @Query("SELECT * FROM my_background ORDER BY Id DESC")
    suspend fun getAll(): List<BackgroundEntity>

    @Query("DELETE FROM my_background WHERE Id = :id")
    suspend fun deleteById(id: Long)
}
