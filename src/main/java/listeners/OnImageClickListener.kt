/*
 * Both callbacks receive the same arguments: the item, the view that was touched and the item's
 * adapter position.
 */
package listeners

import android.view.View
import models.ImageItem

/**
 * Tap and long press on an image of the Pix gallery.
 */
interface OnImageClickListener {
    fun onItemClick(item: ImageItem, view: View, position: Int)
    fun onItemLongClick(item: ImageItem, view: View, position: Int)
}
