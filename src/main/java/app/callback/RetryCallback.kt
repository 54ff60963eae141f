/*
 * Two argument-free outcomes; neither carries the refreshed token or an error.
 */
package app.callback

/**
 * Told how a session-token refresh ended, so the request that hit a 401 can be sent again.
 */
interface RetryCallback {
    fun onRetry()
    fun onFailure()
}
