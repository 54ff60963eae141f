package app.contacts

import androidx.room.Dao

/**
 * DAO of favourite_contact_position_table; no query is used yet, so it declares none.
 */
@Dao
interface ContactRecordDao : FavContactPositionDao
