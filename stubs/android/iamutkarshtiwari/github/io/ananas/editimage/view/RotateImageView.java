// Stand-in for the library iamutkarshtiwari Ananas image editor (iamutkarshtiwari.github.io.ananas, not served by any registry here), written from the app's callers.
package iamutkarshtiwari.github.io.ananas.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Editor overlay view of the image_edit layout; the app only inflates it. */
public class RotateImageView extends View {
    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
