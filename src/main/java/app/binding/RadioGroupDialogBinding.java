/*
 * Turns an inflated dialog layout, rooted at a LinearLayout, into a holder of two text views, five
 * radio buttons and the radio group that contains them. bind looks up the eight children in a
 * fixed order and throws on the first one absent. When all are found, bind fills every field and
 * passes several found views a second time into second-name fields. Because those second names
 * point to the same objects, a check state or listener set through one name is seen through the
 * other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioGroupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView title;

  @NonNull
  public final RadioButton option1;

  @NonNull
  public final RadioButton option2;

  @NonNull
  public final RadioButton option3;

  @NonNull
  public final RadioButton option4;

  @NonNull
  public final RadioButton option5;

  /**
   * The group is looked up after its buttons and also fills optionGroup.
   */
  @NonNull
  public final RadioGroup options;

  /*
   * The fields below are second names for views already held above, under the names
   * SettingActivity reads. Each option is matched to the radio button of the duration
   * SettingActivity gives it: optionOne 1 hour (radio_1_hrs), optionTwo 30 minutes (radio_30_min),
   * optionThree 24 hours (radio_24_hrs), optionFour 12 hours (radio_12_hrs), optionFive 6 hours
   * (radio_6_hrs). confirmButton is ok_pause_video_txt and cancelButton is cancel_txt.
   */

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final RadioButton optionThree;

  @NonNull
  public final RadioButton optionFour;

  @NonNull
  public final RadioButton optionFive;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * The constructor stores each argument as given; which view lands in each second-name field is
   * decided only by the argument order in bind.
   */
  private RadioGroupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionText, @NonNull TextView title, @NonNull RadioButton option1,
      @NonNull RadioButton option2, @NonNull RadioButton option3, @NonNull RadioButton option4,
      @NonNull RadioButton option5, @NonNull RadioGroup options,
      @NonNull RadioGroup optionGroup,
      @NonNull RadioButton optionOne,
      @NonNull RadioButton optionTwo,
      @NonNull RadioButton optionThree,
      @NonNull RadioButton optionFour,
      @NonNull RadioButton optionFive,
      @NonNull TextView confirmButton,
      @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.title = title;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.options = options;
    this.optionGroup = optionGroup;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added by hand after
    // inflation.
    View root = inflater.inflate(2131558814, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // This is the first lookup; a missing view here means no other child is searched for.
      id = 2131362069;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131362977;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363046;
      RadioButton option1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = 2131363047;
      RadioButton option2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = 2131363048;
      RadioButton option3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = 2131363049;
      RadioButton option4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = 2131363050;
      RadioButton option5 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      // The RadioGroup is searched from the root like the buttons, so finding it does not show
      // that the buttons sit inside it.
      id = 2131363051;
      RadioGroup options = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // Argument order sets the second names: optionGroup gets options, optionOne option2,
      // optionTwo option4, optionThree option3, optionFour option1, optionFive option5,
      // confirmButton the title view and cancelButton descriptionText. Swapping any two of these
      // lines changes which view a caller reads.
      return new RadioGroupDialogBinding((LinearLayout) rootView, descriptionText, title,
          option1, option2, option3, option4, option5, options,
          options,
          option2,
          option4,
          option3,
          option1,
          option5,
          title,
          descriptionText);
    }
    // id is that of the first absent view, in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
