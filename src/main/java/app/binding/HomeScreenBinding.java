/*
 * Holds typed references to the views of the home_screen layout, so callers can reach them without
 * repeated findViewById calls. A caller gets an instance from one of the inflate overloads, which
 * inflate the layout and pass the resulting root to bind, or calls bind directly on a view tree it
 * already has. bind looks up every required child by resource ID in a fixed order, stops at the
 * first one that is absent and throws with that ID's resource name. Only when every child is found
 * does it call the private constructor, which stores each reference in a final field. The root
 * must be a CoordinatorLayout, and that one object is exposed both through getRoot and through the
 * coordinatorLayout field.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import in.weldalix.vitunes.R;

/**
 * Final, with only a private constructor, so bind is the single way to build an instance, and
 * every public field is set once there and never reassigned.
 */
public final class HomeScreenBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the same object as coordinatorLayout, because
   * bind takes both from the root passed to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomActions;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not looked up by ID: bind sets it to the root itself, so it refers to the same
   * CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView imgCover;

  /**
   * A LinearLayoutCompat from appcompat, unlike the framework LinearLayout used for the other
   * linear containers in this binding.
   */
  @NonNull
  public final LinearLayoutCompat layoutActions;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final RelativeLayout mainHeader;

  @NonNull
  public final LinearLayout mainInfo;

  @NonNull
  public final RelativeLayout mainOptionMaster;

  @NonNull
  public final RelativeLayout mainTopMenu;

  @NonNull
  public final RelativeLayout mainTopPlaylist;

  @NonNull
  public final RecyclerView optionMasterList;

  @NonNull
  public final ImageView optionMasterTitleIcon;

  @NonNull
  public final TextView optionMasterTitleText;

  @NonNull
  public final ConstraintLayout rlEmptyViewLayout;

  @NonNull
  public final ConstraintLayout rlSimmer;

  @NonNull
  public final LottieAnimationView rvEmptyAnimationview;

  @NonNull
  public final RecyclerView rvPlayList;

  @NonNull
  public final TextView txtAlbumOwner;

  @NonNull
  public final TextView txtAlbumSongCount;

  @NonNull
  public final TextView txtAlbumTotalSongDuration;

  /**
   * Despite the txt prefix, this is a ConstraintLayout and not a TextView, so text methods are not
   * available on it.
   */
  @NonNull
  public final ConstraintLayout txtDetails;

  /**
   * An androidx.appcompat Toolbar rather than the framework android.widget.Toolbar, so it is the
   * type that AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar txtDetailsToolbar;

  @NonNull
  public final TextView txtItemDesignation;

  @NonNull
  public final TextView txtItemHrs;

  @NonNull
  public final TextView txtItemLine;

  @NonNull
  public final TextView txtItemStartDate;

  @NonNull
  public final TextView txtItemStartDateYear;

  @NonNull
  public final TextView txtOwnerDetails;

  @NonNull
  public final TextView txtPlaylistSubType;

  @NonNull
  public final TextView txtPlaylistTotalSize;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final LinearLayout frameContainer;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final View editButton;

  @NonNull
  public final View menuButton;

  @NonNull
  public final View clearAllButton;

  @NonNull
  public final View doneButton;

  @NonNull
  public final TextView tvMissed;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Typed as View rather than TextView, so a caller must cast before setting text on it.
   */
  @NonNull
  public final View durationText;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout promoLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView permissionButton;

  @NonNull
  public final RecyclerView rvRecents;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout emptyStateLayout;

  /**
   * Typed as plain View, unlike the LottieAnimationView in rvEmptyAnimationview, so animation
   * methods can only be reached through a cast.
   */
  @NonNull
  public final View emptyAnimation;

  @NonNull
  public final LinearLayout contentLayout;

  private HomeScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout bottomActions, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameContent,
      @NonNull ImageView imgCover, @NonNull LinearLayoutCompat layoutActions,
      @NonNull LottieAnimationView lottieLoading, @NonNull RelativeLayout mainHeader,
      @NonNull LinearLayout mainInfo, @NonNull RelativeLayout mainOptionMaster,
      @NonNull RelativeLayout mainTopMenu, @NonNull RelativeLayout mainTopPlaylist,
      @NonNull RecyclerView optionMasterList, @NonNull ImageView optionMasterTitleIcon,
      @NonNull TextView optionMasterTitleText, @NonNull ConstraintLayout rlEmptyViewLayout,
      @NonNull ConstraintLayout rlSimmer, @NonNull LottieAnimationView rvEmptyAnimationview,
      @NonNull RecyclerView rvPlayList, @NonNull TextView txtAlbumOwner,
      @NonNull TextView txtAlbumSongCount, @NonNull TextView txtAlbumTotalSongDuration,
      @NonNull ConstraintLayout txtDetails, @NonNull Toolbar txtDetailsToolbar,
      @NonNull TextView txtItemDesignation, @NonNull TextView txtItemHrs,
      @NonNull TextView txtItemLine, @NonNull TextView txtItemStartDate,
      @NonNull TextView txtItemStartDateYear, @NonNull TextView txtOwnerDetails,
      @NonNull TextView txtPlaylistSubType, @NonNull TextView txtPlaylistTotalSize,
      @NonNull TextView txtPrice, @NonNull TextView txtType,
      @NonNull LinearLayout infoLayout,
      @NonNull RecyclerView secondaryList,
      @NonNull LinearLayout frameContainer,
      @NonNull LinearLayout headerLayout,
      @NonNull View editButton,
      @NonNull View menuButton,
      @NonNull View clearAllButton,
      @NonNull View doneButton,
      @NonNull TextView tvMissed,
      @NonNull TextView tvAll,
      @NonNull LinearLayout rightPanel,
      @NonNull LinearLayout actionsLayout,
      @NonNull View durationText,
      @NonNull LinearLayout searchLayout,
      @NonNull LinearLayout promoLayout,
      @NonNull LinearLayout toolbarLayout,
      @NonNull TextView permissionTitle,
      @NonNull TextView subtitleText,
      @NonNull TextView permissionButton,
      @NonNull RecyclerView rvRecents,
      @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout emptyStateLayout,
      @NonNull View emptyAnimation,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomActions = bottomActions;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContent = frameContent;
    this.imgCover = imgCover;
    this.layoutActions = layoutActions;
    this.lottieLoading = lottieLoading;
    this.mainHeader = mainHeader;
    this.mainInfo = mainInfo;
    this.mainOptionMaster = mainOptionMaster;
    this.mainTopMenu = mainTopMenu;
    this.mainTopPlaylist = mainTopPlaylist;
    this.optionMasterList = optionMasterList;
    this.optionMasterTitleIcon = optionMasterTitleIcon;
    this.optionMasterTitleText = optionMasterTitleText;
    this.rlEmptyViewLayout = rlEmptyViewLayout;
    this.rlSimmer = rlSimmer;
    this.rvEmptyAnimationview = rvEmptyAnimationview;
    this.rvPlayList = rvPlayList;
    this.txtAlbumOwner = txtAlbumOwner;
    this.txtAlbumSongCount = txtAlbumSongCount;
    this.txtAlbumTotalSongDuration = txtAlbumTotalSongDuration;
    this.txtDetails = txtDetails;
    this.txtDetailsToolbar = txtDetailsToolbar;
    this.txtItemDesignation = txtItemDesignation;
    this.txtItemHrs = txtItemHrs;
    this.txtItemLine = txtItemLine;
    this.txtItemStartDate = txtItemStartDate;
    this.txtItemStartDateYear = txtItemStartDateYear;
    this.txtOwnerDetails = txtOwnerDetails;
    this.txtPlaylistSubType = txtPlaylistSubType;
    this.txtPlaylistTotalSize = txtPlaylistTotalSize;
    this.txtPrice = txtPrice;
    this.txtType = txtType;
    this.infoLayout = infoLayout;
    this.secondaryList = secondaryList;
    this.frameContainer = frameContainer;
    this.headerLayout = headerLayout;
    this.editButton = editButton;
    this.menuButton = menuButton;
    this.clearAllButton = clearAllButton;
    this.doneButton = doneButton;
    this.tvMissed = tvMissed;
    this.tvAll = tvAll;
    this.rightPanel = rightPanel;
    this.actionsLayout = actionsLayout;
    this.durationText = durationText;
    this.searchLayout = searchLayout;
    this.promoLayout = promoLayout;
    this.toolbarLayout = toolbarLayout;
    this.permissionTitle = permissionTitle;
    this.subtitleText = subtitleText;
    this.permissionButton = permissionButton;
    this.rvRecents = rvRecents;
    this.leftPanel = leftPanel;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyAnimation = emptyAnimation;
    this.contentLayout = contentLayout;
  }

  /**
   * Satisfies ViewBinding by returning the stored root. The covariant CoordinatorLayout return
   * type lets callers use its methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. With no parent, the inflater has nothing to build
   * LayoutParams from, so the root's layout_ attributes are not applied until the view is added
   * somewhere.
   */
  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when the flag is true, parent.addView is
   * called directly on it.
   */
  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit the
    // parent's type, while still returning the layout root itself rather than parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    // Attaching is done by hand after inflation, so whichever flag is passed, the value handed to
    // bind stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a view is missing, the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root holds all the required IDs, whether it was inflated here or
   * elsewhere. A root that has every required child but is not a CoordinatorLayout fails with
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block gives every failed lookup a single exit. Each break leaves id holding the
    // ID just tried, and control falls to the lines after the block. The label shares the name
    // missingId with the String below, which Java allows because labels and variables are in
    // separate namespaces.
    missingId: {
      // id is assigned before each lookup rather than after it, so that when the following null
      // check breaks out, the error path reports this exact ID.
      id = R.id.app_bar;
      // ViewBindings.findChildViewById searches the descendants of rootView. Its generic result is
      // cast to the declared type on assignment, so a view with the right ID but the wrong class
      // throws ClassCastException here instead of taking the missing-view path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_actions;
      ConstraintLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root is reused as coordinatorLayout instead of being looked up. The cast runs only
      // after the first three lookups have passed, and it throws ClassCastException if the root is
      // some other ViewGroup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayoutCompat layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      // IDs in this layout mix camelCase (mainHeader) and snake_case (txt_album_owner). Each
      // constant must match the resource name exactly, or the R.id reference will not compile.
      id = R.id.mainHeader;
      RelativeLayout mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }

      id = R.id.mainInfo;
      LinearLayout mainInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainInfo == null) {
        break missingId;
      }

      id = R.id.mainOptionMaster;
      RelativeLayout mainOptionMaster = ViewBindings.findChildViewById(rootView, id);
      if (mainOptionMaster == null) {
        break missingId;
      }

      id = R.id.mainTopMenu;
      RelativeLayout mainTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainTopMenu == null) {
        break missingId;
      }

      id = R.id.mainTopPlaylist;
      RelativeLayout mainTopPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (mainTopPlaylist == null) {
        break missingId;
      }

      id = R.id.optionMasterList;
      RecyclerView optionMasterList = ViewBindings.findChildViewById(rootView, id);
      if (optionMasterList == null) {
        break missingId;
      }

      // The field name comes from the ID by dropping underscores and capitalising the next letter:
      // optionMaster_title_icon becomes optionMasterTitleIcon.
      id = R.id.optionMaster_title_icon;
      ImageView optionMasterTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionMasterTitleIcon == null) {
        break missingId;
      }

      id = R.id.optionMaster_title_text;
      TextView optionMasterTitleText = ViewBindings.findChildViewById(rootView, id);
      if (optionMasterTitleText == null) {
        break missingId;
      }

      id = R.id.rlEmptyView_layout;
      ConstraintLayout rlEmptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyViewLayout == null) {
        break missingId;
      }

      id = R.id.rl_simmer;
      ConstraintLayout rlSimmer = ViewBindings.findChildViewById(rootView, id);
      if (rlSimmer == null) {
        break missingId;
      }

      id = R.id.rv_empty_animationview;
      LottieAnimationView rvEmptyAnimationview = ViewBindings.findChildViewById(rootView, id);
      if (rvEmptyAnimationview == null) {
        break missingId;
      }

      id = R.id.rvPlayList;
      RecyclerView rvPlayList = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayList == null) {
        break missingId;
      }

      id = R.id.txt_album_owner;
      TextView txtAlbumOwner = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbumOwner == null) {
        break missingId;
      }

      id = R.id.txt_album_song_count;
      TextView txtAlbumSongCount = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbumSongCount == null) {
        break missingId;
      }

      id = R.id.txt_album_total_song_duration;
      TextView txtAlbumTotalSongDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbumTotalSongDuration == null) {
        break missingId;
      }

      id = R.id.txt_details;
      ConstraintLayout txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txt_details_toolbar;
      Toolbar txtDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.txt_item_designation;
      TextView txtItemDesignation = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDesignation == null) {
        break missingId;
      }

      id = R.id.txt_item_hrs;
      TextView txtItemHrs = ViewBindings.findChildViewById(rootView, id);
      if (txtItemHrs == null) {
        break missingId;
      }

      id = R.id.txt_item_line;
      TextView txtItemLine = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLine == null) {
        break missingId;
      }

      id = R.id.txt_item_start_date;
      TextView txtItemStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemStartDate == null) {
        break missingId;
      }

      id = R.id.txt_item_start_date_year;
      TextView txtItemStartDateYear = ViewBindings.findChildViewById(rootView, id);
      if (txtItemStartDateYear == null) {
        break missingId;
      }

      id = R.id.txt_owner_details;
      TextView txtOwnerDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtOwnerDetails == null) {
        break missingId;
      }

      id = R.id.txt_playlist_sub_type;
      TextView txtPlaylistSubType = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistSubType == null) {
        break missingId;
      }

      id = R.id.txt_playlist_total_size;
      TextView txtPlaylistTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistTotalSize == null) {
        break missingId;
      }

      // Example: if the inflated layout lacks txt_price, every lookup up to
      // txt_playlist_total_size succeeds, id is set to R.id.txt_price, and the null check breaks
      // out. The message then reads "Missing required view with ID: <package>:id/txt_price", and
      // later views such as txt_type are never searched.
      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.secondary_list;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.frame_container;
      LinearLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // editButton, menuButton, clearAllButton and doneButton are all declared as View, so any
      // widget type carrying these IDs passes, and callers must cast to use button-specific
      // methods.
      id = R.id.edit_button;
      View editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      View menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.clear_all_button;
      View clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      View doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.tv_missed;
      TextView tvMissed = ViewBindings.findChildViewById(rootView, id);
      if (tvMissed == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.duration_text;
      View durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.promo_layout;
      LinearLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.permission_button;
      TextView permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      // Three RecyclerViews are bound here (optionMasterList, rvPlayList, secondaryList and this
      // one make four in all). Each is matched only by its own ID, so they are not interchangeable
      // even though they share a type.
      id = R.id.rv_recents;
      RecyclerView rvRecents = ViewBindings.findChildViewById(rootView, id);
      if (rvRecents == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.empty_animation;
      View emptyAnimation = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimation == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no argument is null. rootView is
      // passed both as the root and, through coordinatorLayout, as a field, which makes the two
      // the same object.
      return new HomeScreenBinding((CoordinatorLayout) rootView, appBar, bottomActions,
          collapsingToolbar, coordinatorLayout, frameContent, imgCover, layoutActions,
          lottieLoading, mainHeader, mainInfo, mainOptionMaster, mainTopMenu, mainTopPlaylist,
          optionMasterList, optionMasterTitleIcon, optionMasterTitleText, rlEmptyViewLayout,
          rlSimmer, rvEmptyAnimationview, rvPlayList, txtAlbumOwner, txtAlbumSongCount,
          txtAlbumTotalSongDuration, txtDetails, txtDetailsToolbar, txtItemDesignation, txtItemHrs,
          txtItemLine, txtItemStartDate, txtItemStartDateYear, txtOwnerDetails, txtPlaylistSubType,
          txtPlaylistTotalSize, txtPrice, txtType,
          infoLayout,
          secondaryList,
          frameContainer,
          headerLayout,
          editButton,
          menuButton,
          clearAllButton,
          doneButton,
          tvMissed,
          tvAll,
          rightPanel,
          actionsLayout,
          durationText,
          searchLayout,
          promoLayout,
          toolbarLayout,
          permissionTitle,
          subtitleText,
          permissionButton,
          rvRecents,
          leftPanel,
          emptyStateLayout,
          emptyAnimation,
          contentLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:type/entry
    // name for the message, and it throws Resources.NotFoundException instead if the ID has no
    // name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, instead of returning null, means callers never receive a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
