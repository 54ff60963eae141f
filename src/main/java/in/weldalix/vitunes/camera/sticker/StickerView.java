/*
 * Keeps an ordered bank of stickers, draws them in insertion order and edits the selected one
 * through a small touch state machine. A press picks a mode, delete, resize or move, from what
 * lies under the finger; later moves act on the selected sticker's matrix until the finger lifts.
 * Selection lives in currentItem and currentKey together with each item's isDrawHelpTool flag, and
 * select is the one place that keeps them in step.
 */
package in.weldalix.vitunes.camera.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.LinkedHashMap;
import java.util.Map;

import app.callback.StickerTouchListener;

/**
 * Layer over a story preview holding sticker bitmaps: drag a sticker to move it, drag its
 * bottom-right handle to resize and turn it, tap its top-left handle to delete it.
 */
public class StickerView extends View {
    private static final int MODE_IDLE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    /** Every sticker by the number it was added under, in drawing order (last on top). */
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    /**
     * Only grows, even through reset, so keys stay unique and a deleted sticker's key is never
     * reused.
     */
    private int imageCount = 0;
    private StickerItem currentItem;
    /**
     * Bank key of currentItem, used to delete it; 0 when nothing is selected, since keys start at
     * 1.
     */
    private int currentKey;
    /**
     * Chosen on ACTION_DOWN and read on ACTION_MOVE; in MODE_IDLE moves change nothing.
     */
    private int mode = MODE_IDLE;
    /**
     * Previous touch point; moves and resizes apply the change since the last event, not since the
     * press.
     */
    private float lastX;
    private float lastY;
    private StickerTouchListener stickerTouchListener;

    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path framePath = new Path();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Handle size in pixels: 12dp, so 36px on a density-3 screen.
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
        glyphPaint.setStyle(Paint.Style.STROKE);
        glyphPaint.setStrokeWidth(2 * density);
        glyphPaint.setColor(Color.BLACK);
    }

    /** Told false when a touch lands on a sticker and true when that touch ends. */
    public void setStickerTouchListener(StickerTouchListener listener) {
        stickerTouchListener = listener;
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /** Adds the bitmap centred in the view, on top of the others, and selects it. */
    public void addSticker(Bitmap bitmap) {
        StickerItem item = new StickerItem();
        // Call after layout: the sticker is sized from the view's current width and height.
        item.init(bitmap, getWidth(), getHeight());
        imageCount++;
        bank.put(imageCount, item);
        select(item, imageCount);
        invalidate();
    }

    /**
     * Deselects the sticker being edited so its frame and handles are no longer drawn, as before
     * the layer is captured. The stickers stay in the bank.
     */
    public void clear() {
        select(null, 0);
        invalidate();
    }

    /** Removes every sticker. */
    public void reset() {
        bank.clear();
        select(null, 0);
        invalidate();
    }

    /**
     * Clears the old item's flag before setting the new one, so at most one sticker draws handles;
     * null with key 0 means no selection.
     */
    private void select(StickerItem item, int key) {
        if (currentItem != null) {
            currentItem.isDrawHelpTool = false;
        }
        currentItem = item;
        currentKey = key;
        if (item != null) {
            item.isDrawHelpTool = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // LinkedHashMap iterates in insertion order, so later stickers paint over earlier ones.
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
            if (item.isDrawHelpTool) {
                drawHelpTool(canvas, item.corners());
            }
        }
    }

    /** Frame along the sticker's edges, a delete handle (x) top-left and a resize handle bottom-right. */
    private void drawHelpTool(Canvas canvas, float[] c) {
        framePath.reset();
        framePath.moveTo(c[0], c[1]);
        framePath.lineTo(c[2], c[3]);
        framePath.lineTo(c[4], c[5]);
        framePath.lineTo(c[6], c[7]);
        framePath.close();
        canvas.drawPath(framePath, framePaint);

        // The x glyph's arms and the inner ring are half the handle radius.
        float arm = handleRadius / 2;
        canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
        canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, glyphPaint);
        canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, glyphPaint);

        canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        canvas.drawCircle(c[4], c[5], arm, glyphPaint);
    }

    /**
     * A press on no sticker deselects and is not consumed, so it reaches the views below. A press
     * on a sticker or a handle keeps the whole gesture here: the parents may not intercept it and
     * the listener is told false, then true when it ends.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before sticker bodies, and only on the selected sticker: the
                // delete handle at corner 0, then resize at corner 2.
                if (currentItem != null && nearCorner(currentItem, 0, x, y)) {
                    // The gesture is still consumed below, with mode idle, so its remaining events
                    // change nothing.
                    bank.remove(currentKey);
                    select(null, 0);
                    mode = MODE_IDLE;
                } else if (currentItem != null && nearCorner(currentItem, 2, x, y)) {
                    mode = MODE_RESIZE;
                } else {
                    StickerItem touched = null;
                    int touchedKey = 0;
                    for (Map.Entry<Integer, StickerItem> entry : bank.entrySet()) {
                        // Later entries are drawn on top, so the last hit wins.
                        if (entry.getValue().contains(x, y)) {
                            touched = entry.getValue();
                            touchedKey = entry.getKey();
                        }
                    }
                    select(touched, touchedKey);
                    invalidate();
                    if (touched == null) {
                        // Returning false on ACTION_DOWN means no further events of this gesture
                        // reach this view.
                        return false;
                    }
                    mode = MODE_MOVE;
                }
                lastX = x;
                lastY = y;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking the drag over once the finger moves.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (stickerTouchListener != null) {
                    stickerTouchListener.onStickerTouchAndUp(false);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // postTranslate works in view coordinates, so the drag follows the finger
                    // whatever the sticker's rotation or scale.
                    currentItem.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_RESIZE) {
                    resize(currentItem, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection stays, so its frame and handles remain drawn after the finger
                // lifts.
                mode = MODE_IDLE;
                if (stickerTouchListener != null) {
                    stickerTouchListener.onStickerTouchAndUp(true);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Scales and turns the sticker about its centre so the resize handle follows the finger from
     * (lastX, lastY) to (x, y). It never shrinks below two handles across.
     */
    private void resize(StickerItem item, float x, float y) {
        float[] center = item.center();
        float cx = center[0];
        float cy = center[1];
        // The ratio of these distances from the centre is the scale: the handle moving from 100px
        // to 120px away scales the sticker by 1.2.
        double before = Math.hypot(lastX - cx, lastY - cy);
        double after = Math.hypot(x - cx, y - cy);
        float[] c = item.corners();
        double width = Math.hypot(c[2] - c[0], c[3] - c[1]);
        float scale = (float) (after / before);
        // before > 0 keeps an infinite or NaN ratio out of the matrix when the last point sat on
        // the centre. Width is the on-screen top edge, so with a 12dp radius the sticker stops at
        // 48dp; a shrink past that is skipped while the turn below still applies.
        if (before > 0 && width * scale >= 4 * handleRadius) {
            item.matrix.postScale(scale, scale, cx, cy);
        }
        // Change in the finger's angle about the centre, in degrees; y grows downward, so positive
        // turns clockwise on screen. Crossing the ±180° line gives a value 360 off, which is the
        // same rotation.
        double turn = Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
        item.matrix.postRotate((float) turn, cx, cy);
    }

    /** True when (x, y) is on the handle drawn at corner index (0 top-left … 2 bottom-right). */
    private boolean nearCorner(StickerItem item, int index, float x, float y) {
        float[] c = item.corners();
        // A hit counts within 1.5 handle radii of the corner, a little beyond the drawn circle:
        // 18dp for a 12dp radius.
        return Math.hypot(x - c[2 * index], y - c[2 * index + 1]) <= handleRadius * 1.5;
    }
}
