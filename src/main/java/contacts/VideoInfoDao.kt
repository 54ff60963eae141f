package contacts

import androidx.room.Dao

/**
 * DAO of video_info_table; no query is used yet (tunes are kept by DBManager), so it declares none.
 */
@Dao
interface VideoInfoDao
