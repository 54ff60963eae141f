/*
 * Lets RecyclerView rows be reordered by long-press drag and forwards the drag lifecycle to a
 * TouchAdapter. Movement flags allow only up and down dragging, and only for ContactViewHolder
 * rows while the adapter's isSwipeEnabled returns true; any other holder gets 0 and cannot move.
 * Starting a drag calls onDragStarted, each crossing of another row calls onItemMoved with both
 * adapter positions, and clearView reports onDragFinished once the gesture settles.
 */
package app.ui.touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import `in`.weldalix.vitunes.view.adapter.ContactsAdapter3

class TouchCallback(private val adapter: TouchAdapter) : ItemTouchHelper.Callback() {


    override fun getMovementFlags(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
    ): Int {
        return if (adapter.isSwipeEnabled() && viewHolder is ContactsAdapter3.ContactViewHolder) {
            // Vertical drag only, no swipe directions
            val swipeFlags = 0
            makeMovementFlags(ItemTouchHelper.UP.or(ItemTouchHelper.DOWN), swipeFlags)
        } else {
            0
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * Together with the zero swipe flags, returning false keeps user swipes from reaching
     * onSwiped.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        // Idle is skipped here, because the end of a drag is reported from clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (holder is ContactsAdapter3.ContactViewHolder) {
                adapter.onDragStarted(holder)
            }
        }
        super.onSelectedChanged(holder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is ContactsAdapter3.ContactViewHolder) {
            adapter.onDragFinished(viewHolder)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true accepts the move, so dragging continues from the target position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (viewHolder is ContactsAdapter3.ContactViewHolder) {
            adapter.onItemSwiped(viewHolder,direction)
        }
    }

    interface TouchAdapter {
        fun isSwipeEnabled(): Boolean
        fun onDragStarted(holder: ContactsAdapter3.ContactViewHolder?)
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onItemSwiped(holder: ContactsAdapter3.ContactViewHolder?,
        direction: Int)
        fun onDragFinished(holder: ContactsAdapter3.ContactViewHolder?)
    }
}
