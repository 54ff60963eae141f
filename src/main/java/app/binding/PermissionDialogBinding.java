/*
 * Binds the permission bottom sheet's LinearLayout root and twelve child views into one object. It
 * uses the same path as the other bindings here: inflate builds the tree and bind resolves the
 * ids. Each of the two activities reads only six of the fields, yet bind still demands all twelve.
 * So a layout that drops a view only one activity uses makes bind throw for both. The lookups run
 * in field order from title_view to close_button, and the first absent id ends the search and is
 * named in the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Permission bottom sheet: R.layout.bottom_sheet_permission. BasePermissionActivity reads titleView,
 * messageView, cancelButton, buttonView, container and overlay; VideoImagePickerActivity reads
 * descriptionText, titleText, allowButton, rootContainer, dialogCard and closeButton. The layout holds
 * a separate view for each of the twelve names.
 */
public final class PermissionDialogBinding implements ViewBinding {
  /**
   * Reached only through getRoot; rootContainer is looked up as a child, so it is a different view
   * from this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView allowButton;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout dialogCard;

  @NonNull
  public final View closeButton;

  /**
   * Arguments are positional, and several share a type, such as titleView and titleText as
   * TextViews. bind must pass them in exactly this order, or fields would be swapped with no
   * error.
   */
  private PermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView messageView, @NonNull View cancelButton, @NonNull TextView buttonView,
      @NonNull LinearLayout container, @NonNull View overlay, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull TextView allowButton,
      @NonNull LinearLayout rootContainer, @NonNull LinearLayout dialogCard,
      @NonNull View closeButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.cancelButton = cancelButton;
    this.buttonView = buttonView;
    this.container = container;
    this.overlay = overlay;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.allowButton = allowButton;
    this.rootContainer = rootContainer;
    this.dialogCard = dialogCard;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the tree detached; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block is a single failure exit. Any null lookup jumps to the throw below with
    // id still holding that view's id. The message therefore names one missing view even when
    // several are absent.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.button_view;
      // buttonView and allowButton are TextView, so the layout must put a TextView or subclass at
      // these ids; any other widget fails this assignment with ClassCastException.
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.allow_button;
      TextView allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.dialog_card;
      LinearLayout dialogCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogCard == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only once all twelve lookups returned views; the root cast to LinearLayout can
      // still throw.
      return new PermissionDialogBinding((LinearLayout) rootView, titleView, messageView,
          cancelButton, buttonView, container, overlay, descriptionText, titleText, allowButton,
          rootContainer, dialogCard, closeButton);
    }
    // getResourceName expands the failing id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
