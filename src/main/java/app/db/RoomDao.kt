/*
 * Declares an empty Room DAO interface with no queries or methods.
 */
package app.db

import androidx.room.Dao

@Dao
interface RoomDao
