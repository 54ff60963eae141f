/*
 * Inflates or wraps the tune dialog layout and guarantees that its message text and two buttons
 * exist. inflate always funnels into bind. bind checks message_text, close_button and
 * confirm_button in that order and throws on the first one missing, so a binding that is returned
 * never holds a null field.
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
 * Views of R.layout.dialog_set_now_latter, the tune dialogs of PlayTuneAdapter.
 */
public final class DialogTuneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View confirmButton;

  private DialogTuneBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull View closeButton, @NonNull View confirmButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTuneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_now_latter, parent, false);
    // Inflation never attaches, so the root is what bind receives; true with a null parent fails
    // on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTuneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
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

      // Worked case: if close_button is absent, id still holds R.id.close_button when the block
      // breaks, and the exception below names that resource.
      return new DialogTuneBinding((LinearLayout) rootView, messageText, closeButton,
          confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
