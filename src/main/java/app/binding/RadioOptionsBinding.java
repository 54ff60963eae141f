/*
 * Gives typed access to a radio options screen whose top view is a ConstraintLayout, holding two
 * images, an included child layout, three radio buttons and two text views. The inflate overloads
 * pass the inflated root to bind. bind finds each required view by id in a fixed order, wraps the
 * included view with ChildViewBinding.bind as soon as it is found, and throws an exception that
 * names the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for radio options layout
 */
public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  /**
   * bind passes a single ChildViewBinding instance both here and to llToolbar, so the two fields
   * refer to the same views.
   */
  @NonNull
  public final ChildViewBinding includedBinding;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The same binding object as includedBinding (the ll_toolbar include); StoryPrivacyActivity
   * reads it under the include's id.
   */
  @NonNull
  public final ChildViewBinding llToolbar;

  private RadioOptionsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView primaryImage, @NonNull ImageView secondaryImage,
      @NonNull ChildViewBinding includedChild, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull RadioButton thirdRadio,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ChildViewBinding llToolbar) {
    this.rootLayout = rootLayout;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.includedBinding = includedChild;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.llToolbar = llToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given a container's layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind needs; a true
    // attachToParent then attaches the root through addView and needs a non-null parent.
    View root = inflater.inflate(2131558468, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    // Unlike the list and header bindings, this method does not cast the root up front; the cast
    // to ConstraintLayout happens only at construction, so a wrong root type shows up only after
    // every child has been found.
    int id;
    missingId: {
      id = 2131362663;
      ImageView iconViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconViewLeft == null) {
        break missingId;
      }

      id = 2131362669;
      ImageView iconViewRight = ViewBindings.findChildViewById(rootView, id);
      if (iconViewRight == null) {
        break missingId;
      }

      id = 2131362814;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // The child binding is built before the radio buttons are looked up; if a later lookup
      // fails, this binding is dropped and the exception names that later id. Any exception thrown
      // by ChildViewBinding.bind itself propagates from here and skips the message built below.
      ChildViewBinding binding = ChildViewBinding.bind(includedView);

      id = 2131363056;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = 2131363057;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = 2131363058;
      RadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = 2131363600;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363604;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // binding appears both as the fourth argument and as the last one, filling both
      // includedBinding and llToolbar with one instance.
      return new RadioOptionsBinding((ConstraintLayout) rootView, iconViewLeft, iconViewRight,
          binding, radioFirst, radioSecond, radioThird, titleView, subtitleView,
          binding);
    }
    // The id still holds whichever lookup failed first, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
