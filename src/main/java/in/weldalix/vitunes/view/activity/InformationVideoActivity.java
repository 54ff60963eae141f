/*
 * Plays one fixed intro video full-screen through ExoPlayer, with no controls, and loops it. On
 * opening it sets the media stream volume from the ring volume, and on destroy it puts the
 * original media volume back. The player is prepared in onCreate and listens to itself through
 * onPlayerStateChanged. That method routes the end of playback to a seek back to the start, and
 * the ready state to onPlaybackReady. The flags hasWindowFocus, isResumed and isPrepared are
 * shared by onPlaybackReady, onWindowFocusChanged and the lifecycle methods, so playback only
 * starts when the window has focus.
 */
package in.weldalix.vitunes.view.activity;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import analytics2.MoengagePageEvents;

import app.binding.PlayerItemBinding;
import app.common.AppLogger;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.RepeatModeUtil;
import com.google.android.exoplayer2.util.Util;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

public class InformationVideoActivity extends BasePermissionActivity<PlayerItemBinding, PreferencesViewModel2> implements Player.EventListener  {

    private SimpleExoPlayer player;
    private AudioManager audioManager;

    /**
     * Fallback used as the unmute volume when the media stream reads zero on opening; otherwise
     * onCreate overwrites it with the current media level.
     */
    private int previousMediaVolume = 3;
    // The media level found on opening, given back on destroy.
    private int originalMediaVolume = -1;
    /**
     * Fallback ring level of 3 kept when the ring stream reads zero, so the media volume computed
     * in onCreate is still above zero.
     */
    private int previousRingVolume = 3;
    /**
     * Ring level scaled to the media stream's range and written to the media stream in onCreate.
     */
    private int adjustedRingVolume = 0;
    private boolean hasWindowFocus = false;
    private boolean isResumed = false;
    /**
     * Set once the player first reports STATE_READY; onWindowFocusChanged will not start playback
     * before this.
     */
    private boolean isPrepared;

    private final String videoUrl = "https://media.example/prod/intro_video.mp4";

    @Override
    public void bindViews() {
    }

    @NonNull
    @Override
    public PlayerItemBinding createBinding() {
        return PlayerItemBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        // The view model factory gets a ContactRepository built on the application-wide database,
        // not on this activity's context.
        return new ViewModelProvider(this, new ViewModelFactory(
                new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())))).get(PreferencesViewModel2.class);
    }

    /**
     * Left empty so the back key does nothing; the screen closes only through the titleText or
     * firstImage clicks.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the try block, so releasePlayer, onStop and onSpeakerClicked find a player
        // even if setup later throws.
        player = new SimpleExoPlayer.Builder(this).build();

        AppLogger.info("InformationVideoActivity", "function onCreate");

        try {

            binding.titleText.setOnClickListener(this::onCloseClicked);
            binding.firstImage.setOnClickListener(this::onExitClicked);

            audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            // Read before any volume change, so onDestroy can restore exactly this level.
            originalMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) > 0){
                previousRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            }


            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0){
                previousMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }

            AppLogger.info("InformationVideoActivity", "Previous    Ring Volume "+previousRingVolume+"  Media Vol  "+previousMediaVolume);

            // Scale the ring volume to the media stream's range, adding one when the ranges don't divide evenly
            int maxMediaVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int maxRingVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            // Integer division. With a media maximum of 15 and a ring maximum of 7, diff is 2 and
            // the remainder is 1, so roundUp is 1. A ring level of 5 then gives 2*5+1 = 11. A ring
            // maximum of 0 throws ArithmeticException, which the outer catch logs, and the video
            // is then never set up.
            int diff = (maxMediaVolume/maxRingVolume);

            int remainder = maxMediaVolume % maxRingVolume;
            int roundUp = remainder != 0 ? 1 : 0;

            adjustedRingVolume = diff * previousRingVolume + roundUp;

            try {
                // The scaled ring level goes to the music stream; a failure here is caught locally
                // so the video still starts.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustedRingVolume, 0);
            } catch (Exception e){
                AppLogger.error("InformationVideoActivity", "onCreate: ", e);
            }

            setupVideoView(videoUrl);

            binding.thirdImage.setOnClickListener(this::onSpeakerClicked);

            // Analytics event sent with the user code from userPrefs, after playback has been
            // requested.
            MoengagePageEvents.trackOnboardVideoPlay(InformationVideoActivity.this, userPrefs.getUserCode());

        } catch (Exception e) {
            AppLogger.error("InformationVideoActivity", "onCreate: ",e);
        }
    }

    private void setupVideoView(String video) {

        try {
            AppLogger.info("InformationVideoActivity", "setupVideoView: "+video);

            String ua = Util.getUserAgent(this, getPackageName());

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,  ua);

            Uri uri = Uri.parse(video);

            // The type is chosen by the text after the last dot of the URL. ".mp4" gives a
            // progressive source and any other extension is treated as HLS. A URL with no dot
            // makes lastIndexOf return -1, so substring throws, and the catch below skips playback
            // entirely.
            MediaSource audioSource;

            // This is the MediaSource representing the media to be played.
            if (uri.toString().substring(uri.toString().lastIndexOf(".")).contains("mp4")){
                audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            }
            else {
                audioSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            }



            // Prepared and set to play before the view is attached, so loading starts at once; the
            // view picks up the running player in setPlayer.
            player.prepare(audioSource);

            player.setPlayWhenReady(true);


            binding.playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL);
            binding.playerView.setPlayer(player);
            binding.playerView.hideController();
            binding.playerView.requestFocus();
            // Controls are both hidden and disabled, so a tap on the video shows no seek bar;
            // sound is controlled only through thirdImage.
            binding.playerView.setUseController(false);
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            // Registered after prepare, so the READY and ENDED states that follow reach
            // onPlayerStateChanged.
            player.addListener(this);

        } catch (Exception e) {
            AppLogger.error("InformationVideoActivity", "playerViewCustom: ",e);
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onExitClicked(View view) {
        finish();
    }

    private void onSpeakerClicked(View view) {

        try {
            AppLogger.debug("InformationVideoActivity", "Sperker Clicked: "+ player+", Volume: "+player.getVolume());
            // Toggling works only while the video is actually playing; taps during buffering or a
            // pause are ignored.
            if (player != null && player.isPlaying()) {
                if (player.getVolume() > 0) {
                    binding.thirdImage.setImageResource(R.drawable.ic_speaker_mute);
                    player.setVolume(0);
                    AppLogger.debug("InformationVideoActivity", "Sperker Clicked: "+ player+", Volume: "+player.getVolume()+" Mute");
                }
                else {
                    binding.thirdImage.setImageResource(R.drawable.speaker);
                    // Unmute restores previousMediaVolume as the player's own volume and keeps the
                    // mute icon if the player still reports zero.
                    player.setVolume(previousMediaVolume);
                    AppLogger.debug("InformationVideoActivity", "Sperker Clicked: "+ player+", Volume: "+player.getVolume()+" previousMediagvolume_level: "+previousMediaVolume+" Play");

                    if (player.getVolume() <= 0){
                        binding.thirdImage.setImageResource(R.drawable.ic_speaker_mute);
                    }
                }

            }
        } catch (Exception e) {
            AppLogger.exception("InformationVideoActivity",e);
        }

    }

    public void onPlaybackEnded() {

        if (binding.playerView != null) {
            // Seeking to 0 and setting play-when-ready makes the video loop after every end.
            binding.playerView.getPlayer().seekTo(0L);
            binding.playerView.getPlayer().setPlayWhenReady(true);
        }

        if (binding.titleText.getVisibility() == View.GONE) {
            // The close control becomes visible once the video has played through at least once.
            binding.titleText.setVisibility(View.VISIBLE);
        }
    }

    public void onPlaybackReady() {
        AppLogger.info("InformationVideoActivity", "function onPrepare");

        // Recorded even when playback is held back, so a later focus gain can start it.
        isPrepared = true;

        if (null != binding.playerView.getPlayer() && !binding.playerView.getPlayer().isPlaying()) {

            // Without window focus, for example behind a dialog, the ready player is paused
            // instead of started.
            if (hasWindowFocus) {
                binding.playerView.getPlayer().setPlayWhenReady(true);
                AppLogger.info("InformationVideoActivity", "play from on prepare");
            } else {
                binding.playerView.getPlayer().setPlayWhenReady(false);
                AppLogger.info("InformationVideoActivity", "pause from on prepare");
            }
        }
    }

    public void releasePlayer() {
        try {
            if (player != null) {

                player.release();

            }
        } catch (Exception e) {
            AppLogger.error("InformationVideoActivity", "releasePlayer: ",e);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the ENDED and READY states are handled; buffering and idle states are ignored.
        if (playbackState == Player.STATE_ENDED) {
            onPlaybackEnded();
        } else if (playbackState == Player.STATE_READY) {
            onPlaybackReady();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The player is released before the volume is restored.
        releasePlayer();
        try {
            // A negative originalMediaVolume means onCreate never read the stream, so no volume is
            // written.
            if (audioManager != null && originalMediaVolume >= 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalMediaVolume, 0);
            }
        } catch (Exception e) {
            AppLogger.error("InformationVideoActivity", "onDestroy: ", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Marks the intro as played as soon as the screen is paused, even if the user leaves
        // before the video ends.
        userPrefs.setInfoVideoPlayed(true);
        isResumed = false;
    }

    @Override
    protected void onStop(){
        super.onStop();

        AppLogger.info("InformationVideoActivity", "onStop");
        // Pausing here stops playback when the activity is no longer visible; it resumes only
        // through the focus or ready paths.
        if (player != null && binding.playerView.getPlayer() != null && binding.playerView.getPlayer().isPlaying()) {
            binding.playerView.getPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLogger.info("InformationVideoActivity", "function onResume");
        try {
            // Together with isPrepared, this gates resuming playback in onWindowFocusChanged.
            isResumed = true;
        } catch (Exception e) {
            AppLogger.error("InformationVideoActivity", "onResume: ",e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        AppLogger.info("InformationVideoActivity", "function onWindowFocusChanged");

        if (hasFocus) {
            hasWindowFocus = true;
            // Regaining focus restarts playback only when the activity is resumed, the player has
            // been ready at least once, and nothing is already playing.
            if (isResumed && isPrepared && (player == null || binding.playerView.getPlayer() == null || !binding.playerView.getPlayer().isPlaying())) {
                AppLogger.info("InformationVideoActivity", "pause from window focus");
                if (binding.playerView != null) {
                    binding.playerView.getPlayer().setPlayWhenReady(true);
                }
            }
        } else {
            hasWindowFocus = false;
            if (binding.playerView != null) {
                // Losing focus always pauses, whatever the other flags hold.
                binding.playerView.getPlayer().setPlayWhenReady(false);
            }
        }
    }


}
