/*
 * Single notification with no data, so a listener reacting to it looks up the calls itself.
 */
package app.callback

/**
 * Told when the list of ongoing calls changes.
 */
interface CallActionListener {
    fun onCallsChanged()
}
