// Stand-in for the library com.yarolegovich.discretescrollview (not served by any registry here), written from the app's callers.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/** Horizontal list that centres and snaps to one item (the current item) and reports when it changes. */
public class DiscreteScrollView extends RecyclerView {

    /** Told the centred item after each settle, when it differs from the one before. */
    public interface OnItemChangedListener {
        void onCurrentItemChanged(@Nullable ViewHolder viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    private ScaleTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Items are drawn over the side padding (set in onLayout).
        setClipToPadding(false);
        attachSnapHelper(false);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener listener) {
        itemChangedListeners.add(listener);
    }

    /** true: a fling may travel over several items before settling; false: one item per fling. */
    public void setSlideOnFling(boolean slideOnFling) {
        attachSnapHelper(slideOnFling);
    }

    /** Duration of the settle animation that moves an item into the centre. */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransform();
    }

    /** Jumps to position and centres it. */
    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /** Settling scrolls (the snap to the nearest item) take the item transition time. */
    @Override
    public void smoothScrollBy(int dx, int dy) {
        smoothScrollBy(dx, dy, null, itemTransitionTimeMillis);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The side padding lets the first item (left) and the last (right) reach the centre.
        LayoutManager layoutManager = getLayoutManager();
        View first = layoutManager.findViewByPosition(0);
        View last = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        // While one end is off screen, its padding is taken from the other end's item.
        View leftItem = first != null ? first : last;
        View rightItem = last != null ? last : first;
        int left = leftItem == null ? getPaddingLeft() : Math.max(0, (getWidth() - leftItem.getWidth()) / 2);
        int right = rightItem == null ? getPaddingRight() : Math.max(0, (getWidth() - rightItem.getWidth()) / 2);
        if (left != getPaddingLeft() || right != getPaddingRight()) {
            // Padding set during a layout pass would not lay out again, so it is posted; the layout
            // it requests centres the current item (the first one at the start).
            post(() -> {
                setPadding(left, getPaddingTop(), right, getPaddingBottom());
                scrollToPosition(currentPosition == NO_POSITION ? 0 : currentPosition);
            });
            return;
        }
        applyItemTransform();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransform();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    private void attachSnapHelper(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() {
            @Override
            protected SmoothScroller createScroller(@NonNull LayoutManager layoutManager) {
                return createSettleScroller(this);
            }
        } : new PagerSnapHelper() {
            @Override
            protected SmoothScroller createScroller(@NonNull LayoutManager layoutManager) {
                return createSettleScroller(this);
            }
        };
        snapHelper.attachToRecyclerView(this);
    }

    /** Fling settles: runs to the snap target, then centres it within the item transition time. */
    private SmoothScroller createSettleScroller(SnapHelper helper) {
        return new LinearSmoothScroller(getContext()) {
            @Override
            protected void onTargetFound(View targetView, State state, Action action) {
                int[] distance = helper.calculateDistanceToFinalSnap(getLayoutManager(), targetView);
                action.update(distance[0], distance[1], itemTransitionTimeMillis, new DecelerateInterpolator());
            }
        };
    }

    /** Position of each child from the centre in item widths (0 centred, -1/1 one item aside), capped at 1. */
    private void applyItemTransform() {
        if (itemTransformer == null) {
            return;
        }
        float center = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float position = child.getWidth() == 0 ? 0f : (childCenter - center) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    private void updateCurrentItem() {
        View centred = snapHelper.findSnapView(getLayoutManager());
        if (centred == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(centred);
        int position = holder.getAbsoluteAdapterPosition();
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            for (OnItemChangedListener listener : itemChangedListeners) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }
}
