/*
 * Forwards child attach, detach, scrap, measure, layout, offset, recycle and scroll calls to one
 * RecyclerView.LayoutManager, adding helpers that combine steps or add margins to decorated sizes.
 * recycleView talks only to the recycler it is given, not to the layout manager.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Delegates layout calls to a {@link RecyclerView.LayoutManager}.
 */
public class LayoutManagerWrapper {
    /**
     * Set once in the constructor and used by every method except recycleView.
     */
    private RecyclerView.LayoutManager layoutManager;

    public LayoutManagerWrapper(@NonNull RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Pairs with detachView, which takes a child off temporarily without sending it to the
     * recycler.
     */
    public void attachView(View child) {
        layoutManager.attachView(child);
    }

    public void detachAndScrapAttachedViews(RecyclerView.Recycler recycler) {
        layoutManager.detachAndScrapAttachedViews(recycler);
    }

    /**
     * Scrapping keeps the view in the recycler's scrap so it can be reused during the same layout
     * pass.
     */
    public void detachAndScrapView(View child, RecyclerView.Recycler recycler) {
        layoutManager.detachAndScrapView(child, recycler);
    }

    public void detachView(View child) {
        layoutManager.detachView(child);
    }

    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

    public int getHeight() {
        return layoutManager.getHeight();
    }

    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    /**
     * Add a view at position to the layout manager and measure it.
     *
     * <p>This is a convenience method that combines
     * <ul>
     *     <li>recycler.getViewForPosition()</li>
     *     <li>layoutManager.addView()</li>
     *     <li>layoutManager.measureChildWithMargins()</li>
     * </ul>
     * </p>
     *
     * @param position The adapter position of the view to be added.
     * @param recycler The recycler used for fetching the {@link RecyclerView.ViewHolder}
     */
    public View addAndMeasureView(int position, RecyclerView.Recycler recycler) {
        // The view must be added before it is measured, since measuring reads its layout params
        // and decoration insets; the zero arguments mean no extra space counts as already used.
        View view = recycler.getViewForPosition(position);
        layoutManager.addView(view);
        layoutManager.measureChildWithMargins(view, 0, 0);
        return view;
    }

    public int getDecoratedHeightWithMargins(View view) {
        // The cast holds for RecyclerView children, whose LayoutParams extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Decorated height includes item-decoration insets; a 100-pixel decorated height with
        // 8-pixel top and bottom margins gives 116.
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    public int getDecoratedWidthWithMargins(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Same sum across: decorated width plus left and right margins.
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    public int getPosition(View view) {
        return layoutManager.getPosition(view);
    }

    public int getWidth() {
        return layoutManager.getWidth();
    }

    public void layoutDecoratedWithMargins(View view, int left, int top, int right, int bottom) {
        layoutManager.layoutDecoratedWithMargins(view, left, top, right, bottom);
    }

    public void offsetChildrenHorizontal(int dx) {
        layoutManager.offsetChildrenHorizontal(dx);
    }

    public void offsetChildrenVertical(int dy) {
        layoutManager.offsetChildrenVertical(dy);
    }

    public void recycleView(View view, RecyclerView.Recycler recycler) {
        // Goes straight to the recycler, unlike the other recycle helpers, which go through the
        // layout manager.
        recycler.recycleView(view);
    }

    public void removeAllViews() {
        layoutManager.removeAllViews();
    }

    public void removeAndRecycleAllViews(RecyclerView.Recycler recycler) {
        layoutManager.removeAndRecycleAllViews(recycler);
    }

    public void requestLayout() {
        layoutManager.requestLayout();
    }

    public void startSmoothScroll(RecyclerView.SmoothScroller scroller) {
        layoutManager.startSmoothScroll(scroller);
    }
}
