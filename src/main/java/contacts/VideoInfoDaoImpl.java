package contacts;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated implementation of VideoInfoDao, which declares no queries.
 */
public final class VideoInfoDaoImpl implements VideoInfoDao {
  private final RoomDatabase __db;

  public VideoInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
