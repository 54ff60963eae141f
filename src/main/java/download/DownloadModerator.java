package download;

import app.common.AppLogger;

import database.SegmentDatabase;
import database.TaskDatabase;
import events.DownloadListener;
import model.DownloadTask;
import model.Segment;
import stats.SpeedTracker;
import storage.FileStorage;

import java.util.HashMap;
import java.util.List;

/**
 * Coordinates segment workers. The threads map is keyed by segment id. Speed trackers are keyed by
 * task id.
 */
public class DownloadModerator {

    private TaskDatabase taskStore;
    private int bytesSinceReport = 0;
    /**
     * Listener progress is sent only after more than 20480 bytes have arrived since the last
     * report. The counter is shared by all tasks.
     */
    private final int reportThreshold = 1024 * 20;
    private SegmentDatabase segmentStore;
    public DownloadListener listener;

    // download threads by segment id
    private HashMap<Integer, Thread> threads;
    private HashMap<Integer, SpeedTracker> speedTrackers;

    public DownloadModerator(TaskDatabase taskStore,
                             SegmentDatabase segmentStore) {
        this.taskStore = taskStore;
        this.segmentStore = segmentStore;
        this.threads = new HashMap();
        this.speedTrackers = new HashMap();
    }

    private void clearTask(int taskId) {
    }

    public void stopTask(int taskId) {
        listener.onStopped(taskId);
    }

    /**
     * Status 3 marks a cancelled task. The early return makes the repeated calls from each failing
     * worker do nothing.
     */
    public synchronized void cancelTask(int taskId) {
        try {


            DownloadTask task = taskStore.getTask(taskId);
            if (task == null) {
                return;
            }

            if (task.status == 3) {
                return;
            }


            List<Segment> segments = segmentStore.getSegments(task.id);

            for (Segment segment : segments) {
                Thread thread = threads.get(segment.id);
                if (thread != null) {
                    // The interrupt ends the worker's read loop and keeps it from calling
                    // onSegmentDone.
                    thread.interrupt();
                    threads.remove(segment.id);
                }
            }


            task.status = 3;
            taskStore.updateTask(task);
            listener.onCancelled(task.id);

        } catch (Exception e) {
            AppLogger.logException("Moderator", e);
        }

    }

    /**
     * Notifies the Class about the downloading progress of a segment. The
     * <code>bytes</code> parameter specifies how much bytes from the segment
     * have been downloaded since the last invocation of this method.
     *
     * @param bytes The number of bytes that have been downloaded since the last
     *              invocation of this method.
     */
    public void reportProgress(int id, long bytes) {
        try {
            SpeedTracker speedTracker = this.speedTrackers.get(id);
            // The id is the task id. A task with no tracker throws here, and the report is only
            // logged.
            long speed = speedTracker.addBytes(bytes);
            // lets do some statistics to reduce UI communication
            bytesSinceReport = (int) (bytesSinceReport + bytes);
            if (bytesSinceReport > reportThreshold) {

                bytesSinceReport = 0;

                double progress = -1;
                // if the max file size is known the progress can be calculated as well
                if (speedTracker.hasTotalSize()) {
                    //calculate the download progress
                    progress = ((float) speed / (float) speedTracker.getTotalSize() * 100f);
                }

                listener.onProgress(id, progress, speed);

            }
        } catch (Exception e) {
            AppLogger.error("Moderator", "process: ", e);

        }
    }

    /**
     * Removes segment records and part files, then marks the task status 5 and inactive.
     */
    public void finishTask(DownloadTask task, List<Segment> segments) {

        for (Segment segment : segments) {

            segmentStore.deleteSegment(segment.id);

            FileStorage.deleteSegmentFile(task.directory, String.valueOf(segment.id));

        }

        listener.onRebuildFinished(task.id);
        task.status = 5;
        task.active = false;
        taskStore.updateTask(task);
        listener.onCompleted(task.id);
        clearTask(task.id);
    }

    /**
     * The rebuild starts only when no segment of the task still has a thread in the map. Status 4
     * covers the rebuild. Synchronized with startTask and cancelTask, so two segments finishing
     * together start one Rebuilder, and none starts before every thread is registered.
     */
    public synchronized void onSegmentDone(Segment segment) {

        threads.remove(segment.id);
        List<Segment> segments = segmentStore.getSegments(segment.taskId);

        // check if all segments have finished
        for (Segment s : segments) {
            Thread th = threads.get(s.id);
            if (th != null)
                return;
        }

        // change task status
        DownloadTask task = taskStore.getTask(segment.taskId);
        task.status = 4;


        taskStore.updateTask(task);

        listener.onRebuildQueued(task.id);

        // start rebuilder class
        new Rebuilder(task, segments, this).start();


    }

    /**
     * Replaces the single listener used for every task.
     */
    public synchronized void startTask(DownloadTask t, DownloadListener listener) {
        // get reference to UI updater
        this.listener = listener;
        // get a list of all segments, if any
        List<Segment> segments = segmentStore.getSegments(t.id);
        // set up speed tracker
        SpeedTracker speedTracker = new SpeedTracker();
        speedTracker.init(t, segments);
        speedTrackers.put(t.id, speedTracker);
        // nothing to download without segments
        if (segments == null)
            return;
        // set task status
        t.status = 2;
        // persist status

        taskStore.updateTask(t);
        // start download threads
        for (Segment seg : segments) {


            // if caching of older segments not allowed
            Long currentOffset = new Long(FileStorage.getSegmentSize(t.directory, String.valueOf(seg.id)));
            // Inclusive size: startByte 0 and endByte 999 give 1000. A resumed segment starts
            // after the bytes already saved, so start 1000 with 300 saved resumes at 1300. A part
            // file that already holds the full size gets no thread.
            Long segmentSize = new Long(seg.endByte - seg.startByte + 1);

            // endByte 0 sends no Range header, so the whole file is fetched again into the part
            // file.
            if (!t.resumable) {
                seg.startByte = 0L;
                seg.endByte = 0L;
                Thread thread = new DownloadWorker(t, seg, this);
                // Registered before start, so onSegmentDone sees every segment that is still
                // running.
                threads.put(seg.id, thread);
                thread.start();
            } else if (!currentOffset.equals(segmentSize)) {
                // if size of saved part is not same as segment size
                seg.startByte += currentOffset;
                // Create Threads
                Thread thread = new DownloadWorker(t, seg, this);
                threads.put(seg.id, thread);
                thread.start();
            }
        }

        // inform UI
        listener.onDownloadStarted(t.id);
        // all part files already complete: go straight to the rebuild
        boolean running = false;
        for (Segment seg : segments) {
            if (threads.containsKey(seg.id))
                running = true;
        }
        if (!running && !segments.isEmpty())
            onSegmentDone(segments.get(0));
    }
}
