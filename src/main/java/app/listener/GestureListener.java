/*
 * Each callback receives the view being touched and the detector itself, so an implementation
 * reads the gesture's current values from the detector.
 */
package app.listener;

import android.view.View;

import app.gesture.MultiTouchDetector;

/**
 * Start, progress and end of a two-finger gesture reported by MultiTouchDetector.
 */
public interface GestureListener {
    boolean onGestureStart(View view, MultiTouchDetector detector);

    boolean onGestureProgress(View view, MultiTouchDetector detector);

    void onGestureStop(View view, MultiTouchDetector detector);
}
