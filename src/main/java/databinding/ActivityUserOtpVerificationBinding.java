/*
 * Holds the eight views of the OTP verification screen and the bound viewModel for a generated
 * subclass to fill in. Every inflate and bind path goes through ViewDataBinding, which resolves
 * the layout through the data-binding mapper and returns that subclass. The overloads without a
 * component pass DataBindingUtil's default one. Callers set the model with setViewModel and read
 * it back with getViewModel.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.view.viewmodel.ContentActionViewModel;

/**
 * Data-binding base for R.layout.activity_user_otp_verification (root tag
 * "layout/activity_user_otp_verification_0"), with one variable, viewModel. UserOtpVerificationActivity
 * gets it from DataBindingUtil.setContentView, so the object is whatever the app's
 * DataBinderMapperImpl creates for that tag, and that class has to extend this one and implement
 * setViewModel.
 */
public abstract class ActivityUserOtpVerificationBinding extends ViewDataBinding {
  @NonNull
  public final EditText otpInput;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final LinearLayout resendLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final View submitButton;

  /** The value last passed to setViewModel; null until then. */
  @Bindable
  protected ContentActionViewModel mViewModel;

  /**
   * The views arrive already found by the subclass; _localFieldCount goes straight to
   * ViewDataBinding, which sizes its tracking of the layout's observable fields by it.
   */
  protected ActivityUserOtpVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText otpInput, TextView timerText, LinearLayout resendLayout,
      LottieAnimationView animationView, TextView titleText, TextView subtitleText,
      TextView emailText, View submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otpInput = otpInput;
    this.timerText = timerText;
    this.resendLayout = resendLayout;
    this.animationView = animationView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emailText = emailText;
    this.submitButton = submitButton;
  }

  /**
   * Abstract: the subclass decides how a new model is stored in mViewModel and applied to the
   * views.
   */
  public abstract void setViewModel(@Nullable ContentActionViewModel viewModel);

  @Nullable
  public ContentActionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityUserOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, the one last set through
    // DataBindingUtil.setDefaultComponent, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, so the object comes back from the mapper
    // for this layout, not from a constructor here.
    return ViewDataBinding.<ActivityUserOtpVerificationBinding>inflateInternal(inflater,
        R.layout.activity_user_otp_verification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the other inflate, with no parent and no attaching.
    return ViewDataBinding.<ActivityUserOtpVerificationBinding>inflateInternal(inflater,
        R.layout.activity_user_otp_verification, null, false, component);
  }

  public static ActivityUserOtpVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserOtpVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind looks the layout id up in the mapper; the cast assumes the
    // mapper's object for this layout extends this class.
    return (ActivityUserOtpVerificationBinding) bind(component, view,
        R.layout.activity_user_otp_verification);
  }
}
