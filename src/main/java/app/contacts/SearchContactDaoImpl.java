/*
 * Stores and reads contacts in search_contacts_table through Room. The constructor prepares
 * statement objects bound to one database; insertContact and deleteById run their writes inside a
 * transaction through CoroutinesRoom.execute, and getRecentContacts reads the ten newest rows,
 * each completing through the Continuation it is given. Nullable fields map to SQL NULL in both
 * directions, and Boolean flags are stored as 1 or 0. Shared statements are borrowed with acquire
 * and must be handed back with release after use.
 */
package app.contacts;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SearchContactDaoImpl implements SearchContactDao {
  /**
   * The database that owns every statement below and runs each transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes all twelve columns; the OR REPLACE clause means a row whose contactId already exists is
   * replaced instead of failing on the key.
   */
  private final EntityInsertionAdapter<SearchContactEntity> __insertionAdapterOfEntityI;

  /**
   * Removes the row whose contactId matches the entity; no other field of the entity is read.
   */
  private final EntityDeletionOrUpdateAdapter<SearchContactEntity> __deletionAdapterOfEntityI;

  /**
   * Rewrites every column of the row with the entity's contactId, aborting the statement on a
   * constraint conflict.
   */
  private final EntityDeletionOrUpdateAdapter<SearchContactEntity> __updateAdapterOfEntityI;

  /**
   * acquire and release let one compiled delete-by-id statement be reused across calls to
   * deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Empties the whole table, as the statement has no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityI = new EntityInsertionAdapter<SearchContactEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indices below: contactId is 1 and dateTime is 12.
        return "INSERT OR REPLACE INTO `search_contacts_table` (`contactId`,`userMobile`,`userName`,`userImagePath`,`userNormalisedNumber`,`matcherNumber`,`localFlag`,`verified`,`updateFlagServer`,`updateFlag`,`numberType`,`dateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchContactEntity value) {
        // Each nullable getter binds NULL when absent; otherwise the value is bound by type, long
        // for the id and time and string for text.
        if (value.getContactId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getContactId());
        }
        if (value.getUserMobile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserMobile());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getUserImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserImagePath());
        }
        if (value.getUserNormalisedNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserNormalisedNumber());
        }
        if (value.getMatcherNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMatcherNumber());
        }
        final Integer _tmp;
        // Boolean flags become integers: true binds 1, false binds 0 and a null flag binds NULL,
        // so all three states survive the round trip.
        _tmp = value.getLocalFlag() == null ? null : (value.getLocalFlag() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getVerified() == null ? null : (value.getVerified() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.getUpdateFlagServer() == null ? null : (value.getUpdateFlagServer() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = value.getUpdateFlag() == null ? null : (value.getUpdateFlag() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getNumberType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNumberType());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDateTime());
        }
      }
    };
    this.__deletionAdapterOfEntityI = new EntityDeletionOrUpdateAdapter<SearchContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `search_contacts_table` WHERE `contactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchContactEntity value) {
        if (value.getContactId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getContactId());
        }
      }
    };
    this.__updateAdapterOfEntityI = new EntityDeletionOrUpdateAdapter<SearchContactEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: twelve for SET in insert order and a thirteenth for the WHERE
        // key.
        return "UPDATE OR ABORT `search_contacts_table` SET `contactId` = ?,`userMobile` = ?,`userName` = ?,`userImagePath` = ?,`userNormalisedNumber` = ?,`matcherNumber` = ?,`localFlag` = ?,`verified` = ?,`updateFlagServer` = ?,`updateFlag` = ?,`numberType` = ?,`dateTime` = ? WHERE `contactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchContactEntity value) {
        if (value.getContactId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getContactId());
        }
        if (value.getUserMobile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserMobile());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getUserImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserImagePath());
        }
        if (value.getUserNormalisedNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserNormalisedNumber());
        }
        if (value.getMatcherNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMatcherNumber());
        }
        final Integer _tmp;
        _tmp = value.getLocalFlag() == null ? null : (value.getLocalFlag() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getVerified() == null ? null : (value.getVerified() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.getUpdateFlagServer() == null ? null : (value.getUpdateFlagServer() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = value.getUpdateFlag() == null ? null : (value.getUpdateFlag() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getNumberType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNumberType());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDateTime());
        }
        // The WHERE key is the same contactId bound at index 1, so an update never moves a row to
        // another id; a null id matches no row, since = NULL is never true in SQL.
        if (value.getContactId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getContactId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same delete as the deletion adapter, but keyed by a bare long instead of an entity.
        final String _query = "DELETE FROM search_contacts_table WHERE contactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_contacts_table";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed; the list is empty and immutable.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertContact(final SearchContactEntity contact,
      final Continuation<? super Unit> continuation) {
    // The true flag tells Room the callable writes inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if insert returns, so endTransaction in finally
        // commits a successful insert and rolls back one that threw.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEntityI.insert(contact);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final long contactId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is borrowed before binding and released in finally, after the transaction
        // ends, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // contactId fills the single placeholder at index 1.
        _stmt.bindLong(_argIndex, contactId);
        __db.beginTransaction();
        try {
          // An id with no matching row deletes nothing and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecentContacts(final Continuation<? super List<SearchContactEntity>> continuation) {
    // Newest first by dateTime, capped at ten rows; with fewer rows all are returned, and in
    // SQLite rows with a NULL dateTime sort after the rest in descending order.
    final String _sql = "SELECT * FROM search_contacts_table ORDER BY dateTime DESC LIMIT 10";
    // Zero bound arguments, as the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SearchContactEntity>>() {
      @Override
      public List<SearchContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once by name before the loop; a missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
          final int _cursorIndexOfUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "userMobile");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUserImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "userImagePath");
          final int _cursorIndexOfUserNormalisedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "userNormalisedNumber");
          final int _cursorIndexOfMatcherNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "matcherNumber");
          final int _cursorIndexOfLocalFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "localFlag");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfUpdateFlagServer = CursorUtil.getColumnIndexOrThrow(_cursor, "updateFlagServer");
          final int _cursorIndexOfUpdateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "updateFlag");
          final int _cursorIndexOfNumberType = CursorUtil.getColumnIndexOrThrow(_cursor, "numberType");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          // Presized to the row count, which the query caps at ten.
          final List<SearchContactEntity> _result = new ArrayList<SearchContactEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmpContactId;
            // isNull is checked first so a NULL id stays null instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            }
            final String _tmpUserMobile;
            if (_cursor.isNull(_cursorIndexOfUserMobile)) {
              _tmpUserMobile = null;
            } else {
              _tmpUserMobile = _cursor.getString(_cursorIndexOfUserMobile);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserImagePath;
            if (_cursor.isNull(_cursorIndexOfUserImagePath)) {
              _tmpUserImagePath = null;
            } else {
              _tmpUserImagePath = _cursor.getString(_cursorIndexOfUserImagePath);
            }
            final String _tmpUserNormalisedNumber;
            if (_cursor.isNull(_cursorIndexOfUserNormalisedNumber)) {
              _tmpUserNormalisedNumber = null;
            } else {
              _tmpUserNormalisedNumber = _cursor.getString(_cursorIndexOfUserNormalisedNumber);
            }
            final String _tmpMatcherNumber;
            if (_cursor.isNull(_cursorIndexOfMatcherNumber)) {
              _tmpMatcherNumber = null;
            } else {
              _tmpMatcherNumber = _cursor.getString(_cursorIndexOfMatcherNumber);
            }
            final Boolean _tmpLocalFlag;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfLocalFlag)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfLocalFlag);
            }
            // Stored integers map back to Boolean: 0 gives false, any other value such as 1 or 2
            // gives true, and NULL gives null.
            _tmpLocalFlag = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpVerified;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVerified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
            }
            _tmpVerified = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpUpdateFlagServer;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
            }
            _tmpUpdateFlagServer = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpUpdateFlag;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
            }
            _tmpUpdateFlag = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpNumberType;
            if (_cursor.isNull(_cursorIndexOfNumberType)) {
              _tmpNumberType = null;
            } else {
              _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
            }
            final Long _tmpDateTime;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDateTime = null;
            } else {
              _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            }
            // Arguments follow the same column order as the insert, from contactId to dateTime.
            _result.add(new SearchContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpDateTime));
          }
          return _result;
        } finally {
          // Runs even if mapping throws, so the cursor is closed and the pooled query released on
          // every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
