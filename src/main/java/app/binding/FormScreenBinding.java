/*
 * Holds typed references to the views of a form screen with a ConstraintLayout root: text inputs
 * and their Material layouts, two dropdowns, icons and images, a loading animation, a toolbar, a
 * scroll container and several text views for dates, times and amounts. Either inflate method
 * creates the layout and passes the root to bind. Bind looks up every child in a fixed order,
 * keeping each typed reference, and builds the instance only when all are present; the first
 * absent id aborts it with an exception. Callers then use getRoot to place the screen and the
 * public fields to read or set its views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScreenBinding implements ViewBinding {
  /**
   * Kept private behind getRoot, which returns it typed as ConstraintLayout; the same object is
   * also exposed publicly as constraintRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is final and non-null, because bind calls the constructor
   * only after each lookup has returned a view.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final LinearLayout linearBottom;

  /**
   * Refers to the root view itself, not to a child, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout linearMiddle;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final ConstraintLayout constraintFooter;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextInputEditText nameInput;

  /**
   * Typed as AutoCompleteTextView so callers can attach an adapter of choices and read the chosen
   * entry as ordinary text.
   */
  @NonNull
  public final AutoCompleteTextView countryDropdown;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final ImageView iconImage;

  /**
   * A Lottie view, so callers can start, stop or hide the animation through its own API rather
   * than a plain ImageView.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ConstraintLayout constraintHeader;

  @NonNull
  public final ConstraintLayout constraintOne;

  /**
   * The AppCompat LinearLayoutCompat, not the framework LinearLayout, so a view of the framework
   * class under this id would fail the typed lookup.
   */
  @NonNull
  public final LinearLayoutCompat buttonBar;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView dateText;

  /**
   * Material TextInputLayout wrappers are where hints and error messages are shown; the typed text
   * itself is read from the TextInputEditText fields.
   */
  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout notesLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * This is the AndroidX AppCompat Toolbar, the type an AppCompatActivity accepts as its support
   * action bar, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final AutoCompleteTextView genderDropdown;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ConstraintLayout constraintTwo;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument.
   */
  private FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ImageView clearIcon, @NonNull LinearLayout linearBottom,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView coverImage,
      @NonNull LinearLayout linearMiddle, @NonNull TextInputEditText addressInput,
      @NonNull ConstraintLayout constraintFooter, @NonNull ConstraintLayout constraintMain,
      @NonNull TextInputEditText emailInput, @NonNull LinearLayout linearTop,
      @NonNull ImageView deleteIcon, @NonNull TextInputEditText nameInput,
      @NonNull AutoCompleteTextView countryDropdown, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputEditText passwordInput, @NonNull ImageView editIcon,
      @NonNull ImageView closeIcon, @NonNull ImageView flagIcon, @NonNull ImageView iconImage,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ConstraintLayout constraintHeader,
      @NonNull ConstraintLayout constraintOne, @NonNull LinearLayoutCompat buttonBar,
      @NonNull ScrollView scrollContainer, @NonNull TextView dateText,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputLayout countryLayout, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout notesLayout, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout passwordLayout, @NonNull Toolbar toolbar,
      @NonNull TextView headingText, @NonNull AutoCompleteTextView genderDropdown,
      @NonNull TextView errorText, @NonNull TextView discountText, @NonNull TextView taxText,
      @NonNull TextView priceText, @NonNull TextView summaryText, @NonNull TextView timeText,
      @NonNull TextView totalText, @NonNull ImageView shareIcon,
      @NonNull ConstraintLayout constraintTwo) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.clearIcon = clearIcon;
    this.linearBottom = linearBottom;
    this.constraintRoot = constraintRoot;
    this.coverImage = coverImage;
    this.linearMiddle = linearMiddle;
    this.addressInput = addressInput;
    this.constraintFooter = constraintFooter;
    this.constraintMain = constraintMain;
    this.emailInput = emailInput;
    this.linearTop = linearTop;
    this.deleteIcon = deleteIcon;
    this.nameInput = nameInput;
    this.countryDropdown = countryDropdown;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.editIcon = editIcon;
    this.closeIcon = closeIcon;
    this.flagIcon = flagIcon;
    this.iconImage = iconImage;
    this.loadingAnimation = loadingAnimation;
    this.constraintHeader = constraintHeader;
    this.constraintOne = constraintOne;
    this.buttonBar = buttonBar;
    this.scrollContainer = scrollContainer;
    this.dateText = dateText;
    this.addressLayout = addressLayout;
    this.emailLayout = emailLayout;
    this.countryLayout = countryLayout;
    this.nameLayout = nameLayout;
    this.notesLayout = notesLayout;
    this.phoneLayout = phoneLayout;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
    this.headingText = headingText;
    this.genderDropdown = genderDropdown;
    this.errorText = errorText;
    this.discountText = discountText;
    this.taxText = taxText;
    this.priceText = priceText;
    this.summaryText = summaryText;
    this.timeText = timeText;
    this.totalText = totalText;
    this.shareIcon = shareIcon;
    this.constraintTwo = constraintTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object stored in constraintRoot.
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the returned view is the layout root that
    // bind expects; the manual addView then attaches it, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(2131558443, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order; when several views are absent, only the first one in this
    // order is named in the exception, because the block is left at that point.
    missingId: {
      id = 2131361928;
      // findChildViewById returns a value typed to this variable, so a view that exists under this
      // id but has another class throws ClassCastException here instead of reaching the
      // missing-view message.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362057;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = 2131362058;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException before the remaining ids are checked.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = 2131362262;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362263;
      LinearLayout linearMiddle = ViewBindings.findChildViewById(rootView, id);
      if (linearMiddle == null) {
        break missingId;
      }

      id = 2131362311;
      // The input fields must be TextInputEditText views in the layout; a plain EditText under the
      // same id would fail this typed assignment.
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = 2131362315;
      ConstraintLayout constraintFooter = ViewBindings.findChildViewById(rootView, id);
      if (constraintFooter == null) {
        break missingId;
      }

      id = 2131362316;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = 2131362328;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131362431;
      LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = 2131362532;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = 2131362597;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131362598;
      // The country and gender dropdowns are both AutoCompleteTextView, so swapping their ids in
      // the layout would still pass every check and silently bind the wrong one.
      AutoCompleteTextView countryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (countryDropdown == null) {
        break missingId;
      }

      id = 2131362599;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131362600;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = 2131362608;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = 2131362609;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362610;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = 2131362611;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362827;
      // The animation view's class must match exactly or be a subclass, since the assignment casts
      // whatever view is found under this id.
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = 2131362886;
      ConstraintLayout constraintHeader = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeader == null) {
        break missingId;
      }

      id = 2131362887;
      ConstraintLayout constraintOne = ViewBindings.findChildViewById(rootView, id);
      if (constraintOne == null) {
        break missingId;
      }

      id = 2131362888;
      LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = 2131362998;
      // Looking up the scroll container does not depend on where it sits in the hierarchy; any
      // descendant of the root with this id is accepted.
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = 2131363038;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363429;
      // The seven TextInputLayout lookups share one type, so each is distinguished only by its id;
      // a mix-up in the layout file goes unnoticed here.
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = 2131363431;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = 2131363432;
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = 2131363433;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = 2131363434;
      TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = 2131363435;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = 2131363436;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = 2131363454;
      // Resolving to an android.widget.Toolbar here would throw ClassCastException, because the
      // variable is the AppCompat type.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363459;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = 2131363547;
      AutoCompleteTextView genderDropdown = ViewBindings.findChildViewById(rootView, id);
      if (genderDropdown == null) {
        break missingId;
      }

      id = 2131363558;
      // Only presence is checked for the text views; their text and visibility are left exactly as
      // the layout defines them.
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131363491;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = 2131363492;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = 2131363494;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131363496;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131363715;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131363716;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131363721;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131363722;
      ConstraintLayout constraintTwo = ViewBindings.findChildViewById(rootView, id);
      if (constraintTwo == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as constraintRoot. Many parameters share
      // a type, so a swapped argument would still compile but point fields at the wrong views;
      // this order must match the constructor's parameter list exactly.
      return new FormScreenBinding((ConstraintLayout) rootView, avatarImage, clearIcon,
          linearBottom, constraintRoot, coverImage, linearMiddle, addressInput, constraintFooter,
          constraintMain, emailInput, linearTop, deleteIcon, nameInput, countryDropdown,
          phoneInput, passwordInput, editIcon, closeIcon, flagIcon, iconImage, loadingAnimation,
          constraintHeader, constraintOne, buttonBar, scrollContainer, dateText, addressLayout,
          emailLayout, countryLayout, nameLayout, notesLayout, phoneLayout, passwordLayout,
          toolbar, headingText, genderDropdown, errorText, discountText, taxText, priceText,
          summaryText, timeText, totalText, shareIcon, constraintTwo);
    }
    // Reached only through a break, so id holds the first lookup that returned null;
    // getResourceName gives its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
