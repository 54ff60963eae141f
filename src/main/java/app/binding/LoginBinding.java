/*
 * View binding for the login layout. It resolves eight child views plus the LinearLayout root and
 * keeps them in public final fields. inflate creates the layout detached, adds it to parent if
 * asked and passes the root to bind. bind resolves the ids in a fixed order and either returns a
 * fully filled binding or throws naming the first missing view. Every field except submitButton
 * needs a specific widget class, so a mismatched layout fails inside bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Login screen: R.layout.activity_login. container is the layout's FrameLayout, a ViewGroup, since
 * LoginActivity calls clearChildFocus on it.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView countryCodeView;

  /**
   * The only plain View field, so any view class can sit under R.id.submit_button.
   */
  @NonNull
  public final View submitButton;

  /**
   * progressBar, termsText and logoView need their exact widget class or a subclass; the implicit
   * casts in bind enforce this.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final CheckBox whatsappConsent;

  /**
   * Private constructor: bind is the only caller, and it passes nine non-null views.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneInput,
      @NonNull TextView countryCodeView, @NonNull View submitButton,
      @NonNull ProgressBar progressBar, @NonNull TextView termsText, @NonNull FrameLayout container,
      @NonNull ImageView logoView, @NonNull CheckBox whatsappConsent) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.countryCodeView = countryCodeView;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
    this.termsText = termsText;
    this.container = container;
    this.logoView = logoView;
    this.whatsappConsent = whatsappConsent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params from the XML get no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Added after inflation, so bind receives the login layout root and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: in a layout lacking R.id.container, phone_input through terms_text are found, the
    // sixth lookup breaks out, and the message names container.
    missingId: {
      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.country_code_view;
      TextView countryCodeView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.container;
      // Typed FrameLayout; a different ViewGroup under R.id.container throws ClassCastException
      // here rather than the missing-view error.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.whatsapp_consent;
      CheckBox whatsappConsent = ViewBindings.findChildViewById(rootView, id);
      if (whatsappConsent == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed.
      return new LoginBinding((LinearLayout) rootView, phoneInput, countryCodeView, submitButton,
          progressBar, termsText, container, logoView, whatsappConsent);
    }
    // getResourceName renders the failed id as its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
