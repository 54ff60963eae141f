/*
 * Stores typed references to the views of one inflated screen layout, so callers reach each widget
 * without searching by ID themselves. Control runs from either inflate overload into bind, and
 * from bind into the private constructor. inflate creates the view tree and may attach it; bind
 * finds each required child by ID in a fixed order; the constructor only stores what bind found.
 * Apart from the static factories, every member is a final field set once, so instances share no
 * state and each bind call works on its own tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import in.weldalix.vitunes.R;

/**
 * Typed references to the 57 required child views of the main screen (some views are held under
 * two names), plus coordinatorLayout, which is the root itself. Instances come only from bind, which throws before construction if any
 * view is missing, so no field is ever null.
 */
public final class MainScreenBinding3 implements ViewBinding {
  /**
   * getRoot returns this view. bind passes the same cast root for this field and for
   * coordinatorLayout, so both fields hold one object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final RelativeLayout chatLayout;

  /**
   * messageList, contactList and the other RecyclerView fields share a type, so the constructor
   * tells them apart only by position. An argument swapped in bind would still compile and hand
   * callers the wrong list.
   */
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final LinearLayout recordingLayout;

  @NonNull
  public final LinearLayout sendLayout;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final TextView titleText;

  /**
   * This is one of three LottieAnimationView fields, with successAnimation and
   * videoCreateAnimation. bind requires that class for each, so the layout must declare that
   * widget, or a subclass of it, under these IDs.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * This field is not found by ID: bind fills it from the root itself, which makes it a public
   * alias of the private rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout mediaLayout;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final RecyclerView statusList;

  @NonNull
  public final FrameLayout cameraFrame;

  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final FrameLayout dialogFrame;

  @NonNull
  public final FrameLayout popupFrame;

  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final ProgressBar spinner;

  /**
   * This is the second ViewPager2 field after pager. The two are told apart only by their position
   * in the constructor and in bind's return statement.
   */
  @NonNull
  public final ViewPager2 previewViewpager;

  @NonNull
  public final ConstraintLayout loadingProgressLayout;

  @NonNull
  public final EditText captionEditText;

  /**
   * This field, like the other View-typed fields below, is declared as plain View. Callers must
   * cast it to reach widget-specific methods, and that cast can fail at run time because bind
   * accepts any widget class under this ID.
   */
  @NonNull
  public final View extraActionButton;

  @NonNull
  public final View adjustButton;

  @NonNull
  public final View filterButton;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final View addTextButton;

  @NonNull
  public final View stickerButton;

  @NonNull
  public final View closeStickersButton;

  @NonNull
  public final View textDoneButton;

  @NonNull
  public final View fillColorButton;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final RecyclerView settingFilterRecyclerView;

  @NonNull
  public final EditText etTextSticker;

  @NonNull
  public final LottieAnimationView videoCreateAnimation;

  @NonNull
  public final View seekBarLayout;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final View stickerLoadingView;

  /**
   * Stores each argument without checks or copies; the null tests happen in bind. Parameter order
   * must match the argument order in bind's return statement exactly, because neighbouring
   * parameters often share a type and a misordered call still compiles.
   */
  private MainScreenBinding3(@NonNull CoordinatorLayout rootView, @NonNull ImageView logoImage,
      @NonNull FrameLayout headerFrame, @NonNull LinearLayout searchBar,
      @NonNull LinearLayout toolbarLayout, @NonNull LinearLayout filterLayout,
      @NonNull ConstraintLayout emptyStateLayout, @NonNull EditText searchInput,
      @NonNull ImageView clearButton, @NonNull LinearLayout tabLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout bottomBar,
      @NonNull FrameLayout progressFrame, @NonNull EditText messageInput,
      @NonNull RelativeLayout chatLayout, @NonNull RecyclerView messageList,
      @NonNull RecyclerView contactList, @NonNull SeekBar volumeSeekBar,
      @NonNull LinearLayout recordingLayout, @NonNull LinearLayout sendLayout,
      @NonNull ImageView sendIcon, @NonNull TextView titleText,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ConstraintLayout errorLayout,
      @NonNull FrameLayout overlayFrame, @NonNull TextView subtitleText, @NonNull ViewPager2 pager,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout mediaLayout,
      @NonNull RecyclerView mediaList, @NonNull RecyclerView statusList,
      @NonNull FrameLayout cameraFrame, @NonNull ProgressBar uploadProgress,
      @NonNull LinearLayout footerLayout, @NonNull TextView counterText, @NonNull TextView hintText,
      @NonNull FrameLayout dialogFrame, @NonNull FrameLayout popupFrame,
      @NonNull LottieAnimationView successAnimation, @NonNull ProgressBar spinner,
      @NonNull ViewPager2 previewViewpager,
      @NonNull ConstraintLayout loadingProgressLayout,
      @NonNull EditText captionEditText,
      @NonNull View extraActionButton,
      @NonNull View adjustButton,
      @NonNull View filterButton,
      @NonNull TextView progressText,
      @NonNull View addTextButton,
      @NonNull View stickerButton,
      @NonNull View closeStickersButton,
      @NonNull View textDoneButton,
      @NonNull View fillColorButton,
      @NonNull RecyclerView filterRecyclerView,
      @NonNull RecyclerView settingFilterRecyclerView,
      @NonNull EditText etTextSticker,
      @NonNull LottieAnimationView videoCreateAnimation,
      @NonNull View seekBarLayout,
      @NonNull RecyclerView stickerList,
      @NonNull View stickerLoadingView) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.headerFrame = headerFrame;
    this.searchBar = searchBar;
    this.toolbarLayout = toolbarLayout;
    this.filterLayout = filterLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.tabLayout = tabLayout;
    this.contentLayout = contentLayout;
    this.bottomBar = bottomBar;
    this.progressFrame = progressFrame;
    this.messageInput = messageInput;
    this.chatLayout = chatLayout;
    this.messageList = messageList;
    this.contactList = contactList;
    this.volumeSeekBar = volumeSeekBar;
    this.recordingLayout = recordingLayout;
    this.sendLayout = sendLayout;
    this.sendIcon = sendIcon;
    this.titleText = titleText;
    this.loadingAnimation = loadingAnimation;
    this.errorLayout = errorLayout;
    this.overlayFrame = overlayFrame;
    this.subtitleText = subtitleText;
    this.pager = pager;
    this.coordinatorLayout = coordinatorLayout;
    this.mediaLayout = mediaLayout;
    this.mediaList = mediaList;
    this.statusList = statusList;
    this.cameraFrame = cameraFrame;
    this.uploadProgress = uploadProgress;
    this.footerLayout = footerLayout;
    this.counterText = counterText;
    this.hintText = hintText;
    this.dialogFrame = dialogFrame;
    this.popupFrame = popupFrame;
    this.successAnimation = successAnimation;
    this.spinner = spinner;
    this.previewViewpager = previewViewpager;
    this.loadingProgressLayout = loadingProgressLayout;
    this.captionEditText = captionEditText;
    this.extraActionButton = extraActionButton;
    this.adjustButton = adjustButton;
    this.filterButton = filterButton;
    this.progressText = progressText;
    this.addTextButton = addTextButton;
    this.stickerButton = stickerButton;
    this.closeStickersButton = closeStickersButton;
    this.textDoneButton = textDoneButton;
    this.fillColorButton = fillColorButton;
    this.filterRecyclerView = filterRecyclerView;
    this.settingFilterRecyclerView = settingFilterRecyclerView;
    this.etTextSticker = etTextSticker;
    this.videoCreateAnimation = videoCreateAnimation;
    this.seekBarLayout = seekBarLayout;
    this.stickerList = stickerList;
    this.stickerLoadingView = stickerLoadingView;
  }

  /**
   * Returns the root with the narrower CoordinatorLayout type, so callers need no cast. Every
   * bound view is a descendant of this view, so removing it from its parent removes all of them.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. The root then gets no LayoutParams from a parent,
   * and addView is never reached with the null parent because attachToParent is false.
   */
  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, so the result is the
    // layout's own root rather than parent, which is what bind needs. A non-null parent still
    // supplies the LayoutParams.
    View root = inflater.inflate(2131558459, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before bind runs. If bind then throws, the view stays attached to parent.
    if (attachToParent) {
      // addView(View) places the root after parent's existing children and keeps the LayoutParams
      // set during inflation.
      parent.addView(root);
    }
    // bind always receives the layout root, never parent, so its cast and child lookups apply only
    // to the inflated tree.
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout. The root must be a CoordinatorLayout
   * and hold every required ID among its descendants, or the call throws instead of returning.
   * Nothing is cached: each call searches the tree again and returns a new instance.
   */
  @NonNull
  public static MainScreenBinding3 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss, so a tree missing both this ID and
      // the pager's ID reports only this one. findChildViewById is generic, so the cast to each
      // local's type happens at the assignment: a view with the right ID but another class throws
      // ClassCastException here, not the missing-view message.
      id = 2131361877;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131361890;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = 2131361966;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = 2131361969;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = 2131361970;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = 2131362070;
      ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = 2131362071;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131362158;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131362159;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362194;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362195;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131362230;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = 2131362331;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131362403;
      RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = 2131362405;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = 2131362406;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      // This lookup and the two after it come after contactList even though their IDs are smaller.
      // The order of statements in bind, not numeric ID order, decides which missing ID is
      // reported.
      id = 2131362398;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = 2131362399;
      LinearLayout recordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingLayout == null) {
        break missingId;
      }

      id = 2131362400;
      LinearLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = 2131362623;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = 2131362707;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362819;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = 2131362825;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = 2131362993;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = 2131363023;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363033;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup because the child search does not return
      // the root itself. Because the cast comes after the earlier lookups, a wrong-type root that
      // also lacks one of those children reports the missing ID, while a wrong-type root that has
      // them all throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = androidx.appcompat.R.id.screen;
      RelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = 2131363298;
      RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
      if (mediaList == null) {
        break missingId;
      }

      id = 2131363299;
      RecyclerView statusList = ViewBindings.findChildViewById(rootView, id);
      if (statusList == null) {
        break missingId;
      }

      id = 2131363300;
      FrameLayout cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = 2131363302;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = 2131363310;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363311;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = 2131363562;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131363603;
      FrameLayout dialogFrame = ViewBindings.findChildViewById(rootView, id);
      if (dialogFrame == null) {
        break missingId;
      }

      id = 2131363706;
      FrameLayout popupFrame = ViewBindings.findChildViewById(rootView, id);
      if (popupFrame == null) {
        break missingId;
      }

      id = 2131363762;
      LottieAnimationView successAnimation = ViewBindings.findChildViewById(rootView, id);
      if (successAnimation == null) {
        break missingId;
      }

      id = 2131363763;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // From here on the IDs come from the app's R constants instead of literals; both are plain
      // ints and are searched the same way. Adding a required view takes a field, a constructor
      // parameter, a lookup here and an argument at the matching position in the return statement.
      id = R.id.preview_viewpager;
      ViewPager2 previewViewpager = ViewBindings.findChildViewById(rootView, id);
      if (previewViewpager == null) {
        break missingId;
      }

      id = R.id.loading_progress_layout;
      ConstraintLayout loadingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLayout == null) {
        break missingId;
      }

      id = R.id.caption_edit_text;
      EditText captionEditText = ViewBindings.findChildViewById(rootView, id);
      if (captionEditText == null) {
        break missingId;
      }

      // The lookup uses plain View, so any widget carrying this ID passes; only a missing ID
      // fails.
      id = R.id.extra_action_button;
      View extraActionButton = ViewBindings.findChildViewById(rootView, id);
      if (extraActionButton == null) {
        break missingId;
      }

      id = R.id.adjustButton;
      View adjustButton = ViewBindings.findChildViewById(rootView, id);
      if (adjustButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      View filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // Unlike the plain-View buttons around it, this one is typed TextView, so the layout must
      // put a TextView or a subclass under this ID.
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.addTextButton;
      View addTextButton = ViewBindings.findChildViewById(rootView, id);
      if (addTextButton == null) {
        break missingId;
      }

      id = R.id.stickerButton;
      View stickerButton = ViewBindings.findChildViewById(rootView, id);
      if (stickerButton == null) {
        break missingId;
      }

      id = R.id.closeStickersButton;
      View closeStickersButton = ViewBindings.findChildViewById(rootView, id);
      if (closeStickersButton == null) {
        break missingId;
      }

      id = R.id.textDoneButton;
      View textDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (textDoneButton == null) {
        break missingId;
      }

      id = R.id.fillColorButton;
      View fillColorButton = ViewBindings.findChildViewById(rootView, id);
      if (fillColorButton == null) {
        break missingId;
      }

      id = R.id.filter_recycler_view;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      // This list differs from filterRecyclerView only by ID. Swapping the two R constants would
      // put each list in the other's field without any error.
      id = R.id.setting_filter_recycler_view;
      RecyclerView settingFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingFilterRecyclerView == null) {
        break missingId;
      }

      // The lookup uses EditText, so the view under this ID must be an EditText or a subclass of
      // it.
      id = R.id.et_text_sticker;
      EditText etTextSticker = ViewBindings.findChildViewById(rootView, id);
      if (etTextSticker == null) {
        break missingId;
      }

      id = R.id.video_create_animation;
      LottieAnimationView videoCreateAnimation = ViewBindings.findChildViewById(rootView, id);
      if (videoCreateAnimation == null) {
        break missingId;
      }

      id = R.id.seek_bar_layout;
      View seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.sticker_list;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      // This is the last check. The block cannot fall through to the throw without a break,
      // because the return below leaves it once this check passes.
      id = R.id.sticker_loading_view;
      View stickerLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (stickerLoadingView == null) {
        break missingId;
      }

      // The root is cast a second time for rootView and is also passed as coordinatorLayout. This
      // cast cannot fail, because the earlier cast of the same root already succeeded.
      return new MainScreenBinding3((CoordinatorLayout) rootView, logoImage, headerFrame, searchBar,
          toolbarLayout, filterLayout, emptyStateLayout, searchInput, clearButton, tabLayout,
          contentLayout, bottomBar, progressFrame, messageInput, chatLayout, messageList,
          contactList, volumeSeekBar, recordingLayout, sendLayout, sendIcon, titleText,
          loadingAnimation, errorLayout, overlayFrame, subtitleText, pager, coordinatorLayout,
          mediaLayout, mediaList, statusList, cameraFrame, uploadProgress, footerLayout,
          counterText, hintText, dialogFrame, popupFrame, successAnimation, spinner,
          previewViewpager,
          loadingProgressLayout,
          captionEditText,
          extraActionButton,
          adjustButton,
          filterButton,
          progressText,
          addTextButton,
          stickerButton,
          closeStickersButton,
          textDoneButton,
          fillColorButton,
          filterRecyclerView,
          settingFilterRecyclerView,
          etTextSticker,
          videoCreateAnimation,
          seekBarLayout,
          stickerList,
          stickerLoadingView);
    }
    // id still holds the value set just before the failed lookup. For example, if previewViewpager
    // is missing, id equals R.id.preview_viewpager and the message ends with that ID's name in
    // package:type/entry form. If the ID is not in the resource table, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a broken layout must catch NullPointerException; no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
