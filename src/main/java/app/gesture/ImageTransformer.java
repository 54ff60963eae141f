/*
 * Applies touch gestures straight to a View's pivot, translation, scale and rotation. Every event
 * goes first to a MultiTouchDetector whose ScaleRotateListener holds this object, and two-finger
 * changes arrive in applyTransform. onTouch itself drags the view with one finger by tracking a
 * single pointer id and its grab point. Only that pointer state lives here; the transform itself
 * is stored on the View.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that drags a view with one finger and scales, rotates and moves it with two.
 */
public class ImageTransformer implements View.OnTouchListener {

    private static final int INVALID_POINTER_ID = -1;

    boolean pinchScalable = true;
    boolean scaleEnabled = true;
    boolean rotateEnabled = true;
    boolean translateEnabled = true;
    float centerX;
    float centerY;

    private final float minimumScale = 0.5f;
    private final float maximumScale = 10.0f;
    private int activePointerId = INVALID_POINTER_ID;
    private float prevX;
    private float prevY;
    private final MultiTouchDetector detector;

    public ImageTransformer() {
        detector = new MultiTouchDetector(new ScaleRotateListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event even with translation off, so pinch and rotate still work;
        // returning true keeps the rest of the gesture coming to this view.
        detector.onTouchEvent(view, event);
        if (!translateEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                prevY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    // Coordinates are view-local and the view moves with the finger, so
                    // prevX/prevY stay the grab point and are never updated here; the difference
                    // is how far the finger slid off it.
                    float currX = event.getX(pointerIndex);
                    float currY = event.getY(pointerIndex);
                    // A two-finger gesture moves the view itself through applyTransform.
                    if (!detector.isInProgress()) {
                        adjustTranslation(view, currX - prevX, currY - prevY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // If the tracked finger lifts, the finger at the other of indices 0 and 1
                    // takes over, with its position as the new grab point, so the view does not
                    // jump.
                    int newIndex = index == 0 ? 1 : 0;
                    prevX = event.getX(newIndex);
                    prevY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;
        }
        return true;
    }

    void applyTransform(View view, TransformInfo info) {
        // The pivot moves to the gesture focus before scaling and rotating, so both happen around
        // the fingers rather than around the old pivot.
        computeRenderOffset(view, info.focusX, info.focusY);
        adjustTranslation(view, info.deltaX, info.deltaY);
        // Example: scaleX 8 times an incremental 1.5 is 12, which is clamped to 10; X and Y always
        // get the same value.
        float scale = Math.max(minimumScale, Math.min(maximumScale, view.getScaleX() * info.scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setRotation(adjustAngle(view.getRotation() + info.rotation));
    }

    // Keeps the angle within -180..180 degrees.
    private static float adjustAngle(float degrees) {
        // One wrap is enough for small per-event steps: 170 plus 20 is 190, which is returned as
        // -170.
        if (degrees > 180.0f) {
            degrees -= 360.0f;
        } else if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        return degrees;
    }

    // Moves the view by the delta as seen on screen, so a scaled or rotated view follows the finger.
    private static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        // Scale and rotation apply but translation does not: a 10-unit local move on a view at
        // scale 2 becomes 20 px, which is how far the finger travelled on screen.
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    // Moves the pivot to the gesture focus without letting the view jump.
    private static void computeRenderOffset(View view, float pivotX, float pivotY) {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }
        float[] prevPoint = {0.0f, 0.0f};
        // Maps the local origin before and after the pivot change, then subtracts the shift from
        // the translation so nothing drawn moves.
        view.getMatrix().mapPoints(prevPoint);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] currPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(currPoint);
        view.setTranslationX(view.getTranslationX() - (currPoint[0] - prevPoint[0]));
        view.setTranslationY(view.getTranslationY() - (currPoint[1] - prevPoint[1]));
    }
}
