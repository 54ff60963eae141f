/*
 * Implements a data binding by extending StatusBinding. It maps the root's view tree into seven
 * slots and passes them to the parent constructor. The id table fixes which view fills slots 1 to
 * 6. A dirty-flag field, guarded by the instance lock, records whether a rebind is pending; it
 * starts with all bits set and is cleared each time executeBindings runs.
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

public class StatusItemBinding4 extends StatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362445, 1);
        sViewsWithIds.put(2131363730, 2);
        sViewsWithIds.put(2131362131, 3);
        sViewsWithIds.put(2131362531, 4);
        sViewsWithIds.put(2131361878, 5);
        sViewsWithIds.put(2131362218, 6);
    }

    /**
     * -1 sets every bit, so hasPendingBindings reports true until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public StatusItemBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a seven-element array, which the private constructor
        // unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks work as pending; requestRebind then schedules executeBindings, which resets
            // the flag to 0.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private StatusItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(CircleImageView) bindings[5]
                , (ConstraintLayout) bindings[0]
                ,(CircularStatusView) bindings[3]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[1]
                ,(ImageView) bindings[4]
                , (SimpleDraweeView) bindings[2]
                // Slot 4 (ic_add) is passed a second time, for icAdd.
                , (ImageView) bindings[4]
        );
        this.container.setTag(null);
        // Tags root with this binding; invalidateAll then requests the first rebind.
        this.setRootTag((View) root);
        invalidateAll();
    }

}
