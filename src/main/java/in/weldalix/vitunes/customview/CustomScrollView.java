/*
 * Behaves exactly like a ScrollView; both constructors only pass through, and the second lets
 * layout XML set its attributes.
 */
package in.weldalix.vitunes.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Vertical scroll container at the root of the image story editor page (image_edit). */
public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
