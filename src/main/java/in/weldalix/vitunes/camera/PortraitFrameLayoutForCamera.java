/*
 * A FrameLayout that can be inflated from XML, because the only constructor takes a context and
 * attributes, and that keeps whatever size FrameLayout measures.
 */
package in.weldalix.vitunes.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PortraitFrameLayoutForCamera
        extends FrameLayout {
    public PortraitFrameLayoutForCamera(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reads back the size super just measured and records it again, so the final size equals
        // FrameLayout's own result.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        setMeasuredDimension(w, h);

    }
}
