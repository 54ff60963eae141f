/*
 * Hides the given view with GONE once an animation ends, so a fade-out leaves no space behind; the
 * other callbacks do nothing.
 */
package `in`.weldalix.vitunes.view.adapter

import android.view.View
import android.view.animation.Animation

class FadeOutListener internal constructor(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
