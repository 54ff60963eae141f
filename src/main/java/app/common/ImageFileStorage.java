package app.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Utility functions for storing and retrieving image files used by the app.
 */
public class ImageFileStorage {

    /**
     * Uses "ViTune ImageFilters" under the public Pictures directory. It falls back to the
     * external storage root when Pictures is null or the folder can't be created, and callers
     * can't tell which one they got.
     */
    public static File getPictureFilterDir() {
        File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (baseDir == null) {
            // fall back to the external storage root
            return Environment.getExternalStorageDirectory();
        } else {
            File file = new File(baseDir, "ViTune ImageFilters");
            if( file.exists() ) {
                return file;
            }

            if (file.isFile()) {
                // remove file that may have prevented directory creation
                file.delete();
            }

            if (file.mkdirs()) {
                // new directory created
                return file;
            }

            // failed to verify/create pictures directory
            // fall back to the external storage root instead
            return Environment.getExternalStorageDirectory();
        }
    }


    /**
     * Returns the directory for storing image filter files.
     */
    public static File getImageFilterDir(Context context) {

        // If the state lookup throws, state stays "", which is treated as not mounted.
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException npe) {
            // No-op
        }

        File baseDir = null;
        // Only mounted external storage is tried first. An unmounted state goes straight to the
        // package data path.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            baseDir = getAppDataDir(context);
        }

        if( baseDir == null ) {
            // using internal directory for package data
            String dirPath = "/data/data/" + context.getPackageName() + "/data/";
            baseDir = new File(dirPath);
        }

        File file = new File(baseDir, "ViTune ImageFilters");
        if( file.exists() ) {
            return file;
        }

        if (file.isFile()) {
            // remove file that may have prevented directory creation
            file.delete();
        }
        if (file.mkdirs()) {
            // new directory created
            return file;
        }

        // failed to verify/create image directory
        // fall back to the external storage root instead
        return Environment.getExternalStorageDirectory();
    }


    /**
     * Returns the file object of a new file to write image data.
     */
    public static File createImageFile(Context context) {
        // The name is "img<millis>.jpg", so two calls in the same millisecond get the same file.
        // The file itself is not created.
        return getImageFile(context, "img" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Returns the file object of a file to read image data.
     */
    public static File getImageFile(Context context, String filename) {
        File baseDir = getImageFilterDir(context);
        // Returns null when the chosen directory doesn't exist. The returned file is only a path.
        if (baseDir != null && baseDir.exists()) {
            return new File(baseDir, filename);
        } else {
            // failed to read/create application image directory
            return null;
        }
    }

    /**
     * Builds <external>/Android/data/<package>/data. Returns null only when it is missing and
     * mkdirs fails.
     */
    private static File getAppDataDir(Context context) {

        File baseDir = new File(Environment.getExternalStorageDirectory(), "Android");
        baseDir = new File(baseDir, "data");
        baseDir = new File(baseDir, context.getPackageName());
        baseDir = new File(baseDir, "data");

        if (!baseDir.exists() && !baseDir.mkdirs()) {
            return null;
        }

        return baseDir;
    }
}
