/*
 * Previews the video ringtone screen for a test call. onCreate chooses a video path in this order:
 * the stored contact record for the last calling number, then a rotating channel list, then the
 * app ringtone, then the default tune. It then sets the media volume from the ring volume and
 * starts an ExoPlayer looping that path. onResume fills the name and number labels from the
 * "test_call_phone_number" extra through a contacts lookup. Volume keys are consumed and mute the
 * player, onStop pauses playback, and onDestroy releases the player and puts back the saved media
 * volume.
 */
package in.weldalix.vitunes.view.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.prefs.AppSettings;

import app.common.AppLogger;

import app.config.DBManager;
import app.common.CallLogConstants;
import app.call.ui.CallScreenFactory;
import api.AppState;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.util.AppUtils;

import java.io.File;
import java.util.List;

import app.callback.ImageTextListener;
import app.callback.SettingsListener;
import app.callback.CallActionListener2;

public class CallTestDisplayActivity extends AppCompatActivity implements CallActionListener2, Player.EventListener {

    /**
     * Settings read in onCreate; several other places build their own AppSettings instance instead
     * of reusing this one.
     */
    private AppSettings preferences;
    private ConstraintLayout adContainer;
    private TextView headerText, nameText, phoneText;
    private ImageView closeButton;
    private AudioManager audioManager;
    private DBManager dbHelper;
    /**
     * Screen built by CallScreenFactory inside adContainer in onCreate; the mute callback reports
     * state false to it.
     */
    private SettingsListener adManager;
    /**
     * isPrepared turns true on the first STATE_READY and, together with isResumed, decides whether
     * regaining window focus may restart playback; wasPlaying is written only in releasePlayer.
     */
    private boolean wasPlaying = false, isPrepared;

    PlayerView playerView;
    SimpleExoPlayer player;
    /**
     * originalMediaVolume is captured in onCreate before the media stream is overridden and is
     * written back in releasePlayer; newVolume is the value scaled from the ring volume.
     */
    private int originalMediaVolume = 0, originalRingVolume = 0, newVolume = 0;
    /**
     * Resolved in onCreate; an empty string means nothing is played. onDestroy also reads it for
     * the channel play-count log.
     */
    String videoPath;
    private String callerName = "";
    /**
     * hasWindowFocus is used by onPlayerPrepared; isResumed is used by onWindowFocusChanged.
     * Together they keep the video from starting while the screen is hidden or paused.
     */
    private boolean hasWindowFocus = false, isResumed = false;
    /**
     * Taken from the "is_ads_showing" intent extra, with true as the default. It has to be set
     * before initViews runs, because initViews uses it to decide whether to call loadAds.
     */
    private boolean adsEnabled = true;

    /**
     * Must run after setContentView, because every lookup here targets views in
     * activity_call_test.
     */
    private void initViews() {
        headerText = (TextView) findViewById(R.id.txt_for_you);
        nameText = (TextView) findViewById(R.id.txt_name_cp);
        phoneText = (TextView) findViewById(R.id.txt_number_cp);
        closeButton = (ImageView) findViewById(R.id.img_close_cp);

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        if (adsEnabled) {
            loadAds();
            AppLogger.logMessage("CallTestDisplayActivity", "Ad  requested");
        } else {
            AppLogger.logMessage("CallTestDisplayActivity", "Ad not requested");

        }
        // The close button goes through onBackPressed, so it closes the screen the same way the
        // back key does.
        closeButton.setOnClickListener(view -> onCloseClicked(view));
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    /**
     * Calls showInterstitialAd only when the user is not subscribed and the ads flag is set. Any
     * exception from the settings lookup is logged and does not interrupt onCreate.
     */
    private void loadAds() {


        try {
            // This local instance shadows the preferences field.
            AppSettings preferences = new AppSettings(CallTestDisplayActivity.this);

            if (!preferences.isSubscribed()) {
                if (preferences.isAdzFlag()) {
                    showInterstitialAd(CallTestDisplayActivity.this);
                }


            }
        } catch (Exception e) {
            AppLogger.logException("CallTestDisplayActivity", e);
        }

    }

    /**
     * Builds the media source, attaches it to the shared player and shows it without controls. It
     * does nothing if playerView is null, and any exception is logged, which leaves the screen
     * without video.
     */
    private void setupVideoView(String videoPath) {
        try {
            AppLogger.logMessage("CallTestDisplayActivity", "setupVideoView: " + videoPath);
            if (playerView != null) {
                String userAgent = Util.getUserAgent(this, getPackageName());
                DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
                Uri uri = Uri.parse(videoPath);
                MediaSource mediaSource;
                // The extension decides the source type: for "/x/clip.mp4" the tail ".mp4"
                // contains "mp4", so a progressive source is used, while "/x/live.m3u8" goes to
                // HLS. A path with no dot makes substring(-1) throw, and the catch below logs it.
                if (uri.toString().substring(uri.toString().lastIndexOf(".")).contains("mp4")) {
                    mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
                } else {
                    mediaSource = new HlsMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
                }
                player.setMediaSource(mediaSource);
                player.prepare();
                // Playback starts as soon as the player is ready; onPlayerPrepared may pause it
                // again if the window has no focus.
                player.setPlayWhenReady(true); //run
                player.addListener(this);
                // Repeat-all loops the single clip, and replayVideo on STATE_ENDED also restarts
                // it.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                playerView.setRepeatToggleModes(Player.REPEAT_MODE_ALL);
                playerView.setPlayer(player);
                playerView.hideController();
                playerView.requestFocus();
                // Controls are turned off so the video fills the screen like a ringtone; zoom mode
                // crops it to cover the view.
                playerView.setUseController(false);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            }
        } catch (Exception exception) {
            AppLogger.logException("CallTestDisplayActivity", "playerViewCustom: ", exception);
        }
    }

    /**
     * Nothing happens here; only a pick success or failure closes the screen.
     */
    @Override
    public void onCallEnded(boolean callEnded) {

    }

    /**
     * A failed pick closes the preview, and any exception from finish is logged.
     */
    @Override
    public void onCallPickFailure(boolean callPickFailure) {
        try {
            finish();
        } catch (Exception e) {
            AppLogger.logException("CallTestDisplayActivity", "callPickFailure: ", e);
        }
    }

    @Override
    public void onCallRejected(boolean callRejected) {

    }

    /**
     * Every key except back mutes a playing video. Volume up and down are consumed on both press
     * and release, so the system volume never changes while this screen is shown; all other keys
     * go to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            if (player != null && playerView != null && player.isPlaying()) {
                player.setVolume(0f);
            }
        }
        AppLogger.logMessage("CallTestDisplayActivity", "dispatchKeyEvent: " + action);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    AppLogger.logMessage("CallTestDisplayActivity", "dispatchKeyEvent: KEYCODE_VOLUME_UP");
                    if (player != null && playerView != null && player.isPlaying()) {
                        player.setVolume(0f);
                    }
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    AppLogger.logMessage("CallTestDisplayActivity", "dispatchKeyEvent: KEYCODE_VOLUME_DOWN");
                    if (player != null && playerView != null && player.isPlaying()) {
                        player.setVolume(0f);
                    }
                }
                return true;

            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Shows the contact's display name with the number below it when READ_CONTACTS is granted and
     * a contact matches. Otherwise the number goes into the name field and the number line is
     * hidden. For example, "98765" saved as "Alex" shows "Alex" over "98765", while an unknown
     * number shows only "98765".
     */
    public void showCallerName(String phoneNumber) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        String phone = phoneNumber;
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            // A PhoneLookup filter URI matches the number against contacts, and only the first
            // matching row is read.
            Cursor cursor = getContentResolver().query(uri, AppUtils.wrapInArray(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // A new cursor sits before the first row, so this moves it onto the first
                        // match.
                        cursor.moveToNext();
                        phone = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
            try {
                // If the phone value is still the raw number, either no contact matched or the
                // stored display name is that number.
                if (phoneNumber.equals(phone)) {
                    nameText.setText(phoneNumber);
                    phoneText.setVisibility(View.GONE);
                } else {
                    phoneText.setVisibility(View.VISIBLE);
                    phoneText.setText(phoneNumber);
                    nameText.setText(phone);
                }
            } catch (Exception exception) {
                AppLogger.logException("CallTestDisplayActivity", exception);
            }
        } else {
            nameText.setText(phoneNumber);
            phoneText.setVisibility(View.GONE);
        }

    }

    public void showInterstitialAd(Context activity) {
    }

    /**
     * Called on STATE_ENDED and restarts playback through the player attached to the view.
     */
    public void replayVideo() {
        if (playerView != null) {
            playerView.getPlayer().setPlayWhenReady(true);
        }
    }

    /**
     * Runs on every STATE_READY, including after buffering. If the video is not already playing,
     * it plays only while the window has focus and stays paused otherwise, so the video does not
     * start behind another window.
     */
    public void onPlayerPrepared() {
        AppLogger.logMessage("CallTestDisplayActivity", "function onPrepare");
        isPrepared = true;
        if (playerView.getPlayer() != null && !playerView.getPlayer().isPlaying()) {
            if (hasWindowFocus) {
                playerView.getPlayer().setPlayWhenReady(true);
                AppLogger.logMessage("CallTestDisplayActivity", "play from on prepare");
            } else {
                playerView.getPlayer().setPlayWhenReady(false);
                AppLogger.logMessage("CallTestDisplayActivity", "pause from on prepare");
            }
        }
    }

    /**
     * The player is released before its play-when-ready flag is read. The media volume is restored
     * only when onCreate fetched audioManager, which happens only if a video path was found.
     */
    public void releasePlayer() {
        try {
            if (player != null) {
                player.release();
                wasPlaying = player.getPlayWhenReady();
            }
        } catch (Exception e) {
            AppLogger.logException("CallTestDisplayActivity", e);
            AppLogger.logException("CallTestDisplayActivity", "releasePlayer: ", e);
        }

        try {
            if (audioManager != null) {
                //restoring the media vol after video ends
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalMediaVolume, 0);

            }
        } catch (Exception e) {
            AppLogger.logException("CallTestDisplayActivity", e);
            AppLogger.logException("CallTestDisplayActivity", "releasePlayer: ", e);
        }
    }

    /**
     * Closes the activity directly; the close button, the call screen callbacks and the call pick
     * results all lead here or to finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The order matters here. The player is built first so that key, focus and stop handlers
     * always find it, and the ads extra is read before initViews. Path resolution and volume
     * changes follow, and setupVideoView starts playback last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_test);
        playerView = findViewById(R.id.videoPlayerView);
        player = new SimpleExoPlayer.Builder(this).build();
        adContainer = findViewById(R.id.ad_container);

        AppLogger.logMessage("CallTestDisplayActivity", "function onCreate");
        preferences = new AppSettings(this);
        try {
            adsEnabled = getIntent().getBooleanExtra("is_ads_showing", true);
        } catch (Exception exception) {
            AppLogger.logException("CallTestDisplayActivity", "intent data: ", exception);
            adsEnabled = true;
        }
        try {
            // Of the call screen callbacks, the hide callbacks close the screen, the mute callback
            // silences the player, and the rest do nothing.
            adManager = new CallScreenFactory().createCallScreen(adContainer, preferences, getLayoutInflater(), new ImageTextListener() {
                @Override
                public void showLikeState(@NonNull ImageView imageView, @NonNull TextView like) {
                }

                @Override
                public void showCommentState(@NonNull ImageView imageView, @NonNull TextView comment) {
                }

                @Override
                public void hideLikeView(@NonNull ImageView imgLike) {
                    onBackPressed();
                }

                @Override
                public void hideShareView(@NonNull ImageView imageView) {
                    onBackPressed();
                }

                @Override
                public void showShareState(@NonNull ImageView imageView, @NonNull TextView share) {

                }

                @Override
                public void showHiddenView(@NonNull ImageView imgUnhide) {

                }

                @Override
                public void showMuteIcon(@NonNull ImageView imageView) {
                    try {
                        if (player != null) {
                            player.setVolume(0f);
                            adManager.onStateChanged(false);
                        }
                    } catch (Exception e) {
                        AppLogger.logException("CallTestDisplayActivity", e);
                    }
                }

                @Override
                public void showStatusText(@NonNull ImageView imageView, @NonNull TextView textView) {

                }

                @Override
                public void showStatusIcon(@NonNull ImageView imageView, @NonNull TextView statusImage) {

                }

                @Override
                public void updateTextView(@NonNull ImageView imageView, @NonNull TextView textView) {

                }

                @Override
                public void hideTextView(@NonNull ImageView hideText) {
                    onBackPressed();
                }
            });
            if (adManager != null) {
                adManager.onPermissionResult(this, true, false);
            }
            initViews();
            dbHelper = DBManager.getInstance(this);
            // The stored contact row is used only when it has a video URL and its phone loosely
            // matches the calling number by PhoneNumberUtils.compare, which tolerates formatting
            // differences.
            String callingNumber = preferences.getLastCallingNumber();
            ContentValues values = dbHelper.getContactValues(callingNumber, preferences.getUserNumber());
            if (values.containsKey(ContactInfo.COLUMN_VIDEOURL) && PhoneNumberUtils.compare(callingNumber, values.getAsString(ContactInfo.COLUMN_PHONE))) {
                videoPath = values.getAsString(ContactInfo.COLUMN_VIDEOURL);
                // A blocked contact stops onCreate here, so no volume change is made and nothing
                // plays. If the blocked column is missing, unboxing the null throws, and the outer
                // catch logs it.
                if (values.getAsInteger(ContactInfo.COLUMN_ISBLOCKED) == 1) {
                    return;
                } else {
                    // A contact row without a video falls back to the app-wide ringtone path.
                    if (videoPath == null) {
                        videoPath = AppState.Companion.getInstance().getRingtonePath(this);
                    }

                }
            } else {
                // In channel mode, each call plays the next song from the user's channel list and
                // saves the index for the next call.
                if (new AppSettings(this).getChannelEnabled()) {
                    int currentChannelIndex = new AppSettings(this).getChannelIndex();
                    List<String> channelSongPaths = DBManager.getInstance(this).getChannelSongPaths(new AppSettings(this).getUserNumber());
                    // Reads the index stored by the previous call, starting over at 0 if the
                    // channel has shrunk below it.
                    if (currentChannelIndex >= channelSongPaths.size()) {
                        currentChannelIndex = 0;
                    }
                    if (!channelSongPaths.isEmpty()) {
                        videoPath = channelSongPaths.get(currentChannelIndex);
                        // Raises the stored play count of the chosen song in the background.
                        new FrequencyUpdateTask(this).execute(videoPath);
                    }

                    AppLogger.logMessage("CallTestDisplayActivity", "onCreate: Channel size- " + channelSongPaths.size() + " /n Path- " + videoPath + " /n ChannelIndex: " + currentChannelIndex);

                    // The stored index wraps within the first min(size, 5) songs, so at most five
                    // songs rotate. With 8 songs and index 4, 5 < 5 fails and 0 is stored. With 3
                    // songs and index 1, 2 is stored. With an empty list, 0 is stored.
                    if (currentChannelIndex + 1 < (channelSongPaths.size() <= 5 ? channelSongPaths.size() : 5)) {
                        new AppSettings(this).setChannelIndex(currentChannelIndex + 1);
                    } else {
                        new AppSettings(this).setChannelIndex(0);
                    }
                } else {
                    // Without channel mode, the app ringtone path is used only when it is not
                    // empty.
                    if (!AppState.Companion.getInstance().getRingtonePath(this).isEmpty()) {
                        videoPath = AppState.Companion.getInstance().getRingtonePath(this);
                    }
                }
            }
            // With no path yet, the default tune is used unless it is empty or points into
            // video-data or channel-data; in those cases the empty string means no playback.
            if (videoPath == null || videoPath.isEmpty()) {
                String tunePath = preferences.getDefaultTuneUri();
                if (tunePath == null || tunePath.isEmpty() || tunePath.contains("video-data") || tunePath.contains("channel-data")) {
                    videoPath = CallLogConstants.emptyString;
                } else {
                    videoPath = tunePath;
                }
            } else {
                AppLogger.logMessage("CallTestDisplayActivity", "onCreate: Video path:-  " + videoPath);
                // A path that does not name an existing file is treated as a missing cached video.
                // Its database records are cleared and the path falls back to the default tune.
                File file = new File(videoPath);
                if (!file.exists()) {
                    String ringtoneId = "";
                    try {
                        // The media id is the file name after "video-data/", without its
                        // extension. For example, "/c/video-data/abc12.mp4" gives "abc12". If that
                        // id is the current ringtone, the default ringtone is reset before the
                        // records are removed; parse errors are logged and the fallback below
                        // still runs.
                        if (videoPath.contains("video-data/")) {
                            String[] splitMedia = videoPath.split("video-data/");

                            String[] splitMediaId = splitMedia[1].split("\\.");

                            ringtoneId = AppState.Companion.getInstance().getRingtoneId(this);
                            if (ringtoneId.equalsIgnoreCase(splitMediaId[0])) {
                                DBManager.getInstance(this).insertDefaultRingtone(new AppSettings(this).getUserNumber(), "", "", "");
                                DBManager.getInstance(this).reserved(splitMediaId[0], new AppSettings(this).getUserNumber());
                                DBManager.getInstance(this).deleteVideoInfo(splitMediaId[0], new AppSettings(this).getUserNumber());
                            } else {
                                DBManager.getInstance(this).reserved(splitMediaId[0], new AppSettings(this).getUserNumber());
                                DBManager.getInstance(this).deleteVideoInfo(splitMediaId[0], new AppSettings(this).getUserNumber());
                            }
                            AppLogger.logMessage("CallTestDisplayActivity", "onCreate: " + splitMediaId[0] + " This video is not exist in cache so deleted");
                        }
                    } catch (Exception e) {
                        AppLogger.logException("CallTestDisplayActivity", "onCreate: ", e);
                    }
                    // Same default-tune fallback as for a missing path.
                    String tunePath = preferences.getDefaultTuneUri();
                    if (tunePath == null || tunePath.isEmpty() || tunePath.contains("video-data") || tunePath.contains("channel-data")) {
                        videoPath = CallLogConstants.emptyString;
                    } else {
                        videoPath = tunePath;
                    }
                }
            }

            // Only a non-empty path changes volume and starts the player, so releasePlayer
            // restores the volume only in that case.
            if (!videoPath.isEmpty()) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                //Getting the original Ring and Media Vol
                originalRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                originalMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                AppLogger.logMessage("CallTestDisplayActivity", "Previous    " + "Ring Volume " + originalRingVolume + "  Media Vol  " + originalMediaVolume);

                int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int maxRingVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                // Scales the ring level onto the media range, rounding up when the maximums do not
                // divide evenly. With a media max of 15, a ring max of 7 and a ring level of 5,
                // the result is 2*5+1 = 11. A ring level of 0 with an uneven ratio still gives 1.
                int volumeDiff = maxMusicVolume / maxRingVolume;
                int mod = maxMusicVolume % maxRingVolume == 0 ? 0 : 1;
                newVolume = volumeDiff * originalRingVolume + mod;
                try {
                    // A rejected volume change is logged, and the video is still set up.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                } catch (Exception exception) {
                    AppLogger.logException("CallTestDisplayActivity", "onCreate: ", exception);
                }
                setupVideoView(videoPath);
            }
        } catch (Exception e) {
            AppLogger.logException("CallTestDisplayActivity", "onCreate: ", e);
        }
    }

    /**
     * The player is released and the volume restored when the screen is destroyed; in channel mode
     * the song's play count is read back only for logging.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (new AppSettings(this).getChannelEnabled()) {
            AppLogger.logMessage("CallTestDisplayActivity", "updated Channel Song frequency: " + Integer.parseInt(DBManager.getInstance(CallTestDisplayActivity.this).getChannelSongPlayTime(videoPath)));
        }
    }

    /**
     * This override and the similar ones below only forward to the interface defaults;
     * onPlayerStateChanged is the only player callback that acts.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.EventListener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    /**
     * Clearing this keeps onWindowFocusChanged from restarting playback while the activity is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.EventListener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    /**
     * A finished clip is restarted, and each ready state goes through onPlayerPrepared so the
     * window-focus rule is applied.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            replayVideo();
        } else if (playbackState == Player.STATE_READY) {
            onPlayerPrepared();
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    /**
     * Each resume reads the test number again and refreshes the caller labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.logMessage("CallTestDisplayActivity", "function onResume");
        try {
            isResumed = true;
            // The contact is looked up by the "test_call_phone_number" extra. Missing extras throw
            // and are logged by the catch below.
            callerName = (String) getIntent().getExtras().get("test_call_phone_number");
            showCallerName(callerName);
        } catch (Exception e) {
            AppLogger.logException("CallTestDisplayActivity", "onResume: ", e);
        }
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onStaticMetadataChanged(List<Metadata> metadataList) {
        Player.EventListener.super.onStaticMetadataChanged(metadataList);
    }

    /**
     * A playing video is muted and paused when the screen is no longer visible;
     * onWindowFocusChanged can start it again once the activity is resumed and focused.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.logMessage("CallTestDisplayActivity", "onStop");
        if (player != null && playerView.getPlayer() != null) {
            if (playerView.getPlayer().isPlaying()) {
                player.setVolume(0f);
                playerView.getPlayer().setPlayWhenReady(false);
            }
        }
    }


    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(@NonNull TrackGroupArray trackGroupArray, @NonNull TrackSelectionArray trackSelectionArray) {
        Player.EventListener.super.onTracksChanged(trackGroupArray, trackSelectionArray);
    }

    /**
     * When focus returns to a resumed, prepared screen, a video that is still playing is muted and
     * a paused one is started again. Losing focus only clears the flag that onPlayerPrepared
     * checks.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLogger.logMessage("CallTestDisplayActivity", "function onWindowFocusChanged");
        if (hasFocus) {
            hasWindowFocus = true;
            if (isResumed && isPrepared) {
                if (player != null && playerView.getPlayer() != null && playerView.getPlayer().isPlaying()) {
                    player.setVolume(0f);
                } else {
                    AppLogger.logMessage("CallTestDisplayActivity", "pause from window focus");
                    if (playerView != null) {
                        playerView.getPlayer().setPlayWhenReady(true);
                    }
                }
            }
        } else {
            hasWindowFocus = false;
        }
    }

    /**
     * A picked call closes the preview, and any exception from finish is logged.
     */
    @Override
    public void onCallPickSuccess(boolean callPickSuccess) {
        try {
            finish();
        } catch (Exception e) {
            AppLogger.logException("CallTestDisplayActivity", "callPickSuccess: ", e);
        }
    }

    /**
     * Increments a channel song's stored play count off the main thread. The count is stored as
     * text and only raised while below 2, so it goes 0, then 1, then 2, and then stays at 2.
     */
    static class FrequencyUpdateTask extends AsyncTask<String, Void, Void> {

        Context context;

        FrequencyUpdateTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(String... paths) {
            String videoPath = paths[0];
            // A stored count that is not numeric makes parseInt throw on the background thread,
            // and this task does not catch it.
            int currentFrequency = Integer.parseInt(DBManager.getInstance(context).getChannelSongPlayTime(videoPath));
            AppLogger.logMessage("CallTestDisplayActivity", "Channel song Current Frequency: " + currentFrequency);
            if (currentFrequency < 2) {
                currentFrequency++;
                DBManager.getInstance(context).updateChannelSongPlayTime(videoPath, String.valueOf(currentFrequency));
            }
            return null;
        }
    }
}
