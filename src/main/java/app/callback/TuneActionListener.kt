/*
 * Generic over the tune type; updateTune also passes a for-all-contacts flag and a free-form
 * source string.
 */
package app.callback

/**
 * Actions on a tune of the My Tunes list: set or manage it, remove it, or toggle its channel.
 */
interface TuneActionListener<T> {
    fun updateTune(tune: T, isForAllContacts: Boolean, source: String)
    fun removeTuneAt(position: Int)
    fun toggleChannel(tune: T)
}
