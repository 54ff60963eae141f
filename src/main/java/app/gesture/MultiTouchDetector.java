package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.listener.GestureListener;

import iamutkarshtiwari.github.io.ananas.editimage.gesture.Vector2D;

/**
 * Detects pinch-to-zoom and two finger rotation gestures
 */
public class MultiTouchDetector {


    // Listener
    private final GestureListener listener;

    // Primary touch point
    private int primaryPointerId;
    /**
     * When another finger joins, this decides which id is kept as the new primary:
     * primaryPointerId if true, secondaryPointerId if false.
     */
    private boolean primaryIsFirst;
    // Secondary touch point
    private int secondaryPointerId;

    
    /**
     * Midpoint of the two tracked pointers after each update, or the remaining finger's position
     * once the gesture ends.
     */
    private float focusX;
    private float focusY;
    
    // State
    private boolean active;

    // Cached state of current pinch and rotate
    private Vector2D currVector;
    private float currVecX, currVecY;
    private float prevVecX, prevVecY;
    /**
     * Cached lengths, where -1 means not yet computed for the current update. getCurrVectorLength
     * stores into prevLength and getPrevVectorLength into currLength.
     */
    private float prevLength;
    private float currLength;
    private float scaleFactor;

    // Previous event meta info
    private MotionEvent prevEvent;
    /**
     * Both are copies from MotionEvent.obtain and must be recycled before being replaced or
     * dropped.
     */
    private MotionEvent currEvent;

    // Previous state
    private float prevPressure;
    private float currPressure;

    // Time difference
    private long timeDelta;

    // Mark if current event gets invalidated
    private boolean invalid;

    /**
     * Constructs a new MultiTouchDetector instance.
     *
     * @param listener  the listener which will be notified of gesture events.
     */
    MultiTouchDetector(GestureListener listener) {
        this.listener = listener;
        currVector = new Vector2D();
    }

    /**
     * Finds first pointer not equal to the given id (initialId) and not
     * excludeId.
     * 
     * @param event the current MotionEvent
     * @param initialId The initial id
     * @param excludeId The index to exclude
     * @return The index or -1 if none found.
     */
    private int findOtherPointerIndex(MotionEvent event, int initialId, int excludeId) {
        // excludeId is compared with pointer indices, not ids. If initialId is not in the event,
        // only excludeId is skipped. With two pointers and both slots excluded, this returns -1.
        final int count = event.getPointerCount();
        int othPointerIndex = event.findPointerIndex(initialId);
        for (int i = 0; i < count; i++) {
            if (i != excludeId && i != othPointerIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the length of the current finger vector.
     * 
     * @return The length of the current finger vector.
     */
    private float getCurrVectorLength() {
        // Computed once per update; updateCurrentState sets the cache back to -1 so each new event
        // gets a fresh length.
        if (prevLength == -1) {
            prevLength = (float) Math.sqrt(currVecX * currVecX + currVecY * currVecY);
        }
        return prevLength;
    }

    /**
     * Returns the length of the previous finger vector.
     * 
     * @return The length of the previous finger vector.
     */
    private float getPrevVectorLength() {
        if (currLength == -1) {
            currLength = (float) Math.sqrt(prevVecX * prevVecX + prevVecY * prevVecY);
        }
        return currLength;
    }

    /**
     * Resets state.
     */
    private void reset() {
        // Recycles both held events, then clears the ids to -1 and clears invalid, so the next
        // sequence starts clean.
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        active = false;
        primaryPointerId = -1;
        secondaryPointerId = -1;
        invalid = false;
    }

    /**
     * Updates the current internal state.
     * 
     * @param view The <code>view</code> that the current motion event belongs
     *            to
     * @param event The current motion event
     */
    private void updateCurrentState(View view, MotionEvent event) {
        // Needs prevEvent to be set, and callers store it before calling. Lengths and scale go
        // back to -1 so the getters recompute them lazily.
        if (currEvent != null) {
            currEvent.recycle();
        }
        currEvent = MotionEvent.obtain(event);
        prevLength = -1;
        currLength = -1;
        scaleFactor = -1;
        currVector.set(0, 0);
        MotionEvent prev = prevEvent;
        int prevPrimaryIdx = prev.findPointerIndex(primaryPointerId);
        int prevSecIdx = prev.findPointerIndex(secondaryPointerId);

        int currPrimaryIdx = event.findPointerIndex(primaryPointerId);
        int currSecIdx = event.findPointerIndex(secondaryPointerId);

        // If either tracked finger is missing from either event, the detector stays invalid until
        // the next ACTION_DOWN. An active gesture gets onGestureStop.
        if (prevPrimaryIdx < 0 || prevSecIdx < 0 || currPrimaryIdx < 0 || currSecIdx < 0) {
            invalid = true;
            // reset pinch & rotate which triggers stop event
            if (active) {
                listener.onGestureStop(view, this);
            }
            return;
        }
        final float px1 = prev.getX(prevPrimaryIdx);
        final float py1 = prev.getY(prevPrimaryIdx);
        final float px2 = prev.getX(prevSecIdx);
        final float py2 = prev.getY(prevSecIdx);
        final float cx1 = event.getX(currPrimaryIdx);
        final float cy1 = event.getY(currPrimaryIdx);
        final float cx2 = event.getX(currSecIdx);
        final float cy2 = event.getY(currSecIdx);
        currVector.set(cx2 - cx1, cy2 - cy1);
        prevVecX = px2 - px1;
        prevVecY = py2 - py1;
        currVecX = cx2 - cx1;
        currVecY = cy2 - cy1;
        // Fingers at (100, 200) and (300, 400) give a focus of (200, 300).
        focusX = cx1 + currVecX * .5f;
        focusY = cy1 + currVecY * .5f;
        timeDelta = event.getEventTime() - prev.getEventTime();
        currPressure = event.getPressure(currPrimaryIdx) + event.getPressure(currSecIdx);
        prevPressure = prev.getPressure(prevPrimaryIdx) + prev.getPressure(prevSecIdx);
    }

    /**
     * Returns the vector defined by the current events of the primary and
     * secondary finger
     * 
     * @return The vector defined by the current events of the primary and
     *         secondary finger
     */
    Vector2D getCurrVector() {
        return currVector;
    }

    /**
     * Returns the focal x value regarding the position on the accordant view
     * 
     * @return The focal x value regarding the position on the accordant view
     */
    float getFocusX() {
        return focusX;
    }

    /**
     * Returns the focal y value regarding the position on the accordant view
     * 
     * @return The focal y value regarding the position on the accordant view
     */
    float getFocusY() {
        return focusY;
    }

    /**
     * Returns a factor for scaling, based on the current distance of both
     * fingers.
     * 
     * @return A factor for scaling, based on the current distance of both
     *         fingers.
     */
    public float getScaleFactor() {
        // Current finger distance over previous: 100 px apart before and 150 now gives 1.5. The
        // value is cached until the next update.
        if (scaleFactor == -1) {
            scaleFactor = getCurrVectorLength() / getPrevVectorLength();
        }
        return scaleFactor;
    }

    /**
     * Check if the gesture is already in progress. A gesture is in progress if
     * a event indicating the start has been fired and another event indicating
     * the end was not yet fired.
     * 
     * @return If the callback is currently in progress
     */
    boolean isInProgress() {
        return active;
    }

    /**
     * Main interaction technique. Pass all motion events of the touch phase on
     * to this method to initialize and trigger according callbacks.
     * 
     * @param view The <code>view</code> that the current motion event belongs
     *            to
     * @param event The current motion event
     * @return True if event was handled. False otherwise.
     */
    boolean onTouchEvent(View view, MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Reset runs before the invalid check so a new touch sequence clears an earlier
                // invalid state.
                reset();
                break;
        }
        if (invalid) {
            return false;
        }
        final int pointerCount;
        final int pointerIdx;
        if (!active) {
            // detector not active
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 1. finger (primary)
                    primaryPointerId = event.getPointerId(0);
                    primaryIsFirst = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // This snapshot is the baseline that the first update and later moves are
                    // measured against.
                    if (prevEvent != null) {
                        prevEvent.recycle();
                    }
                    prevEvent = MotionEvent.obtain(event);
                    timeDelta = 0;
                    final int idx = event.getActionIndex();
                    final int prevIdx = event.findPointerIndex(primaryPointerId);
                    secondaryPointerId = event.getPointerId(idx);
                    // The primary is re-picked from the other pointers when its id is no longer
                    // down or when it is the finger that just went down.
                    if (prevIdx < 0 || prevIdx == idx) {
                        primaryPointerId = event.getPointerId(findOtherPointerIndex(event,
                                secondaryPointerId, -1));
                    }
                    primaryIsFirst = false;
                    updateCurrentState(view, event);

                    // The gesture only becomes active if the listener accepts the start.
                    active = listener.onGestureStart(view, this);
                    break;
                case MotionEvent.ACTION_UP:
                    reset();
                
            }
        } else {
            // detector active
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    updateCurrentState(view, event);

                    // Progress is only reported while the two-finger pressure sum stays above
                    // about two thirds of the baseline's. A baseline of 1.0 followed by 0.6 gives
                    // 0.6, so the move is skipped.
                    float pdiff = (currPressure / prevPressure);
                    if (pdiff > 0.67f) {
                        if (listener.onGestureProgress(view, this)) {
                            // The baseline moves to this event only when the listener returns
                            // true. Otherwise later moves keep measuring from the older event.
                            prevEvent.recycle();
                            prevEvent = MotionEvent.obtain(event);
                        }
                    }
                    break;
                // Unlike ACTION_CANCEL, this resets without calling onGestureStop.
                case MotionEvent.ACTION_UP:
                    reset();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    listener.onGestureStop(view, this);
                    reset();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointerCount = event.getPointerCount();
                    pointerIdx = event.getActionIndex();
                    final int pointerId = event.getPointerId(pointerIdx);
                    boolean gestureEnded = false;
                    // With more than two fingers down, a lifted tracked finger is replaced by
                    // another one and the gesture restarts. With exactly two, lifting either one
                    // ends it.
                    if (pointerCount > 2) {
                        if (pointerId == primaryPointerId) {
                            final int newPointerIndex = findOtherPointerIndex(event,
                                    secondaryPointerId, pointerIdx);
                            if (newPointerIndex >= 0) {
                                listener.onGestureStop(view, this);
                                primaryPointerId = event.getPointerId(newPointerIndex);
                                primaryIsFirst = true;
                                prevEvent = MotionEvent.obtain(event);
                                updateCurrentState(view, event);
                                active = listener.onGestureStart(view, this);
                            } else {
                                gestureEnded = true;
                            }
                        } else if (pointerId == secondaryPointerId) {
                            final int newPointerIndex = findOtherPointerIndex(event,
                                    primaryPointerId, pointerIdx);
                            if (newPointerIndex >= 0) {
                                listener.onGestureStop(view, this);
                                secondaryPointerId = event.getPointerId(newPointerIndex);
                                primaryIsFirst = false;
                                prevEvent = MotionEvent.obtain(event);
                                updateCurrentState(view, event);
                                active = listener.onGestureStart(view, this);
                            } else {
                                gestureEnded = true;
                            }
                        }
                        // Runs for any lifted finger while more than two were down, so the next
                        // move measures from this event.
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                        updateCurrentState(view, event);

                    } else {
                        gestureEnded = true;
                    }
                    if (gestureEnded) {
                        // The lifting pointer is still present in this event, so both ids resolve
                        // here.
                        updateCurrentState(view, event);
                        // The finger still down becomes the primary after reset, so a following
                        // ACTION_POINTER_DOWN pairs with it.
                        final int activePointerId = pointerId == primaryPointerId ? secondaryPointerId
                                : primaryPointerId;
                        final int index = event.findPointerIndex(activePointerId);
                        // Focus is moved to the remaining finger before onGestureStop so the
                        // listener sees where it is.
                        focusX = event.getX(index);
                        focusY = event.getY(index);
                        listener.onGestureStop(view, this);
                        reset();
                        primaryPointerId = activePointerId;
                        primaryIsFirst = true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Another finger is added. Stop gesture and restart.
                    listener.onGestureStop(view, this);
                    // Despite its name, this holds a pointer id. It must be read before reset(),
                    // which clears both ids to -1.
                    final int primaryIdx = primaryIsFirst ? primaryPointerId
                            : secondaryPointerId;
                    reset();
                    prevEvent = MotionEvent.obtain(event);

                    primaryPointerId = primaryIdx;
                    secondaryPointerId = event.getPointerId(event.getActionIndex());
                    primaryIsFirst = false;
                    final int prevIdx = event.findPointerIndex(primaryPointerId);
                    // This also covers the new finger having the same id as the kept one.
                    if (prevIdx < 0 || primaryPointerId == secondaryPointerId) {
                        primaryPointerId = event.getPointerId(findOtherPointerIndex(event,
                                secondaryPointerId, -1));
                    }
                    updateCurrentState(view, event);
                    active = listener.onGestureStart(view, this);
                    break;
            }
        }
        return true;
    }

}
