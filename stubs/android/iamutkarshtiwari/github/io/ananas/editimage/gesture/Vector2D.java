// Stand-in for the library iamutkarshtiwari Ananas image editor (iamutkarshtiwari.github.io.ananas, not served by any registry here), written from the app's callers.
package iamutkarshtiwari.github.io.ananas.editimage.gesture;

import android.graphics.PointF;

/** A 2D vector between two touch points. */
public class Vector2D extends PointF {
    public Vector2D() {
        super();
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /** Signed angle in degrees that turns vector1 onto vector2. */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double a1 = Math.atan2(vector1.y, vector1.x);
        double a2 = Math.atan2(vector2.y, vector2.x);
        return (float) Math.toDegrees(a2 - a1);
    }
}
