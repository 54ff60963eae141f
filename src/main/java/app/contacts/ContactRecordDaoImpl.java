/*
 * Keeps the RoomDatabase it is built with; ContactRecordDao declares no queries, so there is
 * nothing to implement.
 */
package app.contacts;

import androidx.room.RoomDatabase;

/**
 * Generated implementation of ContactRecordDao, which declares no queries.
 */
public final class ContactRecordDaoImpl implements ContactRecordDao {
    private final RoomDatabase __db;

    public ContactRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
