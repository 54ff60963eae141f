/*
 * Declares a no-argument readiness listener, meant to be called on the main thread.
 */
package callbacks

import androidx.annotation.MainThread

interface ReadyCallback {

    @MainThread
    fun onReady()
}
