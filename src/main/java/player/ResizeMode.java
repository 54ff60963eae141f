/*
 * Read in GpuPlayerView.onMeasure and set through its applyResizeMode.
 */
package player;

/**
 * How GpuPlayerView sizes itself to the video: keep the measured size, or keep the width and take the height from the video's aspect ratio.
 */
public enum ResizeMode {
    RESIZE_NONE,
    RESIZE_FIT_WIDTH
}
