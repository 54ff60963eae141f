/*
 * Wraps the views of a screen rooted in a CoordinatorLayout and offers only bind, so the view tree
 * must be inflated elsewhere first. bind looks up each required child by id in ascending order.
 * Three of those children are included layouts, and each is wrapped in its own binding class:
 * HeaderRowBinding2, ActionRowBinding and ProgressRowBinding. The first absent id ends the lookups
 * and is reported by resource name in a NullPointerException. Otherwise every field is set once in
 * the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatusDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested bindings rather than views; the views of each included layout are reached through them.
   */
  @NonNull
  public final HeaderRowBinding2 toolbarInclude;

  @NonNull
  public final RelativeLayout actionBarLayout;

  @NonNull
  public final ActionRowBinding actionsInclude;

  @NonNull
  public final ProgressRowBinding searchInclude;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final TextView emptyText;

  /**
   * Private, so the only path to an instance is bind after all lookups succeed.
   */
  private StatusDetailBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull FrameLayout topFrame, @NonNull LinearLayout listLayout,
      @NonNull FrameLayout bottomFrame, @NonNull ConstraintLayout contentLayout,
      @NonNull HeaderRowBinding2 toolbarInclude, @NonNull RelativeLayout actionBarLayout,
      @NonNull ActionRowBinding actionsInclude, @NonNull ProgressRowBinding searchInclude,
      @NonNull FrameLayout overlayFrame, @NonNull TextView emptyText) {
    this.rootLayout = rootLayout;
    this.topFrame = topFrame;
    this.listLayout = listLayout;
    this.bottomFrame = bottomFrame;
    this.contentLayout = contentLayout;
    this.toolbarInclude = toolbarInclude;
    this.actionBarLayout = actionBarLayout;
    this.actionsInclude = actionsInclude;
    this.searchInclude = searchInclude;
    this.overlayFrame = overlayFrame;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StatusDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so a missing view can be named in the error.
    int id;
    // Breaking out skips the return and lands on the throw, where id still names the failed
    // lookup.
    missingId: {
      id = 2131361938;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131361977;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = 2131362423;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131362439;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362720;
      // A plain View, used only as the root of the nested binding built on the next line.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind always gets a found view. Its own exceptions
      // propagate out of this method unchanged.
      HeaderRowBinding2 binding_toolbarInclude = HeaderRowBinding2.bind(toolbarInclude);

      id = 2131362725;
      RelativeLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = 2131362727;
      View actionsInclude = ViewBindings.findChildViewById(rootView, id);
      if (actionsInclude == null) {
        break missingId;
      }
      // Same pattern as above: check for null, then wrap the included view in its own binding
      // class.
      ActionRowBinding binding_actionsInclude = ActionRowBinding.bind(actionsInclude);

      id = 2131362729;
      View searchInclude = ViewBindings.findChildViewById(rootView, id);
      if (searchInclude == null) {
        break missingId;
      }
      ProgressRowBinding binding_searchInclude = ProgressRowBinding.bind(searchInclude);

      id = 2131363184;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = 2131363607;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a CoordinatorLayout fails with
      // ClassCastException.
      return new StatusDetailBinding((CoordinatorLayout) rootView, topFrame, listLayout,
          bottomFrame, contentLayout, binding_toolbarInclude, actionBarLayout,
          binding_actionsInclude, binding_searchInclude, overlayFrame, emptyText);
    }
    // getResourceName gives the package:type/entry name of the failing id, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
