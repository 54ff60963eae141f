/*
 * Abstract data-binding base that keeps the delete-account screen's submit button, confirmation
 * field, its input layout and the toolbar binding, plus the view model last set. The subclass maps
 * the views and implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.weldalix.vitunes.view.viewmodel.PlaceholderViewModel;

/**
 * Data-binding base for R.layout.activity_delete_user_account (root tag
 * "layout/activity_delete_user_account_0"). TextInputBinding2, the class DataBinderMapperImpl
 * creates for that tag, passes the views in; DeleteUserAccountActivity gets it from
 * DataBindingUtil.setContentView. deleteButton is btnSubmit, confirmText is editTextDeleteAccount,
 * textInputLayout is til_editTextDeleteAccount and includedItem is the toolbarLayout include
 * (toolbar_default). The guideline and the label are taken but not kept: no code reads them.
 */
public abstract class ActivityDeleteUserAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextInputEditText confirmText;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Binding of the included toolbar; null only when the include is missing from the layout.
   */
  @Nullable
  public final LayoutEditTitleBinding includedItem;

  /** The value last passed to setViewModel; null until then. */
  @Bindable
  protected PlaceholderViewModel viewModel;

  protected ActivityDeleteUserAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deleteButton, TextInputEditText confirmText,
      Guideline submitBtnTopGuideline, TextInputLayout textInputLayout,
      LayoutEditTitleBinding includedItem, TextView deleteAccountLabel) {
    // ViewDataBinding keeps the component, the root and the count of observable local fields it
    // tracks for rebinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.confirmText = confirmText;
    this.textInputLayout = textInputLayout;
    this.includedItem = includedItem;
  }

  /**
   * Implementations must assign viewModel, or getViewModel keeps returning the old value.
   */
  public abstract void setViewModel(@Nullable PlaceholderViewModel viewModel);

  @Nullable
  public PlaceholderViewModel getViewModel() {
    // Returns the stored field; nothing here reads it back from the views.
    return viewModel;
  }
}
