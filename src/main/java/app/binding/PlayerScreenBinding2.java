/*
 * Holds typed references to a playback screen: a PlayerView, its surrounding containers, a row of
 * icon views, text labels and a progress area, plus an included layout wrapped in RecyclerBinding.
 * inflate builds the tree from a fixed layout resource and hands its root to bind; bind can also
 * be called on a tree built elsewhere. bind resolves fifteen children by id in a fixed order and
 * stops at the first one that is absent, throwing with its resource name. As a result, a binding
 * that is returned has all of its views set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerScreenBinding2 implements ViewBinding {
  /**
   * The CoordinatorLayout root; it is private and reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout controlsLayout;

  /**
   * Nested binding for an included layout, built by RecyclerBinding.bind from the view found at
   * its id.
   */
  @NonNull
  public final RecyclerBinding headerInclude;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ImageView replyIcon;

  /**
   * Private; instances are made only in bind, once every required view is found.
   */
  private PlayerScreenBinding2(@NonNull CoordinatorLayout rootLayout,
      @NonNull FrameLayout playerContainer, @NonNull FrameLayout contentContainer,
      @NonNull ImageView thumbnail, @NonNull ImageView closeIcon,
      @NonNull LinearLayout controlsLayout, @NonNull RecyclerBinding headerInclude,
      @NonNull ImageView muteIcon, @NonNull ImageView shareIcon,
      @NonNull RelativeLayout footerLayout, @NonNull PlayerView playerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull LinearLayout progressLayout, @NonNull ImageView replyIcon) {
    this.rootLayout = rootLayout;
    this.playerContainer = playerContainer;
    this.contentContainer = contentContainer;
    this.thumbnail = thumbnail;
    this.closeIcon = closeIcon;
    this.controlsLayout = controlsLayout;
    this.headerInclude = headerInclude;
    this.muteIcon = muteIcon;
    this.shareIcon = shareIcon;
    this.footerLayout = footerLayout;
    this.playerView = playerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.progressLayout = progressLayout;
    this.replyIcon = replyIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when the caller asks to attach, because with attach on the call
    // returns parent rather than the new root. The addView below does the attaching instead.
    View root = inflater.inflate(2131558503, parent, false);
    // parent must not be null when attaching, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerScreenBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so a missing view can be named in the error.
    int id;
    // Any break leaves this block and reaches the throw with id still holding the failing id. The
    // lookups run in ascending id order, so the first missing view in that order is the one
    // reported.
    missingId: {
      id = 2131361941;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = 2131361942;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = 2131362021;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131362567;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362767;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = 2131362777;
      // Found as a plain View because it only serves as the root handed to RecyclerBinding.bind.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Called only after the null check, so it never receives null. Exceptions it raises pass
      // straight out of bind.
      RecyclerBinding binding_headerInclude = RecyclerBinding.bind(headerInclude);

      id = 2131363060;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = 2131363074;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131363100;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363246;
      // A PlayerView from the ExoPlayer UI library. The typed lookup fails with ClassCastException
      // if the view at this id is of another class.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = 2131363361;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363390;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363391;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131363452;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131363802;
      ImageView replyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      // Casts the root rather than looking it up; a root of another type throws ClassCastException
      // here.
      return new PlayerScreenBinding2((CoordinatorLayout) rootView, playerContainer,
          contentContainer, thumbnail, closeIcon, controlsLayout, binding_headerInclude, muteIcon,
          shareIcon, footerLayout, playerView, titleText, subtitleText, timeText, progressLayout,
          replyIcon);
    }
    // Builds the message from the failing id's full resource name. The NullPointerException below
    // signals a missing view, not a null reference in this code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
