/*
 * Passes scroll deltas dx and dy, and separately the position of a selected item.
 */
package app.callback

interface ScrollListener {
    fun onScrolled(dx: Int, dy: Int)
    fun onItemSelected(position: Int)
}
