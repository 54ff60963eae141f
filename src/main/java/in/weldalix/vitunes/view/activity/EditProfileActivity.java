/*
 * Runs the edit-profile screen, where the user changes name, username, date of birth, gender and
 * photo, and can start email or mobile OTP checks. onCreate wires the views, asks ApiCallManager
 * for the profile, and populateProfile fills the fields from the reply while keeping the loaded
 * values for comparison. Text watchers compare each field with those values and set
 * isDetailsChanged, isUserNameChanged and isPhotoChanged, which decide whether the save control is
 * enabled. A new photo passes through a camera or gallery intent, the crop screen and
 * compressImage before submitProfile sends a multipart update. Server replies come back through
 * the listener methods, which refresh preferences, fields and analytics.
 */
package in.weldalix.vitunes.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.common.CallLogConstants;
import app.common.AppDialogUtils;
import app.common.AppLogger;

import app.binding.FormScreenBinding;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.apimodel.response.CheckUserNameExistResponse;
import in.weldalix.vitunes.model.apimodel.response.CountryResponse;
import in.weldalix.vitunes.model.apimodel.response.EditProfileResponse;
import in.weldalix.vitunes.model.apimodel.response.ProfileDetailsResponse;
import in.weldalix.vitunes.model.apimodel.response.RemoveProfilePhotoResponse;
import in.weldalix.vitunes.model.apimodel.response.SendOTPResponse;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.CountryAdapter;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import analytics.moengage.MoEAnalyticsHelper;
import model.Gender;

import app.callback.ProfileUpdateListener;
import app.callback.SessionListener;
import app.callback.ProfileDetailListener;
import app.callback.ProfileRemoveListener;
import app.callback.EmailOtpCallback;
import callback.CountryListener;
import app.callback.ConfirmDialogListener;
import app.callback.PermissionCallback;

import analytics2.ProfileEvents;

import api.ApiCallManager;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

/**
 * Serves as its own click handler, as the username field's text watcher, and as the callback for
 * profile fetch, username check, photo removal, country pick and OTP sending, so several
 * same-named onSuccess and onFailure overloads are told apart only by their parameter type.
 */
public class EditProfileActivity extends BasePermissionActivity<FormScreenBinding, PreferencesViewModel2> implements  View.OnClickListener, ProfileDetailListener, SessionListener, ProfileRemoveListener, TextWatcher, CountryListener, EmailOtpCallback {

   /**
    * Filled inside submitProfile just before the update request; gender is read again in the
    * success callback, so it must keep the value that was sent until the reply arrives.
    */
   String dateOfBirth, gender;
    private Dialog countryDialog;
    /**
     * Set by the country list's scroll listener; while it is true, typing in the search box does
     * not filter the list.
     */
    private boolean isCountryListScrolling;
    /**
     * Tells onSuccess(SendOTPResponse) which kind of OTP was just requested, true for the mobile
     * path and false for the email path; it is set right before each send call.
     */
    private boolean isMobileVerification;
    /**
     * Profile as last loaded from the server; null until
     * onSuccess(ProfileDetailsResponse.DataBean) runs, and detailsDiffer and hasChanges skip the
     * name comparison while it is null.
     */
    private ProfileDetailsResponse.DataBean profileData;
    /**
     * Trimmed username from the loaded profile, later replaced by the saved one; afterTextChanged
     * compares the username field against it.
     */
    private String originalUserName;
    private String currentUserName;
    /**
     * The three change flags are combined in updateSaveButton, and any one of them being true
     * enables the save control.
     */
    private boolean isUserNameChanged;
    private boolean isPhotoChanged;
    private boolean isDetailsChanged;
    /**
     * Gender label as first shown, after conversion by convertGenderToTitle, so detailsDiffer can
     * compare it against the dropdown text.
     */
    private String displayedGender = "";
    /**
     * Compressed copy written to the cache by compressImage for the upload; it is deleted and
     * cleared after the update reply, whether the update worked or not.
     */
    private File photoFile;
    /**
     * Filesystem path of the cropped image. An empty or null value means no new photo was picked,
     * which submitProfile and the success callback use to decide between uploading and removing
     * the photo.
     */
    private String photoPath;
    private Drawable dropdownBackground;
    private List<String> genderOptions;
    /**
     * Mirrors whether the gender popup is open, so a click on the dropdown alternates between
     * showing and dismissing it.
     */
    private boolean isGenderDropdownShown;
    /**
     * True only when the trimmed number has exactly maxMobileDigits characters; the mobile OTP
     * send is refused otherwise.
     */
    private boolean isMobileValid = false;
    /**
     * True once the server reports the username was already changed; a tap on the field then only
     * shows a toast.
     */
    private boolean isUserNameLocked = false;
    private String invalidCharacters = "~#^|$%&*!";
    /**
     * Date of birth in the slash form shown in the field, used by detailsDiffer as the unchanged
     * value.
     */
    private String formattedDateOfBirth = "";
    private boolean hasPendingChange = false;
    private Uri photoUri = null;
    private final int REQUEST_CODE_CAMERA = 100;
    private final int REQUEST_CODE_GALLERY = 200;
    /**
     * Content URI that the camera app writes its photo into; it is created when the picker dialog
     * opens and reused by openCamera after a permission grant.
     */
    private Uri cameraImageUri = null;
    private Calendar birthCalendar;
    /**
     * Digit limits of the selected country's mobile numbers; the max sets the input's length
     * filter and the exact length needed for isMobileValid.
     */
    private int minMobileDigits = 0, maxMobileDigits = 0;
    private final int REQUEST_CODE_DELETE_ACCOUNT = 300;


    /**
     * Counterpart of showProgress; both go through the shared progress dialog in AppUtils.
     */
    private void hideLoader() {
        AppUtils.dismissProgress();
    }

    /**
     * Restores the digit limits saved by onCountrySelected and caps the mobile field at the
     * maximum, so a stored max of 10 blocks an 11th digit. If the preferences hold 0, the
     * LengthFilter of 0 accepts no characters at all.
     */
    private void initMobileInput() {
        maxMobileDigits = userPrefs.getPageSizeN();
        minMobileDigits = userPrefs.getPageSizeP();
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxMobileDigits);
        binding.emailInput.setFilters(FilterArray);
        setCountryCode(userPrefs.getCountryCode());
    }

    /**
     * Must run before setupListeners, which builds the gender adapter from genderOptions and
     * applies dropdownBackground; a failure anywhere in here is logged and the rest of the setup
     * is skipped.
     */
    private void setupViews() {
        try {
            // Holds the two labels the gender dropdown offers, in the form that
            // convertGenderToTitle produces.
            genderOptions = new ArrayList<>();
            genderOptions.add(getString(R.string.m_text));
            genderOptions.add(getString(R.string.f_text));
            dropdownBackground = AppUtils.getRandomDrawable(this);
            binding.addressInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            binding.discountText.setVisibility(View.GONE);
            binding.taxText.setVisibility(View.GONE);
            binding.clearIcon.setVisibility(View.GONE);
            // Turning off long-press blocks the paste menu, so pasted text can't skip the username
            // filters the normal way.
            binding.addressInput.setLongClickable(false);

            binding.linearBottom.setOnClickListener(this);
            binding.clearIcon.setOnClickListener(this);
            binding.avatarImage.setOnClickListener(this);
            binding.countryDropdown.setOnClickListener(this);
            binding.nameInput.setOnClickListener(this);
            binding.headingText.setOnClickListener(this);
            binding.linearTop.setOnClickListener(this);
            binding.genderDropdown.setOnClickListener(this);
            binding.timeText.setOnClickListener(this);
            binding.totalText.setOnClickListener(this);
            binding.editIcon.setOnClickListener(this);
            binding.flagIcon.setOnClickListener(this);
            binding.summaryText.setOnClickListener(this);
            // The username takes at most 20 characters; nameCharFilter runs first and strips a
            // disallowed character before the length cap is applied.
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
            binding.addressInput.setFilters(new InputFilter[]{nameCharFilter, lengthFilter});
            binding.addressInput.setOnClickListener(this);
            // Registers the activity itself, so afterTextChanged at class level tracks username
            // edits.
            binding.addressInput.addTextChangedListener(this);
            binding.emailInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String number = s.toString().trim();
                    // Since the length filter caps input at maxMobileDigits, equality means the
                    // field is full; with a max of 10, "98765" is invalid and a ten-digit number
                    // is valid.
                    if (number.length() == maxMobileDigits) {
                        isMobileValid = true;
                    } else {
                        isMobileValid = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * Called when the user picks an item; clearing the flag means the next click on the dropdown
     * opens it again instead of trying to dismiss it.
     */
    private void onGenderItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (isGenderDropdownShown) {
            isGenderDropdownShown = false;
        }
    }

    /**
     * Returning null tells the framework to keep the typed text unchanged; returning a string
     * replaces it. A typed space makes the whole field be trimmed and the selection put back, then
     * the space itself is still accepted. For other input only the first matching character in the
     * chain below is removed, so pasting "a!b@" hits the "!" branch and yields "ab@". Any
     * exception is logged and the input is accepted.
     */
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            if (source.equals(" ")) {
                int index = binding.addressInput.getSelectionStart();
                int index2 = binding.addressInput.getSelectionEnd();
                binding.addressInput.setText(binding.addressInput.getText().toString().trim());
                binding.addressInput.setSelection(index, index2);
            } else if (String.valueOf(source).contains("!")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("!", "");
            } else if (String.valueOf(source).contains("@")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("@", "");
            } else if (String.valueOf(source).contains("#")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("#", "");
            } else if (String.valueOf(source).contains("$")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("$", "");
            } else if (String.valueOf(source).contains("%")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("%", "");
            } else if (String.valueOf(source).contains("^")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("^", "");
            } else if (String.valueOf(source).contains("&")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("&", "");
            } else if (String.valueOf(source).contains("(")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("(", "");
            } else if (String.valueOf(source).contains(")")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace(")", "");
            } else if (String.valueOf(source).contains("*")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("*", "");
            } else if (String.valueOf(source).contains(":")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace(":", "");
            } else if (String.valueOf(source).contains(";")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace(";", "");
            } else if (String.valueOf(source).contains("'")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("'", "");
            } else if (String.valueOf(source).contains("|")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("|", "");
            } else if (String.valueOf(source).contains("{")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("{", "");
            } else if (String.valueOf(source).contains("}")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("}", "");
            } else if (String.valueOf(source).contains("<")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("<", "");
            } else if (String.valueOf(source).contains("~")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("~", "");
            } else if (String.valueOf(source).contains("=")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("=", "");
            } else if (String.valueOf(source).contains("+")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("+", "");
            } else if (String.valueOf(source).contains("/")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("/", "");
            } else if (String.valueOf(source).contains(">")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace(">", "");
            } else if (String.valueOf(source).contains(",")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace(",", "");
            } else if (String.valueOf(source).contains("?")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("?", "");
            } else if (String.valueOf(source).contains("[")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("[", "");
            } else if (String.valueOf(source).contains("]")) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_spcl_character));
                return String.valueOf(source).replace("]", "");
            }
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
        return null;
    }

    /**
     * Expects cameraImageUri to have been created by showImagePicker; the camera writes the full
     * photo there instead of returning a thumbnail, and the result comes back under
     * REQUEST_CODE_CAMERA.
     */
    private void openCamera() {
        final Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(callCameraApplicationIntent, REQUEST_CODE_CAMERA);
    }

    private void showImagePicker() {
        // The click handler below matches on these exact labels, so any change to them has to be
        // made in both places.
        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);

        builder.setTitle("Select Option");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "ProfilePic");
        values.put(MediaStore.Images.Media.DESCRIPTION,
                "Photo taken on " + System.currentTimeMillis());

        // The MediaStore row is created as soon as the dialog opens, before the user picks an
        // option, so openCamera can pass its URI as the output target.
        cameraImageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    // Camera permissions use request code 21 and gallery permissions code 2;
                    // onRequestPermissionsResult reopens the matching source when the grant
                    // arrives.
                    if (hasPermissions(false)) {
                        openCamera();
                    } else {
                        // From API 33 the media-image permissions replace the storage ones, so a
                        // different permission set is requested for each version.
                        if (Build.VERSION.SDK_INT >= 33) {
                            ActivityCompat.requestPermissions(EditProfileActivity.this, CallLogConstants.cameraImagePermissions, 21);

                        } else {
                            ActivityCompat.requestPermissions(EditProfileActivity.this, CallLogConstants.storagePermissionsCamera, 21);

                        }
                    }

                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    if (hasPermissions(true)) {
                        openGallery();
                    } else {
                        if (Build.VERSION.SDK_INT >= 33) {
                            ActivityCompat.requestPermissions(EditProfileActivity.this, CallLogConstants.mediaImagePermissions, 2);
                        } else {
                            ActivityCompat.requestPermissions(EditProfileActivity.this, CallLogConstants.storagePermissions, 2);
                        }
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Uses ACTION_GET_CONTENT in a chooser; the picked image URI comes back as the intent data
     * under REQUEST_CODE_GALLERY.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_GALLERY);
    }

    /**
     * Returns a new bitmap turned clockwise by the given degrees; with filtering on, a 400x300
     * image at 90 degrees comes back as 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotationAngleDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngleDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void setCountryCode(String countryCode) {
        // Any "+" in the code is dropped and exactly one is prefixed, so "44" and "+44" both show
        // as "+44". onSuccess(SendOTPResponse) strips it again before passing the code on. A null code throws.
        binding.genderDropdown.setText("+" + countryCode.replace("+", ""));

    }

    /**
     * Enabled at full opacity when any of the three change flags is set, otherwise disabled and
     * dimmed to 0.6.
     */
    private void updateSaveButton() {
        try {
            if (isDetailsChanged || isUserNameChanged || isPhotoChanged) {
                binding.headingText.setEnabled(true);
                binding.headingText.setAlpha(1f);
            } else {
                binding.headingText.setEnabled(false);
                binding.headingText.setAlpha(0.6f);
            }
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * Called with the flag returned from the OTP screen. The matching field is locked and its
     * success banner shown, and after 1500 ms on the main looper the banner is swapped for the
     * verified icon.
     */
    private void showMobileVerificationResult(boolean isMobile) {
        if (isMobile) {
            binding.genderDropdown.setEnabled(false);
            binding.emailInput.setEnabled(false);
            binding.totalText.setVisibility(View.GONE);
            binding.constraintHeader.setVisibility(View.VISIBLE);
        } else {
            binding.passwordInput.setEnabled(false);
            binding.timeText.setVisibility(View.GONE);
            binding.constraintTwo.setVisibility(View.VISIBLE);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isMobile) {
                    binding.constraintHeader.setVisibility(View.GONE);
                    binding.editIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.constraintTwo.setVisibility(View.GONE);
                    binding.flagIcon.setVisibility(View.VISIBLE);
                }
            }
        }, 1500);

    }

    /**
     * Same end state as showMobileVerificationResult but with no banner or delay, used when the
     * loaded profile already holds the value. true locks the mobile side; false locks the email
     * side.
     */
    private void updateVerificationState(Boolean isMobileVerified) {
        if (isMobileVerified) {
            binding.genderDropdown.setEnabled(false);
            binding.emailInput.setEnabled(false);
            binding.totalText.setVisibility(View.GONE);
            binding.constraintHeader.setVisibility(View.GONE);
            binding.editIcon.setVisibility(View.VISIBLE);
        } else {
            binding.passwordInput.setEnabled(false);
            binding.timeText.setVisibility(View.GONE);
            binding.constraintTwo.setVisibility(View.GONE);
            binding.flagIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindViews() {

    }

    private void showProgress() {
        AppUtils.showProgressDialog(EditProfileActivity.this, getString(R.string.progress_message), false);
    }

    /**
     * Fills every field from the server profile and stores it in profileData as the base for
     * change detection. A null username, name or gender throws here, and the exception is logged
     * with the rest of the form left as it was.
     */
    private void populateProfile(ProfileDetailsResponse.DataBean profile) {
        try {
            this.profileData = profile;
            originalUserName = profile.getUserName().trim();
            // The username field itself: the layout around addressLayout holds the country code.
            binding.addressInput.setText(profile.getUserName().trim());
            // An email present in the profile is treated as verified, and a mobile number the same
            // way, so the matching send control is hidden.
            if (!TextUtils.isEmpty(profile.getEmailId())) {
                binding.passwordInput.setText(profile.getEmailId().trim());
                updateVerificationState(false);
            }
            if (!TextUtils.isEmpty(profile.getMobileNo())) {
                if (!TextUtils.isEmpty(profile.getCountryCode())) {
                    setCountryCode(profile.getCountryCode());
                }
                binding.emailInput.setText(profile.getMobileNo().trim());
                updateVerificationState(true);
            }
            binding.phoneInput.setText(profile.getName().trim());
            if (!TextUtils.isEmpty(profile.getDateOfBirth())) {
                formattedDateOfBirth = AppUtils.convertDashDateToSlash(profile.getDateOfBirth());
                binding.nameInput.setText(AppUtils.convertDashDateToSlash(profile.getDateOfBirth()));
            }
            // displayedGender and the dropdown text are set from the same converted value, so
            // detailsDiffer starts out false for gender.
            displayedGender = convertGenderToTitle(profile.getGender().trim());
            binding.countryDropdown.setText(convertGenderToTitle(profile.getGender()));
            // The adapter is set after setText; an autocomplete field shows filtered suggestions
            // only once an adapter is attached.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.gender_item, genderOptions);
            binding.countryDropdown.setAdapter(adapter);
            // A value of 1 means the one allowed username change is used up: the field stays
            // clickable but unfocusable, so a tap reaches onClick and shows the locked message.
            if (profile.getIsUsernameChanged() == 1) {
                binding.addressInput.setEnabled(true);
                binding.addressInput.setClickable(true);
                binding.addressInput.setFocusable(false);
                binding.addressInput.setCursorVisible(false);
                binding.clearIcon.setClickable(false);
                binding.taxText.setVisibility(View.GONE);
                binding.discountText.setVisibility(View.GONE);
                binding.clearIcon.setVisibility(View.GONE);
                isUserNameLocked = true;
            } else {
                isUserNameLocked = false;
                binding.clearIcon.setVisibility(View.VISIBLE);
                binding.taxText.setVisibility(View.VISIBLE);
                binding.taxText.setText(getString(R.string.one_time_change));
                binding.discountText.setVisibility(View.VISIBLE);
                binding.discountText.setText(getString(R.string.you_ll_lock_it_once_you_change_1_time));
                binding.clearIcon.setClickable(true);
                binding.addressInput.setFocusableInTouchMode(true);
                binding.addressInput.setEnabled(true);
                binding.addressInput.setCursorVisible(true);
            }
            if (!TextUtils.isEmpty(profile.getMobileNo())) {
                binding.emailInput.setText(profile.getMobileNo());
            }
            if (!TextUtils.isEmpty(profile.getEmailId())) {
                binding.passwordInput.setText(profile.getEmailId());
            }
            if (!TextUtils.isEmpty(profile.getName())) {
                binding.phoneInput.setText(profile.getName());
            }
            // The photo URL is also saved to preferences, and the remove-photo control is shown
            // only when that saved value is non-empty.
            AppUtils.loadImageWithPlaceholderTransform(this, binding.shareIcon, profile.getProfilePhoto(), R.drawable.image_placeholder);
            userPrefs.setEncryptedPhone(profile.getProfilePhoto());
            if (TextUtils.isEmpty(userPrefs.getEncryptedPhone())) {
                binding.linearBottom.setVisibility(View.GONE);
            } else {
                binding.linearBottom.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * True when the name, gender or date of birth field differs from the loaded value. With
     * profileData still null the name clause is false, but gender and date are still compared with
     * displayedGender and formattedDateOfBirth.
     */
    private boolean detailsDiffer() {
        return (profileData != null && !binding.phoneInput.getText().toString().equals(profileData.getName().trim()))
                || !binding.countryDropdown.getText().toString().equals(displayedGender)
                || !binding.nameInput.getText().toString().equals(formattedDateOfBirth);
    }

    /**
     * Requests the profile first; the reply reaches onSuccess(ProfileDetailsResponse.DataBean),
     * which fills the fields and sets the base values the watchers below compare against.
     */
    private void setupListeners() {
        try {
            ApiCallManager.Companion.getInstance(EditProfileActivity.this).getProfileDetail(this);
            binding.linearMiddle.requestLayout();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.gender_item, genderOptions);
            binding.countryDropdown.setAdapter(adapter);
            binding.countryDropdown.setOnItemClickListener((parent, view, position, id) -> onGenderItemSelected(parent, view, position, id));
            binding.constraintRoot.setBackground(dropdownBackground);

            // Shows the photo URL cached in preferences until the fresh profile arrives.
            AppUtils.loadImageWithPlaceholderTransform(this, binding.shareIcon, userPrefs.getEncryptedPhone(), R.drawable.image_placeholder);

            binding.phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits before the profile has loaded are ignored here, since there is nothing
                    // to compare against yet.
                    if (profileData != null) {
                        String phone = s.toString();
                        isDetailsChanged = detailsDiffer();
                        updateSaveButton();
                    }
                }
            });
            binding.countryDropdown.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    isDetailsChanged = detailsDiffer();
                    updateSaveButton();
                }
            });
            binding.nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    isDetailsChanged = detailsDiffer();
                    updateSaveButton();
                }
            });
            // The email field controls its send-OTP control: hidden when the field is empty or
            // locked as verified, shown otherwise.
            binding.passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString()) || !binding.passwordInput.isEnabled()) {
                        binding.timeText.setVisibility(View.GONE);
                    } else {
                        binding.timeText.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * Used by onBackPressed, unlike detailsDiffer it also counts a username or photo change. Each
     * field is compared raw against the profile value, and the first difference returns true.
     * Returns false when no profile has loaded or when any comparison throws.
     */
    private boolean hasChanges() {
        try {
            if (profileData != null) {
                String originalName = profileData.getName().trim();
                String currentName = binding.phoneInput.getText().toString();
                if (!originalName.equals(currentName)) return true;

                // The server's dash date is converted to the slash form the field shows, so
                // "01-02-2000" is compared as "01/02/2000".
                String originalDob = AppUtils.convertDashDateToSlash(profileData.getDateOfBirth());
                String currentDob = binding.nameInput.getText().toString();
                if (!originalDob.equals(currentDob)) return true;

                String originalUser = profileData.getUserName();
                String currentUser = binding.addressInput.getText().toString();
                if (!originalUser.equals(currentUser)) return true;

                String originalGender = convertGenderToTitle(profileData.getGender());
                String currentGender = binding.countryDropdown.getText().toString();
                if (!originalGender.equals(currentGender)) return true;

                if (isPhotoChanged) return true;
            }
            return false;
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Gallery access needs READ_MEDIA_IMAGES from API 33, and both storage permissions below that.
     * Camera access needs CAMERA plus READ_MEDIA_IMAGES or READ_EXTERNAL_STORAGE, depending on the
     * version. Each check returns true only when every listed permission is granted.
     */
    private boolean hasPermissions(boolean isGallery) {
        int result;
        if (isGallery) {
            if (Build.VERSION.SDK_INT >= 33) {
                result = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_MEDIA_IMAGES);
                return result == PackageManager.PERMISSION_GRANTED;
            } else {
                result = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int result1 = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                result = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_MEDIA_IMAGES);
                int result1 = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
            } else {
                result = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                int result1 = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;

            }
        }

    }

    /**
     * Checks in order the name field (the text from phoneInput), date of birth, username and a
     * minimum age of 13, stopping at the first failure with a toast. It then builds the multipart
     * parts, shows the progress dialog and sends the update, and the inner listener handles the
     * reply.
     */
    private void submitProfile() {
        try {
            String mobile = binding.phoneInput.getText().toString().trim();
            if (mobile.length() <= 0) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.enter_mob_no));
                return;
            } else if (binding.nameInput.getText().toString().length() <= 0) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.enter_dob));
                return;
            } else if (binding.addressInput.getText().toString().length() <= 0) {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.enter_uid));
                return;
            } else {
                // The age comes from the slash-form date in the field; a date that gives 12 is
                // refused here even if typed or restored without the picker.
                int age = AppUtils.calculateAge(binding.nameInput.getText().toString());
                if (age < 13) {
                    AppUtils.showToast(EditProfileActivity.this, getString(R.string.age_validation));
                    return;
                }
            }
            try {
                mobile = binding.phoneInput.getText().toString().trim();
                gender = binding.countryDropdown.getText().toString();
                // A gender is required whenever a name is present; since the name was checked as
                // non-empty above, an empty gender always stops here.
                if (!TextUtils.isEmpty(mobile.trim()) && TextUtils.isEmpty(gender)) {
                    AppUtils.showToast(EditProfileActivity.this, getString(R.string.enter_gender));
                    return;
                }
                gender = convertTitleToGender(gender);
                dateOfBirth = binding.nameInput.getText().toString();
                String userName;
                // The username is sent lowercased only when it was edited, matching what
                // checkUserName sends for an edited name.
                if (isUserNameChanged) {
                    userName = binding.addressInput.getText().toString().toLowerCase();
                } else
                    userName = binding.addressInput.getText().toString();
                dateOfBirth = AppUtils.convertSlashDateToDash(dateOfBirth);
                MultipartBody.Part profilePhoto;
                // A picked photo is compressed first. Without one an empty part with an empty file
                // name is sent, so the request has the same shape either way.
                if (photoPath != null && photoPath.length() > 0) {
                    photoFile = compressImage(new File(photoPath));
                    RequestBody fileName = RequestBody.create(MediaType.parse("image/*"), photoFile);
                    profilePhoto = MultipartBody.Part.createFormData("profilePhoto", photoFile.getName(), fileName);
                } else {
                    RequestBody fileName = RequestBody.create(MediaType.parse("image/*"), "");
                    profilePhoto = MultipartBody.Part.createFormData("profilePhoto", "", fileName);
                }
                JSONObject device = new JSONObject();
                JSONObject headers = new JSONObject();
                try {
                    headers.put("version", "4.3");
                    headers.put("platform", CallLogConstants.platformName);
                    headers.put("country", CallLogConstants.pendingValue);
                    headers.put("language", CallLogConstants.defaultLocale);
                    headers.put("segment", "");
                } catch (Exception e) {
                    AppLogger.logException("EditProfileActivity", e);
                }
                RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), mobile.trim());
                RequestBody username = RequestBody.create(MediaType.parse("multipart/form-data"), userName);
                RequestBody genderr = RequestBody.create(MediaType.parse("multipart/form-data"), gender);
                RequestBody dobb = RequestBody.create(MediaType.parse("multipart/form-data"), dateOfBirth);
                AppUtils.showProgressDialog(EditProfileActivity.this, getString(R.string.progress_message), false);
                // Name, date, username and gender go as plain form parts. The date is in dash form
                // after convertSlashDateToDash, so "01/02/2000" is sent as "01-02-2000".
                ApiCallManager.Companion.getInstance(EditProfileActivity.this).updateProfile(profilePhoto, name, dobb, username, genderr, new ProfileUpdateListener() {
                    @Override
                    public void onFailureUpdateProfile(@NonNull String message, int errorCode) {
                        // Deletes both the compressed upload copy and the cropped source file, so
                        // a retry has to pick the photo again; the server's message is shown when
                        // it has one.
                        try {
                            AppUtils.dismissProgress();
                            if (photoFile != null && photoFile.exists()) {
                                photoFile.delete();
                                photoFile = null;
                            }
                            if(!TextUtils.isEmpty(photoPath)) {
                                final File temp = new File(photoPath);
                                if (temp.exists()) {
                                    temp.delete();
                                    photoPath = "";
                                }
                            }
                            if (!TextUtils.isEmpty(message)) {
                                AppUtils.showToast(EditProfileActivity.this, message);
                            } else {
                                AppUtils.showToast(EditProfileActivity.this, getString(R.string.something_went_wrong));
                            }

                        } catch (Exception e) {
                            AppLogger.logException("EditProfileActivity", e);
                        }
                    }

                    @Override
                    public void onSuccessUpdateProfile(@NonNull EditProfileResponse.DataBean pItem) {
                        try {
                            AppUtils.dismissProgress();
                            if (pItem != null) {
                                // Sent only when the photo was removed (no new photo picked), once
                                // the update has succeeded; a new photo replaces the old one in the
                                // update itself. Its callback clears photoPath and refetches the
                                // profile.
                                if (isPhotoChanged && TextUtils.isEmpty(photoPath)) {
                                    ApiCallManager.Companion.getInstance(EditProfileActivity.this).removeProfilePhotoAsync(EditProfileActivity.this);
                                }
                                // Temporary image files are removed once the upload is done; the
                                // cropped file's removal also clears photoPath.
                                if (photoFile != null && photoFile.exists()) {
                                    photoFile.delete();
                                    photoFile = null;
                                }
                                if(!TextUtils.isEmpty(photoPath)) {
                                    final File temp = new File(photoPath);
                                    if (temp.exists()) {
                                        temp.delete();
                                        photoPath ="";
                                    }
                                    // The photo analytics attributes are set only when a new photo
                                    // was uploaded in this request.
                                    MoEAnalyticsHelper.INSTANCE.setUserAttribute(EditProfileActivity.this, "User Profile Pic Uploaded", "Yes");
                                    MoEAnalyticsHelper.INSTANCE.setUserAttribute(EditProfileActivity.this, "Last profile pic update date", AppUtils.formatMillis(System.currentTimeMillis(), "dd/MM/yyyy"));
                                }
                                try {
                                    ProfileEvents.INSTANCE.editProfileSaveChanges(EditProfileActivity.this, userPrefs.getUserId(), pItem.getProfilePhoto(), pItem.getName(), pItem.getUserName(), userPrefs.getUserNumber(), binding.passwordInput.getText().toString(), pItem.getDateOfBirth());
                                } catch (Exception e) {
                                    AppLogger.logException("EditProfileActivity", e);

                                }
                                try {
                                    if (!TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
                                        MoEAnalyticsHelper.INSTANCE.setEmail(EditProfileActivity.this, binding.passwordInput.getText().toString());
                                    }
                                    // Gender is compared with the male and female strings
                                    // case-insensitively; anything else is reported as OTHER.
                                    if (gender.equalsIgnoreCase(getString(R.string.female))) {
                                        MoEAnalyticsHelper.INSTANCE.setGender(EditProfileActivity.this, Gender.FEMALE);
                                    } else if (gender.equalsIgnoreCase(getString(R.string.male))) {
                                        MoEAnalyticsHelper.INSTANCE.setGender(EditProfileActivity.this, Gender.MALE);
                                    } else {
                                        MoEAnalyticsHelper.INSTANCE.setGender(EditProfileActivity.this, Gender.OTHER);
                                    }
                                    if (!TextUtils.isEmpty(pItem.getDateOfBirth())) {
                                        String date_ = pItem.getDateOfBirth();
                                        // The server returns the date in day-month-year form with
                                        // dashes; a parse failure only skips the birth-date
                                        // attribute.
                                        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                        try {
                                            Date date = (Date) formatter.parse(date_);
                                            MoEAnalyticsHelper.INSTANCE.setBirthDate(EditProfileActivity.this, date);
                                        } catch (Exception ex) {

                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogger.logException("EditProfileActivity", e);
                                }

                                // Saved values go to preferences and replace the form fields, so a
                                // later comparison sees the saved profile as the new base.
                                userPrefs.setUsername(pItem.getName());
                                userPrefs.setEncryptedDKey(pItem.getDateOfBirth());
                                userPrefs.setEncryptedInfo(pItem.getUserName());
                                userPrefs.setEncryptedPhone(pItem.getProfilePhoto());
                                originalUserName = pItem.getUserName();
                                formattedDateOfBirth = AppUtils.convertDashDateToSlash(profileData.getDateOfBirth());
                                binding.addressInput.setText(pItem.getUserName());
                                binding.phoneInput.setText(pItem.getName().trim());
                                binding.nameInput.setText(AppUtils.convertDashDateToSlash(pItem.getDateOfBirth()));
                                binding.countryDropdown.setText(convertGenderToTitle(pItem.getGender()));
                                // Parses the dash-form date that was sent rather than the server's
                                // copy; a parse failure here jumps to the outer catch and skips
                                // the rest, including the success message.
                                Date date = new SimpleDateFormat("dd-MM-yyyy").parse(dateOfBirth);
                                Gender gender1 = gender.equals("Male") ? Gender.MALE : Gender.FEMALE;
                                MoEAnalyticsHelper.INSTANCE.setUniqueId(EditProfileActivity.this, userPrefs.getUserId());
                                MoEAnalyticsHelper.INSTANCE.setName(EditProfileActivity.this, pItem.getName());
                                MoEAnalyticsHelper.INSTANCE.setBirthDate(EditProfileActivity.this, date);
                                MoEAnalyticsHelper.INSTANCE.setGender(EditProfileActivity.this, gender1);
                                MoEAnalyticsHelper.INSTANCE.setUserAttribute(EditProfileActivity.this, "Uid", pItem.getUserName());

                                // The adapter is attached again after the gender text is replaced.
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(EditProfileActivity.this, R.layout.gender_item, genderOptions);
                                binding.countryDropdown.setAdapter(adapter);

                                AppUtils.loadImageWithPlaceholderTransform(EditProfileActivity.this, binding.shareIcon, pItem.getProfilePhoto(), R.drawable.image_placeholder);
                                // profileData takes the saved values so hasChanges and
                                // detailsDiffer compare against them if the screen stays open.
                                profileData.setName(pItem.getName());
                                profileData.setDateOfBirth(pItem.getDateOfBirth());
                                profileData.setUserName(pItem.getUserName());
                                profileData.setGender(pItem.getGender());
                                isPhotoChanged = false;
                                // Both the confirm and the cancel action close the screen after a
                                // successful save.
                                AppUtils.showSnackbar(EditProfileActivity.this, binding.constraintMain, getString(R.string.update_success), getString(R.string.ok), new PermissionCallback() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });

                            } else {
                                if (photoFile != null && photoFile.exists()) {
                                    photoFile.delete();

                                }
                                AppUtils.showToast(EditProfileActivity.this, getString(R.string.something_went_wrong));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                AppLogger.logException("EditProfileActivity", e);
            }
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * Asks the server whether the typed username is free; the reply comes to onUserNameExist or
     * onError. An empty field only shows a toast.
     */
    private void checkUserName() {
        try {
            if (binding.addressInput.getText().toString().length() > 0) {
                if (isUserNameChanged) {
                    ApiCallManager.Companion.getInstance(EditProfileActivity.this).callUserSession(binding.addressInput.getText().toString().toLowerCase(), EditProfileActivity.this);
                } else {
                    ApiCallManager.Companion.getInstance(EditProfileActivity.this).callUserSession(binding.addressInput.getText().toString(), EditProfileActivity.this);
                }
            } else {
                AppUtils.showToast(this, getString(R.string.enter_mob_no));
            }
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    private InputFilter nameCharFilter = (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);

    /**
     * With unsaved edits the user must confirm before leaving; a dismissed dialog keeps the screen
     * open.
     */
    @Override
    public void onBackPressed() {
        try {
            if (hasChanges()) {
                AppDialogUtils.showActionDialog(this, getString(R.string.unsaved_title), getString(R.string.unsaved_message), getString(R.string.yes_btn_txt_caps_mytunes), getString(R.string.cancel), new ConfirmDialogListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onPositiveClick() {
                        EditProfileActivity.this.finish();
                    }
                });
            } else {
                finish();
            }
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * Builds a new full-screen dialog on every open and keeps it in countryDialog so
     * onCountrySelected can close it. The list comes from AppUtils.loadCountryResponse and reports
     * picks through this activity's CountryListener.
     */
    private void showCountryDialog() {
        try {
            countryDialog = new Dialog(EditProfileActivity.this);
            countryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final int layout = R.layout.country_dialog_rv;
            countryDialog.setContentView(layout);
            RecyclerView rv = countryDialog.findViewById(R.id.rvCountries);
            final EditText etSearch = countryDialog.findViewById(R.id.search_input);
            final RelativeLayout rlSearchLayout = countryDialog.findViewById(R.id.rlSearchLayout);
            CountryResponse str = AppUtils.loadCountryResponse();
            LinearLayoutManager linearLayout = new LinearLayoutManager(this);
            final CountryAdapter countryAdapter = new CountryAdapter(this, str.getData().getCountry_list(), EditProfileActivity.this);
            rv.setLayoutManager(linearLayout);
            rv.setAdapter(countryAdapter);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state counts as not scrolling; dragging and settling both
                    // block search filtering.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        isCountryListScrolling = false;
                    } else {
                        isCountryListScrolling = true;
                    }
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (!isCountryListScrolling) {
                            // Filtering runs in the background, so the item count is read 200 ms
                            // later: the no-result layout appears when the filtered list is empty
                            // and hides when it has entries.
                            countryAdapter.getFilter().filter(s);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countryAdapter.getItemCount() > 0) {
                                        rlSearchLayout.setVisibility(View.GONE);
                                    } else {
                                        rlSearchLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 200);

                        }
                    } catch (Exception e) {
                        AppLogger.logError("EditProfileActivity", "beforeTextChanged: ", e);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            Window window = countryDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            countryDialog.show();
        } catch (Exception e) {
            AppLogger.logError("EditProfileActivity", "permissionDialog: ", e);
        }
    }

    /**
     * Turns a dropdown label into the value sent to the server: "Mr." gives the male string, "Ms."
     * the female string, and any other non-empty text gives the m_text label. A null or empty
     * value is returned as is.
     */
    private String convertTitleToGender(String user) {
        String gender = user;
        if (!TextUtils.isEmpty(user)) {
            if (user.equalsIgnoreCase("Mr.")) {
                gender = getString(R.string.male);
            } else if (user.equalsIgnoreCase("Ms.")) {
                gender = getString(R.string.female);
            } else {
                gender = getString(R.string.m_text);
            }
        }
        return gender;
    }

    /**
     * Turns the server's gender into a dropdown label: male gives m_text, female gives f_text, and
     * any other non-empty value also gives m_text. A null or empty value is returned unchanged.
     */
    private String convertGenderToTitle(String gender) {
        String user = gender;
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equalsIgnoreCase(getString(R.string.male))) {
                user = getString(R.string.m_text);
            } else if (gender.equalsIgnoreCase(getString(R.string.female))) {
                user = getString(R.string.f_text);
            } else {
                user = getString(R.string.m_text);
            }
        }
        return user;
    }

    /**
     * Acts only when the launching intent carries isEmailVerified. An unverified email wins: the
     * screen scrolls to it and shakes the email field, and the mobile flag is read only when the
     * email is verified.
     */
    private void highlightUnverifiedField() {
        if (getIntent() != null && getIntent().hasExtra("isEmailVerified")) {
            boolean isEmailVerified = getIntent().getBooleanExtra("isEmailVerified", false);
            if (!isEmailVerified) {
                scrollToView(binding.scrollContainer, binding.constraintOne);
                binding.passwordInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_animation));
            } else {
                boolean isMobileVerified = getIntent().getBooleanExtra("isMobileVerified", false);
                if (!isMobileVerified) {
                    scrollToView(binding.scrollContainer, binding.buttonBar);
                    binding.emailInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_animation));
                }
            }
        }
    }

    @NonNull
    @Override
    public FormScreenBinding createBinding() {
        return FormScreenBinding.inflate(getLayoutInflater());
    }

    /**
     * Shows the already-exists note under the username field when the name is taken.
     */
    @Override
    public void onUserNameExist(CheckUserNameExistResponse pItem) {
        try {
            // The check answers for free names too; only a taken one is reported.
            if (pItem.isUserNameAvailable() == 1) return;
            binding.taxText.setVisibility(View.VISIBLE);
            binding.discountText.setVisibility(View.VISIBLE);
            binding.taxText.setText(getString(R.string.already_exists));
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        // The view model is built from the application context's database through
        // ContactRepository, so it does not hold a reference to this activity.
        return new ViewModelProvider(this, new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()))))
                .get(PreferencesViewModel2.class);
    }

    /**
     * A failed username check shows the no-internet note in the same place as the already-exists
     * note.
     */
    @Override
    public void onError() {
        try {
            binding.taxText.setVisibility(View.VISIBLE);
            binding.discountText.setVisibility(View.VISIBLE);
            binding.taxText.setText(getString(R.string.no_internet_text));
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * The 100 ms delay lets the layout finish first; before that the target's getTop() can still
     * be 0.
     */
    public void scrollToView(final ScrollView scrollView, View v) {
        final View vChild = v;
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, vChild.getTop());
            }
        }, 100);
    }

    /**
     * A new country changes the valid number length, so the typed number is cleared and the new
     * limits are saved to preferences where initMobileInput reads them. The dialog is dismissed
     * first, and the code field shows the new code with a single "+".
     */
    @Override
    public void onCountrySelected(int pos, CountryResponse.DataBean.CountryListBean bean) {

        try {
            AppLogger.logDebug("EditProfileActivity", "onSelectCountry: Selected country position: " + pos);
            binding.emailInput.setText("");
            try {
                if (countryDialog != null && countryDialog.isShowing()) {
                    countryDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // String.valueOf turns a null short code into the text "null", which is not empty, so
            // it is saved in upper case like any other value.
            if (!TextUtils.isEmpty(String.valueOf(bean.getCountry_short_code()))) {
                AppUtils.saveCountryCode(EditProfileActivity.this, String.valueOf(bean.getCountry_short_code()).toUpperCase());
            }
            userPrefs.setCountryCode(String.valueOf(bean.getCountry_code()));
            CallLogConstants.defaultCountryCode = String.valueOf(bean.getCountry_code());
            minMobileDigits = bean.getMin_digit();
            maxMobileDigits = bean.getMax_digit();
            userPrefs.setPageSizeN(maxMobileDigits);
            userPrefs.setPageSizeP(minMobileDigits);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxMobileDigits);
            binding.emailInput.setFilters(FilterArray);
            setCountryCode(userPrefs.getCountryCode());
        } catch (Exception e) {
            AppLogger.logDebug("EditProfileActivity", "+e");
        }
    }

    @Override
    public void onFailure() {
        AppUtils.showToast(EditProfileActivity.this, getString(R.string.something_went_wrong));
    }

    /**
     * Profile fetch reply; after the fields are filled, focus moves to linearMiddle.
     */
    @Override
    public void onSuccess(ProfileDetailsResponse.DataBean data) {
        try {
            populateProfile(data);
            if (binding.linearMiddle != null) {
                binding.linearMiddle.requestFocus();
            }
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * Runs after the server removes the photo: clears the cached URL and photoPath, then fetches
     * the profile again, which calls populateProfile and hides the remove control.
     */
    @Override
    public void onSuccess(RemoveProfilePhotoResponse pItem) {
        try {
            MoEAnalyticsHelper.INSTANCE.setUserAttribute(EditProfileActivity.this, "User Profile Pic Uploaded", "No" );
            userPrefs.setEncryptedPhone("");
            photoPath = "";
            ApiCallManager.Companion.getInstance(EditProfileActivity.this).getProfileDetail(this);
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }

    }

    /**
     * Username watcher: the flag is true only while the text differs from originalUserName, so
     * typing a name and then restoring it disables the save control again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            currentUserName = s.toString();
            if (!currentUserName.equals(originalUserName)) {
                isUserNameChanged = true;
            } else {
                isUserNameChanged = false;
            }
            updateSaveButton();
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled camera, gallery, crop or OTP screens
        // leave the form as it was.
        if (resultCode == RESULT_OK)
            switch (requestCode) {

                case REQUEST_CODE_CAMERA:
                    try {
                        // Both sources open the crop screen with a fixed 4:3 frame and rotation
                        // disabled; its result comes back under request code 203.
                        CropImage.activity(cameraImageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true)
                                .setActivityTitle(getString(R.string.crop_your_photo)).setAspectRatio(4, 3).setInitialCropWindowPaddingRatio(0.0F)
                                .setAllowRotation(false).start(EditProfileActivity.this);
                    } catch (Exception e) {
                        AppLogger.logException("EditProfileActivity", e);
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    try {
                        CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true)
                                .setActivityTitle(getString(R.string.crop_your_photo)).setAspectRatio(4, 3).setInitialCropWindowPaddingRatio(0.0F)
                                .setAllowRotation(false).start(EditProfileActivity.this);
                    } catch (Exception e) {
                        AppLogger.logException("EditProfileActivity", e);
                    }
                    break;
                case 203:  //cropped image captured from camera/gallery
                    try {
                        CropImageView.CropResult result = CropImage.getActivityResult(data);
                        String filePath = "";

                        if (resultCode == RESULT_OK && result != null) {
                            if (result.getUri() != null) {
                                try {
                                    // The crop output URI is turned into a file path. The path is
                                    // parsed and read back so that only its path part is stored in
                                    // photoPath, which submitProfile compresses before upload.
                                    filePath = AppUtils.getFilePathFromUri(this,
                                            result.getUri());
                                } catch (URISyntaxException e) {
                                    AppLogger.logException("EditProfileActivity", e);
                                }
                                if (TextUtils.isEmpty(filePath)) {
                                    AppUtils.showToast(EditProfileActivity.this, getString(R.string.no_file_selected));
                                    return;
                                }
                                photoUri = Uri.parse(filePath);
                                photoPath = photoUri.getPath();
                                AppUtils.loadImageWithPlaceholderTransform(this, binding.shareIcon, photoPath, R.drawable.image_placeholder);
                                // Marking the photo as changed enables the save control even when
                                // no text field was edited.
                                isPhotoChanged = true;
                                updateSaveButton();
                            }

                        } else if (resultCode == 204) {
                            AppLogger.logException("EditProfileActivity", result.getError());
                        }
                    } catch (Exception e) {
                        AppLogger.logException("EditProfileActivity", e);
                    }
                    break;
                // The delete-account screen returned OK, so this screen closes.
                case 300:
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogger.logException("EditProfileActivity", e);
                    }
                    break;
                // Request code used by onSuccess(SendOTPResponse); the returned flag picks which field is shown as
                // verified.
                case 9099:
                    // The OTP screen echoes the flag it was launched with; when the extra is
                    // missing the field state is left as it is.
                    try {
                        if (data != null) {
                            if (data.hasExtra("isForMobileVerification")) {
                                boolean isForMobileVerification = data.getBooleanExtra("isForMobileVerification", true);
                                showMobileVerificationResult(isForMobileVerification);
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException("EditProfileActivity", e);
                    }
                    break;
            }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Code 21 is the camera request and 2 the gallery one. When the check still fails, a
            // dialog leading to the app's settings page is offered; when it passes, the chosen
            // source opens at once.
            if (requestCode == 21) {
                if (!hasPermissions(false)) {
                    boolean showRationale = false;
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                                || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)
                        ) {
                            showRationale = true;
                        }

                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showRationale = true;
                    }
                    if (showRationale) {
                        AppDialogUtils.showChoiceDialog(this,
                                getString(R.string.permission_required),
                                getString(R.string.permission_setting_change),
                                getString(R.string.setting),
                                getString(R.string.label_close),
                                new ConfirmDialogListener() {
                                    @Override
                                    public void onDismiss() {

                                    }

                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent = new
                                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package",
                                                getPackageName(), null));
                                        startActivityForResult(intent, 13);
                                    }
                                });
                    }
                } else {
                    openCamera();
                }
            } else if (requestCode == 2) {
                if (!hasPermissions(true)) {
                    boolean showRationale = false;
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)
                                || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        ) {
                            showRationale = true;
                        }

                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showRationale = true;
                    }
                    if (showRationale) {
                        AppDialogUtils.showChoiceDialog(this,
                                getString(R.string.permission_required),
                                getString(R.string.permission_setting_change),
                                getString(R.string.setting),
                                getString(R.string.label_close),
                                new ConfirmDialogListener() {
                                    @Override
                                    public void onDismiss() {

                                    }

                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent = new
                                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package",
                                                getPackageName(), null));
                                        startActivityForResult(intent, 13);
                                    }
                                });
                    }
                } else {
                    openGallery();
                }
            }

        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // All views registered in setupViews land here, and each branch handles one of them.
            if (view == binding.countryDropdown) {
                if (!isGenderDropdownShown) {
                    isGenderDropdownShown = true;
                    binding.countryDropdown.showDropDown();
                } else {
                    isGenderDropdownShown = false;
                    binding.countryDropdown.dismissDropDown();
                }
            } else if (view == binding.avatarImage) {
                onBackPressed();
            } else if (view == binding.linearTop) {
                showImagePicker();
            } else if (view == binding.linearBottom) {
                userPrefs.setEncryptedPhone("");
                photoPath = "";
                isPhotoChanged = true;
                updateSaveButton();
                AppUtils.loadImageWithPlaceholderTransform(this, binding.shareIcon, userPrefs.getEncryptedPhone(), R.drawable.image_placeholder);
            } else if (view == binding.clearIcon) {
                checkUserName();
            } else if (view == binding.headingText) {
                submitProfile();
            } else if (view == binding.nameInput) {
                // The picker opens on the date exactly 13 years back, which is also its latest
                // selectable date, so picking today on 15 March of a year lands on 15 March
                // thirteen years earlier.
                birthCalendar = Calendar.getInstance();
                birthCalendar.add(Calendar.YEAR, -13);
                int year = birthCalendar.get(Calendar.YEAR);
                int month = birthCalendar.get(Calendar.MONTH);
                int day = birthCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        EditProfileActivity.this, dateSetListener, year, month, day);

                datePickerDialog.getDatePicker().setMaxDate(birthCalendar.getTimeInMillis());
                datePickerDialog.show();
            } else if (view == binding.addressInput) {
                if (isUserNameLocked) {
                    AppUtils.showToast(EditProfileActivity.this, getString(R.string.uid_changed_only_once_message));
                }
            } else if (view == binding.genderDropdown) {
                showCountryDialog();
            } else if (view == binding.timeText) {
                if (AppUtils.isValidEmail(binding.passwordInput.getText().toString())) {
                    AppUtils.hideKeyboard(EditProfileActivity.this);
                    // profileData is set only after the profile loads; a tap before that throws
                    // and is logged before the button is disabled.
                    String profileName = profileData.getName();
                    // The send buttons stay disabled until onSuccess(SendOTPResponse) or onFailure(String) enables them
                    // again, which blocks repeat requests.
                    binding.timeText.setEnabled(false);
                    showProgress();
                    isMobileVerification = false;
                    ApiCallManager.Companion.getInstance(EditProfileActivity.this).callEmailOtp(binding.passwordInput.getText().toString(), profileName, 3L, this);
                } else {
                    AppUtils.showToast(EditProfileActivity.this, getResources().getString(R.string.validate_email_id));
                }
            } else if (view == binding.totalText) {
                // Sends a mobile OTP only for a full-length number; the send control stays
                // disabled until a reply callback enables it again.
                if (isMobileValid) {
                    AppUtils.hideKeyboard(EditProfileActivity.this);
                    binding.totalText.setEnabled(false);
                    isMobileVerification = true;
                    showProgress();
                    AppUtils.hideKeyboard(this);
                    ApiCallManager.Companion.getInstance(this).callSendOtp(binding.emailInput.getText().toString(), 3, this);
                } else {
                    AppUtils.showToast(EditProfileActivity.this, getResources().getString(R.string.validate_mobile_no));
                }
            } else if (view == binding.summaryText) {
                // The delete flow returns under REQUEST_CODE_DELETE_ACCOUNT, and an OK result
                // closes this screen in onActivityResult.
                Intent deleteAccountIntent = new Intent(this, DeleteUserAccountInfoActivity.class);
                startActivityForResult(deleteAccountIntent, REQUEST_CODE_DELETE_ACCOUNT);
                try {
                    ProfileEvents.INSTANCE.clickDeleteAccount(EditProfileActivity.this, userPrefs.getUserId());
                } catch (Exception e) {
                    AppLogger.logException("EditProfileActivity", e);
                }
            }
        } catch (Exception e) {
            AppLogger.logException("EditProfileActivity", e);
        }
    }

    /**
     * Order matters: setupViews creates the gender options and background that setupListeners
     * uses, and initMobileInput comes last to apply the stored digit limit and country code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setupListeners();
        highlightUnverifiedField();
        initMobileInput();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Formats the pick as dd/MM/yyyy, the form the field and submitProfile expect. It checks the
     * age again and refuses anything under 13.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(Calendar.YEAR, year);
            selectedDate.set(Calendar.MONTH, month);
            selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = sdf.format(selectedDate.getTime());

            int age = AppUtils.calculateAge(formattedDate);
            if (age >= 13) {
                binding.nameInput.setText(formattedDate);
            } else {
                AppUtils.showToast(EditProfileActivity.this, getString(R.string.age_validation));
            }
        }
    };

    /**
     * Reads only the image bounds first, then doubles the sample scale while halving both sides
     * still leaves at least 100 pixels. With outWidth 4000 and outHeight 3000 the scale goes 2, 4,
     * 8, 16 and stops because 3000/16/2 is 93. It rotates by the EXIF orientation, writes a JPEG
     * at quality 50 to a new cache file and returns it. Any exception returns null.
     */
    public File compressImage(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (getFileExtension(file.getName()).equals("png") || getFileExtension(file.getName()).equals("PNG")) {
                options.inSampleSize = 6;
            } else {
                options.inSampleSize = 6;
            }
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();

            int scale = 1;
            while (options.outWidth / scale / 2 >= 100
                    && options.outHeight / scale / 2 >= 100) {
                scale *= 2;
            }

            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inSampleSize = scale;
            FileInputStream fis1 = new FileInputStream(file);
            Bitmap yourBitmap = BitmapFactory.decodeStream(fis1, null, options1);


            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:

                    yourBitmap = rotateBitmap(yourBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:

                    yourBitmap = rotateBitmap(yourBitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:

                    yourBitmap = rotateBitmap(yourBitmap, 270);
                    break;
            }
            fis1.close();
            File imageFile = null;
            // The path is stamped to the second, so a call within the same second finds the old
            // file and replaces it.
            imageFile = new File(createTempImagePath());
            if (imageFile.exists()) {
                imageFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(imageFile);


            // Both branches write JPEG at quality 50, so PNG input is also re-encoded as JPEG.
            if (getFileExtension(file.getName()).equals("png") || getFileExtension(file.getName()).equals("PNG")) {
                yourBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

            } else {
                yourBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

            }
            return imageFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a cache path of the form IMG plus a yyyyMMddHHmmss stamp plus ".jpg", creating the
     * cache directory first if it is missing.
     */
    public String createTempImagePath() {
        File cacheDir = getCacheDir();

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = simpleDateFormat.format(new Date());
        return cacheDir.getAbsolutePath() + "/IMG" + date + ".jpg";
    }

    /**
     * Returns the text after the last dot, so "photo.v2.PNG" gives "PNG"; a name with no dot gives
     * the whole name because lastIndexOf returns -1.
     */
    public static String getFileExtension(String imageName) {
        return imageName.substring(imageName.lastIndexOf(".") + 1, imageName.length());
    }

    /**
     * OTP send failed: both send controls are re-enabled and the server's message is shown.
     */
    @Override
    public void onFailure(String errorMessage) {
        binding.timeText.setEnabled(true);
        binding.totalText.setEnabled(true);
        hideLoader();
        AppUtils.showToast(this, errorMessage);
    }

    @Override
    public void onSuccess(SendOTPResponse pItem) {
        binding.timeText.setEnabled(true);
        binding.totalText.setEnabled(true);
        hideLoader();
        String code = binding.genderDropdown.getText().toString().replace("+", "");
        Intent otpIntent = new Intent(EditProfileActivity.this, UserOtpVerificationActivity.class);
        otpIntent.putExtra("isForMobileVerification", isMobileVerification);
        otpIntent.putExtra("userName", profileData.getName());
        otpIntent.putExtra("mobNo", binding.emailInput.getText().toString());
        otpIntent.putExtra("emailId", binding.passwordInput.getText().toString());
        otpIntent.putExtra("countryCode", code);
        startActivityForResult(otpIntent, 9099);
    }
}
