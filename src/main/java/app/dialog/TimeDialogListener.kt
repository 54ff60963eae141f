/*
 * Reports a chosen hour and minute, or that the dialog was cancelled.
 */
package app.dialog

interface TimeDialogListener {
    fun onTimeSelected(hour: Int, minute: Int)
    fun onTimeDialogCancelled()
}
