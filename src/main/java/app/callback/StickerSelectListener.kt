/*
 * The bitmap is passed non-null together with the sticker's list position.
 */
package app.callback

import android.graphics.Bitmap

/**
 * A sticker picked from the sticker list, as a bitmap with its position.
 */
interface StickerSelectListener {
    fun onStickerSelected(bitmap: Bitmap, position: Int)
}
