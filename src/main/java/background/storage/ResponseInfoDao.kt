package background.storage

import androidx.room.Dao

/**
 * DAO of response_info_table; no query is used yet, so it declares none.
 */
@Dao
interface ResponseInfoDao
