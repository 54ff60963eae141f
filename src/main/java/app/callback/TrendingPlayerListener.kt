/*
 * Single no-argument hook; the implementer keeps track of which video is shown.
 */
package app.callback

/**
 * The trending player page MainActivity hosts: asked to set the shown video as ringtone once the dialer role and permissions are in place.
 */
interface TrendingPlayerListener {
    fun onSetRingtone()
}
