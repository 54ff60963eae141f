/*
 * An AsyncTask that runs readRows on its worker thread with the first cursor passed to execute.
 * readRows walks a MediaStore cursor, drops rows by path text, puts a header row before each new
 * month and marks preselected paths, then wraps the rows and the selected subset in a LoadResult.
 * doInBackground reads the configuration fields on the worker thread, so set them before execute.
 * VideoLoadTask reuses readRows with the video content URI.
 */
package helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

import models.ImageItem;

/** Reads the gallery images from a MediaStore cursor off the main thread into grid rows grouped under month headers. */
public class ImageLoadTask extends AsyncTask<Cursor, Void, LoadResult> {
    /** Only rows whose file path contains this text are kept; empty keeps every row. */
    public String queryImages = "";
    private final Context context;
    private int limit;
    /**
     * Starts empty, so a task that is never given a list selects nothing.
     */
    private ArrayList<String> preselectedPaths = new ArrayList<>();

    public ImageLoadTask(Context context) {
        // Only the application context is kept, so a running task holds no activity.
        this.context = context.getApplicationContext();
    }

    /** At most this many cursor rows are read; 0 or less reads them all. */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Items whose file path is in this list come back selected. */
    public void setPreselectedPaths(ArrayList<String> preselectedPaths) {
        this.preselectedPaths = preselectedPaths;
    }

    @Override
    protected LoadResult doInBackground(Cursor... cursors) {
        // Only the first cursor is used; calling execute with none throws
        // ArrayIndexOutOfBoundsException here.
        return readRows(context, cursors[0], limit, queryImages, preselectedPaths,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Turns the rows (newest first, with _ID, DATA and DATE_TAKEN) into items and closes the cursor.
     * A header row (empty content URL, the month as header date) goes before the first item of each
     * month; every row's position is its index in the returned list, headers included.
     */
    static LoadResult readRows(Context context, Cursor cursor, int limit, String query,
                               List<String> preselected, Uri contentBase) {
        ArrayList<ImageItem> rows = new ArrayList<>();
        ArrayList<ImageItem> selected = new ArrayList<>();
        // A null cursor, e.g. from a failed query, gives two empty lists rather than an error.
        if (cursor == null) {
            return new LoadResult(rows, selected);
        }
        // getColumnIndex gives -1 for a column the cursor lacks, and the reads below then fail, so
        // the projection must include all three.
        int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        int dateIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
        String lastMonth = null;
        int read = 0;
        // limit counts cursor rows read, including rows the filter drops, so limit 100 with a
        // query can give fewer than 100 items.
        while ((limit <= 0 || read < limit) && cursor.moveToNext()) {
            read++;
            String path = cursor.getString(dataIndex);
            // Rows with no path are skipped; a null or empty query keeps all the others.
            if (path == null || (query != null && !query.isEmpty() && !path.contains(query))) {
                continue;
            }
            // Month and year only, in the device locale. Headers are added whenever this text
            // changes, so rows must come sorted by date for each month to get a single header.
            String month = DateUtils.formatDateTime(context, cursor.getLong(dateIndex),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
            if (!month.equals(lastMonth)) {
                // The header is never selected and also takes its own position in the list.
                ImageItem header = new ImageItem(month, "", "", month, false);
                header.setPosition(rows.size());
                rows.add(header);
                lastMonth = month;
            }
            // The row's _ID is appended as the last path segment of the base URI, which makes
            // image and video rows point at their own tables.
            String contentUrl = Uri.withAppendedPath(contentBase, String.valueOf(cursor.getLong(idIndex))).toString();
            // A linear search of the preselected list for every row.
            boolean isSelected = preselected != null && preselected.contains(path);
            ImageItem item = new ImageItem(month, contentUrl, path, month, isSelected);
            item.setPosition(rows.size());
            rows.add(item);
            if (isSelected) {
                selected.add(item);
            }
        }
        // The cursor is closed here, so callers must not use it afterwards.
        cursor.close();
        return new LoadResult(rows, selected);
    }
}
