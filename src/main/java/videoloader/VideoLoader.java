/*
 * CursorLoader over the external MediaStore Files table that returns rows for five video and three
 * image MIME types, newest first, with the ten listed columns. All query settings are fixed in the
 * constructor, so the caller only starts the loader.
 */
package videoloader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import app.common.AppLogger;

public class VideoLoader extends CursorLoader {
    private static final String[] projectionColumns = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.ORIENTATION


    };

    public VideoLoader(Context context) {
        super(context);

        // Only logged. A null directory concatenates to the text "null".
        String path = context.getExternalFilesDir(null)+"";
        AppLogger.log("","VideoLoader: "+path);

        setUri(MediaStore.Files.getContentUri("external"));
        // The column name matches Files DATE_ADDED, so the sort works on the Files table.
        setSortOrder(MediaStore.Video.Media.DATE_ADDED + " DESC");
        setProjection(projectionColumns);
        // Videos and images of the listed MIME types
        setSelection( MediaStore.Files.FileColumns.MIME_TYPE+"=? or " +
                MediaStore.Files.FileColumns.MIME_TYPE+"=? or " +
                MediaStore.Files.FileColumns.MIME_TYPE+"=? or " +
                MediaStore.Files.FileColumns.MIME_TYPE+"=? or " +
                MediaStore.Files.FileColumns.MIME_TYPE+"=? or " +
                MediaStore.Files.FileColumns.MIME_TYPE+"=? or " +
                MediaStore.Files.FileColumns.MIME_TYPE+"=? or " +
                MediaStore.Files.FileColumns.MIME_TYPE+"=?"
        );
        setSelectionArgs(new String[] {"video/mpeg","video/mp4","video/flv","video/wmv","video/avi",
                "image/jpeg","image/png","image/jpg"});
    }
}
