/*
 * Receives a new width and height after a size change.
 */
package app.callback

interface DimensionListener {
    fun onSizeChanged(w: Int, h: Int)
}
