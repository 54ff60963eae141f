/*
 * Makes the given view VISIBLE as soon as an animation starts, so the animation is seen from its
 * first frame; the end and repeat callbacks do nothing.
 */
package `in`.weldalix.vitunes.view.adapter

import android.view.View
import android.view.animation.Animation

class ShowOnAnimationStartListener internal constructor(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
