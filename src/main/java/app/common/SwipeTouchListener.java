/*
 * Moves the overlay's drag handle vertically with the finger and decides the call's outcome when
 * the finger is lifted. The drag distance is measured from the finger's screen position at
 * touch-down. It is compared against two thresholds taken from the screen height. Each drag
 * reports to the listener which arrow to hide, and a cancel or a short release animates the handle
 * back and shows both arrows again.
 */
package app.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.callback.CallActionListener2;

/**
 * Drag handle of the incoming-call overlay: dragged up onto the receive arrow it answers, dragged
 * down onto the reject arrow it declines, released anywhere else it springs back.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private final CallActionListener2 listener;
    /**
     * CallDisplayService places the receive arrow 7% of the screen height above the handle and
     * the reject arrow 12% below it.
     */
    private final int answerDistance;
    private final int declineDistance;
    private float startRawY;

    public SwipeTouchListener(Context context, CallActionListener2 listener, int screenWidth, int screenHeight) {
        this.listener = listener;
        // With a 2000-pixel screen, answering needs a drag of 140 pixels upward and declining
        // needs 240 pixels downward.
        this.answerDistance = screenHeight * 7 / 100;
        this.declineDistance = screenHeight * 12 / 100;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because they stay the same while the view itself
                // is being translated.
                startRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getRawY() - startRawY;
                view.setTranslationY(dy);
                // Only the arrow the handle is moving towards stays visible.
                listener.setSecondButtonHidden(dy > 0);
                listener.setThirdButtonHidden(dy < 0);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dy = event.getRawY() - startRawY;
                // Upward drags are negative, so answering needs dy at or below minus
                // answerDistance; with thresholds of 140 and 240, a release at dy -150 answers and
                // one at dy 100 springs back.
                if (dy <= -answerDistance) {
                    listener.onCallPickSuccess(true);
                } else if (dy >= declineDistance) {
                    listener.onCallPickFailure(true);
                } else {
                    reset(view);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never answers or declines; it always returns the handle to
                // its start.
                reset(view);
                return true;
            default:
                // Returning false for other actions leaves them unconsumed.
                return false;
        }
    }

    private void reset(View view) {
        // The 200 ms animation returns the handle to where it was before the drag began.
        view.animate().translationY(0).setDuration(200).start();
        listener.setSecondButtonHidden(false);
        listener.setThirdButtonHidden(false);
    }
}
