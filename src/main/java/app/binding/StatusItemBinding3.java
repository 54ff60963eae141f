/*
 * A data-binding class for an item layout with eight slots that reads no variables. The static
 * table maps seven view ids to array slots 1 through 7, and mapBindings fills an 8-element array
 * with the root at slot 0. The private constructor then casts each slot to the type the
 * ItemDataBinding superclass expects. Binding work comes down to a dirty flag: invalidateAll sets
 * it and asks for a rebind, executeBindings clears it, and no view is updated in between.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.devlomi.circularstatusview.CircularStatusView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StatusItemBinding3 extends ItemDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending. Every read and write of it happens under
     * synchronized(this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363324, 1);
        sViewsWithIds.put(2131362131, 2);
        sViewsWithIds.put(2131362925, 3);
        sViewsWithIds.put(2131362657, 4);
        sViewsWithIds.put(2131362764, 5);
        sViewsWithIds.put(2131363317, 6);
        sViewsWithIds.put(2131363739, 7);
    }

    public StatusItemBinding3(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 8 is the slot count: the root plus the seven ids in sViewsWithIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    private StatusItemBinding3(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot order differs from argument order: slot 2 goes first, and slot 0, the root, is
        // passed fifth.
        super(dataBindingComponent, view, 0, (CircularStatusView) objArr[2], (ImageView) objArr[4], (LinearLayout) objArr[5], (CircleImageView) objArr[3], (ConstraintLayout) objArr[0], (TextView) objArr[6], (SimpleDraweeView) objArr[1], (FrameLayout) objArr[7]);
        // The -1 is overwritten at once by invalidateAll below, which sets the flag to 1 and
        // requests the first rebind.
        dirtyFlags = -1;
        itemLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
