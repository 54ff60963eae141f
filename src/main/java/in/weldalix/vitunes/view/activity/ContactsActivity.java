/*
 * Lets the user apply one video ringtone, described by intent extras, either as the default tune
 * for all calls or to chosen contacts, and view or remove the contacts that already hold it.
 * onCreate reads the extras and builds both lists in initVariables, then fills the phone-contact
 * list from the contacts cached in AppState or, when that cache is empty, by asking the view model
 * to sync and observing its state. updateLayoutState runs at setup and on each window focus gain
 * outside edit mode; it merges this video's database assignments into the static number maps and
 * picks which sections are visible. The action button's text, select_all or txt_done, is the mode
 * flag read by the click handlers and adapter callbacks. Tapping the title text then either
 * applies the tune as the default or starts background job 100 for the selected numbers, and that
 * job's completion closes the screen.
 */
package in.weldalix.vitunes.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.prefs.AppSettings;

import app.common.AppLogger;
import app.common.CallLogConstants;
import app.common.DateFormatUtil;
import app.common.ItemSpacingDecoration;

import app.binding.PageLayoutBinding;

import app.config.DBManager;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.Result;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.datamodel.ContactDetail;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.ContactsAdapter2;
import in.weldalix.vitunes.view.adapter.SelectedContactAdapter;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ContactActionListener2;
import app.callback.ContactActionListener4;
import app.callback.ContactRemoveListener;

import analytics2.MoengagePageEvents;

import analytics.moengage.MoEAnalyticsHelper;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

import api.AppState;

import task.LocalUrlDownloadTask;

/**
 * Implements the listener interfaces so that the two adapters and the LocalUrlDownloadTask can
 * call back into this screen with selection changes, contact-status binding, removals and job
 * progress.
 */
public class ContactsActivity extends BasePermissionActivity<PageLayoutBinding, PreferencesViewModel>
        implements ContactActionListener4, View.OnClickListener, ContactActionListener2, ContactRemoveListener {

    /**
     * Grid of contacts already assigned to this video. It is created on the first
     * updateContactList call and only has its data replaced after that.
     */
    private SelectedContactAdapter selectedContactAdapter;
    /**
     * List of device contacts with a search filter. It is created in initVariables and receives
     * rows from AppState or from the view-model sync.
     */
    private ContactsAdapter2 contactsAdapter;

    private List<ContactDetail> contactDetails;

    /**
     * These five maps are public and static, so they outlive this instance. initVariables replaces
     * them with empty maps on every onCreate.
     */
    public static HashMap<String, String> selectedNumbers = new HashMap<>();
    public static HashMap<String, String> initialNumbers = new HashMap<>();
    public static HashMap<String, String> allNumbers = new HashMap<>();
    public static HashMap<String, String> assignedNumbers = new HashMap<>();
    public static HashMap<String, String> addedNumbers = new HashMap<>();
    /**
     * The five video fields start as "" but are overwritten by getStringExtra in initVariables,
     * which returns null for a missing extra.
     */
    private String videoUrl = "";
    private String videoId = "";
    private String videoTitle = "";
    private String videoCategory = "";
    private String thumbImage = "";
    /**
     * Set by onContactRemoved(String) and consumed, then cleared, by showDownArrow.
     */
    private boolean needsContactReload;

    /**
     * Read only in initVariables, where it chooses between the assigned_play_tunes and
     * select_contacts headings.
     */
    private boolean isManageTune;

    /**
     * Recomputed on every updateLayoutState. onDoneClicked uses it to clear the default tune
     * before a per-contact assignment.
     */
    private boolean isCurrentVideoSet;
    /**
     * True after a tap on toolbarLayout or sideLayout. While it is set, back only leaves edit mode
     * and focus changes skip the layout refresh.
     */
    private boolean isEditMode;
    private boolean comeFromSavedPlayTune = false;

    /**
     * From the come_from_myplaytune extra. It switches the title prompt to the save-changes
     * question and enables the exit event in onDestroy.
     */
    private boolean cameFromMyPlayTune;

    private DBManager dbManager;
    private List<VideoInfo> videoInfoList;
    /**
     * Map of phone number to stored assignment. bindContactStatus looks up each contact row here,
     * and the removal and done paths drop entries from it or replace it.
     */
    private Map<String, ContactInfo> contactInfoMap;
    private Map<String, VideoInfo> videoInfoMap;
    private boolean isFirstVisit = true;

    /**
     * Shows the loading bar and starts the sync, then registers the observer whose Success or
     * Error state hides the bar again. It is called from onCreate when the cache is empty and
     * after the permission request returns.
     */
    public void loadContacts() {
        try {
            binding.loadingBar.setVisibility(View.VISIBLE);
            viewModel.fetchSyncContacts();
            observeUiState();

        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "getContactList: ", e);
        }
    }


    /**
     * Toggles between individual selection (select_all text) and apply-to-all (txt_done text). In
     * apply-to-all mode the title text becomes the tappable prompt, padded with four spaces on
     * each side. The adapter is redrawn in both directions so rows can pick up the new mode
     * through showHideAddButton.
     */
    private void onSelectAllClicked() {
        try {
            if (binding.actionButton.getText().toString().equalsIgnoreCase(getString(R.string.select_all))) {
                binding.actionButton.setText(getString(R.string.txt_done));
                Drawable img = getApplication().getResources().getDrawable(R.drawable.drawable_check);
                binding.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText("    " + getString(R.string.select_for_all_caps) + "    ");

                contactsAdapter.notifyDataSetChanged();
            } else {
                binding.actionButton.setText(getString(R.string.select_all));
                Drawable img = getApplication().getResources().getDrawable(R.drawable.drawable_select);
                binding.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                binding.titleText.setVisibility(View.GONE);
                contactsAdapter.notifyDataSetChanged();
            }

            // The analytics below run on both toggles. If this first tracking call throws, the
            // return also skips the two user-attribute updates.
            try {
                MoengagePageEvents.trackSetVideoRingtone(this, userPrefs.getUserCode(), "Set for All", videoTitle, videoId, new ArrayList<>(Arrays.asList(videoCategory)), new ArrayList<>(), "Main Activity");
            } catch (Exception e) {
                AppLogger.logException("ContactsActivity", e);
                return;
            }
            try {
                MoEAnalyticsHelper.INSTANCE.setUserAttribute(this.getApplicationContext(), "Video Ringtone Applied", "Y");
            } catch (Exception e) {
                AppLogger.logException("ContactsActivity", e);
            }
            try {
                MoEAnalyticsHelper.INSTANCE.setUserAttribute(this.getApplicationContext(), "LastDate_Video Ringtone Applied", DateFormatUtil.formatDate(System.currentTimeMillis()));
            } catch (Exception e) {
                AppLogger.logException("ContactsActivity", e);
            }


        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "callButtonSelectAll: ", e);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initVariables uses binding, userPrefs and dbManager, so it must run after super.onCreate
        // and after dbManager is assigned.
        super.onCreate(savedInstanceState);

        try {
            this.dbManager = DBManager.getInstance(this);
            initVariables();
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "onCreate: ", e);
            // If setup fails, onCreate stops here, so no analytics event is sent, the permission
            // check does not run and no contacts are loaded.
            return;
        }
        try {
            // TextUtils.isEmpty guards the null category. The Uploaded category is labelled "-
            // Saved" and every other category "- Downloaded".
            if (!TextUtils.isEmpty(videoCategory) && videoCategory.equalsIgnoreCase("Uploaded")) {
                AppUtils.callWithDetails(this, CallLogConstants.pageVisitEvent, "Start", videoCategory, videoTitle, videoId, "", "SCR_Manage", "", "Managing Contacts for Play-Tune [" + videoTitle + "]- Saved", "", "", "", "", "", new AppSettings(this).getSegmentId(), String.valueOf(241));
            } else {
                AppUtils.callWithDetails(this, CallLogConstants.pageVisitEvent, "Start", videoCategory, videoTitle, videoId, "", "SCR_Manage", "", "Managing Contacts for Play-Tune [" + videoTitle + "]- Downloaded", "", "", "", "", "", new AppSettings(this).getSegmentId(), String.valueOf(241));
            }
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }

        try {

            setTopView();

            binding.avatarImage.setOnClickListener(this::onBackClicked);
            // With permission already granted, a non-empty AppState cache is shown directly and
            // avoids a new sync. Otherwise loading waits for onRequestPermissionsResult with
            // request code 1.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                AppLogger.logInfo("ContactsActivity", "onCreate: READ_CONTACTS Permission not required");
                if (AppState.Companion.getInstance().getContacts() != null && AppState.Companion.getInstance().getContacts().size() > 0) {
                    contactDetails = AppState.Companion.getInstance().getContacts();
                    // The cast needs the cached list to be an ArrayList. If it is not, the
                    // exception is caught below and the search icon listener is never attached.
                    contactsAdapter.setContacts((ArrayList<ContactDetail>) contactDetails);
                    contactsAdapter.notifyDataSetChanged();
                } else {
                    loadContacts();
                }
            } else {
                AppLogger.logInfo("ContactsActivity", "onCreate: READ_CONTACTS Permission required");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            }

            binding.iconImage.setOnClickListener(this::onSearchIconClicked);
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "onCreate: ", e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 matches the request made in onCreate. loadContacts runs here without checking
        // grantResults, so it runs whether or not the user granted access.
        if (requestCode == 1) {
            try {
                loadContacts();
            } catch (Exception e) {
                AppLogger.logError("ContactsActivity", "onRequestPermissionsResult: ", e);
            }
        }
    }


    /**
     * Converts density-independent pixels using the screen density, rounding to the nearest pixel.
     * For example, 10 dp at density 2.0 gives 20 px, and at 1.5 it gives 15 px.
     */
    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Handles taps on the title text. In txt_done mode the video becomes the default ringtone; in
     * select_all mode it is assigned only to the numbers in selectedNumbers through a background
     * job.
     */
    private void onDoneClicked() {
        try {
            if (binding.actionButton.getText().toString().equalsIgnoreCase(getString(R.string.txt_done))) {
                if (contactInfoMap != null && contactInfoMap.size() > 0) {
                    // For example, with 3 stored assignments and 3 numbers in allNumbers, every
                    // row is deleted without asking. With 3 stored assignments and 2 numbers in
                    // allNumbers, showRemoveAllDialog asks first.
                    if (contactInfoMap.size() == allNumbers.size()) {
                        dbManager.deleteAllContacts();
                        contactInfoMap = new HashMap<>();
                        // The channel settings are turned off and reset before the default is
                        // written. The same four steps are repeated in both buttons of
                        // showRemoveAllDialog.
                        userPrefs.setChannelEnabled(false);
                        userPrefs.setChannelName("");
                        userPrefs.setChannelIndex(0);
                        dbManager.insertDefaultRingtone(userPrefs.getUserNumber(), videoTitle, videoUrl, videoId);
                        AppUtils.showToast(this, getString(R.string.default_ringtone_applied));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showRemoveAllDialog();
                    }
                } else {
                    userPrefs.setChannelEnabled(false);
                    userPrefs.setChannelName("");
                    userPrefs.setChannelIndex(0);
                    dbManager.insertDefaultRingtone(userPrefs.getUserNumber(), videoTitle, videoUrl, videoId);
                    AppUtils.showToast(this, getString(R.string.default_ringtone_applied));
                    setResult(RESULT_OK);
                    finish();


                }
            } else {
                // When this video is the current default with no contacts, the default is cleared
                // with empty values so the tune then applies only to the chosen contacts.
                if (isCurrentVideoSet) {
                    dbManager.insertDefaultRingtone(userPrefs.getUserNumber(), "", "", "");
                }
                // The activity is passed as the first two arguments, and job id 100 is the only id
                // that onJobStarted and onJobFinished react to. The task runs on the shared thread
                // pool, so this method returns before the assignment is done.
                new LocalUrlDownloadTask(this, this, selectedNumbers, videoId, videoUrl, 100).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                try {
                    MoengagePageEvents.trackSetVideoRingtone(this, userPrefs.getUserCode(), "Set for Individual", videoTitle, videoId, new ArrayList<>(Arrays.asList(videoCategory)), new ArrayList<>(), "Main Activity");
                } catch (Exception e) {
                    AppLogger.logException("ContactsActivity", e);
                }
                try {
                    MoEAnalyticsHelper.INSTANCE.setUserAttribute(this.getApplicationContext(), "Video Ringtone Applied", "Y");
                } catch (Exception e) {
                    AppLogger.logException("ContactsActivity", e);
                }
                try {
                    MoEAnalyticsHelper.INSTANCE.setUserAttribute(this.getApplicationContext(), "LastDate_Video Ringtone Applied", DateFormatUtil.formatDate(System.currentTimeMillis()));
                } catch (Exception e) {
                    AppLogger.logException("ContactsActivity", e);
                }
            }
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }


    /**
     * Any id other than 100 is ignored. For job 100 the screen reports RESULT_OK and closes once
     * the background assignment ends.
     */
    @Override
    public void onJobFinished(int jobID) {
        if (jobID == 100) {
            binding.loadingBar.setVisibility(View.GONE);
            AppUtils.showToast(this, getString(R.string.ringtone_applied));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onJobStarted(int jobID) {
        if (jobID == 100) {
            binding.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any change to the selection drops apply-to-all mode by resetting the button text, then
     * refreshes the title prompt. For example, 3 selected numbers outside the My Play Tunes flow
     * give the add_common text followed by "3 Contact(s)". With no selection the prompt is hidden.
     */
    @Override
    public void onSelectionChanged() {
        try {
            if (binding.actionButton.getText().toString().equalsIgnoreCase(getString(R.string.txt_done))) {
                binding.actionButton.setText(getString(R.string.select_all));
            }
            if (binding.actionButton.getText().toString().equalsIgnoreCase(getString(R.string.select_all))) {
                if (selectedNumbers.size() > 0) {
                    binding.titleText.setVisibility(View.VISIBLE);
                    // The save-changes question is shown only when coming from My Play Tunes and
                    // this video is not the current default.
                    if (cameFromMyPlayTune && !isCurrentVideoSet) {
                        binding.titleText.setText(getString(R.string.do_you_want_to_save_your_changes_));
                    } else {
                        binding.titleText.setText(getString(R.string.add_common) + " " + selectedNumbers.size() + " Contact(s)");
                    }
                } else {
                    binding.titleText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "onSelectionChanged: ", e);
        }
    }

    @Override
    public void showHideAddButton(View actionButton) {
        try {
            // Unlike onSelectionChanged, this shows the save prompt whenever the user came from My
            // Play Tunes, whatever isCurrentVideoSet holds. The passed view is hidden in "Done"
            // mode.
            if (binding.actionButton.getText().toString().equalsIgnoreCase(getString(R.string.select_all))) {
                if (selectedNumbers.size() > 0) {
                    binding.titleText.setVisibility(View.VISIBLE);
                    if (cameFromMyPlayTune) {
                        binding.titleText.setText(getString(R.string.do_you_want_to_save_your_changes_));
                    } else {
                        binding.titleText.setText(getString(R.string.add_common) + " " + selectedNumbers.size() + " Contact(s)");
                    }
                } else {
                    binding.titleText.setVisibility(View.GONE);
                }
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "showHideAddButton: ", e);
        }
    }

    @Override
    public void bindContactStatus(TextView view, String number) {
        try {
            number = AppUtils.stripPhoneFormatting(number);
            if (contactInfoMap != null && contactInfoMap.containsKey(number)) {
                // Contacts whose assigned video is not among this user's videos get no label.
                if (videoInfoMap.containsKey(contactInfoMap.get(number).getVideoId())) {
                    VideoInfo videoInfo = videoInfoMap.get(contactInfoMap.get(number).getVideoId());
                    String playTuneValue = getString(R.string.play_tune_code) + " " + videoInfo.getVideoTitle();

                    SpannableString ss1 = new SpannableString(playTuneValue);
                    // The orange span starts two characters after the first colon, skipping the
                    // colon and one space, and runs to the end, so with the colon at the end of
                    // play_tune_code only the title is coloured. With no colon, indexOf gives -1
                    // and the span starts at index 1.
                    int code = playTuneValue.indexOf(":");
                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#fd7d16")), code + 2, playTuneValue.length(), 0);
                    view.setText(ss1);
                    view.setVisibility(View.VISIBLE);
                } else {
                    // Both misses set GONE explicitly, so a view that showed a label earlier does
                    // not keep it.
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "bindContactStatus: ", e);
        }
    }

    /**
     * Asks before removing the stored contact assignments. Both buttons still apply the video as
     * the default and close the screen; only Yes deletes every contact row first.
     */
    private void showRemoveAllDialog() {
        try {


            final View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_layout, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(view);
            final TextView title = (TextView) view.findViewById(R.id.tv_header_text);
            final TextView description = view.findViewById(R.id.tv_second_text);
            final TextView yesBtn = (TextView) view.findViewById(R.id.tv_ok);
            final TextView noBtn = (TextView) view.findViewById(R.id.tv_cancel);
            // The count shown is contactInfoMap.size(), the same value compared against allNumbers
            // in onDoneClicked.
            title.setText(getString(R.string.are_sure_to_remove) + "\n" + contactInfoMap.size() + " contact(s).");
            final Dialog alertDialog = alertDialogBuilder.create();
            // The button listeners are attached inside the show listener, once the dialog exists.
            alertDialog.setOnShowListener(dialog -> {

                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the database rows are deleted, the map is replaced with an empty
                        // one so later status lookups find no assignments.
                        dbManager.deleteAllContacts();
                        contactInfoMap = new HashMap<>();
                        userPrefs.setChannelEnabled(false);
                        userPrefs.setChannelName("");
                        userPrefs.setChannelIndex(0);
                        dbManager.insertDefaultRingtone(userPrefs.getUserNumber(), videoTitle, videoUrl, videoId);
                        AppUtils.showToast(ContactsActivity.this, getString(R.string.default_ringtone_applied));
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userPrefs.setChannelEnabled(false);
                        userPrefs.setChannelName("");
                        userPrefs.setChannelIndex(0);
                        dbManager.insertDefaultRingtone(userPrefs.getUserNumber(), videoTitle, videoUrl, videoId);
                        AppUtils.showToast(ContactsActivity.this, getString(R.string.default_ringtone_applied));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            });

            alertDialog.show();
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }

    @Override
    public void onContactRemoved(ContactInfo contactInfo) {
        try {
            dbManager.deleteContactByMatcher(contactInfo.getPhone());

            if (initialNumbers.containsKey(contactInfo.getPhone())) {
                initialNumbers.remove(contactInfo.getPhone());
                selectedNumbers.remove(contactInfo.getPhone());

                if (assignedNumbers.containsKey(contactInfo.getPhone())) {
                    assignedNumbers.remove(contactInfo.getPhone());
                }
                contactInfoMap.remove(contactInfo.phone);
                contactsAdapter.notifyDataSetChanged();

            }
            // The count comes from assignedNumbers after the removal. For example, removing one of
            // 4 assigned numbers shows 3.
            binding.labelTwo.setText(getString(R.string.assigned_contact) + " " + assignedNumbers.size() + " contacts");
            hideTopViewForNoContact();
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }

    /**
     * Hides the assigned-contacts section and switch only when no assignments remain, and shows
     * the bottom layout through showUpArrow.
     */
    private void hideTopViewForNoContact() {
        try {
            if (assignedNumbers.size() == 0) {
                binding.sectionLayout.setVisibility(View.GONE);
                binding.switchLayoutB.setVisibility(View.GONE);
                showUpArrow();
            }
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "hideTopViewForNoContact: ", e);
        }
    }

    @Override
    public void onBackPressed() {
        AppLogger.logInfo("ContactsActivity", "OnBackPress");
        if (isEditMode) {
            isEditMode = false;
            updateLayoutState();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Setup for each onCreate. It resets the shared maps, reads the video extras, wires the
     * contact list and search, builds the lookup maps and finally lays out the assigned section.
     */
    public void initVariables() {
        try {
            // New empty maps stop selections and assignments from an earlier instance of this
            // screen leaking into this one.
            selectedNumbers = new HashMap<>();
            initialNumbers = new HashMap<>();
            allNumbers = new HashMap<>();
            assignedNumbers = new HashMap<>();
            addedNumbers = new HashMap<>();

            if (getIntent().hasExtra("manage_tune")) {
                isManageTune = getIntent().getBooleanExtra("manage_tune", false);
            }

            // Any missing extra leaves the field null. setTopView, the analytics calls and the
            // ringtone comparisons all receive these values as they are.
            videoId = getIntent().getStringExtra("video_id");
            videoUrl = getIntent().getStringExtra("video_url");
            videoTitle = getIntent().getStringExtra("video_title");
            thumbImage = getIntent().getStringExtra("video_thumbImage");
            videoCategory = getIntent().getStringExtra("video_category");
            cameFromMyPlayTune = getIntent().getBooleanExtra("come_from_myplaytune", false);
            if (getIntent().hasExtra("come_from_myplaytune_saved")) {
                comeFromSavedPlayTune = getIntent().getBooleanExtra("come_from_myplaytune_saved", false);
            }

            if (isManageTune) {
                binding.labelThree.setText(R.string.assigned_play_tunes);
            } else {
                binding.labelThree.setText(R.string.select_contacts);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            binding.secondRecyclerView.setLayoutManager(layoutManager);
            contactsAdapter = new ContactsAdapter2(this, this);
            binding.secondRecyclerView.setAdapter(contactsAdapter);


            videoInfoList = dbManager.getVideosByUser(userPrefs.getUserNumber());
            // contactInfoMap is keyed by stripped phone number. videoInfoMap is built by video id
            // so each contact's tune title can be looked up in bindContactStatus.
            contactInfoMap = dbManager.getContactsByPhone(userPrefs.getUserNumber());
            videoInfoMap = new HashMap<>();
            // If two videos share an id, the later entry in the list wins, because HashMap.put
            // replaces the value.
            for (int i = 0; i < videoInfoList.size(); i++) {
                videoInfoMap.put(videoInfoList.get(i).getVideoId(), videoInfoList.get(i));
            }

            binding.switchLayoutB.setTag("top");
            // All these views share onClick, which tells them apart by reference.
            binding.actionButton.setOnClickListener(this);
            binding.titleText.setOnClickListener(this);
            binding.searchInput.setOnClickListener(this);
            binding.toggleSwitch.setOnClickListener(this);
            binding.toolbarLayout.setOnClickListener(this);
            binding.sideLayout.setOnClickListener(this);
            binding.contentLayout.setOnClickListener(this);
            binding.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // count is the number of characters inserted by this edit, not the total
                        // length. Deleting one character from "abc" gives count 0, so the search
                        // icon returns although "ab" remains.
                        if (count > 0) {
                            binding.iconImage.setImageResource(R.drawable.drawable_background);
                        } else {
                            binding.iconImage.setImageResource(R.drawable.search_image);
                        }

                        String searchString = String.valueOf(s);
                        // Android's Filter runs asynchronously, so the empty-state check is posted
                        // 200 ms later. It reads whatever item count the adapter holds at that
                        // moment and shows inputLayout only when nothing matched.
                        contactsAdapter.getFilter().filter(searchString);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (contactsAdapter.getItemCount() > 0) {
                                    binding.inputLayout.setVisibility(View.GONE);
                                } else {
                                    binding.inputLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 200);


                    } catch (Exception e) {
                        AppLogger.logError("ContactsActivity", "afterTextChanged: ", e);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Lays out the assigned section once now. onWindowFocusChanged repeats this later.
            updateLayoutState();

        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "initVar: ", e);
        }
    }

    /**
     * Shows the video title and thumbnail. Saved play tunes load the local file at videoUrl; all
     * others load the thumbImage address, with the default thumbnail as the fallback.
     */
    public void setTopView() {
        try {
            binding.captionFour.setText(videoTitle);
            if (comeFromSavedPlayTune) {
                try {
                    loadImageFromFile(binding.imageSecond, videoUrl);
                } catch (IllegalArgumentException e) {
                    AppLogger.logException("ContactsActivity", e);
                } catch (SecurityException e) {
                    AppLogger.logException("ContactsActivity", e);
                } catch (Exception e) {
                    AppLogger.logException("ContactsActivity", e);
                }
            } else {
                loadImageFromUrl(binding.imageSecond, thumbImage);
            }

        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "setTopView: ", e);
        }
    }


    /**
     * The checks are separate ifs, but a view matches at most one of them because they compare
     * distinct views by reference.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.actionButton) {
            AppUtils.hideKeyboard(this);
            onSelectAllClicked();
        }
        if (view == binding.titleText) {
            onDoneClicked();
        }
        // Tapping the search box while in apply-to-all mode switches back to individual selection,
        // so searching always works on the selectable list.
        if (view == binding.searchInput) {
            if (binding.actionButton.getText().toString().equalsIgnoreCase(getString(R.string.txt_done))) {
                onSelectAllClicked();
                contactsAdapter.notifyDataSetChanged();
            }
        }
        // toolbarLayout and sideLayout both enter edit mode and hide the assigned section, search,
        // header and footer. Only the toolbar path also hides the keyboard.
        if (view == binding.toolbarLayout) {
            isEditMode = true;
            AppUtils.hideKeyboard(this);
            showUpArrow();
            hideSectionLayout();
            binding.searchLayout.setVisibility(View.INVISIBLE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
        }
        // The contacts are saved and RESULT_OK is set, but the screen stays open.
        if (view == binding.contentLayout) {
            saveContactsAndNotify(videoTitle, videoUrl, videoId, false);
            setResult(RESULT_OK);
        }
        // The switch is hidden while the dialog is open. A No answer shows it again, checked.
        if (view == binding.toggleSwitch) {
            showDisableDialog();
            binding.toggleSwitch.setVisibility(View.GONE);
        }
        if (view == binding.sideLayout) {
            isEditMode = true;
            showUpArrow();
            hideSectionLayout();
            binding.searchLayout.setVisibility(View.INVISIBLE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the screen from the database. With no assignments it hides the top section and
     * search. With assignments it shows the sorted grid and a checked switch. When this video is
     * the default tune with no contacts, the last block shows listRowLayout and the footer.
     */
    private void updateLayoutState() {
        try {
            AppLogger.logInfo("ContactsActivity", "layoutEnableDibale");


            HashMap<String, String> initi = dbManager.getContactNamesByVideoId(videoId);
            // The maps are only ever added to. A number removed from them must also be deleted
            // from the database, as onContactRemoved(ContactInfo) does first, or the next refresh puts it back.
            initialNumbers.putAll(initi);
            assignedNumbers.putAll(initi);
            allNumbers.putAll(initi);
            binding.switchLayoutB.setVisibility(View.GONE);
            binding.toggleSwitch.setVisibility(View.GONE);
            binding.labelThree.setVisibility(View.VISIBLE);
            binding.listRowLayout.setVisibility(View.GONE);

            // This branch and the default-ringtone block below both set visibility, and the later
            // block wins where they overlap.
            if (assignedNumbers.size() == 0) {
                hideTopViewForNoContact();
                binding.searchLayout.setVisibility(View.INVISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.GONE);
                binding.toggleSwitch.setVisibility(View.GONE);
            } else {
                showDownArrow();
                updateContactList();
                hideBottomLayout();
                binding.searchLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.footerLayout.setVisibility(View.GONE);

                binding.toggleSwitch.setVisibility(View.VISIBLE);
                binding.toggleSwitch.setChecked(true);


            }

            // isCurrentVideoSet is true only when this video is the default ringtone and no
            // contact has it assigned. onDoneClicked and onSelectionChanged depend on this flag.
            if (AppState.Companion.getInstance().getRingtoneId(this).equals(videoId) && (assignedNumbers.size() == 0)){
                binding.listRowLayout.setVisibility(View.VISIBLE);

                isCurrentVideoSet = true;
                hideBottomLayout();
                binding.searchLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.toggleSwitch.setVisibility(View.VISIBLE);
                binding.toggleSwitch.setChecked(true);

            } else {
                isCurrentVideoSet = false;
            }
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "layoutEnableDibale: ", e);
        }
    }

    /**
     * Loads this video's assigned contacts and sorts them by name ignoring case, so "alice" comes
     * before "Bob". It then updates the count label and shows them in the grid.
     */
    private void updateContactList() {
        try {
            List<ContactInfo> contactInfos = dbManager.getContactsListByVideoId(videoId);
            Collections.sort(contactInfos, new Comparator<ContactInfo>() {
                @Override
                public int compare(final ContactInfo object1, final ContactInfo object2) {
                    return object1.name.compareToIgnoreCase(object2.name);
                }
            });

            int spanCount = 1;
            int spacing = dpToPx(10);
            ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(spanCount, spacing, true);

            binding.labelTwo.setText(getString(R.string.assigned_contact) + " " + contactInfos.size() + " contact(s)");
            // The two-column layout and its spacing decoration are set up only when the adapter is
            // first created. Later calls only replace the data, so spacing decorations do not
            // stack up on repeated refreshes.
            if (selectedContactAdapter == null) {
                selectedContactAdapter = new SelectedContactAdapter(this, contactInfos, this);

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ContactsActivity.this, 2);
                int spaceHorizontal = 10;
                ItemSpacingDecoration gridSpacingDecoration = new ItemSpacingDecoration(2, spaceHorizontal, true);
                binding.recyclerView.addItemDecoration(gridSpacingDecoration);
                binding.recyclerView.setLayoutManager(mLayoutManager);
                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                binding.recyclerView.setNestedScrollingEnabled(false);
                binding.recyclerView.setAdapter(selectedContactAdapter);
            } else {
                selectedContactAdapter.setContacts(contactInfos);
            }
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }

    /**
     * name must be a drawable resource name in this package. It is looked up at runtime by name,
     * for example "down_arrow" or "up_arrow".
     */
    private void loadIcon(ImageView imageView, String name) {
        try {
            Glide.with(this).load(getResources().getIdentifier(name, "drawable", this.getPackageName())).into(imageView);
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "loadIcon: ", e);
        }

    }

    /**
     * The same default thumbnail is used while loading and when the load fails.
     */
    private void loadImageFromUrl(ImageView imageView, String path) {
        try {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_thumb_new);
            options.error(R.drawable.default_thumb_new);

            Glide.with(this).load(path).apply(options).into(imageView);
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }

    /**
     * Shows the assigned section with a down arrow.
     */
    private void showDownArrow() {
        try {
            binding.sectionLayout.setVisibility(View.VISIBLE);
            loadIcon(binding.imageThird, "down_arrow");
            // Reloads once after a removal reported through onContactRemoved(String), then clears the
            // flag.
            if (needsContactReload) {
                updateContactList();
                needsContactReload = false;
            }
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }

    /**
     * Shows an up arrow and reveals the bottom layout.
     */
    private void showUpArrow() {
        try {
            loadIcon(binding.imageThird, "up_arrow");
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }


    private void hideBottomLayout() {
        try {
            binding.bottomLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }

    private void hideSectionLayout() {
        try {
            binding.sectionLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }


    @Override
    public void onContactRemoved(String matcher) {
        needsContactReload = true;
        hideTopViewForNoContact();
        updateContactList();
        contactInfoMap.remove(matcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isEditMode) {
            updateLayoutState();
        }
    }

    /**
     * A dialog that cannot be dismissed by back or outside taps, so the switch state is settled
     * only by Yes or No.
     */
    private void showDisableDialog() {
        try {
            AppLogger.logInfo("ContactsActivity", "onClick: Switch button false");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_layout);
            dialog.setCancelable(false);

            final TextView title = dialog.findViewById(R.id.title_text);
            final TextView description = dialog.findViewById(R.id.caption2_text);
            final TextView yesBtnTv = dialog.findViewById(R.id.positive_button);
            final TextView noBtnTv = dialog.findViewById(R.id.negative_button);
            final TextView disableName = dialog.findViewById(R.id.tv_title);

            disableName.setVisibility(View.VISIBLE);
            title.setText(getString(R.string.remove_video_ringtone));
            description.setText(getString(R.string.if_you_disable));


            yesBtnTv.setText("Yes");
            noBtnTv.setText("No");


            noBtnTv.setOnClickListener(view -> onDisableCancelled(dialog, view));
            yesBtnTv.setOnClickListener(view -> onDisableConfirmed(dialog, view));

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            AppLogger.logError("ContactsActivity", "onClick: ", e);
        }
    }

    /**
     * Cancelling restores the switch, checked, as it was before the tap.
     */
    private void onDisableCancelled(Dialog dialog, View view) {
        dialog.dismiss();
        binding.toggleSwitch.setChecked(true);
        binding.toggleSwitch.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the disable event with the category-specific labels, then unchecks the switch. If this
     * video is the current default ringtone, the default is cleared. Both branches call reserved
     * for this video and user before the screen closes.
     */
    private void onDisableConfirmed(Dialog dialog, View view) {
        try {
            if (videoCategory.equalsIgnoreCase("Uploaded")) {
                AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "Saved Disable_action", "Saved Tune", videoTitle, "", "", "SCR_MyPlayTunes", "", "Saved PlayTune Disabled", "", "", "", "", "", new AppSettings(this).getSegmentId(), String.valueOf(241));
            } else {
                AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "Downloaded Disable_action", videoCategory, videoTitle, videoId, "", "SCR_MyPlayTunes", "", "PlayTune Disabled", "", "", "", "", "", new AppSettings(this).getSegmentId(), String.valueOf(241));
            }
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
        binding.toggleSwitch.setChecked(false);
        if (AppState.Companion.getInstance().getRingtoneId(this).equalsIgnoreCase(videoId)) {
            dbManager.insertDefaultRingtone(userPrefs.getUserNumber(), "", "", "");
            dbManager.reserved(videoId, userPrefs.getUserNumber());
            dialog.dismiss();
        } else {
            dbManager.reserved(videoId, userPrefs.getUserNumber());
            dialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit event is sent only when the screen was opened from My Play Tunes, saved or not.
        if (cameFromMyPlayTune || comeFromSavedPlayTune) {
            try {
                AppUtils.callWithDetails(this, "Page Visit", "Exit", "", "", "", "", "SCR_Manage", "", "Manage Screen Exited", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));
            } catch (Exception e) {
                AppLogger.logInfo("ContactsActivity", "JetAnalytics: " + e);
            }
        }
    }

    /**
     * When videoUrl is null, new File(null) throws NullPointerException, which the catch below
     * logs, leaving the image as it was.
     */
    private void loadImageFromFile(ImageView imageView, String path) {
        try {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_thumb_new);
            options.error(R.drawable.default_thumb_new);

            Glide.with(this).load(Uri.fromFile(new File(path))).apply(options).into(imageView);
        } catch (Exception e) {
            AppLogger.logException("ContactsActivity", e);
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * The icon works as a clear button while there is text. Clearing it triggers onTextChanged
     * with count 0, which also resets the filter. With no text, focusing is posted so it runs
     * after the current event, and then the keyboard is toggled.
     */
    private void onSearchIconClicked(View v) {
        if (binding.searchInput.getText().length() > 0) {
            binding.searchInput.setText("");
            binding.iconImage.setImageResource(R.drawable.search_image);
        } else {
            binding.searchInput.post(this::focusSearchInput);
        }
    }

    private void focusSearchInput() {
        binding.searchInput.requestFocus();
        AppUtils.toggleKeyboard(this);
    }

    /**
     * The observer is bound to this activity's lifecycle, so it only receives states while the
     * activity is started and is removed when it is destroyed.
     */
    private void observeUiState() {
        viewModel.getUiState().observe(this, this::handleContactsState);
    }

    /**
     * Success and Error are handled the same way: the contacts are re-read from AppState rather
     * than from the result, so an error still shows whatever the cache holds. Loading hides the
     * empty-state view, and it is shown again only when no rows end up in the adapter.
     */
    private void handleContactsState(Result result) {
        if (result == null) return;
        if (result instanceof Result.Loading) {
            binding.inputLayout.setVisibility(View.GONE);
        } else if (result instanceof Result.Success || result instanceof Result.Error) {
            try {
                AppLogger.logInfo("ContactsActivity", "onPostExecute:");
                contactDetails = AppState.Companion.getInstance().getContacts();
                binding.loadingBar.setVisibility(View.GONE);
                if (contactDetails != null) {
                    contactsAdapter.setContacts(contactDetails);
                    contactsAdapter.notifyDataSetChanged();
                }
                AppLogger.logInfo("ContactsActivity", "ContactAsyncTask onPostExecute " + System.currentTimeMillis());

                if (contactsAdapter.getItemCount() == 0) {
                    binding.inputLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                AppLogger.logError("ContactsActivity", "onPostExecute: ", e);
            }
        }
    }

    @NonNull
    @Override
    public PageLayoutBinding createBinding() {
        return PageLayoutBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public PreferencesViewModel createViewModel() {
        ViewModelProvider.Factory factory = new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())));
        return new ViewModelProvider(this, factory).get(PreferencesViewModel.class);
    }

    @Override
    public void bindViews() {
    }
}
