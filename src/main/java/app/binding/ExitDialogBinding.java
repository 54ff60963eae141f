/*
 * Inflates or wraps the rate-us dialog layout into four required child views. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, and then call bind.
 * bind looks up container, close_button, confirm_button and cancel_button in that order. It throws
 * NullPointerException naming the first one missing, so every field of a binding that is returned
 * is non-null.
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
 * Views of R.layout.dialog_rate_us_dialog (BasePermissionActivity).
 */
public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * container is looked up as a LinearLayout, so a layout whose container id is on another class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final View cancelButton;

  private ExitDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull View closeButton, @NonNull View confirmButton, @NonNull View cancelButton) {
    this.rootView = rootView;
    this.container = container;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the three-argument form with no parent, so nothing is attached and the root gets
    // no generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first miss: a layout lacking both confirm_button and cancel_button
    // reports only confirm_button.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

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

      // Arguments are positional and three of them are plain View, so reordering them would
      // silently swap the button fields.
      return new ExitDialogBinding((LinearLayout) rootView, container, closeButton, confirmButton,
          cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
