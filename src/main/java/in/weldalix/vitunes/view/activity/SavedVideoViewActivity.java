/*
 * Plays one of the user's saved video ringtones full screen with ExoPlayer and offers actions to
 * assign it to contacts or share it. Each onStart rebuilds the video list from the local database,
 * picks an item by id or position, prepares the single player instance with that file and sets
 * which action bars show. Player state callbacks drive looping: every end restarts the clip, and
 * from the fifth end on a dialog asks before continuing. Holding the bottom bar pauses playback,
 * tapping the video flashes a play icon, and the bar's buttons route through onClick. A repeating
 * handler copies the player position into the seek bar between onStart and onPause.
 */
package in.weldalix.vitunes.view.activity;

import android.app.Activity;
import android.content.Intent;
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
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.common.AppDialogUtils;
import app.common.AppLogger;

import app.binding.PlayerControlsBinding;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.dialer.CallManager;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import app.config.DBManager;
import api.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.callback.ConfirmDialogListener;
import app.callback.GestureTouchListener;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

/**
 * The activity listens to its own player, seek bar and views: setupPlayer registers it with the
 * player, and onCreate attaches it to the buttons.
 */
public class SavedVideoViewActivity extends BasePermissionActivity<PlayerControlsBinding, PreferencesViewModel2>
        implements Player.EventListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Mirrors the last onWindowFocusChanged value; onPlayerReady reads it to decide whether a
     * ready player should start or stay paused.
     */
    private boolean hasWindowFocus = false;
    /**
     * Chosen by onClick before handleTuneAction: false opens the contact picker, true hands the
     * video to saveContactsAndNotify instead.
     */
    private boolean shareMode;
    private DBManager dbHelper;
    /**
     * Rebuilt on every onStart by loadVideoList and stored in reversed database order, so any
     * appended default tune sits at index 0.
     */
    private List<VideoInfo> videoList;
    private String screenTitle;
    private String categoryTitle;
    /**
     * Index into the reversed videoList; starts from the cur_pos extra and is replaced when a
     * video_id extra matches an entry.
     */
    private int currentIndex;
    /**
     * When present, this id wins over cur_pos because loadVideoList searches the list for it after
     * reversing.
     */
    private String selectedVideoId;
    private Handler controlsHandler;
    private Animation fadeInAnimation, fadeOutAnimation;
    private boolean playbackCompleted;
    /**
     * Set to null by stopSeekBarUpdates, which also stops an in-flight updater from reposting;
     * startSeekBarUpdates creates a new one.
     */
    private Handler seekBarHandler = new Handler();
    private Runnable seekBarUpdater;
    private SimpleExoPlayer player;
    /**
     * Holds the ringtone id from AppState, or the default tune id when that is empty;
     * updateVideoUi compares it with video ids.
     */
    private String userMobile = "";
    /**
     * Default tune id from preferences; an item with this id plays from the default tune URI
     * rather than its local URL.
     */
    private String ownVideoId = "";
    private int pendingPosition = 0;
    private boolean tuneFlag = false;
    private boolean destroyFlag = false;
    private boolean releaseFlag = false;

    /**
     * Counts consecutive ends of the clip; handleVideoRepeat asks the user once it reaches 5, and
     * only the dialog's negative button resets it.
     */
    private int repeatCount = 0;
    /**
     * At most one countdown is kept: both cancelHideTimer and startHideTimer cancel and null the
     * previous one first.
     */
    private CountDownTimer hideControlsTimer = null;
    /**
     * True while a finger holds the bottom bar after it paused playback, so onPlayerReady does not
     * restart the video underneath the touch.
     */
    private boolean isPausedByTouch = false;


    /**
     * Initializes the ViewBinding for this activity.
     *
     * @return the generated ViewBinding instance
     */
    @NonNull
    @Override
    public PlayerControlsBinding createBinding() {
        return PlayerControlsBinding.inflate(getLayoutInflater());
    }

    /**
     * Creates the ViewModel for this activity.
     *
     * @return the ViewModel instance used by this activity
     */
    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        // The repository wraps the application-wide database, and ViewModelProvider scoped to this
        // activity returns the same ViewModel across configuration changes.
        ContactRepository repo = new ContactRepository(
                DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()));
        ViewModelFactory factory = new ViewModelFactory(repo);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, factory);
        return viewModelProvider.get(PreferencesViewModel2.class);
    }

    /**
     * Nothing is bound here; all listeners are attached in onCreate and the player is attached to
     * its view in setupPlayer.
     */
    @Override
    public void bindViews() {
    }

    // -----------------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the video fills the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One player is built per activity instance; each later setupPlayer call prepares this
        // same instance with a new source.
        createPlayer();
        controlsHandler = new Handler();
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_animation_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_animation_out);
        // Reading extras is wrapped so a malformed intent leaves the fields at their defaults
        // instead of aborting onCreate.
        try {
            screenTitle = getIntent().getStringExtra("title");
            if (getIntent().hasExtra("video_id")) {
                selectedVideoId = getIntent().getStringExtra("video_id");
            }
            categoryTitle = getIntent().getStringExtra("categoryTitle");
            // Defaults to 0, the first item of the reversed list, when neither cur_pos nor a
            // matching video_id is supplied.
            currentIndex = getIntent().getIntExtra("cur_pos", 0);
        } catch (Exception ignored) {
        }
        binding.seekBar.setPadding(0, 0, 0, 0);
        dbHelper = DBManager.getInstance(this);

        // The play button closes the screen rather than controlling playback.
        View.OnClickListener delete = v -> onBackClick(v);
        binding.playButton.setOnClickListener(delete);


        binding.positionText.setText(categoryTitle);
        // Holding the bottom bar pauses the video and releasing it resumes, independent of the
        // swipe detector on the player view.
        binding.bottomBar.setOnTouchListener(new GestureTouchListener(this) {
            @Override
            public void onTouchDown() {
                super.onTouchDown();
                // Only a playing video is paused, so touching the bar while playback is already
                // stopped leaves the state and icon alone.
                if (binding.playerView.getPlayer() != null && binding.playerView.getPlayer().isPlaying()) {
                    isPausedByTouch = true;
                    binding.playerView.getPlayer().setPlayWhenReady(false);
                    // The play icon appears 200 ms after the press so it reflects the paused
                    // state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.fullscreenButton.setVisibility(View.VISIBLE);
                            binding.fullscreenButton.setImageResource(R.drawable.ic_play);
                        }
                    }, 200);
                }
            }

            @Override
            public void onTouchUp() {
                super.onTouchUp();
                // B(true) is called on every release, even when the press did not change playback.
                // The icon is hidden after 200 ms, the same delay used to show it in onTouchDown, so a
                // quick press and release still ends with the icon hidden.
                isPausedByTouch = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hidePlayIcon();
                    }
                }, 200);
                // Release always asks the player to play, even if the press found it already
                // paused.
                if (binding.playerView.getPlayer() != null) {
                    binding.playerView.getPlayer().setPlayWhenReady(true);
                }
            }

            private void hidePlayIcon() {
                binding.fullscreenButton.setVisibility(View.GONE);
            }

        });
        // These four views share onClick, which tells them apart by identity.
        binding.durationText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.elapsedText.setOnClickListener(this);
        binding.leftControls.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen restarts a stopped player and hides the play icon.
        if (binding.playerView.getPlayer() != null && !binding.playerView.getPlayer().isPlaying()) {
            binding.playerView.getPlayer().setPlayWhenReady(true);
            binding.fullscreenButton.setVisibility(View.GONE);
        }
        // Records this screen's tag in the application-wide deepLinkData field while it is
        // visible; onDestroy clears it.
        ViTunesApplication.deepLinkData = "SCR_PlayTune_view";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here matches onResume, which resumes; onStop repeats the same check.
        if (binding.playerView.getPlayer() != null && binding.playerView.getPlayer().isPlaying()) {
            binding.playerView.getPlayer().setPlayWhenReady(false);
        }
        try {
            // Seek bar updates stop in onPause and are restarted only by onStart.
            stopSeekBarUpdates();
        } catch (Exception e) {
            AppLogger.debug("SavedVideoViewActivity", "releaseSeekBarUpdateHandler error");
        }
    }

    /**
     * Packs the video's id, URL, title and thumbnail into extras for ContactsActivity; in share
     * mode the same data goes to saveContactsAndNotify with true instead.
     */
    private void openContactPicker(VideoInfo video, String ringtoneUrl) {
        try {
            if (!shareMode) {
                Intent i = new Intent(this, ContactsActivity.class);

                // Controls are visible only for an assigned, non-default tune while the app is the
                // default dialer (see updateVideoUi), which marks the picker launch as managing an
                // existing tune.
                if (binding.controls.getVisibility() == View.VISIBLE) {
                    i.putExtra("manage_tune", true);
                }
                // Put required extras
                i.putExtra("video_id", video.getVideoId());
                i.putExtra("video_url", ringtoneUrl);
                i.putExtra("video_title", video.getVideoTitle());
                i.putExtra("video_thumbImage", video.getVideoThumbImage());
                i.putExtra("video_category", "");
                i.putExtra("come_from_myplaytune", true);
                i.putExtra("is_for_block_user", 0);
                i.putExtra("come_from_myplaytune_saved", true);
                startActivity(i);
            } else {
                saveContactsAndNotify(video.getVideoTitle(), ringtoneUrl, video.getVideoId(), true);
            }
        } catch (Exception e) {
            AppLogger.logException("SavedVideoViewActivity", e);
        }
    }

    /**
     * Safe to call repeatedly: a null timer is skipped and the field is cleared after cancelling.
     */
    private void cancelHideTimer() {
        try {
            if (hideControlsTimer != null) {
                hideControlsTimer.cancel();
                hideControlsTimer = null;
            }
        } catch (Exception e) {
            AppLogger.debug("SavedVideoViewActivity", "" + e.getMessage());
        }
    }

    /**
     * Called on each STATE_ENDED. Ends 1 to 4 seek to 0 and play again directly; from the 5th end
     * a dialog is shown. Positive restarts without resetting the count, so every later end asks
     * again; negative resets the count to 0 and restarts the hide timer. Dismissing leaves the
     * clip stopped at its end.
     */
    private void handleVideoRepeat() {
        try {
            repeatCount++;
            AppLogger.debug("SavedVideoViewActivity", "increaseVideoRepeatCountWhileAutoScrollOff " + repeatCount);

            // Example: after four silent restarts repeatCount becomes 5 on the next end, and the
            // dialog appears.
            if (repeatCount >= 5) {
                // Show repeat confirmation dialog
                AppDialogUtils.showDismissableDialog(this,
                        getString(R.string.auto_repeat),
                        getString(R.string.auto_repeat_desc),
                        new ConfirmDialogListener() {
                            @Override
                            public void onDismiss() {
                            }

                            @Override
                            public void onPositiveClick() {
                                // Restart video
                                resumePlayback();
                                // seekTo(0) is needed because a finished player stays at its end
                                // position even when asked to play.
                                binding.playerView.getPlayer().seekTo(0L);
                                binding.playerView.getPlayer().setPlayWhenReady(true);
                                binding.fullscreenButton.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNegativeClick() {
                                // Restart the timer and reset the repeat count
                                cancelHideTimer();
                                // Restarting gives a full 5 s countdown from this choice.
                                startHideTimer();
                                // Resetting here means four more silent restarts happen before the
                                // dialog returns.
                                repeatCount = 0;

                                // Restart video
                                resumePlayback();
                                binding.playerView.getPlayer().seekTo(0L);
                                binding.playerView.getPlayer().setPlayWhenReady(true);
                                binding.fullscreenButton.setVisibility(View.GONE);
                            }
                        });
            } else {
                // Restart video
                resumePlayback();

                // Same restart as in the dialog buttons: rewind, play, hide the play icon.
                binding.playerView.getPlayer().seekTo(0L);
                binding.playerView.getPlayer().setPlayWhenReady(true);
                binding.fullscreenButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.debug("SavedVideoViewActivity", "" + e.getMessage());
        }
    }

    /**
     * Does nothing when no player is attached to the view yet, which is the case before
     * setupPlayer has run.
     */
    public void resumePlayback() {
        if (binding.playerView.getPlayer() != null) {
            binding.playerView.getPlayer().setPlayWhenReady(true);
            binding.fullscreenButton.setVisibility(View.GONE);
        }
    }

    private void setControlsVisibility(int visibility) {
    }

    /**
     * Runs on every onStart. Builds videoList, reverses it, resolves currentIndex, then plays the
     * chosen item and updates the bars. If building the list throws, the partial list is still
     * used for playback; any failure after that is only logged.
     */
    private void loadVideoList() {
        try {
            dbHelper = DBManager.getInstance(SavedVideoViewActivity.this);
            // The swipe detector is reattached on every start; it handles taps and horizontal
            // swipes on the video.
            binding.playerView.setOnTouchListener(new SwipeDetector(this));
            try {
                videoList = new ArrayList<VideoInfo>();
                // The Uploads category shows the user's videos with status 1; any other category
                // shows assigned tunes.
                if (!TextUtils.isEmpty(categoryTitle)
                        && categoryTitle.equalsIgnoreCase("Uploads")) {
                    List<VideoInfo> offerVideos = dbHelper.getVideosByUserAndStatus(userPrefs.getUserNumber(), 1);
                    for (VideoInfo videoInfo : offerVideos) {
                        // Only videos present on the device are listed, for both branches.
                        if (dbHelper.isVideoDownloaded("VideoInfo", "videoId", videoInfo.getVideoId(), userPrefs.getUserNumber())) {
                            videoList.add(videoInfo);
                        }
                    }
                } else {
                    // Map keyed by video id, so containsKey below tells whether any contact uses a
                    // downloaded video.
                    HashMap<String, ContactInfo> playtuneContact = DBManager.getInstance(ViTunesApplication.getInstance()).getContactsByUserMobile(userPrefs.getUserNumber());
                    ArrayList<VideoInfo> allLocalVideoList = dbHelper.getVideosByUser(userPrefs.getUserNumber());
                    // A downloaded video not assigned to any contact is still shown when its local
                    // URL equals the current ringtone path, compared ignoring case.
                    String ringtoneUrl = AppState.Companion.getInstance().getRingtonePath(this);
                    VideoInfo defaultRing = new VideoInfo();
                    defaultRing.setVideoId(userPrefs.getDefaultTuneId());
                    defaultRing.setVideoTitle(userPrefs.getDefaultTuneName());
                    defaultRing.setVideoUGCStatus(0);
                    defaultRing.setUserMobile(userPrefs.getUserNumber());
                    defaultRing.setVideoThumbImage(userPrefs.getDefaultTuneThumb());
                    for (VideoInfo video : allLocalVideoList) {
                        if (dbHelper.isVideoDownloaded("VideoInfo", "videoId", video.getVideoId(), userPrefs.getUserNumber())) {
                            if (playtuneContact.containsKey(video.getVideoId())) {
                                videoList.add(video);
                            } else {
                                if (video.getLocalUrl().equalsIgnoreCase(ringtoneUrl)) {
                                    videoList.add(video);
                                }
                            }
                        }
                    }
                    // The default tune is always appended in this branch, built from preference
                    // values rather than a database row.
                    videoList.add(defaultRing);
                }
                // Reversal puts the newest database row first and the default tune at index 0;
                // cur_pos refers to this reversed order.
                Collections.reverse(videoList);

                // Without a break the last matching entry wins; example: if ids at 1 and 3 both
                // match ignoring case, currentIndex ends as 3.
                if (!TextUtils.isEmpty(selectedVideoId)) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).videoId.equalsIgnoreCase(selectedVideoId)) {
                            currentIndex = i;
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("SavedVideoViewActivity", e);
            }
        } catch (Exception e) {
            AppLogger.logException("SavedVideoViewActivity", e);
            return;
        }
        try {
            // An empty ringtone id falls back to the default tune id so the comparison in
            // updateVideoUi still has a value.
            userMobile = AppState.Companion.getInstance().getRingtoneId(SavedVideoViewActivity.this);
            ownVideoId = userPrefs.getDefaultTuneId();
            if (TextUtils.isEmpty(userMobile)) {
                userMobile = ownVideoId;
            }

            // The default tune is played from its stored URI, every other item from its local file
            // URL; an empty list throws here and is logged, leaving the player unprepared.
            if (ownVideoId.equalsIgnoreCase(videoList.get(currentIndex).getVideoId())) {
                setupPlayer(userPrefs.getDefaultTuneUri());
            } else {
                setupPlayer(videoList.get(currentIndex).getLocalUrl());
            }
            updateVideoUi();
        } catch (Exception e) {
            AppLogger.logException("SavedVideoViewActivity", e);
        }
    }


    /**
     * Requires a network connection; without one only the no-internet dialog is shown.
     */
    private void handleTuneAction() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                // Runtime permissions exist from Android M on, so only those versions check and
                // request them; older versions open the picker directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Android M (Marshmallow) and above
                    if (AppUtils.hasRequiredPermissions(this)) {
                        // The video's local URL is passed as the ringtone URL.
                        openContactPicker(videoList.get(currentIndex), videoList.get(currentIndex).getLocalUrl());
                    } else {
                        requestContactsPermission();
                    }
                } else {
                    // Android L (Lollipop) and below
                    openContactPicker(videoList.get(currentIndex), videoList.get(currentIndex).getLocalUrl());
                }
            } else {
                showNoInternetDialog();
            }
        } catch (Exception e) {
            AppLogger.error("SavedVideoViewActivity", "onClick: ", e);
        }
    }


    /**
     * Uses the builder's default renderers and track selector.
     */
    private void createPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
    }


    /**
     * Creates the handler and runnable lazily, then posts the first update after 100 ms; each
     * update reposts itself every 500 ms while the handler field is non-null.
     */
    private void startSeekBarUpdates() {

        // stopSeekBarUpdates leaves this null, so a restart after onPause needs a new handler.
        if (seekBarHandler == null) seekBarHandler = new Handler();
        if (seekBarUpdater == null) {
            seekBarUpdater = new Runnable() {
                @Override
                public void run() {
                    // An exception thrown inside, for example with no player attached, skips the
                    // repost, so the loop ends until the next startSeekBarUpdates.
                    if (binding.seekBar != null && binding.playerView != null) {
                        try {
                            AppLogger.debug("SavedVideoViewActivity", "Seekbar handler run: player current position " +
                                    binding.playerView.getPlayer().getCurrentPosition());
                            // Duration and position are milliseconds cast to int, so the seek bar
                            // scale is milliseconds.
                            binding.seekBar.setMax((int) binding.playerView.getPlayer().getDuration());
                            binding.seekBar.setProgress((int) binding.playerView.getPlayer().getCurrentPosition());
                            if (seekBarHandler != null) {
                                // Reposting is skipped once stopSeekBarUpdates has nulled the
                                // handler, which ends the loop even if a run was already in
                                // progress.
                                seekBarHandler.postDelayed(this, 500);
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }
            };
        }
        if (seekBarHandler != null && seekBarUpdater != null) {
            // The 100 ms first delay gives setupPlayer, called just before in onStart, time to
            // attach the player.
            seekBarHandler.postDelayed(seekBarUpdater, 100);
        }
    }

    private void stopSeekBarUpdates() {
        if (seekBarHandler != null) {
            seekBarHandler.removeCallbacks(seekBarUpdater);
            // Nulling the handler, rather than only removing callbacks, also stops reposting from
            // a run already under way.
            seekBarHandler = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The list is rebuilt and the player re-prepared on every start, so changes made in
        // ContactsActivity show up when returning.
        loadVideoList();
        try {
            startSeekBarUpdates();
        } catch (Exception e) {
            AppLogger.debug("SavedVideoViewActivity", "initialiseSeekBarUpdateListener error");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing again here covers the case where onPause found the player not yet playing but it
        // started afterwards.
        if (binding.playerView.getPlayer() != null && binding.playerView.getPlayer().isPlaying()) {
            binding.playerView.getPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (releaseFlag && destroyFlag) {
            }
            // The view's player and the field are the same instance once setupPlayer has run; the
            // field is released directly only when it never reached the view.
            if (binding.playerView.getPlayer() != null) {
                binding.playerView.getPlayer().release();
            } else if (player != null) {
                player.release();
            }
        } catch (Exception e) {
            AppLogger.logException("SavedVideoViewActivity", e);
        }
        // Cleared so the screen tag set in onResume does not outlive this activity.
        ViTunesApplication.deepLinkData = "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void onBackClick(View v) {
        finish();
    }

    // ------------------------------
    // ExoPlayer setup
    // ------------------------------
    private void setupPlayer(String videoUrl) {
        try {
            AppLogger.debug("SavedVideoViewActivity", "setupVideoView: " + videoUrl);
            binding.seekBar.setOnSeekBarChangeListener(this);
            String userAgent = Util.getUserAgent(this, this.getPackageName());

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
            MediaSource videoSource;
            Uri uri = Uri.parse(videoUrl);

            // The suffix from the last dot decides the source type. Example: clip.mp4 gives .mp4,
            // a progressive source; list.m3u8 gives .m3u8, an HLS source. A URL with no dot makes
            // substring(-1) throw, which is caught and logged without preparing anything.
            String ext = uri.toString().substring(uri.toString().lastIndexOf("."));
            // contains rather than equals, so suffixes such as .mp4 followed by extra text still
            // count as mp4.
            if (ext.contains("mp4")) {
                videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            } else {
                videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            }
            // Preparing the same player again replaces its previous source.
            player.prepare(videoSource);
            player.setPlayWhenReady(true);

            // The player is attached to the view only after preparing, so getPlayer on the view
            // stays null until the first successful setupPlayer.
            binding.playerView.setPlayer(player);
            binding.playerView.hideController();
            binding.playerView.requestFocus();
            // The built-in controller is turned off; the seek bar and the play icon are managed by
            // this activity instead.
            binding.playerView.setUseController(false);
            // Zoom mode fills the screen and crops whatever does not fit the aspect ratio.
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            binding.playerView.getPlayer().addListener(this);
            try {
                if (binding.playerView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (CallManager.getInstance().getCalls() != null) {
                            CallManager.getInstance().getCalls().size();
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.debug("SavedVideoViewActivity", "AudioFocus :" + e);
            }
        } catch (Exception e) {
            AppLogger.error("SavedVideoViewActivity", "playerViewCustom: ", e);
        }
    }


    /**
     * Shows the title and picks bars: controls appear only when the video is assigned (a contact
     * uses it or it is the ringtone), the app is the default dialer and it is not the default
     * tune; otherwise topBar shows, with durationText hidden for the default tune. Example: an
     * assigned non-default tune without default dialer status shows topBar only.
     */
    public void updateVideoUi() {
        binding.totalText.setText(videoList.get(currentIndex).getVideoTitle());
        // An assigned tune is one used by at least one contact or matching the ringtone id,
        // compared ignoring case.
        if (dbHelper.getContactCount(videoList.get(currentIndex).getVideoId()) > 0
                || userMobile.equalsIgnoreCase(videoList.get(currentIndex).getVideoId())) {
            // As default dialer the top bar is always hidden for assigned tunes.
            if (AppUtils.isDefaultDialer(this)) {
                if (ownVideoId.equalsIgnoreCase(videoList.get(currentIndex).getVideoId())) {
                    binding.controls.setVisibility(View.GONE);
                    binding.topBar.setVisibility(View.GONE);
                } else {
                    binding.controls.setVisibility(View.VISIBLE);
                    binding.topBar.setVisibility(View.GONE);
                }
            } else {
                if (ownVideoId.equalsIgnoreCase(videoList.get(currentIndex).getVideoId())) {
                    binding.controls.setVisibility(View.GONE);
                    binding.topBar.setVisibility(View.VISIBLE);
                    binding.durationText.setVisibility(View.GONE);
                } else {
                    binding.controls.setVisibility(View.GONE);
                    binding.topBar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Unassigned videos always show the top bar, without its durationText entry for the
            // default tune.
            if (ownVideoId.equalsIgnoreCase(videoList.get(currentIndex).getVideoId())) {
                binding.controls.setVisibility(View.GONE);
                binding.topBar.setVisibility(View.VISIBLE);
                binding.durationText.setVisibility(View.GONE);
            } else {
                binding.controls.setVisibility(View.GONE);
                binding.topBar.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Counts down 5 s in 1 s ticks. At the end, if the video plays with the play icon hidden, the
     * timer stops; otherwise it starts itself again, so it keeps cycling every 5 s until playback
     * is running.
     */
    private void startHideTimer() {
        try {
            if (hideControlsTimer != null) {
                hideControlsTimer.cancel();
                hideControlsTimer = null;
            }
            // 5000 ms total with a tick each 1000 ms, so onTick runs about five times per cycle.
            hideControlsTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        if (player != null) {
                            player.isPlaying();
                        }
                    } catch (Exception e) {
                        AppLogger.debug("SavedVideoViewActivity", "" + e.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // The play icon being visible counts as not ready to hide, so the timer
                        // restarts as in the paused case.
                        if (player != null && player.isPlaying()) {
                            if (binding.fullscreenButton.getVisibility() == View.GONE) {
                                setControlsVisibility(View.GONE);
                                cancelHideTimer();
                            }
                        } else {
                            // Cancelling before restarting keeps a single live countdown.
                            cancelHideTimer();
                            startHideTimer();
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }.start();
        } catch (Exception e) {
            AppLogger.debug("SavedVideoViewActivity", "startTimer: " + e.getMessage());
        }
    }

    /**
     * Reached on each STATE_READY. Sets the seek bar range, then starts a stopped player only
     * while the window has focus; a player paused by a bottom-bar touch is left alone.
     */
    public void onPlayerReady() {
        binding.seekBar.setMax((int) binding.playerView.getPlayer().getDuration());
        AppLogger.debug("SavedVideoViewActivity", "Video duration :" + binding.playerView.getPlayer().getDuration());
        // isPausedByTouch keeps a buffer-driven READY event from restarting playback while the bar
        // is held.
        if (binding.playerView.getPlayer() != null && !binding.playerView.getPlayer().isPlaying() && !isPausedByTouch) {
            if (hasWindowFocus) {
                binding.playerView.getPlayer().setPlayWhenReady(true);
            } else {
                binding.playerView.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.EventListener.super.onEvents(player, events);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_ENDED and STATE_READY are acted on; other states fall through.
        if (playbackState == Player.STATE_ENDED) {
            if (binding.playerView != null) {
                playbackCompleted = true;
                handleVideoRepeat();
            }
        } else if (playbackState == Player.STATE_READY) {
            // READY arrives after preparing and after each rebuffer or seek, so onPlayerReady may
            // run many times.
            onPlayerReady();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.EventListener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onStaticMetadataChanged(List list) {
        Player.EventListener.super.onStaticMetadataChanged(list);
    }

    @Override
    public void onWindowFocusChanged(boolean
                                             hasFocus) {
        // Window focus is lost when dialogs or system overlays appear; the player is paused then
        // and the play icon shown.
        super.onWindowFocusChanged(hasFocus);
        try {
            // With focus back, a player already playing is paused; otherwise playback is requested
            // and the play icon hidden. A missing player throws and is ignored.
            if (hasFocus) {
                hasWindowFocus = true;
                if (binding.playerView.getPlayer() != null && binding.playerView.getPlayer().isPlaying()) {
                    binding.playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    binding.playerView.getPlayer().setPlayWhenReady(true);
                    binding.fullscreenButton.setVisibility(View.GONE);
                }
            } else {
                // The flag stops onPlayerReady from restarting playback while the window is
                // covered.
                hasWindowFocus = false;
                binding.fullscreenButton.setVisibility(View.VISIBLE);
                binding.playerView.getPlayer().setPlayWhenReady(false);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Called for taps on the video. If it is playing and the icon is hidden, the icon is shown and
     * hidden again after 3.5 s; otherwise a visible icon is hidden at once.
     */
    private void toggleControls() {

        // A paused video with the icon hidden falls to the else branch and nothing changes.
        if (binding.playerView.getPlayer() != null && binding.playerView.getPlayer().isPlaying() &&
                binding.fullscreenButton.getVisibility() == View.GONE) {
            binding.fullscreenButton.setVisibility(View.VISIBLE);
            controlsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding.fullscreenButton.getVisibility() == View.VISIBLE) {
                        binding.fullscreenButton.setVisibility(View.GONE);
                    }
                }
            }, 3500); // Hide again after 3.5 seconds
        } else {
            if (binding.fullscreenButton.getVisibility() == View.VISIBLE) {
                // null removes every pending callback on controlsHandler, so an earlier 3.5 s hide
                // cannot fire later.
                controlsHandler.removeCallbacksAndMessages(null); // Cancel auto-hide
                binding.fullscreenButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // durationText and elapsedText both open the contact picker; titleText uses the share-mode
        // path.
        if (view == binding.durationText) {
            shareMode = false;
            handleTuneAction();
        } else if (view == binding.titleText) {
            shareMode = true;
            handleTuneAction();
        } else if (view == binding.elapsedText) {
            shareMode = false;
            handleTuneAction();
        } else if (view == binding.leftControls) {
            // The share button is disabled for 1 s, so a second tap in that time is ignored.
            try {
                binding.leftControls.setEnabled(false);
                binding.leftControls.setClickable(false);
                SavedVideoViewActivity lObject = this;
                // Re-enabled through the handler on the main thread.
                new Handler().postDelayed(() -> lObject.enableShareButton(), 1000);
            } catch (Exception ignored) {
            }
            try {
                // The template's placeholder is replaced with the current video's title, and its
                // link with the store listing for this app's package name.
                String messageBody = "Hi, Set '[[Vi-Tune Name]]' as your video ringtone and make your incoming call experience more lively. Get Vi-Tune now: https://link.example/vitune";
                messageBody = messageBody.replace("[[Vi-Tune Name]]", videoList.get(currentIndex).getVideoTitle());
                messageBody = messageBody.replace("https://link.example/vitune", "https://play.google.com/store/apps/details?id=" +
                        ViTunesApplication.getInstance().getPackageName());
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_share_subject));
                sharingIntent.setType("text/plain");
                // A chooser lets the user pick which app receives the plain-text message.
                this.startActivity(Intent.createChooser(sharingIntent,
                        "Share " + this.getString(com.jetsynthesys.encryptor.R.string.app_name)));
            } catch (Exception e) {
                AppLogger.logException("SavedVideoViewActivity", e);
            }
        }
    }

    /**
     * Undoes the disabling done in onClick for the share button.
     */
    private void enableShareButton() {
        if (binding.leftControls != null) {
            AppLogger.debug("SavedVideoViewActivity", "enable share");
            binding.leftControls.setEnabled(true);
            binding.leftControls.setClickable(true);
        }
    }

    /**
     * Classifies each press on the player view by the distance between the down and up points:
     * long horizontal moves are swipes, everything else is a tap that toggles the play icon.
     */
    class SwipeDetector implements View.OnTouchListener {

        /**
         * Pixels, since MotionEvent coordinates are in view pixels.
         */
        static final int MIN_DISTANCE = 100;
        private float startX, endX, startY, endY;
        private Activity act;

        public SwipeDetector(Activity activity) {
            act = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                // Returning true on down is needed to receive the matching up event.
                case MotionEvent.ACTION_DOWN: {
                    startX = event.getX();
                    startY = event.getY();
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    endX = event.getX();
                    endY = event.getY();
                    // Positive deltaX means the finger moved left. Example: down at x=400 and up
                    // at x=250 gives 150, past the limit, so it is a right-to-left swipe.
                    float deltaX = startX - endX;
                    float deltaY = startY - endY;

                    // Ties go to the else branch, so a tap with no movement (0 and 0) toggles the
                    // icon.
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        // A horizontal move of 100 pixels or less counts as neither swipe nor tap.
                        if (Math.abs(deltaX) > MIN_DISTANCE) {
                            if (deltaX > 0) {
                                this.onRightToLeftSwipe();
                                return true;
                            } else if (deltaX < 0) {
                                this.onLeftToRightSwipe();
                                return true;
                            }
                        } else {
                            // Returning false leaves the short horizontal move unconsumed.
                            AppLogger.debug("ActivitySwipeDetector", "Horizontal Swipe was only " + Math.abs(startX - endX) + " long, need at least " + MIN_DISTANCE);
                            return false; // We don't consume the event
                        }
                    } else {
                        // Vertical or motionless presses act as taps on the video.
                        toggleControls();
                    }
                    return true;
                }
            }
            return false;
        }

        /**
         * Swipe handlers only log; no other item is loaded on a swipe.
         */
        public void onLeftToRightSwipe() {
            AppLogger.debug("ActivitySwipeDetector", "LeftToRightSwipe!");

        }

        public void onRightToLeftSwipe() {
            AppLogger.debug("ActivitySwipeDetector", "RightToLeftSwipe!");

        }
    }
}
