/*
 * Draws a white ring over the camera preview at the point last pressed and clears it a second
 * later. onTouchEvent passes each press to showFocus, which stores the point, sets showingRing and
 * schedules hideRing, and onDraw paints from those fields.
 */
package in.weldalix.vitunes.camera2video.camerautils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Overlay on the camera preview that draws a focus ring where the preview is tapped. */
public class FocusView extends View {
    /**
     * How long the ring stays, in milliseconds, counted from the latest showFocus call.
     */
    private static final long RING_VISIBLE_MS = 1000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float ringRadius;
    private float focusX;
    private float focusY;
    private boolean showingRing = false;

    private final Runnable hideRing = new Runnable() {
        @Override
        public void run() {
            showingRing = false;
            invalidate();
        }
    };

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled by screen density; e.g. at density 3 the ring has a 108 px radius
        // and a 6 px stroke.
        float density = getResources().getDisplayMetrics().density;
        ringRadius = 36 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
    }

    /**
     * Draws the ring centred on (x, y), in this view's coordinates, and hides it after a second.
     * A new call moves the ring and restarts that second.
     */
    public void showFocus(float x, float y) {
        focusX = x;
        focusY = y;
        showingRing = true;
        // Removing the pending hide first keeps an earlier press from hiding a ring that was drawn
        // later.
        removeCallbacks(hideRing);
        postDelayed(hideRing, RING_VISIBLE_MS);
        invalidate();
    }

    /**
     * Only the press is used. Returning false leaves the gesture to the views under this one and
     * to the parent, so the camera code can still handle the same tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            showFocus(event.getX(), event.getY());
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn once hideRing has run.
        if (showingRing) {
            canvas.drawCircle(focusX, focusY, ringRadius, ringPaint);
        }
    }
}
