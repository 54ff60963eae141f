/*
 * Plays one video, given as a URL in the launching intent, full screen with the screen kept on and
 * shown over the lock screen. The player is built in onCreate, gets a media source in onStart and
 * is released in onStop. Releasing also finishes the task, so back, close and leaving the
 * foreground all end the activity the same way. Player state events drive the UI: reaching the end
 * shows the replay sheet and refreshes banner settings, and reaching ready resumes playback. The
 * controller's visibility toggles the title view the opposite way.
 */
package in.weldalix.vitunes.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import databinding.ActivityContinueWatchVideoPlayerBinding;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.config.DBManager;
import app.prefs.AppSettings;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.RepeatModeUtil;
import com.google.android.exoplayer2.util.Util;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.apimodel.response.AppConfigResponse;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.viewmodel.DbHelperViewModel;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

/**
 * Acts as its own click listener, player event listener and controller visibility listener, so
 * every callback below runs on this instance.
 */
public class ContinueWatchVideoPlayerActivity extends BasePermissionActivity<ActivityContinueWatchVideoPlayerBinding, DbHelperViewModel> implements View.OnClickListener,Player.EventListener, PlayerControlView.VisibilityListener {

    /**
     * Used only to read and reset the after-call banner flags in showBanner.
     */
    private AppSettings bannerManager;
    private CountDownTimer hideTimer;
    private String mediaUrl;
    private boolean isBlocked;
    private AppConfigResponse appConfig;


    /**
     * Taken from the youtubeUrlKey extra and left null when that extra is absent; it decides
     * whether the title view shows and whether a btnPlay click does anything.
     */
    private String contentId;

    /**
     * Handed to playerView in preparePlayer, and later released through playerView.getPlayer().
     */
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags keep the screen on and let the video show over the keyguard, so playback is
        // visible even when the device was locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        player = new SimpleExoPlayer.Builder(this).build();
        // Registered before preparePlayer runs in onStart, so the first state changes already
        // reach onPlayerStateChanged.
        player.addListener(this);
        AppLogger.logDebug(ContinueWatchVideoPlayerActivity.class.getSimpleName(), "onCreate");
        bannerManager = new AppSettings(this);
        try {
            // A failed config lookup is only logged and leaves appConfig null, so startup carries
            // on.
            appConfig = DBManager.getInstance(this).getAppConfig();
        } catch (Exception e) {
            AppLogger.logError(ContinueWatchVideoPlayerActivity.class.getSimpleName(), e);
        }
        if (appConfig != null && isBlocked)
            throw new NullPointerException();
        // The launching intent must carry extras; this URL is parsed later in preparePlayer.
        mediaUrl = getIntent().getExtras().getString(CallLogConstants.playedVideoKey);
        if (getIntent().hasExtra(CallLogConstants.youtubeUrlKey)) {
            contentId = getIntent().getExtras().getString(CallLogConstants.youtubeUrlKey);
        }
        binding.albumRecycler.setOnClickListener(this);
        // Banner settings are only touched while a network connection is present.
        if (AppUtils.isNetworkConnected(this))
            showBanner();
        // Sets the title view from contentId before any controller visibility event arrives.
        updateTitleVisibility();

        binding.bottomBar.setOnClickListener(this::onCloseClicked);

        binding.bottomSheet.setOnClickListener(this::onReplayClicked);


    }

    // region banner
    private void showBanner() {
        try {
            // Nothing changes unless after-call banner ads are enabled; the top slot is reset only
            // for non-subscribers, while the bottom slot is reset for everyone.
            if(bannerManager.isAfterCallBannerAds()) {
                if (!bannerManager.isSubscribed()) {
                    AppLogger.logDebug(ContinueWatchVideoPlayerActivity.class.getSimpleName(), "showBanner Fetching new PostCallTop banner");
                    bannerManager.setNativeAdCallTop(0);
                }
                bannerManager.setNativeAdCallBottom(0);
            }
        } catch (Exception e) {
            AppLogger.logError(ContinueWatchVideoPlayerActivity.class.getSimpleName(), e);
        }
    }
    // endregion

    // region activity lifecycle
    @Override
    protected void onStart() {
        super.onStart();
        preparePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // releasePlayer also finishes the task, so stopping never leaves a paused activity to come
        // back to.
        releasePlayer();
    }
    // endregion

    // region player controls
    private void preparePlayer() {
        try {
            binding.titleView.setVisibility(View.GONE);

        } catch (Exception e) {
            AppLogger.logError(ContinueWatchVideoPlayerActivity.class.getSimpleName(), e);
        }
        String userAgent = Util.getUserAgent(this, getPackageName());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        Uri uri = Uri.parse(mediaUrl);
        MediaSource mediaSource;
        if (uri.toString().substring(uri.toString().lastIndexOf(".")).contains("mp4")) {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        player.prepare(mediaSource);
        // Playback starts on its own once the source has buffered enough.
        player.setPlayWhenReady(true);

        binding.playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL);
        binding.playerView.setPlayer(player);
        binding.playerView.hideController();
        binding.playerView.setControllerVisibilityListener(this);
        binding.playerView.requestFocus();
        // With the controller disabled, the visibility listener set above only fires after
        // onReplayClicked turns the controller back on.
        binding.playerView.setUseController(false);
        // Zoom fills the whole view and crops the edges rather than letterboxing.
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    }

    private void releasePlayer() {
        try {
            if (hideTimer != null)
                hideTimer.cancel();

        } catch (Exception e) {
            AppLogger.logError(ContinueWatchVideoPlayerActivity.class.getSimpleName(), e);
        }
        // Releases whatever player the view holds, which is player once preparePlayer has run.
        if (binding.playerView != null) {
            if (binding.playerView.getPlayer() != null)
                binding.playerView.getPlayer().release();
        }
        // Removes the activity and its task from recents, not only this screen.
        finishAndRemoveTask();
    }

    private void updateTitleVisibility() {
        if (binding.albumRecycler != null) {
            // TextUtils.isEmpty covers both null and "", so the title view shows only when a
            // non-empty contentId was passed.
            if (TextUtils.isEmpty(contentId)) {
                binding.albumRecycler.setVisibility(View.GONE);
            } else {
                binding.albumRecycler.setVisibility(View.VISIBLE);
            }
        }
    }
    // endregion
    @Override
    public void onClick(View v) {
        // Only a view with id btnPlay counts, and only when contentId was supplied.
        if(v.getId()==R.id.btnPlay){
            if(contentId!=null){
                onPlayClicked();
            }
        }
    }
    private void onPlayClicked() {
    }



    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the same release-and-finish path as close.
        releasePlayer();
    }

    private void onCloseClicked(View view) {
        releasePlayer();
    }

    private void onReplayClicked(View view) {
        // Turns the controller on for the replay, then restarts from position 0 on the player that
        // is still prepared.
        binding.playerView.setUseController(true);
        binding.playerView.getPlayer().seekTo(0);
        binding.playerView.getPlayer().setPlayWhenReady(true);
        binding.bottomSheet.setVisibility(View.GONE);

    }



    public void onPlaybackEnded() {
        // Shows the replay sheet and hides the controls until the user picks replay or close.
        binding.bottomSheet.setVisibility(View.VISIBLE);
        binding.playerView.setUseController(false);
        if (AppUtils.isNetworkConnected(this))
            showBanner();

    }

    public void showTitle() {
        // Works out visibility again from contentId rather than forcing the title view visible.
        updateTitleVisibility();
    }

    public void hideTitle() {
        if (binding.albumRecycler != null) {
            binding.albumRecycler.setVisibility(View.GONE);
        }
    }

    public void onPlaybackReady() {
        if (binding.playerView.getPlayer() != null)
            binding.playerView.getPlayer().setPlayWhenReady(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.playerView.getPlayer() != null) {
            // Pauses only when the player is actually playing, so an idle or ended player is left
            // as it is.
            if (binding.playerView.getPlayer().isPlaying())
                binding.playerView.getPlayer().setPlayWhenReady(false);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (binding.playerView != null) {
            // Pauses whenever focus changes while playing, whatever the value of hasFocus.
            if (binding.playerView.getPlayer().isPlaying())
                binding.playerView.getPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only ended and ready are handled; buffering and idle states change nothing here.
        if (playbackState == Player.STATE_ENDED) {
            onPlaybackEnded();
        } else if (playbackState == Player.STATE_READY) {
            onPlaybackReady();
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // The title view is hidden while the controls are shown and restored once they are gone;
        // INVISIBLE is ignored.
        if (visibility == View.VISIBLE) {
            hideTitle();
        } else if (visibility == View.GONE) {
            showTitle();
        }
    }

    @Override
    public void bindViews() {
    }

    @NonNull
    @Override
    public ActivityContinueWatchVideoPlayerBinding createBinding() {
        return ActivityContinueWatchVideoPlayerBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public DbHelperViewModel createViewModel() {


        // The factory wraps a ContactRepository over the application database, so the view model
        // does not hold this activity's context.
        ViewModelFactory factory = new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())));

        return new ViewModelProvider(this, factory)
                .get(DbHelperViewModel.class);
    }
}
