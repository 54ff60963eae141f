/*
 * Holds typed references to the two check boxes and three text views of one inflated row layout
 * whose root is a LinearLayout. The inflate overloads create the view tree and hand it to bind.
 * bind looks up each child by id in a fixed order and builds the instance only when all five are
 * found; otherwise it throws with the resource name of the first id it could not find.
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

public final class CheckRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkPrimary;

  @NonNull
  public final CheckBox checkSecondary;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView note;

  private CheckRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkPrimary,
      @NonNull CheckBox checkSecondary, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView note) {
    this.rootView = rootView;
    this.checkPrimary = checkPrimary;
    this.checkSecondary = checkSecondary;
    this.title = title;
    this.subtitle = subtitle;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching happens separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131558826, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since the constructor call casts it; a root of another type
   * throws ClassCastException, but only after all five lookups succeed.
   */
  @NonNull
  public static CheckRowBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = 2131362093;
      CheckBox checkPrimary = ViewBindings.findChildViewById(rootView, id);
      if (checkPrimary == null) {
        break missingId;
      }

      id = 2131362094;
      CheckBox checkSecondary = ViewBindings.findChildViewById(rootView, id);
      if (checkSecondary == null) {
        break missingId;
      }

      id = 2131363530;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363541;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363559;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      return new CheckRowBinding((LinearLayout) rootView, checkPrimary, checkSecondary, title,
          subtitle, note);
    }
    // Reached only through a break, so id holds the first missing view in lookup order; with both
    // title and note absent, title's id is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
