/*
 * Runs RecordDao.insert against SQLite. The insertion adapter reuses one compiled INSERT OR
 * REPLACE statement and binds a RecordEntity's fields to it. insert executes that statement inside
 * a transaction on Room's transaction executor, then resumes the calling coroutine.
 */
package app.records;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Generated implementation of RecordDao: each method takes a Continuation and returns Object, the
 * Java form of a Kotlin suspend function; the work runs on Room's executors.
 */
public final class RecordDaoImpl implements RecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecordEntity> __insertionAdapterOfRecordEntity;

  public RecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an unset Id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT key.
    this.__insertionAdapterOfRecordEntity = new EntityInsertionAdapter<RecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes on Id or on the unique (Id, mobileNumber) index
        // before inserting, so saving with an existing Id overwrites that row.
        return "INSERT OR REPLACE INTO `spam_report` (`mobileNumber`,`Id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordEntity value) {
        if (value.getMobileNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMobileNumber());
        }
        stmt.bindLong(2, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final RecordEntity record, final Continuation<? super Unit> continuation) {
    // true marks the work as a transaction, so Room runs it on its transaction executor rather
    // than its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecordEntity.insert(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful was reached; an exception from
          // insert skips that call, and the row is rolled back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
