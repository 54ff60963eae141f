/*
 * A GLSurfaceView that registers itself as its own touch listener and passes each
 * first-finger-down event, with the view's current width and height, to an optional TouchListener.
 * Every other action is ignored, and no event is ever consumed.
 */
package in.weldalix.vitunes.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchGLSurfaceView
        extends GLSurfaceView implements View.OnTouchListener {
    public interface TouchListener {
        void onTouchAt(MotionEvent e, int w, int h);
    }

    private TouchListener touchListener;

    public TouchGLSurfaceView(Context context) {
        this(context, null);
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public TouchGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so every instance listens to its own
        // touches.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With no listener set, the down event is simply dropped.
                if (touchListener != null) {
                    touchListener.onTouchAt(event, v.getWidth(), v.getHeight());
                }
                break;
            default:
                break;
        }
        // Returning false lets the view's own onTouchEvent handle the event too.
        return false;
    }
}
