/*
 * Binds seven required children of one layout and its RelativeLayout root into final fields.
 * Either inflate overload ends in bind, which finds each id in turn and throws
 * NullPointerException naming the first one absent. Otherwise the constructor stores the views,
 * and nothing changes afterwards.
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
 * Views of R.layout.layout_call_screen_incoming_3 (CallSlideController).
 */
public final class CallScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View imgCallAnswerHangupSlide;

  @NonNull
  public final View textOne;

  @NonNull
  public final View textTwo;

  @NonNull
  public final View textThree;

  /**
   * Held as plain View, although ContactsFragmentBinding looks up the same R.id.view_pager as
   * ViewPager2. Here any view class at that id is accepted.
   */
  @NonNull
  public final View viewPager;

  @NonNull
  public final ImageView imgCallAnswerHangupSlideImg;

  /**
   * Six of the seven child parameters are View or ImageView, so swapping two in bind's call still
   * compiles. Keep this order in step with that call.
   */
  private CallScreenBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull View imgCallAnswerHangupSlide, @NonNull View textOne, @NonNull View textTwo,
      @NonNull View textThree, @NonNull View viewPager,
      @NonNull ImageView imgCallAnswerHangupSlideImg) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.imgCallAnswerHangupSlide = imgCallAnswerHangupSlide;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.viewPager = viewPager;
    this.imgCallAnswerHangupSlideImg = imgCallAnswerHangupSlideImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that inflate returns the layout root for bind. A requested attach
    // happens below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_call_screen_incoming_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Breaking out of this block jumps straight to the throw, leaving id at the lookup that
    // failed.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.img_call_answer_hangup_slide;
      View imgCallAnswerHangupSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgCallAnswerHangupSlide == null) {
        break missingId;
      }

      id = R.id.text_one;
      View textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      View textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      View textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.view_pager;
      View viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.img_call_answer_hangup_slide_img;
      // An ImageView is required here. A view of another class at this id throws
      // ClassCastException from the typed assignment.
      ImageView imgCallAnswerHangupSlideImg = ViewBindings.findChildViewById(rootView, id);
      if (imgCallAnswerHangupSlideImg == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout is the last step, so a root of another class fails only
      // after every child was found.
      return new CallScreenBinding((RelativeLayout) rootView, bottomBar, imgCallAnswerHangupSlide,
          textOne, textTwo, textThree, viewPager, imgCallAnswerHangupSlideImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
