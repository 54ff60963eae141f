/*
 * Callback contract for download tasks. Every event carries the task id, so one listener can
 * follow several tasks at once.
 */
package events;

/**
 * Task events the DownloadModerator, its workers and the Rebuilder report, by task id.
 */
public interface DownloadListener {

    void onDownloadStarted(int taskId);

    /** progress is -1 when the total size is unknown; downloaded is the byte count so far. */
    void onProgress(int taskId, double progress, long downloaded);

    /** A worker failed, got a 301 or timed out. */
    void onStopped(int taskId);

    /**
     * Kept apart from onStopped, which covers failures, 301 replies and timeouts.
     */
    void onCancelled(int taskId);

    /** All segments are done and the Rebuilder is about to run. */
    void onRebuildQueued(int taskId);

    void onRebuildStarted(int taskId);

    void onFileCreated(int taskId, String path);

    void onRebuildFinished(int taskId);

    void onCompleted(int taskId);
}
