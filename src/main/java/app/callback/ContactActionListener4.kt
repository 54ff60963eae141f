/*
 * Two notifications plus two binding hooks: the adapter hands over a row's view or its status
 * TextView to fill, and the number for the status may be null.
 */
package app.callback

import android.view.View
import android.widget.TextView

/**
 * Callbacks of the contact selection list: a removed contact, a changed selection and per-row views to update.
 */
interface ContactActionListener4 {
    fun onContactRemoved(number: String)
    fun onSelectionChanged()
    fun showHideAddButton(view: View)
    fun bindContactStatus(textView: TextView, number: String?)
}
