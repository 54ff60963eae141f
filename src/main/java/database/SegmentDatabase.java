package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of task segments; the segment id also names the segment's part file.
 */
public class SegmentDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "download_segments.db";
    private static final String TABLE = "segments";
    private static SegmentDatabase instance;

    private SegmentDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized SegmentDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SegmentDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER,"
                + " start_byte INTEGER, end_byte INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the segment and sets its new id.
     */
    public int insertSegment(Segment segment) {
        ContentValues values = new ContentValues();
        values.put("task_id", segment.taskId);
        values.put("start_byte", segment.startByte);
        values.put("end_byte", segment.endByte);
        segment.id = (int) getWritableDatabase().insert(TABLE, null, values);
        return segment.id;
    }

    /**
     * The task's segments in byte order; empty, never null.
     */
    public List<Segment> getSegments(int taskId) {
        List<Segment> segments = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "task_id = ?",
                new String[]{String.valueOf(taskId)}, null, null, "start_byte")) {
            while (cursor.moveToNext()) {
                Segment segment = new Segment();
                segment.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                segment.taskId = cursor.getInt(cursor.getColumnIndexOrThrow("task_id"));
                segment.startByte = cursor.getLong(cursor.getColumnIndexOrThrow("start_byte"));
                segment.endByte = cursor.getLong(cursor.getColumnIndexOrThrow("end_byte"));
                segments.add(segment);
            }
        }
        return segments;
    }

    public void deleteSegment(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
