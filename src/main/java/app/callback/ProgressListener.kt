/*
 * Both values are byte counts; for example, 512 of 2048 means a quarter has been sent.
 */
package app.callback

/**
 * Upload progress as bytes sent so far out of the total.
 */
interface ProgressListener {
    fun onProgress(transferred: Long, total: Long)
}
