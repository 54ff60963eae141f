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
 * Binds the views of the home_screen layout. No field is null after bind, since a missing child
 * throws instead.
 */
public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomActions;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView imgCover;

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

  @NonNull
  public final ConstraintLayout txtDetails;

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

  /**
   * Arguments are positional, and many share the type TextView. Swapping two of them still
   * compiles but binds the wrong views, so this order must follow the field list.
   */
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
      @NonNull TextView txtPrice, @NonNull TextView txtType) {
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
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to inflate as false. This way the inflated root, not the
    // parent, reaches bind. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The order of the checks decides which missing id gets reported. An earlier missing child
    // hides any later ones.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById casts to the declared type. A view with this id but a different class
      // throws ClassCastException here rather than returning null. With duplicate ids, the first
      // match in child order is bound.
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

      // The lookup searches only the root's descendants, so the root is taken by cast instead.
      // This cast runs after the first three lookups, so a wrong root type fails only if those
      // children exist.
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

      // rootView and coordinatorLayout refer to the same view.
      return new HomeScreenBinding((CoordinatorLayout) rootView, appBar, bottomActions,
          collapsingToolbar, coordinatorLayout, frameContent, imgCover, layoutActions,
          lottieLoading, mainHeader, mainInfo, mainOptionMaster, mainTopMenu, mainTopPlaylist,
          optionMasterList, optionMasterTitleIcon, optionMasterTitleText, rlEmptyViewLayout,
          rlSimmer, rvEmptyAnimationview, rvPlayList, txtAlbumOwner, txtAlbumSongCount,
          txtAlbumTotalSongDuration, txtDetails, txtDetailsToolbar, txtItemDesignation, txtItemHrs,
          txtItemLine, txtItemStartDate, txtItemStartDateYear, txtOwnerDetails, txtPlaylistSubType,
          txtPlaylistTotalSize, txtPrice, txtType);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
