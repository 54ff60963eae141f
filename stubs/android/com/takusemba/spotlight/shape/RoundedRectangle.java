// Stand-in for the library com.takusemba.spotlight (not served by any registry here), written from the app's callers.
package com.takusemba.spotlight.shape;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

/** A rounded rectangle hole of the given size (pixels), grown from its centre over duration. */
public class RoundedRectangle {

    public static final long DEFAULT_DURATION = 500L;
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator(2f);

    private final float height;
    private final float width;
    private final float radius;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final RectF rect = new RectF();

    public RoundedRectangle(float height, float width, float radius, long duration, TimeInterpolator interpolator) {
        this.height = height;
        this.width = width;
        this.radius = radius;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public long getDuration() {
        return duration;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    /** Draws the shape centred on point at value (0..1) of its full size. */
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        float halfWidth = width * value / 2f;
        float halfHeight = height * value / 2f;
        rect.set(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
