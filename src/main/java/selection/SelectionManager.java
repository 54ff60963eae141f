/*
 * The touch listener calls started, changed and finished in that order. The manager snapshots the
 * grid's selection at the start and turns each range report into updateSelection calls, made per
 * item or per range depending on the mode.
 */
package selection;

import java.util.HashSet;

/**
 * Turns the ranges of a drag selection into selection updates on the grid; in ToggleAndUndo mode each covered item flips and an item the drag leaves again gets its state from before the drag back.
 */
public class SelectionManager implements SelectionTouchListener.OnSelectionListener {

    /** How a drag changes the items it covers. */
    public enum SelectionMode {
        Simple,
        ToggleAndUndo
    }

    /** The grid whose selection the drag changes. */
    public interface SelectionCallback {
        void updateSelection(int min, int max, boolean isSelected, boolean isSelectionChanging);

        boolean isSelected(int position);

        HashSet<Integer> getSelection();
    }

    private final SelectionCallback callback;
    private SelectionMode mode = SelectionMode.Simple;
    private HashSet<Integer> originalSelection;

    public SelectionManager(SelectionCallback callback) {
        this.callback = callback;
    }

    public SelectionManager setMode(SelectionMode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        // This is a copy, so later changes to the grid do not alter the snapshot. It must exist
        // before onSelectionChanged runs in ToggleAndUndo mode.
        originalSelection = new HashSet<>(callback.getSelection());
        if (mode == SelectionMode.ToggleAndUndo) {
            callback.updateSelection(start, start, !originalSelection.contains(start), true);
        } else {
            callback.updateSelection(start, start, true, true);
        }
    }

    @Override
    public void onSelectionChanged(int start, int end, boolean isSelected) {
        if (mode == SelectionMode.ToggleAndUndo) {
            for (int i = start; i <= end; i++) {
                boolean wasSelected = originalSelection.contains(i);
                // Example: with an original selection of {5}, the range 4–6 entering gives 4 on, 5
                // off, 6 on; the same range leaving restores 4 off, 5 on, 6 off.
                callback.updateSelection(i, i, isSelected ? !wasSelected : wasSelected, true);
            }
        } else {
            // One call covers the whole range, so items leaving it are unselected even if they
            // were selected before the drag.
            callback.updateSelection(start, end, isSelected, true);
        }
    }

    @Override
    public void onSelectionFinished(int end) {
        originalSelection = null;
    }
}
