/*
 * Wraps the views of one inflated call-screen layout so callers get each required child as a typed
 * final field. Both inflate overloads inflate the layout, optionally add it to a parent, and hand
 * the root to bind. bind looks up seven ids in a fixed order and either builds the binding or
 * throws naming the first id it could not find. The constructor is private, so every instance
 * comes from bind, and its fields never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Views of R.layout.layout_call_screen_incoming_4 (CallSlideController2). The slide image is a
 * LottieAnimationView in the layout but is held as ImageView: the controller calls
 * setAnimation(null) on it to clear a view animation, which is ambiguous on a LottieAnimationView
 * (setAnimation(String) vs View.setAnimation(Animation)).
 */
public final class CallAnswerHangupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View imgCallAnswerHangupSlide;

  @NonNull
  public final ImageView imgCallAnswerHangupSlideImg;

  @NonNull
  public final View leftHint;

  @NonNull
  public final View rightHint;

  @NonNull
  public final View bottomHint;

  @NonNull
  public final View topDetails;

  @NonNull
  public final LinearLayout slideContainer;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   * Five parameters are plain View, so swapping two of them in bind's call would still compile.
   */
  private CallAnswerHangupBinding(@NonNull RelativeLayout rootView,
      @NonNull View imgCallAnswerHangupSlide, @NonNull ImageView imgCallAnswerHangupSlideImg,
      @NonNull View leftHint, @NonNull View rightHint, @NonNull View bottomHint,
      @NonNull View topDetails, @NonNull LinearLayout slideContainer) {
    this.rootView = rootView;
    this.imgCallAnswerHangupSlide = imgCallAnswerHangupSlide;
    this.imgCallAnswerHangupSlideImg = imgCallAnswerHangupSlideImg;
    this.leftHint = leftHint;
    this.rightHint = rightHint;
    this.bottomHint = bottomHint;
    this.topDetails = topDetails;
    this.slideContainer = slideContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallAnswerHangupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its XML layout_ attributes until it
    // is added to some ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallAnswerHangupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that inflate returns the layout root rather than the
    // parent, which is the view bind must receive. The parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_call_screen_incoming_4, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this throws NullPointerException before
      // any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallAnswerHangupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block, past the return, to the throw below. id is still
    // set to that view's id, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.img_call_answer_hangup_slide;
      View imgCallAnswerHangupSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgCallAnswerHangupSlide == null) {
        break missingId;
      }

      id = R.id.img_call_answer_hangup_slide_img;
      // findChildViewById is generic and takes its type from this assignment. A view with this id
      // that is not an ImageView throws ClassCastException instead of the missing-view error.
      ImageView imgCallAnswerHangupSlideImg = ViewBindings.findChildViewById(rootView, id);
      if (imgCallAnswerHangupSlideImg == null) {
        break missingId;
      }

      id = R.id.left_hint;
      View leftHint = ViewBindings.findChildViewById(rootView, id);
      if (leftHint == null) {
        break missingId;
      }

      id = R.id.right_hint;
      View rightHint = ViewBindings.findChildViewById(rootView, id);
      if (rightHint == null) {
        break missingId;
      }

      id = R.id.bottom_hint;
      View bottomHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomHint == null) {
        break missingId;
      }

      id = R.id.top_details;
      View topDetails = ViewBindings.findChildViewById(rootView, id);
      if (topDetails == null) {
        break missingId;
      }

      id = R.id.slide_container;
      LinearLayout slideContainer = ViewBindings.findChildViewById(rootView, id);
      if (slideContainer == null) {
        break missingId;
      }

      // The root cast runs only after all seven children are found. A root that is not a
      // RelativeLayout throws ClassCastException.
      return new CallAnswerHangupBinding((RelativeLayout) rootView, imgCallAnswerHangupSlide,
          imgCallAnswerHangupSlideImg, leftHint, rightHint, bottomHint, topDetails, slideContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
