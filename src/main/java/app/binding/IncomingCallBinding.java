/*
 * Inflates or wraps the incoming-call screen layout and guarantees twelve children of its
 * RelativeLayout root. Both inflate overloads inflate without attaching, optionally add the root
 * to the parent, and then call bind. bind checks the ids in a fixed sequence and throws on the
 * first one missing. It builds the binding only when all twelve are found, so every field is
 * non-null from then on. getRoot returns the same RelativeLayout for the binding's life.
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
 * Views of R.layout.layout_call_screen_incoming_1 (IncomingCallScreen).
 */
public final class IncomingCallBinding implements ViewBinding {
  /**
   * The root is cast to RelativeLayout only at construction, so a layout with another root type
   * passes every child lookup and then throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout slideContainer;

  @NonNull
  public final View slideView;

  @NonNull
  public final View slideHint;

  /**
   * Five children are typed ImageView, two LinearLayout and the rest plain View; each typed lookup
   * in bind fails with ClassCastException if the layout holds another class under that id.
   */
  @NonNull
  public final ImageView answerButton;

  @NonNull
  public final ImageView rejectButton;

  @NonNull
  public final ImageView rejectWithSmsLayout;

  @NonNull
  public final ImageView volumeToggleButton;

  @NonNull
  public final ImageView slideImage;

  @NonNull
  public final View lowerHint;

  @NonNull
  public final View rejectHint;

  @NonNull
  public final View errorView;

  @NonNull
  public final LinearLayout controlsLayout;

  private IncomingCallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout slideContainer, @NonNull View slideView, @NonNull View slideHint,
      @NonNull ImageView answerButton, @NonNull ImageView rejectButton,
      @NonNull ImageView rejectWithSmsLayout, @NonNull ImageView volumeToggleButton,
      @NonNull ImageView slideImage, @NonNull View lowerHint, @NonNull View rejectHint,
      @NonNull View errorView, @NonNull LinearLayout controlsLayout) {
    this.rootView = rootView;
    this.slideContainer = slideContainer;
    this.slideView = slideView;
    this.slideHint = slideHint;
    this.answerButton = answerButton;
    this.rejectButton = rejectButton;
    this.rejectWithSmsLayout = rejectWithSmsLayout;
    this.volumeToggleButton = volumeToggleButton;
    this.slideImage = slideImage;
    this.lowerHint = lowerHint;
    this.rejectHint = rejectHint;
    this.errorView = errorView;
    this.controlsLayout = controlsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params for the root; attaching
    // stays false so the returned root is the layout's own.
    View root = inflater.inflate(R.layout.layout_call_screen_incoming_1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomingCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Twelve lookups run in this order, and id is updated before each one. Worked case: a layout
    // missing reject_hint and error_view fails at the tenth lookup, so the error names reject_hint
    // and error_view is never checked.
    missingId: {
      id = R.id.slide_container;
      LinearLayout slideContainer = ViewBindings.findChildViewById(rootView, id);
      if (slideContainer == null) {
        break missingId;
      }

      id = R.id.slide_view;
      View slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.slide_hint;
      View slideHint = ViewBindings.findChildViewById(rootView, id);
      if (slideHint == null) {
        break missingId;
      }

      id = R.id.answer_button;
      ImageView answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      ImageView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.reject_with_sms_layout;
      ImageView rejectWithSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectWithSmsLayout == null) {
        break missingId;
      }

      id = R.id.volume_toggle_button;
      ImageView volumeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeToggleButton == null) {
        break missingId;
      }

      id = R.id.slide_image;
      ImageView slideImage = ViewBindings.findChildViewById(rootView, id);
      if (slideImage == null) {
        break missingId;
      }

      id = R.id.lower_hint;
      View lowerHint = ViewBindings.findChildViewById(rootView, id);
      if (lowerHint == null) {
        break missingId;
      }

      id = R.id.reject_hint;
      View rejectHint = ViewBindings.findChildViewById(rootView, id);
      if (rejectHint == null) {
        break missingId;
      }

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // Last lookup; construction happens only after it succeeds.
      id = R.id.controls_layout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // Arguments are positional and several share the type View or ImageView, so reordering them
      // here would silently swap fields without a compile error.
      return new IncomingCallBinding((RelativeLayout) rootView, slideContainer, slideView,
          slideHint, answerButton, rejectButton, rejectWithSmsLayout, volumeToggleButton,
          slideImage, lowerHint, rejectHint, errorView, controlsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
