/*
 * Turns app calls into download-core work. createTask only records a task row in TaskDatabase.
 * startTask, on a new thread, probes the server once, lays out segment rows in SegmentDatabase and
 * hands the task to DownloadModerator, and pauseTask cancels through the moderator. The moderator
 * reports back through the DownloadListener methods here, each of which forwards to one
 * DownloadCallback method. initialize must run before createTask and before any event arrives,
 * since both read directory or callback, which stay null until then.
 */
package download;

import android.content.Context;

import app.common.AppLogger;

import database.SegmentDatabase;
import database.TaskDatabase;
import events.DownloadListener;
import listener.DownloadCallback;
import model.DownloadTask;
import model.Segment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Facade over the download core: creates tasks in a folder, starts and stops them, and passes
 * the moderator's events to one DownloadCallback.
 */
public class DownloadManager implements DownloadListener {

    private static final String TAG = "DownloadManager";

    private final TaskDatabase taskStore;
    private final SegmentDatabase segmentStore;
    private final DownloadModerator moderator;
    /**
     * Set by initialize; every forwarded event and the error path in startTask call it, so it must
     * not be null by then.
     */
    private DownloadCallback callback;
    private String directory;
    /**
     * Zero until initialize, in which case createTask clamps every task to one chunk.
     */
    private int maxChunks;

    public DownloadManager(Context context) {
        taskStore = TaskDatabase.getInstance(context);
        segmentStore = SegmentDatabase.getInstance(context);
        moderator = new DownloadModerator(taskStore, segmentStore);
    }

    /**
     * folder is relative to the app's external files folder (its internal files folder when
     * there is none), e.g. "downloadManager/cache/". maxChunks caps the segments of one task.
     */
    public void initialize(Context context, String folder, int maxChunks, DownloadCallback callback) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        this.directory = new File(base, folder).getAbsolutePath();
        this.maxChunks = maxChunks;
        this.callback = callback;
    }

    /**
     * Stores a new task and returns its id; nothing is fetched before startTask. With overwrite an
     * existing file of that name is deleted, else the new file gets a free name such as
     * "a(1).mp4". Tasks are not queued, so priority has no effect.
     *
     * @throws IOException when the download folder cannot be created
     */
    public int createTask(String fileName, String url, int chunks, boolean overwrite, boolean priority) throws IOException {
        File folder = new File(directory);
        // An existing folder skips mkdirs, which would return false for it and throw.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create download folder " + directory);
        }
        File output = new File(folder, fileName);
        if (output.exists()) {
            if (overwrite) {
                output.delete();
            } else {
                int dot = fileName.lastIndexOf('.');
                // dot > 0 keeps a leading dot as part of the name: ".nomedia" becomes
                // ".nomedia(1)", and "a.mp4" becomes "a(1).mp4", then "a(2).mp4", until a free
                // name is found.
                String name = dot > 0 ? fileName.substring(0, dot) : fileName;
                String extension = dot > 0 ? fileName.substring(dot) : "";
                for (int i = 1; output.exists(); i++) {
                    output = new File(folder, name + "(" + i + ")" + extension);
                }
            }
        }
        DownloadTask task = new DownloadTask();
        task.fileName = output.getName();
        task.url = url;
        task.directory = directory;
        // Clamped to 1..maxChunks: chunks 8 with maxChunks 4 gives 4, chunks 0 gives 1, and 1 wins
        // over a maxChunks below 1.
        task.chunks = Math.max(1, Math.min(chunks, maxChunks));
        task.status = 0;
        return taskStore.insertTask(task);
    }

    /**
     * Starts the task on a background thread. On the first start a HEAD request reads the size
     * and range support and the segments are laid out; a failed request reports onConnectionLost.
     * A started task that was stopped resumes from its part files.
     */
    public void startTask(int taskId) {
        new Thread(() -> {
            try {
                // An unknown id gives null here, and the NullPointerException on task.url ends in
                // onConnectionLost.
                DownloadTask task = taskStore.getTask(taskId);
                // No stored segments marks a first start; later starts reuse the stored layout and
                // skip the HEAD request.
                if (segmentStore.getSegments(taskId).isEmpty()) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.connect();
                    // getContentLength gives -1 when the server sends no length, which also makes
                    // the task non-resumable.
                    task.size = connection.getContentLength();
                    task.resumable = task.size > 0 && "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
                    connection.disconnect();
                    addSegments(task);
                }
                task.active = true;
                // active is set on this in-memory task only; this method does not write it back to
                // taskStore.
                moderator.startTask(task, this);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
                callback.onConnectionLost(taskId);
            }
        }).start();
    }

    /**
     * Splits a resumable task into equal inclusive ranges, the last one taking the rest. Other
     * tasks get one segment for the whole body.
     */
    private void addSegments(DownloadTask task) {
        int count = task.resumable ? task.chunks : 1;
        // Example: size 1000 with 3 chunks gives part 333 and ranges 0–332, 333–665 and 666–999,
        // the last absorbing the remainder.
        long part = task.size / count;
        for (int i = 0; i < count; i++) {
            Segment segment = new Segment();
            segment.taskId = task.id;
            segment.startByte = i * part;
            // A single non-resumable segment gets startByte 0 and endByte 0, whatever the size.
            segment.endByte = task.resumable ? (i == count - 1 ? task.size - 1 : (i + 1) * part - 1) : 0;
            segmentStore.insertSegment(segment);
        }
    }

    /**
     * Stops the task's workers and keeps its part files, so a later startTask resumes it. With
     * notify the callback hears onDownloadPaused.
     */
    public void pauseTask(int taskId, boolean notify) {
        // Unlike startTask, this runs on the caller's thread.
        moderator.cancelTask(taskId);
        if (notify) {
            callback.onDownloadPaused(taskId);
        }
    }

    @Override
    public void onDownloadStarted(int taskId) {
        callback.onDownloadStarted(taskId);
    }

    @Override
    public void onProgress(int taskId, double progress, long downloaded) {
        callback.onDownloadProgress(taskId, progress, downloaded);
    }

    @Override
    public void onStopped(int taskId) {
        // A stopped task is reported as a lost connection, the same callback startTask uses when
        // its probe fails.
        callback.onConnectionLost(taskId);
    }

    @Override
    public void onCancelled(int taskId) {
        callback.onDownloadCancelled(taskId);
    }

    @Override
    public void onRebuildQueued(int taskId) {
        // The rebuild being queued is reported to the callback as onDownloadFinished, separate
        // from the rebuild's own start and finish events.
        callback.onDownloadFinished(taskId);
    }

    @Override
    public void onRebuildStarted(int taskId) {
        callback.onDownloadRebuildStart(taskId);
    }

    @Override
    public void onFileCreated(int taskId, String path) {
        // Passes on the path of the file built for the task.
        callback.onDownloadBuildLocation(taskId, path);
    }

    @Override
    public void onRebuildFinished(int taskId) {
        callback.onDownloadRebuildFinished(taskId);
    }

    @Override
    public void onCompleted(int taskId) {
        callback.onDownloadCompleted(taskId);
    }
}
