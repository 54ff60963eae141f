/*
 * Data-binding subclass of StatusItemBinding2 for a story row. The public constructor has
 * mapBindings walk the inflated tree into a 7-slot array, using the id table filled in the static
 * block. The private constructor casts those slots into the superclass's typed view fields, clears
 * the root's tag, registers the binding on the root and marks everything dirty so a rebind is
 * requested. With no variables, invalidateAll, hasPendingBindings and executeBindings only set,
 * read and clear mDirtyFlags under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.devlomi.circularstatusview.CircularStatusView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The binding DataBinderMapperImpl creates for R.layout.item_story (root tag
 * "layout/item_story_0"). It fills StatusItemBinding2, the type StoryListAdapter inflates with
 * DataBindingUtil: statusRing is circular_status_view, container is linearLayout, avatarImage is
 * muteStoryView, contentLayout is the root, nameText is story_contact_name, photoView is
 * story_thumbnail and mediaFrame is verified_layout. No variables, so a rebind only clears the
 * dirty flag.
 */
public class ItemStoryBinding extends StatusItemBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots 1 to 6; slot 0 is the tagged root, so mapBindings needs 7 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each key is a view id and each value the slot mapBindings writes that view into; values must
    // stay below the 7 passed to mapBindings, and two ids sharing a slot would leave one view
    // unbound.
    sViewsWithIds.put(2131363324, 1);
    sViewsWithIds.put(2131362131, 2);
    sViewsWithIds.put(2131362925, 3);
    sViewsWithIds.put(2131363739, 4);
    sViewsWithIds.put(2131362764, 5);
    sViewsWithIds.put(2131363317, 6);
  }

  /**
   * -1 sets every bit, so hasPendingBindings reports true until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  public ItemStoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemStoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indices must match sViewsWithIds: 1 story_thumbnail, 2 circular_status_view,
    // 3 muteStoryView, 4 verified_layout, 5 linearLayout, 6 story_contact_name.
    super(bindingComponent, root, 0
        , (CircularStatusView) bindings[2]
        , (LinearLayout) bindings[5]
        , (CircleImageView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[6]
        , (SimpleDraweeView) bindings[1]
        , (FrameLayout) bindings[4]
        );
    // Drops the layout tag mapBindings used to find the root, so setRootTag leaves the binding as
    // the root's only link back to this object.
    this.contentLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and requests a rebind, so executeBindings runs once even though it
    // has nothing to set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is used: it replaces the initial -1, and any nonzero value counts as pending.
      mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released, so scheduling the rebind does not hold this binding's
    // monitor.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id, so a caller setting a variable this layout lacks gets no failure
    // and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change callback never marks anything dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is the whole rebind; hasPendingBindings then returns false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
