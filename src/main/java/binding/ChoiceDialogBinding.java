/*
 * Inflates or binds the two-button dialog layout and exposes its four text views as typed,
 * non-null fields. Both inflate overloads end in bind, which looks up the right button, left
 * button, title and message in that order. It stops at the first view that is absent and throws
 * with that view's resource name. The root must be a LinearLayout, because bind casts it before
 * building the object. Instances only hold the views; nothing here sets text or listeners.
 */
package binding;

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
 * Two-button dialog of AppDialogUtils (choice, dismissable and single-button variants): R.layout.dialog_logout.
 */
public final class ChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private ChoiceDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView rightButton,
      @NonNull TextView leftButton, @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.rightButton = rightButton;
    this.leftButton = leftButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root gets no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every lookup breaks out of this block on null, so reaching the return means all four views
    // were found. Reaching the code after the block means id holds the first missing view.
    missingId: {
      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // A root of any other type fails here with ClassCastException instead of the missing-view
      // error.
      return new ChoiceDialogBinding((LinearLayout) rootView, rightButton, leftButton, titleText,
          messageText);
    }
    // getResourceName gives the full package:type/name form, so the message names exactly which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
