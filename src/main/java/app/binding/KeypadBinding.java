/*
 * View binding for the in-call keypad layout. It holds twenty-six child views plus the
 * LinearLayout root, each resolved once in bind and kept in a public final field. inflate builds
 * the layout detached, attaches it if asked and passes the root to bind. bind checks every id in a
 * fixed order inside one labeled block and throws NullPointerException for the first one absent,
 * so a binding is either complete or never created. The fields never change after construction, so
 * one binding stays tied to one inflated view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * In-call keypad of dialer/KeypadFragment: R.layout.fragment_home_keypad. The twelve digit keys and the
 * delete/close/answer controls are compared by identity in onClick, so each field is the view itself.
 */
public final class KeypadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under R.id.digit_one satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View digitOne;

  /**
   * The only editable field; a view under R.id.number_input that is not an EditText fails the
   * implicit cast inside bind.
   */
  @NonNull
  public final EditText numberInput;

  @NonNull
  public final View digitTwo;

  @NonNull
  public final View digitThree;

  @NonNull
  public final View digitFour;

  @NonNull
  public final View digitFive;

  @NonNull
  public final View digitSix;

  @NonNull
  public final View digitSeven;

  @NonNull
  public final View digitEight;

  @NonNull
  public final View digitNine;

  @NonNull
  public final View digitStar;

  @NonNull
  public final View digitZero;

  @NonNull
  public final View digitHash;

  @NonNull
  public final View deleteButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View closeText;

  @NonNull
  public final View answerButton;

  /**
   * answerLayout, deleteLayout, callerInfoLayout, defaultLayout and alternateLayout must all be
   * LinearLayout instances; another class under these ids throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout callerInfoLayout;

  @NonNull
  public final TextView callStatusText;

  @NonNull
  public final TextView contactNameText;

  /**
   * backgroundImage must be an ImageView, while backgroundOverlay may be any View.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final LinearLayout defaultLayout;

  @NonNull
  public final LinearLayout alternateLayout;

  /**
   * Private, so instances come only from bind, which passes every view only after finding it; no
   * binding exists with a null field.
   */
  private KeypadBinding(@NonNull LinearLayout rootView, @NonNull View digitOne,
      @NonNull EditText numberInput, @NonNull View digitTwo, @NonNull View digitThree,
      @NonNull View digitFour, @NonNull View digitFive, @NonNull View digitSix,
      @NonNull View digitSeven, @NonNull View digitEight, @NonNull View digitNine,
      @NonNull View digitStar, @NonNull View digitZero, @NonNull View digitHash,
      @NonNull View deleteButton, @NonNull View closeButton, @NonNull View closeText,
      @NonNull View answerButton, @NonNull LinearLayout answerLayout,
      @NonNull LinearLayout deleteLayout, @NonNull LinearLayout callerInfoLayout,
      @NonNull TextView callStatusText, @NonNull TextView contactNameText,
      @NonNull ImageView backgroundImage, @NonNull View backgroundOverlay,
      @NonNull LinearLayout defaultLayout, @NonNull LinearLayout alternateLayout) {
    this.rootView = rootView;
    this.digitOne = digitOne;
    this.numberInput = numberInput;
    this.digitTwo = digitTwo;
    this.digitThree = digitThree;
    this.digitFour = digitFour;
    this.digitFive = digitFive;
    this.digitSix = digitSix;
    this.digitSeven = digitSeven;
    this.digitEight = digitEight;
    this.digitNine = digitNine;
    this.digitStar = digitStar;
    this.digitZero = digitZero;
    this.digitHash = digitHash;
    this.deleteButton = deleteButton;
    this.closeButton = closeButton;
    this.closeText = closeText;
    this.answerButton = answerButton;
    this.answerLayout = answerLayout;
    this.deleteLayout = deleteLayout;
    this.callerInfoLayout = callerInfoLayout;
    this.callStatusText = callStatusText;
    this.contactNameText = contactNameText;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.defaultLayout = defaultLayout;
    this.alternateLayout = alternateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no container to resolve against and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_keypad, parent, false);
    // Attaching after inflation keeps root as the keypad layout itself; an inflate that attaches
    // would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup jumps straight to the error path with id set. For example, if
    // R.id.close_text is missing, the first fifteen lookups succeed, the sixteenth breaks out, and
    // the message names close_text.
    missingId: {
      id = R.id.digit_one;
      View digitOne = ViewBindings.findChildViewById(rootView, id);
      if (digitOne == null) {
        break missingId;
      }

      // A view under this id that is not an EditText throws ClassCastException here instead of
      // reaching the missing-view error.
      id = R.id.number_input;
      EditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.digit_two;
      View digitTwo = ViewBindings.findChildViewById(rootView, id);
      if (digitTwo == null) {
        break missingId;
      }

      id = R.id.digit_three;
      View digitThree = ViewBindings.findChildViewById(rootView, id);
      if (digitThree == null) {
        break missingId;
      }

      id = R.id.digit_four;
      View digitFour = ViewBindings.findChildViewById(rootView, id);
      if (digitFour == null) {
        break missingId;
      }

      id = R.id.digit_five;
      View digitFive = ViewBindings.findChildViewById(rootView, id);
      if (digitFive == null) {
        break missingId;
      }

      id = R.id.digit_six;
      View digitSix = ViewBindings.findChildViewById(rootView, id);
      if (digitSix == null) {
        break missingId;
      }

      id = R.id.digit_seven;
      View digitSeven = ViewBindings.findChildViewById(rootView, id);
      if (digitSeven == null) {
        break missingId;
      }

      id = R.id.digit_eight;
      View digitEight = ViewBindings.findChildViewById(rootView, id);
      if (digitEight == null) {
        break missingId;
      }

      id = R.id.digit_nine;
      View digitNine = ViewBindings.findChildViewById(rootView, id);
      if (digitNine == null) {
        break missingId;
      }

      id = R.id.digit_star;
      View digitStar = ViewBindings.findChildViewById(rootView, id);
      if (digitStar == null) {
        break missingId;
      }

      id = R.id.digit_zero;
      View digitZero = ViewBindings.findChildViewById(rootView, id);
      if (digitZero == null) {
        break missingId;
      }

      id = R.id.digit_hash;
      View digitHash = ViewBindings.findChildViewById(rootView, id);
      if (digitHash == null) {
        break missingId;
      }

      id = R.id.delete_button;
      View deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_text;
      View closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.answer_button;
      View answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.answer_layout;
      LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.caller_info_layout;
      LinearLayout callerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (callerInfoLayout == null) {
        break missingId;
      }

      id = R.id.call_status_text;
      TextView callStatusText = ViewBindings.findChildViewById(rootView, id);
      if (callStatusText == null) {
        break missingId;
      }

      id = R.id.contact_name_text;
      TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_overlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.default_layout;
      LinearLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.alternate_layout;
      LinearLayout alternateLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed; the root is cast last, so a wrong root
      // class is detected only after every child was found.
      return new KeypadBinding((LinearLayout) rootView, digitOne, numberInput, digitTwo, digitThree,
          digitFour, digitFive, digitSix, digitSeven, digitEight, digitNine, digitStar, digitZero,
          digitHash, deleteButton, closeButton, closeText, answerButton, answerLayout, deleteLayout,
          callerInfoLayout, callStatusText, contactNameText, backgroundImage, backgroundOverlay,
          defaultLayout, alternateLayout);
    }
    // Runs only after a break; getResourceName converts the int id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing keypad view therefore fails at bind rather than at the first use of its field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
