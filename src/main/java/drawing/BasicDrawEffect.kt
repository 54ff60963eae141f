/*
 * Supplies a DrawEffect whose draw leaves the canvas untouched and which carries only animation
 * settings: zero duration, linear interpolation and reverse repeat by default.
 */
package drawing

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.LinearInterpolator
import java.util.concurrent.TimeUnit

class BasicDrawEffect @JvmOverloads constructor(
        override val duration: Long = DEFAULT_DURATION,
        override val interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR,
        override val repeatMode: Int = ValueAnimator.REVERSE
) : DrawEffect {

    override fun draw(
            canvas: Canvas, point: PointF, scaleValue: Float, paint: Paint
    ) {
    }

    companion object {
        private val DEFAULT_DURATION = TimeUnit.MILLISECONDS.toMillis(0)
        private val DEFAULT_INTERPOLATOR: TimeInterpolator = LinearInterpolator()
    }
}
