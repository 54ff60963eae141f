/*
 * An AsyncTask that queries MediaStore videos itself on the worker thread, newest first by date
 * taken, and hands the cursor to ImageLoadTask.readRows. Videos therefore get the same month
 * headers, path filter, limit and preselection as images, with content URLs built on the video
 * content URI. Set the fields before execute, since doInBackground reads them.
 */
package helpers;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/** Queries the device videos (newest first) off the main thread into grid rows grouped under month headers. */
public class VideoLoadTask extends AsyncTask<Void, Void, LoadResult> {
    /** Only videos whose file path contains this text are kept; empty keeps every video. */
    public String queryVideos = "";
    private final Context context;
    private int limit;
    private ArrayList<String> preselectedPaths = new ArrayList<>();

    public VideoLoadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /** At most this many videos are read; 0 or less reads them all. */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Videos whose file path is in this list come back selected. */
    public void setPreselectedPaths(ArrayList<String> preselectedPaths) {
        this.preselectedPaths = preselectedPaths;
    }

    @Override
    protected LoadResult doInBackground(Void... voids) {
        // The DESC sort on DATE_TAKEN matters: readRows adds a header whenever the month text
        // changes, so unsorted rows would repeat months. A null cursor from the query gives an
        // empty result.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN},
                null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        return ImageLoadTask.readRows(context, cursor, limit, queryVideos, preselectedPaths,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }
}
