/*
 * Declares a listener handed an EventInfo, meant to be called on the main thread.
 */
package callbacks

import androidx.annotation.MainThread

import model.EventInfo

interface EventCallback {

    @MainThread
    fun onEvent(event: EventInfo)
}
