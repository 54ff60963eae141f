/*
 * Data-binding class for a screen layout built on DetailScreenBinding. The public constructor has
 * mapBindings fill a nine-slot array with the root and eight children keyed by the id table. A
 * second constructor then binds the included view in slot 1, and the last constructor casts the
 * slots and passes them up. A lock-guarded pendingFlags long tracks whether a rebind is due:
 * invalidateAll sets it, hasPendingBindings tests it, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScreenDataBinding extends DetailScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    // Child view ids mapped to their index in the bindings array.
    static {
        includes = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131363455, 1);
        viewIdToIndex.put(2131362530, 2);
        viewIdToIndex.put(2131363498, 3);
        viewIdToIndex.put(2131363488, 4);
        viewIdToIndex.put(2131363489, 5);
        viewIdToIndex.put(2131362261, 6);
        viewIdToIndex.put(2131362529, 7);
        viewIdToIndex.put(2131363487, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout2;

    private long pendingFlags = -1L;

    public ScreenDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count: slot 0 for the root plus slots 1 to 8 from the static table. It
        // must stay one more than the highest index in that table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdToIndex));
    }

    private ScreenDataBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 1 is null when its id is absent from the inflated view tree. In that case null is
        // passed and IncludedItemBinding.bind is not called. The same include binding is passed
        // twice, for includeAddSet and includedLayout; slot 0 (the root) is rootLayout and slot 4
        // is also bodyText.
        this(bindingComponent, root, bindings,
                bindings[1] == null ? null : IncludedItemBinding.bind((View) bindings[1]));
    }

    private ScreenDataBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings, IncludedItemBinding toolbarBinding) {
        // Each cast is tied to an index in the static table. Slots 7 and 2 are both ImageViews, so
        // mixing them up compiles but binds the wrong view.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[6],
                (ImageView) bindings[7], (ImageView) bindings[2],
                toolbarBinding,
                (TextView) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[3],
                toolbarBinding,
                (ConstraintLayout) bindings[0],
                (TextView) bindings[4]);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so pendingFlags is 1, not -1, when construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There is no variable to store; true is returned for every id and value, and the argument
        // is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
