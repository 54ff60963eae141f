/*
 * Reports the life of one download task, keyed by taskId: start, pauses and progress while the
 * segments arrive, then finished and the rebuild events, including the build location, as the
 * output file is assembled, and finally completion. onConnectionLost ends a task early. The
 * default methods let an implementer override only the events it needs.
 */
package listener;

/**
 * Events of one DownloadManager task, by task id; the last three have empty bodies for callers that skip them.
 */
public interface DownloadCallback {

    void onDownloadStarted(long taskId);

    void onDownloadPaused(long taskId);

    /**
     * percent is -1 when the file size is unknown; downloadedLength counts all bytes so far.
     */
    void onDownloadProgress(long taskId, double percent, long downloadedLength);

    /** Every segment has arrived and the rebuild of the output file is queued. */
    void onDownloadFinished(long taskId);

    void onDownloadRebuildStart(long taskId);

    /** The path of the output file, sent before the parts are copied into it. */
    void onDownloadBuildLocation(long taskId, String location);

    void onDownloadCompleted(long taskId);

    /** A segment failed or stalled; the task is stopped. */
    void onConnectionLost(long taskId);

    default void onDownloadRebuildFinished(long taskId) {
    }

    default void onDownloadCancelled(long taskId) {
    }

    /** Never sent by the download core. */
    default void onDownloadIdle(long taskId) {
    }
}
