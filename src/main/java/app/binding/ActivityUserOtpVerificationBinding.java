/*
 * Maps the OTP screen's views into its parent binding and keeps the dirty-flag bookkeeping that
 * ViewDataBinding requires, with no expressions to evaluate. The public constructor runs
 * mapBindings over the tagged layout, hands slots 1 to 8 to the parent and marks the binding
 * dirty. executeBindings then only clears the flags, and setVariable and setViewModel only store
 * the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.view.viewmodel.ContentActionViewModel;

/**
 * The binding DataBinderMapperImpl creates for R.layout.activity_user_otp_verification (root tag
 * "layout/activity_user_otp_verification_0"). It extends databinding.ActivityUserOtpVerificationBinding,
 * the type UserOtpVerificationActivity receives from DataBindingUtil.setContentView, and only maps
 * views: the layout has no binding expressions, so setting viewModel just stores it.
 */
public class ActivityUserOtpVerificationBinding
    extends databinding.ActivityUserOtpVerificationBinding {

  /** Variable id of "viewModel" in DataBinderMapperImpl's BR lookup. */
  private static final int BR_VIEW_MODEL = 3;

  /**
   * Null because the layout has no include tags to map.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots 1 to 8 of the bindings array; slot 0 is the tagged root, so
   * mapBindings needs 9 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.otp_input, 1);
    sViewsWithIds.put(R.id.timer_text, 2);
    sViewsWithIds.put(R.id.resend_layout, 3);
    sViewsWithIds.put(R.id.animation_view, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.subtitle_text, 6);
    sViewsWithIds.put(R.id.email_text, 7);
    sViewsWithIds.put(R.id.submit_button, 8);
  }

  /**
   * -1 sets every bit, so hasPendingBindings reports true until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityUserOtpVerificationBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the tree and fills the 9-slot array from the root tag and sViewsWithIds;
    // the private constructor then casts each slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityUserOtpVerificationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable local fields, so onFieldChange has nothing to handle; the slot order must
    // follow sViewsWithIds, e.g. slot 1 is otp_input as an EditText.
    super(bindingComponent, root, 0
        , (EditText) bindings[1]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[3]
        , (LottieAnimationView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (View) bindings[8]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find the root, and setRootTag then ties this
    // binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
      mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings rather than running it now.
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
    boolean variableSet = true;
    if (BR_VIEW_MODEL == variableId) {
      // A value of another type throws ClassCastException on this cast.
      setViewModel((ContentActionViewModel) variable);
    } else {
      // false tells the caller that no variable with this id exists here.
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the value; no expression in the layout reads it.
   */
  @Override
  public void setViewModel(@Nullable ContentActionViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flags; no view is updated, because nothing in the layout depends on a
      // variable.
      mDirtyFlags = 0;
    }
  }
}
