/*
 * Turns two-finger detector updates into a TransformInfo and passes it to an ImageTransformer to
 * apply to the view. onGestureStart records the starting focus and finger vector.
 * onGestureProgress measures rotation and translation against that start, and switches each
 * feature off when its transformer flag is false.
 */
package app.gesture;

import android.view.View;

import app.listener.GestureListener;

import iamutkarshtiwari.github.io.ananas.editimage.gesture.Vector2D;

/**
 * Scale/rotate gesture listener
 * Scale / Rotate image with touch
 */
public class ScaleRotateListener implements GestureListener {
    private ImageTransformer transformer;
    private Vector2D startVector = new Vector2D();
    private float startFocusX;
    private float startFocusY;

    ScaleRotateListener(ImageTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public boolean onGestureStart(View view, MultiTouchDetector multiTouchDetector) {
        startFocusX = multiTouchDetector.getFocusX();
        startFocusY = multiTouchDetector.getFocusY();
        startVector.set(multiTouchDetector.getCurrVector());
        // The detector stores this result as its active flag, so when pinchScalable is false no
        // progress callbacks follow.
        return transformer.pinchScalable;
    }

    @Override
    public boolean onGestureProgress(View view, MultiTouchDetector multiTouchDetector) {
        TransformInfo deltaInfo = new TransformInfo();
        // Ratio of the current to the previous finger distance: fingers that were 100 px apart and
        // are now 150 px apart give 1.5.
        deltaInfo.scale = transformer.scaleEnabled ? multiTouchDetector.getScaleFactor() : 1.0f;
        deltaInfo.rotation = transformer.rotateEnabled
                ? Vector2D.getAngle(startVector,
                        multiTouchDetector.getCurrVector())
                : 0.0f;
        // Focus is the midpoint of the two fingers. Fingers moving from (0,0),(100,0) to
        // (20,0),(120,0) shift the focus from 50 to 70, so deltaX is 20.
        deltaInfo.deltaX = transformer.translateEnabled ? multiTouchDetector.getFocusX() - startFocusX : 0;
        deltaInfo.deltaY = transformer.translateEnabled ? multiTouchDetector.getFocusY() - startFocusY : 0;
        deltaInfo.focusX = startFocusX;
        deltaInfo.focusY = startFocusY;
        deltaInfo.centerX = transformer.centerX;
        deltaInfo.centerY = transformer.centerY;
        transformer.applyTransform(view, deltaInfo);
        // Returning false keeps the detector's earlier event, so while pinchScalable is true the
        // scale is also measured from that earlier event rather than from the last move.
        return !transformer.pinchScalable;
    }

    @Override
    public void onGestureStop(View view, MultiTouchDetector multiTouchDetector) {
        // Do nothing
    }

}
