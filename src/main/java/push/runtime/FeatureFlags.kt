/*
 * Global switches: the push and default flags are fixed, while tracking and debug can change at
 * runtime.
 */
package push.runtime

object FeatureFlags {

    val pushEnabled: Boolean = false
    val defaultEnabled: Boolean = true

    var trackingEnabled: Boolean = false

    var debugEnabled: Boolean = false
}
