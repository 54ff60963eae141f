/*
 * init seeds the count from the lengths of the part files, so a resumed task counts the bytes
 * already on disk; the download workers then add to it through addBytes.
 */
package stats;

import model.DownloadTask;
import model.Segment;
import storage.FileStorage;

import java.util.List;

/**
 * Counts the bytes a task has downloaded, starting from what its part files already hold.
 */
public class SpeedTracker {

    private long totalSize;
    private long downloaded;

    /**
     * Not synchronized, so it must run before the workers start. Example: part files of 300 and
     * 200 bytes give 500, and a segment with no part file adds 0.
     */
    public void init(DownloadTask task, List<Segment> segments) {
        totalSize = task.size;
        downloaded = 0;
        for (Segment segment : segments) {
            downloaded += FileStorage.getSegmentSize(task.directory, String.valueOf(segment.id));
        }
    }

    /**
     * Adds newly read bytes and returns the task's total so far. Workers of one task call this
     * from their own threads.
     */
    public synchronized long addBytes(long bytes) {
        downloaded += bytes;
        return downloaded;
    }

    public boolean hasTotalSize() {
        return totalSize > 0;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
