/*
 * Resumes the player item once its confirm dialog closes: dismissal only clears the adapter's
 * alert flag and resumes, while the positive action first rewinds to the start.
 */
package `in`.weldalix.vitunes.view.adapter

import app.callback.ConfirmDialogListener

internal class AlertActionListener(private val holder: TrendingPlayerAdapter.PlayerViewHolder, private val adapter: TrendingPlayerAdapter) : ConfirmDialogListener {

    override fun onDismiss() {
        adapter.isAlertDisplaying = false
        adapter.pausePlay(true, holder)
    }

    override fun onPositiveClick() {
        holder.seekTo(0)
        adapter.isAlertDisplaying = false
        adapter.pausePlay(true, holder)
    }
}
