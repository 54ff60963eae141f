/*
 * Extends ItemClickListener, so implementers also provide itemClicked and itemSwapped. call and
 * message accept a null item; itemLongClicked does not.
 */
package app.callback

import android.view.View

/**
 * Clicks and actions on a contact list row, on top of the plain item click and swap.
 */
interface ContactActionListener3<T> : ItemClickListener<T> {
    fun call(item: T?)
    fun message(item: T?)
    fun ItemClicked(position: Int)
    fun itemLongClicked(position: Int, view: View, item: T)
    fun contactDetailVisible(visible: Boolean)
    fun refreshList()
}
