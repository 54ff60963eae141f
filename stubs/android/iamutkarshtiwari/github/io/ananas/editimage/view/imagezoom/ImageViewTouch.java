// Stand-in for the library iamutkarshtiwari Ananas image editor (iamutkarshtiwari.github.io.ananas, not served by any registry here), written from the app's callers.
package iamutkarshtiwari.github.io.ananas.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Image view of the editor; getImageViewMatrix() is the matrix the image is drawn with. */
public class ImageViewTouch extends AppCompatImageView {
    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bitmap drawn with the given matrix; the zoom limits are not used by the app's callers. */
    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        setScaleType(ScaleType.MATRIX);
        super.setImageBitmap(bitmap);
        setImageMatrix(matrix);
    }

    public Matrix getImageViewMatrix() {
        return new Matrix(getImageMatrix());
    }
}
