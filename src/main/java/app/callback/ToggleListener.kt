/*
 * Reports a toggle's type, its new status and an isFirstTime flag.
 */
package app.callback

interface ToggleListener {
    fun onStatusChanged(type: String, status: Boolean, isFirstTime: Boolean)
}
