// Stand-in for the push/analytics SDK's app lifecycle tracker (the SDK is not served by any registry here), written from the app's callers.
package lifecycle

import appstate.AppBackgroundListener

/** Holds the listeners to tell when the app goes to the background. */
object LifecycleManager {

    val backgroundListeners: MutableSet<AppBackgroundListener> = java.util.Collections.synchronizedSet(LinkedHashSet())

    fun addBackgroundListener(listener: AppBackgroundListener) {
        backgroundListeners.add(listener)
    }
}
