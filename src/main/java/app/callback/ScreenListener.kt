/*
 * Retry and refresh hooks, both with empty defaults, so implementers may override either one.
 */
package app.callback

interface ScreenListener {
    fun onRetry() {

    }

    fun onRefresh() {

    }
}
