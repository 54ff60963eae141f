/*
 * Both events identify the image only by its position in the list.
 */
package app.callback

/**
 * Click and delete on an image of the gallery list.
 */
interface ImageActionListener {
    fun onImageClick(position: Int)
    fun onImageDelete(position: Int)
}
