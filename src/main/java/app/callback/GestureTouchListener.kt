/*
 * onTouch fires the press and release hooks itself, then passes each event to a GestureDetector.
 * The detector's inner handler maps taps, double taps, long presses and flings onto this class's
 * open hooks. The two share viewWidth, refreshed on every event to split taps into left and right
 * halves. They also share longPressed, set by the handler and cleared on release, so
 * onLongPressEnd fires once per long press.
 */
package app.callback

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch listener that turns touches on a view into press/release, tap, long-press and swipe hooks for subclasses to override.
 */
open class GestureTouchListener(context: Context?) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, GestureHandler())
    private var viewWidth = 0
    private var longPressed = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        viewWidth = view.width
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onTouchDown()
            // CANCEL counts as a release, so a gesture taken over by a parent still ends the press
            // and any long press.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onTouchUp()
                if (longPressed) {
                    longPressed = false
                    onLongPressEnd()
                }
            }
        }
        // The detector runs after the raw hooks, so on release onTouchUp comes before any swipe it
        // reports.
        gestureDetector.onTouchEvent(event)
        // Returning true consumes every event, so the view's own click handling never sees them.
        return true
    }

    open fun onTouchDown() {}

    open fun onTouchUp() {}

    open fun onSingleTap() {}

    open fun onDoubleTap() {}

    /**
     * A single tap on the left half of the view.
     */
    open fun onLeftTap() {}

    /**
     * A single tap on the right half of the view.
     */
    open fun onRightTap() {}

    open fun onLongPress() {}

    /**
     * The finger lifted after a long press.
     */
    open fun onLongPressEnd() {}

    open fun onRightSwiped() {}

    open fun onSwipeTop() {}

    open fun onSwipeDown() {}

    private inner class GestureHandler : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean = true

        /**
         * Fires only after the double-tap window passes with no second tap, so a double tap never
         * also yields single, left or right taps.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTap()
            // Example: width 1080 splits at 540, so x = 539 is a left tap and x = 540 a right tap.
            if (e.x < viewWidth / 2f) {
                onLeftTap()
            } else {
                onRightTap()
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            this@GestureTouchListener.onDoubleTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            longPressed = true
            this@GestureTouchListener.onLongPress()
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null) return false
            val dx = e2.x - e1.x
            val dy = e2.y - e1.y
            // Example: dx 150, dy 40 and velocityX 300 give onRightSwiped, while dx -150 gives
            // nothing, since left swipes are not reported. dx 80, dy -200 and velocityY -500 give
            // onSwipeTop. Equal abs(dx) and abs(dy) take the vertical branch.
            if (abs(dx) > abs(dy)) {
                if (dx > SWIPE_DISTANCE && abs(velocityX) > SWIPE_VELOCITY) {
                    onRightSwiped()
                    return true
                }
            } else if (abs(dy) > SWIPE_DISTANCE && abs(velocityY) > SWIPE_VELOCITY) {
                if (dy > 0) onSwipeDown() else onSwipeTop()
                return true
            }
            return false
        }
    }

    private companion object {
        /**
         * Pixels and pixels per second, not scaled by screen density.
         */
        const val SWIPE_DISTANCE = 100
        const val SWIPE_VELOCITY = 100
    }
}
