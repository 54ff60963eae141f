package in.weldalix.vitunes.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose scrolling can be switched off. While it is off, it neither intercepts
 * nor handles touches, so they stay with the child views.
 */
public class NestedScrollViewHome extends NestedScrollView {
    private boolean scrollingEnabled = true;
    private float lastX;
    private float lastY;
    private float totalDeltaX; //used for implementing diagonal scroll detection threshold
    private float totalDeltaY; //used for implementing diagonal scroll detection threshold
    private int edgeSlop;

    public NestedScrollViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);

        initEdgeSlop(context);
    }

    // the listener is not stored or notified
    public void setOnScrollChangedListener(OnScrollChangedListener l){
    }



    private void initEdgeSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (isScrollingEnabled()) {

            float x = event.getX();
            float y = event.getY();

            int action = event.getAction();

            //you want to intercept only vertical movement
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Reset on every DOWN so the totals describe only the current gesture.
                    totalDeltaX = 0.0f;
                    totalDeltaY = 0.0f;
                    lastX = event.getX();
                    lastY = event.getY();

                    //Must call computeScroll() on down event if scrolling might occur
                    //that will allow intercept to occur...
                    computeScroll();

                    break;
                case MotionEvent.ACTION_MOVE:
                    float curX = event.getX();
                    float curY = event.getY();

                    // Absolute steps are summed over the whole gesture, so back-and-forth motion
                    // still counts. For example, moves of (+5,+2) then (-3,+4) give X=8 and Y=6,
                    // which is treated as horizontal.
                    totalDeltaX += Math.abs(curX - lastX);
                    totalDeltaY += Math.abs(curY - lastY);

                    lastX = curX;
                    lastY = curY;

                    //the gesture has been more horizontal than vertical so far, so don't intercept it
                    if (totalDeltaX > totalDeltaY) {
                        return false;
                    }

            }

            // DOWN has to reach the parent as well, so that it records the touch start it measures
            // later drags from.
            return super.onInterceptTouchEvent(event);
        }

        // With scrolling off, this view never intercepts, so the children keep the gesture.
        return false;

    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollingEnabled()) {
            return super.onTouchEvent(ev);
        }

        // Returning false leaves the event unconsumed while scrolling is off.
        return false;
    }

    public void setEnableScrolling(boolean enable) {
        scrollingEnabled = enable;
    }


    public interface OnScrollChangedListener {
    }
}
