/*
 * Hosts the settings screen that turns the video ringtone on or off, pauses it for a chosen time,
 * sets the caller-profile and audio-mute preferences, and opens the muted-contacts and
 * story-privacy screens. Every switch reads from and writes to the shared userPrefs store, and
 * refreshPauseState redraws the pause row from it on create, on resume and whenever the
 * "setting_activity" local broadcast arrives. Pausing runs in order: togglePause opens the
 * duration dialog, onDurationConfirmed stores the resume time and schedules an AlarmReceiver
 * alarm, then a confirmation dialog follows. Screens that need a signed-in user first go through
 * LoginActivity, then EnterOtpActivity, and may then request the default-dialer role.
 */
package in.weldalix.vitunes.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.AppLogger;
import app.common.CallLogConstants;

import app.binding.DialogConfirmBinding;
import app.binding.RadioGroupDialogBinding;
import app.binding.SwitchRowBinding;

import app.referrer.AlarmReceiver;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.service.AppInvokingService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

public class SettingActivity extends BasePermissionActivity<SwitchRowBinding, PreferencesViewModel2> {
    /**
     * Holds whichever dialog is showing, duration picker or confirmation; each show method
     * replaces it, and the click handlers dismiss whatever it holds at that moment.
     */
    private Dialog dialog;

    /**
     * Receives LoginActivity's result; on success onLoginResult passes the entered number on to
     * the OTP screen.
     */
    ActivityResultLauncher<Intent> loginLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onLoginResult(result));
    /**
     * Receives EnterOtpActivity's result, handled by onOtpResult.
     */
    ActivityResultLauncher<Intent> otpLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onOtpResult(result));
    /** The alarm and the notification's toggle send "setting_activity" when they resume the tune. */
    private final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPauseState();
        }
    };
    private void onToggleClicked(View view) {
        togglePause();
    }


    /**
     * Missing extras fall back to an empty number, WhatsApp consent true and an empty source, so
     * the OTP screen always gets all three values.
     */
    private void onLoginResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            String phoneNo = result.getData().hasExtra("mobile_number") ?
                    result.getData().getStringExtra("mobile_number") : "";
            boolean isWhatsappAllowed = result.getData().hasExtra("whatsappConsent") ?
                    result.getData().getBooleanExtra("whatsappConsent", true) : true;
            String source = result.getData().hasExtra("login_source_screen") ?
                    result.getData().getStringExtra("login_source_screen") : "";

            openOtpActivity(phoneNo, isWhatsappAllowed, source);
        }
    }

    /**
     * A non-empty type extra picks the next step: "done" asks for the dialer role only when this
     * app is not already the default dialer, and "edit_number" reopens login with the same source
     * screen. Source defaults to "MainActivity" when the extra is absent, and any exception is
     * only logged.
     */
    private void onOtpResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                if (result.getData() != null && result.getData().hasExtra(CallLogConstants.typeKey) && !TextUtils.isEmpty(result.getData().getStringExtra(CallLogConstants.typeKey))) {
                    String source = "MainActivity";
                    if (result.getData().hasExtra("login_source_screen")) {
                        source = result.getData().getStringExtra("login_source_screen");
                    }
                    if (result.getData().getStringExtra(CallLogConstants.typeKey).equalsIgnoreCase("done")) {
                            if (!AppUtils.isDefaultDialer(SettingActivity.this)) {
                            requestDialerRole(source);
                        }
                    } else if (result.getData().getStringExtra(CallLogConstants.typeKey).equalsIgnoreCase("edit_number")) {
                        openLoginActivity(source);
                    }
                }
            } catch (Exception e) {
                AppLogger.debug("SettingActivity", "" + e);
            }
        } else {
            // A cancelled or failed OTP step clears the stored mobile number.
            userPrefs.setUserNumber("");
        }
    }


    /**
     * Stores the incoming caller-profile choice and keeps the row title in step with the switch
     * state.
     */
    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            userPrefs.setIncomingCallerProfile(true);
            binding.title.setText(getString(R.string.switch_on));
        } else {
            userPrefs.setIncomingCallerProfile(false);
            binding.title.setText(getString(R.string.switch_off));        }
    }
    /**
     * Flips the stored mute-audio flag between "A" and "D". Only a non-empty value other than "A"
     * moves to "A"; "A" or an empty value moves to "D". The secondary switch is set to match each
     * time.
     */
    private void onAutoPlayToggled(View view)
    {
        if(!TextUtils.isEmpty(userPrefs.getMuteAudio()) && !userPrefs.getMuteAudio().equalsIgnoreCase("A")) {
            userPrefs.setMuteAudio("A");
            binding.secondarySwitch.setChecked(true);
        }else {
            userPrefs.setMuteAudio("D");
            binding.secondarySwitch.setChecked(false);
        }
    }
    /**
     * Signed-in users go straight to the muted contacts list; others are sent through login first,
     * tagged with this screen as the source.
     */
    private void onMutedContactsClicked(View view) {
        if(userPrefs.isLoginScreen()) {
            Intent intent = new Intent(this, MutedContactsActivity.class);
            startActivity(intent);
        } else
            openLoginActivity("Muted Contacts");
    }

    private void onStoryPrivacyClicked(View view) {
        if(userPrefs.isLoginScreen()) {
            Intent intent1 = new Intent(this, StoryPrivacyActivity.class);
            startActivity(intent1);
        }
        else
            openLoginActivity("Story Privacy");
    }

    // Handle back button
    private void onBackClicked(View view) {
        onBackPressed();
        AppUtils.hideKeyboard(this);
    }
    /**
     * Confirm button of the post-pause dialog: opens the paused-preview call screen, then closes
     * the dialog.
     */
    private void onPauseConfirmed(Context context, View view)  {
        Intent intent = new Intent(context,PausedVideoPreviewCallActivity.class);
        context.startActivity(intent);
        dialog.dismiss();
    }
    private void onCancelClicked(View view) {
        dialog.dismiss();
    }
    /**
     * Cancelling the duration picker leaves the tune playing, so the primary switch is set back to
     * checked after a click may have cleared it.
     */
    private void onDialogCancelled(View view) {
        dialog.dismiss();
        binding.primarySwitch.setChecked(true);
    }

    /**
     * Label of the last chosen pause length, set by onDurationConfirmed and shown in the
     * confirmation dialog.
     */
    String selectedDuration;
    private void showResumeDialog(final Context context) {
        showConfirmDialog(context,selectedDuration);
    }
    /**
     * A checked id of -1 means no radio button is chosen, so a toast asks for a duration and the
     * dialog stays open. Otherwise the chosen option sets both the label and the length in
     * milliseconds.
     */
    private void onDurationConfirmed(RadioGroupDialogBinding dialogBinding, Context context,View view) {


            AppLogger.debug("SettingActivity", "RadioGroup id: " + dialogBinding.optionGroup.getCheckedRadioButtonId());
            if (dialogBinding.optionGroup.getCheckedRadioButtonId() == -1) {
                AppUtils.showToast(context, getString(R.string.please_select_duration));
            }
            else {
                dialog.dismiss();
                AlarmReceiver alarmReceiver = new AlarmReceiver();
                long durationMillis = 0;
                // Products are computed in int; the largest, 24 h, is 86,400,000 ms, well inside
                // int range, so none overflow before the long assignment.
                if (dialogBinding.optionTwo.isChecked()) {
                    selectedDuration = "30 Minutes";
                    durationMillis = 30 * 60 * 1000;
                } else if (dialogBinding.optionOne.isChecked()) {
                    selectedDuration = "1 Hour";
                    durationMillis = 60 * 60 * 1000;
                } else if (dialogBinding.optionFive.isChecked()) {
                    selectedDuration = "6 Hours";
                    durationMillis = 6 * 60 * 60 * 1000;
                } else if (dialogBinding.optionFour.isChecked()) {
                    selectedDuration = "12 Hours";
                    durationMillis = 12 * 60 * 60 * 1000;
                } else if (dialogBinding.optionThree.isChecked()) {
                    selectedDuration = "24 Hours";
                    durationMillis = 24 * 60 * 60 * 1000;
                }

                // Schedules the alarm that ends the pause after durationMillis.
                alarmReceiver.scheduleAlarm(context, durationMillis);

                // Absolute resume time, kept in prefs so refreshPauseState can show it later.
                // Example: 6 Hours gives 6*60*60*1000 = 21,600,000 ms, so pauseUntil is now plus
                // six hours.
                long pauseUntil = System.currentTimeMillis() + durationMillis;
                userPrefs.setAlarmTime(pauseUntil);
                String resumeTime = AppUtils.formatMillis(pauseUntil, "hh:mm a");
                binding.valueSix.setVisibility(View.VISIBLE);
                binding.subtitle.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(resumeTime))
                    binding.valueSix.setText(getString(R.string.resume_icon)+" "+resumeTime);
                binding.valueSeven.setText(getString(R.string.switch_off));
                binding.valueSeven.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryBlack));
                // Marks the tune as paused, which refreshPauseState and togglePause read
                // afterwards.
                userPrefs.setVideoTonePlay(false);
                // The ongoing notification is updated only on Android O and above and only when
                // the service has built its remote views, so it shows the paused text, an
                // "Activate" action and the resume time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppInvokingService.remoteViews != null) {
                    // Build and show the notification
                    NotificationCompat.Builder builder = AppInvokingService.buildVideoRingtoneNotification(context);
                    AppInvokingService.remoteViews.setTextViewText(R.id.motive_text, getString(R.string.video_ringtone_paused));
                    AppInvokingService.remoteViews.setTextViewText(R.id.active_pause, "Activate");
                    AppInvokingService.remoteViews.setTextViewText(R.id.reason_text, getString(R.string.resume_icon) +" "+resumeTime);
                    AppInvokingService.remoteViews.setViewVisibility(R.id.reason_text, View.VISIBLE);
                    AppInvokingService.getNotificationManager(context).notify(AppInvokingService.notificationId, builder.build());
                }
                // The 300 ms delay puts the confirmation dialog after the duration dialog's
                // dismissal; showConfirmDialog then replaces the dialog field.
                Handler handler = new Handler();
                handler.postDelayed(() -> showResumeDialog(context), 300);
            }

    }
    private void setupExtras()
    {
    }
    /**
     * Both labels are cleared first so no stale resume time remains. The tune counts as active
     * only if the stored flag is on and this app may pause (canPauseNotifications); otherwise the
     * row shows off, with the stored alarm time formatted as the resume time.
     */
    private void refreshPauseState() {
        try {
            binding.subtitle.setText("");
            binding.valueSix.setText("");
            // Restore title and toggle state from storage
            if (userPrefs.isVideoTonePlay() && canPauseNotifications()) {
                binding.valueSeven.setText(getString(R.string.switch_on));
                binding.valueSeven.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                binding.valueSix.setVisibility(View.GONE);
                binding.subtitle.setVisibility(View.GONE);
                binding.primarySwitch.setChecked(true);
            } else {
                binding.primarySwitch.setChecked(false);
                binding.valueSix.setVisibility(View.VISIBLE);
                binding.subtitle.setVisibility(View.VISIBLE);
                binding.valueSeven.setText(getString(R.string.switch_off));
                binding.valueSeven.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryBlack));
                long pauseUntil = userPrefs.getAlarmTime();
                String resumeTime = AppUtils.formatMillis(pauseUntil, "hh:mm a");
                binding.subtitle.setText("");
                if (!TextUtils.isEmpty(resumeTime))
                    binding.valueSix.setText(getString(R.string.resume_icon) + " " + resumeTime);
            }
            // The click listener is re-attached on every refresh, so it stays set whichever branch
            // ran.
            binding.primarySwitch.setOnClickListener(this::onToggleClicked);
        } catch (Exception e) {
            AppLogger.error("SettingActivity", e);
        }
    }
    /**
     * Only the checked state is pushed here; when the profile is off the checkbox keeps its layout
     * default and just the title changes.
     */
    private void refreshSwitchState() {
        if(userPrefs.isIncomingCallerProfile())
        {
            binding.checkBox.setChecked(true);
            binding.title.setText(getString(R.string.switch_on));
        }
        else
            binding.title.setText(getString(R.string.switch_off));
    }
    /**
     * From Android M on, pausing is allowed only while this app is the default dialer; on older
     * versions the stored user-dialer flag decides.
     */
    private boolean canPauseNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppUtils.isDefaultDialer(SettingActivity.this))
                return true;
            return false;
        }
        else {
            if (userPrefs.isUserDialerEnable())
                return true;
            return false;
        }
    }

    /**
     * Builds the confirmation dialog that names the chosen pause length; optionTwo confirms and
     * optionOne cancels. Any dialog still showing is dismissed first so only one stays visible.
     */
    private void showConfirmDialog(final Context context, String duration) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogConfirmBinding confirmBinding = DialogConfirmBinding.inflate(getLayoutInflater());

        dialog.setContentView(confirmBinding.getRoot());
        confirmBinding.titleText.setText(getString(R.string.confirm_duration_text)+" "+duration);
        confirmBinding.descriptionText.setVisibility(View.GONE);
        confirmBinding.optionTwo.setOnClickListener(view -> onPauseConfirmed(context,view));
        confirmBinding.optionOne.setOnClickListener(this::onCancelClicked);
        Window window = dialog.getWindow();
        // The window is sized to its content, centred, and given a transparent background so the
        // layout's own shape shows.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setBackgroundResource(R.color.colorTransparent);
        dialog.show();
    }

    /**
     * The duration picker cannot be closed by back or outside touches; it closes only through its
     * confirm (after a choice) or cancel buttons.
     */
    private void showDurationDialog(final Context context) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new Dialog(context, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            RadioGroupDialogBinding radioGroupDialogBinding = RadioGroupDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView(radioGroupDialogBinding.getRoot());
            radioGroupDialogBinding.confirmButton.setOnClickListener(view -> onDurationConfirmed(radioGroupDialogBinding,context,view));
            radioGroupDialogBinding.cancelButton.setOnClickListener(this::onDialogCancelled);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setBackgroundResource(R.color.colorTransparent);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error("SettingActivity", e);
        }
    }

    @NonNull
    @Override
    public SwitchRowBinding createBinding() {
        return SwitchRowBinding.inflate(getLayoutInflater());
    }

    /**
     * The ViewModel is fetched through ViewModelProvider, so a new ContactRepository is built on
     * each call but the same ViewModel instance comes back while this activity's ViewModel store
     * lives.
     */
    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        // Initialize repository and ViewModel
        ContactRepository repository = new ContactRepository(
                DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())
        );
        ViewModelFactory factory = new ViewModelFactory(repository);
        return new ViewModelProvider(this, factory).get(PreferencesViewModel2.class);
    }

    /**
     * Sets the toolbar title and wires its back button, which goes back and hides the keyboard.
     */
    public void setupToolbar(Toolbar toolbar, String title) {
            TextView textTitle = toolbar.findViewById(R.id.toolbar_title);
            textTitle.setText(title);

            ImageView btnBack = toolbar.findViewById(R.id.back_button);
            btnBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Passes the number, consent and source on to the OTP screen through otpLauncher so
     * onOtpResult gets its outcome.
     */
    public void openOtpActivity(String phoneNo, boolean isWhatsappAllowed, String source) {
        try {
            Intent loginIntent = new Intent(this, EnterOtpActivity.class);
            loginIntent.putExtra("mobile_number", phoneNo);
            loginIntent.putExtra("whatsappConsent", isWhatsappAllowed);
            loginIntent.putExtra("login_source_screen", source);
            otpLauncher.launch(loginIntent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception e) {
            AppLogger.error("SettingActivity", e);
        }
    }

    /**
     * The source extra travels through login and OTP and comes back in their results, so later
     * steps know which screen started the login.
     */
    public void openLoginActivity(String source) {
        try {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("login_source_screen", source);
            loginLauncher.launch(loginIntent);
        } catch (Exception e) {
            AppLogger.error("SettingActivity", e);
        }
    }
    @Override
    public void bindViews() {
    }
    /**
     * When pausing is allowed and the tune is paused, this resumes it: it shows the on state, sets
     * the flag, refreshes the notification on O and above, clears the stored alarm time and
     * cancels the alarm. When the tune is playing it asks for a pause length instead. When pausing
     * is not allowed the switch is cleared and the dialer role is requested if missing.
     */
    public void togglePause() {
            if (canPauseNotifications()) {
                if (!userPrefs.isVideoTonePlay()) {
                    binding.valueSix.setVisibility(View.GONE);
                    binding.subtitle.setVisibility(View.GONE);
                    binding.valueSeven.setText(getString(R.string.switch_on));
                    binding.valueSeven.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    userPrefs.setVideoTonePlay(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationCompat.Builder builder = AppInvokingService.buildVideoRingtoneNotification(this);
                        AppInvokingService.remoteViews.setTextViewText(R.id.motive_text, getString(R.string.video_ringtone_activated));
                        AppInvokingService.remoteViews.setTextViewText(R.id.active_pause, "Pause");
                        AppInvokingService.remoteViews.setViewVisibility(R.id.reason_text, View.GONE);
                        AppInvokingService.getNotificationManager(this).notify(AppInvokingService.notificationId, builder.build());
                    }
                    userPrefs.setAlarmTime(0);
                    AlarmReceiver alarmReceiver = new AlarmReceiver();
                    alarmReceiver.cancelAlarm(this);
                    AppUtils.showToast(this,getString(R.string.current_ringtone_is_video));
                } else {
                    showDurationDialog(this);
                }
            } else {
                binding.primarySwitch.setChecked(false);
                if(!AppUtils.isDefaultDialer(SettingActivity.this))
                requestDialerRole("Settings");
            }
    }

    /**
     * Order matters: the toolbar and stored states are drawn before the listeners are attached, so
     * setting the checkbox from prefs does not fire onSwitchChanged and write back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLogger.debug("SettingActivity","onCreate");
        setupToolbar(binding.includedHeader.toolbar,getString(R.string.settings));
        AppLogger.debug("SettingActivity", "VideoTuneFlag: " + userPrefs.isVideoTonePlay());
        refreshPauseState();
        setupExtras();
        refreshSwitchState();
        binding.checkBox.setOnCheckedChangeListener(this::onSwitchChanged);
        // An empty mute-audio value is stored as "D" so later toggles start from a known value.
        if (TextUtils.isEmpty(userPrefs.getMuteAudio()) || userPrefs.getMuteAudio().equalsIgnoreCase("D")) {
            binding.secondarySwitch.setChecked(false);
            userPrefs.setMuteAudio("D");
        } else
            binding.secondarySwitch.setChecked(true);
        binding.secondarySwitch.setOnClickListener(this::onAutoPlayToggled);
        binding.firstRow.setOnClickListener(this::onMutedContactsClicked);
        binding.secondRow.setOnClickListener(this::onStoryPrivacyClicked);
        // Registered here and removed in onDestroy, so broadcasts redraw the pause row for the
        // whole life of the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(settingReceiver, new IntentFilter("setting_activity"));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingReceiver);
    }

    /**
     * Redrawing on resume picks up changes made while away, such as an alarm that ended the pause.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Refresh pause state when activity resumes
        refreshPauseState();
    }
}
