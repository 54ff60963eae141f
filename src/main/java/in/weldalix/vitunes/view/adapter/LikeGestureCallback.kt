/*
 * Turns gestures on a player item into actions. A double tap sends users whose isLoginScreen
 * setting is false to the login screen. Otherwise it replays the like animation for content
 * already liked, or likes the content through the holder. Touch down and touch up each call the
 * adapter's pausePlay for the holder.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import app.callback.GestureTouchListener
import `in`.weldalix.vitunes.view.activity.MainActivity

internal class LikeGestureCallback(private val adapter: TrendingPlayerAdapter, private val holder: TrendingPlayerAdapter.PlayerViewHolder, context: Context?) : GestureTouchListener(context) {
    override fun onDoubleTap() {
        super.onDoubleTap()
        if (!adapter.prefs.isLoginScreen) {
            (adapter.context as MainActivity).launchLoginScreen("Like")
        } else {
            val model = holder.contentBean!!
            if (model.isViLiked == "1") {
                adapter.setLikeAnimation(holder)
            } else {
                holder.likeContent()
            }
        }

    }

    override fun onTouchDown() {
        super.onTouchDown()
        adapter.pausePlay(holder)
    }

    override fun onTouchUp() {
        super.onTouchUp()
        adapter.pausePlay(holder)
    }
}
