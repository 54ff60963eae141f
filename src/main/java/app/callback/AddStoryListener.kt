/*
 * Two-outcome callback; neither method carries details of the story or of the error.
 */
package app.callback

/**
 * Result of adding a story.
 */
interface AddStoryListener {
    fun onSuccess()
    fun onFailure()
}
