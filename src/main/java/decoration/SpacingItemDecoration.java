/*
 * Gives every cell of a RecyclerView the same inset on all four sides.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even 1dp gap around each cell of the picker grids.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingItemDecoration(Context context) {
        // One dp in pixels, rounded: density 2.75 gives 3px, and 1.5 gives 2px.
        space = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each side gets space, so two neighbours sit 2 × space apart while the outer cells keep
        // one space from the edge.
        outRect.set(space, space, space, space);
    }
}
