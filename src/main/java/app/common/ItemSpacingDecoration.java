/*
 * Works out the offset rectangle RecyclerView asks for around each child, using the item's adapter
 * position. The column is the position modulo spanCount. Integer division splits each gap between
 * the two neighbouring columns, so every column loses the same total width.
 */
package app.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a list or grid of spanCount columns; with includeEdge the
 * outer edges get the same spacing as the gaps between items.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public ItemSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * Each column takes its share of the gaps, so every item ends up the same width. For example
     * 2 columns with spacing 10 and edges: column 0 gets left 10 / right 5, column 1 left 5 /
     * right 10.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing, while every row gets bottom spacing, so each
            // gap between rows stays one spacing wide.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, 2 columns with spacing 10 give column 0 left 0 / right 5 and column 1
            // left 5 / right 0, so the middle gap is 10.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row but the first gets top spacing, so the outer top and bottom stay bare.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
