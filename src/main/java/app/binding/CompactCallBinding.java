/*
 * Binds five required views of one call layout beneath a RelativeLayout root: two LinearLayout
 * containers and three ImageViews. inflate builds the layout and optionally attaches it. bind then
 * resolves each id in order and either returns the binding or throws naming the first missing id.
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
 * Views of R.layout.layout_call_screen_incoming_5 (CompactCallScreen).
 */
public final class CompactCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout hangupContainer;

  @NonNull
  public final LinearLayout rejectSmsContainer;

  @NonNull
  public final ImageView imgCallAnswerHangup;

  @NonNull
  public final ImageView imgCallReject;

  @NonNull
  public final ImageView ivRejectSms;

  /**
   * The five child parameters share just two types, LinearLayout and ImageView. The three
   * ImageViews could be swapped in bind's call without a compile error, so keep both orders
   * matched.
   */
  private CompactCallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout hangupContainer, @NonNull LinearLayout rejectSmsContainer,
      @NonNull ImageView imgCallAnswerHangup, @NonNull ImageView imgCallReject,
      @NonNull ImageView ivRejectSms) {
    this.rootView = rootView;
    this.hangupContainer = hangupContainer;
    this.rejectSmsContainer = rejectSmsContainer;
    this.imgCallAnswerHangup = imgCallAnswerHangup;
    this.imgCallReject = imgCallReject;
    this.ivRejectSms = ivRejectSms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams until it is added
    // to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view the layout root that bind expects. Attaching is
    // done by hand below and throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.layout_call_screen_incoming_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup leaves id at that view's id and jumps past the return to the throw.
    missingId: {
      id = R.id.hangup_container;
      LinearLayout hangupContainer = ViewBindings.findChildViewById(rootView, id);
      if (hangupContainer == null) {
        break missingId;
      }

      id = R.id.reject_sms_container;
      LinearLayout rejectSmsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rejectSmsContainer == null) {
        break missingId;
      }

      id = R.id.img_call_answer_hangup;
      // The ImageView type comes from the assignment. A view of another class at this id throws
      // ClassCastException instead of the missing-view error.
      ImageView imgCallAnswerHangup = ViewBindings.findChildViewById(rootView, id);
      if (imgCallAnswerHangup == null) {
        break missingId;
      }

      id = R.id.img_call_reject;
      ImageView imgCallReject = ViewBindings.findChildViewById(rootView, id);
      if (imgCallReject == null) {
        break missingId;
      }

      id = R.id.iv_reject_sms;
      ImageView ivRejectSms = ViewBindings.findChildViewById(rootView, id);
      if (ivRejectSms == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all five lookups, so a wrong root class is reported
      // only when no child is missing.
      return new CompactCallBinding((RelativeLayout) rootView, hangupContainer, rejectSmsContainer,
          imgCallAnswerHangup, imgCallReject, ivRejectSms);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
