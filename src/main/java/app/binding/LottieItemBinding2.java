/*
 * Wraps an inflated RelativeLayout tree holding three Lottie animations, a caption TextView,
 * several RelativeLayout and ConstraintLayout groups with ImageViews, and three slide layouts,
 * each paired with an ImageView. inflate turns the layout into views and hands the root to bind.
 * bind resolves all nineteen children in a fixed order and passes them, with the root, to the
 * private constructor. Callers reach the views only through the public fields and getRoot. A
 * missing child stops binding at once and raises an exception that carries that child's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.weldalix.vitunes.R;

public final class LottieItemBinding2 implements ViewBinding {
  /**
   * The root is private and reachable from outside only through getRoot, typed as RelativeLayout
   * to match the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is set only after its lookup in bind returned non-null, so none of them is
   * null on a constructed binding.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ConstraintLayout fourthLayout;

  @NonNull
  public final RelativeLayout fifthLayout;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ConstraintLayout sixthLayout;

  @NonNull
  public final LottieAnimationView secondLottieAnimation;

  @NonNull
  public final LottieAnimationView thirdLottieAnimation;

  @NonNull
  public final TextView captionText;

  /**
   * The three slide groups below each pair a RelativeLayout with an ImageView whose id adds an
   * _img suffix. bind looks up each container before its image.
   */
  @NonNull
  public final RelativeLayout imgCallAnswerHangupSlide;

  @NonNull
  public final ImageView imgCallAnswerHangupSlideImg;

  @NonNull
  public final RelativeLayout imgCallRejectHangupSlide;

  @NonNull
  public final ImageView imgCallRejectHangupSlideImg;

  @NonNull
  public final RelativeLayout imgRejectMessageHangupSlide;

  @NonNull
  public final ImageView imgRejectMessageHangupSlideImg;

  /**
   * Kept private so that bind is the only way to build a binding. The arguments arrive in the same
   * order in which bind resolves them.
   */
  private LottieItemBinding2(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lottieAnimation, @NonNull RelativeLayout firstLayout,
      @NonNull ImageView firstImage, @NonNull ConstraintLayout secondLayout,
      @NonNull RelativeLayout thirdLayout, @NonNull ImageView thirdImage,
      @NonNull ConstraintLayout fourthLayout, @NonNull RelativeLayout fifthLayout,
      @NonNull ImageView fifthImage, @NonNull ConstraintLayout sixthLayout,
      @NonNull LottieAnimationView secondLottieAnimation,
      @NonNull LottieAnimationView thirdLottieAnimation, @NonNull TextView captionText,
      @NonNull RelativeLayout imgCallAnswerHangupSlide,
      @NonNull ImageView imgCallAnswerHangupSlideImg,
      @NonNull RelativeLayout imgCallRejectHangupSlide,
      @NonNull ImageView imgCallRejectHangupSlideImg,
      @NonNull RelativeLayout imgRejectMessageHangupSlide,
      @NonNull ImageView imgRejectMessageHangupSlideImg) {
    this.rootView = rootView;
    this.lottieAnimation = lottieAnimation;
    this.firstLayout = firstLayout;
    this.firstImage = firstImage;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.thirdImage = thirdImage;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.fifthImage = fifthImage;
    this.sixthLayout = sixthLayout;
    this.secondLottieAnimation = secondLottieAnimation;
    this.thirdLottieAnimation = thirdLottieAnimation;
    this.captionText = captionText;
    this.imgCallAnswerHangupSlide = imgCallAnswerHangupSlide;
    this.imgCallAnswerHangupSlideImg = imgCallAnswerHangupSlideImg;
    this.imgCallRejectHangupSlide = imgCallRejectHangupSlide;
    this.imgCallRejectHangupSlideImg = imgCallRejectHangupSlideImg;
    this.imgRejectMessageHangupSlide = imgRejectMessageHangupSlide;
    this.imgRejectMessageHangupSlideImg = imgRejectMessageHangupSlideImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // This shortcut inflates with no parent and no attaching, so the root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call always inflates unattached, because with attaching the inflater would return the
    // parent instead of the layout root. That way bind always receives this layout's own root.
    View root = inflater.inflate(2131558641, parent, false);
    // A true flag with a null parent fails here, since addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and the first null breaks out to the throw with id left at that
    // child's id. If both firstImage and captionText are missing, the message names firstImage's
    // id, 2131362570.
    missingId: {
      id = 2131361904;
      // findChildViewById is generic, so the cast to LottieAnimationView happens at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // reaching the null check.
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = 2131362569;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362570;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362560;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362574;
      RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131362575;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362561;
      ConstraintLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = 2131362585;
      RelativeLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = 2131362586;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131362563;
      ConstraintLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = 2131363075;
      LottieAnimationView secondLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondLottieAnimation == null) {
        break missingId;
      }

      id = 2131363076;
      LottieAnimationView thirdLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (thirdLottieAnimation == null) {
        break missingId;
      }

      id = 2131363646;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // From here the ids come from R.id constants by name rather than from literal values. Both
      // are plain ints and go through the same lookup and failure path.
      id = R.id.img_call_answer_hangup_slide;
      RelativeLayout imgCallAnswerHangupSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgCallAnswerHangupSlide == null) {
        break missingId;
      }

      id = R.id.img_call_answer_hangup_slide_img;
      ImageView imgCallAnswerHangupSlideImg = ViewBindings.findChildViewById(rootView, id);
      if (imgCallAnswerHangupSlideImg == null) {
        break missingId;
      }

      id = R.id.img_call_reject_hangup_slide;
      RelativeLayout imgCallRejectHangupSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgCallRejectHangupSlide == null) {
        break missingId;
      }

      id = R.id.img_call_reject_hangup_slide_img;
      ImageView imgCallRejectHangupSlideImg = ViewBindings.findChildViewById(rootView, id);
      if (imgCallRejectHangupSlideImg == null) {
        break missingId;
      }

      id = R.id.img_reject_message_hangup_slide;
      RelativeLayout imgRejectMessageHangupSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgRejectMessageHangupSlide == null) {
        break missingId;
      }

      id = R.id.img_reject_message_hangup_slide_img;
      ImageView imgRejectMessageHangupSlideImg = ViewBindings.findChildViewById(rootView, id);
      if (imgRejectMessageHangupSlideImg == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The root cast throws
      // ClassCastException if the inflated root is not a RelativeLayout.
      return new LottieItemBinding2((RelativeLayout) rootView, lottieAnimation, firstLayout,
          firstImage, secondLayout, thirdLayout, thirdImage, fourthLayout, fifthLayout, fifthImage,
          sixthLayout, secondLottieAnimation, thirdLottieAnimation, captionText,
          imgCallAnswerHangupSlide,
          imgCallAnswerHangupSlideImg,
          imgCallRejectHangupSlide,
          imgCallRejectHangupSlideImg,
          imgRejectMessageHangupSlide,
          imgRejectMessageHangupSlideImg);
    }
    // getResourceName turns the failing id into a package:type/entry name for the message. An id
    // with no matching resource throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so it never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
