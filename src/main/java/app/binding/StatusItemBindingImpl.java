/*
 * Binds a status list item layout with the data binding library, declaring no variables and no
 * expressions. The public constructor maps the inflated views into seven slots and hands them,
 * cast by type, to StatusItemBinding5. A dirty flag then tracks whether a rebind is pending;
 * invalidateAll sets it and executeBindings clears it, each under the object's lock.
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

import com.devlomi.circularstatusview.CircularStatusView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StatusItemBindingImpl extends StatusItemBinding5  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is not
        // listed and is cast to row.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362445, 1);
        sViewsWithIds.put(2131363730, 2);
        sViewsWithIds.put(2131362131, 3);
        sViewsWithIds.put(2131362531, 4);
        sViewsWithIds.put(2131361878, 5);
        sViewsWithIds.put(2131362218, 6);
    }

    public StatusItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the six ids in the table plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StatusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (CircularStatusView) bindings[3]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[4]
            , (SimpleDraweeView) bindings[2]
            // Slot 4 (ic_add) is passed a second time, for icAdd.
            , (ImageView) bindings[4]
            );
        // row's tag is cleared and the root is tagged with this binding, so the view tree can be
        // mapped back to it.
        this.row.setTag(null);
        setRootTag(root);
        // This sets dirtyFlags from its all-ones start value to 1 and requests a rebind, so
        // hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a run only clears the flag, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
