/*
 * Holds typed references to the views of a header row whose top view is a LinearLayout, built only
 * through bind, which finds three required children by id and hands them to the private
 * constructor. No inflate method exists here, so callers must pass a row view that is already
 * inflated, and a returned binding has every field non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for header row layout
 */
public final class HeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Is the same object as the root, because bind passes the one LinearLayout for both rootLayout
   * and containerLayout.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView nameText;

  private HeaderRowBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout containerLayout, @NonNull ImageView avatarImage,
      @NonNull RelativeLayout headerLayout, @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.avatarImage = avatarImage;
    this.headerLayout = headerLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the row's top view is not a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // naming that view; only the first absent view in this order is reported, and later ids are
    // never checked.
    missingId: {
      id = 2131362545;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362733;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = 2131363675;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new HeaderRowBinding(root, root, imageView, headerView, nameView);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception
    // message names the view that is missing rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
