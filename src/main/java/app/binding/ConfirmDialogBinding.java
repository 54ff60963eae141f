/*
 * Binds the two required buttons of a dialog layout and its LinearLayout root. inflate produces
 * the view, and bind checks confirm, then cancel, throwing NullPointerException that names the
 * first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Views of R.layout.dialog_ask_caller, the confirm dialog of DialogUtils.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so only View methods such as setOnClickListener are available without a cast.
   */
  @NonNull
  public final View confirmButton;

  @NonNull
  public final View cancelButton;

  private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull View confirmButton,
      @NonNull View cancelButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false so that inflate returns the dialog root itself. Attaching,
    // if asked for, is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ask_caller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If confirm_button is missing, the error names it even when cancel_button is missing too,
    // since lookups stop at the first failure.
    missingId: {
      id = R.id.confirm_button;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root cast happens after both buttons are found. A root that is not a LinearLayout
      // throws ClassCastException.
      return new ConfirmDialogBinding((LinearLayout) rootView, confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
