/*
 * Receives a sticker visibility flag on touch and release.
 */
package app.callback

interface StickerTouchListener {
    fun onStickerTouchAndUp(isStickerVisible: Boolean)
}
