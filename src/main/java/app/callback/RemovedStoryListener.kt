/*
 * Returns the removed story on success, or a message when removal fails.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.RemovedStory

interface RemovedStoryListener {
    fun onStoryRemoved(removedStory: RemovedStory)
    fun onRemoveStoryFailed(message: String)
}
