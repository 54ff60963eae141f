/*
 * Binds a text-input layout with a RelativeLayout root and keeps seven required children in final
 * fields. An instance is built by inflating a layout resource, or from an existing tree through
 * bind. Lookups run in a fixed order, and the first missing view throws a NullPointerException
 * naming its id resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout inputRow;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RelativeLayout footerRow;

  private TextInputBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
      @NonNull TextInputEditText inputField, @NonNull View divider,
      @NonNull RelativeLayout inputRow, @NonNull TextInputLayout inputLayout,
      @NonNull TextView hintText, @NonNull RelativeLayout footerRow) {
    this.rootView = rootView;
    this.label = label;
    this.inputField = inputField;
    this.divider = divider;
    this.inputRow = inputRow;
    this.inputLayout = inputLayout;
    this.hintText = hintText;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation follows the same pattern as the player screen binding. parent only supplies layout
    // params, and attaching is done by hand so that bind receives the inflated root. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(2131558470, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is cast to its local's type, and rootView must be a RelativeLayout for the
   * final cast. A null lookup leaves id at that view's id and jumps past the return to the
   * exception.
   */
  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131362035;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131362309;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131362632;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362725;
      RelativeLayout inputRow = ViewBindings.findChildViewById(rootView, id);
      if (inputRow == null) {
        break missingId;
      }

      id = 2131363428;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131363607;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131363702;
      RelativeLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The constructor takes its views positionally. Reordering this list without the parameter
      // list would compile but swap two same-typed views, such as the two TextViews or the
      // RelativeLayouts, between fields.
      return new TextInputBinding((RelativeLayout) rootView, label, inputField, divider,
          inputRow, inputLayout, hintText, footerRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
