/*
 * Plays a tune video full-screen on one ExoPlayer and lets the user set or switch off that tune
 * for calls. onCreate reads the play type, content list, position and an optional local URL from
 * the intent and builds the player. Each onStart runs initView, which picks a source by play type
 * and channel flag and passes it to setupVideoView to re-prepare the shared player.
 * End-of-playback events flow through handlePlaybackEnd into playNext, and swipes on channel
 * content step songPosition through channelSongs. Button taps pass permission and default-dialer
 * checks before enableTune, enableChannel or a foreground download service, whose start finishes
 * the activity.
 */
package in.weldalix.vitunes.view.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.prefs.AppSettings;

import app.common.CallLogConstants;
import app.common.AppDialogUtils;
import app.common.AppLogger;

import binding.MyTuneVideoPlayerBinding;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.dialer.CallManager;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.model.apimodel.response.MyTunesResponse;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.DownloadedChannelSong;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.service.ChannelDownloadService;
import in.weldalix.vitunes.service.SingleTuneDownloadService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiCallManager;
import api.AppState;
import api.CacheHolder;

import app.callback.ConfirmDialogListener;
import app.callback.DownloadCallback;
import app.callback.GestureTouchListener;

import app.config.DBManager;

import app.storage.CacheFileHelper;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

/**
 * The activity is its own click, seek bar and player event listener. The three seek bar callbacks
 * have empty bodies, so the bar only reflects progress written by the polling runnable and
 * dragging it does not seek. Player events arrive through onPlayerStateChanged once setupVideoView
 * has added this activity as a listener.
 */
public class MyTuneVideoPlayerActivity extends BasePermissionActivity<MyTuneVideoPlayerBinding, PreferencesViewModel2>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Player.EventListener {
    private static final String TAG = MyTuneVideoPlayerActivity.class.getName();
    /**
     * The one player instance for the whole screen, built by initPlayer in onCreate.
     * setupVideoView prepares it with each new source and attaches it to playerView, so
     * binding.playerView.getPlayer() and this field refer to the same object once a source is set.
     * onDestroy releases it and sets it to null.
     */
    SimpleExoPlayer player;
    private boolean initialized = false;
    /**
     * Created with the activity. stopSeekBarUpdates sets it to null, and startSeekBarUpdates
     * creates a new one when it finds null, so a null value here means seek bar polling is off.
     */
    private Handler seekHandler = new Handler();
    /**
     * Built once on first use and then reused. Each run writes duration and position to the seek
     * bar and posts itself again through seekHandler.
     */
    private Runnable seekBarUpdater;
    private DBManager tuneDatabase;
    /**
     * Advanced by updateAutoScrollCounter only while neither autoScrollDisabled nor repeatDisabled
     * is set. It returns to zero when it reaches repeatLimit.
     */
    private int autoScrollCounter = 0;
    private boolean autoScrollDisabled = false;
    private boolean repeatDisabled = false;
    /**
     * Mirrors the last onWindowFocusChanged value. resumePlayback reads it, so a player reaching
     * the ready state while a dialog or another window holds focus stays paused.
     */
    private boolean windowFocused = false;
    /**
     * Counts end-of-playback events since the last initView or the last "no" in the autoplay
     * dialog. Once it reaches 5, every further end shows the dialog instead of moving on at once.
     */
    private int repeatCount = 0;
    /**
     * At most one timer is live, because startCountDownTimer and cancelTimer both cancel the
     * current one and clear this field.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * True only while a finger that paused playback is down on the touch area. resumePlayback
     * skips auto-resume while it is set, so the ready-state callback cannot undo a touch pause.
     */
    private boolean touchPaused = false;
    private boolean playbackEnded;
    String defaultTuneId;
    /**
     * Comes from the "myviTuneData" intent extra and is indexed by position throughout. Most
     * readers call contentList.get(position) without a bounds check, so the list must be present
     * and position must be in range.
     */
    private List<MyTunesResponse.DataBean.ContentDataBean> contentList;
    /**
     * position is the launch index from the "position" extra, with 0 as the default. This class
     * never changes it; channel navigation moves songPosition instead.
     */
    private int position, repeatLimit;
    private MyTunesResponse.DataBean.ContentDataBean currentBean;
    private Handler controlsHandler;
    private Animation animIn, animOut;
    /**
     * Index into channelSongs for the channel song now loaded. The SwipeDetector constructor seeds
     * it from position, swipes and playNext wrap it at both ends, and startDownloadService passes
     * it to the download service.
     */
    private int songPosition;
    /**
     * Filled in initView from DBManager for the current user number, and only for channel content.
     * playNext and the swipe handlers read it later through songPosition.
     */
    private List<DownloadedChannelSong> channelSongs;
    private boolean backPressed;
    private AppSettings userPrefs2;
    private VideoInfo videoInfo;
    /**
     * Optional "localUrl" intent extra. initView plays it instead of the content's network URL,
     * but only when the play type is "vitune" and the entry is not a channel.
     */
    private String localUrl;
    /**
     * Set by setDefaultTune just before it calls enableTune. enableTune reads it to choose the
     * contacts screen over the save-for-all path, and checkForDownload reads it to choose
     * prepareDownload over a single download. enableTune clears it after the save-for-all path.
     */
    private boolean setForAll;
    /**
     * Holds the "type" intent extra. The values "channel", "vitune" and "defaultTune" choose the
     * branches in initView, playNext, the swipe handler and updateTuneButton. If the extra is
     * missing, the first equalsIgnoreCase call in initView throws, and initView's outer catch only
     * logs it.
     */
    private String playType;

    /**
     * Listens for local "internet_connection" broadcasts with an "isNetConnected" flag and slides
     * the no-internet banner out of view or back into place over 500 ms.
     */
    BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("internet_connection")) {
                if (intent.getBooleanExtra("isNetConnected", false)) {
                    // Connected: moving the banner down by its own height takes it off screen, and
                    // the end action then removes it from layout.
                    binding.noInternetBanner.animate()
                            .translationY(binding.noInternetBanner.getHeight())
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    binding.noInternetBanner.setVisibility(View.GONE);
                                    // Also stops any animation still running on the error icon
                                    // once the banner has gone.
                                    binding.errorIcon.clearAnimation();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                } else {
                    // Disconnected: the banner slides back to its resting offset and is made
                    // visible only when the animation ends.
                    binding.noInternetBanner.animate()
                            .translationY(0)
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    binding.noInternetBanner.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                }
            }
        }
    };


    private void onHideControls(int visibility) {
    }

    /**
     * Registers the connectivity receiver, restarts a paused player and hides the play icon. Seek
     * bar polling is not restarted here; only initView, run from onStart, does that.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Register receiver
        IntentFilter intentFilter = new IntentFilter("internet_connection");
        LocalBroadcastManager.getInstance(this).registerReceiver(internetReceiver, intentFilter);

        if (binding.playerView.getPlayer() != null) {
            if (!binding.playerView.getPlayer().isPlaying()) {
                binding.playerView.getPlayer().setPlayWhenReady(true);
                binding.playIcon.setVisibility(View.GONE);

            }
        }
        // Marks this screen in the shared deepLinkData field while it is in front; onDestroy sets
        // the field back to empty.
        ViTunesApplication.deepLinkData = "SCR_MyPlayTunes";
    }

    /**
     * Pauses the player and cancels the pending seek bar tick. The try keeps a failure while
     * cancelling from escaping the lifecycle callback.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (binding.playerView.getPlayer() != null) {
            if (binding.playerView.getPlayer().isPlaying()) {
                binding.playerView.getPlayer().setPlayWhenReady(false);
            }
        }

        try {
            stopSeekBarUpdates();
        } catch (Exception e) {
            AppLogger.logDebug(TAG, "releaseSeekBarUpdateHandler error");
        }
    }

    /**
     * The receiver registered in onResume is removed here, so no banner changes arrive while the
     * activity is stopped. Any progress dialog from AppUtils is dismissed and playback is paused.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Unregister receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(internetReceiver);
        AppUtils.dismissProgress();

        if (binding.playerView.getPlayer() != null) {
            if (binding.playerView.getPlayer().isPlaying()) {
                binding.playerView.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    /**
     * initView runs on every start, so coming back from another screen rebuilds and re-prepares
     * the source and resets repeatCount. The header text is set after initView, so it replaces any
     * title initView wrote.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initView();
        binding.headerTitle.setText("My Tunes");
        backPressed = false;
    }

    /**
     * ExoPlayer 2 calls this when either playWhenReady or the playback state changes. A pause
     * issued while the player is ready therefore also lands here with STATE_READY, and
     * resumePlayback decides whether to start again. touchPaused and windowFocused are what keep
     * touch pauses and focus pauses in force.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            if (binding.playerView != null) {
                playbackEnded = true;
                handlePlaybackEnd();
            }
        } else if (playbackState == Player.STATE_READY) {
            resumePlayback();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Wraps the repeat logic so an exception from a dialog or a player call is logged instead of
     * being thrown out of the player callback.
     */
    private void handlePlaybackEnd() {
        try {
            increaseVideoRepeatCountWhileAutoScrollOff();
        } catch (Exception e) {
            AppLogger.logDebug(TAG, "" + e.getMessage());
        }
    }

    /**
     * Counts each end of playback. For the first four ends it calls playNext and restarts from 0
     * at once. From the fifth end on it shows the autoplay dialog. "Yes" plays on but keeps the
     * count, so the next end shows the dialog again. "No" resets the count to 0 and restarts the
     * countdown timer before playing on.
     */
    private void increaseVideoRepeatCountWhileAutoScrollOff() {
        repeatCount = repeatCount + 1;
        AppLogger.logDebug(TAG, "increaseVideoRepeatCountWhileAutoScrollOff " + repeatCount);
        if (repeatCount >= 5) {
            AppDialogUtils.showDismissableDialog(MyTuneVideoPlayerActivity.this, getString(R.string.autoplayvideoconfirmdialog), getString(R.string.yes),
                    new ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            playNext();
                            // Seeking to 0 after playNext is what makes a single non-channel tune
                            // loop, because for such content playNext only sets playWhenReady. For
                            // channel content the seek applies to the source playNext has just
                            // prepared.
                            binding.playerView.getPlayer().seekTo(0);
                            binding.playerView.getPlayer().setPlayWhenReady(true);
                            binding.playIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNegativeClick() {
                            cancelTimer();
                            startCountDownTimer();
                            repeatCount = 0;
                            playNext();
                            binding.playerView.getPlayer().seekTo(0);
                            binding.playerView.getPlayer().setPlayWhenReady(true);
                            binding.playIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });

        } else {
            playNext();
            binding.playerView.getPlayer().seekTo(0);
            binding.playerView.getPlayer().setPlayWhenReady(true);
            binding.playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any setupVideoView call, because that method prepares this field rather than
     * whatever player the view holds.
     */
    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
    }

    /**
     * Recreates the handler when stopSeekBarUpdates has set it to null, builds the runnable once,
     * and posts the first tick with no delay.
     */
    private void startSeekBarUpdates() {
        if (seekHandler == null) {
            seekHandler = new Handler();
        }
        AppLogger.logDebug(TAG, "Seekbar handler initialised:");

        if (seekBarUpdater == null) {
            seekBarUpdater = new Runnable() {
                @Override
                public void run() {
                    // The runnable stops posting itself as soon as the seek bar, the view or the
                    // player is missing. Duration and position are millisecond values cast to int,
                    // so the bar's max and progress share the same unit.
                    if (binding.seekBar != null && binding.playerView != null && binding.playerView.getPlayer() != null) {
                        int duration = (int) (binding.playerView.getPlayer().getDuration());
                        binding.seekBar.setMax(duration);
                        // Update the progress
                        binding.seekBar.setProgress((int) binding.playerView.getPlayer().getCurrentPosition());
                        // Schedule the next run
                        if (seekHandler != null) {
                            // Reads seekHandler again at run time, so after stopSeekBarUpdates
                            // sets it to null a tick that was already running does not reschedule
                            // itself.
                            seekHandler.postDelayed(this, 500);
                        }
                    }
                }
            };
        }

        if (seekHandler != null && seekBarUpdater != null) {
            seekHandler.postDelayed(seekBarUpdater, 0);
        }
    }

    /**
     * Resets repeatCount, then chooses the source. For "channel" or "vitune" it uses the stored
     * channel song at position when the entry is a channel, and otherwise localUrl, the entity URL
     * or contentURL. For "defaultTune" it uses the stored default tune URI and wires the action
     * button. Seek bar polling starts at the end. The outer catch only logs, so a missing play
     * type or an index out of range leaves the screen without a source.
     */
    private void initView() {
        try {
            repeatCount = 0;
            if(playType.equalsIgnoreCase("channel") || playType.equalsIgnoreCase("vitune")){
                // The SwipeDetector constructor copies position into songPosition, so every
                // initView starts channel navigation again from the launch entry.
                binding.playerView.setOnTouchListener(new SwipeDetector(this));
                if (contentList.get(position).getIsChannel() == 1) {

                    // The overlay appears only once, because the preference flag is cleared as
                    // soon as it is shown; tapping the container hides it through onClick.
                    if (userPrefs2.isMyTuneOverlay()) {
                        binding.loadingContainer.setVisibility(View.VISIBLE);
                        userPrefs2.setMyTuneOverlay(false);
                    }

                    binding.loadingContainer.setOnClickListener(this);
                    // The header is read at the launch position only after the size check passes.
                    channelSongs = DBManager.getInstance(this).getChannelSongs(userPrefs2.getUserNumber());

                    if (channelSongs != null && channelSongs.size() > 0 && position < channelSongs.size()) {
                        binding.headerTitle.setText(channelSongs.get(position).getPortletTitle());
                        // A file on disk takes its title from the file name. For example,
                        // ".../channel-data/Sunrise.mp4" splits on the folder name into [".../",
                        // "Sunrise.mp4"], and splitting that second part on the dot gives
                        // "Sunrise".
                        if (new File(channelSongs.get(position).getChannel_song_path()).exists()) {

                            String[] hi = channelSongs.get(position).getChannel_song_path().split("channel-data/");
                            String[] path = hi[1].split("\\.");
                            binding.songTitle.setText(path[0]);
                            setupVideoView(channelSongs.get(position).getChannel_song_path());
                        } else {
                            // When the file is not on disk, the stored path is streamed only while
                            // online; offline, the error icon pulses and nothing is prepared.
                            if (AppUtils.isNetworkConnected(this)) {
                                binding.songTitle.setText(channelSongs.get(position).getSongTitle());
                                binding.headerTitle.setText(channelSongs.get(position).getPortletTitle());
                                setupVideoView(channelSongs.get(position).getChannel_song_path());
                            } else {
                                animateErrorIcon();
                            }
                        }
                    } else {
                        // Taken when the channel list is empty or position lies beyond it. With
                        // the network up and position still in range it streams that song;
                        // otherwise it pulses the error icon.
                        if (AppUtils.isNetworkConnected(this) && channelSongs != null && position < channelSongs.size()) {
                            binding.songTitle.setText(channelSongs.get(position).getSongTitle());
                            binding.headerTitle.setText(channelSongs.get(position).getPortletTitle());
                            setupVideoView(channelSongs.get(position).getChannel_song_path());
                        } else {
                            animateErrorIcon();
                        }
                    }

                    // An empty channel list gets a toast asking the user to enable the channel;
                    // the list size is logged in every case.
                    if (channelSongs.size() <= 0) {
                        AppUtils.showToast(this, "Please Enable channel To Play Video");
                    }
                    AppLogger.logDebug(TAG, "intiView: channelSongList size- " + channelSongs.size());

                } else {
                    // localUrl wins only for the "vitune" play type. Other types fall back to the
                    // first downloading URL of the first media entry, or to contentURL when there
                    // are no entities.
                    if (localUrl != null && playType.equalsIgnoreCase("vitune")) {
                        if (contentList.get(position).getPortletTitle() != null) {
                            binding.headerTitle.setText(contentList.get(position).getPortletTitle());
                        }
                        setupVideoView(localUrl);
                    } else {
                        if (contentList.get(position).getPortletTitle() != null) {
                            binding.headerTitle.setText(contentList.get(position).getPortletTitle());
                        }
                        if (contentList.get(position).getEntities() != null) {
                            setupVideoView(contentList.get(position).getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(0).getUrl());
                        } else if (contentList.get(position).getContentURL() != null) {
                            setupVideoView(contentList.get(position).getContentURL());
                        }
                    }
                }
                // Sets the action button label and the visibility of the back button and tab
                // layout for the loaded entry.
                updateTuneButton();
            } else if(playType.equalsIgnoreCase("defaultTune")) {
                binding.playerView.setOnTouchListener(new SwipeDetector(this));
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.backButton.setVisibility(View.GONE);
                binding.tabLayout.setVisibility(View.GONE);
                binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                binding.actionButton.setPadding(25, 20, 25, 20);
                binding.songTitle.setText(userPrefs2.getDefaultTuneName());
                binding.headerTitle.setText(getString(R.string.default_tune));
                // The label starts as "Disable" only when no channel is enabled and the stored
                // ringtone id is empty, and on API 23 and up only if the app is also the default
                // dialer. In every other case it shows "Set" in white.
                if (!userPrefs2.getChannelEnabled() && AppState.Companion.getInstance().getRingtoneId(this).isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (AppUtils.isDefaultDialer(this)) {
                            binding.actionText.setText("Disable");
                            binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
                            binding.actionButton.setPadding(25, 20, 25, 20);
                        }
                    } else {
                        binding.actionText.setText("Disable");
                        binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
                        binding.actionButton.setPadding(25, 20, 25, 20);
                    }
                } else {
                    binding.actionText.setText("Set");
                    binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                    binding.actionButton.setPadding(25, 20, 25, 20);
                    binding.actionText.setTextColor(getResources().getColor(R.color.white));
                }
                binding.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping while the label reads "Disable" only shows a toast: the default
                        // tune can be replaced by another tune but not switched off.
                        if (binding.actionText.getText().toString().equalsIgnoreCase("Disable")) {
                            binding.actionText.setText("Disable");
                            binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
                            binding.actionButton.setPadding(25, 20, 25, 20);
                            AppUtils.showToast(MyTuneVideoPlayerActivity.this, "Default Vi-Tune can not be turn off. It can only be replaced by other Vi-Tune.");
                        } else {
                            // Setting needs the required permissions and, on API 23 and up, the
                            // default-dialer role. When one is missing the matching request starts
                            // and the button is put back to its "Set" look, so the user has to tap
                            // again after granting.
                            if (AppUtils.hasRequiredPermissions(MyTuneVideoPlayerActivity.this)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (AppUtils.isDefaultDialer(MyTuneVideoPlayerActivity.this)) {
                                        setAsDefaultTune();
                                    } else {
                                        requestDialerRole("");
                                        binding.actionText.setText("Set");
                                        binding.actionText.setTextColor(getResources().getColor(R.color.white));
                                        binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                                        binding.actionButton.setPadding(25, 20, 25, 20);
                                    }
                                } else {
                                    setAsDefaultTune();
                                }
                            } else {
                                requestContactsPermission();
                                binding.actionText.setText("Set");
                                binding.actionText.setTextColor(getResources().getColor(R.color.white));
                                binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                                binding.actionButton.setPadding(25, 20, 25, 20);
                            }

                        }

                    }
                });

                // The default tune plays from the URI stored in preferences, not from the intent's
                // content list.
                updateAutoScrollCounter();
                setupVideoView(userPrefs2.getDefaultTuneUri());
            }

            try {
                // initialise seekbar handler timer
                startSeekBarUpdates();
            } catch (Exception e) {
                AppLogger.logDebug(TAG, "initialiseSeekBarUpdateListener error");
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, "intiView: ", e);
        }
    }

    /**
     * Safe to call when no timer exists; the field is cleared so that startCountDownTimer creates
     * a new timer.
     */
    private void cancelTimer() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            AppLogger.logDebug(TAG, "" + e.getMessage());
        }

    }

    /**
     * Runs a five-second timer. When it finishes and the player is playing with the play icon
     * hidden, it calls onHideControls and stops. When the player is not playing, it restarts
     * itself, so it keeps re-arming every five seconds while paused. When the player is playing
     * with the icon visible, it simply ends.
     */
    private void startCountDownTimer() {

        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // The total is 1000 * 5 = 5000 ms, with a tick every 1000 ms, so onTick runs about
            // five times before onFinish.
            countDownTimer = new CountDownTimer(1000 * 5, 1000) {
                @Override
                public void onTick(long l) {

                    try {
                        if (player != null && player.isPlaying()) {

                        }
                    } catch (Exception e) {
                        AppLogger.logDebug(TAG, "" + e.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    try {

                        if (player != null && player.isPlaying()) {
                            if (binding.playIcon.getVisibility() == View.GONE) {
                                onHideControls(View.GONE);
                                cancelTimer();
                            }
                        } else {
                            cancelTimer();
                            startCountDownTimer();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }.start();
        } catch (Exception e) {
            AppLogger.logDebug(TAG, "startTimer: " + e.getMessage());
        }
    }

    /**
     * Example with repeatLimit 3: successive calls give 1, 2, then 3, which matches the limit and
     * is reset to 0. Nothing changes while autoscroll or repeat is disabled.
     */
    private void updateAutoScrollCounter() {
        try {
            if (!autoScrollDisabled && !repeatDisabled) {
                autoScrollCounter++;
                if (autoScrollCounter == repeatLimit) {
                    autoScrollCounter = 0;
                }
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e);
        }
    }

    /**
     * One pulse: the icon shrinks to half size over 300 ms, then the end action grows it back to
     * full size over another 300 ms.
     */
    public void animateErrorIcon() {
        binding.errorIcon.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.errorIcon.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(300);
                    }
                });
    }

    /**
     * While playing, a tap on a hidden play icon shows it and schedules a hide after 3.5 s, and a
     * tap on a visible icon hides it at once. While paused, a tap only hides a visible icon.
     * removeCallbacksAndMessages(null) drops every pending runnable on controlsHandler, including
     * hides scheduled by earlier taps.
     */
    private void toggleControls() {
        if (binding.playerView.getPlayer() != null && binding.playerView.getPlayer().isPlaying()) {
            if (binding.playIcon.getVisibility() == View.GONE) {
                // While playing, a tap shows the play icon
                binding.playIcon.setVisibility(View.VISIBLE);
                controlsHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.playIcon.getVisibility() == View.VISIBLE) {
                            binding.playIcon.setVisibility(View.GONE);
                        }
                    }
                }, 3500); // hide after 3.5sec
            } else {
                controlsHandler.removeCallbacksAndMessages(null); // Cancel hiding if already visible
                binding.playIcon.setVisibility(View.GONE);
            }
        } else {
            if (binding.playIcon.getVisibility() == View.VISIBLE) {
                controlsHandler.removeCallbacksAndMessages(null);
                binding.playIcon.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public MyTuneVideoPlayerBinding createBinding() {
        return MyTuneVideoPlayerBinding.inflate(getLayoutInflater());
    }

    /**
     * The view model is scoped to this activity and built by a factory around a ContactRepository
     * over the application-wide database.
     */
    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        return new ViewModelProvider(this, new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()))))
                .get(PreferencesViewModel2.class);

    }

    @Override
    public void bindViews() {

    }

    /**
     * For the default tune it only resumes, and the caller's seek to 0 replays it. For channel
     * content it advances songPosition with wrap-around and loads that song from disk, or from the
     * network when the file is missing. For other content it resumes only while online and
     * otherwise pulses the error icon.
     */
    public void playNext() {
        if (playType.equalsIgnoreCase("defaultTune")) {
            binding.playerView.getPlayer().setPlayWhenReady(true);
            binding.playIcon.setVisibility(View.GONE);
        } else if (contentList.get(position).getIsChannel() == 1) {
            // Wrap example with four songs: index 3 is at least 4 - 1, so it goes back to 0, while
            // index 1 becomes 2.
            if (songPosition >= channelSongs.size() - 1) {
                songPosition = 0;
            } else {
                songPosition++;
            }
            // The seek and play apply to the source already loaded; the setupVideoView call below
            // then replaces it with the next song.
            binding.playerView.getPlayer().seekTo(0);
            binding.playerView.getPlayer().setPlayWhenReady(true);
            binding.playIcon.setVisibility(View.GONE);
            if (channelSongs != null && channelSongs.size() > 0 && songPosition < channelSongs.size()) {
                if (new File(channelSongs.get(songPosition).getChannel_song_path()).exists()) {
                    // Takes the title from the file name in the same way as initView, so a path
                    // such as ".../channel-data/Rain.mp4" shows "Rain".
                    String[] path = channelSongs.get(songPosition).getChannel_song_path().split("channel-data/")[1].split("\\.");
                    binding.songTitle.setText(path[0]);
                    setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                } else if (AppUtils.isNetworkConnected(this)) {
                    binding.songTitle.setText(channelSongs.get(songPosition).getSongTitle());
                    setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                } else {
                    animateErrorIcon();
                }
            } else if (AppUtils.isNetworkConnected(this)) {
                setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                binding.songTitle.setText(channelSongs.get(songPosition).getSongTitle());
            } else {
                animateErrorIcon();
            }
        } else if (AppUtils.isNetworkConnected(this)) {
            binding.playerView.getPlayer().setPlayWhenReady(true);
            binding.playIcon.setVisibility(View.GONE);
        } else {
            animateErrorIcon();
        }
    }

    /**
     * Starts playback only when a player exists, is not already playing and was not paused by a
     * touch. Without window focus it explicitly keeps the player paused, so a ready event behind a
     * dialog does not start sound.
     */
    public void resumePlayback() {
        if (binding.playerView.getPlayer() != null && !binding.playerView.getPlayer().isPlaying() && !touchPaused) {
            if (windowFocused) {
                binding.playerView.getPlayer().setPlayWhenReady(true);
                binding.playIcon.setVisibility(View.GONE);
            } else {
                binding.playerView.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    /**
     * Removes the pending tick and sets the handler to null. The runnable checks the field before
     * reposting, so polling stops even if a tick is already running.
     */
    private void stopSeekBarUpdates() {
        if (seekHandler != null) {
            seekHandler.removeCallbacks(seekBarUpdater);
            seekHandler = null;
        }
    }

    /**
     * Shows "Disable" at once. When a ringtone id is stored, it calls insertDefaultRingtone for
     * the user and then reserved with that id. An enabled channel is switched off and its index
     * and name are reset, so the channel and the default tune are not left active together.
     */
    private void setAsDefaultTune() {
        binding.actionText.setText("Disable");
        binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
        binding.actionButton.setPadding(25, 20, 25, 20);

        if (!AppState.Companion.getInstance().getRingtoneId(this).isEmpty()) {
            DBManager.getInstance(this).insertDefaultRingtone(userPrefs2.getUserNumber(), "", "", "");
            DBManager.getInstance(this).reserved(AppState.Companion.getInstance().getRingtoneId(this), userPrefs2.getUserNumber());
        }

        if (userPrefs2.getChannelEnabled()) {
            userPrefs2.setChannelEnabled(false);
            userPrefs2.setChannelIndex(0);
            userPrefs2.setChannelName("");
        }
        AppUtils.showToast(this, "Default Vi-Tune set");
    }

    /**
     * Chooses the media source from the text after the last dot of the URL. ".../clip.mp4" gives
     * ".mp4" and a progressive source; ".../index.m3u8" gives ".m3u8" and an HLS source. A URL
     * with no dot makes substring throw, and the outer catch logs it without preparing anything.
     */
    private void setupVideoView(String videoPlayerUrl) {
        try {
            AppLogger.logDebug(TAG, "setupVideoView: " + videoPlayerUrl);
            final String userAgent = Util.getUserAgent(this, getPackageName());
            final Cache cache = CacheHolder.Companion.getCache();
            final DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(
                    this, userAgent);
            new CacheDataSourceFactory(cache, defaultDataSourceFactory, 2);
            SimpleExoPlayer player = (SimpleExoPlayer) binding.playerView.getPlayer();

            // Local file paths parse to a URI with no scheme, which DefaultDataSource reads as a
            // file. That is how one factory serves both downloaded songs and network streams.
            Uri uri = Uri.parse(videoPlayerUrl);
            String contentId = "";
            if (contentList != null && contentList.size() > 0) {
                contentId = contentList.get(position).getContentId();
            }
            MediaSource mediaSource;
            String extension = uri.toString().substring(uri.toString().lastIndexOf("."));

            if (extension.contains("mp4")) {
                ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(defaultDataSourceFactory);
                mediaSource = factory.createMediaSource(uri);
            } else {
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(defaultDataSourceFactory);
                mediaSource = factory.createMediaSource(uri);
            }

            // The field player is prepared and started, then attached to the view, so later
            // getPlayer() calls on the view reach this same instance.
            this.player.prepare(mediaSource);
            this.player.setPlayWhenReady(true);
            binding.playerView.setPlayer(this.player);
            binding.playerView.hideController();
            binding.playerView.requestFocus();
            // The built-in controller is switched off; the custom seek bar and play icon show
            // playback state instead.
            binding.playerView.setUseController(false);
            // The video fills the view at its own aspect ratio, and whatever overflows is cropped.
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            binding.playerView.getPlayer().addListener(this);

            try {
                if (binding.playerView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (CallManager.getInstance().getCalls() != null) {
                            int size = CallManager.getInstance().getCalls().size();
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.logDebug(TAG, "AudioFocus :" + e);

            }

        } catch (Exception e) {
            AppLogger.logError(TAG, "playerViewCustom: ", e);
        }
    }


    /**
     * Dispatches on view identity. The set, set-for-all and bottom bar buttons all go to
     * setDefaultTune and differ only in the for-all flag and the key, which setDefaultTune maps to
     * an update flag.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.loadingContainer) {
            binding.loadingContainer.setVisibility(View.GONE);
        } else if (view == binding.setTuneButton) {
            setDefaultTune(false, "btn_set_vi_tune");
        } else if (view == binding.setForAllButton) {
            setDefaultTune(true, "btn_set_vi_tune_for_all");
        } else if (view == binding.bottomBar) {
            setDefaultTune(false, "btn_manage_tune");
        } else if (view == binding.shareButton) {
            try {
                // The share button is disabled and made unclickable for one second, so a double
                // tap cannot open two share choosers.
                binding.shareButton.setEnabled(false);
                binding.shareButton.setClickable(false);
                // Re-enable after delay
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.shareButton != null) {
                            AppLogger.logDebug(TAG, "enable share");
                            binding.shareButton.setEnabled(true);
                            binding.shareButton.setClickable(true);
                        }
                    }
                }, 1000); // 1 seconds delay
            } catch (Exception e) {

            }
            // replace swaps the bracketed name token for the content title and the placeholder
            // link for a link that carries the entry's id.
            String text = "Hi, Set '[[Vi-Tune Name]]' as your video ringtone and make your incoming call experience more lively. Get Vi-Tune now: https://link.example/share"
                    .replace("[[Vi-Tune Name]]", contentList.get(position).getContent_title())
                    .replace("https://link.example/share", "https://api.example/deep-link?content=" + contentList.get(position).getId());
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text);

                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                intent.setType("text/plain");

                // A chooser wraps the plain-text send intent; a failure to start it is only
                // logged.
                startActivity(Intent.createChooser(intent, "Share " +
                        getString(com.jetsynthesys.encryptor.R.string.app_name)));
            } catch (Exception e) {
                AppLogger.logError(TAG, e);
            }
        }
    }

    /**
     * Most setup sits in one try that only logs, so a failure part way, such as a missing content
     * list, leaves later fields unset. The click listeners after the try are still registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            initPlayer();

            playType = getIntent().getStringExtra("type");
            // The banner's first state comes from a direct connectivity check; after that the
            // receiver animates it.
            if (AppUtils.isNetworkConnected(this)) {
                binding.noInternetBanner.setVisibility(View.GONE);
            } else {
                binding.noInternetBanner.setVisibility(View.VISIBLE);
            }
            binding.seekBar.setPadding(0, 0, 0, 0);
            userPrefs2 = new AppSettings(MyTuneVideoPlayerActivity.this);
            tuneDatabase = DBManager.getInstance(this);
            controlsHandler = new Handler();
            animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.controls_top_down);
            animOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.controls_down_top);
            contentList = getIntent().getParcelableArrayListExtra("myviTuneData");
            position = getIntent().getIntExtra("position", 0);

            if (getIntent().hasExtra("localUrl"))
                localUrl = getIntent().getStringExtra("localUrl");

            // Touch down pauses only if the video is playing, and the play icon appears 200 ms
            // later. Touch up always clears touchPaused, hides the icon after 200 ms and asks for
            // playback, so a tap on a paused video also starts it.
            binding.touchArea.setOnTouchListener(new GestureTouchListener(MyTuneVideoPlayerActivity.this) {

                @Override
                public void onTouchDown() {
                    super.onTouchDown();
                    // Pause video and show play icon
                    if (binding.playerView.getPlayer() != null && binding.playerView.getPlayer().isPlaying()) {
                        // touchPaused is set before the pause so that resumePlayback, reached
                        // through the player's state callback, sees it and leaves the pause in
                        // place.
                        touchPaused = true;
                        binding.playerView.getPlayer().setPlayWhenReady(false);

                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.playIcon.setVisibility(View.VISIBLE);
                                binding.playIcon.setImageResource(R.drawable.play_11);
                            }
                        }, 200);
                    }
                }

                @Override
                public void onTouchUp() {
                    super.onTouchUp();
                    touchPaused = false;

                    // Hide the play icon after a short delay and resume the video
                    new android.os.Handler().postDelayed(() -> hideControls(), 200);

                    // Requests playback whether or not this touch caused the pause.
                    binding.playerView.getPlayer().setPlayWhenReady(true);
                }

                private void hideControls() {
                    binding.playIcon.setVisibility(View.GONE);

                }
            });

            binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            try {
                DBManager.getInstance(this).getAppConfig();
            } catch (Exception e) {
                AppLogger.logError(TAG, e);
            }

        } catch (Exception e) {
            AppLogger.logError(TAG, "onCreate: ", e);
        }
        // These listeners are registered outside the try, so the buttons still respond even if
        // earlier setup threw.
        binding.setTuneButton.setOnClickListener(this);
        binding.setForAllButton.setOnClickListener(this);
        binding.bottomBar.setOnClickListener(this);
        binding.backButton.setVisibility(View.GONE);
        binding.shareButton.setOnClickListener(this);
    }

    /**
     * Builds a VideoInfo from the entry at position, picks a download URL and maps the key to an
     * update flag. It then checks permissions and, on API 23 and up, the default-dialer role. When
     * both are present it records isSetForAll and calls enableTune; otherwise it hands the
     * download model to the matching request.
     */
    private void setDefaultTune(boolean isSetForAll, String key) {
        videoInfo = new VideoInfo();
        currentBean = contentList.get(position);
        // The early return happens after videoInfo has already been replaced with an empty object.
        if (currentBean == null) {
            return;
        }
        String videoThumbImage = "";
        String youtubeUrl = "";
        // The thumbnail comes from the first entity thumb image, or from thumbnailURL when there
        // are no entities; otherwise it stays empty.
        if (currentBean.getEntities() != null) {
            videoThumbImage = currentBean.getEntities().getVideo().getThumb_image().get(0);
        } else if (currentBean.getThumbnailURL() != null) {
            videoThumbImage = currentBean.getThumbnailURL();
        }

        if (currentBean.getMetadata() != null) {
            youtubeUrl = currentBean.getMetadata().getCustom_five();
        } else {
            youtubeUrl = "";
        }
        videoInfo.setVideoId(currentBean.getId());
        videoInfo.setVideoTitle(currentBean.getContent_title());
        videoInfo.setVideoThumbImage(videoThumbImage);
        videoInfo.setYoutubeUrl(youtubeUrl);
        videoInfo.setVideoUGCStatus(0);
        videoInfo.setUserMobile(userPrefs2.getUserNumber());
        videoInfo.setVideoCategoryName(currentBean.getPortletTitle());
        String videoPlayUrl = "";
        int size=0;
        // size stays 0 without entities, so the resolution loop is skipped and the fallback below
        // chooses between downloadUrl and contentURL.
        if (currentBean.getEntities() != null) {
            size = currentBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size();
        }
        try {
            boolean isMatchFound = false;

            // The first entry with a 720p, 640p, 480p or 360p resolution wins
            for (int i = 0; i < size; i++) {
                // The list order decides, not the quality rank. With ["1080p", "480p", "720p"] the
                // second entry, 480p, is chosen.
                if (currentBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("720p")
                        || currentBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("640p")
                        || currentBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("480p")
                        || currentBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("360p")) {
                    videoPlayUrl = currentBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getUrl();
                    isMatchFound = true;
                    break;
                }
            }

            // If no match found, use last or default
            if (!isMatchFound) {
                if (currentBean.getEntities() != null) {
                    // With entities and no listed resolution matching, the last entry is used:
                    // ["1080p", "1440p"] gives index size - 1 = 1, the 1440p URL.
                    videoPlayUrl = currentBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(size - 1).getUrl();
                } else if (currentBean.getDownloadUrl() != null) {
                    videoPlayUrl = currentBean.getDownloadUrl();
                } else if (currentBean.getContentURL() != null) {
                    videoPlayUrl = currentBean.getContentURL();
                }
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e);
        }
        String key2 = "";
        // The key "btn_set_vi_tune" maps to "SetForIndividual" and "btn_set_vi_tune_for_all" to
        // "updateForAll". Any other key, such as "btn_manage_tune", leaves key2 empty.
        if (key.equalsIgnoreCase("btn_set_vi_tune")) {
            key2 = "SetForIndividual";
        } else if (key.equalsIgnoreCase("btn_set_vi_tune_for_all")) {
            key2 = "updateForAll";
        }
        // The download model is used only on the request paths below, so a permission or role
        // prompt can carry the chosen download forward.
        SingleTuneDownloadModle downloadModel = AppUtils.createDownloadModel(currentBean.getId(), videoPlayUrl, key2,
                currentBean.getContent_title(), currentBean.getPortletTitle(), currentBean.getStoreId(), currentBean.getPageId(),
                currentBean.getContent_type(), currentBean.getId(), 0, 0, videoInfo);

        if (AppUtils.hasRequiredPermissions(MyTuneVideoPlayerActivity.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppUtils.isDefaultDialer(MyTuneVideoPlayerActivity.this)) {
                    setForAll = isSetForAll;
                    enableTune(contentList.get(position));
                } else {
                    requestDefaultDialerRole(downloadModel);
                }

            } else {
                setForAll = isSetForAll;
                enableTune(contentList.get(position));
            }
        } else {
            requestContactsWithDownload(downloadModel);
        }

    }

    /**
     * Three outcomes. Downloaded and for one contact: open ContactsActivity with the local file.
     * Downloaded and for all: hand off to saveContactsAndNotify. Not downloaded: start a download.
     * In every case the item is then added to history.
     */
    public void enableTune(MyTunesResponse.DataBean.ContentDataBean contentDataBean) {
        try {
            currentBean = contentDataBean;
            // The downloaded state is looked up by video id and user number, and it decides
            // between reusing the local file and starting a download.
            boolean isDownloaded = DBManager.getInstance(this).isVideoDownloaded("VideoInfo", "videoId", contentDataBean.getId(), userPrefs2.getUserNumber());

            if (isDownloaded && !setForAll) {
                String localUrl = DBManager.getInstance(this).getVideoLocalUrlById(contentDataBean.getId());
                Intent gotoContactsPage = new Intent(this, ContactsActivity.class);
                // A visible back button marks manage mode, and that is passed on to the contacts
                // screen.
                if (binding.backButton.getVisibility() == View.VISIBLE) {
                    gotoContactsPage.putExtra("manage_tune", true);
                }
                gotoContactsPage.putExtra("video_id", contentDataBean.getId());
                gotoContactsPage.putExtra("video_url", localUrl);
                gotoContactsPage.putExtra("video_title", contentDataBean.getContent_title());
                if (contentDataBean.getEntities() != null) {
                    gotoContactsPage.putExtra("video_thumbImage", contentDataBean.getEntities().getVideo().getThumb_image().get(0));
                } else if (contentDataBean.getThumbnailURL() != null) {
                    gotoContactsPage.putExtra("video_thumbImage", contentDataBean.getThumbnailURL());
                }
                gotoContactsPage.putExtra("video_category", contentDataBean.getPortletTitle());
                gotoContactsPage.putExtra("come_from_myplaytune", true);
                gotoContactsPage.putExtra("is_for_block_user", 0);
                startActivity(gotoContactsPage);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out);
            } else if (isDownloaded) {
                String videoPlayerUrl = tuneDatabase.getVideoLocalUrlById(contentDataBean.getId());
                // The for-all path saves with the stored local file and then clears setForAll, so
                // a later tap defaults to a single contact.
                saveContactsAndNotify(contentDataBean.getContent_title(), videoPlayerUrl, contentDataBean.getId(), true);
                setForAll = false;
            } else {
                checkForDownload(contentDataBean);
            }

            // A separate history record is filled field by field from the entry and the user code
            // before being sent to addToHistory. It is sent on all three paths, including the
            // download path, and unless an exception stops the method first.
            MyTunesResponse.DataBean.ContentDataBean contentViewedData = new MyTunesResponse.DataBean.ContentDataBean();
            contentViewedData.setContentId(contentDataBean.getContentId());
            contentViewedData.setThumbnailURL(contentDataBean.getThumbnailURL());
            contentViewedData.setContentTitle(contentDataBean.getContent_title());
            contentViewedData.setUserCode(userPrefs2.getUserCode());
            contentViewedData.setContentURL(contentDataBean.getContentURL());
            contentViewedData.setDownloadUrl(contentDataBean.getDownloadUrl());
            // An empty or missing db type falls back to a fixed type label.
            contentViewedData.setDbType(TextUtils.isEmpty(contentDataBean.getDbType()) ? "Vi-Tune" : contentDataBean.getDbType());
            contentViewedData.setIsChannel(contentDataBean.getIsChannel());
            contentViewedData.setStoreId(contentDataBean.getStoreId());
            contentViewedData.setPageId(contentDataBean.getPageId());
            contentViewedData.setPortletId(contentDataBean.getPortletId());
            contentViewedData.setContentType(contentDataBean.getContent_type());
            // Language comes from metadata when present, otherwise from the entry's own language
            // field; with neither it stays unset.
            if (contentDataBean.getMetadata() != null) {
                contentViewedData.setLanguage(contentDataBean.getMetadata().getContent_language());
            } else if (contentDataBean.getLanguage() != null) {
                contentViewedData.setLanguage(contentDataBean.getLanguage());
            }
            contentViewedData.setPortletTitle(contentDataBean.getPortletTitle());
            contentViewedData.setContentDescription(contentDataBean.getContentDescription());
            contentViewedData.setVideoHeight(contentDataBean.getVideoHeight());
            contentViewedData.setVideoWidth(contentDataBean.getVideoWidth());
            contentViewedData.setCategory(contentDataBean.getCategory());
            contentViewedData.setStatus(contentDataBean.getStatus());
            contentViewedData.setContentUsercode(contentDataBean.getContentUsercode());
            contentViewedData.setMusicTitle(contentDataBean.getMusicTitle());
            contentViewedData.setUserName(contentDataBean.getUserName());
            contentViewedData.setViLikecount(contentDataBean.getViLikecount());
            contentViewedData.setShareCount(contentDataBean.getShareCount());
            contentViewedData.setIsViLike(contentDataBean.getIsViLike());
            contentViewedData.setViewCount(contentDataBean.getViewCount());
            ApiCallManager.Companion.getInstance(this).addToHistory(contentViewedData);

        } catch (Exception e) {
            AppLogger.logError(TAG, "onEnableDisableTune: ", e);
        }
    }

    /**
     * Rebuilds videoInfo and picks the download URL with the same resolution rule as
     * setDefaultTune. For all contacts it goes through prepareDownload; otherwise it starts a
     * single-contact download with "SetForIndividual".
     */
    private void checkForDownload(MyTunesResponse.DataBean.ContentDataBean dataBean) {
        try {
            videoInfo = new VideoInfo();
            String videoThumbImage = "";
            String youtubeUrl = "";
            if (dataBean.getEntities() != null) {
                videoThumbImage = dataBean.getEntities().getVideo().getThumb_image().get(0);
            } else if (dataBean.getThumbnailURL() != null) {
                videoThumbImage = dataBean.getThumbnailURL();
            }

            if (dataBean.getMetadata() != null) {
                youtubeUrl = dataBean.getMetadata().getCustom_five();
            } else {
                youtubeUrl = "";
            }
            videoInfo.setVideoId(dataBean.getId());
            videoInfo.setVideoTitle(dataBean.getContent_title());
            videoInfo.setVideoThumbImage(videoThumbImage);
            videoInfo.setYoutubeUrl(youtubeUrl);
            videoInfo.setVideoUGCStatus(0);
            videoInfo.setUserMobile(userPrefs2.getUserNumber());
            videoInfo.setVideoCategoryName(dataBean.getPortletTitle());
            String videoPlayUrl = "";

            int size=0;
            if (dataBean.getEntities() != null) {
                size = dataBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size();
            }
            try {
                boolean isMatchFound = false;

                // The first entry with a 720p, 640p, 480p or 360p resolution wins
                for (int i = 0; i < size; i++) {
                    if (dataBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("720p")
                            || dataBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("640p")
                            || dataBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("480p")
                            || dataBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("360p")) {
                        videoPlayUrl = dataBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getUrl();
                        isMatchFound = true;
                        break;
                    }
                }

                // If no match found, use last or default
                if (!isMatchFound) {
                    if (dataBean.getEntities() != null) {
                        videoPlayUrl = dataBean.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(size - 1).getUrl();
                    } else if (dataBean.getDownloadUrl() != null) {
                        videoPlayUrl = dataBean.getDownloadUrl();
                    } else if (dataBean.getContentURL() != null) {
                        videoPlayUrl = dataBean.getContentURL();
                    }
                }
            } catch (Exception e) {
                AppLogger.logError(TAG, e);
            }
            AppLogger.logDebug(TAG, "checkForDownload: Downloading    video Url " + videoPlayUrl);

            // prepareDownload receives the id from videoInfo, which was just set from this entry.
            if (setForAll) {
                prepareDownload(dataBean.getContent_title(), videoPlayUrl, videoInfo.getVideoId(), true);
            } else {
                startDownloadService(videoPlayUrl, "SetForIndividual");
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, "checkForDownload: ", e);
        }
    }

    /**
     * Makes sure the database and preferences exist, then compares the user's contacts with the
     * contacts already linked to this video. With no contacts, or with equal counts, it downloads
     * with "updateForAll". When the counts differ it shows the contact dialog, and the flag picked
     * there goes to the download. Example: 40 contacts with 25 linked shows the dialog; 40 and 40
     * downloads directly.
     */
    public void prepareDownload(String title, String videoUrl, String videoId, boolean downloadForAll) {
        try {
            String updateFlag = "";

            if (tuneDatabase == null) {
                tuneDatabase = DBManager.getInstance(this);
            }
            if (userPrefs2 == null) {
                userPrefs2 = new AppSettings(this);
            }
            String userMobileNumber = userPrefs2.getUserNumber();
            HashMap<String, ContactInfo> updateMap = new HashMap<>();
            HashMap<String, String> downloadMap = new HashMap<>();
            Map<String, ContactInfo> allContactsMap = tuneDatabase.getContactsByPhone(userMobileNumber);
            HashMap<String, String> videoContactsMap = tuneDatabase.getContactNamesByVideoId(videoId);


            // A null contacts map fails both this test and the next one, so it also ends in a
            // direct "updateForAll" download.
            if (allContactsMap != null && allContactsMap.size() == 0) {
                updateFlag = "updateForAll";
                startDownloadService(videoUrl, updateFlag);
            } else {

                if (allContactsMap != null && allContactsMap.size() != videoContactsMap.size()) {
                    //show contact sync dialog
                    showContactDialog(allContactsMap, title, videoUrl, videoId,
                            downloadForAll, new DownloadCallback() {
                                @Override
                                public void onOptionSelected(String updateFlag) {
                                    startDownloadService(videoUrl, updateFlag);
                                }
                            });
                } else {
                    updateFlag = "updateForAll";
                    startDownloadService(videoUrl, updateFlag);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Starts a download only with at least 300 MB free, a network connection and neither download
     * service running, and shows a toast for the first unmet condition. On success it finishes the
     * activity.
     */
    private void startDownloadService(String videoUrl, String updateFlag) {
        long availableMemory = AppUtils.getAvailableStorageMb();
        if (availableMemory >= 300) {
            if (AppUtils.isNetworkConnected(this)) {
                // Only one download runs at a time across the single-tune and channel services.
                if (!AppUtils.isServiceRunning(this, SingleTuneDownloadService.class) && !AppUtils.isServiceRunning(this, ChannelDownloadService.class)) {
                    // Clears the shared portlet content and video info, then sets video info again
                    // just before starting the service.
                    AppState.Companion.getInstance().setPortletContent(null);
                    AppState.Companion.getInstance().setVideoInfo(null);
                    Intent services = new Intent(this, SingleTuneDownloadService.class);
                    services.setAction(CallLogConstants.setChannelAction);
                    services.putExtra("videoId", videoInfo.getVideoId());
                    services.putExtra("videoUrl", videoUrl);
                    services.putExtra("songPosition", songPosition);
                    services.putExtra("more_song", false);
                    services.putExtra("updateFlag", updateFlag);
                    services.putExtra("channelSongName", currentBean.getContent_title());
                    services.putExtra("channelCategoryName", currentBean.getPortletTitle());
                    services.putExtra("storeId", currentBean.getStoreId());
                    services.putExtra("pageId", currentBean.getPageId());
                    services.putExtra("contentType", currentBean.getContent_type());
                    services.putExtra("InreplyContentId", currentBean.getId());
                    services.putExtra("packageId", 0);
                    services.putExtra("parentPackageId", 0);
                    AppState.Companion.getInstance().setVideoInfo(videoInfo);
                    // From API 26, starting from the background needs startForegroundService, and
                    // the service must then promote itself to the foreground.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(services);
                    } else {
                        startService(services);
                    }
                    finish();

                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.toast_ringtone_downloading_in_progress));
                }

            } else {
                AppUtils.showToast(this, getResources().getString(R.string.check_internet_message));

            }
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.toast_no_space));
        }
    }


    /**
     * The superclass call already finishes the activity; backPressed records that the exit came
     * from the back key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
        finish();
    }

    /**
     * Stores the channel name, enabled flag, portlet id and cache path in preferences. If the
     * cache folder has no files, it starts the channel download when storage permission is granted
     * and no download is running, or asks for permission otherwise. If files are already there, it
     * calls insertDefaultRingtone and reserved for the entry's id.
     */
    public void enableChannel(MyTunesResponse.DataBean.ContentDataBean contentDataBean) {
        try {
            userPrefs2.setChannelName(contentDataBean.getContent_title());
            userPrefs2.setChannelEnabled(true);
            userPrefs2.setChannelPortletId(contentDataBean.getPortletId());
            userPrefs2.setChannelPath(CacheFileHelper.getCacheDirectory(this).getAbsolutePath());
            File dir = new File(userPrefs2.getChannelPath());
            // File.list() returns null when the path is not a folder or cannot be read, so that
            // case counts as empty and leads to a download.
            if (dir.list() == null || dir.list().length <= 0) {
                if (hasAllPermissions(this, storagePermissions)) {
                    if (!AppUtils.isServiceRunning(this, ChannelDownloadService.class) && !AppUtils.isServiceRunning(this, SingleTuneDownloadService.class)) {
                        Intent services = new Intent(this, ChannelDownloadService.class);
                        services.setAction(CallLogConstants.setChannelAction);
                        services.putExtra("portletId", contentDataBean.getPortletId());
                        services.putExtra("more_song", false);
                        services.putExtra("channelName", contentDataBean.getContent_title());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(services);
                        } else {
                            startService(services);
                        }

                    } else {
                        AppUtils.showToast(this, getString(R.string.toast_ringtone_downloading_in_progress));
                    }
                } else {
                    requestStoragePermission();
                }
            } else {
                DBManager.getInstance(this).insertDefaultRingtone(userPrefs2.getUserNumber(), "", "", "");
                DBManager.getInstance(this).reserved(contentDataBean.getId(), userPrefs2.getUserNumber());
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, "onChannelEnable: ", e);
        }
    }

    /**
     * Reads touches on the player view and turns horizontal flings into previous or next channel
     * songs by moving the enclosing activity's songPosition. Other gestures toggle the play icon.
     */
    class SwipeDetector implements View.OnTouchListener {
        Activity activity;
        private float downX, downY, upX, upY;

        public SwipeDetector(Activity homeScreen) {
            activity = homeScreen;
            // Seeds channel navigation from the launch position each time initView installs a new
            // detector.
            songPosition = position;
        }

        /**
         * Steps back one song with wrap-around: with three songs, 0 becomes -1 and then 2. The
         * view flips 180 degrees. At the start of the flip the current video restarts from 0; at
         * the end the rotation is reset and the chosen song is loaded.
         */
        public void leftToRightSwipe() {
            try {
                AppLogger.logDebug("ActivitySwipeDetector", "LeftToRightSwipe!");
                songPosition = songPosition - 1;
                if (songPosition < 0) {
                    songPosition = channelSongs.size() - 1;
                }

                if (songPosition < channelSongs.size()) {
                    AppLogger.logDebug("Index:: :: :: ::", String.valueOf(songPosition));
                    binding.playerView.animate().rotationY(180).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (binding.playIcon.getVisibility() == View.VISIBLE) {
                                binding.playIcon.setVisibility(View.GONE);
                            }
                            binding.playerView.getPlayer().seekTo(0);
                            binding.playerView.getPlayer().setPlayWhenReady(true);
                            binding.playIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            binding.playerView.setRotationY(0);
                            if (channelSongs != null && channelSongs.size() > 0 && songPosition < channelSongs.size()) {
                                if (new File(channelSongs.get(songPosition).getChannel_song_path()).exists()) {

                                    String[] song = null;
                                    String[] path = null;
                                    // The title is cut from the file name under either a
                                    // "channel-data/" or a "video-data/" folder. For example,
                                    // ".../video-data/Rain.mp4" shows "Rain". A path under neither
                                    // folder leaves the title unchanged.
                                    if (channelSongs.get(songPosition).getChannel_song_path().contains("channel-data/")) {
                                        song = channelSongs.get(songPosition).getChannel_song_path().split("channel-data/");
                                    } else if (channelSongs.get(songPosition).getChannel_song_path().contains("video-data/")) {
                                        song = channelSongs.get(songPosition).getChannel_song_path().split("video-data/");
                                    }
                                    // When the folder name is at the very end of the path, split
                                    // returns a single piece, and the text before the first dot of
                                    // the whole path is used instead.
                                    if (song != null && song.length > 1) {
                                        path = song[1].split("\\.");
                                    } else if (song != null) {
                                        path = song[0].split("\\.");
                                    }
                                    if (path != null) {
                                        binding.songTitle.setText(path[0]);
                                    }
                                    setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                                } else {
                                    if (AppUtils.isNetworkConnected(MyTuneVideoPlayerActivity.this)) {
                                        setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                                        binding.songTitle.setText(channelSongs.get(songPosition).getSongTitle());
                                    } else {
                                        animateErrorIcon();
                                    }
                                }
                            } else {
                                if (AppUtils.isNetworkConnected(MyTuneVideoPlayerActivity.this)) {
                                    setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                                    binding.songTitle.setText(channelSongs.get(songPosition).getSongTitle());
                                } else {
                                    animateErrorIcon();
                                }
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

            } catch (Exception e) {
                AppLogger.logDebug("ActivitySwipeDetector", "LeftToRightSwipe!" + e);
            }
        }

        /**
         * Steps forward one song with wrap-around: with three songs, 2 becomes 3 and then 0. It
         * flips the view the opposite way, by -180 degrees, and otherwise runs the same load
         * sequence as the backward swipe.
         */
        public void rightToLeftSwipe() {
            try {
                AppLogger.logDebug("ActivitySwipeDetector", "RightToLeftSwipe!");
                songPosition = songPosition + 1;
                if (songPosition >= channelSongs.size()) {
                    songPosition = 0;
                }
                if (songPosition < channelSongs.size()) {
                    AppLogger.logDebug("Index:: :: :: ::", String.valueOf(songPosition));
                    binding.playerView.animate().rotationY(-180).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (binding.playIcon.getVisibility() == View.VISIBLE) {
                                binding.playIcon.setVisibility(View.GONE);
                            }
                            binding.playerView.getPlayer().seekTo(0);
                            binding.playerView.getPlayer().setPlayWhenReady(true);
                            binding.playIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            binding.playerView.setRotationY(0);
                            if (channelSongs != null && channelSongs.size() > 0 && songPosition < channelSongs.size()) {
                                if (new File(channelSongs.get(songPosition).getChannel_song_path()).exists()) {
                                    String[] song = null;
                                    String[] path = null;
                                    if (channelSongs.get(songPosition).getChannel_song_path().contains("channel-data/")) {
                                        song = channelSongs.get(songPosition).getChannel_song_path().split("channel-data/");
                                    } else if (channelSongs.get(songPosition).getChannel_song_path().contains("video-data/")) {
                                        song = channelSongs.get(songPosition).getChannel_song_path().split("video-data/");
                                    }
                                    if (song != null && song.length > 1) {
                                        path = song[1].split("\\.");
                                    } else if (song != null) {
                                        path = song[0].split("\\.");
                                    }
                                    if (path != null) {
                                        binding.songTitle.setText(path[0]);
                                    }
                                    setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                                } else {
                                    if (AppUtils.isNetworkConnected(MyTuneVideoPlayerActivity.this)) {
                                        setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                                        binding.songTitle.setText(channelSongs.get(songPosition).getSongTitle());
                                    } else {
                                        animateErrorIcon();
                                    }
                                }
                            } else {
                                if (AppUtils.isNetworkConnected(MyTuneVideoPlayerActivity.this)) {
                                    setupVideoView(channelSongs.get(songPosition).getChannel_song_path());
                                    binding.songTitle.setText(channelSongs.get(songPosition).getSongTitle());
                                } else {
                                    animateErrorIcon();
                                }
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

            } catch (Exception e) {
                AppLogger.logDebug("ActivitySwipeDetector", "RightToLeftSwipe!" + e);
            }
        }

        /**
         * Compares the finger's movement between down and up. Example: down at (300, 500) and up
         * at (120, 510) gives deltaX 180 and deltaY -10, a horizontal move over 100 px with
         * positive deltaX, which calls rightToLeftSwipe. A tap in place gives 0 and 0; since the
         * horizontal value is not greater, it toggles the play icon.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                    // Consuming the down event is what makes the view deliver the matching up
                    // event to this listener.
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    upX = event.getX();
                    upY = event.getY();
                    float deltaX = downX - upX;
                    float deltaY = downY - upY;

                    // swipe horizontal?
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        if (Math.abs(deltaX) > 100) {
                            // left or right
                            if (deltaX > 0) {
                                // Only channel entries opened as "channel" or "vitune" change
                                // songs; other content still consumes the swipe without acting on
                                // it.
                                if ((playType.equalsIgnoreCase("channel") || playType.equalsIgnoreCase("vitune")) && contentList.get(position).getIsChannel() == 1) {
                                    this.rightToLeftSwipe();
                                }
                                return true;
                            }
                            if (deltaX < 0) {
                                if ((playType.equalsIgnoreCase("channel") || playType.equalsIgnoreCase("vitune")) && contentList.get(position).getIsChannel() == 1) {
                                    this.leftToRightSwipe();
                                }
                                return true;
                            }
                        } else {
                            AppLogger.logDebug("ActivitySwipeDetector",
                                    "Horizontal Swipe was only " + Math.abs(deltaX) + " long, need at least 100");
                            // A short horizontal move is not consumed, so the touch can still
                            // reach other handlers.
                            return false; // We don't consume the event
                        }
                    }
                    // vertical move or tap toggles the play icon
                    else {
                        toggleControls();
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Releases the shared player and clears the screen marker set in onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        ViTunesApplication.deepLinkData = "";
    }

    /**
     * Losing focus records the loss, shows the play icon and pauses. Regaining focus toggles
     * playback: a playing player is paused and a paused one is started with the icon hidden. An
     * exception in the first part returns before the toggle.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (!hasFocus) {
                windowFocused = false;
                binding.playIcon.setVisibility(View.VISIBLE);
                binding.playerView.getPlayer().setPlayWhenReady(false);
                return;
            } else {
                windowFocused = true;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e);
            return;
        }
        try {
            if (binding.playerView.getPlayer() != null) {
                if (binding.playerView.getPlayer().isPlaying()) {
                    binding.playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    binding.playerView.getPlayer().setPlayWhenReady(true);
                    binding.playIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Channel entries show "Disable" when a channel is enabled and always show the action button
     * without back or tabs. Other entries show "Disable" when the app is the default dialer and
     * either contacts are linked to the entry or it is the default tune; otherwise "Set". For
     * "vitune", the "Disable" cases show the back button and "Set" shows the tab layout, with the
     * action button hidden in both. The click handler is installed last.
     */
    void updateTuneButton() {
        if (contentList.get(position).getIsChannel() == 1) {
            if (userPrefs2.getChannelEnabled()) {
                binding.actionText.setText("Disable");
                binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
                binding.actionButton.setPadding(25, 20, 25, 20);
            } else {
                binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                binding.actionButton.setPadding(25, 20, 25, 20);
            }
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            binding.songTitle.setText(contentList.get(position).getContent_title());
            // Stored in the field because the disable dialog below compares it with the entry's
            // id.
            defaultTuneId = AppState.Companion.getInstance().getRingtoneId(this);

            if (DBManager.getInstance(this).getContactCount(contentList.get(position).getId()) > 0 && AppUtils.isDefaultDialer(this)) {
                try {
                    binding.actionText.setText("Disable");
                    binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
                    binding.actionButton.setPadding(25, 20, 25, 20);
                    if (playType.equalsIgnoreCase("vitune")) {
                        binding.actionButton.setVisibility(View.GONE);
                        binding.backButton.setVisibility(View.VISIBLE);
                        binding.tabLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppLogger.logError(TAG, "onBindViewHolder: Vi-Tunes for Contacts ", e);
                }
            } else if (defaultTuneId.equalsIgnoreCase(contentList.get(position).getId()) && AppUtils.isDefaultDialer(this)) {
                try {

                    binding.actionText.setText("Disable");
                    binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
                    binding.actionButton.setPadding(25, 20, 25, 20);
                    if (playType.equalsIgnoreCase("vitune")) {
                        binding.actionButton.setVisibility(View.GONE);
                        binding.backButton.setVisibility(View.VISIBLE);
                        binding.tabLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppLogger.logError(TAG, "onBindViewHolder: Vi-Tunes for All caller", e);
                }
            } else {
                binding.actionText.setText("Set");
                binding.actionText.setTextColor(getResources().getColor(R.color.white));
                if (playType.equalsIgnoreCase("vitune")) {
                    binding.actionButton.setVisibility(View.GONE);
                    binding.backButton.setVisibility(View.GONE);
                    binding.tabLayout.setVisibility(View.VISIBLE);

                }
            }
        }

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The label text itself is the state: "Set" leads to enabling and any other
                    // text leads to a confirm-to-disable dialog.
                    if (binding.actionText.getText().toString().equalsIgnoreCase("Set")) {
                        try {
                            currentBean = contentList.get(position);
                            SingleTuneDownloadModle downloadModel = new SingleTuneDownloadModle();
                            downloadModel.setChannel(true);
                            // The entry id is parsed as a number for the portlet id; a non-numeric
                            // id throws here, and the inner catch only logs it.
                            downloadModel.setPortletId(Integer.parseInt(currentBean.getId()));
                            downloadModel.setChannelCategoryName(currentBean.getContent_title());
                            downloadModel.setMoreSong(false);
                            if (AppUtils.hasRequiredPermissions(MyTuneVideoPlayerActivity.this)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (AppUtils.isDefaultDialer(MyTuneVideoPlayerActivity.this)) {
                                        applyChannelTune();
                                    } else {
                                        requestDefaultDialerRole(downloadModel);
                                        binding.actionText.setText("Set");
                                        binding.actionText.setTextColor(getResources().getColor(R.color.white));
                                        binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                                        binding.actionButton.setPadding(25, 20, 25, 20);
                                    }
                                } else {
                                    applyChannelTune();
                                }

                            } else {
                                requestContactsWithDownload(downloadModel);
                                binding.actionText.setText("Set");
                                binding.actionText.setTextColor(getResources().getColor(R.color.white));
                                binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                                binding.actionButton.setPadding(25, 20, 25, 20);

                            }

                        } catch (Exception e) {
                            AppLogger.logError(TAG, "onClick: ", e);
                        }

                    } else {
                        // Each dialog cannot be cancelled by tapping outside it. "Yes" puts the
                        // button back to "Set" and clears either the channel preferences or the
                        // tune's stored links; "No" restores the "Disable" look and changes no
                        // data.
                        try {
                            AppLogger.logDebug(TAG, "onClick: Switch button false");
                            if (contentList.get(position).getIsChannel() == 1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MyTuneVideoPlayerActivity.this);
                                builder.setMessage("Are you sure, you want to disable this Channel?");
                                builder.setCancelable(false);
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            if (!isFinishing()) {
                                                if (dialogInterface != null) {
                                                    dialogInterface.dismiss();
                                                }
                                            }

                                        } catch (Exception e) {
                                            AppLogger.logDebug(TAG, "dialog error " + e);
                                        }
                                        binding.actionText.setText("Set");
                                        binding.actionText.setTextColor(getResources().getColor(R.color.white));
                                        binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                                        binding.actionButton.setPadding(25, 20, 25, 20);
                                        userPrefs2.setChannelName("");
                                        userPrefs2.setChannelEnabled(false);
                                        userPrefs2.setChannelIndex(0);
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            if (!isFinishing()) {
                                                dialogInterface.dismiss();
                                            }

                                        } catch (Exception e) {
                                            AppLogger.logDebug(TAG, "dialog error " + e);
                                        }
                                        binding.actionText.setText("Disable");
                                        binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
                                        binding.actionButton.setPadding(25, 20, 25, 20);
                                    }
                                });
                                builder.show();
                                builder.setCancelable(false);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MyTuneVideoPlayerActivity.this);
                                builder.setMessage("Are you sure, you want to disable this Vi-Tune?");
                                builder.setCancelable(false);
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            if (!isFinishing()) {
                                                dialogInterface.dismiss();
                                            }
                                        } catch (Exception e) {
                                            AppLogger.logDebug(TAG, "dialog error " + e);
                                        }
                                        binding.actionText.setText("Set");
                                        binding.actionText.setTextColor(getResources().getColor(R.color.white));
                                        binding.actionButton.setBackground(getResources().getDrawable(R.drawable.enable_switch_background));
                                        binding.actionButton.setPadding(25, 20, 25, 20);
                                        // For the default tune it also calls insertDefaultRingtone
                                        // before reserved; for any other tune only reserved runs.
                                        if (defaultTuneId.equalsIgnoreCase(contentList.get(position).getId())) {
                                            DBManager.getInstance(MyTuneVideoPlayerActivity.this).insertDefaultRingtone(userPrefs2.getUserNumber(), "", "", "");
                                            DBManager.getInstance(MyTuneVideoPlayerActivity.this).reserved(contentList.get(position).getId(), userPrefs2.getUserNumber());
                                        } else {
                                            DBManager.getInstance(MyTuneVideoPlayerActivity.this).reserved(contentList.get(position).getId(), userPrefs2.getUserNumber());
                                        }
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            if (!isFinishing()) {
                                                dialogInterface.dismiss();
                                            }
                                        } catch (Exception e) {
                                            AppLogger.logDebug(TAG, "dialog error " + e);
                                        }
                                        binding.actionText.setText("Disable");
                                        binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
                                        binding.actionButton.setPadding(25, 20, 25, 20);
                                    }
                                });
                                builder.show();
                                builder.setCancelable(false);
                            }
                        } catch (Exception e) {
                            AppLogger.logError(TAG, "onClick: ", e);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logError(TAG, "onClick: ", e);
                }

            }
        });

    }

    /**
     * Switches the label to "Disable" before any work starts. A channel entry gets a confirmation
     * toast and enableChannel; any other entry goes through enableTune.
     */
    private void applyChannelTune() {
        binding.actionText.setText("Disable");
        binding.actionText.setTextColor(getResources().getColor(R.color.new_error_color));
        binding.actionButton.setPadding(25, 20, 25, 20);

        if (contentList.get(position).getIsChannel() == 1) {
            AppUtils.showToast(MyTuneVideoPlayerActivity.this, "Channel " + contentList.get(position).getContent_title() + " has been set as default tune.");
            enableChannel(contentList.get(position));
        } else {
            enableTune(contentList.get(position));
        }
    }
}
