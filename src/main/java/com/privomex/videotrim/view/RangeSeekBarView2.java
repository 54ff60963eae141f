/*
 * Draws a trim window over the thumbnail strip and lets the user drag its two edges. Positions are
 * kept as fractions 0..1 of the span from absoluteMinValue to absoluteMaxValue, converted to times
 * in ms when read and to pixels inside the same horizontal padding as the strip when drawn. A
 * touch first picks a thumb, then each move updates that thumb's fraction under the minimum-gap
 * rule and the listener hears the resulting times. The time labels come only from setStartEndTime,
 * so the caller must keep them in step with the selection.
 */
package com.privomex.videotrim.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.privomex.videotrim.utils.MyVideoTrimUtil;

import java.util.Locale;

/**
 * Trim window over the thumbnail strip: two draggable thumbs select a start and end time (ms) between the bar's minimum and maximum, never closer than the minimum shoot time; the parts outside are shaded.
 */
@SuppressLint("ViewConstructor")
public class RangeSeekBarView2 extends View {

    /** Which thumb a drag moves. */
    public enum Thumb {
        MIN, MAX
    }

    /** Reports the selected range (ms) on touch down, while dragging (if enabled) and on release. */
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBarView2 bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private static final int THUMB_WIDTH = (int) (12 * android.content.res.Resources.getSystem().getDisplayMetrics().density);

    private final long absoluteMinValue;
    private final long absoluteMaxValue;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * Minimum gap between the two fractions, set by setMinShootTime; at 0 the thumbs may meet.
     */
    private double minShootNormalized = 0d;
    private long startTime;
    private long endTime;
    private boolean notifyWhileDragging;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;
    private final Paint shadePaint = new Paint();
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView2(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        shadePaint.setColor(Color.parseColor("#99000000"));
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Room for the strip plus two text heights; onDraw places the bar 1.5 text heights down,
        // labels above it and half a text height below.
        int height = MyVideoTrimUtil.THUMB_HEIGHT + (int) (textPaint.getTextSize() * 2);
        setMeasuredDimension(width, height);
    }

    public void setMinShootTime(long minShootTime) {
        // The shoot time is a duration, so it is offset by absoluteMinValue before normalising: on
        // a 0..60000 ms bar, 3000 ms becomes 0.05.
        minShootNormalized = valueToNormalized(absoluteMinValue + minShootTime);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setStartEndTime(long start, long end) {
        startTime = start;
        endTime = end;
    }

    public long getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(long value) {
        // Clamped to 0..1 and never past the max thumb; the minimum gap is applied only while
        // dragging, not here.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value), normalizedMaxValue)));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue)));
        invalidate();
    }

    private double valueToNormalized(long value) {
        // A zero span would divide by zero, so every value maps to 0 then.
        if (absoluteMaxValue - absoluteMinValue == 0) {
            return 0d;
        }
        return (double) (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    private long normalizedToValue(double normalized) {
        return (long) (absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private float normalizedToScreen(double normalized) {
        int padding = MyVideoTrimUtil.RECYCLER_VIEW_PADDING;
        // With padding p and width W, fraction n sits at p + n(W − 2p), lining up with the strip's
        // padded thumbnails; e.g. W 1080, p 105: 0.5 gives 540.
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    private double screenToNormalized(float x) {
        int padding = MyVideoTrimUtil.RECYCLER_VIEW_PADDING;
        int usable = getWidth() - 2 * padding;
        if (usable <= 0) {
            return 0d;
        }
        // Touches inside the padding clamp to 0 or 1.
        return Math.max(0d, Math.min(1d, (x - padding) / usable));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = textPaint.getTextSize() * 1.5f;
        float bottom = top + MyVideoTrimUtil.THUMB_HEIGHT;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        // Shades the strip left of the min edge and right of the max edge; the thumbs are drawn
        // outside the window, left of minX and right of maxX, joined by 4 px lines top and bottom.
        canvas.drawRect(MyVideoTrimUtil.RECYCLER_VIEW_PADDING, top, minX, bottom, shadePaint);
        canvas.drawRect(maxX, top, getWidth() - MyVideoTrimUtil.RECYCLER_VIEW_PADDING, bottom, shadePaint);
        canvas.drawRect(minX - THUMB_WIDTH, top, minX, bottom, thumbPaint);
        canvas.drawRect(maxX, top, maxX + THUMB_WIDTH, bottom, thumbPaint);
        canvas.drawRect(minX, top, maxX, top + 4, thumbPaint);
        canvas.drawRect(minX, bottom - 4, maxX, bottom, thumbPaint);
        canvas.drawText(formatTime(startTime), minX - THUMB_WIDTH, textPaint.getTextSize(), textPaint);
        String end = formatTime(endTime);
        // Right-aligns the end label to the max thumb's outer edge by subtracting its measured
        // width.
        canvas.drawText(end, maxX + THUMB_WIDTH - textPaint.measureText(end), textPaint.getTextSize(), textPaint);
    }

    private static String formatTime(long ms) {
        // Whole seconds, truncated: 75900 ms gives "01:15"; minutes do not wrap at an hour.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private Thumb evalPressedThumb(float touchX) {
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        // A touch counts for a thumb within two thumb widths of that thumb's centre.
        boolean nearMin = Math.abs(touchX - (minX - THUMB_WIDTH / 2f)) <= THUMB_WIDTH * 2;
        boolean nearMax = Math.abs(touchX - (maxX + THUMB_WIDTH / 2f)) <= THUMB_WIDTH * 2;
        if (nearMin && nearMax) {
            // When both qualify, a touch in the right half takes MIN and one in the left half MAX;
            // with the thumbs together at an end, this picks the thumb that can still move away
            // from that end.
            return touchX / getWidth() > 0.5f ? Thumb.MIN : Thumb.MAX;
        }
        return nearMin ? Thumb.MIN : nearMax ? Thumb.MAX : null;
    }

    private void trackTouchEvent(float x) {
        double value = screenToNormalized(x);
        if (pressedThumb == Thumb.MIN) {
            // Keeps max − min at least minShootNormalized: with max 0.5 and a 0.05 gap, dragging
            // min to 0.6 leaves it at 0.45.
            normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue - minShootNormalized));
        } else if (pressedThumb == Thumb.MAX) {
            normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue + minShootNormalized));
        }
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) {
                    // Not on a thumb: View handles the event, and the rest of the gesture does
                    // nothing here since pressedThumb stays null.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTouchEvent(event.getX());
                notifyListener(MotionEvent.ACTION_DOWN);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener(MotionEvent.ACTION_MOVE);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    trackTouchEvent(event.getX());
                    setPressed(false);
                    // CANCEL is reported as ACTION_UP too, while pressedThumb is still set so the
                    // listener learns which thumb moved; it is cleared only afterwards.
                    notifyListener(MotionEvent.ACTION_UP);
                    pressedThumb = null;
                    invalidate();
                }
                break;
        }
        return true;
    }
}
