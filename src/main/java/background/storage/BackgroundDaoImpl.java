/*
 * Backs BackgroundDao with SQL on my_background. insert and deleteById each run one reusable
 * compiled statement inside a write transaction. getAll reads every row, newest Id first, and
 * builds BackgroundEntity objects from the cursor. All three hand their work to
 * CoroutinesRoom.execute, which runs it off the caller's thread and resumes the suspended caller
 * with the result or the thrown exception.
 */
package background.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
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

/**
 * Generated implementation of BackgroundDao over my_background: each method takes a Continuation
 * and returns Object, the Java form of a Kotlin suspend function; the work runs on Room's
 * executors.
 */
public final class BackgroundDaoImpl implements BackgroundDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BackgroundEntity> __insertionAdapterOfBackgroundEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public BackgroundDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an unset Id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT key;
    // a set Id replaces that row.
    this.__insertionAdapterOfBackgroundEntity = new EntityInsertionAdapter<BackgroundEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: 1 is image_path, 2 is type, 3 is Id.
        return "INSERT OR REPLACE INTO `my_background` (`image_path`,`type`,`Id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BackgroundEntity value) {
        if (value.getImagePath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImagePath());
        }
        // type is an int column, bound through the long binder.
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getId());
      }
    };
    // Compiled once and shared: acquire hands out the cached statement when it is free, and
    // release returns it for the next deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM my_background WHERE Id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final BackgroundEntity myBackgroundDBModel,
      final Continuation<? super Unit> continuation) {
    // true runs the insert on Room's transaction executor, and endTransaction rolls it back if
    // insert throws before setTransactionSuccessful.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBackgroundEntity.insert(myBackgroundDBModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // Binds the id to the single placeholder; an id with no matching row deletes nothing and
        // raises no error.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, inside finally, so the shared statement goes back for
          // reuse even when the delete throws.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<BackgroundEntity>> continuation) {
    // Id grows with AUTOINCREMENT, so descending Id lists the newest rows first: rows with Id 1, 2
    // and 3 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM my_background ORDER BY Id DESC";
    // 0 is the number of bind arguments; acquire takes a pooled query object, which release
    // returns in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs this read outside a transaction, on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BackgroundEntity>>() {
      @Override
      public List<BackgroundEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name; a missing column throws
          // IllegalArgumentException instead of reading the wrong data.
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<BackgroundEntity> _result = new ArrayList<BackgroundEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpImagePath;
            // A NULL image_path becomes a null String; getString is only called on non-null
            // values.
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            // Id is outside the constructor, so it is set after the row object is built.
            final BackgroundEntity _item = new BackgroundEntity(_tmpImagePath,_tmpType);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
