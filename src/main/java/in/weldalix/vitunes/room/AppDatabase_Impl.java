/*
 * Implements the Room database behind AppDatabase. It creates, drops, checks and wipes seven
 * SQLite tables, and it hands out one DAO per data area, each built when first asked for. Room
 * calls createOpenHelper to get a helper whose RoomOpenHelper delegate runs createAllTables,
 * onValidateSchema and the lifecycle hooks as the file is created, opened or migrated. Room also
 * calls createInvalidationTracker, which watches the same seven tables for change notices. The
 * table list is repeated in the DDL, the validation maps, clearAllTables, dropAllTables and the
 * tracker, so adding or renaming a table means editing all of these together.
 */
package in.weldalix.vitunes.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.contacts.ContactDao;
import app.contacts.ContactDaoImpl;
import app.contacts.ContactRecordDao;
import app.contacts.ContactRecordDaoImpl;
import app.contacts.FavContactPositionDao;
import app.contacts.RoomTypeConverters;
import app.contacts.SearchContactDao;
import app.contacts.SearchContactDaoImpl;

import app.records.RecordDao;
import app.records.RecordDaoImpl;

import background.storage.BackgroundDao;
import background.storage.BackgroundDaoImpl;
import background.storage.ResponseInfoDao;
import background.storage.ResponseInfoDaoImpl;

import contacts.VideoInfoDao;
import contacts.VideoInfoDaoImpl;

/**
 * All seven DAO fields below start null and are filled on demand by the accessors at the end of
 * the class, which use this object as their lock.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the ContactDao once contactDao() first builds it. It is volatile so that a value written
  // inside the synchronized block is seen by the unsynchronized fast-path read on other threads.
  // The same rule holds for the six fields below, each filled by the accessor of the same name.
  private volatile ContactDao contactDao;

  private volatile ResponseInfoDao responseInfoDao;

  private volatile VideoInfoDao videoInfoDao;

  private volatile BackgroundDao backgroundDao;

  private volatile SearchContactDao searchContactDao;

  private volatile ContactRecordDao contactRecordDao;

  private volatile RecordDao recordDao;

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless the builder allowed main-thread queries, because
    // the deletes, checkpoint and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes commit together. If any execSQL throws, setTransactionSuccessful is skipped
      // and endTransaction rolls every table back.
      super.beginTransaction();
      // Rows are deleted rather than tables dropped, so the schema, the indices and
      // room_master_table stay in place and the next open still passes validation. Under SQLite
      // rules, DELETE does not reset the AUTOINCREMENT counters kept in sqlite_sequence, so new
      // ids keep climbing.
      _db.execSQL("DELETE FROM `contacts_table`");
      _db.execSQL("DELETE FROM `video_info_table`");
      _db.execSQL("DELETE FROM `response_info_table`");
      _db.execSQL("DELETE FROM `favourite_contact_position_table`");
      _db.execSQL("DELETE FROM `search_contacts_table`");
      _db.execSQL("DELETE FROM `spam_report`");
      _db.execSQL("DELETE FROM `my_background`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes succeeded or threw, so the transaction opened above is always
      // closed.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main database file. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had its own transaction open
      // around this call, endTransaction only closes the inner level, so VACUUM is skipped instead
      // of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views to
    // link back to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here can raise change notices. A table left out would never refresh
    // observable queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contacts_table","video_info_table","response_info_table","favourite_contact_position_table","search_contacts_table","spam_report","my_background");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 4, which RoomOpenHelper compares with the version stored
    // in the file to decide between creating, migrating or just opening. The first hash string
    // after the delegate must equal the value written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // contactId is INTEGER PRIMARY KEY without NOT NULL, so SQLite treats it as the rowid
        // alias. For example, inserting a row with contactId null gets the next free rowid instead
        // of failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts_table` (`contactId` INTEGER, `userMobile` TEXT NOT NULL, `userName` TEXT, `userImagePath` TEXT, `userNormalisedNumber` TEXT, `matcherNumber` TEXT, `localFlag` INTEGER, `verified` INTEGER NOT NULL, `updateFlagServer` INTEGER, `updateFlag` INTEGER, `numberType` TEXT, `userCode` TEXT, `storyLocalUrl` TEXT, `storyServerUrl` TEXT, `isStoryDownloaded` INTEGER NOT NULL, `isStoryViewed` INTEGER NOT NULL, `storyId` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, `mediaType` TEXT NOT NULL, `isMute` INTEGER NOT NULL, `isBlock` INTEGER NOT NULL, `isExclude` INTEGER NOT NULL, `isInclude` INTEGER NOT NULL, PRIMARY KEY(`contactId`))");
        // Validation expects this unique index under this exact name and column order (contactId,
        // then userMobile). Renaming it here without changing onValidateSchema makes every open
        // fail.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contacts_table_contactId_userMobile` ON `contacts_table` (`contactId`, `userMobile`)");
        // AUTOINCREMENT keeps ids from reusing the values of deleted rows. The id column lacks NOT
        // NULL, which onValidateSchema mirrors with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userMobile` TEXT NOT NULL, `videoTitle` TEXT, `videoThumbImage` TEXT, `youtubeUrl` TEXT, `videoCategoryName` TEXT, `columnLocalUrl` TEXT, `videoUgcStatus` INTEGER, `videoPublicPrivateStatus` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `response_info_table` (`responseId` INTEGER NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`responseId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_response_info_table_responseId` ON `response_info_table` (`responseId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_contact_position_table` (`contactId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`contactId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favourite_contact_position_table_contactId` ON `favourite_contact_position_table` (`contactId`)");
        // Shares most columns with contacts_table, but verified is nullable here and dateTime
        // takes the place of the story and flag columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_contacts_table` (`contactId` INTEGER, `userMobile` TEXT NOT NULL, `userName` TEXT, `userImagePath` TEXT, `userNormalisedNumber` TEXT, `matcherNumber` TEXT, `localFlag` INTEGER, `verified` INTEGER, `updateFlagServer` INTEGER, `updateFlag` INTEGER, `numberType` TEXT, `dateTime` INTEGER, PRIMARY KEY(`contactId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_contacts_table_contactId_userMobile` ON `search_contacts_table` (`contactId`, `userMobile`)");
        // Here the primary key is declared NOT NULL. Column order in this statement does not
        // matter to validation, because columns are compared by name through a map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spam_report` (`mobileNumber` TEXT NOT NULL, `Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_spam_report_Id_mobileNumber` ON `spam_report` (`Id`, `mobileNumber`)");
        // my_background has no index. Its Id is the AUTOINCREMENT key and is listed last.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_background` (`image_path` TEXT NOT NULL, `type` INTEGER NOT NULL, `Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // RoomOpenHelper reads this identity hash on each open and compares it with the hash it
        // was given. A mismatch means the file was built from a different schema definition.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row key 42 is fixed, and INSERT OR REPLACE keeps a single row when createAllTables
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4b719808464835fea96da43aa21075a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it falls back to a destructive migration. Every table is dropped
        // before the callbacks hear about it, and createAllTables then rebuilds them.
        _db.execSQL("DROP TABLE IF EXISTS `contacts_table`");
        _db.execSQL("DROP TABLE IF EXISTS `video_info_table`");
        _db.execSQL("DROP TABLE IF EXISTS `response_info_table`");
        _db.execSQL("DROP TABLE IF EXISTS `favourite_contact_position_table`");
        _db.execSQL("DROP TABLE IF EXISTS `search_contacts_table`");
        _db.execSQL("DROP TABLE IF EXISTS `spam_report`");
        _db.execSQL("DROP TABLE IF EXISTS `my_background`");
        // mCallbacks is null when the builder registered no callbacks, so each hook guards the
        // loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in the order they were added to the builder.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs for a new file, once RoomOpenHelper has created the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker is installed on this connection before user callbacks
        // run. A callback that writes data will then already trigger change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers before any migration alters tables, so stale
        // triggers cannot fire against changed columns.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after a migration; the resulting schema is checked by onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, SQL type, notNull, primary-key position (0 = not in the key)
        // and default value. For example, contactId is INTEGER, notNull false and key position 1,
        // which matches "contactId INTEGER ... PRIMARY KEY(contactId)" in the DDL. Changing either
        // side alone breaks the open.
        final HashMap<String, TableInfo.Column> _columnsContactsTable = new HashMap<String, TableInfo.Column>(23);
        _columnsContactsTable.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("userMobile", new TableInfo.Column("userMobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("userImagePath", new TableInfo.Column("userImagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("userNormalisedNumber", new TableInfo.Column("userNormalisedNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("matcherNumber", new TableInfo.Column("matcherNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("localFlag", new TableInfo.Column("localFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("updateFlagServer", new TableInfo.Column("updateFlagServer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("updateFlag", new TableInfo.Column("updateFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("numberType", new TableInfo.Column("numberType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("userCode", new TableInfo.Column("userCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("storyLocalUrl", new TableInfo.Column("storyLocalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("storyServerUrl", new TableInfo.Column("storyServerUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("isStoryDownloaded", new TableInfo.Column("isStoryDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("isStoryViewed", new TableInfo.Column("isStoryViewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("mediaType", new TableInfo.Column("mediaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("isMute", new TableInfo.Column("isMute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("isBlock", new TableInfo.Column("isBlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("isExclude", new TableInfo.Column("isExclude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("isInclude", new TableInfo.Column("isInclude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactsTable = new HashSet<TableInfo.Index>(1);
        // Index takes the name, the unique flag, the column list and the sort orders. Both lists
        // are compared in order, so swapping contactId and userMobile is a mismatch.
        _indicesContactsTable.add(new TableInfo.Index("index_contacts_table_contactId_userMobile", true, Arrays.asList("contactId", "userMobile"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoContactsTable = new TableInfo("contacts_table", _columnsContactsTable, _foreignKeysContactsTable, _indicesContactsTable);
        // TableInfo.read inspects the live table's columns, foreign keys and indices, and equals
        // compares them with the expected description.
        final TableInfo _existingContactsTable = TableInfo.read(_db, "contacts_table");
        if (! _infoContactsTable.equals(_existingContactsTable)) {
          // The first table that differs stops validation, so later tables are not checked. The
          // message names the table and a class in parentheses and prints both descriptions for
          // diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "contacts_table(app.contacts.ContactEntity).\n"
                  + " Expected:\n" + _infoContactsTable + "\n"
                  + " Found:\n" + _existingContactsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoInfoTable = new HashMap<String, TableInfo.Column>(9);
        // The AUTOINCREMENT key has notNull false, matching the DDL. Adding NOT NULL there
        // requires flipping this flag too.
        _columnsVideoInfoTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfoTable.put("userMobile", new TableInfo.Column("userMobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfoTable.put("videoTitle", new TableInfo.Column("videoTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfoTable.put("videoThumbImage", new TableInfo.Column("videoThumbImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfoTable.put("youtubeUrl", new TableInfo.Column("youtubeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfoTable.put("videoCategoryName", new TableInfo.Column("videoCategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfoTable.put("columnLocalUrl", new TableInfo.Column("columnLocalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfoTable.put("videoUgcStatus", new TableInfo.Column("videoUgcStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInfoTable.put("videoPublicPrivateStatus", new TableInfo.Column("videoPublicPrivateStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoInfoTable = new TableInfo("video_info_table", _columnsVideoInfoTable, _foreignKeysVideoInfoTable, _indicesVideoInfoTable);
        final TableInfo _existingVideoInfoTable = TableInfo.read(_db, "video_info_table");
        if (! _infoVideoInfoTable.equals(_existingVideoInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "video_info_table(in.weldalix.vitunes.room.videoInfo.VideoInfo).\n"
                  + " Expected:\n" + _infoVideoInfoTable + "\n"
                  + " Found:\n" + _existingVideoInfoTable);
        }
        final HashMap<String, TableInfo.Column> _columnsResponseInfoTable = new HashMap<String, TableInfo.Column>(2);
        // Unlike contacts_table, the key here is declared NOT NULL, so notNull is true at key
        // position 1.
        _columnsResponseInfoTable.put("responseId", new TableInfo.Column("responseId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponseInfoTable.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponseInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResponseInfoTable = new HashSet<TableInfo.Index>(1);
        _indicesResponseInfoTable.add(new TableInfo.Index("index_response_info_table_responseId", true, Arrays.asList("responseId"), Arrays.asList("ASC")));
        final TableInfo _infoResponseInfoTable = new TableInfo("response_info_table", _columnsResponseInfoTable, _foreignKeysResponseInfoTable, _indicesResponseInfoTable);
        final TableInfo _existingResponseInfoTable = TableInfo.read(_db, "response_info_table");
        if (! _infoResponseInfoTable.equals(_existingResponseInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "response_info_table(app.storage.StoredItemEntity).\n"
                  + " Expected:\n" + _infoResponseInfoTable + "\n"
                  + " Found:\n" + _existingResponseInfoTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFavouriteContactPositionTable = new HashMap<String, TableInfo.Column>(2);
        _columnsFavouriteContactPositionTable.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteContactPositionTable.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteContactPositionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteContactPositionTable = new HashSet<TableInfo.Index>(1);
        _indicesFavouriteContactPositionTable.add(new TableInfo.Index("index_favourite_contact_position_table_contactId", true, Arrays.asList("contactId"), Arrays.asList("ASC")));
        final TableInfo _infoFavouriteContactPositionTable = new TableInfo("favourite_contact_position_table", _columnsFavouriteContactPositionTable, _foreignKeysFavouriteContactPositionTable, _indicesFavouriteContactPositionTable);
        final TableInfo _existingFavouriteContactPositionTable = TableInfo.read(_db, "favourite_contact_position_table");
        if (! _infoFavouriteContactPositionTable.equals(_existingFavouriteContactPositionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "favourite_contact_position_table(app.contacts.ContactRecordEntity).\n"
                  + " Expected:\n" + _infoFavouriteContactPositionTable + "\n"
                  + " Found:\n" + _existingFavouriteContactPositionTable);
        }
        // The expected column set differs from contacts_table: verified has notNull false and
        // dateTime appears, exactly as in the search_contacts_table DDL.
        final HashMap<String, TableInfo.Column> _columnsSearchContactsTable = new HashMap<String, TableInfo.Column>(12);
        _columnsSearchContactsTable.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("userMobile", new TableInfo.Column("userMobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("userImagePath", new TableInfo.Column("userImagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("userNormalisedNumber", new TableInfo.Column("userNormalisedNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("matcherNumber", new TableInfo.Column("matcherNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("localFlag", new TableInfo.Column("localFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("verified", new TableInfo.Column("verified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("updateFlagServer", new TableInfo.Column("updateFlagServer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("updateFlag", new TableInfo.Column("updateFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("numberType", new TableInfo.Column("numberType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchContactsTable.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchContactsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchContactsTable = new HashSet<TableInfo.Index>(1);
        _indicesSearchContactsTable.add(new TableInfo.Index("index_search_contacts_table_contactId_userMobile", true, Arrays.asList("contactId", "userMobile"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSearchContactsTable = new TableInfo("search_contacts_table", _columnsSearchContactsTable, _foreignKeysSearchContactsTable, _indicesSearchContactsTable);
        final TableInfo _existingSearchContactsTable = TableInfo.read(_db, "search_contacts_table");
        if (! _infoSearchContactsTable.equals(_existingSearchContactsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "search_contacts_table(app.contacts.SearchContactEntity).\n"
                  + " Expected:\n" + _infoSearchContactsTable + "\n"
                  + " Found:\n" + _existingSearchContactsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSpamReport = new HashMap<String, TableInfo.Column>(2);
        _columnsSpamReport.put("mobileNumber", new TableInfo.Column("mobileNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Id is both notNull and key position 1. The unique index below lists Id before
        // mobileNumber, and that order must match the DDL.
        _columnsSpamReport.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpamReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpamReport = new HashSet<TableInfo.Index>(1);
        _indicesSpamReport.add(new TableInfo.Index("index_spam_report_Id_mobileNumber", true, Arrays.asList("Id", "mobileNumber"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSpamReport = new TableInfo("spam_report", _columnsSpamReport, _foreignKeysSpamReport, _indicesSpamReport);
        final TableInfo _existingSpamReport = TableInfo.read(_db, "spam_report");
        if (! _infoSpamReport.equals(_existingSpamReport)) {
          return new RoomOpenHelper.ValidationResult(false, "spam_report(app.records.RecordEntity).\n"
                  + " Expected:\n" + _infoSpamReport + "\n"
                  + " Found:\n" + _existingSpamReport);
        }
        final HashMap<String, TableInfo.Column> _columnsMyBackground = new HashMap<String, TableInfo.Column>(3);
        _columnsMyBackground.put("image_path", new TableInfo.Column("image_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyBackground.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyBackground.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyBackground = new HashSet<TableInfo.ForeignKey>(0);
        // The expected index set is empty, mirroring the my_background DDL, which creates no
        // index.
        final HashSet<TableInfo.Index> _indicesMyBackground = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyBackground = new TableInfo("my_background", _columnsMyBackground, _foreignKeysMyBackground, _indicesMyBackground);
        final TableInfo _existingMyBackground = TableInfo.read(_db, "my_background");
        if (! _infoMyBackground.equals(_existingMyBackground)) {
          return new RoomOpenHelper.ValidationResult(false, "my_background(background.storage.BackgroundEntity).\n"
                  + " Expected:\n" + _infoMyBackground + "\n"
                  + " Found:\n" + _existingMyBackground);
        }
        // Reached only after all seven tables matched. RoomOpenHelper then records the schema as
        // valid and finishes opening.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c4b719808464835fea96da43aa21075a", "130bdeb0ecbcf6919db447de94072a1e");
    // The helper uses the builder's context and file name, and its callback routes create, open
    // and upgrade events into the delegate above. Under SupportSQLiteOpenHelper rules, a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder makes the concrete helper. Nothing is opened until a
    // readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so upgrades from older versions depend on migrations or a
    // destructive fallback set on the builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty, so no AutoMigrationSpec instances need to be supplied to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map while building the database to prepare the converter instances each DAO
    // implementation names. The key is the DAO interface, and the value is the class list its
    // implementation reports.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getEmptyClassList());
    _typeConvertersMap.put(VideoInfoDao.class, VideoInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchContactDao.class, SearchContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FavContactPositionDao.class, RoomTypeConverters.getRequiredConverters());
    _typeConvertersMap.put(BackgroundDao.class, BackgroundDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ResponseInfoDao.class, ResponseInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ContactDao contactDao() {
    // Fast path: once set, the volatile field is returned with no lock.
    if (contactDao != null) {
      return contactDao;
    } else {
      // Locks on this database object, the same lock every DAO accessor uses.
      synchronized(this) {
        // Checked again because another thread may have built the DAO while this one waited for
        // the lock. This keeps a single instance per database.
        if(contactDao == null) {
          // The DAO gets this database as its handle, so its queries share this open helper, the
          // transactions and the invalidation tracker.
          contactDao = new ContactDaoImpl(this);
        }
        return contactDao;
      }
    }
  }

  @Override
  public ResponseInfoDao responseInfoDao() {
    // Follows the same two-step check as contactDao(): an unlocked volatile read, then a locked
    // re-check before building.
    if (responseInfoDao != null) {
      return responseInfoDao;
    } else {
      synchronized(this) {
        if(responseInfoDao == null) {
          // Each ResponseInfoDaoImpl is tied to this database, so the cached one must not be
          // reused across database instances.
          responseInfoDao = new ResponseInfoDaoImpl(this);
        }
        return responseInfoDao;
      }
    }
  }

  @Override
  public VideoInfoDao videoInfoDao() {
    // A fast-path read; after the first call, no thread takes the lock again.
    if (videoInfoDao != null) {
      return videoInfoDao;
    } else {
      synchronized(this) {
        if(videoInfoDao == null) {
          // Built at most once per database. Later calls return this instance even from other
          // threads.
          videoInfoDao = new VideoInfoDaoImpl(this);
        }
        return videoInfoDao;
      }
    }
  }

  @Override
  public BackgroundDao backgroundDao() {
    // Returns the cached BackgroundDao if another call already built it.
    if (backgroundDao != null) {
      return backgroundDao;
    } else {
      synchronized(this) {
        // The null re-check under the lock stops two threads that both missed the fast path from
        // creating two instances.
        if(backgroundDao == null) {
          backgroundDao = new BackgroundDaoImpl(this);
        }
        return backgroundDao;
      }
    }
  }

  @Override
  public SearchContactDao searchContactDao() {
    // Same lazy pattern. The cached SearchContactDao reads and writes search_contacts_table
    // through this database.
    if (searchContactDao != null) {
      return searchContactDao;
    } else {
      synchronized(this) {
        if(searchContactDao == null) {
          searchContactDao = new SearchContactDaoImpl(this);
        }
        return searchContactDao;
      }
    }
  }

  @Override
  public ContactRecordDao contactRecordDao() {
    // Returns the ContactRecordDao built earlier, if any.
    if (contactRecordDao != null) {
      return contactRecordDao;
    } else {
      synchronized(this) {
        if(contactRecordDao == null) {
          // Creation happens only inside the lock, and the volatile write publishes the fully
          // built object to readers on the fast path.
          contactRecordDao = new ContactRecordDaoImpl(this);
        }
        return contactRecordDao;
      }
    }
  }

  @Override
  public RecordDao recordDao() {
    // The last of the accessors, following the same lazy, locked creation as the others.
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          // RecordDaoImpl receives this database, so its work goes through the same open helper as
          // the other DAOs.
          recordDao = new RecordDaoImpl(this);
        }
        return recordDao;
      }
    }
  }
}
