/*
 * Declares the app's Room database. It holds seven entity tables at schema version 4, with schema
 * export turned on. Room generates the body of each abstract DAO accessor, and callers use these
 * accessors to reach the tables. If any listed entity changes shape, the version has to be raised
 * and Room needs a migration path where the database is built.
 */
package `in`.weldalix.vitunes.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.contacts.ContactDao
import app.contacts.ContactEntity
import app.contacts.ContactRecordDao
import app.contacts.ContactRecordEntity
import app.contacts.SearchContactDao
import app.contacts.SearchContactEntity
import app.records.RecordDao
import app.records.RecordEntity
import app.storage.StoredItemEntity
import background.storage.BackgroundDao
import background.storage.BackgroundEntity
import background.storage.ResponseInfoDao
import contacts.VideoInfoDao
import `in`.weldalix.vitunes.room.videoInfo.VideoInfo

@Database(
    entities = [
        ContactEntity::class,
        VideoInfo::class,
        StoredItemEntity::class,
        ContactRecordEntity::class,
        SearchContactEntity::class,
        RecordEntity::class,
        BackgroundEntity::class
    ], version = 4, exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun contactDao(): ContactDao
    abstract fun backgroundDao(): BackgroundDao
    abstract fun contactRecordDao(): ContactRecordDao
    abstract fun recordDao(): RecordDao
    abstract fun searchContactDao(): SearchContactDao
    abstract fun videoInfoDao(): VideoInfoDao
    abstract fun responseInfoDao(): ResponseInfoDao
}
