/*
 * Runs phone-number OTP verification. The screen shows the number from the launching intent and
 * fills the code in automatically from an SMS caught by the SMS Retriever receiver. The code goes
 * to the backend through ApiCallManager as soon as the pin view holds otpLength digits, or when
 * submit is tapped. Results come back through the OtpResultListener and EmailOtpCallback methods,
 * which count failures, store profile fields in AppSettings and finish with a result intent. A
 * CountDownTimer gates the resend link, and the resend step is kept in AppSettings rather than in
 * a field, so it outlives this instance.
 */
package in.weldalix.vitunes.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import app.prefs.AppSettings;

import app.common.CallLogConstants;
import app.common.AppDialogUtils;
import app.common.AppLogger;

import app.config.DBManager;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.apimodel.response.AppConfigResponse;
import in.weldalix.vitunes.model.apimodel.response.SendOTPResponse;
import in.weldalix.vitunes.model.apimodel.response.ValidateOTPResponse;
import in.weldalix.vitunes.util.AppUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiCallManager;

import app.callback.OtpResultListener;
import app.callback.EmailOtpCallback;
import app.callback.ConfirmDialogListener;

/**
 * OTP verification Activity.
 */
public class EnterOtpActivity extends AppCompatActivity implements EmailOtpCallback, OtpResultListener {

    /**
     * Created in onCreate before initViews, which reads the country code from it; it also receives
     * the profile fields stored after a successful validation.
     */
    private AppSettings userPreferences;
    private String mobileNumber;
    /**
     * Length that triggers auto-submit and that an SMS match must have; the SMS pattern always
     * yields exactly four digits.
     */
    private int otpLength = 4;
    private PinView otpPinView;
    private ImageView editNumberIcon;
    /**
     * Validation failures counted by onOtpFailure for this Activity instance only; once it reaches
     * five, neither the text watcher nor onSubmitClick calls the API.
     */
    private int failedAttempts;
    private TextView timerText;
    private TextView submitButton;
    private TextView helpText;
    private ConstraintLayout contentLayout;
    private TextView resendText;
    /**
     * Running resend countdown, or null when none runs; onOtpFailure uses this null check to
     * decide whether to show the resend link.
     */
    private OtpCountDownTimer cdTimer;
    private TextView mobileNumberText;
    /**
     * Returned unchanged in every result intent; stays empty when the launching intent lacks the
     * extra.
     */
    private String loginSourceScreen = "";
    private boolean canResend = true;
    /**
     * Mirrors the last setSubmitButtonEnabled call; onSubmitClick returns at once while it is
     * false, so a partly filled pin cannot be submitted.
     */
    private boolean submitEnabled;
    /**
     * Loaded in setupResendLink; startResendTimer reads the resend time from it and falls back to
     * a constant if it is null.
     */
    private AppConfigResponse appConfig;
    /**
     * Read from the launching intent with a default of false and sent with every validation
     * request.
     */
    private Boolean whatsappConsent;


    /**
     * On a successful SMS Retriever broadcast, takes the first run of four digits in the message
     * and writes it into the pin view; setting that text fires the text watcher, which sends the
     * validation request without a tap.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        // Counts retrieved broadcasts for this receiver object; used only in the debug log.
        int count;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                count++;
                AppLogger.debug("SmsBrReceiver ", "SmsBrReceiver " + count + "   " + System.currentTimeMillis());

                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    try {
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // Example: for the message "Code 4821 expires soon", find() matches
                        // "4821". A message with no four-digit run leaves userOTP empty, so the
                        // pin view is not touched.
                        Pattern pattern = Pattern.compile("(\\d{4})");
                        Matcher matcher = pattern.matcher(message);

                        String userOTP = "";
                        if (matcher.find()) {
                            userOTP = matcher.group(1);
                        }
                        if (userOTP.length() == otpLength) {
                            otpPinView.setText(userOTP);
                        }
                        AppLogger.info("receiver", "Got OTP in message: " + userOTP);
                    } catch (Exception e) {
                        AppLogger.error("EnterOtpFragment", "onReceive: ", e);
                    }
                }
            }
        }
    };

    /**
     * Sets the result and finishes the Activity.
     *
     * @param result the result string to return to the caller
     */
    private void returnResult(String result) {
        // The caller gets RESULT_OK both after a number edit and after success, and tells them
        // apart by the string stored under CallLogConstants.typeKey.
        Intent intent = new Intent();
        intent.putExtra(CallLogConstants.typeKey, result);
        intent.putExtra("login_source_screen", loginSourceScreen);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sets the result with server language and finishes the Activity.
     *
     * @param result         the result string
     * @param serverLanguage the preferred language returned by the server
     */
    private void returnResultWithLanguage(String result, String serverLanguage) {
        Intent intent = new Intent();
        intent.putExtra(CallLogConstants.typeKey, result);
        intent.putExtra("login_source_screen", loginSourceScreen);
        // The caller must read the language under this exact key literal.
        intent.putExtra("server_lanuage_after_otp", serverLanguage);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Initializes all views and sets up OTP input, resend, and timer logic.
     */
    private void initViews() {
        otpPinView = findViewById(R.id.et_otp);
        resendText = findViewById(R.id.resendtext);
        timerText = findViewById(R.id.timer);
        mobileNumberText = findViewById(R.id.mobile_number);
        helpText = findViewById(R.id.help_text);
        editNumberIcon = findViewById(R.id.editNumberIcon);
        submitButton = findViewById(R.id.btn_submit);
        contentLayout = findViewById(R.id.contentLayout);

        // Display number with country code prefix
        mobileNumberText.setText("+" + userPreferences.getCountryCode() + " " + mobileNumber);

        // Clearing focus keeps the pin view from grabbing input on open; onCreate also hides the
        // keyboard after setup.
        otpPinView.clearFocus();

        // Editing the number cancels the countdown before finishing, so no timer callback touches
        // the views afterwards.
        editNumberIcon.setOnClickListener(v -> onEditNumberClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));

        // Drives auto-submit. When the length equals otpLength, submit is enabled, the keyboard is
        // hidden and validation is requested; any other length disables submit. Example: typing
        // the fourth digit sends the code, and deleting one digit dims the button again.
        otpPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.toString().length() == otpLength) {
                        setSubmitButtonEnabled(true);
                        AppUtils.hideKeyboard(EnterOtpActivity.this);

                        if (AppUtils.isNetworkConnected(EnterOtpActivity.this)) {
                            // Validation stops after five failures counted in
                            // onOtpFailure. Past that, each attempt only stamps the last
                            // request time and shows a toast.
                            if (failedAttempts < 5) {
                                // The view is disabled while the request is in flight.
                                // onOtpFailure and the success path of onValidateOtpResponse
                                // enable it again.
                                submitButton.setEnabled(false);

                                // The reply arrives asynchronously on onValidateOtpResponse or
                                // onOtpFailure, because this Activity is passed as the listener.
                                ApiCallManager.Companion.getInstance(EnterOtpActivity.this).callValidateOtp(
                                        mobileNumber,
                                        otpPinView.getText().toString(),
                                        whatsappConsent,
                                        EnterOtpActivity.this);
                            } else {
                                // Past the limit, the request time is stamped in preferences on
                                // every completed entry, and no API call is made.
                                userPreferences.setLastRequestTime(System.currentTimeMillis());
                                AppUtils.showToast(EnterOtpActivity.this,
                                        getString(R.string.otp_exceeded_error));
                            }
                        } else {
                            AppUtils.showToast(EnterOtpActivity.this, getResources().getString(R.string.no_internet_msg));
                        }
                    } else {
                        setSubmitButtonEnabled(false);
                    }
                } catch (Exception e) {
                    AppLogger.error("EnterOtpFragment", "afterTextChanged: ", e);
                }
            }
        });
    }

    /**
     * Static helpers used as Task listeners; they only log, so a failed retriever start does not
     * change the screen.
     */
    private static void logSmsSuccess(Void r) {
        AppLogger.debug("addOnSuccessListener", "onSuccess");
    }

    private static void logSmsFailure(Exception e) {
        AppLogger.debug("addOnSuccessListener", "onFailure");
    }

    /**
     * Initiates OTP re-send via SMS retriever and backend API.
     */
    private void requestOtpSms(View view) {
        // Restarts the SMS Retriever so that the SMS produced by the resend request can still be
        // captured and auto-filled.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(r -> logSmsSuccess(r));
        task.addOnFailureListener(e -> logSmsFailure(e));

        try {
            if (AppUtils.isNetworkConnected(this)) {
                // The link is hidden before the step check. If startResendTimer returns false, no
                // send request is made and the help text is shown in its place.
                hideResendButton();

                if (startResendTimer()) {
                    canResend = false;
                    // The reply comes back through onSuccess or onFailure, since this Activity is
                    // passed as the callback.
                    ApiCallManager.Companion.getInstance(this).callSendOtp(mobileNumber, 3, this);
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_internet_msg));
            }
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }
    }

    /**
     * Called when the user taps the edit-number icon; returns to the caller.
     */
    private void onEditNumberClick(View view) {
        cancelResendTimer();
        returnResult("edit_number");
    }

    /**
     * Called when the user taps the submit button; initiates OTP validation.
     */
    private void onSubmitClick(View view) {
        try {
            // Guards against taps while the pin is incomplete; setSubmitButtonEnabled sets the
            // flag from the text watcher.
            if (!submitEnabled) {
                return;
            }
            if (AppUtils.isNetworkConnected(this)) {
                if (failedAttempts < 5) {
                    // Same path as the text watcher: the view is disabled until onOtpFailure or
                    // the success branch of onValidateOtpResponse re-enables it.
                    submitButton.setEnabled(false);

                    ApiCallManager.Companion.getInstance(this).callValidateOtp(
                            mobileNumber,
                            otpPinView.getText().toString(),
                            whatsappConsent,
                            this);
                } else {
                    userPreferences.setLastRequestTime(System.currentTimeMillis());
                    AppUtils.showToast(this, getString(R.string.otp_exceeded_error));
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_internet_msg));
            }

            // Logged on every tap that passes the submitEnabled guard, whether or not a request
            // was sent.
            AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "mobile", "OTP Submit Button Click",
                    "", "SCR_OTP", "Button Click", "", "", "", "",
                    "", "", "", "", "", String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }
    }

    /**
     * Returns to the caller with the server language.
     *
     * @param response the server response containing the preferred language
     */
    private void finishWithResponse(ValidateOTPResponse response) {
        // Reached only from the delayed post in the success branch of onValidateOtpResponse; it
        // finishes with result "Done" and the language from the response.
        returnResultWithLanguage("Done", response.getPreferencesLanguage());
    }

    /**
     * Logs page visit event for OTP screen.
     */
    private void logPageVisit() {
        // Called from onStart, so a visit is logged each time the screen comes to the foreground.
        try {
            AppUtils.callWithDetails(this, "Page Visit", "mobile", "", "",
                    "SCR_OTP", "start", "", "", "", "", "",
                    "", "", "", "", String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }
    }

    /**
     * Sets up the contact/support link, then starts the resend timer.
     */
    private void setupResendLink() {
        // Must be loaded before startResendTimer runs below, or the configured resend time is
        // ignored.
        appConfig = DBManager.getInstance(this).getAppConfig();
        try {
            // The clickable span runs from two characters after the first colon to the end of the
            // text. Example: for "Need help: Write to us", the colon is at index 9, so "Write to
            // us" from index 11 becomes the link.
            SpannableString supportText = new SpannableString(helpText.getText());
            ClickableSpan emailClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    try {
                        // Opens a mailto link whose subject carries the entered number; a failure
                        // to launch is caught and logged.
                        Intent emailIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mailto:support@app.example?subject=SMS issues-" + mobileNumber));
                        startActivity(emailIntent);
                    } catch (Exception e) {
                        AppLogger.logException("EnterOtpFragment", e);
                    }
                }
            };
            supportText.setSpan(emailClickSpan,
                    helpText.getText().toString().indexOf(":") + 2,
                    helpText.getText().length(),
                    0);
            // Without LinkMovementMethod, taps on the ClickableSpan are not delivered.
            helpText.setMovementMethod(LinkMovementMethod.getInstance());
            helpText.setText(supportText);
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }

        // When the stored step is not CallLogConstants.syncTimeoutMs, the countdown starts from
        // it. When it equals that value, the step is reset to CallLogConstants.lastUpdateTime and
        // the max-attempt time to CallLogConstants.lastSyncTime before the countdown starts.
        if (userPreferences.getLastOtpAttempt() != CallLogConstants.syncTimeoutMs) {
            hideResendButton();
            startResendTimer();
        } else if (userPreferences.getLastOtpAttempt() == CallLogConstants.syncTimeoutMs) {
            userPreferences.setLastOtpAttempt(CallLogConstants.lastUpdateTime);
            userPreferences.setAfterLastMaxOtpAttempt(CallLogConstants.lastSyncTime);
            hideResendButton();
            startResendTimer();
        } else {
            helpText.setVisibility(View.VISIBLE);
            resendText.setVisibility(View.GONE);
        }
        // Every later resend goes through requestOtpSms, which advances the stored step again.
        resendText.setOnClickListener(v -> requestOtpSms(v));
    }

    /**
     * Starts a countdown timer for OTP resend. Returns false if max attempts exceeded.
     */
    private boolean startResendTimer() {
        // The stored step advances one stage per call. An unset value (zero or less) becomes
        // CallLogConstants.retryTimeoutMs, and that becomes CallLogConstants.syncTimeoutMs. A call
        // that finds syncTimeoutMs shows the help text, records the current time and returns false
        // without starting a timer. Any other value is kept and the timer starts.
        long lastAttempt = userPreferences.getLastOtpAttempt();
        if (lastAttempt <= 0) {
            lastAttempt = CallLogConstants.retryTimeoutMs;
        } else if (lastAttempt == CallLogConstants.retryTimeoutMs) {
            lastAttempt = CallLogConstants.syncTimeoutMs;
        } else if (lastAttempt == CallLogConstants.syncTimeoutMs) {
            helpText.setVisibility(View.VISIBLE);
            resendText.setVisibility(View.GONE);
            userPreferences.setAfterLastMaxOtpAttempt(Calendar.getInstance().getTimeInMillis());
            return false;
        }

        userPreferences.setLastOtpAttempt(lastAttempt);
        // The config value is in seconds. Example: an OTPResendTime of 30 gives 30000 ms. If
        // appConfig is null or the getter throws, the constant default stays.
        long resendTimeout = CallLogConstants.networkTimeoutMs;
        try {
            resendTimeout = appConfig.getOTPResendTime() * 1000;
        } catch (Exception ignored) {
        }
        // A new timer replaces cdTimer; callers hide the resend link first, and onFinish shows it
        // again.
        cdTimer = new OtpCountDownTimer(resendTimeout, CallLogConstants.pollIntervalMs);
        cdTimer.start();
        return true;
    }

    /**
     * Cancels and resets the resend countdown timer.
     */
    private void cancelResendTimer() {
        // Safe to call repeatedly: after the first call cdTimer is null and nothing happens.
        if (cdTimer != null) {
            timerText.setText("");
            cdTimer.cancel();
            cdTimer = null;
        }
    }

    /**
     * An inner, non-static class, so its callbacks reach the Activity's views and cdTimer
     * directly.
     */
    public class OtpCountDownTimer extends CountDownTimer {

        public OtpCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // onFinish shows the link, then clears cdTimer through cancelResendTimer; canceling a
            // timer that has already finished has no further effect.
            showResendButton();
            cancelResendTimer();
            timerText.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                long remainingSeconds = millisUntilFinished / 1000;

                // Example: 125000 ms left gives minutes 2 and seconds 125 % 60 = 5, shown as
                // "02:05". Ten minutes or more print without padding, for example "12:30".
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                // Seconds within the current minute
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;

                StringBuilder timeBuilder = new StringBuilder();
                if (minutes <= 9) {
                    timeBuilder.append("0" + minutes);
                } else {
                    timeBuilder.append(minutes);
                }

                if (seconds <= 9) {
                    timeBuilder.append(":0" + seconds);
                } else {
                    timeBuilder.append(":" + seconds);
                }

                timerText.setText(timeBuilder.toString());
            } catch (Exception e) {
                AppLogger.logException("EnterOtpFragment", e);
            }
        }
    }

    /**
     * Enables or disables the submit button visually and functionally.
     *
     * @param enabled true to show an enabled/tappable submit button
     */
    private void setSubmitButtonEnabled(Boolean enabled) {
        // Changes only alpha, clickability and submitEnabled. setEnabled is toggled separately
        // around in-flight requests, so both states apply to the view.
        try {
            if (enabled) {
                submitButton.setAlpha(1.0f);
                submitButton.setClickable(true);
                submitEnabled = true;
            } else {
                submitButton.setAlpha(0.50f);
                submitButton.setClickable(false);
                submitEnabled = false;
            }
        } catch (Exception e) {
            AppLogger.error("EnterOtpFragment", "changeButtonColor: ", e);
        }
    }

    /**
     * Hides the resend-OTP button.
     */
    private void hideResendButton() {
        try {
            resendText.setVisibility(View.GONE);
            // The link is recolored while hidden, so the color change is seen only after
            // showResendButton recolors and shows it.
            resendText.setTextColor(getResources().getColor(R.color.color_default_msg));
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }
    }

    /**
     * Shows the resend-OTP button.
     */
    private void showResendButton() {
        try {
            resendText.setVisibility(View.VISIBLE);
            resendText.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }
    }

    /**
     * Logs page exit event for OTP screen.
     */
    private void logPageExit() {
        try {
            AppUtils.callWithDetails(this, "Page Visit", "mobile", "", "",
                    "SCR_OTP", "exit", "", "", "", "", "",
                    "", "", "", "", String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }
    }

    @Override
    /**
     * Handles OTP validation failure by incrementing retry count and showing an error.
     *
     * @param errorMessage the error message to display
     */
    public void onOtpFailure(String errorMessage) {
        // The counter only grows within this instance. The resend link is shown only if a
        // countdown was running, and then the countdown is cleared, so a failed code lets the user
        // resend at once.
        failedAttempts++;
        if (cdTimer != null) {
            showResendButton();
        }
        cancelResendTimer();
        submitButton.setEnabled(true);
        AppUtils.showToast(this, errorMessage);
        try {
            AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "mobile", errorMessage, "",
                    "SCR_OTP", "On OTP Validate", "", "", "", "", "", "",
                    "", "", "", String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }
    }

    @Override
    /**
     * Handles the OTP validation response.
     *
     * @param response the validated user response from the server
     * @param statusCode the HTTP status code of the response
     */
    public void onValidateOtpResponse(ValidateOTPResponse response, int statusCode) {
        // A non-null body with status 404 is treated as an account on hold. It shows a dialog
        // whose positive button contacts support with the stored encrypted info. The screen stays
        // open and submit is not re-enabled.
        if (response != null && statusCode == 404) {
            String messageTitle = getString(R.string.onhold_title);
            String messageBody = getString(R.string.onhold_body);
            String positiveText = getString(R.string.contact);
            String negativeText = getString(R.string.ok);
            AppDialogUtils.showChoiceDialog(this, messageTitle,
                    messageBody, positiveText, negativeText, new ConfirmDialogListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            try {
                                AppUtils.contactSupport(userPreferences.getEncryptedInfo(), EnterOtpActivity.this);
                            } catch (Exception exception) {
                            }
                        }
                    });
            try {
                AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "mobile", "Failure Account on hold", "" + statusCode, "SCR_OTP",
                        "On OTP Validate", "", "", "", "", "", "", "", "",
                        "", String.valueOf(241));
            } catch (Exception e) {
                AppLogger.logException("EnterOtpFragment", e);
            }
        } else {
            // "1" turns the setting on, "0" turns it off, and any other value leaves it unchanged.
            if (response.getLikeContentPrivacy().equalsIgnoreCase("1")) {
                userPreferences.setVideoLowVisible(true);
            } else if (response.getLikeContentPrivacy().equalsIgnoreCase("0")) {
                userPreferences.setVideoLowVisible(false);
            }
            userPreferences.setUserNumber(mobileNumber);
            userPreferences.setOfflineSongGroup(true);
            // These setters map the response fields as shown; getEncryptedInfo, used by the
            // on-hold dialog, reads the value stored here.
            userPreferences.setEncryptedInfo(response.getUserName());
            userPreferences.setUsername(response.getName());
            userPreferences.setUserCode(response.getUserCode());
            userPreferences.setEncryptedPhone(response.getProfilePhoto());

            submitButton.setEnabled(true);
            contentLayout.setVisibility(View.VISIBLE);
            // The content layout is shown and the Activity finishes 1000 ms later through
            // finishWithResponse, so the success state is visible briefly.
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishWithResponse(response), 1000);

            try {
                AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "mobile", "Success", "" + statusCode, "SCR_OTP",
                        "On OTP Validate", "", "", "", "", "", "", "", "",
                        "", String.valueOf(241));
            } catch (Exception e) {
                AppLogger.logException("EnterOtpFragment", e);
            }
        }
    }

    /**
     * Overrides the back-press behavior to return to the caller with edit_number result.
     */
    @Override
    public void onBackPressed() {
        // Back is handled like the edit-number icon: the caller gets RESULT_OK with "edit_number"
        // rather than a cancel.
        cancelResendTimer();
        returnResult("edit_number");
    }

    @Override
    /**
     * Initializes the Activity, reads intent arguments, and sets up the view.
     */
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: userPreferences must exist before initViews reads the country code,
        // and initViews must bind helpText and resendText before setupResendLink uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_otp);

        userPreferences = new AppSettings(this);
        mobileNumber = getIntent().getStringExtra("mobile_number");
        whatsappConsent = getIntent().getBooleanExtra("whatsappConsent", false);
        if (getIntent().hasExtra("login_source_screen")) {
            loginSourceScreen = getIntent().getStringExtra("login_source_screen");
        }

        // The number and consent flag are saved before validation; the success branch saves the
        // number again.
        userPreferences.setUserNumber(mobileNumber);
        userPreferences.setCwufFlag(whatsappConsent);

        initViews();
        setupResendLink();
        AppUtils.hideKeyboard(this);
    }

    @Override
    /**
     * Cleans up timers, logs page exit, and unregisters the SMS receiver.
     */
    public void onDestroy() {
        // Unregisters the receiver that onStart registered, then nulls the field, so a repeated
        // call skips unregistering.
        super.onDestroy();
        logPageExit();
        cancelResendTimer();
        try {
            BroadcastReceiver receiver = smsReceiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
                smsReceiver = null;
            }
        } catch (Exception e) {
            AppLogger.error("EnterOtpFragment", "onDestroy: ", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    /**
     * Starts SMS retriever and registers the SMS broadcast receiver.
     */
    public void onStart() {
        super.onStart();
        // The retriever is started and the receiver registered on every onStart, so both are set
        // up again when the screen returns to the foreground.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(r -> logSmsSuccess(r));
        task.addOnFailureListener(e -> logSmsFailure(e));

        IntentFilter smsFilter = new IntentFilter();
        smsFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Passing SmsRetriever.SEND_PERMISSION limits delivery to broadcasters holding that Play
        // services permission.
        registerReceiver(smsReceiver, smsFilter, SmsRetriever.SEND_PERMISSION, null);
        logPageVisit();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles resend-OTP failure by showing an error.
     *
     * @param errorMessage the error message to display
     */
    @Override
    public void onFailure(String errorMessage) {
        // Clears any countdown and shows the link, so the user can request again at once; the
        // stored resend step is not rolled back.
        AppUtils.showToast(this, errorMessage);
        cancelResendTimer();
        showResendButton();
        try {
            AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "mobile", errorMessage, "", "SCR_OTP",
                    "RESEND_OTP", "", "", "", "", "", "", "", "", "",
                    String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }

    }

    @Override

    /**
     * Handles a successful resend-OTP response.
     *
     * @param response the server's response to the resend request
     */
    public void onSuccess(SendOTPResponse response) {
        // Shows the server's message; the countdown started in requestOtpSms keeps running until
        // onFinish shows the link.
        AppUtils.showToast(this, response.getMessage());
        try {
            AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "mobile", "Success", "", "SCR_OTP"
                    , "RESEND_OTP", "", "", "", "", "", "", "",
                    "", "", String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException("EnterOtpFragment", e);
        }

    }
}
