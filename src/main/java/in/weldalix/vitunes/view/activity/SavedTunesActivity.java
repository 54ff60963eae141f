/*
 * Hosts a two-tab pager of saved tunes and uploads, plus a header banner driven by local
 * "processDownloadingTuneStatus" broadcasts. The receiver switches header views on the status
 * values Started, Completed, dismiss and interrupted. On Completed, the updateFlag extra picks the
 * message. The "btn_set_vi_tune_new" flag instead hides the banner and opens an overlay dialog.
 * That dialog either applies the current AppState tune for all contacts or sends the user to
 * ContactsActivity. The receiver is registered in onCreate and unregistered in onDestroy. Header
 * buttons and any touch reaching the activity hide the banner, and most of these paths also clear
 * the app's notifications.
 */
package in.weldalix.vitunes.view.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.DateFormatUtil;
import app.common.AppLogger;

import app.binding.MainPagerBinding;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.service.SingleTuneDownloadService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.MainPagerAdapter;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.AppState;

import app.callback.DownloadCallback;
import app.callback.PermissionCallback;

import app.data.DatabaseProvider;
import app.data.ContactRepository;

import analytics2.MoengagePageEvents;

import analytics.moengage.MoEAnalyticsHelper;

import app.config.DBManager;

public class SavedTunesActivity extends BasePermissionActivity<MainPagerBinding, PreferencesViewModel2> {

    /**
     * Not reassigned in this class, so setupViewPager always opens the pager on the first tab.
     */
    private int initialTab = 0;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    BroadcastReceiver downloadStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter already limits delivery to this action. The status extra must be present,
            // and updateFlag must be present when status is Completed, because both are
            // dereferenced without null checks.
            if (intent.getAction().equalsIgnoreCase("processDownloadingTuneStatus")) {
                String status = intent.getStringExtra("status");
                String songName = intent.getStringExtra("songName");
                String updateFlag = intent.getStringExtra("updateFlag");
                // Started shows the done button with the processing message, shows the banner, and
                // hides the bottom bar and the header's viewPager view.
                if (status.equalsIgnoreCase("Started")) {
                    binding.headerInclude.doneButton.setVisibility(View.VISIBLE);
                    binding.headerInclude.messageText.setText(getResources().getString(R.string.playtune_download_info_new));
                    binding.headerInclude.tabLayout.setVisibility(View.VISIBLE);
                    binding.headerInclude.bottomBar.setVisibility(View.GONE);
                    binding.headerInclude.viewPager.setVisibility(View.GONE);
                } else if (status.equalsIgnoreCase("Completed")) {
                    binding.headerInclude.doneButton.setVisibility(View.GONE);
                    binding.headerInclude.tabLayout.setVisibility(View.VISIBLE);
                    binding.headerInclude.bottomBar.setVisibility(View.VISIBLE);
                    binding.headerInclude.viewPager.setVisibility(View.GONE);

                    // For an individual set, the green "done" title stays hidden and albums (wired
                    // to onSetForContactsClicked) is shown so the user can pick contacts.
                    if (updateFlag.equalsIgnoreCase("SetForIndividual")) {
                        String text = "Processing complete. <b>" + songName + "</b> can be found in Saved Tunes section";
                        // songName is inserted into HTML and rendered in bold, so any markup
                        // characters in a name are interpreted rather than shown literally.
                        binding.headerInclude.messageText.setText(Html.fromHtml(text));
                        binding.headerInclude.titleView.setTextColor(getResources().getColor(R.color.eng_green));
                        binding.headerInclude.titleView.setText(getResources().getString(R.string.done));
                        binding.headerInclude.titleView.setVisibility(View.GONE);
                        binding.headerInclude.albums.setVisibility(View.VISIBLE);
                    } else if (updateFlag.equalsIgnoreCase("SetForIndividualContact")) {
                        String text = "Processing complete. <b>" + songName + "</b> can be found in Saved Tunes section";
                        binding.headerInclude.messageText.setText(Html.fromHtml(text));
                        binding.headerInclude.titleView.setTextColor(getResources().getColor(com.privomex.videotrim.R.color.orange_postcall));
                        binding.headerInclude.titleView.setText(getResources().getString(R.string.set_vi_tunes));
                        binding.headerInclude.titleView.setVisibility(View.VISIBLE);
                        binding.headerInclude.albums.setVisibility(View.GONE);
                    } else if (updateFlag.equalsIgnoreCase("SetForExploreContact")) {
                        String text = "Processing complete. <b>" + songName + "</b> can be found in Saved Tunes section";
                        binding.headerInclude.messageText.setText(Html.fromHtml(text));
                        binding.headerInclude.titleView.setTextColor(getResources().getColor(com.privomex.videotrim.R.color.orange_postcall));
                        binding.headerInclude.titleView.setText(getResources().getString(R.string.set_vi_tunes));
                        binding.headerInclude.titleView.setVisibility(View.VISIBLE);
                        binding.headerInclude.albums.setVisibility(View.GONE);
                    } else if (updateFlag.equalsIgnoreCase("btn_set_vi_tune_new")) {
                        binding.headerInclude.tabLayout.setVisibility(View.GONE);
                        cancelNotifications();
                        showContactsOrSetRingtone();
                    }
                    else {
                        String text = "<b>" + songName + "</b> set for all contacts";
                        binding.headerInclude.messageText.setText(Html.fromHtml(text));
                        binding.headerInclude.titleView.setTextColor(getResources().getColor(com.privomex.videotrim.R.color.orange_postcall));
                        binding.headerInclude.titleView.setText(getResources().getString(R.string.set_vi_tunes));
                        binding.headerInclude.titleView.setVisibility(View.VISIBLE);
                        binding.headerInclude.albums.setVisibility(View.GONE);
                    }

                    // Sent after every Completed status, whatever the flag, so other screens
                    // listening on "gallery_uploaded_video_receiver" can refresh their preference
                    // views.
                    Intent videoIntent = new Intent("gallery_uploaded_video_receiver");
                    videoIntent.setAction("gallery_uploaded_video_receiver");
                    videoIntent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
                    LocalBroadcastManager.getInstance(SavedTunesActivity.this).sendBroadcast(videoIntent);



                } else if (status.equalsIgnoreCase("dismiss")) {
                    // INVISIBLE rather than GONE keeps the banner's space in the layout.
                    binding.headerInclude.tabLayout.setVisibility(View.INVISIBLE);
                } else if (status.equalsIgnoreCase("interrupted")) {
                    binding.headerInclude.doneButton.setVisibility(View.GONE);
                    binding.headerInclude.messageText.setText("Vi-Tune could not be processed. Please try again");
                    binding.headerInclude.bottomBar.setVisibility(View.GONE);
                    binding.headerInclude.viewPager.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    private void setupViewPager() {
        try {
            MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
            // A limit of 2 keeps both tab pages alive while the user switches between them.
            binding.viewPager.setOffscreenPageLimit(2);
            binding.viewPager.setAdapter(adapter);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            // Assumes the adapter supplies at least two pages; with fewer, getTabAt returns null
            // and the resulting exception is logged, leaving the tabs unlabelled.
            binding.tabLayout.getTabAt(0).setText("My Tunes");
            binding.tabLayout.getTabAt(0).setIcon(R.drawable.ic_tab_playtune);
            binding.tabLayout.getTabAt(1).setText("Uploads");
            binding.tabLayout.getTabAt(1).setIcon(R.drawable.ic_tab_upload);
            binding.viewPager.setCurrentItem(initialTab);
        } catch (Exception e) {
            AppLogger.logException("SavedTunesActivity", e);
        }
    }

    /**
     * Cancels the download service's notification by id and then all of this app's notifications;
     * any exception, including a null manager, is silently ignored.
     */
    private void cancelNotifications() {
        try {
            NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.cancel(SingleTuneDownloadService.notificationId);

            // Closing system dialogs (the notification shade) is attempted only up to API 30,
            // since later Android versions restrict this broadcast for apps.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                sendBroadcast(it);
            }
            nManager.cancelAll();
        } catch (Exception e) {
        }
    }


    @Override
    public void bindViews() {

    }

    /**
     * The keyboard is hidden after onBackPressed, so this still runs while the activity is
     * finishing.
     */
    private void onBackClicked(View view) {
        onBackPressed();
        AppUtils.hideKeyboard(this);
    }

    private void onDismissClicked(View view) {
        binding.headerInclude.tabLayout.setVisibility(View.INVISIBLE);
        cancelNotifications();
    }

    /**
     * Does nothing when AppState holds no VideoInfo. The extras match those sent from
     * the overlay dialog's onCancel, so ContactsActivity sees the same input from either path.
     */
    private void onSetForContactsClicked(View view) {
        VideoInfo info = AppState.Companion.getInstance().getVideoInfo();
        if (info != null) {
            // The banner is hidden only when a VideoInfo exists; otherwise the tap leaves the
            // screen unchanged.
            binding.headerInclude.tabLayout.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(SavedTunesActivity.this, ContactsActivity.class);
        intent.putExtra("video_id", info.getVideoId());
        intent.putExtra("video_url", info.getLocalUrl());
        intent.putExtra("video_title", info.getVideoTitle());
        intent.putExtra("video_thumbImage", info.getVideoThumbImage());
        intent.putExtra("video_category", info.getVideoCategoryName());
        intent.putExtra("come_from_myplaytune", true);
        intent.putExtra("is_for_block_user", 0);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_middle);
        cancelNotifications();
        }
    }

    /**
     * Signals cancellation to local listeners of "cancel_tune" and hides the banner; unlike the
     * other handlers it leaves notifications in place.
     */
    private void onCancelTuneClicked(View view) {
        Intent intent = new Intent("cancel_tune");
        intent.setAction("cancel_tune");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(it);
        }
        binding.headerInclude.tabLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Header listeners: titleView dismisses the banner, albums opens contact selection, and the
     * header's viewPager view cancels the tune.
     */
    private void setupButtonListeners() {
        binding.headerInclude.titleView.setOnClickListener(this::onDismissClicked);
        binding.headerInclude.albums.setOnClickListener(this::onSetForContactsClicked);
        binding.headerInclude.viewPager.setOnClickListener(this::onCancelTuneClicked);
    }



    /**
     * Shrinks the subtitle to half size over 300 ms and then restores it over another 300 ms, one
     * 600 ms pulse per call.
     */
    public void animateBounce() {
        binding.subtitleText.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.subtitleText.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(300);
                    }
                });
    }

       @Override
    @NonNull
    public MainPagerBinding createBinding() {
        return MainPagerBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        // The database comes from the application context, so the repository does not hold a
        // reference to this activity.
        ContactRepository repository = new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()));
        ViewModelFactory factory = new ViewModelFactory(repository);

        // Scoped to this activity, so the provider returns the same view model instance across
        // configuration changes.
        return new ViewModelProvider(SavedTunesActivity.this, factory).get(PreferencesViewModel2.class);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          // binding is used immediately after super.onCreate, so it must already exist by this
          // point.
          binding.logoImage.setOnClickListener(this::onBackClicked);
         setupButtonListeners();
         setupViewPager();
        // Registered after the views and listeners are wired, so a broadcast cannot reach the
        // receiver before the header views it changes have been set up.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadStatusReceiver, new IntentFilter("processDownloadingTuneStatus"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is initialised inline and never reassigned here, so this check always passes.
        if (downloadStatusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadStatusReceiver);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity while the banner is visible hides it and clears
        // notifications; the event is still passed on to super.
        if (binding.headerInclude.tabLayout != null && binding.headerInclude.tabLayout.getVisibility() == View.VISIBLE) {
           binding.headerInclude.tabLayout.setVisibility(View.INVISIBLE);
            cancelNotifications();
        }
        return super.onTouchEvent(event);
    }
    /**
     * Compares the contacts stored for the user's number with the contact names tied to videoId
     * and then applies the tune for all contacts. Every branch calls saveContactsAndNotify with
     * false. Only the path through showContactDialog waits for a choice, and the selected type is
     * ignored. Exceptions are swallowed without logging.
     */
    private void checkForDownload(Context context, VideoInfo videoInfo, String songName, String downloadUrl, String videoId, boolean isFromBanner) {
        try{
            String userCode = userPrefs.getUserNumber();
            Map<String, ContactInfo> savedContacts = new HashMap<>();
            HashMap<String, String> deviceContactMap = new HashMap<>();
            savedContacts = DBManager.getInstance(context).getContactsByPhone(userCode);
            deviceContactMap = DBManager.getInstance(context).getContactNamesByVideoId(videoId);
            // An empty saved map applies the tune immediately. A null map fails this check and
            // also fails the size check below, so it takes the final direct branch as well.
            if (savedContacts != null && savedContacts.size() == 0) {
                AppLogger.log("SavedTunesActivity","checkForDownload: Default ringtone is Empty");
                saveContactsAndNotify(videoInfo.videoTitle, videoInfo.getLocalUrl(), videoInfo.getVideoId(), false);
                AppUtils.showToast(this, getString(R.string.set_for_all_success));
            } else {
                // Differing sizes, for example 5 saved contacts against 3 names for this video,
                // show the contact dialog before applying the tune.
                if (savedContacts != null && savedContacts.size() != deviceContactMap.size()) {
                    showContactDialog(savedContacts, songName, downloadUrl, videoId, isFromBanner, new DownloadCallback() {
                        @Override
                        public void onOptionSelected(String type) {
                            saveContactsAndNotify(videoInfo.videoTitle, videoInfo.getLocalUrl(), videoInfo.getVideoId(), false);
                            AppUtils.showToast(SavedTunesActivity.this, getString(R.string.set_for_all_success));

                        }
                    });
                } else {
                    saveContactsAndNotify(videoInfo.videoTitle, videoInfo.getLocalUrl(), videoInfo.getVideoId(), false);
                    AppUtils.showToast(this, getString(R.string.set_for_all_success));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Skipped once the activity is destroyed, because a late completion broadcast could otherwise
     * try to show a dialog on a dead window.
     */
    public void showContactsOrSetRingtone() {
        if (!isDestroyed()) {

            BasePermissionActivity.showOverlayDialog(this, new PermissionCallback() {
                @Override
                public void onCancel() {
                    try {
                        VideoInfo videoInfo = AppState.Companion.getInstance().getVideoInfo();
                        if (videoInfo != null) {
                            Intent intent = new Intent(SavedTunesActivity.this, ContactsActivity.class);
                            intent.putExtra("video_id", videoInfo.getVideoId());
                            intent.putExtra("video_url", videoInfo.getLocalUrl());
                            intent.putExtra("video_title", videoInfo.getVideoTitle());
                            intent.putExtra("video_thumbImage", videoInfo.getVideoThumbImage());
                            intent.putExtra("video_category", videoInfo.getVideoCategoryName());
                            intent.putExtra("come_from_myplaytune", true);
                            intent.putExtra("is_for_block_user", 0);
                            SavedTunesActivity.this.startActivity(intent);
                            SavedTunesActivity.this.overridePendingTransition(R.anim.slide_left, R.anim.slide_middle);
                            SavedTunesActivity.this.cancelNotifications();
                        }
                    } catch (Exception e) {
                        AppLogger.log("SavedTunesActivity", "onBindViewHolder " + e);
                    }
                }

                @Override
                public void onConfirm() {
                    try {

                        VideoInfo videoInfo = AppState.Companion.getInstance().getVideoInfo();
                        if (videoInfo != null) {
                            String songName = videoInfo.videoTitle;
                            String localUrl = videoInfo.getLocalUrl();
                            String videoId = videoInfo.videoId;
                            // The tune is applied before any analytics call, so an analytics
                            // failure cannot stop it.
                            checkForDownload(SavedTunesActivity.this, videoInfo, songName, localUrl, videoId, false);

                            // Each analytics call has its own try, so one failing does not skip
                            // the others.
                            try {
                                ArrayList<String> the_categories = new ArrayList<>();
                                the_categories.add(videoInfo.getVideoCategoryName());
                                ArrayList<String> shortCodeList = new ArrayList<>();
                                // Reports a single category and an empty short-code list, with
                                // "Set for All" and "Saved Tune" as the event's labels.
                                MoengagePageEvents.trackSetVideoRingtone(SavedTunesActivity.this, userPrefs.getUserCode(), "Set for All", videoInfo.getVideoTitle(), videoInfo.getVideoId(), the_categories, shortCodeList, "Saved Tune");
                            } catch (Exception e) {
                                AppLogger.logException("SavedTunesActivity", e);
                            }
                            try {
                                MoEAnalyticsHelper.INSTANCE.setUserAttribute(getApplicationContext(), "Video Ringtone Applied",  "Y");
                            } catch (Exception e) {
                                AppLogger.logException("SavedTunesActivity", e);
                            }
                            try {
                                // Stores the current time, formatted by DateFormatUtil, as the
                                // last date a video ringtone was applied.
                                MoEAnalyticsHelper.INSTANCE.setUserAttribute(getApplicationContext(), "LastDate_Video Ringtone Applied",  DateFormatUtil.formatDate(System.currentTimeMillis()));
                            } catch (Exception e) {
                                AppLogger.logException("SavedTunesActivity", e);
                            }
                        }

                    } catch (Exception e) {
                        AppLogger.log("SavedTunesActivity", "onBindViewHolder " + e);
                    }
                }
            });
        }
    }


}
