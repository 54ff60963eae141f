/*
 * Wraps an inflated player screen layout and keeps direct references to its child views, so
 * callers can reach them without repeated lookups. Callers get an instance from either inflate
 * method, which inflates a layout resource and passes the resulting root to bind, or from bind
 * alone when the view tree already exists. bind finds every required child under the root in a
 * fixed order, wraps two nested subtrees in their own binding objects, and hands everything to the
 * private constructor, which stores each reference in a final field. The first child that cannot
 * be found stops the lookups and raises a NullPointerException naming that view's id resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances never change once built. The constructor is private, so bind is the only place one is
 * created. Every field is non-null because bind refuses to construct an instance when any lookup
 * returns null.
 */
public final class PlayerScreenBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. It is typed as CoordinatorLayout because bind casts the
   * root it receives to that class, and callers reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public final fields let callers read each view directly. None can be reassigned after bind has
   * built the instance.
   */
  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final DiscreteScrollView carousel;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  /**
   * Unlike the other children, this view's id comes from the Material library's R class instead of
   * a numeric literal. It therefore binds whichever view in this tree carries that library id.
   */
  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout footerIcon;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ConstraintLayout headerPanel;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  /**
   * This field holds a binding for a nested subtree rather than a single view. bind finds the
   * subtree's root by id and passes it to RecyclerBinding.bind, so that subtree's children are
   * reached through this object.
   */
  @NonNull
  public final RecyclerBinding includedProgress;

  /**
   * Like includedProgress, this holds a nested binding. bind obtains it by passing the view found
   * under its id to ControlsBinding.bind.
   */
  @NonNull
  public final ControlsBinding includedControls;

  @NonNull
  public final FrameLayout replyContainer;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ConstraintLayout commentPanel;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final RelativeLayout rowThree;

  @NonNull
  public final RelativeLayout rowFour;

  @NonNull
  public final RelativeLayout rowFive;

  @NonNull
  public final RelativeLayout rowSix;

  @NonNull
  public final PlayerView primaryPlayer;

  @NonNull
  public final PlayerView secondaryPlayer;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView shareCountText;

  @NonNull
  public final TextView viewCountText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final CircleImageView secondAvatar;

  @NonNull
  public final LinearLayout sideMenu;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CircleImageView replyAvatar;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final RelativeLayout replyRow;

  @NonNull
  public final View bottomDivider;

  /**
   * The constructor stores each argument in the field of the same name. Its parameter order must
   * match the call in bind exactly: many neighbouring parameters share a type (several ImageViews,
   * TextViews, RelativeLayouts), so a swapped pair would still compile but wire the wrong view to
   * a field.
   */
  private PlayerScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actionRow, @NonNull ImageView closeButton,
      @NonNull RelativeLayout bottomBar, @NonNull LinearLayout footer,
      @NonNull DiscreteScrollView carousel, @NonNull ConstraintLayout leftPanel,
      @NonNull ConstraintLayout rightPanel, @NonNull FrameLayout videoContainer,
      @NonNull FrameLayout footerIcon, @NonNull ImageView previousButton,
      @NonNull ImageView nextButton, @NonNull ImageView likeButton,
      @NonNull ConstraintLayout headerPanel, @NonNull ImageView pauseButton,
      @NonNull ImageView playButton, @NonNull RecyclerBinding includedProgress,
      @NonNull ControlsBinding includedControls, @NonNull FrameLayout replyContainer,
      @NonNull ImageView shareButton, @NonNull ConstraintLayout infoPanel,
      @NonNull ImageView thumbnail, @NonNull ConstraintLayout commentPanel,
      @NonNull LinearLayout topBar, @NonNull RelativeLayout rowOne,
      @NonNull RelativeLayout rowTwo, @NonNull RelativeLayout rowThree,
      @NonNull RelativeLayout rowFour, @NonNull RelativeLayout rowFive,
      @NonNull RelativeLayout rowSix, @NonNull PlayerView primaryPlayer,
      @NonNull PlayerView secondaryPlayer, @NonNull FrameLayout loadingContainer,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull CircleImageView avatarImage, @NonNull TextView authorName,
      @NonNull TextView dateText, @NonNull TextView timeText, @NonNull View divider,
      @NonNull TextView speedText, @NonNull TextView likeCountText,
      @NonNull TextView commentCountText, @NonNull TextView shareCountText,
      @NonNull TextView viewCountText, @NonNull TextView durationText,
      @NonNull TextView progressText, @NonNull TextView remainingText,
      @NonNull CircleImageView secondAvatar, @NonNull LinearLayout sideMenu,
      @NonNull FrameLayout adContainer, @NonNull CircleImageView replyAvatar,
      @NonNull FrameLayout overlayContainer, @NonNull RelativeLayout replyRow,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.closeButton = closeButton;
    this.bottomBar = bottomBar;
    this.footer = footer;
    this.carousel = carousel;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.videoContainer = videoContainer;
    this.footerIcon = footerIcon;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.likeButton = likeButton;
    this.headerPanel = headerPanel;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.includedProgress = includedProgress;
    this.includedControls = includedControls;
    this.replyContainer = replyContainer;
    this.shareButton = shareButton;
    this.infoPanel = infoPanel;
    this.thumbnail = thumbnail;
    this.commentPanel = commentPanel;
    this.topBar = topBar;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.primaryPlayer = primaryPlayer;
    this.secondaryPlayer = secondaryPlayer;
    this.loadingContainer = loadingContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.authorName = authorName;
    this.dateText = dateText;
    this.timeText = timeText;
    this.divider = divider;
    this.speedText = speedText;
    this.likeCountText = likeCountText;
    this.commentCountText = commentCountText;
    this.shareCountText = shareCountText;
    this.viewCountText = viewCountText;
    this.durationText = durationText;
    this.progressText = progressText;
    this.remainingText = remainingText;
    this.secondAvatar = secondAvatar;
    this.sideMenu = sideMenu;
    this.adContainer = adContainer;
    this.replyAvatar = replyAvatar;
    this.overlayContainer = overlayContainer;
    this.replyRow = replyRow;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Returns the root stored at construction. The return type narrows ViewBinding's View to
   * CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attachment. The root's layout attributes are therefore
    // not resolved against any container, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot always false lets the inflater build layout params suited
    // to the parent's type without adding the view yet. The add is done explicitly below, so bind
    // always receives the inflated root rather than the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(2131558432, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required child is missing, the exception is
    // thrown with the new view already added to parent.
    return bind(root);
  }

  /**
   * Each required child is looked up in the order written, and each non-null result is kept in a
   * local. A null result leaves the labeled block through break, skipping all later lookups. The
   * code after the block runs only in that case, because a complete set of lookups returns from
   * inside the block. rootView must be a CoordinatorLayout, or the cast in the return statement
   * throws ClassCastException.
   */
  @NonNull
  public static PlayerScreenBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be named in the exception.
    int id;
    // For example, suppose actionRow is found but the closeButton lookup returns null. Then id
    // still holds the value assigned just before that lookup, break skips every remaining lookup,
    // and the exception message is built from that id's resource name.
    missingId: {
      id = 2131361869;
      // ViewBindings.findChildViewById returns null when no view with the id exists under
      // rootView. The result is cast to the local's declared type, so a view found under the id
      // but of another class fails with ClassCastException and never reaches the missing-view
      // path.
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131362047;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362050;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131362051;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131362089;
      DiscreteScrollView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = 2131362192;
      ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131362193;
      ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // The id is still assigned before the lookup, as with the numeric ones. If this view is
      // missing, the exception names the Material library's container id resource.
      id = com.google.android.material.R.id.container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = 2131362452;
      FrameLayout footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = 2131362533;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = 2131362534;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131362587;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = 2131362591;
      ConstraintLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = 2131362628;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = 2131362685;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Here only the existence of the nested subtree's root is checked. Whatever
      // RecyclerBinding.bind does with it happens inside that call, and anything it throws
      // propagates out of this method directly rather than through the missing-view message below.
      id = 2131362719;
      View includedProgress = ViewBindings.findChildViewById(rootView, id);
      if (includedProgress == null) {
        break missingId;
      }
      RecyclerBinding binding_includedProgress = RecyclerBinding.bind(includedProgress);

      // id is updated before this lookup, so a missing nested root reports this id rather than the
      // previous one. The found view is then handed to ControlsBinding.bind, and that binding is
      // what gets stored.
      id = 2131362721;
      View view_includedControls = ViewBindings.findChildViewById(rootView, id);
      if (view_includedControls == null) {
        break missingId;
      }
      ControlsBinding binding_includedControls = ControlsBinding.bind(view_includedControls);

      id = 2131362730;
      FrameLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = 2131362745;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = 2131362765;
      ConstraintLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = 2131362838;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131363021;
      ConstraintLayout commentPanel = ViewBindings.findChildViewById(rootView, id);
      if (commentPanel == null) {
        break missingId;
      }

      id = 2131363080;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131363104;
      RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131363110;
      RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131363112;
      RelativeLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = 2131363113;
      RelativeLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = 2131363120;
      RelativeLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      // rowSix is looked up after rowFive even though its id is numerically lower than rowOne's,
      // so lookups are not sorted by id. The written order alone decides which view is reported
      // when several are absent.
      id = 2131363094;
      RelativeLayout rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = 2131363245;
      PlayerView primaryPlayer = ViewBindings.findChildViewById(rootView, id);
      if (primaryPlayer == null) {
        break missingId;
      }

      id = 2131363247;
      PlayerView secondaryPlayer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPlayer == null) {
        break missingId;
      }

      id = 2131363318;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = 2131363326;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363327;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363312;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363313;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = 2131363366;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363367;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131363478;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363535;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = 2131363582;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = 2131363583;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = 2131363584;
      TextView shareCountText = ViewBindings.findChildViewById(rootView, id);
      if (shareCountText == null) {
        break missingId;
      }

      id = 2131363585;
      TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      id = 2131363650;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131363654;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = 2131363657;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = 2131363717;
      CircleImageView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = 2131363718;
      LinearLayout sideMenu = ViewBindings.findChildViewById(rootView, id);
      if (sideMenu == null) {
        break missingId;
      }

      id = 2131363724;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = 2131363726;
      CircleImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = 2131363727;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = 2131363728;
      RelativeLayout replyRow = ViewBindings.findChildViewById(rootView, id);
      if (replyRow == null) {
        break missingId;
      }

      id = 2131363792;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // This point is reached only when every lookup succeeded. The cast of rootView happens here,
      // after all children have been found, so a root of the wrong class still passes every lookup
      // before failing.
      return new PlayerScreenBinding((CoordinatorLayout) rootView, actionRow, closeButton,
          bottomBar, footer, carousel, leftPanel, rightPanel, videoContainer, footerIcon,
          previousButton, nextButton, likeButton, headerPanel, pauseButton, playButton,
          binding_includedProgress, binding_includedControls, replyContainer, shareButton,
          infoPanel, thumbnail, commentPanel, topBar, rowOne, rowTwo, rowThree, rowFour, rowFive,
          rowSix, primaryPlayer, secondaryPlayer, loadingContainer, titleText, subtitleText,
          avatarImage, authorName, dateText, timeText, divider, speedText, likeCountText,
          commentCountText, shareCountText, viewCountText, durationText, progressText,
          remainingText, secondAvatar, sideMenu, adContainer, replyAvatar, overlayContainer,
          replyRow, bottomDivider);
    }
    // getResourceName turns the numeric id into its full resource name for the message. If the id
    // has no resource entry, getResourceName itself throws Resources.NotFoundException instead of
    // the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException. Callers therefore cannot tell
    // it apart by type from other null dereferences, only by this fixed message prefix followed by
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
