// Stand-in for the library iamutkarshtiwari Ananas image editor (iamutkarshtiwari.github.io.ananas, not served by any registry here), written from the app's callers.
package iamutkarshtiwari.github.io.ananas.editimage.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Zoomable container of the image_edit layout; the app only inflates it. */
public class ZoomLayout extends FrameLayout {
    public ZoomLayout(Context context) {
        super(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
