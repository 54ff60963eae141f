/*
 * Gives Room's ResponseInfoDao a concrete class that holds the database it was built with; it runs
 * no queries and needs no type converters.
 */
package background.storage;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated implementation of ResponseInfoDao, which declares no queries.
 */
public final class ResponseInfoDaoImpl implements ResponseInfoDao {
  private final RoomDatabase __db;

  public ResponseInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
