/*
 * Models one placed sticker as a bitmap plus a single Matrix from bitmap pixels to view
 * coordinates, and answers geometry questions for its view. Every query maps bitmap-space points
 * through that matrix, so whatever moves, scales or turns have been posted, the corners, centre
 * and hit test agree with what is drawn.
 */
package in.weldalix.vitunes.camera.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** One sticker on a StickerView: its bitmap and the matrix that places it in the view. */
public class StickerItem {
    public Bitmap bitmap;
    /** Maps bitmap pixels to StickerView coordinates: move, scale and rotation in one. */
    public Matrix matrix = new Matrix();
    /** The selected sticker is drawn with its frame, delete and resize handles. */
    boolean isDrawHelpTool = false;

    /**
     * The sticker starts centred in a view of the given size, scaled so its width is half the
     * view's width.
     */
    void init(Bitmap addBit, int viewWidth, int viewHeight) {
        bitmap = addBit;
        // Example: a 1080-wide view and a 270-wide bitmap give scale 2. The scale is set first so
        // the translate below works in view pixels.
        float scale = viewWidth / 2f / bitmap.getWidth();
        matrix.setScale(scale, scale);
        // Centres the scaled size: a 540×540 bitmap at scale 1 in a 1080×1920 view moves by (270,
        // 690).
        matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f,
                (viewHeight - bitmap.getHeight() * scale) / 2f);
    }

    /** The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    /** The bitmap's centre in view coordinates. */
    float[] center() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** True when the view point (x, y) falls on the bitmap, however it is rotated or scaled. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse, and such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth()
                && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }
}
