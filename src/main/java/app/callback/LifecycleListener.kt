package app.callback

/**
 * Both callbacks are optional, so an implementer may override only one.
 */
interface LifecycleListener {
    fun onShown() {
        // Default implementation - can be overridden
    }

    fun onHidden() {
        // Default implementation - can be overridden
    }
}
