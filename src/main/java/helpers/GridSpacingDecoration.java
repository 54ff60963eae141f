/*
 * Spaces the grid cells of a RecyclerView. For each child, getItemOffsets checks the adapter's
 * view type to skip headers, then reads the span count and the cell's span index from the grid
 * layout manager. It therefore needs the adapter the list shows, and a GridLayoutManager.
 */
package helpers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.GridAdapter;

/** Even 2dp gaps between the cells of the Pix gallery grid; full-width header rows get none. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final GridAdapter adapter;

    public GridSpacingDecoration(Context context, GridAdapter adapter) {
        // 2dp is converted to pixels once, here, and truncated to whole pixels.
        this.spacing = (int) ViewUtils.dpToPx(2, context);
        this.adapter = adapter;
    }

    /**
     * The column comes from the grid's span index, which already skips the header rows; each
     * column takes its share of the gaps so all cells stay the same width.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION can occur, e.g. while an adapter change is pending; such views get no
        // offsets.
        if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) == GridAdapter.HEADER) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Any other layout manager throws ClassCastException here.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = manager.getSpanCount();
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Multiplying before dividing limits integer rounding. E.g. spacing 6 over 3 columns gives
        // left/right of 0/4, 2/2 and 4/0: each cell loses 4 pixels and every gap between
        // neighbours is 6.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only a bottom gap, so consecutive rows are one gap apart and the first row touches the
        // top.
        outRect.bottom = spacing;
    }
}
