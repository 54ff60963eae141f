/*
 * Holds typed references to the views of the video_editor layout under a CoordinatorLayout root: a
 * video player view, a sticker view and its container, frame-strip lists and several layout
 * containers. Callers either use the three-argument inflate, which inflates the layout and passes
 * its root to bind, or call bind on an existing tree. bind finds each required child by ID in a
 * fixed order, takes the root itself as the container field, and throws naming the first ID it
 * cannot find; only a complete set reaches the private constructor. Two of the IDs come from
 * library R classes rather than the app's own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.camera_util.player.widget.MovieWrapperView;
import in.weldalix.vitunes.camera.sticker.StickerView;

/**
 * There is no one-argument inflate here, so every caller must state a parent (possibly null) and
 * whether to attach to it.
 */
public final class VideoEditorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MovieWrapperView anyplayerVideoPlayerView;

  @NonNull
  public final ImageView cleanScreenshot;

  @NonNull
  public final ImageView cleanVideoFrame;

  /**
   * Not looked up by ID; bind assigns the root to it, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final RelativeLayout editContent;

  @NonNull
  public final LinearLayout llVolumeSeek;

  @NonNull
  public final FrameLayout stickerContainer;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final FrameLayout videoFramesLayout;

  @NonNull
  public final RecyclerView videoFramesRecyclerView;

  /**
   * Typed as View, so any widget with position_icon is accepted, and callers must cast for
   * type-specific methods.
   */
  @NonNull
  public final View positionIcon;

  @NonNull
  public final LinearLayout screenLayout;

  @NonNull
  public final LinearLayout framesLayout;

  @NonNull
  public final RecyclerView framesList;

  @NonNull
  public final FrameLayout controlsLayout;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final View previewImage;

  /**
   * Only bind calls this, once every lookup has succeeded. FrameLayout, LinearLayout and
   * RecyclerView each appear more than once, so the argument order in bind must match this list
   * exactly.
   */
  private VideoEditorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MovieWrapperView anyplayerVideoPlayerView, @NonNull ImageView cleanScreenshot,
      @NonNull ImageView cleanVideoFrame, @NonNull CoordinatorLayout container,
      @NonNull RelativeLayout editContent, @NonNull LinearLayout llVolumeSeek,
      @NonNull FrameLayout stickerContainer, @NonNull StickerView stickerView,
      @NonNull FrameLayout videoFramesLayout, @NonNull RecyclerView videoFramesRecyclerView,
      @NonNull View positionIcon,
      @NonNull LinearLayout screenLayout,
      @NonNull LinearLayout framesLayout,
      @NonNull RecyclerView framesList,
      @NonNull FrameLayout controlsLayout,
      @NonNull FrameLayout videoView,
      @NonNull View previewImage) {
    this.rootView = rootView;
    this.anyplayerVideoPlayerView = anyplayerVideoPlayerView;
    this.cleanScreenshot = cleanScreenshot;
    this.cleanVideoFrame = cleanVideoFrame;
    this.container = container;
    this.editContent = editContent;
    this.llVolumeSeek = llVolumeSeek;
    this.stickerContainer = stickerContainer;
    this.stickerView = stickerView;
    this.videoFramesLayout = videoFramesLayout;
    this.videoFramesRecyclerView = videoFramesRecyclerView;
    this.positionIcon = positionIcon;
    this.screenLayout = screenLayout;
    this.framesLayout = framesLayout;
    this.framesList = framesList;
    this.controlsLayout = controlsLayout;
    this.videoView = videoView;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for LayoutParams; with attachToRoot false, the call
    // returns the CoordinatorLayout root that bind expects.
    View root = inflater.inflate(R.layout.video_editor, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditorBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If the view with this ID is not a MovieWrapperView, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      id = R.id.anyplayer_video_player_view;
      MovieWrapperView anyplayerVideoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (anyplayerVideoPlayerView == null) {
        break missingId;
      }

      id = R.id.clean_screenshot;
      ImageView cleanScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (cleanScreenshot == null) {
        break missingId;
      }

      id = R.id.clean_video_frame;
      ImageView cleanVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (cleanVideoFrame == null) {
        break missingId;
      }

      // The cast comes after three lookups have passed, so a root that is not a CoordinatorLayout
      // but has those children fails here with ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // The ID constant comes from appcompat's R class rather than the app's, so the
      // RelativeLayout must carry that library ID, and removing the ID from the library would
      // break this line at compile time.
      id = androidx.appcompat.R.id.screen;
      RelativeLayout editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.llVolumeSeek;
      LinearLayout llVolumeSeek = ViewBindings.findChildViewById(rootView, id);
      if (llVolumeSeek == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      FrameLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      // Another ID taken from a library's R class instead of the app's; the FrameLayout must carry
      // that library's ID for this lookup to succeed.
      id = com.privomex.videotrim.R.id.video_frames_layout;
      FrameLayout videoFramesLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFramesLayout == null) {
        break missingId;
      }

      // Separate from framesList further down: each RecyclerView is matched only by its own ID, so
      // the two are never swapped even though they share a type.
      id = R.id.video_frames_recyclerView;
      RecyclerView videoFramesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoFramesRecyclerView == null) {
        break missingId;
      }

      id = R.id.position_icon;
      View positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.screen_layout;
      LinearLayout screenLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenLayout == null) {
        break missingId;
      }

      id = R.id.frames_layout;
      LinearLayout framesLayout = ViewBindings.findChildViewById(rootView, id);
      if (framesLayout == null) {
        break missingId;
      }

      id = R.id.frames_list;
      RecyclerView framesList = ViewBindings.findChildViewById(rootView, id);
      if (framesList == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      FrameLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Typed as View, so any widget with preview_image passes, and image methods need a cast by
      // the caller.
      id = R.id.preview_image;
      View previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Every argument is non-null here. rootView goes in twice, as the root and as container, so
      // those two fields name the same CoordinatorLayout.
      return new VideoEditorBinding((CoordinatorLayout) rootView, anyplayerVideoPlayerView,
          cleanScreenshot, cleanVideoFrame, container, editContent, llVolumeSeek, stickerContainer,
          stickerView, videoFramesLayout, videoFramesRecyclerView,
          positionIcon,
          screenLayout,
          framesLayout,
          framesList,
          controlsLayout,
          videoView,
          previewImage);
    }
    // Example: with no llVolumeSeek in the layout, the first three lookups, the root cast and the
    // screen lookup all pass, then id becomes R.id.llVolumeSeek and the thrown message ends in
    // :id/llVolumeSeek. If the ID has no name in these resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
