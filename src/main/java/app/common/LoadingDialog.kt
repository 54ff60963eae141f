/*
 * Keeps at most one non-cancelable progress dialog for the whole process. show replaces any dialog
 * already open, and dismiss clears both the dialog and the flag that isShowing reports.
 */
package app.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup

import app.binding.ProgressIndicatorBinding

import `in`.weldalix.vitunes.R

/** Single shared progress [Dialog]. */
object LoadingDialog {
    private var dialog: Dialog? = null
    private var showing = false

    /**
     * Any previous dialog is dismissed first, so repeated calls never stack. The color is applied
     * only on API 23+, where Context.getColor is available.
     */
    fun show(context: Context, progressColorResId: Int = R.color.secondary) {
        dialog?.let { it.hide(); it.dismiss(); dialog = null }
        val d = Dialog(context)
        val binding = ProgressIndicatorBinding.inflate(LayoutInflater.from(context))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.progressIndicator.setIndicatorColor(context.getColor(progressColorResId))
        }
        d.setContentView(binding.root)
        d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        d.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // Not cancelable, so it stays open until dismiss is called.
        d.setCancelable(false)
        dialog = d
        d.show()
        showing = true
    }

    fun dismiss() {
        dialog?.hide()
        dialog?.dismiss()
        dialog = null
        showing = false
    }

    /**
     * Reports the flag that show sets and dismiss clears.
     */
    fun isShowing(): Boolean = showing
}
