/*
 * Binds an already-inflated title bar. There is no inflate, so callers pass an existing
 * LinearLayout root, and bind resolves the back button and the title text below it, throwing for
 * the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Bind-only binding of the toolbar_default include (toolbarLayout) of activity_delete_user_account.
 * The data binding of that screen binds it from the include's root view.
 */
public final class LayoutEditTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  private LayoutEditTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Must be an ImageView; a different class under R.id.back_button throws ClassCastException
      // here rather than the missing-view error.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last; a root of another class throws ClassCastException.
      return new LayoutEditTitleBinding((LinearLayout) rootView, backButton, titleText);
    }
    // Reached only through a break, with id set to the failed lookup; for example it names
    // title_text when the back button was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
