/*
 * Holds mutable state: sets of pending event and result callbacks, plus a config state.
 */
package app.storage

import callbacks.EventCallback
import callbacks.ResultCallback
import app.options.ConfigState

internal class SdkStateHolder {
    val pendingTasks: MutableSet<EventCallback> = mutableSetOf()
    val pendingActions: MutableSet<ResultCallback> = mutableSetOf()
    val configState = ConfigState()
}
