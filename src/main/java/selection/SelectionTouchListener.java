/*
 * startSelection anchors the range and makes the listener active. From then on,
 * onInterceptTouchEvent claims the gesture, so RecyclerView sends moves to onTouchEvent instead of
 * scrolling. Each move onto a new item recomputes the range between the anchor and the finger, and
 * notifyRangeChange reports only the difference from the previous range. Lifting the finger
 * reports the end and resets all positions.
 */
package selection;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection on a grid: after startSelection(position) (a long press), moving the finger reports the covered range to the listener until the finger lifts.
 */
public class SelectionTouchListener implements RecyclerView.OnItemTouchListener {

    /** Receives the start, each change of the covered range, and the end of a drag. */
    public interface OnSelectionListener {
        void onSelectionStarted(int start);

        void onSelectionChanged(int start, int end, boolean isSelected);

        void onSelectionFinished(int end);
    }

    private OnSelectionListener selectionListener;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;
    private int lastStart = RecyclerView.NO_POSITION;
    private int lastEnd = RecyclerView.NO_POSITION;

    public SelectionTouchListener setSelectionListener(OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    public void startSelection(int position) {
        active = true;
        start = position;
        end = position;
        lastStart = position;
        lastEnd = position;
        if (selectionListener != null) {
            selectionListener.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // If the adapter is missing or empty, the gesture is left to the RecyclerView even while
        // the listener is active.
        return active && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Gaps between items and points outside the grid give NO_POSITION and are ignored,
                // so the range keeps its last end.
                int position = child != null ? rv.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
                if (position != RecyclerView.NO_POSITION && end != position) {
                    end = position;
                    notifyRangeChange();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger lifting also ends the drag.
            case MotionEvent.ACTION_POINTER_UP:
                if (selectionListener != null) {
                    // The last hovered position is passed on before the reset below clears it.
                    selectionListener.onSelectionFinished(end);
                }
                active = false;
                start = end = lastStart = lastEnd = RecyclerView.NO_POSITION;
                break;
        }
    }

    // Reports the positions that entered the range as selected and those that left it as unselected.
    private void notifyRangeChange() {
        if (selectionListener == null || start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) {
            return;
        }
        // start is the anchor and end is the finger, so the range is rebuilt in ascending order
        // whichever way the drag goes.
        int newStart = Math.min(start, end);
        int newEnd = Math.max(start, end);
        // Example: anchor 5, previous range 5–6, finger moves to 3. The new range is 3–5, so 3–4
        // are reported as selected here and 6 as unselected below.
        if (newStart < lastStart) {
            selectionListener.onSelectionChanged(newStart, lastStart - 1, true);
        } else if (newStart > lastStart) {
            selectionListener.onSelectionChanged(lastStart, newStart - 1, false);
        }
        if (newEnd > lastEnd) {
            selectionListener.onSelectionChanged(lastEnd + 1, newEnd, true);
        } else if (newEnd < lastEnd) {
            selectionListener.onSelectionChanged(newEnd + 1, lastEnd, false);
        }
        // These become the base for the next comparison.
        lastStart = newStart;
        lastEnd = newEnd;
    }

    /**
     * Requests from child views to stop interception are ignored.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
