/*
 * Stores and reads contact rows in contacts_table through Room, and exposes every DAO operation as
 * a Kotlin suspend function. Each one takes a Continuation and returns either its result or the
 * coroutine suspension marker. Reads take a pooled RoomSQLiteQuery and run it through
 * CoroutinesRoom.execute without a transaction. They look up all 23 column indexes once, then turn
 * each cursor row into a ContactEntity, mapping NULLs, 0/1 flags and text column by column. Writes
 * use compiled statements and entity adapters built once in the constructor and reused, each
 * wrapped in beginTransaction, setTransactionSuccessful and endTransaction on Room's transaction
 * path. Every read closes its cursor and releases its query in a finally block, and every
 * shared-statement write gives its statement back after the transaction ends.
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

// Implementation for ContactDao
public final class ContactDaoImpl implements ContactDao {
    /**
     * Room database that owns the connection. Every adapter, shared statement, pooled query and
     * transaction in this class is created against it, and CoroutinesRoom.execute also receives it
     * to pick the executor that a call runs on. Because the adapters and statements hold this
     * reference, they must not outlive the database they were built for.
     */
    private final RoomDatabase database;

    /**
     * Writes a whole ContactEntity as a new row using INSERT OR IGNORE. insertContact passes it
     * one entity and insertContacts passes a list, each inside its own transaction. Its bind
     * method and its createQuery text must list the 23 columns in the same order.
     */
    private final EntityInsertionAdapter<ContactEntity> insertAdapter;

    /**
     * Deletes by entity but binds only contactId, so nothing else in the entity passed in affects
     * which row is removed. Two entities with the same contactId and different names delete the
     * same row.
     */
    private final EntityDeletionOrUpdateAdapter<ContactEntity> deleteAdapter;

    /**
     * Rewrites all 23 columns of the row whose contactId equals the entity's own contactId.
     * updateContact calls it through handle inside a transaction. An entity whose id is not in the
     * table changes nothing and raises no error.
     */
    private final EntityDeletionOrUpdateAdapter<ContactEntity> updateAdapter;

    /**
     * Deletes by a raw long id rather than an entity. deleteContactById binds that id at position
     * 1, so there is no null case on this path.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Compiled DELETE with no WHERE clause and no parameters, so running it empties contacts_table
     * whatever the rows hold.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Compiled UPDATE that moves every row from one localFlag value to another. Parameter 1 is the
     * value written and parameter 2 is the value that rows must currently hold to be changed.
     */
    private final SharedSQLiteStatement updateLocalFlagStatement;

    /**
     * Writes updateFlagServer but selects rows by their localFlag, not by their current
     * updateFlagServer. Parameter 1 is the value written to updateFlagServer and parameter 2 is
     * the localFlag that rows must match.
     */
    private final SharedSQLiteStatement updateServerFlagStatement;

    /**
     * Sets isInclude in bulk for the whole group of rows that share one localFlag value, not per
     * contact. Parameter 1 is the new isInclude and parameter 2 the localFlag matched.
     */
    private final SharedSQLiteStatement updateIncludeFlagStatement;

    /**
     * Same shape as the include statement, but it writes isExclude. Parameter 1 is the new
     * isExclude and parameter 2 the localFlag that selects the rows.
     */
    private final SharedSQLiteStatement updateExcludeFlagStatement;

    /**
     * Parameter 1 is the new isBlock and parameter 2 the userMobile to match.
     */
    private final SharedSQLiteStatement updateBlockFlagStatement;

    /**
     * Returns Collections.emptyList(), which is immutable, so a caller that tries to add to the
     * result gets UnsupportedOperationException instead of a growing list.
     */
    public static List<Class<?>> getEmptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Builds each adapter and shared statement once and keeps it for the life of this object. The
     * SQL each one runs comes from its own createQuery override, and the DAO methods below acquire
     * and release them on every call instead of building new ones.
     */
    public ContactDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binding positions 1 to 23 follow the column order written in createQuery below. Adding,
        // removing or moving a column means changing both places together. Otherwise values of the
        // same type land in the wrong columns without any error.
        insertAdapter = new EntityInsertionAdapter<ContactEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactEntity value) {
                // A null contactId is bound as SQL NULL, not as 0. Every nullable Long and String
                // below follows the same pattern: null goes in as NULL and anything else goes in
                // as its value.
                if (value.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getContactId());
                }
                if (value.getUserMobile() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUserMobile());
                }
                if (value.getUserName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUserName());
                }
                if (value.getUserImagePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUserImagePath());
                }
                if (value.getUserNormalisedNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUserNormalisedNumber());
                }
                if (value.getMatcherNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMatcherNumber());
                }
                // The nullable Boolean flags have three states. Null is stored as NULL, true as 1
                // and false as 0, so a false flag and an unset flag stay apart in the table. For
                // example, localFlag FALSE binds 0, which the localFlag = 0 filter in
                // getUnsyncedLocalContacts selects. A null localFlag binds NULL, which that filter
                // leaves out.
                final Integer _tmp;
                if (value.getLocalFlag() == null) {
                    _tmp = null;
                } else {
                    _tmp = (value.getLocalFlag() ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp);
                }
                // verified is a primitive boolean, so it is bound as exactly 0 or 1 and never as
                // NULL. That keeps the verified = 1 filter in getVerifiedContacts in step with
                // readers that treat any nonzero value as true.
                final int _tmp_1 = (value.isVerified() ? 1 : 0);
                statement.bindLong(8, _tmp_1);
                final Integer _tmp_2;
                if (value.getUpdateFlagServer() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = (value.getUpdateFlagServer() ? 1 : 0);
                }
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_2);
                }
                final Integer _tmp_3;
                if (value.getUpdateFlag() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = (value.getUpdateFlag() ? 1 : 0);
                }
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_3);
                }
                if (value.getNumberType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getNumberType());
                }
                if (value.getUserCode() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getUserCode());
                }
                if (value.getStoryLocalUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getStoryLocalUrl());
                }
                if (value.getStoryServerUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getStoryServerUrl());
                }
                // These int fields go in with bindLong directly, with no null check and no 0/1
                // mapping. Whatever int a caller puts in isStoryDownloaded, isStoryViewed,
                // isLiked, isMute, isBlock, isExclude or isInclude is stored as is. A value of 2
                // therefore stays 2 rather than being folded to 1.
                statement.bindLong(15, value.getIsStoryDownloaded());
                statement.bindLong(16, value.getIsStoryViewed());
                if (value.getStoryId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getStoryId());
                }
                statement.bindLong(18, value.getIsLiked());
                if (value.getMediaType() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getMediaType());
                }
                statement.bindLong(20, value.getIsMute());
                // isBlock at position 21 is the column updateBlockFlag later rewrites by
                // userMobile. isExclude and isInclude at 22 and 23 are the columns that the bulk
                // flag statements set and that getExcludeCount and getIncludeCount count.
                statement.bindLong(21, value.getIsBlock());
                statement.bindLong(22, value.getIsExclude());
                statement.bindLong(23, value.getIsInclude());
            }

            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row that would break a UNIQUE, NOT NULL, PRIMARY
                // KEY or CHECK constraint instead of raising an error. Inserting an entity that
                // collides with a stored row leaves that row unchanged and reports nothing to the
                // caller.
                return "INSERT OR IGNORE INTO `contacts_table` (`contactId`,`userMobile`,`userName`,`userImagePath`,`userNormalisedNumber`,`matcherNumber`,`localFlag`,`verified`,`updateFlagServer`,`updateFlag`,`numberType`,`userCode`,`storyLocalUrl`,`storyServerUrl`,`isStoryDownloaded`,`isStoryViewed`,`storyId`,`isLiked`,`mediaType`,`isMute`,`isBlock`,`isExclude`,`isInclude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Bound only from the entity's contactId, matching the single placeholder in its DELETE
        // text.
        deleteAdapter = new EntityDeletionOrUpdateAdapter<ContactEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactEntity value) {
                if (value.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getContactId());
                }
            }

            @Override
            public String createQuery() {
                // When contactId is null, the WHERE clause compares the column with NULL, which
                // SQL never treats as equal. Such a delete removes no row at all.
                return "DELETE FROM `contacts_table` WHERE `contactId` = ?";
            }
        };
        // Binds positions 1 to 23 exactly as the insert adapter does, then adds position 24 for
        // the WHERE key. Both lists must stay column-for-column identical to the SET list in
        // createQuery below.
        updateAdapter = new EntityDeletionOrUpdateAdapter<ContactEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactEntity value) {
                if (value.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getContactId());
                }
                if (value.getUserMobile() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUserMobile());
                }
                if (value.getUserName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUserName());
                }
                if (value.getUserImagePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUserImagePath());
                }
                if (value.getUserNormalisedNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUserNormalisedNumber());
                }
                if (value.getMatcherNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMatcherNumber());
                }
                final Integer _tmp;
                if (value.getLocalFlag() == null) {
                    _tmp = null;
                } else {
                    _tmp = (value.getLocalFlag() ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp);
                }
                final int _tmp_1 = (value.isVerified() ? 1 : 0);
                statement.bindLong(8, _tmp_1);
                final Integer _tmp_2;
                if (value.getUpdateFlagServer() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = (value.getUpdateFlagServer() ? 1 : 0);
                }
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_2);
                }
                final Integer _tmp_3;
                if (value.getUpdateFlag() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = (value.getUpdateFlag() ? 1 : 0);
                }
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_3);
                }
                if (value.getNumberType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getNumberType());
                }
                if (value.getUserCode() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getUserCode());
                }
                if (value.getStoryLocalUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getStoryLocalUrl());
                }
                if (value.getStoryServerUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getStoryServerUrl());
                }
                statement.bindLong(15, value.getIsStoryDownloaded());
                statement.bindLong(16, value.getIsStoryViewed());
                if (value.getStoryId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getStoryId());
                }
                statement.bindLong(18, value.getIsLiked());
                if (value.getMediaType() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getMediaType());
                }
                statement.bindLong(20, value.getIsMute());
                statement.bindLong(21, value.getIsBlock());
                statement.bindLong(22, value.getIsExclude());
                statement.bindLong(23, value.getIsInclude());
                // Position 24 is the WHERE key, bound from the same contactId as position 1. The
                // update finds the row by its current id and writes that same id back. A null id
                // here matches nothing, so the update changes zero rows.
                if (value.getContactId() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.getContactId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort just this statement and throw. The
                // exception skips setTransactionSuccessful in updateContact, so endTransaction
                // rolls back the whole transaction rather than keeping a partial write.
                return "UPDATE OR ABORT `contacts_table` SET `contactId` = ?,`userMobile` = ?,`userName` = ?,`userImagePath` = ?,`userNormalisedNumber` = ?,`matcherNumber` = ?,`localFlag` = ?,`verified` = ?,`updateFlagServer` = ?,`updateFlag` = ?,`numberType` = ?,`userCode` = ?,`storyLocalUrl` = ?,`storyServerUrl` = ?,`isStoryDownloaded` = ?,`isStoryViewed` = ?,`storyId` = ?,`isLiked` = ?,`mediaType` = ?,`isMute` = ?,`isBlock` = ?,`isExclude` = ?,`isInclude` = ? WHERE `contactId` = ?";
            }
        };
        // A shared statement keeps one compiled statement that acquire lends out and release takes
        // back. The SQL is compiled once rather than on each call. Each acquire must be paired
        // with a release.
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM contacts_table WHERE contactId = ?";
                return _query;
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Having no WHERE clause, this deletes every row regardless of its flags, ids or
                // story fields.
                final String _query = "DELETE FROM contacts_table";
                return _query;
            }
        };
        updateLocalFlagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Worked example: with rows whose localFlag is 0, 1 and NULL, binding (1, 0) turns
                // only the 0 row into 1. The other two rows are untouched, because 1 = 0 is false
                // and NULL = 0 is never true in SQL.
                final String _query = "UPDATE contacts_table SET localFlag= ? WHERE localFlag = ?";
                return _query;
            }
        };
        updateServerFlagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The filter column is localFlag while the column written is updateFlagServer.
                // Binding (1, 1) sets updateFlagServer to 1 on every row whose localFlag is 1,
                // whatever updateFlagServer held before, and leaves rows with localFlag 0 or NULL
                // alone.
                final String _query = "UPDATE contacts_table SET updateFlagServer= ? WHERE localFlag = ?";
                return _query;
            }
        };
        updateIncludeFlagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Example: binding (1, 0) sets isInclude to 1 on every row with localFlag 0. If
                // three rows qualify, getIncludeCount then counts at least those three, plus any
                // rows that already held 1.
                final String _query = "UPDATE contacts_table SET isInclude= ? WHERE localFlag = ?";
                return _query;
            }
        };
        updateExcludeFlagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // After this runs, getExcludeCount counts only rows whose isExclude is exactly 1.
                // Writing 2 here would change the rows but leave them out of that count.
                final String _query = "UPDATE contacts_table SET isExclude= ? WHERE localFlag = ?";
                return _query;
            }
        };
        updateBlockFlagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Every row stored under the matched number is updated together, so duplicates
                // sharing one userMobile all receive the same isBlock value.
                final String _query = "UPDATE contacts_table SET isBlock = ? WHERE userMobile = ?";
                return _query;
            }
        };
    }

    @Override
    public Object getAllContacts(final Continuation<? super List<ContactEntity>> continuation) {
        // In ascending order SQLite puts rows with a NULL userName first, since it ranks NULL
        // below every value. Under the default BINARY collation, uppercase also sorts ahead of
        // lowercase, so 'Zulu' comes before 'alpha', unless the column declares a different
        // collation.
        final String _sql = "SELECT * FROM contacts_table ORDER BY userName ASC";
        // Takes a RoomSQLiteQuery from Room's pool sized for 0 arguments. It must be released
        // exactly once, which the finally block inside call() does after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal is given to CoroutinesRoom.execute, which ties it to the calling coroutine so
        // that cancelling the coroutine also cancels the signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Passing false opens no transaction for this read. The callable runs on Room's query
        // executor, and its return value resumes the continuation as the suspend function's
        // result.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContactEntity>>() {
            @Override
            public List<ContactEntity> call() throws Exception {
                // maybeCopy is false, so rows come straight from the database cursor rather than
                // from an in-memory copy. The cursor therefore has to stay open until the loop
                // below has read every row.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // All 23 column positions are looked up once before the loop rather than per
                    // row. getColumnIndexOrThrow throws if the result lacks one of these columns,
                    // so a table missing a field fails here instead of producing a half-filled
                    // entity.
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
                    final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
                    final int _cursorIndexOfStoryLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyLocalUrl");
                    final int _cursorIndexOfStoryServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyServerUrl");
                    final int _cursorIndexOfIsStoryDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryDownloaded");
                    final int _cursorIndexOfIsStoryViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryViewed");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
                    final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
                    final int _cursorIndexOfIsExclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclude");
                    final int _cursorIndexOfIsInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isInclude");
                    // Sizing the list by getCount() means it never has to grow while rows are
                    // added. An empty table yields an empty list, never null.
                    final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once,
                    // in userName order, and the loop body never runs when there are no rows.
                    while (_cursor.moveToNext()) {
                        final ContactEntity _item;
                        final Long _tmpContactId;
                        // Each nullable column is tested with isNull before it is read. A NULL
                        // contactId therefore becomes a null Long rather than the 0 that a plain
                        // getLong would give.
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
                        // Reading reverses the binding. NULL becomes null, 0 becomes false and any
                        // other integer becomes true, so a stored 2 also reads back as true.
                        final Boolean _tmpLocalFlag;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfLocalFlag)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfLocalFlag);
                        }
                        if (_tmp == null) {
                            _tmpLocalFlag = null;
                        } else {
                            _tmpLocalFlag = _tmp != 0;
                        }
                        // verified is read without an isNull test, straight into a primitive
                        // boolean, so the entity's verified never comes back null.
                        final boolean _tmpVerified;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
                        _tmpVerified = _tmp_1 != 0;
                        final Boolean _tmpUpdateFlagServer;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
                        }
                        if (_tmp_2 == null) {
                            _tmpUpdateFlagServer = null;
                        } else {
                            _tmpUpdateFlagServer = _tmp_2 != 0;
                        }
                        final Boolean _tmpUpdateFlag;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
                        }
                        if (_tmp_3 == null) {
                            _tmpUpdateFlag = null;
                        } else {
                            _tmpUpdateFlag = _tmp_3 != 0;
                        }
                        final String _tmpNumberType;
                        if (_cursor.isNull(_cursorIndexOfNumberType)) {
                            _tmpNumberType = null;
                        } else {
                            _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
                        }
                        final String _tmpUserCode;
                        if (_cursor.isNull(_cursorIndexOfUserCode)) {
                            _tmpUserCode = null;
                        } else {
                            _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
                        }
                        final String _tmpStoryLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryLocalUrl)) {
                            _tmpStoryLocalUrl = null;
                        } else {
                            _tmpStoryLocalUrl = _cursor.getString(_cursorIndexOfStoryLocalUrl);
                        }
                        final String _tmpStoryServerUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryServerUrl)) {
                            _tmpStoryServerUrl = null;
                        } else {
                            _tmpStoryServerUrl = _cursor.getString(_cursorIndexOfStoryServerUrl);
                        }
                        // The plain int columns are read with getInt and passed through unchanged,
                        // matching how the insert and update adapters wrote them with bindLong.
                        final int _tmpIsStoryDownloaded;
                        _tmpIsStoryDownloaded = _cursor.getInt(_cursorIndexOfIsStoryDownloaded);
                        final int _tmpIsStoryViewed;
                        _tmpIsStoryViewed = _cursor.getInt(_cursorIndexOfIsStoryViewed);
                        final String _tmpStoryId;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmpStoryId = null;
                        } else {
                            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final String _tmpMediaType;
                        if (_cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null;
                        } else {
                            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        }
                        final int _tmpIsMute;
                        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                        final int _tmpIsBlock;
                        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                        final int _tmpIsExclude;
                        _tmpIsExclude = _cursor.getInt(_cursorIndexOfIsExclude);
                        final int _tmpIsInclude;
                        _tmpIsInclude = _cursor.getInt(_cursorIndexOfIsInclude);
                        // ContactEntity takes its 23 arguments by position in the same order as
                        // the bindings. Reordering either side would swap fields of matching type
                        // with no compile error, for example userName with userMobile.
                        _item = new ContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpUserCode,_tmpStoryLocalUrl,_tmpStoryServerUrl,_tmpIsStoryDownloaded,_tmpIsStoryViewed,_tmpStoryId,_tmpIsLiked,_tmpMediaType,_tmpIsMute,_tmpIsBlock,_tmpIsExclude,_tmpIsInclude);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The finally block runs even when a column lookup or getCount throws, so the
                    // cursor is closed and the pooled query is returned on every exit path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteContactById(final long contactId,
            final Continuation<? super Unit> continuation) {
        // true sends the callable to Room's transaction executor. The explicit begin and end
        // inside it form the transaction that actually wraps the delete.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Takes the shared compiled DELETE. It must go back through release, which the
                // finally block does only after the transaction has ended.
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                // Bound before the transaction begins. The id is a primitive long, so unlike the
                // entity-based delete adapter there is no NULL case.
                _stmt.bindLong(1, contactId);
                database.beginTransaction();
                try {
                    // The affected-row count is thrown away. Deleting an id that is not in the
                    // table commits normally, changes nothing and gives the caller no signal.
                    _stmt.executeUpdateDelete();
                    // Marking success before endTransaction is what makes the transaction commit.
                    // If executeUpdateDelete throws, this line is skipped and endTransaction rolls
                    // back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The statement is ended before it is released, so it stays held until its
                    // write has been committed or undone.
                    database.endTransaction();
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getVerifiedContacts(final Continuation<? super List<ContactEntity>> continuation) {
        // Only a stored value of exactly 1 matches, while the readers treat any nonzero value as
        // true. The two agree because the adapters in this class write verified only as 0 or 1.
        final String _sql = "SELECT * FROM contacts_table where verified = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs outside a transaction on the query executor, as getAllContacts does, with the
        // result list handed back through the continuation.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContactEntity>>() {
            @Override
            public List<ContactEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
                    final int _cursorIndexOfStoryLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyLocalUrl");
                    final int _cursorIndexOfStoryServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyServerUrl");
                    final int _cursorIndexOfIsStoryDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryDownloaded");
                    final int _cursorIndexOfIsStoryViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryViewed");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
                    final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
                    final int _cursorIndexOfIsExclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclude");
                    final int _cursorIndexOfIsInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isInclude");
                    final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
                    // This query has no ORDER BY, so rows arrive in whatever order SQLite returns
                    // them, and callers must not rely on name order here.
                    while (_cursor.moveToNext()) {
                        final ContactEntity _item;
                        final Long _tmpContactId;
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
                        if (_tmp == null) {
                            _tmpLocalFlag = null;
                        } else {
                            _tmpLocalFlag = _tmp != 0;
                        }
                        final boolean _tmpVerified;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
                        _tmpVerified = _tmp_1 != 0;
                        final Boolean _tmpUpdateFlagServer;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
                        }
                        if (_tmp_2 == null) {
                            _tmpUpdateFlagServer = null;
                        } else {
                            _tmpUpdateFlagServer = _tmp_2 != 0;
                        }
                        final Boolean _tmpUpdateFlag;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
                        }
                        if (_tmp_3 == null) {
                            _tmpUpdateFlag = null;
                        } else {
                            _tmpUpdateFlag = _tmp_3 != 0;
                        }
                        final String _tmpNumberType;
                        if (_cursor.isNull(_cursorIndexOfNumberType)) {
                            _tmpNumberType = null;
                        } else {
                            _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
                        }
                        final String _tmpUserCode;
                        if (_cursor.isNull(_cursorIndexOfUserCode)) {
                            _tmpUserCode = null;
                        } else {
                            _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
                        }
                        final String _tmpStoryLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryLocalUrl)) {
                            _tmpStoryLocalUrl = null;
                        } else {
                            _tmpStoryLocalUrl = _cursor.getString(_cursorIndexOfStoryLocalUrl);
                        }
                        final String _tmpStoryServerUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryServerUrl)) {
                            _tmpStoryServerUrl = null;
                        } else {
                            _tmpStoryServerUrl = _cursor.getString(_cursorIndexOfStoryServerUrl);
                        }
                        final int _tmpIsStoryDownloaded;
                        _tmpIsStoryDownloaded = _cursor.getInt(_cursorIndexOfIsStoryDownloaded);
                        final int _tmpIsStoryViewed;
                        _tmpIsStoryViewed = _cursor.getInt(_cursorIndexOfIsStoryViewed);
                        final String _tmpStoryId;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmpStoryId = null;
                        } else {
                            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final String _tmpMediaType;
                        if (_cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null;
                        } else {
                            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        }
                        final int _tmpIsMute;
                        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                        final int _tmpIsBlock;
                        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                        final int _tmpIsExclude;
                        _tmpIsExclude = _cursor.getInt(_cursorIndexOfIsExclude);
                        final int _tmpIsInclude;
                        _tmpIsInclude = _cursor.getInt(_cursorIndexOfIsInclude);
                        _item = new ContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpUserCode,_tmpStoryLocalUrl,_tmpStoryServerUrl,_tmpIsStoryDownloaded,_tmpIsStoryViewed,_tmpStoryId,_tmpIsLiked,_tmpMediaType,_tmpIsMute,_tmpIsBlock,_tmpIsExclude,_tmpIsInclude);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getContactByUserCode(final String userCode,
            final Continuation<? super ContactEntity> continuation) {
        // Looks up one contact by userCode. If several rows share a code, the query has no ORDER
        // BY, so which row comes first is up to SQLite.
        final String _sql = "SELECT * FROM contacts_table WHERE userCode = ?";
        // The pooled query is sized for 1 argument, matching the single placeholder in the SQL
        // text above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userCode is bound as NULL. Because userCode = NULL is never true, such a lookup
        // finds no row and the method returns null.
        if (userCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userCode);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContactEntity>() {
            @Override
            public ContactEntity call() throws Exception {
                // The cursor comes from the pooled query, which already carries the bound userCode
                // at position 1 from the caller's thread.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
                    final int _cursorIndexOfStoryLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyLocalUrl");
                    final int _cursorIndexOfStoryServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyServerUrl");
                    final int _cursorIndexOfIsStoryDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryDownloaded");
                    final int _cursorIndexOfIsStoryViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryViewed");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
                    final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
                    final int _cursorIndexOfIsExclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclude");
                    final int _cursorIndexOfIsInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isInclude");
                    final ContactEntity _result;
                    // moveToFirst returns false on an empty result, which sends control to the
                    // else branch. Only the first row is ever read, and further matches are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final Long _tmpContactId;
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
                        if (_tmp == null) {
                            _tmpLocalFlag = null;
                        } else {
                            _tmpLocalFlag = _tmp != 0;
                        }
                        final boolean _tmpVerified;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
                        _tmpVerified = _tmp_1 != 0;
                        final Boolean _tmpUpdateFlagServer;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
                        }
                        if (_tmp_2 == null) {
                            _tmpUpdateFlagServer = null;
                        } else {
                            _tmpUpdateFlagServer = _tmp_2 != 0;
                        }
                        final Boolean _tmpUpdateFlag;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
                        }
                        if (_tmp_3 == null) {
                            _tmpUpdateFlag = null;
                        } else {
                            _tmpUpdateFlag = _tmp_3 != 0;
                        }
                        final String _tmpNumberType;
                        if (_cursor.isNull(_cursorIndexOfNumberType)) {
                            _tmpNumberType = null;
                        } else {
                            _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
                        }
                        final String _tmpUserCode;
                        if (_cursor.isNull(_cursorIndexOfUserCode)) {
                            _tmpUserCode = null;
                        } else {
                            _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
                        }
                        final String _tmpStoryLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryLocalUrl)) {
                            _tmpStoryLocalUrl = null;
                        } else {
                            _tmpStoryLocalUrl = _cursor.getString(_cursorIndexOfStoryLocalUrl);
                        }
                        final String _tmpStoryServerUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryServerUrl)) {
                            _tmpStoryServerUrl = null;
                        } else {
                            _tmpStoryServerUrl = _cursor.getString(_cursorIndexOfStoryServerUrl);
                        }
                        final int _tmpIsStoryDownloaded;
                        _tmpIsStoryDownloaded = _cursor.getInt(_cursorIndexOfIsStoryDownloaded);
                        final int _tmpIsStoryViewed;
                        _tmpIsStoryViewed = _cursor.getInt(_cursorIndexOfIsStoryViewed);
                        final String _tmpStoryId;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmpStoryId = null;
                        } else {
                            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final String _tmpMediaType;
                        if (_cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null;
                        } else {
                            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        }
                        final int _tmpIsMute;
                        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                        final int _tmpIsBlock;
                        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                        final int _tmpIsExclude;
                        _tmpIsExclude = _cursor.getInt(_cursorIndexOfIsExclude);
                        final int _tmpIsInclude;
                        _tmpIsInclude = _cursor.getInt(_cursorIndexOfIsInclude);
                        _result = new ContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpUserCode,_tmpStoryLocalUrl,_tmpStoryServerUrl,_tmpIsStoryDownloaded,_tmpIsStoryViewed,_tmpStoryId,_tmpIsLiked,_tmpMediaType,_tmpIsMute,_tmpIsBlock,_tmpIsExclude,_tmpIsInclude);
                    } else {
                        // No match gives null rather than an exception, so callers of this suspend
                        // function must handle a missing contact themselves.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateExcludeFlag(final int isExclude, final int localFlag,
            final Continuation<? super Unit> continuation) {
        // The statement is acquired and bound inside the callable, on the transaction executor's
        // thread, just before the transaction begins.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateExcludeFlagStatement.acquire();
                int _argIndex = 1;
                // isExclude goes to position 1 (SET) and localFlag to position 2 (WHERE). Passing
                // the arguments the other way round would write the localFlag value into isExclude
                // and filter on the other number.
                _stmt.bindLong(_argIndex, isExclude);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, localFlag);
                database.beginTransaction();
                try {
                    // Rewrites every row whose localFlag equals the second argument, possibly
                    // none. The number of changed rows is discarded.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction is closed first and the shared statement handed back second,
                    // the same order every shared-statement write in this class uses.
                    database.endTransaction();
                    updateExcludeFlagStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getContactByMobile(final String userMobile,
            final Continuation<? super ContactEntity> continuation) {
        // Exact-match lookup on userMobile. No normalisation happens here, so the caller must pass
        // the number in the same form in which it was stored.
        final String _sql = "SELECT * FROM contacts_table WHERE userMobile = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding runs on the caller's thread before execute is called, so the pooled query
        // already holds userMobile when the callable later runs on the query executor.
        if (userMobile == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userMobile);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContactEntity>() {
            @Override
            public ContactEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
                    final int _cursorIndexOfStoryLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyLocalUrl");
                    final int _cursorIndexOfStoryServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyServerUrl");
                    final int _cursorIndexOfIsStoryDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryDownloaded");
                    final int _cursorIndexOfIsStoryViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryViewed");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
                    final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
                    final int _cursorIndexOfIsExclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclude");
                    final int _cursorIndexOfIsInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isInclude");
                    final ContactEntity _result;
                    // As with the userCode lookup, only the first matching row is turned into an
                    // entity, and with no ORDER BY which row that is is not fixed.
                    if (_cursor.moveToFirst()) {
                        final Long _tmpContactId;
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
                        if (_tmp == null) {
                            _tmpLocalFlag = null;
                        } else {
                            _tmpLocalFlag = _tmp != 0;
                        }
                        final boolean _tmpVerified;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
                        _tmpVerified = _tmp_1 != 0;
                        final Boolean _tmpUpdateFlagServer;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
                        }
                        if (_tmp_2 == null) {
                            _tmpUpdateFlagServer = null;
                        } else {
                            _tmpUpdateFlagServer = _tmp_2 != 0;
                        }
                        final Boolean _tmpUpdateFlag;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
                        }
                        if (_tmp_3 == null) {
                            _tmpUpdateFlag = null;
                        } else {
                            _tmpUpdateFlag = _tmp_3 != 0;
                        }
                        final String _tmpNumberType;
                        if (_cursor.isNull(_cursorIndexOfNumberType)) {
                            _tmpNumberType = null;
                        } else {
                            _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
                        }
                        final String _tmpUserCode;
                        if (_cursor.isNull(_cursorIndexOfUserCode)) {
                            _tmpUserCode = null;
                        } else {
                            _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
                        }
                        final String _tmpStoryLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryLocalUrl)) {
                            _tmpStoryLocalUrl = null;
                        } else {
                            _tmpStoryLocalUrl = _cursor.getString(_cursorIndexOfStoryLocalUrl);
                        }
                        final String _tmpStoryServerUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryServerUrl)) {
                            _tmpStoryServerUrl = null;
                        } else {
                            _tmpStoryServerUrl = _cursor.getString(_cursorIndexOfStoryServerUrl);
                        }
                        final int _tmpIsStoryDownloaded;
                        _tmpIsStoryDownloaded = _cursor.getInt(_cursorIndexOfIsStoryDownloaded);
                        final int _tmpIsStoryViewed;
                        _tmpIsStoryViewed = _cursor.getInt(_cursorIndexOfIsStoryViewed);
                        final String _tmpStoryId;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmpStoryId = null;
                        } else {
                            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final String _tmpMediaType;
                        if (_cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null;
                        } else {
                            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        }
                        final int _tmpIsMute;
                        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                        final int _tmpIsBlock;
                        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                        final int _tmpIsExclude;
                        _tmpIsExclude = _cursor.getInt(_cursorIndexOfIsExclude);
                        final int _tmpIsInclude;
                        _tmpIsInclude = _cursor.getInt(_cursorIndexOfIsInclude);
                        _result = new ContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpUserCode,_tmpStoryLocalUrl,_tmpStoryServerUrl,_tmpIsStoryDownloaded,_tmpIsStoryViewed,_tmpStoryId,_tmpIsLiked,_tmpMediaType,_tmpIsMute,_tmpIsBlock,_tmpIsExclude,_tmpIsInclude);
                    } else {
                        // An empty result leaves the returned ContactEntity null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getContactsWithStory(final Continuation<? super List<ContactEntity>> continuation) {
        // IS NOT NULL keeps every row that holds some storyServerUrl value. A ContactEntity
        // inserted with a null storyServerUrl is stored as NULL and is left out.
        final String _sql = "SELECT * FROM contacts_table where storyServerUrl is not null";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Another read without a transaction; only the SQL filter differs from the other list
        // queries, and the row-to-entity mapping below is the same.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContactEntity>>() {
            @Override
            public List<ContactEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
                    final int _cursorIndexOfStoryLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyLocalUrl");
                    final int _cursorIndexOfStoryServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyServerUrl");
                    final int _cursorIndexOfIsStoryDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryDownloaded");
                    final int _cursorIndexOfIsStoryViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryViewed");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
                    final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
                    final int _cursorIndexOfIsExclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclude");
                    final int _cursorIndexOfIsInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isInclude");
                    // The list keeps SQLite's return order, since this query has no ORDER BY
                    // clause.
                    final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ContactEntity _item;
                        final Long _tmpContactId;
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
                        if (_tmp == null) {
                            _tmpLocalFlag = null;
                        } else {
                            _tmpLocalFlag = _tmp != 0;
                        }
                        final boolean _tmpVerified;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
                        _tmpVerified = _tmp_1 != 0;
                        final Boolean _tmpUpdateFlagServer;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
                        }
                        if (_tmp_2 == null) {
                            _tmpUpdateFlagServer = null;
                        } else {
                            _tmpUpdateFlagServer = _tmp_2 != 0;
                        }
                        final Boolean _tmpUpdateFlag;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
                        }
                        if (_tmp_3 == null) {
                            _tmpUpdateFlag = null;
                        } else {
                            _tmpUpdateFlag = _tmp_3 != 0;
                        }
                        final String _tmpNumberType;
                        if (_cursor.isNull(_cursorIndexOfNumberType)) {
                            _tmpNumberType = null;
                        } else {
                            _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
                        }
                        final String _tmpUserCode;
                        if (_cursor.isNull(_cursorIndexOfUserCode)) {
                            _tmpUserCode = null;
                        } else {
                            _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
                        }
                        final String _tmpStoryLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryLocalUrl)) {
                            _tmpStoryLocalUrl = null;
                        } else {
                            _tmpStoryLocalUrl = _cursor.getString(_cursorIndexOfStoryLocalUrl);
                        }
                        final String _tmpStoryServerUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryServerUrl)) {
                            _tmpStoryServerUrl = null;
                        } else {
                            _tmpStoryServerUrl = _cursor.getString(_cursorIndexOfStoryServerUrl);
                        }
                        final int _tmpIsStoryDownloaded;
                        _tmpIsStoryDownloaded = _cursor.getInt(_cursorIndexOfIsStoryDownloaded);
                        final int _tmpIsStoryViewed;
                        _tmpIsStoryViewed = _cursor.getInt(_cursorIndexOfIsStoryViewed);
                        final String _tmpStoryId;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmpStoryId = null;
                        } else {
                            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final String _tmpMediaType;
                        if (_cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null;
                        } else {
                            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        }
                        final int _tmpIsMute;
                        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                        final int _tmpIsBlock;
                        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                        final int _tmpIsExclude;
                        _tmpIsExclude = _cursor.getInt(_cursorIndexOfIsExclude);
                        final int _tmpIsInclude;
                        _tmpIsInclude = _cursor.getInt(_cursorIndexOfIsInclude);
                        _item = new ContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpUserCode,_tmpStoryLocalUrl,_tmpStoryServerUrl,_tmpIsStoryDownloaded,_tmpIsStoryViewed,_tmpStoryId,_tmpIsLiked,_tmpMediaType,_tmpIsMute,_tmpIsBlock,_tmpIsExclude,_tmpIsInclude);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getContactByNormalisedNumber(final String userNormalisedNumber,
            final Continuation<? super ContactEntity> continuation) {
        // Matches userNormalisedNumber exactly. This is a different column from userMobile, so the
        // same input string can find a row here and none in getContactByMobile, or the reverse.
        final String _sql = "SELECT * FROM contacts_table WHERE userNormalisedNumber = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as NULL, which never equals anything, so the method returns
        // null without raising an error.
        if (userNormalisedNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userNormalisedNumber);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContactEntity>() {
            @Override
            public ContactEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
                    final int _cursorIndexOfStoryLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyLocalUrl");
                    final int _cursorIndexOfStoryServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyServerUrl");
                    final int _cursorIndexOfIsStoryDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryDownloaded");
                    final int _cursorIndexOfIsStoryViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryViewed");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
                    final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
                    final int _cursorIndexOfIsExclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclude");
                    final int _cursorIndexOfIsInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isInclude");
                    final ContactEntity _result;
                    // With several rows sharing one normalised number, the entity returned is
                    // built from whichever row SQLite yields first.
                    if (_cursor.moveToFirst()) {
                        final Long _tmpContactId;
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
                        if (_tmp == null) {
                            _tmpLocalFlag = null;
                        } else {
                            _tmpLocalFlag = _tmp != 0;
                        }
                        final boolean _tmpVerified;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
                        _tmpVerified = _tmp_1 != 0;
                        final Boolean _tmpUpdateFlagServer;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
                        }
                        if (_tmp_2 == null) {
                            _tmpUpdateFlagServer = null;
                        } else {
                            _tmpUpdateFlagServer = _tmp_2 != 0;
                        }
                        final Boolean _tmpUpdateFlag;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
                        }
                        if (_tmp_3 == null) {
                            _tmpUpdateFlag = null;
                        } else {
                            _tmpUpdateFlag = _tmp_3 != 0;
                        }
                        final String _tmpNumberType;
                        if (_cursor.isNull(_cursorIndexOfNumberType)) {
                            _tmpNumberType = null;
                        } else {
                            _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
                        }
                        final String _tmpUserCode;
                        if (_cursor.isNull(_cursorIndexOfUserCode)) {
                            _tmpUserCode = null;
                        } else {
                            _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
                        }
                        final String _tmpStoryLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryLocalUrl)) {
                            _tmpStoryLocalUrl = null;
                        } else {
                            _tmpStoryLocalUrl = _cursor.getString(_cursorIndexOfStoryLocalUrl);
                        }
                        final String _tmpStoryServerUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryServerUrl)) {
                            _tmpStoryServerUrl = null;
                        } else {
                            _tmpStoryServerUrl = _cursor.getString(_cursorIndexOfStoryServerUrl);
                        }
                        final int _tmpIsStoryDownloaded;
                        _tmpIsStoryDownloaded = _cursor.getInt(_cursorIndexOfIsStoryDownloaded);
                        final int _tmpIsStoryViewed;
                        _tmpIsStoryViewed = _cursor.getInt(_cursorIndexOfIsStoryViewed);
                        final String _tmpStoryId;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmpStoryId = null;
                        } else {
                            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final String _tmpMediaType;
                        if (_cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null;
                        } else {
                            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        }
                        final int _tmpIsMute;
                        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                        final int _tmpIsBlock;
                        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                        final int _tmpIsExclude;
                        _tmpIsExclude = _cursor.getInt(_cursorIndexOfIsExclude);
                        final int _tmpIsInclude;
                        _tmpIsInclude = _cursor.getInt(_cursorIndexOfIsInclude);
                        _result = new ContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpUserCode,_tmpStoryLocalUrl,_tmpStoryServerUrl,_tmpIsStoryDownloaded,_tmpIsStoryViewed,_tmpStoryId,_tmpIsLiked,_tmpMediaType,_tmpIsMute,_tmpIsBlock,_tmpIsExclude,_tmpIsInclude);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getExcludeCount(final Continuation<? super Integer> continuation) {
        // COUNT(*) always yields exactly one row holding a non-null integer. An empty table, or
        // one with no row whose isExclude is 1, gives 0 rather than null.
        final String _sql = "SELECT COUNT(*) FROM contacts_table WHERE isExclude = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // moveToFirst lands on that single row. The value is read by position 0
                    // because the COUNT(*) column has no entity field name to look up.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getIncludeCount(final Continuation<? super Integer> continuation) {
        // Counts only rows whose isInclude is exactly 1. Example: rows holding 1, 1, 0 and 2 give
        // 2, because the int binding allows a stored 2 and this filter does not count it.
        final String _sql = "SELECT COUNT(*) FROM contacts_table WHERE isInclude = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateIncludeFlag(final int isInclude, final int localFlag,
            final Continuation<? super Unit> continuation) {
        // Mirrors updateExcludeFlag but writes isInclude. The two flags are separate columns, so
        // setting one never clears the other, and a row can end up with both set.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateIncludeFlagStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, isInclude);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, localFlag);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateIncludeFlagStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getUnsyncedLocalContacts(
            final Continuation<? super List<ContactEntity>> continuation) {
        // Selects rows stored with localFlag false. Rows whose localFlag is NULL, which a null
        // Boolean produces on insert, are not returned, and neither are rows with 1.
        final String _sql = "SELECT * FROM contacts_table where localFlag = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContactEntity>>() {
            @Override
            public List<ContactEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
                    final int _cursorIndexOfStoryLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyLocalUrl");
                    final int _cursorIndexOfStoryServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyServerUrl");
                    final int _cursorIndexOfIsStoryDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryDownloaded");
                    final int _cursorIndexOfIsStoryViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryViewed");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
                    final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
                    final int _cursorIndexOfIsExclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclude");
                    final int _cursorIndexOfIsInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isInclude");
                    final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ContactEntity _item;
                        final Long _tmpContactId;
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
                        if (_tmp == null) {
                            _tmpLocalFlag = null;
                        } else {
                            _tmpLocalFlag = _tmp != 0;
                        }
                        final boolean _tmpVerified;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
                        _tmpVerified = _tmp_1 != 0;
                        final Boolean _tmpUpdateFlagServer;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
                        }
                        if (_tmp_2 == null) {
                            _tmpUpdateFlagServer = null;
                        } else {
                            _tmpUpdateFlagServer = _tmp_2 != 0;
                        }
                        final Boolean _tmpUpdateFlag;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
                        }
                        if (_tmp_3 == null) {
                            _tmpUpdateFlag = null;
                        } else {
                            _tmpUpdateFlag = _tmp_3 != 0;
                        }
                        final String _tmpNumberType;
                        if (_cursor.isNull(_cursorIndexOfNumberType)) {
                            _tmpNumberType = null;
                        } else {
                            _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
                        }
                        final String _tmpUserCode;
                        if (_cursor.isNull(_cursorIndexOfUserCode)) {
                            _tmpUserCode = null;
                        } else {
                            _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
                        }
                        final String _tmpStoryLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryLocalUrl)) {
                            _tmpStoryLocalUrl = null;
                        } else {
                            _tmpStoryLocalUrl = _cursor.getString(_cursorIndexOfStoryLocalUrl);
                        }
                        final String _tmpStoryServerUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryServerUrl)) {
                            _tmpStoryServerUrl = null;
                        } else {
                            _tmpStoryServerUrl = _cursor.getString(_cursorIndexOfStoryServerUrl);
                        }
                        final int _tmpIsStoryDownloaded;
                        _tmpIsStoryDownloaded = _cursor.getInt(_cursorIndexOfIsStoryDownloaded);
                        final int _tmpIsStoryViewed;
                        _tmpIsStoryViewed = _cursor.getInt(_cursorIndexOfIsStoryViewed);
                        final String _tmpStoryId;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmpStoryId = null;
                        } else {
                            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final String _tmpMediaType;
                        if (_cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null;
                        } else {
                            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        }
                        final int _tmpIsMute;
                        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                        final int _tmpIsBlock;
                        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                        final int _tmpIsExclude;
                        _tmpIsExclude = _cursor.getInt(_cursorIndexOfIsExclude);
                        final int _tmpIsInclude;
                        _tmpIsInclude = _cursor.getInt(_cursorIndexOfIsInclude);
                        _item = new ContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpUserCode,_tmpStoryLocalUrl,_tmpStoryServerUrl,_tmpIsStoryDownloaded,_tmpIsStoryViewed,_tmpStoryId,_tmpIsLiked,_tmpMediaType,_tmpIsMute,_tmpIsBlock,_tmpIsExclude,_tmpIsInclude);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateServerFlag(final int updateFlagServer, final int localFlag,
            final Continuation<? super Unit> continuation) {
        // Example: updateServerFlag(1, 1) sets updateFlagServer to 1 on every row whose localFlag
        // is 1. Those rows then drop out of getServerUnsyncedContacts, which keeps only
        // updateFlagServer = 0.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateServerFlagStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, updateFlagServer);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, localFlag);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateServerFlagStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object updateLocalFlag(final int newLocalFlag, final int localFlag,
            final Continuation<? super Unit> continuation) {
        // Example: updateLocalFlag(1, 0) moves every row that getUnsyncedLocalContacts would
        // return to localFlag 1. A following call to that method then returns an empty list until
        // rows with localFlag 0 are written again.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateLocalFlagStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, newLocalFlag);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, localFlag);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateLocalFlagStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets isBlock on the rows stored under this exact userMobile; no match changes nothing.
     */
    @Override
    public Object updateBlockFlag(final int isBlock, final String userMobile,
            final Continuation<? super Unit> continuation) {
        // Both arguments are bound inside the callable on the transaction executor, and the update
        // then runs in its own short transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateBlockFlagStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, isBlock);
                _argIndex = 2;
                // A null userMobile is bound as NULL. Because userMobile = NULL never holds in
                // SQL, a call with a null number updates no row.
                if (userMobile == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userMobile);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateBlockFlagStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object updateContact(final ContactEntity contacts,
            final Continuation<? super Unit> continuation) {
        // Runs on the transaction executor like the other writes. It only updates and never
        // inserts, so a contact missing from the table stays missing.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handle binds the entity through updateAdapter, runs the UPDATE and returns
                    // the changed-row count, which is dropped here. An unmatched contactId commits
                    // with nothing changed.
                    updateAdapter.handle(contacts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction also runs when handle throws on an OR ABORT conflict, and
                    // because success was never marked it rolls the transaction back.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertContact(final ContactEntity contacts,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Binds this one entity through insertAdapter. Because of OR IGNORE, a row
                    // that collides with a stored one is dropped without an exception, so
                    // returning normally does not prove that a new row exists.
                    insertAdapter.insert(contacts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertContacts(final List<ContactEntity> contacts,
            final Continuation<? super Unit> continuation) {
        // The whole list is written inside one transaction, so either the batch commits as a unit
        // or, if an exception escapes, none of it does.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The Iterable overload binds and inserts each entity in list order. Rows
                    // skipped by OR IGNORE do not stop the rest of the batch, and an empty list
                    // commits an empty transaction.
                    insertAdapter.insert(contacts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getServerUnsyncedContacts(
            final Continuation<? super List<ContactEntity>> continuation) {
        // Selects rows whose updateFlagServer is stored as false. Rows left NULL by a null Boolean
        // at insert time are not included, and neither are rows that updateServerFlag has set to
        // 1.
        final String _sql = "SELECT * FROM contacts_table where updateFlagServer = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContactEntity>>() {
            @Override
            public List<ContactEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
                    final int _cursorIndexOfStoryLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyLocalUrl");
                    final int _cursorIndexOfStoryServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyServerUrl");
                    final int _cursorIndexOfIsStoryDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryDownloaded");
                    final int _cursorIndexOfIsStoryViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryViewed");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
                    final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
                    final int _cursorIndexOfIsExclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclude");
                    final int _cursorIndexOfIsInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isInclude");
                    // An empty match gives an empty list rather than null, so callers can iterate
                    // the result without a null check.
                    final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ContactEntity _item;
                        final Long _tmpContactId;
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
                        if (_tmp == null) {
                            _tmpLocalFlag = null;
                        } else {
                            _tmpLocalFlag = _tmp != 0;
                        }
                        final boolean _tmpVerified;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
                        _tmpVerified = _tmp_1 != 0;
                        final Boolean _tmpUpdateFlagServer;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlagServer)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUpdateFlagServer);
                        }
                        if (_tmp_2 == null) {
                            _tmpUpdateFlagServer = null;
                        } else {
                            _tmpUpdateFlagServer = _tmp_2 != 0;
                        }
                        final Boolean _tmpUpdateFlag;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdateFlag)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfUpdateFlag);
                        }
                        if (_tmp_3 == null) {
                            _tmpUpdateFlag = null;
                        } else {
                            _tmpUpdateFlag = _tmp_3 != 0;
                        }
                        final String _tmpNumberType;
                        if (_cursor.isNull(_cursorIndexOfNumberType)) {
                            _tmpNumberType = null;
                        } else {
                            _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
                        }
                        final String _tmpUserCode;
                        if (_cursor.isNull(_cursorIndexOfUserCode)) {
                            _tmpUserCode = null;
                        } else {
                            _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
                        }
                        final String _tmpStoryLocalUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryLocalUrl)) {
                            _tmpStoryLocalUrl = null;
                        } else {
                            _tmpStoryLocalUrl = _cursor.getString(_cursorIndexOfStoryLocalUrl);
                        }
                        final String _tmpStoryServerUrl;
                        if (_cursor.isNull(_cursorIndexOfStoryServerUrl)) {
                            _tmpStoryServerUrl = null;
                        } else {
                            _tmpStoryServerUrl = _cursor.getString(_cursorIndexOfStoryServerUrl);
                        }
                        final int _tmpIsStoryDownloaded;
                        _tmpIsStoryDownloaded = _cursor.getInt(_cursorIndexOfIsStoryDownloaded);
                        final int _tmpIsStoryViewed;
                        _tmpIsStoryViewed = _cursor.getInt(_cursorIndexOfIsStoryViewed);
                        final String _tmpStoryId;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmpStoryId = null;
                        } else {
                            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final String _tmpMediaType;
                        if (_cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null;
                        } else {
                            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        }
                        final int _tmpIsMute;
                        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
                        final int _tmpIsBlock;
                        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                        final int _tmpIsExclude;
                        _tmpIsExclude = _cursor.getInt(_cursorIndexOfIsExclude);
                        final int _tmpIsInclude;
                        _tmpIsInclude = _cursor.getInt(_cursorIndexOfIsInclude);
                        _item = new ContactEntity(_tmpContactId,_tmpUserMobile,_tmpUserName,_tmpUserImagePath,_tmpUserNormalisedNumber,_tmpMatcherNumber,_tmpLocalFlag,_tmpVerified,_tmpUpdateFlagServer,_tmpUpdateFlag,_tmpNumberType,_tmpUserCode,_tmpStoryLocalUrl,_tmpStoryServerUrl,_tmpIsStoryDownloaded,_tmpIsStoryViewed,_tmpStoryId,_tmpIsLiked,_tmpMediaType,_tmpIsMute,_tmpIsBlock,_tmpIsExclude,_tmpIsInclude);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Both cleanup steps sit in finally, so an exception while building an entity
                    // still closes the cursor and returns the pooled RoomSQLiteQuery for reuse.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
