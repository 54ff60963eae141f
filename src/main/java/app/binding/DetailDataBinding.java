/*
 * Data-binding class for a layout whose root is a ConstraintLayout, built on PlayerTextBinding.
 * The public constructor has mapBindings collect the root and four mapped children into a
 * five-slot array, which the private constructor casts and passes up. One lock-guarded long,
 * pendingFlags, records whether a rebind is due: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it and executeBindings clears it. The only variable, id 2, goes through
 * setSubtitle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DetailDataBinding extends PlayerTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    // Child view ids mapped to their index in the bindings array.
    static {
        includes = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131362699, 1);
        viewIdToIndex.put(2131362794, 2);
        viewIdToIndex.put(2131363669, 3);
        viewIdToIndex.put(2131363668, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout0;

    private long pendingFlags = -1L;

    public DetailDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, includes, viewIdToIndex));
    }

    private DetailDataBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots 4 and 3 are passed in that order, so the fourth and fifth super arguments come
        // from the ids mapped to 4 and 3 in the static table.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1],
                (LinearLayoutCompat) bindings[2],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3]);
        this.rootLayout0 = (ConstraintLayout) bindings[0];
        // Clears the tag on the root view; setRootTag then stores this binding on the root so it
        // can be looked up from that view.
        this.rootLayout0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so pendingFlags holds 2 rather than -1 once
        // construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2;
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
        boolean variableSet = true;
        // 2 is the id of the variable set through setSubtitle.
        if (2 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value in the inherited mSize field; it changes no flag and requests no
     * rebind.
     */
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSize = Subtitle;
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
