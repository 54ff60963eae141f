/*
 * Shows a post-call screen for the number in the launching intent. It looks the caller up in the
 * device contacts, switches the add, block, details and WhatsApp buttons to match, and shows
 * either "Missed Call" or the call's duration. onStart logs a visit, enqueues a one-off background
 * work request and starts a ten-second countdown that removes the task. Touching the screen,
 * moving the story strip off its first item, adding a contact, opening details or pressing close
 * cancels that countdown. onResume fills a horizontal story strip from a network call, and the
 * story, camera, gallery, text, login and OTP screens are reached through result launchers
 * registered as fields. onNewIntent reloads the number, duration and type fields and restarts the
 * countdown.
 */
package in.weldalix.vitunes.view.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import analytics2.CallEventLogger;
import analytics2.DialerPageEvents;
import analytics2.StoryEvents;

import api.ApiCallManager;
import api.ResponseHolder;

import app.binding.PostCallBinding;

import app.callback.ConfirmDialogListener;
import app.callback.MuteUnMuteListener;
import app.callback.PermissionCallback;
import app.callback.StoryActionsListener;
import app.callback.StoryAddListener;
import app.callback.StoryListListener;
import app.callback.UserStoriesDetailsListener;

import app.common.AppDialogUtils;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.common.CallLogManager;
import app.common.CallUtils;
import app.common.DialogUtils;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.camera.BaseCameraActivity;
import in.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity;
import in.weldalix.vitunes.dialer.CallActivity;
import in.weldalix.vitunes.listener.Continuation;
import in.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse;
import in.weldalix.vitunes.model.apimodel.response.StoryUserListResponse;
import in.weldalix.vitunes.model.apimodel.response.StoryUserListResponse.UsersData;
import in.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList;
import in.weldalix.vitunes.service.BackGroundTaskOnAppLaunchWorkManager;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.util.ContactsUtils;
import in.weldalix.vitunes.view.adapter.StoryListPostCallAdapter;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public class PostCallActivity extends BasePermissionActivity<PostCallBinding, PreferencesViewModel2> implements StoryActionsListener, StoryAddListener, UserStoriesDetailsListener, MuteUnMuteListener, StoryListListener {

    /**
     * Tag for every AppLogger call in this class; it is static so the static result handlers
     * further down can use it too.
     */
    private static final String logTag = PostCallActivity.class.getCanonicalName();


    /**
     * Call length in milliseconds, converted with TimeUnit.MILLISECONDS before formatting; it
     * stays 0 when the extra is absent, which shows "0m 0s" for a picked-up call.
     */
    private long callDuration;
    /**
     * Compared case-insensitively against CallLogConstants.missedCall and callPickup; any other
     * value, or null, leaves durationText untouched.
     */
    private String callType;
    /**
     * Digits-only copy of the number once normalizeNumber has run; only whether it is null picks
     * the UI branch, while every lookup and action uses callNumber.
     */
    private String phoneNumber;
    /**
     * Written as a side effect of getContactName, so it is only meaningful after that call;
     * refreshCallerInfo reads it on the very next line.
     */
    private boolean isContactSaved;
    /**
     * The number exactly as received in the intent; contact lookups, display text, dialing,
     * WhatsApp and blocking all use this unmodified form.
     */
    private String callNumber;
    private StoryListPostCallAdapter storyAdapter;
    /**
     * Index of the strip item the pager last settled on; the story player result handler scrolls
     * back to it.
     */
    private int focusedPosition = 0;
    private int selectedContactPosition = 0;
    /**
     * Non-null only while the add-story options sheet is showing; the gallery, camera and text
     * handlers act only when it is set and clear it, so a late second tap does nothing.
     */
    private BottomSheetDialog storyBottomSheet = null;
    /**
     * Set in onStart and subtracted in onStop to report how long the screen stayed visible.
     */
    private long screenStartTime = 0;
    /**
     * The auto-close countdown; null means none is running. Every cancel site also nulls it, and
     * restartAutoCloseTimer replaces it.
     */
    private CountDownTimer timer;

    @Override
    @NonNull
    public PostCallBinding createBinding() {
        return PostCallBinding.inflate(getLayoutInflater());
    }

    @Override
    @NonNull
    public PreferencesViewModel2 createViewModel() {
        // The factory receives a repository backed by the application-wide database;
        // ViewModelProvider hands back the same view model when the activity is recreated.
        ViewModelFactory factory = new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())));
        return new ViewModelProvider(this, factory).get(PreferencesViewModel2.class);
    }

    @Override
    public void bindViews() {

    }

    /**
     * Returns true when any running task has CallActivity as its top activity. Since Android 5.0
     * getRunningTasks reports only the caller's own tasks, so this sees CallActivity only within
     * this app.
     */
    protected boolean isCallActivityRunning() {
        ActivityManager mngr = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : mngr.getRunningTasks(Integer.MAX_VALUE)) {
            String taskName = task.topActivity.getClassName();
            if (taskName.equals(CallActivity.class.getCanonicalName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // finish() does not return from onCreate; the rest of the setup below still runs on an
            // activity that is already finishing.
            if (isCallActivityRunning()) finish();
            // Fresco must be initialized once per process before its views load images; the guard
            // skips a second initialization when this activity is created again.
            if (!Fresco.hasBeenInitialized()) Fresco.initialize(this);

            // These window flags let the screen appear over the lock screen, wake the display and
            // keep it on while visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            // Listeners are attached before the number is read; each handler reads callNumber at
            // click time, so the order does not matter.
            bindClickListeners();
            AppLogger.info(logTag, "<<<<<< onCreate >>>>>>" + System.currentTimeMillis());

            // Kept in its own try so a failure setting orientation does not skip reading the
            // intent below.
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
                AppLogger.error(logTag, "onCreate: ", e);
            }
            // If the intent carries no extras, getExtras() returns null and the exception jumps to
            // the outer catch, leaving the screen without caller info or a story list.
            phoneNumber = getIntent().getExtras().getString(CallLogConstants.phoneNumberKey);
            // Both fields read the same key; phoneNumber is normalized next, while callNumber
            // keeps the original format.
            callNumber = getIntent().getExtras().getString(CallLogConstants.phoneNumberKey);

            // Duration and type are optional extras; missing ones keep their defaults of 0 and
            // null.
            try {
                if (getIntent().hasExtra(CallLogConstants.callDuration))
                    callDuration = getIntent().getExtras().getLong(CallLogConstants.callDuration);
                if (getIntent().hasExtra(CallLogConstants.callType))
                    callType = getIntent().getExtras().getString(CallLogConstants.callType);

            } catch (Exception e) {
                AppLogger.logException(logTag, e);
            }


            // Besides stripping the number, this calls refreshCallerInfo, so the name, buttons and
            // duration are first filled in here.
            normalizeNumber();
            binding.backButton.setOnClickListener(this::onClickClose);
            setupStoryList();

        } catch (Exception e) {
            AppLogger.error(logTag, "onCreate: ", e);
        }
    }

    private void setupStoryList() {
        try {
            // The adapter starts with stories hidden; items arrive later through
            // onSuccessStoryList.
            storyAdapter = new StoryListPostCallAdapter(this, this);
            storyAdapter.setStoriesHidden(true);
            binding.viewPager.setAdapter(storyAdapter);
            // Every settled item change goes to onStoryItemScrolled, which records focusedPosition
            // and may stop the auto-close countdown.
            binding.viewPager.addOnItemChangedListener((viewHolder, position) -> {
                this.onStoryItemScrolled(viewHolder, position);
            });
            binding.viewPager.setSlideOnFling(true);
            binding.viewPager.setItemTransitionTimeMillis(100);
            // The centered item keeps full size while neighbors shrink toward 70%, both pivoting
            // on their own center.
            binding.viewPager.setItemTransformer(new ScaleTransformer.Builder().setMaxScale(1f).setMinScale(0.7f).setPivotX(Pivot.X.CENTER).setPivotY(Pivot.Y.CENTER).build());

        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }

    }

    /**
     * Starts the picker through galleryLauncher, so its result reaches onGalleryResult; the
     * add_story extra is passed to the picker.
     */
    private void openGalleryPicker() {
        Intent intent = new Intent(this, VideoImagePickerActivity.class);
        intent.putExtra("add_story", true);
        galleryLauncher.launch(intent);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * Settling on any item other than the first counts as user interest and stops the auto-close
     * countdown; settling on the first leaves it running. The position is recorded in every case.
     */
    private void onStoryItemScrolled(RecyclerView.ViewHolder viewHolder, int position) {
        if (position != 0) {
            try {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } catch (Exception e) {
                AppLogger.logException(logTag, e);
            }
        }
        focusedPosition = position;
    }

    /**
     * callButton leads to sendWhatsAppMessage, which places a call through CallUtils, while
     * whatsappButton leads to onInfoClick, which opens WhatsApp.
     */
    private void bindClickListeners() {
        binding.callButton.setOnClickListener(this::onCallClick);
        binding.dialButton.setOnClickListener(this::onDialClick);
        binding.whatsappButton.setOnClickListener(this::onInfoClick);
        binding.addContactButton.setOnClickListener(this::onAddContactClick);
        binding.blockButton.setOnClickListener(this::onBlockClick);
        binding.contactDetailsButton.setOnClickListener(this::onContactDetailsClick);
    }

    /**
     * Removes every non-digit, e.g. "+1 (555) 010-2000" becomes "15550102000", then redraws the
     * caller info.
     */
    private void normalizeNumber() {
        if (phoneNumber != null) {
            phoneNumber = phoneNumber.replaceAll("[^0-9]", ""); // Keep only digits
        }
        refreshCallerInfo();
    }

    /**
     * Three UI states: a saved contact shows its name, photo and a details button; an unsaved
     * number shows the raw number with add and block buttons; a null number hides the name but
     * still offers add and block.
     */
    private void refreshCallerInfo() {

        if (phoneNumber != null) {
            // Must run before isContactSaved is read below, since this call sets it; PhoneLookup
            // matches the raw number against stored numbers in any format.
            String name = getContactName(callNumber);
            if (isContactSaved) {
                binding.nameText.setText(name);
                binding.addContactButton.setVisibility(View.GONE);
                binding.blockButton.setVisibility(View.GONE);
                binding.contactDetailsButton.setVisibility(View.VISIBLE);
                // getContactPhotoUri yields "" or null when there is no photo, so the current
                // image stays in place.
                String photoUri = getContactPhotoUri(callNumber);
                if (!TextUtils.isEmpty(photoUri)) {
                    AppUtils.loadImage(this, binding.profileImage, photoUri);
                }
            } else {
                binding.nameText.setText(callNumber);
                binding.addContactButton.setVisibility(View.VISIBLE);
                binding.blockButton.setVisibility(View.VISIBLE);
                binding.contactDetailsButton.setVisibility(View.GONE);
            }
        } else {
            if (binding.nameText != null) {
                binding.nameText.setVisibility(View.INVISIBLE);
                binding.addContactButton.setVisibility(View.VISIBLE);
                binding.blockButton.setVisibility(View.VISIBLE);
                binding.contactDetailsButton.setVisibility(View.GONE);
            }
        }

        // The WhatsApp button appears only when there is a number and the com.whatsapp package is
        // installed.
        if (TextUtils.isEmpty(callNumber) || !AppUtils.isPackageInstalled(this, "com.whatsapp")) {
            binding.whatsappButton.setVisibility(View.GONE);
        } else {
            binding.whatsappButton.setVisibility(View.VISIBLE);
        }
        // Worked example: callDuration 3725000 ms is 3725 s, which formatDuration prints as "1h 2m
        // 5s".
        if (!TextUtils.isEmpty(callType)) {
            if (callType.equalsIgnoreCase(CallLogConstants.missedCall)) {
                binding.durationText.setText("Missed Call");
            } else if (callType.equalsIgnoreCase(CallLogConstants.callPickup)) {

                if (callDuration != 0) {
                    String time = formatDuration(TimeUnit.MILLISECONDS.toSeconds(callDuration));
                    binding.durationText.setText(time + "");
                } else {
                    binding.durationText.setText("0m 0s");
                }
            }

        }
    }

    private void onCallClick(View view) {
        sendWhatsAppMessage(callNumber);
    }

    private void onDialClick(View view) {
        dialNumber(callNumber);
    }

    /**
     * A contact id above 0 means the number is saved, and "Yes" or "No" is passed to openWhatsApp
     * together with the "Post Call" source.
     */
    private void onInfoClick(View view) {
        CallLogManager callLogManager = new CallLogManager(this);
        String isContactAvailable = "No";
        long id = callLogManager.getContactId(callNumber);
        if (id > 0) {
            isContactAvailable = "Yes";
        }

        String source = "Post Call";
        AppUtils.openWhatsApp(this, callNumber, source, isContactAvailable);
    }

    /**
     * Stops the countdown before leaving for the contacts editor so the task is not removed while
     * the user is there; onStart starts a fresh one on return.
     */
    private void onAddContactClick(View view) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        addNewContact(callNumber);
    }

    private void onBlockClick(View view) {
        blockContact(callNumber);
    }

    private void onContactDetailsClick(View view) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        openContactDetails(callNumber);
    }

    /**
     * Opens the system insert-contact screen with the number pre-filled; the
     * finishActivityOnSaveCompleted extra asks the contacts app to return here after saving. A
     * failure to start it is swallowed.
     */
    private void addNewContact(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra("finishActivityOnSaveCompleted", true);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            startActivity(intent);

            try {
                // Logged only after startActivity returned without throwing, in its own try so a
                // logging error cannot undo the launch.
                DialerPageEvents.INSTANCE.clickCreateNewContact(this, userPrefs.getUserId(), "Post Call", "");
            } catch (Exception e) {
                AppLogger.logException(logTag, e);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Does anything only when this app is the default dialer. onFirstAction adds the number to the
     * ContactsUtils block list and to the repository's blocked numbers; onThirdAction adds it to
     * ContactsUtils only and logs the report event; onSecondAction does nothing.
     */
    private void blockContact(String number) {
        try {
            if (AppUtils.isDefaultDialer(this)) {
                String infoText = "You will not receive phone calls, messages from people on the block list";
                String okText = "Block";
                String okReportText = "Block & Report Contact";
                DialogUtils.showActionBottomSheet(this, infoText, okText, okReportText, "Cancel", new ConfirmDialogListener() {
                    @Override
                    public void onSecondAction() {

                    }

                    @Override
                    public void onFirstAction() {
                        ContactsUtils.Companion.getInstance().addToBlockContactNumber(number);
                        if (number != null) {
                            ContactRepository repository = new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()));
                            // Both completion callbacks are empty, so the outcome of the
                            // repository write is not reported; EmptyCoroutineContext supplies no
                            // dispatcher or job.
                            repository.addBlockedNumber(number, new Continuation<Unit>() {
                                @Override
                                public void resume(Unit unit) {

                                }

                                @Override
                                public void resumeWithException(@NotNull Throwable throwable) {

                                }

                                @NotNull
                                @Override
                                public CoroutineContext getContext() {
                                    return EmptyCoroutineContext.INSTANCE;
                                }
                            });
                        }
                        showToast(PostCallActivity.this, "Contact Blocked");
                        CallEventLogger.INSTANCE.logConfirmBlock(PostCallActivity.this, userPrefs.getUserId(), "Post Call");

                    }

                    @Override
                    public void onThirdAction() {
                        ContactsUtils.Companion.getInstance().addToBlockContactNumber(number);
                        showToast(PostCallActivity.this, "Contact Blocked");
                        CallEventLogger.INSTANCE.logConfirmBlockAndReportSpam(PostCallActivity.this, userPrefs.getUserId(), "Post Call");
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Places a call to the number through CallUtils with an empty second argument, then logs a
     * click-call event for the "Post Call" source.
     */
    private void sendWhatsAppMessage(String number) {
        try {
            CallUtils callUtils = new CallUtils(this, userPrefs);
            callUtils.callNumber(number, "");
            CallEventLogger.INSTANCE.logClickCall(this, userPrefs.getUserId(), "Post Call", "");
        } catch (Exception e) {

        }
    }

    /**
     * Opens the dialer with the number filled in and logs the same click-call event as the call
     * button.
     */
    private void dialNumber(String number) {
        try {
            AppUtils.openDialer(this, number);
            CallEventLogger.INSTANCE.logClickCall(this, userPrefs.getUserId(), "Post Call", "");
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Resolves the contact id through CallLogManager and opens the contact's detail page at
     * CONTENT_URI/<id>; the button is only visible for saved contacts.
     */
    private void openContactDetails(String number) {
        try {
            CallLogManager callLogManager = new CallLogManager(this);
            long id = callLogManager.getContactId(number);
            Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id + "");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(contactUri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }


    /**
     * finishAndRemoveTask also drops the task from recents; back, the close button and the
     * countdown all end the screen this way.
     */
    private void closeScreen() {
        finishAndRemoveTask();
    }

    /**
     * Returns the contact's display name and sets isContactSaved to true, or returns the input and
     * sets it to false when contacts permission is missing or no row matches. If the query throws
     * it returns "Unknown Number" and leaves isContactSaved unchanged.
     */
    public String getContactName(String emails) {
        String name = "";

        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Uri.encode keeps characters such as + or # from breaking the lookup path.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(emails));
                String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
                Cursor c = getContentResolver().query(uri, projection, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        name = c.getString(0);
                    }
                    c.close();
                }
            } else {
                isContactSaved = false;
                return emails;
            }

            try {
                // An empty name means the cursor was null or had no rows, so the number is treated
                // as unsaved.
                if (name.equals("")) {
                    isContactSaved = false;
                    return emails;
                } else {
                    isContactSaved = true;
                    return name;
                }
            } catch (Exception e) {
                AppLogger.logException(logTag, e);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, "getContactDisplayNameByNumber: ", e);
            return "Unknown Number";
        }
        return name;
    }

    /**
     * Runs the same lookup as getContactName for the PHOTO_URI column. It returns "" when
     * permission is missing, nothing matches or an error occurs, and null when the matched contact
     * has no photo.
     */
    public String getContactPhotoUri(String emails) {
        String name = "";
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(emails));
                String[] projection = new String[]{ContactsContract.PhoneLookup.PHOTO_URI};
                Cursor c = getContentResolver().query(uri, projection, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        name = c.getString(0);
                    }
                    c.close();
                }
            }
        } catch (Exception e) {

        }
        return name;
    }

    /**
     * Requests the story user list only when online and userPrefs.isLoginScreen() is true; the
     * response reaches onSuccessStoryList or onFailureStoryList on this activity.
     */
    private void loadStories(boolean isLoadMore) {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                if (userPrefs.isLoginScreen()) {
                    ApiCallManager.Companion.getInstance(this).getStoryUsersList(this);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.info(logTag, "OnResume called " + System.currentTimeMillis());
        // Fetches only while the adapter holds zero or one item, so returning with a filled strip
        // does not reload it.
        if (storyAdapter != null && (storyAdapter.getItemCount() <= 1)) {
            loadStories(true);
        }
    }

    /**
     * Restarts the countdown so the new call gets a full ten seconds, then reloads the number
     * fields from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.info(logTag, "onNewIntent");
        try {
            restartAutoCloseTimer();
            // setIntent must come before the nested block, which reads the extras through
            // getIntent().
            setIntent(intent);
            phoneNumber = intent.getExtras().getString(CallLogConstants.phoneNumberKey);
            callNumber = intent.getExtras().getString(CallLogConstants.phoneNumberKey);
            try {
                // Unlike onCreate these reads are unconditional, so a missing duration becomes 0
                // and a missing type null instead of keeping the previous call's values.
                callDuration = getIntent().getExtras().getLong(CallLogConstants.callDuration);
                callType = getIntent().getExtras().getString(CallLogConstants.callType);
            } catch (Exception e) {
                AppLogger.logException(logTag, e);
            }

            normalizeNumber();
        } catch (Exception e) {
            AppLogger.info(logTag, "OnNEW Intent Error");

        }
    }

    @Override
    public void saveStory(@NonNull String chapterVuid, @NonNull String title, @NonNull String thumb) {

    }

    /**
     * Remembers the tapped position, logs the click with the user's story counts and mute state,
     * then fetches that user's stories from page 0; the reply arrives in
     * onSuccessUserStoriesDetails.
     */
    @Override
    public void onClickStoryContacts(int position) {
        if (AppUtils.isNetworkConnected(this)) {
            if (storyAdapter != null) {
                if (storyAdapter.getItems() != null) {
                    selectedContactPosition = position;
                    // The cast assumes the item at this position is a UsersData entry.
                    UsersData storyUser = (UsersData) storyAdapter.getItems().get(selectedContactPosition);
                    try {
                        StoryEvents.INSTANCE.clickStory(
                                this,
                                userPrefs.getUserId(),
                                storyUser.getUserCode(),
                                "PostCallActivity",
                                storyUser.getCount(),
                                storyUser.isSeenCount(),
                                storyUser.isMuted() == 1 ? "Yes" : "No"
                        );
                    } catch (Exception e) {
                        AppLogger.logException(logTag, e);
                    }
                    ApiCallManager.Companion.getInstance(this).getUserStories(storyUser.getUserCode(), 0, this, storyUser);
                    AppLogger.debug(logTag, "getUserStoriesList : RecentsFragment onClickStoryContacts");
                }
            }

        } else {
            AppUtils.showToast(this, getString(R.string.no_internet));
        }
    }

    /**
     * The player reads its user list from ResponseHolder, so the list must be set before
     * launch.
     */
    @Override
    public void onClickOwnStory(@NonNull UsersData storyUser) {
        if (AppUtils.isNetworkConnected(this)) {
            ArrayList<UsersData> userList = new ArrayList<>();
            userList.add(storyUser);
            ResponseHolder.INSTANCE.setUsersData(userList);

            Intent playerIntent = new Intent(this, StoryPlayerActivity.class);
            // No story_clicked_position extra is sent, and the one-second repeat guard in
            // openStoryPlayer does not apply here.
            playerIntent.putExtra("source_screen", "PostCallActivity");
            storyPlayerLauncher.launch(playerIntent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        } else {
            String noNetwork = getString(R.string.no_internet);
            AppUtils.showToast(this, noNetwork);
        }
    }

    @Override
    public void storyDeleted(@NonNull String storyId) {

    }

    /**
     * A logged-in user gets an add-event logged with the story count of the tapped tile, or 0
     * without one, and then the options sheet. Anyone else is sent to login instead.
     */
    @Override
    public void onClickAddStory(int position) {
        if (userPrefs.isLoginScreen()) {
            try {
                // findViewHolderForAdapterPosition returns null when that item is not laid out;
                // then no event is logged but the sheet still opens.
                StoryListPostCallAdapter.AddStoryViewHolder holder = (StoryListPostCallAdapter.AddStoryViewHolder) binding.viewPager.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    UsersData storyUser = holder.getStoryUser();
                    if(storyUser != null){
                        StoryEvents.INSTANCE.clickAddStory(this, userPrefs.getUserId(),"PostCallActivity",storyUser.getCount());
                    }else {
                        StoryEvents.INSTANCE.clickAddStory(this, userPrefs.getUserId(),"PostCallActivity",0);
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(logTag, e);
            }
            // The returned sheet is kept so the gallery, camera and text handlers can dismiss it.
            storyBottomSheet = AppDialogUtils.showStoryOptionsSheet(this, this);
        } else {
            openLoginScreen("PostCallActivity");
        }
    }

    @Override
    public void onClickGalleryLayoutToAddNewStory() {
        if (storyBottomSheet != null) {
            // The picker is launched before the sheet is dismissed and its reference cleared.
            openGalleryPicker();
            storyBottomSheet.dismiss();
            storyBottomSheet = null;
        }
    }

    @Override
    public void onClickCameraLayoutToAddNewStory() {
        if (storyBottomSheet != null) {
            Intent cameraIntent = new Intent(this, BaseCameraActivity.class);
            cameraIntent.putExtra("add_story", true);
            cameraLauncher.launch(cameraIntent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            storyBottomSheet.dismiss();
            storyBottomSheet = null;
        }
    }

    @Override
    public void onClickTextLayoutToAddNewStory() {
        if (storyBottomSheet != null) {
            Intent gotoAddStory = new Intent(this, UploadTextStoryActivity.class);
            textStoryLauncher.launch(gotoAddStory);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            storyBottomSheet.dismiss();
            storyBottomSheet = null;
        }
    }

    /**
     * After confirmation the mute state is toggled: a muted user (1) is unmuted and any other
     * value is muted. The position travels with the request so onSuccessMuteUnMute can update that
     * item.
     */
    @Override
    public void onLongPressAction(@NonNull UsersData storyUser, int position) {
        AppDialogUtils.showMuteStoryDialog(this, storyUser, new PermissionCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                if (storyUser.isMuted() == 1) {
                    ApiCallManager.Companion.getInstance(PostCallActivity.this).callMuteUnmuteContact("unmute", storyUser.getUserCode(), PostCallActivity.this, position);
                } else {
                    ApiCallManager.Companion.getInstance(PostCallActivity.this).callMuteUnmuteContact("mute", storyUser.getUserCode(), PostCallActivity.this, position);
                }
            }
        });
    }

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED; these field
     * initializers run during construction, which satisfies that.
     */
    ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onLoginResult(result)
    );
    ActivityResultLauncher<Intent> otpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onOtpResult(result)
    );

    ActivityResultLauncher<Intent> storyPlayerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onStoryEditResult(result)
    );
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onCameraResult(result)
    );
    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onGalleryResult(result)
    );
    ActivityResultLauncher<Intent> textStoryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onTextStoryResult(result)
    );

    /**
     * Runs whatever the result code: the strip is redrawn and scrolled back to the item last
     * settled on.
     */
    private void onStoryEditResult(ActivityResult result) {
        storyAdapter.notifyDataSetChanged();
        binding.viewPager.scrollToPosition(focusedPosition);
    }

    /**
     * The camera, gallery and text story handlers only log a successful result.
     */
    private static void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            AppLogger.info(logTag, "Story Created successfully from camera");
        }
    }

    private static void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            AppLogger.info(logTag, "ActivityResultLauncher");
        }
    }

    private static void onTextStoryResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            AppLogger.info(logTag, "ActivityResultLauncher");
        }
    }

    /**
     * On success, reads the number, WhatsApp consent and source screen, using "", true and "" when
     * an extra is absent, and passes them to the OTP screen. The data intent is assumed present
     * for RESULT_OK.
     */
    private void onLoginResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            String number = "";
            boolean isWhatsAppConsent = true;
            String loginSourceScreen = "";
            if (result.getData().hasExtra("mobile_number")) {
                number = result.getData().getStringExtra("mobile_number");
            }
            if (result.getData().hasExtra("whatsappConsent")) {
                isWhatsAppConsent = result.getData().getBooleanExtra("whatsappConsent", true);
            }
            if (result.getData().hasExtra("login_source_screen")) {
                loginSourceScreen = result.getData().getStringExtra("login_source_screen");
            }

            openOtpScreen(number, isWhatsAppConsent, loginSourceScreen);
        }
    }

    /**
     * "done" asks for the dialer role when this app is not the default dialer, and "edit_number"
     * returns to login, so login and OTP can repeat. Any non-OK result clears the stored user
     * number.
     */
    private void onOtpResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {

            try {
                if (result.getData() != null && result.getData().hasExtra(CallLogConstants.typeKey) && !TextUtils.isEmpty(result.getData().getStringExtra(CallLogConstants.typeKey))) {
                    // Used when the OTP result carries no source screen of its own.
                    String loginSourceScreen = "MainActivity";
                    if (result.getData().hasExtra("login_source_screen")) {
                        loginSourceScreen = result.getData().getStringExtra("login_source_screen");
                    }
                    if (result.getData().getStringExtra(CallLogConstants.typeKey).equalsIgnoreCase("done")) {

                        if (!AppUtils.isDefaultDialer(this)) {
                               requestDialerRole(loginSourceScreen);
                        }

                    } else if (result.getData().getStringExtra(CallLogConstants.typeKey).equalsIgnoreCase("edit_number")) {
                        openLoginScreen(loginSourceScreen);
                    }
                }
            } catch (Exception e) {
                AppLogger.info(logTag, "" + e);
            }
        } else {
            userPrefs.setUserNumber("");
        }
    }

    /**
     * Launches login through loginLauncher, so a successful result goes on to the OTP screen.
     */
    public void openLoginScreen(String sourceScreen) {
        try {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_source_screen", sourceScreen);
            loginLauncher.launch(intent);
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Launches through otpLauncher, so the outcome is handled by onOtpResult.
     */
    public void openOtpScreen(String number, boolean wa, String loginSourceScreen) {
        try {
            Intent intent = new Intent(this, EnterOtpActivity.class);
            intent.putExtra("mobile_number", number);
            intent.putExtra("whatsappConsent", wa);
            intent.putExtra("login_source_screen", loginSourceScreen);
            otpLauncher.launch(intent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    @Override
    public void dialogClosed() {

    }

    /**
     * Each start records the start time, logs a visit and enqueues another background work
     * request; the countdown restart sits outside the try so it runs even if logging fails.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AppLogger.info(logTag, "onStart");
        try {
            screenStartTime = System.currentTimeMillis();
            CallEventLogger.INSTANCE.logPostCallScreenVisit(this, userPrefs.getUserId());
            startBackgroundTaskOnAppLaunchWorkManager();
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        restartAutoCloseTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.info(logTag, "onStop");
        try {
            // Time visible in milliseconds since the latest onStart, e.g. started at 1000 and
            // stopped at 7500 gives 6500.
            long screenEndTime = System.currentTimeMillis() - screenStartTime;
            CallEventLogger.INSTANCE.logPostCallScreenExit(this, userPrefs.getUserId(), screenEndTime);
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.info(logTag, "onPause");
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending onFinish from calling finishAndRemoveTask after the
        // activity is gone.
        super.onDestroy();
        AppLogger.info(logTag, "onDestroy");
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back removes the whole task instead of returning to whatever is below it.
        closeScreen();
    }

    /**
     * Enqueues one BackGroundTaskOnAppLaunchWorkManager run with action "demo_video_download"; the
     * empty Constraints put no condition on when it may run.
     */
    private void startBackgroundTaskOnAppLaunchWorkManager() {
        Data data = new Data.Builder()
                .putString("action", "demo_video_download")
                .build();
        Constraints constraints = new Constraints.Builder()
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackGroundTaskOnAppLaunchWorkManager.class)
                .setConstraints(constraints)
                .setInputData(data)
                .build();
        WorkManager.getInstance(this).enqueue(request);
    }

    private void openStoryPlayer(ArrayList<UsersData> storyUser, int position) {
        // Ignores repeated taps within one second
        if (System.currentTimeMillis() - lastStoryOpenTime > 1000) {
            lastStoryOpenTime = System.currentTimeMillis();
            // The player reads the user list from ResponseHolder, so it is stored before launch,
            // and the position extra names the user to start from.
            ResponseHolder.INSTANCE.setUsersData(storyUser);
            Intent playerIntent = new Intent(this, StoryPlayerActivity.class);
            playerIntent.putExtra("story_clicked_position", position);
            playerIntent.putExtra("source_screen", "PostCallActivity");
            storyPlayerLauncher.launch(playerIntent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
    }

    /**
     * Time of the last launch; starting at 0 lets the first tap through.
     */
    private long lastStoryOpenTime = 0;

    /**
     * Acts only when position equals 200. It puts the first unviewed story index, the sorted
     * stories and the profile photo on the user. A muted user, or one whose every story is seen,
     * is played alone. Otherwise every adapter user with unseen stories is queued.
     */
    @Override
    public void onSuccessUserStoriesDetails(@NonNull UserStoryDetailsList userStory, @NonNull String userCode, int position, @Nullable UsersData storyUser) {
        if (position == 200) {
            if (userStory != null && userStory.getStories() != null && storyUser != null) {
                storyUser.setStoryIndex(updateStories(userStory));
                storyUser.setStories(new ArrayList<>(userStory.getStories()));
                storyUser.setProfilePhoto(userStory.getUserDetails().getProfilePhoto());
                if (storyUser.isMuted() == 1) {
                    ArrayList<UsersData> userList = new ArrayList<>();
                    userList.add(storyUser);
                    openStoryPlayer(userList, 0);
                } else if (storyUser.getCount() == storyUser.isSeenCount()) {
                    ArrayList<UsersData> userList = new ArrayList<>();
                    userList.add(storyUser);
                    openStoryPlayer(userList, 0);
                } else {

                    if (storyAdapter != null) {
                        if (storyAdapter.getItems() != null) {
                            ArrayList<UsersData> userList = new ArrayList<>();
                            int index = 0;
                            // Example: items A (3 stories, 3 seen), B (2, 0) and C (5, 2) with C
                            // tapped give the list [B, C] and index 1; if the tapped user is
                            // absent, index stays 0.
                            for (int i = 0; i < storyAdapter.getItems().size(); i++) {
                                if (storyAdapter.getItems().get(i) instanceof UsersData) {
                                    UsersData contact = (UsersData) storyAdapter.getItems().get(i);
                                    if (contact.getCount() != contact.isSeenCount()) {
                                        userList.add(contact);
                                        if (contact.getUserCode().equals(storyUser.getUserCode())) {
                                            index = userList.size() - 1;
                                        }
                                    }
                                }
                            }
                            openStoryPlayer(userList, index);

                        } else {
                            ArrayList<UsersData> userList = new ArrayList<>();
                            userList.add(storyUser);
                            openStoryPlayer(userList, 0);
                        }
                    } else {
                        ArrayList<UsersData> userList = new ArrayList<>();
                        userList.add(storyUser);
                        openStoryPlayer(userList, 0);
                    }
                }
            }
        }
    }


    @Override
    public void onFailureUserStoriesDetails(@NonNull String responseCode, int position) {
    }

    /**
     * Sorts by isViewed descending, so viewed stories (1) come before unviewed ones (0).
     */
    private static int compareViewed(UserStoryDetailsList.Story s1, UserStoryDetailsList.Story s2) {
        return s2.isViewed() - s1.isViewed();
    }

    /**
     * Sorts the story list in place and returns the index of the first unviewed story. Example:
     * isViewed [0,1,0,1] sorts to [1,1,0,0] and returns 2. All viewed returns 0. Collections.sort
     * is stable, so order within each group is kept.
     */
    private int updateStories(UserStoryDetailsList userStory) {
        int index = 0;
        if (userStory != null && userStory.getStories() != null) {
            Collections.sort(userStory.getStories(), (s1, s2) -> compareViewed(s1, s2));

            for (int i = 0; i < userStory.getStories().size(); i++) {
                if (userStory.getStories().get(i).isViewed() == 0) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Replaces the adapter's content with the received users; a null list keeps what is shown.
     */
    @Override
    public void onSuccessStoryList(@NonNull StoryUserListResponse storyList, int position) {
        try {
            if (storyAdapter != null) {
                if (storyList.getUsersData() != null) {
                    storyAdapter.setStories(storyList.getUsersData());
                }
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Clears the strip only when the message is "0" and the adapter holds no items.
     */
    @Override
    public void onFailureStoryList(@NonNull String message, int StatusCode) {
        try {
            if ("0".equals(message)) {
                if (storyAdapter != null) {
                    if (storyAdapter.getItemCount() <= 0) {
                        storyAdapter.clearStories();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops the countdown first so it cannot fire again, then removes the task.
     */
    private void onClickClose(View view) {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        closeScreen();
    }

    protected void showToast(Context mContext, String message) {
        // "" + message turns a null message into the text "null"; the toast sits at the top, 250
        // px down.
        Toast toast = Toast.makeText(mContext, "" + message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 250);
        toast.show();
    }

    // Closes the screen after ten seconds unless cancelled
    private void restartAutoCloseTimer() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            // Any earlier countdown is cancelled above, so only one runs; this one lasts 10000 ms,
            // logs the remaining seconds every 1000 ms and then removes the task.
            timer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AppLogger.info(logTag, "startTimer: " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    closeScreen();
                }
            }.start();
        } catch (Exception e) {
            AppLogger.error(logTag, "startTimer: ", e);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives "1h 2m 5s" and 125 gives "2m 5s".
     * From 100 hours up the hour part is left out, so 360000 s prints "0m 0s".
     */
    private String formatDuration(Long durationInSeconds) {
        long hours = durationInSeconds / 3600;
        long minutes = (durationInSeconds % 3600) / 60;
        long seconds = durationInSeconds % 60;
        if (hours > 0 && hours < 100) {
            return hours + "h " + minutes + "m " + seconds + "s";
        } else {
            return minutes + "m " + seconds + "s";
        }
    }

    /**
     * Only status 200 updates the UI: the server message is shown, the local mute flag at that
     * position is flipped (0 to 1, otherwise to 0) and the strip is redrawn.
     */
    @Override
    public void onSuccessMuteUnMute(@NonNull MuteUnMuteContactResponse response, int position, int statusCode) {
        if (statusCode == 200) {
            if (storyAdapter != null) {
                AppUtils.showToast(this,response.getMessage());
                UsersData contact = (UsersData) storyAdapter.getItems().get(position);
                if (contact.isMuted() == 0) {
                    contact.setMuted(1);
                } else {
                    contact.setMuted(0);
                }
                storyAdapter.showUnmutedStories();
                storyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailureMuteUnMute(@NonNull String message, int position) {
    }

    /**
     * Activity.onTouchEvent only receives touches no view consumed; the first ACTION_DOWN on bare
     * screen area stops the countdown, and returning true consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } catch (Exception e) {
                AppLogger.logException(logTag, e);
            }
        }
        return true;
    }

}
