/*
 * Reports the chosen list item's id, or that the dialog was cancelled.
 */
package app.dialog

interface ListDialogListener {
    fun onItemSelected(itemId: Long)
    fun onDialogCancelled()
}
