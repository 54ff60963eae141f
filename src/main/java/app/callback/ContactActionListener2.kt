/*
 * Both calls carry the same jobId, so a listener can match a finish to its start.
 */
package app.callback

/**
 * Start and end of a background tune-assignment job, identified by its job id.
 */
interface ContactActionListener2 {
    fun onJobStarted(jobId: Int)
    fun onJobFinished(jobId: Int)
}
