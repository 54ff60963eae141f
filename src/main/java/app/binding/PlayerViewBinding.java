/*
 * Binds the player_view layout, a ConstraintLayout root that holds playback controls, text views,
 * a cover image and a PlayerView. inflate creates the layout and passes its root to bind, which
 * checks fourteen child IDs in a fixed order and builds the holder. The toolbar child is an
 * included layout, so bind also builds its own ProgressRowBinding and nests it as a field.
 * rootView_, rootView and rootLayout all end up as the same root object.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * The layout root, the same object as rootLayout and getRoot(). It is public because callers
   * read it as binding.rootView, so the private root field is named rootView_, as ViewBinding
   * names it when a public field takes the name rootView.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ProgressRowBinding toolbar;

  @NonNull
  public final LinearLayoutCompat controls;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final View overlay;

  /**
   * Takes the root as three separate parameters: one for the private field behind getRoot, one for
   * the public rootView field, and one for rootLayout. bind passes the same object to all three.
   */
  private PlayerViewBinding(@NonNull ConstraintLayout rootView_, @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameContainer,
      @NonNull ProgressRowBinding toolbar, @NonNull LinearLayoutCompat controls,
      @NonNull ImageView coverImage, @NonNull PlayerView playerView, @NonNull TextView titleText,
      @NonNull View divider, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull TextView timeText, @NonNull TextView durationText, @NonNull TextView infoText,
      @NonNull View overlay) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.toolbar = toolbar;
    this.controls = controls;
    this.coverImage = coverImage;
    this.playerView = playerView;
    this.titleText = titleText;
    this.divider = divider;
    this.icon = icon;
    this.subtitle = subtitle;
    this.timeText = timeText;
    this.durationText = durationText;
    this.infoText = infoText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place getRoot() in the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches by hand afterwards, so the returned view
    // is the layout root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on any break it names the missing view, and the code after
    // this block reports it.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root itself serves as rootLayout with no lookup, so this step has no missing-view
      // case. A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout; only its presence
      // is checked here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any failure inside it happens
      // before controls and the later IDs are checked.
      ProgressRowBinding binding_toolbar = ProgressRowBinding.bind(toolbar);

      id = R.id.controls;
      LinearLayoutCompat controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The field is named divider but the layout ID is v_divider, so an error message for this
      // view shows v_divider.
      id = R.id.v_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Argument order follows the constructor: the cast root fills rootView_, and rootLayout
      // fills both rootView and rootLayout, so all three refer to one object.
      return new PlayerViewBinding((ConstraintLayout) rootView, rootLayout, bottomBar, rootLayout,
          frameContainer, binding_toolbar, controls, coverImage, playerView, titleText, divider,
          icon, subtitle, timeText, durationText, infoText, overlay);
    }
    // Reached only through a break. It throws a NullPointerException carrying the resource name of
    // the first missing ID, not a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
