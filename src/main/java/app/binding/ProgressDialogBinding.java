/*
 * Binds a small dialog layout: a LinearLayout root, a LinearLayout container, a content view and
 * confirm and cancel controls. inflate builds the tree, detached unless asked to attach, and
 * passes it to bind. bind looks the four children up in order and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException naming the first missing id.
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
 * Confirm/cancel dialog of BasePermissionActivity: R.layout.dialog_custom_progress.
 */
public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View content;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final View cancelButton;

  /**
   * Private, so bind, which has checked each view for null, is the only creator.
   */
  private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull View content, @NonNull View confirmButton, @NonNull View cancelButton) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached; the caller must attach getRoot, for example as a dialog's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup exits the block with id set to that view; with confirm_button missing,
    // container and content are found and cancel_button is never searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // The cast to LinearLayout throws ClassCastException if the root is a different type.
      return new ProgressDialogBinding((LinearLayout) rootView, container, content, confirmButton,
          cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
