/*
 * Persists DownloadTask rows in one SQLite table through a process-wide helper. insertTask stores
 * a task and writes the assigned id back into it, getTask rebuilds a task from its row, and
 * updateTask overwrites every column but id. toValues is the one mapping used for both writes, and
 * getTask reads the same columns back, so a new column has to be added in onCreate, toValues and
 * getTask together.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.DownloadTask;

/**
 * SQLite store of download tasks; ids are never reused, so part files of old tasks never collide.
 */
public class TaskDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "download_tasks.db";
    private static final String TABLE = "tasks";
    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from building two
     * helpers.
     */
    private static TaskDatabase instance;

    private TaskDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * One helper for the whole process, so all DownloadManagers write through one connection.
     */
    public static synchronized TaskDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton never holds on to the Activity or
            // Service that first asked for it.
            instance = new TaskDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans go in as INTEGER 0 or 1 (see toValues), and size goes in as SQLite's 64-bit
        // INTEGER, so a long survives the round trip.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, file_name TEXT, url TEXT,"
                + " directory TEXT, chunks INTEGER, size INTEGER, resumable INTEGER, status INTEGER, active INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the task and sets its new id.
     */
    public int insertTask(DownloadTask task) {
        // insert returns the row id as a long, or -1 on failure, in which case the task's id
        // becomes -1.
        task.id = (int) getWritableDatabase().insert(TABLE, null, toValues(task));
        return task.id;
    }

    /**
     * Returns null when no task has this id.
     */
    public DownloadTask getTask(int id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadTask task = new DownloadTask();
            task.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            task.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
            task.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            task.directory = cursor.getString(cursor.getColumnIndexOrThrow("directory"));
            task.chunks = cursor.getInt(cursor.getColumnIndexOrThrow("chunks"));
            task.size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
            // Only a stored 1 reads as true, matching what toValues writes.
            task.resumable = cursor.getInt(cursor.getColumnIndexOrThrow("resumable")) == 1;
            task.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            task.active = cursor.getInt(cursor.getColumnIndexOrThrow("active")) == 1;
            return task;
        }
    }

    public void updateTask(DownloadTask task) {
        // An id with no row changes nothing; the affected-row count is ignored.
        getWritableDatabase().update(TABLE, toValues(task), "id = ?", new String[]{String.valueOf(task.id)});
    }

    private ContentValues toValues(DownloadTask task) {
        // id is left out, so inserts let SQLite assign it and updates never change it.
        ContentValues values = new ContentValues();
        values.put("file_name", task.fileName);
        values.put("url", task.url);
        values.put("directory", task.directory);
        values.put("chunks", task.chunks);
        values.put("size", task.size);
        values.put("resumable", task.resumable ? 1 : 0);
        values.put("status", task.status);
        values.put("active", task.active ? 1 : 0);
        return values;
    }
}
