/*
 * Extends ItemMutedContactsBinding with the data-binding machinery. It maps seven child ids into
 * slots of a bindings array, casts each slot and passes them up to the superclass constructor. It
 * tracks only a dirty flag, and has no variables and no observed fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StatusItemBinding extends ItemMutedContactsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, all bits set, so a new instance reports pending bindings. invalidateAll sets
     * it to 1 and executeBindings clears it to 0, each under the instance lock.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids
        // fill slots 1 to 7 and mapBindings is asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362442, 1);
        sViewsWithIds.put(2131363324, 2);
        sViewsWithIds.put(2131362931, 3);
        sViewsWithIds.put(2131362131, 4);
        sViewsWithIds.put(2131362929, 5);
        sViewsWithIds.put(2131363664, 6);
        sViewsWithIds.put(2131362288, 7);
    }

    public StatusItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted but stores nothing.
        return true;
    }

    private StatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.devlomi.circularstatusview.CircularStatusView) bindings[4],
                (androidx.appcompat.widget.LinearLayoutCompat) bindings[7],
                (android.widget.FrameLayout) bindings[1],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (com.facebook.drawee.view.SimpleDraweeView) bindings[2],
                (android.widget.TextView) bindings[6]);
        // Runs after the superclass has set every field. setRootTag ties this binding to the root
        // view, and invalidateAll, called last, schedules the first rebind on a fully built
        // object.
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
