/*
 * Contract for an effect drawn at a point with a scale value, plus the duration, interpolator and
 * ValueAnimator repeat mode that drive it.
 */
package drawing

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface DrawEffect {
    fun draw(canvas: Canvas, point: PointF, scaleValue: Float, paint: Paint)

    val duration: Long

    val interpolator: TimeInterpolator

    val repeatMode: Int
}
