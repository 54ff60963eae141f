/*
 * Binds one card layout whose root is a ConstraintLayout to typed fields. inflate builds the view
 * tree and passes it to bind, which looks up six children by id in order. bind stops at the first
 * child not found and throws with its resource name. The content field is the root view itself
 * rather than a looked-up child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of one inflated layout. All eight fields are required and are set
 * once by bind; icon and ivDialerScreenBg are the same view.
 */
public final class ConstraintCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View divider;

  /**
   * The same view as icon (iv_dialer_screen_bg); LayoutPageFragment reads it under its id's name.
   */
  @NonNull
  public final ImageView ivDialerScreenBg;

  private ConstraintCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull FrameLayout iconFrame,
      @NonNull ConstraintLayout content, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull View divider,
      @NonNull ImageView ivDialerScreenBg) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.ivDialerScreenBg = ivDialerScreenBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater compute the root's layout parameters; the root is attached
    // through addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558617, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout: it is cast twice, once for content and once for the root
   * field, and both fields receive the same object.
   */
  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = 2131362051;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362639;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362723;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      // No lookup and no null check here, so content never sets id. A root of another type throws
      // ClassCastException at this cast before title is searched.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = 2131363366;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363654;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363792;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ConstraintCardBinding((ConstraintLayout) rootView, container, icon, iconFrame,
          content, title, subtitle, divider,
          icon);
    }
    // id still holds the value assigned just before the failed lookup. For example, if divider is
    // absent, the message names the id set for divider and never one of the ids checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
