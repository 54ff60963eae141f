/*
 * Minimal data binding for the conference story row. The constructor has mapBindings fill a
 * one-slot array with the tagged root, keeps that root, drops its layout tag, registers itself as
 * the root's binding and marks itself dirty. Its only state is mDirtyFlags, guarded by the
 * instance lock: invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding DataBinderMapperImpl creates for R.layout.item_story_conference (root tag
 * "layout/item_story_conference_0"). Nothing obtains it through data binding (ConferenceStoryAdapter
 * inflates the same layout with the view binding ItemStoryBinding2), so it maps only the root; the
 * layout has no variables, so a rebind only clears the dirty flag.
 */
public class ItemStoryConferenceBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * -1 sets every bit, so hasPendingBindings reports true until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;

  public ItemStoryConferenceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is enough because sViewsWithIds is null, so no view besides the tagged root is
    // mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemStoryConferenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is the tagged root.
    this.mboundView0 = (LinearLayout) bindings[0];
    // Removes the layout tag, so the tag set by setRootTag is the only link from the view back to
    // this object.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Set to 1 rather than -1; any nonzero value makes hasPendingBindings return true.
      mDirtyFlags = 0x1L;
    }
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
    // No variables: any id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound, so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The rebind has nothing to write, so clearing the flag is all it does.
      mDirtyFlags = 0;
    }
  }
}
