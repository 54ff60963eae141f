/*
 * Inflates or binds the my-tune player screen and exposes eighteen of its views as typed, non-null
 * fields. These include the PlayerView that shows the video, a SeekBar, the loading and
 * no-internet containers, the header and song titles, and several buttons. Both inflate overloads
 * end in bind, which looks the views up in a fixed order and throws at the first one missing,
 * naming its resource. Many buttons and areas are typed only as View, so callers get no
 * widget-specific methods on them without a cast. The root must be a LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import in.weldalix.vitunes.R;

/**
 * My-tune player screen: R.layout.activity_my_tune_video_player.
 */
public final class MyTuneVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noInternetBanner;

  @NonNull
  public final View errorIcon;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final View actionButton;

  @NonNull
  public final View backButton;

  @NonNull
  public final View tabLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View setTuneButton;

  @NonNull
  public final View setForAllButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View shareButton;

  @NonNull
  public final View touchArea;

  @NonNull
  public final View closeButton;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private MyTuneVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noInternetBanner, @NonNull View errorIcon,
      @NonNull PlayerView playerView, @NonNull ImageView playIcon, @NonNull TextView headerTitle,
      @NonNull SeekBar seekBar, @NonNull LinearLayout loadingContainer, @NonNull TextView songTitle,
      @NonNull View actionButton, @NonNull View backButton, @NonNull View tabLayout,
      @NonNull TextView actionText, @NonNull View setTuneButton, @NonNull View setForAllButton,
      @NonNull LinearLayout bottomBar, @NonNull View shareButton, @NonNull View touchArea,
      @NonNull View closeButton) {
    this.rootView = rootView;
    this.noInternetBanner = noInternetBanner;
    this.errorIcon = errorIcon;
    this.playerView = playerView;
    this.playIcon = playIcon;
    this.headerTitle = headerTitle;
    this.seekBar = seekBar;
    this.loadingContainer = loadingContainer;
    this.songTitle = songTitle;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.tabLayout = tabLayout;
    this.actionText = actionText;
    this.setTuneButton = setTuneButton;
    this.setForAllButton = setForAllButton;
    this.bottomBar = bottomBar;
    this.shareButton = shareButton;
    this.touchArea = touchArea;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTuneVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the root gets no parent layout params and is added to no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTuneVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_tune_video_player, parent, false);
    // Attaches after inflating, so bind always receives the inflated layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTuneVideoPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in field order, from no_internet_banner down to close_button. The first null
    // breaks out of the block with id still set to that view. So when several views are missing,
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.no_internet_banner;
      LinearLayout noInternetBanner = ViewBindings.findChildViewById(rootView, id);
      if (noInternetBanner == null) {
        break missingId;
      }

      id = R.id.error_icon;
      View errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The result is cast to PlayerView on assignment, so a view with this id of another class
      // throws ClassCastException, not the missing-view error.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // This is assigned as a SeekBar, so the layout's seek_bar must be a SeekBar or subclass.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.action_button;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This is held only as a View, so any tab-specific methods need a cast at the caller.
      id = R.id.tab_layout;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.set_tune_button;
      View setTuneButton = ViewBindings.findChildViewById(rootView, id);
      if (setTuneButton == null) {
        break missingId;
      }

      id = R.id.set_for_all_button;
      View setForAllButton = ViewBindings.findChildViewById(rootView, id);
      if (setForAllButton == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      View shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.touch_area;
      View touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new MyTuneVideoPlayerBinding((LinearLayout) rootView, noInternetBanner, errorIcon,
          playerView, playIcon, headerTitle, seekBar, loadingContainer, songTitle, actionButton,
          backButton, tabLayout, actionText, setTuneButton, setForAllButton, bottomBar, shareButton,
          touchArea, closeButton);
    }
    // The id becomes its package:type/name form so the message points at the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
