package app.contacts;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated implementation of ContactRecordDao, which declares no queries.
 */
public final class ContactRecordDaoImpl implements ContactRecordDao {
    private final RoomDatabase __db;

    public ContactRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * No type converters are needed, so the list is always empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
