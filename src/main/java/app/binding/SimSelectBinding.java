/*
 * Binds the SIM chooser layout under a LinearLayout root: two TextView choices, a TextView bar and
 * a CheckBox for remembering the choice. inflate builds the tree, and bind resolves the four ids
 * in order. It builds the binding only when all exist and otherwise throws with the first missing
 * id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * SIM chooser dialog of CallUtils: R.layout.phone_account_select.
 */
public final class SimSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires both sim0_button and sim1_button in the layout; neither is optional.
   */
  @NonNull
  public final TextView sim0Button;

  @NonNull
  public final TextView sim1Button;

  @NonNull
  public final TextView bottomBar;

  /**
   * Typed CheckBox, so remember_choice must be a CheckBox or subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CheckBox rememberChoice;

  private SimSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView sim0Button,
      @NonNull TextView sim1Button, @NonNull TextView bottomBar, @NonNull CheckBox rememberChoice) {
    this.rootView = rootView;
    this.sim0Button = sim0Button;
    this.sim1Button = sim1Button;
    this.bottomBar = bottomBar;
    this.rememberChoice = rememberChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_account_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null breaks out with id at that view; with bottom_bar missing, both SIM buttons
    // are found and remember_choice is never searched.
    missingId: {
      id = R.id.sim0_button;
      TextView sim0Button = ViewBindings.findChildViewById(rootView, id);
      if (sim0Button == null) {
        break missingId;
      }

      id = R.id.sim1_button;
      TextView sim1Button = ViewBindings.findChildViewById(rootView, id);
      if (sim1Button == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      TextView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.remember_choice;
      CheckBox rememberChoice = ViewBindings.findChildViewById(rootView, id);
      if (rememberChoice == null) {
        break missingId;
      }

      return new SimSelectBinding((LinearLayout) rootView, sim0Button, sim1Button, bottomBar,
          rememberChoice);
    }
    // getResourceName turns the failing id into its package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
