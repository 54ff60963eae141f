package `in`.weldalix.vitunes.view.adapter

import app.callback.AddStoryListener

// Callback that ignores both of its events.
class NoOpStoryCallback internal constructor() : AddStoryListener {
    /**
     * Both bodies are empty, so the outcome of the action is discarded.
     */
    override fun onSuccess() {}

    override fun onFailure() {}
}
