/*
 * A data-binding class for a layout with a root, five bound views and one included title layout,
 * exposing a single variable, the view model. mapBindings fills a 7-slot array from the six-entry
 * id table, with the root at slot 0. The private constructor passes the slots to
 * ActivityDeleteUserAccountBinding and keeps the root for itself. The view model is only stored:
 * executeBindings reads nothing and just clears the dirty flag that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.weldalix.vitunes.view.viewmodel.PlaceholderViewModel;

public class TextInputBinding2 extends ActivityDeleteUserAccountBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363455, 1);
        sViewsWithIds.put(2131363333, 2);
        sViewsWithIds.put(2131363490, 3);
        sViewsWithIds.put(2131363430, 4);
        sViewsWithIds.put(2131362307, 5);
        sViewsWithIds.put(2131362000, 6);
    }

    public TextInputBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    public void setViewModel(@Nullable PlaceholderViewModel placeholderViewModel) {
        // Only assigns the field. It sets no dirty bit and requests no rebind.
        this.viewModel = placeholderViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    /**
     * Variable id 1 selects the view model, so setVariable(1, vm) stores vm and returns true. Any
     * other id stores nothing and returns false. An object that is not a PlaceholderViewModel
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z;

        z = true;
        if (1 == i) {
            setViewModel((PlaceholderViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    private TextInputBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 1 holds the included layout. When that slot is empty, the superclass receives null
        // instead of a LayoutEditTitleBinding.
        super(dataBindingComponent, view, 0, (TextView) objArr[6], (TextInputEditText) objArr[5], (Guideline) objArr[2], (TextInputLayout) objArr[4], objArr[1] != null ? LayoutEditTitleBinding.bind((View) objArr[1]) : null, (TextView) objArr[3]);
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) objArr[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
