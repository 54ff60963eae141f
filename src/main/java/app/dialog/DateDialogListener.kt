/*
 * Reports a chosen year, month and day, or that the dialog was cancelled.
 */
package app.dialog

interface DateDialogListener {
    fun onDateSelected(year: Int, month: Int, day: Int)
    fun onDateDialogCancelled()
}
