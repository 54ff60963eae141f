/*
 * Binds one story page. inflate creates story_player_view and passes its root to bind, which looks
 * up 22 ids in a fixed order and throws at the first one missing, so a returned binding always has
 * all 25 view fields set. The three extra fields come from passing three found views twice to the
 * constructor, which is why the view count and field count differ. The root must be a
 * ConstraintLayout because bind casts it, and every lookup is cast to its field's type on
 * assignment.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import de.hdodenhof.circleimageview.CircleImageView;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.customview.StoriesProgressViewWakau;

/**
 * One page of StoryPlayerAdapter: R.layout.story_player_view (the layout StoryItemBinding also binds).
 * Field to id, fields in id order: topFrame close_story, middleFrame fl_add_story, firstImage
 * iv_add_your_story, secondImage iv_story_more, viewersIcon iv_up_arrow, likeAnimation like_animation,
 * fourthImage like_icon, playerView and bottomSheet main_player_View, storiesProgressView and
 * storiesProgress stories_progress, addStoryButton story_add_new, firstOverlayFrame story_like_layout,
 * thirdOverlayFrame storyMenuLayout, avatarImage story_preview_thumbnail, firstText and loadingContainer
 * story_time, profileImage storyUserProfileThumb, userNameText storyUsersName, infoLayout
 * story_view_count, thirdText tv_add_your_story, fourthText tv_caption_mini, fifthText tv_view_count,
 * footerFrame verified_layout, loadingAnimation video_buffer_animation.
 *
 * Two names for one view: bottomSheet (SeekBarUpdater) is playerView, storiesProgress (StoryTapListener)
 * is storiesProgressView and loadingContainer (StoryTapListener) is firstText; each pair holds the same
 * object. Unlike StoryItemBinding, loadingAnimation is the buffering animation (video_buffer_animation)
 * and firstOverlayFrame the like area (story_like_layout): the adapter plays loadingAnimation while
 * buffering, plays likeAnimation on a like, and hides firstOverlayFrame on the own story while it shows
 * addStoryButton there.
 */
public final class ItemStoryPlayerBinding implements ViewBinding {
  /**
   * Set from the cast in bind, so it is always the view bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView viewersIcon;

  @NonNull
  public final LottieAnimationView likeAnimation;

  @NonNull
  public final ImageView fourthImage;

  /**
   * bottomSheet below is the same object, so anything done through either name, such as attaching
   * a player or hiding it, shows on both.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Typed PlayerView, not a bottom-sheet view, since bind fills it from the main_player_View
   * lookup.
   */
  @NonNull
  public final PlayerView bottomSheet;

  @NonNull
  public final StoriesProgressViewWakau storiesProgressView;

  /**
   * Typed like storiesProgressView because the constructor receives that same found view in both
   * positions.
   */
  @NonNull
  public final StoriesProgressViewWakau storiesProgress;

  @NonNull
  public final FrameLayout addStoryButton;

  @NonNull
  public final FrameLayout firstOverlayFrame;

  @NonNull
  public final FrameLayout thirdOverlayFrame;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView firstText;

  /**
   * A TextView, the story_time view, not a container; setting its visibility also hides firstText
   * because both names refer to that one view.
   */
  @NonNull
  public final TextView loadingContainer;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final FrameLayout footerFrame;

  /**
   * A separate lookup from likeAnimation, so the two Lottie views play and stop independently.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * Parameters follow field order, and three pairs of adjacent parameters take the same argument
   * in bind; reordering them here without changing the call in bind would attach views to the
   * wrong names.
   */
  private ItemStoryPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout topFrame,
      @NonNull FrameLayout middleFrame, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView viewersIcon,
      @NonNull LottieAnimationView likeAnimation, @NonNull ImageView fourthImage,
      @NonNull PlayerView playerView, @NonNull PlayerView bottomSheet,
      @NonNull StoriesProgressViewWakau storiesProgressView,
      @NonNull StoriesProgressViewWakau storiesProgress, @NonNull FrameLayout addStoryButton,
      @NonNull FrameLayout firstOverlayFrame, @NonNull FrameLayout thirdOverlayFrame,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView firstText,
      @NonNull TextView loadingContainer, @NonNull CircleImageView profileImage,
      @NonNull TextView userNameText, @NonNull LinearLayoutCompat infoLayout,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull FrameLayout footerFrame, @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.topFrame = topFrame;
    this.middleFrame = middleFrame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.viewersIcon = viewersIcon;
    this.likeAnimation = likeAnimation;
    this.fourthImage = fourthImage;
    this.playerView = playerView;
    this.bottomSheet = bottomSheet;
    this.storiesProgressView = storiesProgressView;
    this.storiesProgress = storiesProgress;
    this.addStoryButton = addStoryButton;
    this.firstOverlayFrame = firstOverlayFrame;
    this.thirdOverlayFrame = thirdOverlayFrame;
    this.avatarImage = avatarImage;
    this.firstText = firstText;
    this.loadingContainer = loadingContainer;
    this.profileImage = profileImage;
    this.userNameText = userNameText;
    this.infoLayout = infoLayout;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.footerFrame = footerFrame;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout bind cast, typed narrowly so callers need no cast of their
    // own.
    return rootView;
  }

  @NonNull
  public static ItemStoryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its layout_
    // attributes are dropped until a container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.story_player_view, parent, false);
    if (attachToParent) {
      // Attaching after inflating keeps root as the page's own view; letting the inflater attach
      // would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.close_story;
      // Assignment casts the generic lookup result, so a view of another class under close_story
      // throws ClassCastException here rather than the missing-view error; the same holds for
      // every typed lookup below.
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.fl_add_story;
      FrameLayout middleFrame = ViewBindings.findChildViewById(rootView, id);
      if (middleFrame == null) {
        break missingId;
      }

      id = R.id.iv_add_your_story;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv_story_more;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.iv_up_arrow;
      ImageView viewersIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewersIcon == null) {
        break missingId;
      }

      id = R.id.like_animation;
      LottieAnimationView likeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (likeAnimation == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.main_player_View;
      // Found once and passed twice at the constructor call, for playerView and bottomSheet.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.stories_progress;
      // StoriesProgressViewWakau is the app's own class; the cast requires stories_progress to be
      // declared as that class in the layout.
      StoriesProgressViewWakau storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = R.id.story_add_new;
      FrameLayout addStoryButton = ViewBindings.findChildViewById(rootView, id);
      if (addStoryButton == null) {
        break missingId;
      }

      id = R.id.story_like_layout;
      // story_like_layout must be a FrameLayout; this field is its only name, not an alias of any
      // other.
      FrameLayout firstOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstOverlayFrame == null) {
        break missingId;
      }

      id = R.id.storyMenuLayout;
      FrameLayout thirdOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdOverlayFrame == null) {
        break missingId;
      }

      id = R.id.story_preview_thumbnail;
      // The layout must declare story_preview_thumbnail as Fresco's SimpleDraweeView for this cast
      // to pass.
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.story_time;
      // The last of the three double-used lookups; after it every found view maps to exactly one
      // field.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.storyUserProfileThumb;
      // Needs a CircleImageView under storyUserProfileThumb; a plain ImageView there fails the
      // cast.
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.storyUsersName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.story_view_count;
      // Cast to LinearLayoutCompat, so story_view_count must be that container class, not a
      // TextView.
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_your_story;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.tv_caption_mini;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.verified_layout;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.video_buffer_animation;
      // Last lookup; any missing id earlier in the order is reported instead of this one.
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // All 22 lookups found a view; playerView, storiesProgressView and firstText each appear
      // twice in this argument list, filling 25 view fields from 22 views.
      return new ItemStoryPlayerBinding((ConstraintLayout) rootView, topFrame, middleFrame,
          firstImage, secondImage, viewersIcon, likeAnimation, fourthImage, playerView, playerView,
          storiesProgressView, storiesProgressView, addStoryButton, firstOverlayFrame,
          thirdOverlayFrame, avatarImage, firstText, firstText, profileImage, userNameText,
          infoLayout, thirdText, fourthText, fifthText, footerFrame, loadingAnimation);
    }
    // Reached from any break with id set to the failed lookup; when both like_icon and
    // verified_layout are absent, for example, the message names like_icon, the earlier of the
    // two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
