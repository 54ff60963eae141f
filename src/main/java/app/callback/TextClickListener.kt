/*
 * Identifies the chosen text style only by its list position.
 */
package app.callback

/**
 * Click on a text style in the text sticker list.
 */
interface TextClickListener {
    fun onTextClick(position: Int)
}
