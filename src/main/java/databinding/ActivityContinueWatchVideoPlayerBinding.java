/*
 * Finds the five required child views of the continue-watching player layout once and keeps them
 * as fields. inflate creates the layout and hands its root to bind, which looks each id up and
 * throws at the first one that is missing, so a returned binding always has every field set. The
 * root must be a LinearLayout, since bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import in.weldalix.vitunes.R;

/**
 * Continue-watching player: R.layout.activity_continue_watch_video_player. A plain view binding: the
 * activity inflates it directly and the layout is not in the data-binding mapper.
 */
public final class ActivityContinueWatchVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View albumRecycler;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomSheet;

  @NonNull
  public final View titleView;

  @NonNull
  public final PlayerView playerView;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActivityContinueWatchVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull View albumRecycler, @NonNull LinearLayout bottomBar, @NonNull View bottomSheet,
      @NonNull View titleView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.albumRecycler = albumRecycler;
    this.bottomBar = bottomBar;
    this.bottomSheet = bottomSheet;
    this.titleView = titleView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContinueWatchVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater makes no layout params for the root, so the layout_ attributes
    // on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContinueWatchVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_continue_watch_video_player, parent, false);
    if (attachToParent) {
      // Attaching after inflating, rather than letting the inflater attach, keeps root as the
      // inflated view itself, so bind gets the layout's root and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContinueWatchVideoPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.album_recycler;
      // The lookup searches the children of rootView, not rootView itself, so the root's own id
      // never matches.
      View albumRecycler = ViewBindings.findChildViewById(rootView, id);
      if (albumRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      // The result is cast to LinearLayout on assignment, so a view of another class under
      // bottom_bar throws ClassCastException here, not the missing-view error.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Only reached when all five lookups found a view.
      return new ActivityContinueWatchVideoPlayerBinding((LinearLayout) rootView, albumRecycler,
          bottomBar, bottomSheet, titleView, playerView);
    }
    // Reached by any break; id still holds the failed lookup, for example player_view when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
