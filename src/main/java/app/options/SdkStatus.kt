/*
 * Immutable value recording whether an SDK instance is enabled.
 */
package app.options

data class SdkStatus(val isEnabled: Boolean)
