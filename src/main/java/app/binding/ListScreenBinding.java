/*
 * Gives typed access to the views of a list screen whose top view is a CoordinatorLayout. Either
 * inflate overload builds the layout and hands its root to bind. bind looks up sixteen required
 * children by id in a fixed order and throws on the first one that is absent, so a binding that is
 * returned has every field non-null. The constructor only stores the views it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.weldalix.vitunes.R;

/**
 * Binding class for list screen layout
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Is the same object as the root, because bind passes the CoordinatorLayout for both rootLayout
   * and contentLayout.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Is typed only as View, so a view of any widget type that carries the back_button id satisfies
   * the lookup.
   */
  @NonNull
  public final View backButton;

  /**
   * The same view as itemList (rv_favourites), under its id's name.
   */
  @NonNull
  public final RecyclerView rvFavourites;

  /**
   * The parameter order differs from the order in which the fields are declared, and bind must
   * pass its arguments in exactly this sequence; many neighbouring parameters are all TextViews,
   * so a swapped pair would still compile but would bind the wrong views.
   */
  private ListScreenBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull CoordinatorLayout contentLayout, @NonNull FrameLayout frameContainer,
      @NonNull ImageView backgroundImage, @NonNull View divider,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout headerLayout,
      @NonNull LinearLayout footerLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull RecyclerView itemList, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView countText, @NonNull TextView statusText,
      @NonNull TextView dateText, @NonNull TextView actionText,
      @NonNull View backButton,
      @NonNull RecyclerView rvFavourites) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.backgroundImage = backgroundImage;
    this.divider = divider;
    this.animationView = animationView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.countText = countText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.actionText = actionText;
    this.backButton = backButton;
    this.rvFavourites = rvFavourites;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout's own root,
    // which bind needs, while still taking layout params from parent; attaching is left to the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558608, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's top view is not a CoordinatorLayout,
    // before any child lookup runs.
    CoordinatorLayout root = (CoordinatorLayout) rootView;

    int id;
    // Each step sets id first, then breaks out of the block if its lookup returns null, so id
    // still holds the missing view's id; only the first absent view in this order is reported, and
    // the ids after it are never checked.
    missingId: {
      id = 2131362423;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362613;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362761;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362960;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = 2131362968;
      RelativeLayout headerRel = ViewBindings.findChildViewById(rootView, id);
      if (headerRel == null) {
        break missingId;
      }

      id = 2131363042;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363121;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = 2131363151;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131363330;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = 2131363447;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = 2131363562;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = 2131363565;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = 2131363617;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = 2131363630;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = 2131363688;
      TextView txtAction = ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      // This is the only lookup that uses a generated R constant instead of a numeric literal;
      // both are resource ids and are looked up the same way.
      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // root fills both of the first two slots, and itemList fills both its own slot and the last
      // slot, so each pair of fields shares one view object.
      return new ListScreenBinding(root, root, frame, imageView, divider, lottieView,
          headerRel, footerLayout, emptyLayout, itemList, txtTitle, txtSubtitle, txtTime,
          txtCount, txtStatus, txtDate, txtAction,
          backButton,
          itemList);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // missing back button is reported under its back_button entry. The exception is an unchecked
    // NullPointerException, so callers need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
