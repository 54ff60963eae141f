// Stand-in for the library com.devlomi.circularstatusview (not served by any registry here), written from the app's callers.
package com.devlomi.circularstatusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/** A ring split into equal arcs (one per story), each painted in its own colour. */
public class CircularStatusView extends View {

    private static final float GAP_DEGREES = 6f;
    private static final int DEFAULT_SIZE_DP = 56;
    private static final int STROKE_DP = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int portionsCount = 1;
    private int portionsColor = Color.LTGRAY;
    private int[] portionColors = {portionsColor};

    /**
     * This stub reads no custom XML attributes such as count, colour, width or spacing; the
     * library reads its own styled attributes from attrs.
     */
    public CircularStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density);
    }

    public int getPortionsCount() {
        return portionsCount;
    }

    /** Splits the ring into count arcs; arcs added keep the common colour, existing ones keep theirs. */
    public void setPortionsCount(int count) {
        portionsCount = count;
        int previous = portionColors.length;
        portionColors = Arrays.copyOf(portionColors, Math.max(count, 0));
        for (int i = previous; i < portionColors.length; i++) {
            portionColors[i] = portionsColor;
        }
        invalidate();
    }

    /** Paints every arc (and arcs added later) in color. */
    public void setPortionsColor(int color) {
        portionsColor = color;
        Arrays.fill(portionColors, color);
        invalidate();
    }

    /** Paints arc index (0 is the first arc clockwise from the top); throws for an index past the count. */
    public void setPortionColorForIndex(int index, int color) {
        portionColors[index] = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (portionsCount <= 0) {
            return;
        }
        float inset = paint.getStrokeWidth() / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        float x = left + (width - diameter) / 2f;
        float y = top + (height - diameter) / 2f;
        oval.set(x + inset, y + inset, x + diameter - inset, y + diameter - inset);

        // A single portion is a closed ring; several are separated by a small gap each.
        float gap = portionsCount > 1 ? GAP_DEGREES : 0f;
        float sweep = 360f / portionsCount;
        for (int i = 0; i < portionsCount; i++) {
            paint.setColor(portionColors[i]);
            canvas.drawArc(oval, -90f + i * sweep + gap / 2f, sweep - gap, false, paint);
        }
    }
}
