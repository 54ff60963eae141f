/*
 * A single callback; the tapped VideoFile bean is passed whole to the implementer.
 */
package listeners

import `in`.weldalix.vitunes.camera.pickvideo.beans.VideoFile

/**
 * Tap on a video of the picker grid.
 */
interface VideoClickListener {
    fun onVideoClick(videoFile: VideoFile)
}
