/*
 * Static helpers for video files: copying bytes, mapping a bitrate to a compression factor,
 * reading a file's size in whole megabytes, and building output and draft paths. The draft lookup
 * runs from getDraftVideoDirectory to getDraftVideoDir to getExternalCacheDir, falling back to an
 * internal app path when external storage is not mounted or its folder cannot be created. The only
 * shared state is the constant subfolder name.
 */
package com.privomex.videotrim.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompressionUtils {

    /**
     * Subfolder created under the draft directory by getDraftVideoDirectory.
     */
    private static final String SAVED_VIDEO_DIR = "SavedVideos";


    /**
     * Copies in 1 KB chunks until read returns -1; try-with-resources closes both streams even
     * when a read or write throws.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * The ranges cover 10 to 199 without gaps. Any other value, below 10 or above 199, falls
     * through to 0.08. For example, 30 gives 0.4.
     */
    public static float getCompressionSize(int bitrate) {
        if (bitrate >= 10 && bitrate <= 12) {
            return 0.75f;
        } else if (bitrate >= 13 && bitrate <= 23) {
            return 0.7f;
        } else if (bitrate >= 24 && bitrate <= 27) {
            return 0.5f;
        } else if (bitrate >= 28 && bitrate <= 37) {
            return 0.4f;
        } else if (bitrate >= 38 && bitrate <= 56) {
            return 0.35f;
        } else if (bitrate >= 57 && bitrate <= 79) {
            return 0.25f;
        } else if (bitrate >= 80 && bitrate <= 99) {
            return 0.2f;
        } else if (bitrate >= 100 && bitrate <= 133) {
            return 0.15f;
        } else if (bitrate >= 134 && bitrate <= 150) {
            return 0.13f;
        } else if (bitrate >= 151 && bitrate <= 199) {
            return 0.1f;
        } else {
            return 0.08f;
        }
    }

    /**
     * Integer division truncates twice: 1,572,864 bytes gives 1536 KB, which gives 1 MB. A missing
     * file or any exception yields 0.
     */
    public static int getSizeInMB(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                long sizeInBytes = file.length();
                long sizeInKB = sizeInBytes / 1024;
                return (int) (sizeInKB / 1024);
            }
        } catch (Exception e) {

        }
        return 0;
    }


    /**
     * Returns an empty string when the external files directory is null.
     */
    public static String getFinalCompressedVideoPath(Context mContext) {
        String finalCompressedVideoPath = "";
        File outputFile = mContext.getExternalFilesDir(null);
        if (outputFile != null) {
            finalCompressedVideoPath = outputFile.getAbsolutePath() + File.separator + "compress.mp4";
            File videoFile = new File(finalCompressedVideoPath);
            // Removes any earlier result so the returned path refers to no existing file.
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
        return finalCompressedVideoPath;
    }

    private static File getDraftVideoDir(Context context, boolean external) {
        // If the lookup below throws, state stays empty and is never MEDIA_MOUNTED, so the
        // internal path is used.
        String state = "";// 手机的外存状态: 可读写、可读不可写、不可读写
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) { // (sh)it happens
        }
        File appDir = null;
        if (external && Environment.MEDIA_MOUNTED.equals(state)) {
            appDir = VideoCompressionUtils.getExternalCacheDir(context);
        }

        // Reached when external was false, storage is not mounted, or getExternalCacheDir returned
        // null.
        if (appDir == null) {
            appDir = new File("/data/data/" + context.getPackageName() + "/data/DraftVideos/");
        }
        return appDir;
    }

    public static File getDraftVideoDirectory(Context context) {
        File videoDir = VideoCompressionUtils.getDraftVideoDir(context, true);
        File savedVideoDir = new File(videoDir, SAVED_VIDEO_DIR);

        if (!savedVideoDir.exists()) {
            savedVideoDir.mkdirs();  // This creates the directories if they don't exist
        }
        return savedVideoDir;
    }

    /**
     * Builds the path under the public storage root: Android/data/<package>/data.
     */
    private static File getExternalCacheDir(Context context) {
        // Construct the directory path
        File dataDir = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.getPackageName());
        File cacheDir = new File(dataDir, "data");

        // Ensure the cache directory exists
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;  // If unable to create the cache directory, return null
        }
        return cacheDir;
    }
}
