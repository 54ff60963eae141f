/*
 * Inflates or binds the OK/cancel dialog layout and exposes its two buttons as non-null fields,
 * typed only as View. Both inflate overloads end in bind, which finds ok_button and then
 * cancel_button. It throws naming the first one that is missing, and it casts the root to
 * LinearLayout. Callers that need more than View methods on the buttons must cast them themselves.
 */
package binding;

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
 * OK/cancel dialog of AppDialogUtils.showConfirmCancelDialog: R.layout.dialog_ask_contact_sync.
 */
public final class ConfirmCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View okButton;

  @NonNull
  public final View cancelButton;

  private ConfirmCancelBinding(@NonNull LinearLayout rootView, @NonNull View okButton,
      @NonNull View cancelButton) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ask_contact_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmCancelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Reaching the return means both buttons were found. Breaking out leaves id on the first
    // absent one, which is then reported.
    missingId: {
      id = R.id.ok_button;
      View okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ConfirmCancelBinding((LinearLayout) rootView, okButton, cancelButton);
    }
    // The id becomes its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
