/*
 * Static helpers that read media and storage facts from the device. They report a video's
 * orientation from its first decoded frame, the free and total space of external storage in
 * gigabytes and as a percentage, and whether a path names a video by its file extension. No state
 * is kept between calls.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.net.URLConnection;

public class MediaStorageUtils {

    /**
     * Returns 0 when the frame is wider than tall and 1 when it is taller than wide. It returns -1
     * for a square frame, when no frame could be decoded, or when the retriever throws.
     */
    public static int getVideoOrientation(Context context, String vidPath) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(vidPath);
            Bitmap bmp = retriever.getFrameAtTime();
            if (bmp != null) {
                int bmpWidth = bmp.getWidth();
                int bmpHeight = bmp.getHeight();
                if (bmpWidth > bmpHeight) {
                    return 0;  // landscape
                } else if (bmpWidth < bmpHeight) {
                    return 1;  // portrait
                }
            }
        } catch (RuntimeException e) {
            AppLogger.debug("MediaMetadataRetriever", "- Failed to rotate the video");
        } catch (Exception e) {
            AppLogger.debug("MediaMetadataRetriever", "- Failed to rotate the video");
        }

        return -1;
    }

    public static double getAvailableStorageGb(){
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The multiplication is done in long before dividing by 1024³ as a double. For example,
        // 2,621,440 free blocks of 4096 bytes give 10,737,418,240 bytes, which is exactly 10.0.
        return (availableBlocks * blockSize) / (1024.0 * 1024.0 * 1024.0);
    }

    public static double getTotalStorageGb(){
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return (totalBlocks * blockSize) / (1024.0 * 1024.0 * 1024.0);
    }

    public static int getAvailableStoragePercent(){
        int percentage = (int) (getAvailableStorageGb() * 100.0 / getTotalStorageGb());
        // The truncated percentage is rounded down to a multiple of 5, so 37 becomes 35 and 4
        // becomes 0.
        return percentage - (percentage % 5);
    }

    public static boolean hasEnoughStorage(){
        int percentage = getAvailableStoragePercent();
        // Because the percentage is always a multiple of 5, this is true only when at least 5% of
        // the space is free.
        return percentage >= 1;
    }

    /**
     * The check looks only at the file-name extension through the JDK's MIME table; nothing on
     * disk is read. It returns false for null or empty paths and for names with no known MIME
     * type.
     */
    public static boolean isVideoFile(String path) {
        String mimeType;
        boolean isVideo = false;
        try {
            if (TextUtils.isEmpty(path)) {
                return  false;
            }
            mimeType =  URLConnection.guessContentTypeFromName(path);
            if (mimeType != null && mimeType.startsWith("video")) {
                isVideo = true;
            }
        } catch (Exception e) {
            // no-op
        }
        return isVideo;
    }
}
