/*
 * Both methods are abstract, so every implementer handles the cancel path too.
 */
package app.callback

/**
 * Confirm and cancel buttons of a two-button dialog or snackbar.
 */
interface PermissionCallback {
    fun onConfirm()
    fun onCancel()
}
