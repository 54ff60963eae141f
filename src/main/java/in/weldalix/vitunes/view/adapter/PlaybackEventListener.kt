/*
 * Reacts to a carousel selection by passing the context, the selected position, 0 and the holder's
 * content id to AppDialogUtils.addStory. Scroll events are ignored, and any failure, including a
 * missing contentBean, is swallowed.
 */
package `in`.weldalix.vitunes.view.adapter

import app.callback.ScrollListener
import app.common.AppDialogUtils

internal class PlaybackEventListener(private val adapter: TrendingPlayerAdapter,
                                     private val holder: TrendingPlayerAdapter.PlayerViewHolder) : ScrollListener {


    override fun onScrolled(dx: Int, dy: Int) {}
    override fun onItemSelected(position: Int) {
        try {
            val context = adapter.context
            val model = holder.contentBean!!
            AppDialogUtils.addStory(context, position, 0, model._id)

        } catch (ignored: Exception) {}
    }
}
