/*
 * Shrinks a TextureView to the largest size of a set aspect ratio that fits the space its parent
 * offers, so the camera preview is not stretched. setAspectRatio stores the ratio and asks for a
 * new layout, and onMeasure decides which side limits.
 */
package in.weldalix.vitunes.camera2video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** Camera preview TextureView that measures itself to the aspect ratio set for the preview size. */
public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the ratio of the two values matters, so setAspectRatio(1920, 1080) and (16, 9) give the
     * same size. Until it is called the view measures like a plain TextureView.
     */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A zero in either value means no ratio is set: take the whole offered size.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            // The width is the limit: keep it and derive the height.
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            // The height is the limit here. Example: 1080×2400 offered at 9:16 gives 2400·9/16 =
            // 1350 > 1080, so the width branch yields 1080×1920; at 3:4 in 1080×1200, 900 ≤ 1080,
            // so this yields 900×1200.
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
