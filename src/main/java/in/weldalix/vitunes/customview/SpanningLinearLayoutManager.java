/*
 * Lays out a RecyclerView's items in one row or column and sizes every child, just before it is
 * measured, to an equal share of the padded width (horizontal) or height (vertical), so the items
 * together fill the list without scrolling. The share comes from the adapter's item count, not
 * from the attached children, so it follows the count whenever the data changes.
 */
package in.weldalix.vitunes.customview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** LinearLayoutManager that sizes its items so that together they span the list's width (or height when vertical). */
public class SpanningLinearLayoutManager extends LinearLayoutManager {

    public SpanningLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Each child gets an equal share of the available space along the orientation, less its own
     * margins, before it is measured.
     */
    @Override
    public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int count = getItemCount();
        if (getOrientation() == HORIZONTAL) {
            int space = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: width 1080, no padding, 3 items, 8 margin on each side: round(1080 / 3) =
            // 360, less 16, gives a width of 344.
            lp.width = Math.round(space / (float) count) - lp.leftMargin - lp.rightMargin;
        } else {
            int space = getHeight() - getPaddingTop() - getPaddingBottom();
            lp.height = Math.round(space / (float) count) - lp.topMargin - lp.bottomMargin;
        }
        // The size along the orientation is overwritten before the base class measures, so any
        // size the item layout sets there has no effect.
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }
}
