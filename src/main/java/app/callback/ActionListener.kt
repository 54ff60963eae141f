/*
 * One callback carries every row event, and the action string tells the listener which event it
 * is.
 */
package app.callback

/**
 * An action on a list item, named by the adapter, with the item's position and optional data.
 */
interface ActionListener {
    /**
     * JvmSuppressWildcards makes Java callers see extraData as List<Object> rather than List<?
     * extends Object>.
     */
    fun onAction(action: String, position: Int, data: Any?, extraData: List<@JvmSuppressWildcards Any>?)
}
