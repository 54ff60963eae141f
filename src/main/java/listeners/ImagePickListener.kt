/*
 * A single callback; the tapped ImageFile bean is passed whole to the implementer.
 */
package listeners

import `in`.weldalix.vitunes.camera.pickvideo.beans.ImageFile

/**
 * Tap on an image of the picker grid.
 */
interface ImagePickListener {
    fun onImageClick(imageFile: ImageFile)
}
