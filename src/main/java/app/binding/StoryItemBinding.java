/*
 * Binds a layout rooted at a ConstraintLayout holding twenty-three children: seven FrameLayouts,
 * four ImageViews, two Lottie animations, an ExoPlayer PlayerView, a StoriesProgressViewWakau, a
 * Fresco SimpleDraweeView, a CircleImageView, five TextViews and a LinearLayoutCompat. Callers
 * inflate through the single three-argument inflate, which hands the root to bind. bind resolves
 * every child in a fixed code order and constructs the binding only when all of them are present.
 * Otherwise it throws with the resource name of the first missing id.
 */
package app.binding;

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

import in.weldalix.vitunes.customview.StoriesProgressViewWakau;

public final class StoryItemBinding implements ViewBinding {
  /**
   * The root is private, and getRoot exposes it typed as ConstraintLayout, matching the cast made
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All twenty-three public fields are final and set once from bind's lookups, so each one is
   * non-null for the life of the binding.
   */
  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final PlayerView playerView;

  /**
   * This field uses a view class from the app's customview package. bind casts to it, so the view
   * under this id must be that class or a subclass.
   */
  @NonNull
  public final StoriesProgressViewWakau storiesProgressView;

  @NonNull
  public final FrameLayout firstOverlayFrame;

  @NonNull
  public final FrameLayout secondOverlayFrame;

  @NonNull
  public final FrameLayout thirdOverlayFrame;

  /**
   * This is Fresco's SimpleDraweeView. The field only holds a reference, and this class does no
   * image loading.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView firstText;

  /**
   * profileImage is separate from avatarImage: it is a CircleImageView looked up under a different
   * id from the SimpleDraweeView.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView secondText;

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

  @NonNull
  public final LottieAnimationView footerAnimation;

  /**
   * Private so that bind is its only caller. The argument order matches bind's lookup order
   * exactly.
   */
  private StoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout topFrame,
      @NonNull FrameLayout middleFrame, @NonNull FrameLayout bottomFrame,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull LottieAnimationView loadingAnimation,
      @NonNull ImageView fourthImage, @NonNull PlayerView playerView,
      @NonNull StoriesProgressViewWakau storiesProgressView,
      @NonNull FrameLayout firstOverlayFrame, @NonNull FrameLayout secondOverlayFrame,
      @NonNull FrameLayout thirdOverlayFrame, @NonNull SimpleDraweeView avatarImage,
      @NonNull TextView firstText, @NonNull CircleImageView profileImage,
      @NonNull TextView secondText, @NonNull LinearLayoutCompat infoLayout,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull FrameLayout footerFrame, @NonNull LottieAnimationView footerAnimation) {
    this.rootView = rootView;
    this.topFrame = topFrame;
    this.middleFrame = middleFrame;
    this.bottomFrame = bottomFrame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.loadingAnimation = loadingAnimation;
    this.fourthImage = fourthImage;
    this.playerView = playerView;
    this.storiesProgressView = storiesProgressView;
    this.firstOverlayFrame = firstOverlayFrame;
    this.secondOverlayFrame = secondOverlayFrame;
    this.thirdOverlayFrame = thirdOverlayFrame;
    this.avatarImage = avatarImage;
    this.firstText = firstText;
    this.profileImage = profileImage;
    this.secondText = secondText;
    this.infoLayout = infoLayout;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.footerFrame = footerFrame;
    this.footerAnimation = footerAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded, so the inflater returns the layout root, not the parent.
    // With true, the root is added to the parent afterwards, and the parent must then be non-null.
    View root = inflater.inflate(2131558850, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom inside this labelled block. The first null breaks out with id
    // still set to that child's id, so the children after it are never searched.
    missingId: {
      id = 2131362160;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131362418;
      FrameLayout middleFrame = ViewBindings.findChildViewById(rootView, id);
      if (middleFrame == null) {
        break missingId;
      }

      id = 2131362420;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131362616;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362686;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362693;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362742;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = 2131362745;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131362842;
      // The PlayerView cast happens at this assignment. A different view class under this id
      // throws ClassCastException instead of reporting a missing id.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = 2131363307;
      StoriesProgressViewWakau storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = 2131363315;
      FrameLayout firstOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstOverlayFrame == null) {
        break missingId;
      }

      id = 2131363318;
      FrameLayout secondOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondOverlayFrame == null) {
        break missingId;
      }

      // The ids here are not visited in ascending order (2131363315, 2131363318, then 2131363308).
      // If several children are missing, the one reported follows this code order, not numeric id
      // order.
      id = 2131363308;
      FrameLayout thirdOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdOverlayFrame == null) {
        break missingId;
      }

      id = 2131363323;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363325;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363312;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = 2131363313;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363328;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131363512;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131363531;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131363671;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131363739;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = 2131363761;
      LottieAnimationView footerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (footerAnimation == null) {
        break missingId;
      }

      // Reached only after all twenty-three children resolve. The root must be a ConstraintLayout
      // or this cast throws ClassCastException.
      return new StoryItemBinding((ConstraintLayout) rootView, topFrame, middleFrame, bottomFrame,
          firstImage, secondImage, thirdImage, loadingAnimation, fourthImage, playerView,
          storiesProgressView, firstOverlayFrame, secondOverlayFrame, thirdOverlayFrame,
          avatarImage, firstText, profileImage, secondText, infoLayout, thirdText, fourthText,
          fifthText, footerFrame, footerAnimation);
    }
    // Converts the failing id to its package:type/entry name for the message. getResourceName
    // throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws here rather than returning, callers never receive a binding with any
    // field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
