/*
 * Collects a mobile number, requests an OTP for it, and hands the number back to the caller as
 * this activity's result. onCreate wires the touch, click and text listeners, and setupOtpInput
 * takes the phone field's digit limits from userPrefs; picking a country in the searchable dialog
 * replaces those limits. An OTP request starts from the submit button, or by itself once a
 * fixed-length number is fully typed. Both paths set otpSending and wait for onSuccess or
 * onFailure, and success finishes with RESULT_OK. Touching an empty phone field opens the
 * Play-services number picker, whose answer arrives in onActivityResult.
 */
package in.weldalix.vitunes.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;

import app.binding.LoginBinding;
import app.common.AppLogger;
import app.common.CallLogConstants;

import analytics2.MoengagePageEvents;

import api.ApiCallManager;

import callback.CountryListener;
import app.callback.EmailOtpCallback;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.apimodel.response.CountryResponse;
import in.weldalix.vitunes.model.apimodel.response.SendOTPResponse;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.CountryAdapter;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

/**
 * Login screen where the user enters a mobile number and requests an OTP.
 */
public class LoginActivity extends BasePermissionActivity<LoginBinding, PreferencesViewModel2> implements View.OnClickListener, CountryListener, EmailOtpCallback {
    private static final String TAG = "EnterOtpFragment";
    private int minDigits;
    private int maxDigits;
    /**
     * Static, so every instance shares it: it keeps the last value read from a launching intent
     * and is passed back in the result extras.
     */
    public static String loginSourceScreen;
    /**
     * Set when the number picker returns without a number, so onInputTouch stops reopening it.
     * Cleared in onStop, so a later visit may offer the picker again.
     */
    private boolean hintCancelled;
    /**
     * Set just before the picker is launched and cleared on an OK result; blocks a second launch
     * while one is pending.
     */
    private boolean hintRequested;
    /**
     * True from the moment an OTP request starts until onSuccess or onFailure. Both send paths
     * check it, so a second request is not fired.
     */
    private boolean otpSending;
    private Dialog countryDialog;
    /**
     * Written by the dialog list's scroll listener; search text typed while it is true is not
     * filtered.
     */
    private boolean countryListScrolling =false;

    /*-----------------------------------OverriddenMethods------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only overwritten when the extra is present; otherwise the static keeps its earlier
        // value.
        if(getIntent().hasExtra("login_source_screen")){
            loginSourceScreen=getIntent().getStringExtra("login_source_screen");
        }
        bindListeners();
        setupOtpInput();
        AppUtils.hideKeyboard(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics failures are swallowed so they cannot break onStart.
        try {
            trackScreenStart();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            AppUtils.hideKeyboard(this);
            hintCancelled = false;
            if (countryDialog != null && countryDialog.isShowing()) {
                countryDialog.dismiss();
            }
            // Leaving the screen with an empty field also clears the saved user number.
            if(TextUtils.isEmpty(binding.phoneInput.getText().toString())){
                userPrefs.setUserNumber("");
            }
            trackScreenExit();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the request code passed to startIntentSenderForResult in requestPhoneHint.
        if (requestCode == 16) {
            try {
                String phoneNumber;
                if (resultCode == RESULT_OK) {
                    hintRequested = false;
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    String selectedCountryCode = binding.countryCodeView.getText().toString();
                    phoneNumber = credential.getId();
                    // The picked id includes the country code, so the shown code is stripped. For
                    // example, "+447700900123" with "+44" in the code view becomes "7700900123".
                    // Setting the text fires the TextWatcher, which may send the OTP at once.
                    phoneNumber = phoneNumber.replace(selectedCountryCode, "");
                    binding.phoneInput.setText(phoneNumber);
                } else {
                    // On cancel, the field is emptied and hintCancelled is set so the next touch
                    // does not relaunch the picker. After 100 ms showPhoneHint toggles the
                    // keyboard for manual entry.
                    binding.phoneInput.requestFocus();
                    userPrefs.setUserNumber("");
                    binding.phoneInput.setText("");
                    hintCancelled = true;
                    binding.phoneInput.postDelayed(this::showPhoneHint, 100);
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == binding.submitButton) {
            try {
                // A typed "+" is rejected because the country code is chosen separately in
                // countryCodeView.
                if (binding.phoneInput.getText().toString().contains("+")) {
                    AppUtils.showToast(this, getString(R.string.plus_country_code));
                } else if (!otpSending) {
                    if (AppUtils.isNetworkConnected(this)) {
                        // A nonzero getAfterLastMaxOtpAttempt starts a 5-minute block; 0 means no
                        // block. Example: set 3 minutes ago, only the toast shows; set 6 minutes
                        // ago, it is reset to 0 and the request is sent.
                        if ((userPrefs.getAfterLastMaxOtpAttempt() != 0) && (AppUtils.getMinutesSince(userPrefs.getAfterLastMaxOtpAttempt())) <= 5) {
                            AppUtils.showToast(this, getString(R.string.two_attempt_already_used));
                        } else {
                            userPrefs.setAfterLastMaxOtpAttempt(0);
                            otpSending = true;
                            binding.progressBar.setVisibility(View.VISIBLE);
                            // The button stays disabled until onFailure re-enables it; on success
                            // the activity finishes instead.
                            updateSubmitButton(false);
                            ApiCallManager.Companion.getInstance(LoginActivity.this).callSendOtp(binding.phoneInput.getText().toString(), 3, LoginActivity.this);
                        }
                    } else {
                        AppUtils.showToast(this, getString(R.string.msg_network_nt_available));
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    /*-----------------------------------PrivateMethods---------------------------------------------*/

    @SuppressLint("SetTextI18n")
    private void setupOtpInput() {
        try {
            updateSubmitButton(false);
            binding.phoneInput.clearFocus();
            // getPageSizeN holds the maximum and getPageSizeP the minimum digit count;
            // onCountrySelected writes both.
            maxDigits = userPrefs.getPageSizeN();
            minDigits = userPrefs.getPageSizeP();
            InputFilter[] filterArray = new InputFilter[1];
            // LengthFilter cuts off input past maxDigits, including pasted or picker-filled text.
            filterArray[0] = new InputFilter.LengthFilter(maxDigits);
            binding.phoneInput.setFilters(filterArray);
            binding.countryCodeView.setText("+" + userPrefs.getCountryCode());

            try {
                final SpannableString ss = new SpannableString(getString(R.string.app_terms_privacy_label));
                final ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull final View widget) {
                        try {
                            trackInteraction("privacy_policy_click");
                            final Intent mIntent = new Intent(LoginActivity.this, VIWebViewActivity.class);
                            mIntent.putExtra(VIWebViewActivity.EXTRA_HEADING, getString(R.string.privacy_policy));
                            startActivity(mIntent);
                        } catch (Exception e) {
                            AppLogger.logError(TAG, "onMenuItemClick:Privacy Policy  ", e);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Drops the default underline but keeps the link colour.
                        ds.setUnderlineText(false);
                    }
                };
                final ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull final View widget) {
                        try {
                            trackInteraction("terms_of_use_click");
                            final Intent mIntent = new Intent(LoginActivity.this, VIWebViewActivity.class);
                            mIntent.putExtra(VIWebViewActivity.EXTRA_HEADING, getString(R.string.app_terms_and_conditions));
                            startActivity(mIntent);
                        } catch (Exception e) {
                            AppLogger.logError(TAG, "onMenuItemClick:Privacy Policy  ", e);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                // The span ranges are fixed character offsets into app_terms_privacy_label.
                // Changing or translating that string needs new offsets, or other words become
                // links; an end past the text makes setSpan throw, and the outer catch logs it.
                ss.setSpan(clickableSpan, 95, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(clickableSpan1, 49, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.termsText.setText(ss);
                // Without LinkMovementMethod, taps would not reach the ClickableSpans.
                binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());

            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }

            binding.phoneInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try {
                        // Rebuilds the length filter from the current maxDigits on every edit, so
                        // limits set by onCountrySelected take effect.
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(maxDigits);
                        binding.phoneInput.setFilters(filterArray);
                        // Only for fixed-length countries (min equals max) does a full number send
                        // the OTP by itself. With min=max=10, typing the 10th digit sends. With a
                        // range such as 8 to 12, reaching 12 only hides the keyboard and the user
                        // presses submit.
                        if (maxDigits == minDigits) {
                            if (s.toString().length() >= maxDigits) {
                                hideKeyboard(LoginActivity.this);
                                if (binding.phoneInput.getText().toString().contains("+")) {
                                    AppUtils.showToast(LoginActivity.this, getString(R.string.plus_country_code));
                                } else {
                                    if (AppUtils.isNetworkConnected(LoginActivity.this)) {
                                        if (!otpSending) {
                                            // Same cooldown rule as onClick: a stamp under 5
                                            // minutes old blocks, otherwise it is reset to 0.
                                            if ((userPrefs.getAfterLastMaxOtpAttempt() != 0) && AppUtils.getMinutesSince(userPrefs.getAfterLastMaxOtpAttempt()) <= 5) {
                                                AppUtils.showToast(LoginActivity.this, getString(R.string.two_attempt_already_used));
                                            } else {
                                                userPrefs.setAfterLastMaxOtpAttempt(0);
                                                otpSending = true;
                                                binding.progressBar.setVisibility(View.VISIBLE);
                                                updateSubmitButton(false);
                                                ApiCallManager.Companion.getInstance(LoginActivity.this).callSendOtp(binding.phoneInput.getText().toString(), 3, LoginActivity.this);
                                            }
                                        }
                                    }
                                    else {
                                        AppUtils.showToast(LoginActivity.this, getString(R.string.msg_network_nt_available));
                                    }
                                }
                            }

                        } else {
                            if (s.toString().length() >= maxDigits) {
                                hideKeyboard(LoginActivity.this);
                            }

                        }

                        // Runs after an auto-send too, so the button can look enabled while
                        // otpSending is true; onClick still ignores presses then. Example with min
                        // 8: 7 characters disable it, 8 enable it.
                        if (s.toString().length() >= minDigits) {
                            updateSubmitButton(true);
                        } else {
                            updateSubmitButton(false);
                        }
                    } catch (Exception e) {
                        AppLogger.logError(TAG, "afterTextChanged: ", e);
                    }
                }

                // Also resets the filter before each change, so the new text is limited to the
                // current maxDigits.
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    InputFilter[] filterArray = new InputFilter[1];
                    filterArray[0] = new InputFilter.LengthFilter(maxDigits);
                    binding.phoneInput.setFilters(filterArray);
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * true gives full opacity and enables the button; false gives half opacity and disables it.
     */
    private void updateSubmitButton(Boolean canChangeColor) {

        try {
            if (canChangeColor) {
                binding.submitButton.setAlpha(1f);
                binding.submitButton.setEnabled(true);
            } else {
                binding.submitButton.setAlpha(0.5f);
                binding.submitButton.setEnabled(false);
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, "changeButtonColor: ", e);
        }
    }

    private void showCountryDialog() {
        try {
            // Any open dialog is dismissed first, so countryDialog only refers to the newest one.
            if (countryDialog != null && countryDialog.isShowing()) {
                countryDialog.dismiss();
            }

            // Clears focus so touching the code view does not leave the phone field or the code
            // view focused under the dialog.
            binding.phoneInput.clearFocus();
            binding.container.clearFocus();
            binding.container.clearChildFocus(binding.countryCodeView);
            binding.countryCodeView.clearFocus();

            countryDialog = new Dialog(this);
            countryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            countryDialog.setContentView(R.layout.dialog_spinner);
            RecyclerView recyclerView = countryDialog.findViewById(R.id.rc_country_code);
            EditText et_search = countryDialog.findViewById(R.id.et_search);
            RelativeLayout searchResultEmptyBox = countryDialog.findViewById(R.id.relEmptyBox);
            // The adapter gets this activity as its CountryListener, so a tapped row calls
            // onCountrySelected.
            CountryResponse countryResponse = AppUtils.loadCountryResponse();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            CountryAdapter countryAdapter = new CountryAdapter(this, countryResponse.getData().getCountry_list(), this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(countryAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Idle clears the flag; dragging or settling sets it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        countryListScrolling = false;
                    } else {
                        countryListScrolling = true;
                    }
                }
            });
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Filtering is skipped while the list is scrolling
                        if (!countryListScrolling) {
                            // Filter.filter publishes its results later on the main thread, so the
                            // item count is read after a delay, not at once.
                            countryAdapter.getFilter().filter(s);
                            // Update empty state after filtering with a slight delay
                            new Handler().postDelayed(() -> updateEmptyState(countryAdapter, searchResultEmptyBox), 200);
                        }
                    } catch (Exception e) {
                        AppLogger.logError(TAG, "beforeTextChanged: ", e);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                private void updateEmptyState(CountryAdapter adapter, RelativeLayout emptyBox) {
                    if (adapter.getItemCount() > 0) {
                        emptyBox.setVisibility(View.GONE);
                    } else {
                        emptyBox.setVisibility(View.VISIBLE);
                    }
                }

            });
            // Cancelling by back or by an outside tap clears focus the same way a selection does.
            countryDialog.setOnCancelListener(this::onCountryDialogCancel);

            ImageView clearSearch = countryDialog.findViewById(R.id.cleartext);
            ImageView closeimg = countryDialog.findViewById(R.id.closeimg);
            closeimg.setOnClickListener(v -> onSearchClearClick(et_search, v));
            clearSearch.setOnClickListener(v -> clearSearchText(et_search, v));
            et_search.setOnFocusChangeListener((v, hasFocus) -> updateSearchIcon(clearSearch, closeimg, v, hasFocus));

            Window window = countryDialog.getWindow();
            // Fills the screen; ColorDrawable(0) is fully transparent, so only the layout's own
            // background shows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(0));
            countryDialog.show();

        } catch (Exception e) {
            AppLogger.logError(TAG, "permissionDialog: ", e);
        }
    }

    private void onCountryDialogCancel(DialogInterface dialogInterface) {
        binding.container.clearFocus();
        binding.container.clearChildFocus(binding.countryCodeView);
        binding.countryCodeView.clearFocus();
    }

    /**
     * The first tap focuses the search field; a tap while it has focus clears the text.
     */
    private static void onSearchClearClick(EditText et_search, View view) {
        if (et_search.hasFocus()) {
            et_search.setText("");

        } else {
            et_search.requestFocus();
        }
    }

    /**
     * Acts only while the search field has focus, which is also when updateSearchIcon shows this
     * icon. It clears the text, drops focus and hides the soft keyboard.
     */
    private void clearSearchText(EditText et_search, View view) {
        if (et_search.hasFocus()) {
            et_search.setText("");
            et_search.clearFocus();
            try {
                countryDialog.getContext();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    /**
     * Focus shows the clear icon and the search_new image; losing focus hides the clear icon and
     * restores ic_search.
     */
    private static void updateSearchIcon(ImageView clearSearch, ImageView closeimg, View view, boolean hasFocus) {
        if (hasFocus) {
            clearSearch.setVisibility(View.VISIBLE);
            closeimg.setImageResource(R.drawable.search_new);
        } else {
            clearSearch.setVisibility(View.GONE);
            closeimg.setImageResource(R.drawable.ic_search);
        }
    }

    /**
     * Each touch event delivered opens the dialog, but showCountryDialog's dismiss keeps just the
     * newest. Returning false lets default touch handling go on.
     */
    private boolean onSearchTouch(View view, MotionEvent motionEvent) {
        showCountryDialog();
        return false;
    }

    /**
     * Acts on ACTION_UP only. The picker launches when the field is empty and neither flag is set.
     * Returning false keeps normal focus and cursor placement.
     */
    private boolean onInputTouch(View view, MotionEvent motionEvent) {
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (!(hintCancelled || hintRequested)) {
                    String phoneNumber = binding.phoneInput.getText().toString();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        hintRequested = true;
                        requestPhoneHint();
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }

        return false;
    }

    /**
     * Toggles the soft keyboard through AppUtils; called 100 ms after the picker is cancelled.
     */
    private void showPhoneHint() {
        AppUtils.toggleKeyboard(this);
    }

    private void updateLogoForKeyboard(View rootView) {
        try {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - (r.bottom - r.top);

            // Pixel threshold. Example: root height 2000 and visible frame 50 to 1200 give 850,
            // over 500, so the keyboard logo shows. A frame of 50 to 2000 gives 50, so the app
            // icon shows.
            if (keypadHeight > 500) {
                // keyboard is opened
                binding.logoView.setImageResource(R.drawable.img_logo_new);
            } else {
                binding.logoView.setImageResource(R.drawable.app_icon);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The caller reads mobile_number, whatsappConsent and login_source_screen from the result;
     * finish closes the screen right after.
     */
    private void returnOtpResult() {
        try {
            Intent data = new Intent();
            data.putExtra("mobile_number", binding.phoneInput.getText().toString());
            data.putExtra("whatsappConsent", binding.whatsappConsent.isChecked());
            data.putExtra("login_source_screen", loginSourceScreen);
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    private void trackInteraction(String userVal) {
        // Positional analytics fields: event type, screen "SCR_Login" and the action value. The
        // other calls in this class pass the same trailing "241".
        AppUtils.callWithDetails(this,
                "interaction", "", "", "",
                "SCR_Login", userVal, "",
                "", "", "",
                "", "", "",
                "", "",
                String.valueOf(241));


    }

    private void trackScreenExit() {
        try {
            AppUtils.callWithDetails(this,
                    "Page Visit", "", "", "",
                    "SCR_Login", "exit", "",
                    "", "", "",
                    "", "", "",
                    "", "",
                    String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    private void trackScreenStart() {
        try {
            AppUtils.callWithDetails(this,
                    "Page Visit", "", "", "",
                    "SCR_Login", "start", "",
                    "", "", "",
                    "", "", "",
                    "", "",
                    String.valueOf(241));
            MoengagePageEvents.trackLoginStart(this, userPrefs.getUserId(), "Trending Page");
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Opens the Play-services phone-number picker; its result comes back with request code 16.
     */
    private void requestPhoneHint() {
        try {
            // Asks the picker to list phone numbers.
            HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
            PendingIntent hintIntent = Credentials.getClient(this).getHintPickerIntent(hintRequest);
            // Flags and extras are left empty; the outcome is delivered to onActivityResult with
            // request code 16.
            startIntentSenderForResult(hintIntent.getIntentSender(), 16, null, 0, 0, 0);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    private void addKeyboardListener(View rootView) {
        // Runs on every layout pass of the root view, so the logo follows the keyboard each time.
        // The listener is never removed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLogoForKeyboard(rootView));
    }

    private void bindListeners() {
        try {
            hintRequested = false;
            binding.submitButton.setOnClickListener(this);
            // The container is also routed to onClick, but onClick only acts for the submit
            // button, so container clicks do nothing there.
            binding.container.setOnClickListener(this);
            binding.countryCodeView.setOnTouchListener(this::onSearchTouch);
            binding.phoneInput.setOnTouchListener(this::onInputTouch);
            addKeyboardListener(binding.getRoot().getRootView());
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /*-----------------------------------PublicMethods----------------------------------------------*/


    @Override
    public void bindViews() {

    }

    public void hideKeyboard(Activity activity) {
        try {
            // The window token comes from this activity's getCurrentFocus, not from the activity
            // passed in. With no focused view, nothing happens.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @Override
    public void onSuccess(SendOTPResponse submitDetailsResponse) {
        try {
            // On success the submit button is left disabled, because returnOtpResult finishes the
            // activity before the toast and analytics call.
            otpSending = false;
            binding.progressBar.setVisibility(View.GONE);
            returnOtpResult();
            AppUtils.showToast(this, submitDetailsResponse.getMessage());
            AppUtils.callWithDetails(this,
                    CallLogConstants.interactionEvent, "mobile", "Success", "",
                    "SCR_OTP", "SEND_OTP", "",
                    "", "", "",
                    "", "", "",
                    "", "",
                    String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @Override
    public void onFailure(String message) {
        try {
            otpSending = false;
            // Re-enables submit so the user can retry after the failure toast.
            updateSubmitButton(true);
            binding.progressBar.setVisibility(View.GONE);
            AppUtils.showToast(this, message);
            AppUtils.callWithDetails(this,
                    CallLogConstants.interactionEvent, "mobile", message, "",
                    "SCR_OTP", "SEND_OTP", "",
                    "", "", "",
                    "", "", "",
                    "", "",
                    String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @NonNull
    @Override
    public LoginBinding createBinding() {
        return LoginBinding.inflate(getLayoutInflater());

    }

    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        // The repository wraps the app database; ViewModelProvider returns the same
        // PreferencesViewModel2 across configuration changes.
        ContactRepository contactRepository = new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()));
        ViewModelFactory viewModelFactory = new ViewModelFactory(contactRepository);
        return new ViewModelProvider(this, viewModelFactory).get(PreferencesViewModel2.class);
    }

    @Override
    public void onCountrySelected(int pos, CountryResponse.DataBean.CountryListBean countryListBean) {
        try {
            AppLogger.logDebug(TAG, "onSelectCountry: Selected country position: " + pos);
            binding.container.clearFocus();
            binding.container.clearChildFocus(binding.countryCodeView);
            binding.countryCodeView.clearFocus();
            // Clearing the number fires the TextWatcher; length 0 is below any positive minDigits,
            // so submit is disabled until the new country's minimum is met.
            binding.phoneInput.setText("");
            try {
                if (countryDialog != null && countryDialog.isShowing()) {
                    countryDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if(!TextUtils.isEmpty(String.valueOf(countryListBean.getCountry_short_code()))) {
                // The short code is saved upper-cased, and only when its string form is non-empty.
                AppUtils.saveCountryCode(this, String.valueOf(countryListBean.getCountry_short_code()).toUpperCase());
            }
            userPrefs.setCountryCode(String.valueOf(countryListBean.getCountry_code()));
            // Static field shared with other code that reads the default country code.
            CallLogConstants.defaultCountryCode=String.valueOf(countryListBean.getCountry_code());
            minDigits = countryListBean.getMin_digit();
            maxDigits = countryListBean.getMax_digit();
            // Persisting the limits lets setupOtpInput restore them the next time the screen is
            // created.
            userPrefs.setPageSizeN(maxDigits);
            userPrefs.setPageSizeP(minDigits);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxDigits);
            binding.phoneInput.setFilters(filterArray);
            binding.countryCodeView.setText("+" + userPrefs.getCountryCode());

        } catch (Exception e) {
            AppLogger.logDebug(TAG, "+e");
        }
    }

}
