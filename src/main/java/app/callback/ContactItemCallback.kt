/*
 * Single no-argument callback; nothing about the tune is passed along with it.
 */
package app.callback

/**
 * Asks the host to refresh the tune name it shows.
 */
interface ContactItemCallback {
    fun updateTuneName()
}
