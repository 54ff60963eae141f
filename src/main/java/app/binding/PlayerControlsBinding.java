/*
 * Turns an inflated video player layout, rooted at a FrameLayout, into a holder of typed views: an
 * ExoPlayer PlayerView plus the bars, buttons, texts and seek bar around it. Both inflate methods
 * pass the new tree to bind, which looks up seventeen children in a fixed order and throws a
 * NullPointerException naming the first one absent. The seek bar is held under two field names,
 * seekbar and seekBar, that refer to one object, so a listener or progress set through either is
 * seen through the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final RelativeLayout controls;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final LinearLayout leftControls;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final LinearLayout rightControls;

  @NonNull
  public final LinearLayout seekContainer;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * This field and seekBar below hold the same SeekBar, both filled from one lookup in bind.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final LinearLayout timeBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final PlayerView playerView;

  /**
   * The same view as seekbar (seek_bar); SavedVideoViewActivity reads it as seekBar.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * bind passes the same SeekBar for seekbar and for this last parameter; the constructor stores
   * both as given without comparing them.
   */
  private PlayerControlsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout playerContainer, @NonNull RelativeLayout bottomBar,
      @NonNull RelativeLayout controls, @NonNull TextView positionText,
      @NonNull TextView elapsedText, @NonNull TextView durationText,
      @NonNull LinearLayout leftControls, @NonNull ImageView fullscreenButton,
      @NonNull LinearLayout rightControls, @NonNull LinearLayout seekContainer,
      @NonNull ImageView playButton, @NonNull RelativeLayout topBar,
      @NonNull SeekBar seekbar, @NonNull LinearLayout timeBar,
      @NonNull TextView titleText, @NonNull TextView totalText,
      @NonNull PlayerView playerView,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
    this.bottomBar = bottomBar;
    this.controls = controls;
    this.positionText = positionText;
    this.elapsedText = elapsedText;
    this.durationText = durationText;
    this.leftControls = leftControls;
    this.fullscreenButton = fullscreenButton;
    this.rightControls = rightControls;
    this.seekContainer = seekContainer;
    this.playButton = playButton;
    this.topBar = topBar;
    this.seekbar = seekbar;
    this.timeBar = timeBar;
    this.titleText = titleText;
    this.totalText = totalText;
    this.playerView = playerView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; with attachToParent true it is added to parent
    // afterwards, so a null parent then throws a NullPointerException.
    View root = inflater.inflate(2131558462, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // Lookups run in the order below, and the first null leaves the labelled block, so later
      // children are not searched for. Each result is cast, and a view of another class under an
      // id throws ClassCastException.
      id = 2131361935;
      FrameLayout playerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = 2131362012;
      RelativeLayout bottomBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131362014;
      RelativeLayout controls = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = 2131362016;
      TextView positionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = 2131362025;
      TextView elapsedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = 2131362028;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131362550;
      LinearLayout leftControls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftControls == null) {
        break missingId;
      }

      id = 2131362631;
      ImageView fullscreenButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = 2131362773;
      LinearLayout rightControls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightControls == null) {
        break missingId;
      }

      id = 2131362778;
      LinearLayout seekContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seekContainer == null) {
        break missingId;
      }

      id = 2131363004;
      ImageView playButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = 2131363126;
      RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // This is the only SeekBar lookup; its result fills both seek bar fields.
      id = 2131363209;
      SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = 2131363210;
      LinearLayout timeBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = 2131363393;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363601;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // PlayerView comes from the ExoPlayer UI library; it is the last child checked, so a layout
      // lacking only the player fails after every control was found.
      id = 2131363760;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // seekbar is passed twice, once for each seek bar field, and the root is cast to FrameLayout
      // only here, after all seventeen children were found.
      return new PlayerControlsBinding((FrameLayout) rootView, playerContainer, bottomBar,
          controls, positionText, elapsedText, durationText, leftControls, fullscreenButton,
          rightControls, seekContainer, playButton, topBar, seekbar, timeBar, titleText,
          totalText, playerView,
          seekbar);
    }
    // id holds the id whose lookup returned null; its resource name, not the number, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
