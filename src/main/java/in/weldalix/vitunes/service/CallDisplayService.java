package in.weldalix.vitunes.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jetsynthesys.encryptor.R;

import app.prefs.AppSettings;

import app.common.AppLogger;
import app.common.CallLogConstants;
import app.common.NotificationHelper;
import app.common.SwipeTouchListener;

import app.binding.PlayerScreenBinding2;

import app.config.DBManager;

import api.AppState;

import app.callback.CallActionListener2;

import in.weldalix.vitunes.model.apimodel.response.AppConfigResponse;
import in.weldalix.vitunes.model.apimodel.response.VOBDResponse;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.VOBDVideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.StringListAdapter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CallDisplayService extends Service implements StringListAdapter.OnStringSelectListener,CallActionListener2 {
    private NotificationHelper notificationBuilder;
    private static final String TAG = "CallDisplayService";
    private int screenWidth;
    private int screenHeight;
    private SimpleExoPlayer player;
    private WindowManager windowManager;
    private AppSettings preferences;
    private Uri defaultRingtoneUri;
    private int savedRingVolume = 0;
    private int savedMediaVolume = -1;
    private PlayerScreenBinding2 binding;
    private boolean playerWasPlaying = false;
    private AudioManager audioManager;
    public static String currentVideoPath;
    private int ringVolumeLevel = 0;
    private StringListAdapter replyAdapter;
    private List<String> cannedReplies;
    private float volumeRatio = 0;
    private String incomingNumber = "";
    public static String currentYoutubeUrl = "";
    public static String currentThumbImage;
    private boolean bindingInflated = false;
    private DBManager database;
    private BottomSheetBehavior bottomSheet;
    private boolean showOverlay = true;
    public static boolean isSponsoredVideo = false;
    public static VOBDVideoInfo sponsoredVideoInfo = null;
    FrameLayout frameOne;
    FrameLayout frameTwo;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.logDebug(TAG, "onBind: ");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationHelper(this);
            Notification.Builder nb = notificationBuilder.buildNotification(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.notification));
            Notification notification = nb.build();
            startForeground(1, notification);
        }
        initializeConfig();
        preferences = new AppSettings(this);
        try {
            AppLogger.logDebug(TAG, "onCreate: ");
            setTheme(R.style.AppTheme);
            database = DBManager.getInstance(this);
            String callingNumber = preferences.getLastCallingNumber();
            findSponsoredVideo(callingNumber);
            if (isSponsoredVideo && sponsoredVideoInfo != null) {
                AppLogger.logDebug(TAG, "getVideoPathForCaller isSponseredVideoFlag true ");
                currentVideoPath = sponsoredVideoInfo.getLocalUrl();
                currentYoutubeUrl = sponsoredVideoInfo.getYoutubeUrl();
                String videoTitle = sponsoredVideoInfo.getVideoTitle();
                currentThumbImage = sponsoredVideoInfo.getVideoThumbImage();
            } else {
                ContentValues selectedData = database.getContactValues(callingNumber, preferences.getUserNumber());
                if (selectedData.containsKey(ContactInfo.COLUMN_VIDEOURL) && PhoneNumberUtils.compare(callingNumber, selectedData.getAsString(ContactInfo.COLUMN_PHONE))) {
                    currentVideoPath = selectedData.getAsString(ContactInfo.COLUMN_VIDEOURL);
                    currentYoutubeUrl = DBManager.getInstance(this).getSelectedData("VideoInfo",
                            "youtubeUrl", "LocalUrl", currentVideoPath);
                    if (currentVideoPath != null && !currentVideoPath.isEmpty() && new File(currentVideoPath).exists()) {
                        if (currentVideoPath.contains("video-data/")) {
                            String[] pathParts = currentVideoPath.split("video-data/");
                            String fileName = pathParts[1];
                            String[] nameParts = fileName.split("\\.");
                            currentThumbImage = currentVideoPath;
                        } else
                            currentThumbImage = currentVideoPath;
                    }
                } else {
                    if (new AppSettings(this).getChannelEnabled()) {
                        int channelIndex = new AppSettings(this).getChannelIndex();
                        List<String> channelSongPaths = DBManager.getInstance(this).getChannelSongPaths(new AppSettings(this).getUserNumber());
                        // Starts over at 0 if the channel has shrunk below the stored index.
                        if (channelIndex >= channelSongPaths.size()) {
                            channelIndex = 0;
                        }
                        currentVideoPath = channelSongPaths.isEmpty() ? CallLogConstants.emptyString : channelSongPaths.get(channelIndex);
                        currentThumbImage = currentVideoPath;
                        if (!channelSongPaths.isEmpty()) {
                            //update frequency of song play time
                            ChannelSongUpdater updateFrequency = null;
                            updateFrequency = new ChannelSongUpdater(this);
                            updateFrequency.execute(currentVideoPath);
                        }
                        AppLogger.logDebug(TAG, "onCreate: Channel size- " + channelSongPaths.size() + " /n Path- " + currentVideoPath + " /n ChannelIndex: " + channelIndex);
                        int maxSong = channelSongPaths.size() <= 5 ? channelSongPaths.size() : 5;
                        if (channelIndex + 1 < maxSong) {
                            new AppSettings(this).setChannelIndex((channelIndex + 1));
                        } else {
                            new AppSettings(this).setChannelIndex(0);
                        }
                        if (currentVideoPath != null && !currentVideoPath.isEmpty() && new File(currentVideoPath).exists()) {
                            if (currentVideoPath.contains("channel-data/")) {
                                String[] pathParts = currentVideoPath.split("channel-data/");
                                String fileName = pathParts[1];
                                String[] nameParts = fileName.split("\\.");
                                currentYoutubeUrl = DBManager.getInstance(this).getSelectedData("table_channelsong",
                                        "youtubeUrl", "file_name", nameParts[0]);
                            }
                        }
                    } else {
                        if (!AppState.Companion.getInstance().getRingtonePath(this).isEmpty()) {
                            String defaultTunePath = AppState.Companion.getInstance().getRingtonePath(this);
                            currentVideoPath = defaultTunePath;
                            if (currentVideoPath != null && !currentVideoPath.isEmpty()) {
                                currentYoutubeUrl = DBManager.getInstance(this).getSelectedData("VideoInfo",
                                        "youtubeUrl", "LocalUrl", currentVideoPath);
                                if (new File(currentVideoPath).exists()) {
                                    {
                                        if (currentVideoPath.contains("video-data/")) {
                                            String[] pathParts = currentVideoPath.split("video-data/");
                                            String fileName = pathParts[1];
                                            String[] nameParts = fileName.split("\\.");
                                            currentThumbImage = currentVideoPath;
                                        } else
                                            currentThumbImage = currentVideoPath;
                                    }
                                }

                            }
                        }
                    }
                }
                if (currentVideoPath != null && !currentVideoPath.isEmpty()) {
                    AppLogger.logDebug(TAG, "onCreate: Video path:-  " + currentVideoPath);
                    if (!new File(currentVideoPath).exists()) {
                        try {
                            if (currentVideoPath.contains("video-data/")) {
                                String[] fileName = currentVideoPath.split("video-data/");
                                String strFileName[] = fileName[1].split("\\.");
                                String previousId = AppState.Companion.getInstance().getRingtoneId(this);
                                if (previousId.equalsIgnoreCase(strFileName[0])) {
                                    DBManager.getInstance(this).insertDefaultRingtone(new AppSettings(this).getUserNumber(), "", "",
                                            "");
                                    DBManager.getInstance(this).reserved(strFileName[0], new AppSettings(this).getUserNumber());
                                    DBManager.getInstance(this).deleteVideoInfo(strFileName[0], new AppSettings(this).getUserNumber());
                                } else {
                                    DBManager.getInstance(this).reserved(strFileName[0], new AppSettings(this).getUserNumber());
                                    DBManager.getInstance(this).deleteVideoInfo(strFileName[0], new AppSettings(this).getUserNumber());
                                }
                                AppLogger.logDebug(TAG, "onCreate: " + strFileName[0] + " This video is not exist in cache so deleted");
                            }
                        } catch (Exception ex) {
                            AppLogger.logError(TAG, "onCreate: ", ex);
                        }
                        String defaultTunePath = preferences.getDefaultTuneUri();
                        if (defaultTunePath == null || defaultTunePath.isEmpty() || defaultTunePath.contains("video-data") || defaultTunePath.contains("channel-data")) {
                            currentVideoPath = CallLogConstants.emptyString;
                        } else {
                            currentVideoPath = defaultTunePath;
                        }
                        currentThumbImage = preferences.getDefaultTuneThumb();
                        if (preferences.getUserCode().isEmpty()) {

                        }
                    }
                } else {
                    String defaultTunePath = preferences.getDefaultTuneUri();
                    if (defaultTunePath == null || defaultTunePath.isEmpty() || defaultTunePath.contains("video-data") || defaultTunePath.contains("channel-data")) {
                        currentVideoPath = CallLogConstants.emptyString;
                    } else {
                        currentVideoPath = defaultTunePath;
                    }
                    currentThumbImage = preferences.getDefaultTuneThumb();
                    currentYoutubeUrl = DBManager.getInstance(this).getSelectedData("VideoInfo",
                            "youtubeUrl", "LocalUrl", currentVideoPath);
                    if (preferences.getUserCode().isEmpty()) {

                    }

                }
            }
            if (currentVideoPath == null || currentVideoPath.isEmpty()) {
                currentVideoPath = CallLogConstants.emptyString;
            }
            if (!currentVideoPath.isEmpty()) {
                defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                if (defaultRingtoneUri != null) {
                    try {
                        preferences.setUserRingtone(defaultRingtoneUri.toString());
                        AppLogger.logDebug(TAG, "onCreate: Default ringtone " + RingtoneManager.getRingtone(getApplicationContext(), defaultRingtoneUri).getTitle(this));
                    } catch (Exception ex) {
                        AppLogger.logError(TAG, "onCreate: ", ex);
                    }
                }
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, null);

                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                savedRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                savedMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                AppLogger.logDebug(TAG, "Previous    Ring Volume " + savedRingVolume + "  Media Vol  " + savedMediaVolume);
                int max_mediaVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int maxRingtoneVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                volumeRatio = max_mediaVolume / maxRingtoneVolume;
                int carryOver = (max_mediaVolume % maxRingtoneVolume) != 0 ? 1 : 0;
                ringVolumeLevel = (savedRingVolume * (max_mediaVolume / maxRingtoneVolume)) + carryOver;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, ringVolumeLevel, 0);
                audioManager.setStreamMute(AudioManager.STREAM_RING, true);

                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (!bindingInflated) {
                    binding = PlayerScreenBinding2.inflate(mInflater);
                }

                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                int layoutParamsType;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParamsType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                }

                WindowManager.LayoutParams windowManagerLayoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        layoutParamsType,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSPARENT);
                windowManagerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
                windowManagerLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                windowManagerLayoutParams.x = 0;
                windowManagerLayoutParams.y = 0;
                windowManager.addView(binding.getRoot(), windowManagerLayoutParams);

                setupBottomSheet();
                bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            binding.headerInclude.bottomSheet.setVisibility(View.GONE);
                        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            binding.headerInclude.bottomSheet.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }

                });
                binding.headerInclude.acceptButton.setOnClickListener(v -> {
                    onAcceptClicked(v);
                });
                binding.thumbnail.setOnClickListener(v -> {
                    onReplyOptionsClicked(v);
                });
                playRingtoneVideo(currentVideoPath);

            }
        } catch (Exception excep) {
            AppLogger.logError(TAG, "onCreate: ", excep);
        }
    }

    private void onAcceptClicked(View v) {
        try {
            onCallPickFailure(false);
            sendSms(incomingNumber, "");
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
        }
    }

    private void onReplyOptionsClicked(View v) {
        try {
            binding.headerInclude.bottomSheet.setVisibility(View.VISIBLE);
            loadCannedReplies();
            replyAdapter = new StringListAdapter(cannedReplies, CallDisplayService.this);
            binding.headerInclude.replyRecycler.setAdapter(replyAdapter);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception ex)  {
            AppLogger.logException(TAG,ex);
        }
    }
    private void loadCannedReplies() {
        AppConfigResponse appConfig;
        try {
            appConfig = DBManager.getInstance(this).getAppConfig();
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
            appConfig = null;
        }
        try {
            if ( appConfig != null) {
                cannedReplies = new ArrayList<>();
                cannedReplies.add("Sorry I'm busy, Call you later");
                cannedReplies.add("I'm in a meeting");
                cannedReplies.add("I'm Driving");
                cannedReplies.add("I'm at cinema");
                cannedReplies.add("I'm in class");
            } else {
                // Predefined cannedReplies list
                cannedReplies = new ArrayList<>();
                cannedReplies.add("Sorry I'm busy, Call you later");
                cannedReplies.add("I'm in a meeting");
                cannedReplies.add("I'm Driving");
                cannedReplies.add("I'm at cinema");
                cannedReplies.add("I'm in class");
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
        }


    }

    private void playRingtoneVideo(String videoPath) {
        try {
            AppLogger.logDebug(TAG, "playerViewCustom videoPath: " + videoPath);
            if (videoPath == null || videoPath.isEmpty() || !new File(videoPath).exists() || new File(videoPath).length() / 1024 <= 0) {
                videoPath = CallLogConstants.emptyString;
                AppLogger.logDebug(TAG, "playerViewCustom videoPath set Default : " + videoPath);
                releasePlayer();
                return;
            }
            Uri videoUri = Uri.parse(videoPath);
            String userAgent = Util.getUserAgent(this, "mediaPlayerSample");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
            Uri sourceUri = Uri.parse(videoPath);
            String extension = sourceUri.toString().substring(sourceUri.toString().lastIndexOf("."));
            BaseMediaSource mediaSource;
            if (extension.contains("mp4")) {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(sourceUri);
            } else {
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(sourceUri);
            }

            binding.playerView.requestFocus();
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player = new SimpleExoPlayer.Builder(this).build();
            binding.playerView.setPlayer(player);

            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setPlayWhenReady(playerWasPlaying);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            AppLogger.logDebug(TAG, "playerViewCustom ringvolume_level: " + ringVolumeLevel);
            if (preferences.isUserOnCall()) {
                player.setVolume(0);
            } else {
                player.setVolume(ringVolumeLevel);
                int showCount = preferences.getPostCallShowCount();
                showCount += 1;
                preferences.setPostCallShowCount(showCount);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, ringVolumeLevel, 0);
            }
        } catch (Exception ex) {
            AppLogger.logError(TAG, "playerViewCustom: ", ex);
        }
    }

    private void setupBottomSheet() {
        try {
            binding.headerInclude.replyRecycler.setHasFixedSize(false);
            binding.headerInclude.replyRecycler.setLayoutManager(new LinearLayoutManager(this));
            binding.headerInclude.bottomSheet.setVisibility(View.GONE);
            bottomSheet = BottomSheetBehavior.from(binding.headerInclude.bottomSheet);
            bottomSheet.setHideable(true);
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
            if (screenWidth > screenHeight) {
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }

            ViewGroup.MarginLayoutParams closeLayoutParams = new ViewGroup.MarginLayoutParams(binding.closeIcon.getLayoutParams());
            closeLayoutParams.setMargins(screenWidth / 2 - binding.closeIcon.getDrawable().getIntrinsicWidth() / 2,
                    screenHeight / 2 + binding.closeIcon.getDrawable().getIntrinsicHeight() * 2,
                    0, 0);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeLayoutParams);
            binding.closeIcon.setLayoutParams(closeParams);
            binding.closeIcon.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams muteLayoutParams = new ViewGroup.MarginLayoutParams(binding.muteIcon.getLayoutParams());
            muteLayoutParams.setMargins(screenWidth / 2 - binding.muteIcon.getDrawable().getIntrinsicWidth() / 2,
                    screenHeight / 2 + binding.closeIcon.getDrawable().getIntrinsicHeight() * 2 - (screenHeight / 100 * 7),
                    0, 0);
            RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(muteLayoutParams);
            binding.muteIcon.setLayoutParams(muteParams);

            ViewGroup.MarginLayoutParams shareLayoutParams = new ViewGroup.MarginLayoutParams(binding.shareIcon.getLayoutParams());
            shareLayoutParams.setMargins(screenWidth / 2 - binding.shareIcon.getDrawable().getIntrinsicWidth() / 2,
                    screenHeight / 2 + binding.closeIcon.getDrawable().getIntrinsicHeight() * 2 + (screenHeight / 100 * 12),
                    0, 0);
            RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(shareLayoutParams);
            binding.shareIcon.setLayoutParams(shareParams);

            ViewGroup.MarginLayoutParams replyLayoutParams = new ViewGroup.MarginLayoutParams(binding.replyIcon.getLayoutParams());
            replyLayoutParams.setMargins((screenWidth * 80) / 100,
                    screenHeight / 2 + binding.closeIcon.getDrawable().getIntrinsicHeight() * 2 + ((screenHeight * 2) / 100),
                    0, 0);
            RelativeLayout.LayoutParams replyParams = new RelativeLayout.LayoutParams(replyLayoutParams);
            binding.replyIcon.setLayoutParams(replyParams);

            ViewGroup.MarginLayoutParams thumbLayoutParams = new ViewGroup.MarginLayoutParams(binding.thumbnail.getLayoutParams());
            thumbLayoutParams.setMargins((screenWidth * 10) / 100,
                    screenHeight / 2 + binding.closeIcon.getDrawable().getIntrinsicHeight() * 2 + ((screenHeight * 2) / 100),
                    0, 0);
            RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(thumbLayoutParams);
            binding.thumbnail.setLayoutParams(thumbParams);
            binding.thumbnail.setVisibility(View.VISIBLE);

            binding.closeIcon.setOnTouchListener(new SwipeTouchListener(this, this, screenWidth, screenHeight));
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
        }
    }

    public void releasePlayer() {
        try {
            if (player != null) {
                player.release();
                playerWasPlaying = player.getPlayWhenReady();
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
            AppLogger.logError(TAG, "releasePlayer: ", ex);
        }
        try {
            audioManager.setStreamMute(AudioManager.STREAM_RING, false);
            if (savedMediaVolume >= 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedMediaVolume, 0);
            }
        } catch (Exception ex)  {
            AppLogger.logException(TAG,ex);
            AppLogger.logError(TAG, "releasePlayer: ", ex);
        }
        try {
            if (frameOne != null)
                frameOne.setVisibility(View.GONE);
            if (frameTwo != null)
                frameTwo.setVisibility(View.GONE);

        } catch (Exception ex) {
            AppLogger.logError(TAG, "releasePlayer: ", ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            releasePlayer();
            if (windowManager != null && binding.getRoot().getWindowToken() != null) {
                windowManager.removeView(binding.getRoot());
                binding = null;
                windowManager = null;
            }
            isSponsoredVideo = false;
            sponsoredVideoInfo = null;
            stopSelf();

            if (new AppSettings(this).getChannelEnabled()) {
                String victorySong = DBManager.getInstance(this).getChannelSongPlayTime(currentVideoPath);
                AppLogger.logDebug(TAG, "updated Channel Song frequency: " + Integer.parseInt(victorySong));
            }
            AppUtils.updateDayCounter(this);
        } catch (Exception ex) {
            AppLogger.logError(TAG, "onDestroy: ", ex);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.logDebug(TAG, "onStartCommand: ");
        try {
            if (binding.subtitleText != null) {
                incomingNumber = (String) intent.getExtras().get("incoming_number");
                String callerId = resolveContactName(incomingNumber);
                binding.timeText.setText(incomingNumber);
            }
        } catch (Exception excep) {
            AppLogger.logError(TAG, "onStartCommand: ", excep);
        }
        return START_STICKY;
    }

    @SuppressLint("Range")
    public String resolveContactName(String phoneNumberRecord) {
        String contactName = phoneNumberRecord;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumberRecord));
        String[] projection = AppUtils.wrapInArray(ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME);
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        try {
            if (phoneNumberRecord.equals(contactName)) {
                binding.subtitleText.setText(getString(R.string.tap_icon_reply));
            } else {
                binding.subtitleText.setText(contactName);
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
        }

        return contactName;
    }

    @Override
    public void onCallPickSuccess(boolean status) {
        try {
            binding.closeIcon.setVisibility(View.GONE);
            onDestroy();
            acceptCall(CallDisplayService.this);
        } catch (Exception ex) {
            AppLogger.logError(TAG, "callPickSuccess: ", ex);
        }

    }

    private void acceptCall(Context context) {
        try {
            AppUtils.callWithDetails(CallDisplayService.this,
                        "Interaction",
                        "Call Accepted",
                        "",
                        "",
                        "",
                        "",
                        "SCR_CALL_OVERLAY",
                        "",
                        "Call Accepted",
                        preferences.getUtmSource(),
                        "",
                        "",
                        "",
                        "",
                        new AppSettings(this).getSegmentId(),
                        String.valueOf(241));

        } catch (Exception ex) {
            AppLogger.logError(TAG,"onCreate: ",ex);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelecomManager tm = (TelecomManager) context.getSystemService(TELECOM_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            tm.acceptRingingCall();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent listnerIntent = new Intent(context, NotifListnerService.class);
            listnerIntent.putExtra("call_action", 1);
            startService(listnerIntent);
        } else {
            try {
                MediaSessionManager mediaSessionManager =
                        (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
                List<MediaController> mediaControllers = mediaSessionManager
                        .getActiveSessions(new ComponentName(getApplicationContext(), NotifListnerService.class));
                for (MediaController mediaController : mediaControllers) {
                    if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        break;
                    }
                }
            } catch (SecurityException e) {
                AppLogger.logDebug(TAG, "Permission error. Access to notification not granted to the app.");
            } catch (Exception e) {
                AppLogger.logError(TAG, "answerCall: ", e);
            }
        }
    }

    @Override
    public void onCallPickFailure(boolean status) {

        try {
            binding.closeIcon.setVisibility(View.GONE);
            onDestroy();
            declineCall(CallDisplayService.this);
        } catch (Exception ex) {
            AppLogger.logError(TAG, "callPickFailure: ", ex);
        }
    }

    private void declineCall(Context context) {
        try {
            AppUtils.callWithDetails(this,
                        "Interaction",
                        "Call Declined",
                        "",
                        "",
                        "",
                        "",
                        "SCR_CALL_OVERLAY",
                        "",
                        "Call Declined",
                        preferences.getUtmSource(),
                        "",
                        "",
                        "",
                        "",
                        new AppSettings(this).getSegmentId(),
                        String.valueOf(241));

        } catch (Exception ex) {
            AppLogger.logError(TAG,"onCreate: ",ex);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent listnerIntent = new Intent(context, NotifListnerService.class);
                listnerIntent.putExtra("call_action", 2);
                startService(listnerIntent);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Intent listnerIntent = new Intent(context, NotifListnerService.class);
                listnerIntent.putExtra("call_action", 2);
                startService(listnerIntent);
            } else {
                // For Android devices >= 23 (Marshmallow)
                TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(
                        Context.TELEPHONY_SERVICE);

                Class class1 = Class.forName(mTelephonyManager.getClass().getName());
                Method methodGetITelephony = class1.getDeclaredMethod("getITelephony");
                methodGetITelephony.setAccessible(true);
                Object objectITelephony =  methodGetITelephony.invoke(mTelephonyManager);

                Method methodSilenceRinger = objectITelephony.getClass().getDeclaredMethod(
                        "silenceRinger");
                Method methodEndCall = objectITelephony.getClass().getDeclaredMethod("endCall");

                methodSilenceRinger.invoke(objectITelephony);
                methodEndCall.invoke(objectITelephony);
            }
        } catch (Exception ex) {
            AppLogger.logError(TAG, "ignoreCallAidl: ", ex);
        }
    }

    @Override
    public void setSecondButtonHidden(boolean flag) {
        try {
            if (flag) {
                binding.muteIcon.setVisibility(View.GONE);
            } else if (!flag) {
                binding.muteIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
        }
    }

    @Override
    public void setThirdButtonHidden(boolean flag) {
        try {
            if (flag) {
                binding.shareIcon.setVisibility(View.GONE);
            } else if (!flag) {
                binding.shareIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
        }
    }

    @Override
    public void onSelect(String text) {
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        try {
            onCallPickFailure(false);
            sendSmsSafely(incomingNumber, text);
        } catch (Exception ex)  {
            AppLogger.logException(TAG,ex);
        }
    }

    private void sendSmsSafely(String incomingNumber, String message) {
        try {
            sendSms(incomingNumber, message);
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
        }
    }

    private void initializeConfig() {
        AppSettings preferences = new AppSettings(this);

        try {
            AppConfigResponse appConfig = DBManager.getInstance(CallDisplayService.this).getAppConfig();

        } catch (Exception e) {
            try {
                AppLogger.logException(TAG,e);
            } catch (Exception ex) {
                AppLogger.logException(TAG,ex);
                preferences.setPostCallShowFrequency(1);
            }
        }
    }

    protected void sendSms(String incomingNumber, String message) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", incomingNumber, null));
            smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            smsIntent.putExtra("sms_body", message);
            startActivity(smsIntent);
        } catch (Exception ex) {
            openSmsApp(incomingNumber, message);
            AppLogger.logException(TAG,ex);
        }
    }

    private void openSmsApp(String incomingNumber, String message) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", incomingNumber, null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.logException(TAG,e);
        }
    }

    private void findSponsoredVideo(String callingNumber) {
        try {
            AppSettings sharedPrefs = new AppSettings(this);
            VOBDResponse vobdResponse = DBManager.getInstance(this).getVobdResponse();
            if (callingNumber != null) {
                callingNumber = callingNumber.replaceAll("[^0-9]", "");
            }
            if (vobdResponse != null && vobdResponse.getData() != null) {
                for (int i = 0; i < vobdResponse.getData().size(); i++) {
                    if (vobdResponse.getData().get(i).getUsers() != null && vobdResponse.getData().get(i).getUsers().size() > 0) {
                        List<String> userList = vobdResponse.getData().get(i).getUsers();
                        if (userList != null) {
                            for (int j = 0; j < userList.size(); j++) {
                                if (callingNumber.contains(userList.get(j))) {
                                    String vobd_ID = String.valueOf(vobdResponse.getData().get(i).getId());
                                    List<VOBDVideoInfo> vobdVideos = DBManager.getInstance(this).getVobdVideos(vobd_ID);
                                    if (vobdVideos != null && vobdVideos.size() > 0) {
                                        isSponsoredVideo = true;
                                        int vobdVideoNum = 0;
                                        if (sharedPrefs.getSponsoredVideoRandom() < vobdVideos.size()) {
                                            vobdVideoNum = sharedPrefs.getSponsoredVideoRandom();
                                            sharedPrefs.setSponsoredVideoRandom(vobdVideoNum + 1);
                                        } else {
                                            sharedPrefs.setSponsoredVideoRandom(0);
                                        }
                                        sponsoredVideoInfo = vobdVideos.get(vobdVideoNum);
                                        if (!new File(sponsoredVideoInfo.getLocalUrl()).exists()) {
                                            isSponsoredVideo = false;
                                        }
                                    } else {
                                        isSponsoredVideo = false;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG,ex);
        }

    }

    static class ChannelSongUpdater extends AsyncTask<String, Void, Void> {
        Context context;

        ChannelSongUpdater(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(String... strings) {
            String victorySong = strings[0];
            String victorySongsFrequency = DBManager.getInstance(context).getChannelSongPlayTime(victorySong);
            int frequency = Integer.parseInt(victorySongsFrequency);
            AppLogger.logDebug(TAG, "Channel song Current Frequency: " + frequency);
            if (frequency < 2) {
                frequency += 1;
                DBManager.getInstance(context).updateChannelSongPlayTime(victorySong, String.valueOf(frequency));
            }
            return null;
        }
    }

}
