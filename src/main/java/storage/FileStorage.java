/*
 * Every path is derived from the task folder and a name, and no state is kept, so a part file is
 * found again later by building the same path.
 */
package storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Files of the download core: a segment's part file "<segment id>.part" and the output file,
 * both in the task's folder.
 */
public class FileStorage {

    public static String getSegmentPath(String directory, String segmentName) {
        // Example: directory "/d" and segment "7" give "/d/7.part".
        return new File(directory, segmentName + ".part").getAbsolutePath();
    }

    /**
     * Bytes already saved for the segment; 0 when there is no part file yet.
     */
    public static long getSegmentSize(String directory, String segmentName) {
        return new File(getSegmentPath(directory, segmentName)).length();
    }

    public static FileInputStream openSegment(String directory, String segmentName) throws FileNotFoundException {
        // Throws FileNotFoundException when the part file does not exist.
        return new FileInputStream(getSegmentPath(directory, segmentName));
    }

    public static void deleteSegmentFile(String directory, String segmentName) {
        // The result is ignored, so a missing part file causes no error.
        new File(getSegmentPath(directory, segmentName)).delete();
    }

    /**
     * Creates the folder and an empty output file, replacing a file left by an earlier rebuild.
     */
    public static File createOutputFile(String directory, String fileName) throws IOException {
        File folder = new File(directory);
        folder.mkdirs();
        File output = new File(folder, fileName);
        // Deleting first makes createNewFile produce an empty file even when one already existed.
        output.delete();
        output.createNewFile();
        return output;
    }
}
