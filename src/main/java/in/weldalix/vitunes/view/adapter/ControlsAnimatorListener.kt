/*
 * Ties the visibility of the holder's animationView to an animation: the view is shown when the
 * animation starts and hidden when it ends, while repeat and cancel callbacks do nothing.
 */
package `in`.weldalix.vitunes.view.adapter

import android.animation.Animator
import android.view.View

internal class ControlsAnimatorListener(private val holder: TrendingPlayerAdapter.PlayerViewHolder) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        holder.mBinding.animationView?.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        holder.mBinding.animationView?.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}
}
