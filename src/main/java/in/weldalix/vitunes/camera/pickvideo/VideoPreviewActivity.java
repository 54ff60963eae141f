/*
 * Plays one picked video in a looping, control-less ExoPlayer view and lets the user mark or
 * unmark it, returning the file and updated selection counters as the activity result just as the
 * image preview does. onCreate keeps the screen on, reads the VideoFile and the selected_count,
 * selected_pos and file_count extras, finds the views and calls setupControls, which builds the
 * player and draws the selection badge. The player follows the lifecycle: onPause pauses it and
 * saves the position, onStop releases it, and onResume either rebuilds it or restarts it from
 * playbackPosition. Every exit goes through onBackPressed with RESULT_OK.
 */
package in.weldalix.vitunes.camera.pickvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jetsynthesys.encryptor.R;

import app.common.AppLogger;

import in.weldalix.vitunes.camera.pickvideo.beans.VideoFile;

public class VideoPreviewActivity extends AppCompatActivity {
    /**
     * Milliseconds to seek to when the player is built or resumed; it starts at 0 and only
     * pausePlayer updates it.
     */
    private long playbackPosition = 0;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private LinearLayout backContainer;
    private LinearLayout selectContainer;
    /**
     * Set by setupControls so that the onResume right after onCreate skips rebuilding the player
     * it just made; onResume clears it, so later resumes act normally.
     */
    private boolean resumeFromPicker = false;
    private TextView countView, statusView;
    private VideoFile videoFile;
    private int selectedCount;
    /**
     * This video's number in the pick order, 0 when the caller sends none; -1 on a selected file
     * makes it show, and be returned, as unselected.
     */
    private int selectedPosition;
    /**
     * Stays 0 without a file_count extra, which keeps the toggle enabled whenever
     * maxSelectionCount is above zero.
     */
    private int fileCount;

    private void init() {
        try {
            countView = findViewById(R.id.txt_count);
            selectContainer = findViewById(R.id.select_container);
            statusView = findViewById(R.id.txt_selection_status);
            backContainer = findViewById(R.id.backContainer);
            playerView = findViewById(R.id.exoPlayerView);
        } catch (Exception e) {
            AppLogger.logException("VideoPreviewActivity", e);
        }
    }

    private void setupControls() {
        // Must run after init, since the player and badge code below use the views it found.
        resumeFromPicker = true;
        initializePlayer();

        // A file flagged selected but arriving with position -1 is reset to unselected; otherwise
        // the badge shows its number, for example 2 for the second pick.
        if (videoFile.isSelected()) {
            if (selectedPosition == -1) {
                statusView.setText(getString(R.string.select));
                countView.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_selection_default));
                countView.setText("");
                countView.setSelected(false);
                videoFile.setSelected(false);
            } else {
                statusView.setText(getString(R.string.selected));
                countView.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_selection_selected));
                countView.setText("" + selectedPosition);
                countView.setSelected(true);
            }
        } else {
            statusView.setText(getString(R.string.select));
            countView.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_selection_default));
        }
        selectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle does nothing once fileCount has reached the limit, whether selecting
                // or unselecting.
                if (fileCount < VideoImagePickerActivity.maxSelectionCount) {
                    // countView's selected state, not videoFile's flag, decides which way the
                    // toggle goes.
                    if (countView.isSelected()) {
                        countView.setBackground(ContextCompat.getDrawable(VideoPreviewActivity.this, R.drawable.oval_selection_default));
                        // Unselecting lowers the count but never below zero, and selectedPosition
                        // keeps its old value.
                        if (selectedCount > 0) {
                            selectedCount--;
                        } else {
                            selectedCount = 0;
                        }
                        statusView.setText(getString(R.string.select));
                        countView.setSelected(false);
                        countView.setText("");
                        videoFile.setSelected(false);
                        onBackPressed();
                    } else {
                        statusView.setText(getString(R.string.selected));
                        countView.setBackground(ContextCompat.getDrawable(VideoPreviewActivity.this, R.drawable.oval_selection_selected));
                        // Selecting takes the next number: with selected_count 2 the count becomes
                        // 3 and this video's position is 3.
                        selectedCount++;
                        selectedPosition = selectedCount;
                        countView.setText(selectedCount + "");
                        countView.setSelected(true);
                        videoFile.setSelected(true);
                        onBackPressed();
                    }

                }
            }
        });
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void pausePlayer() {
        try {
            // Only a player that is actually playing has its position saved and playWhenReady
            // cleared; one still buffering keeps playWhenReady true, which makes onResume rebuild
            // it from the older saved position.
            if (player != null && player.isPlaying()) {
                player.setPlayWhenReady(false);
                playbackPosition = player.getCurrentPosition();
            }
        } catch (Exception e) {
            AppLogger.logException("VideoPreviewActivity", e);
        }
    }

    private void initializePlayer() {
        try {
            // A player kept from before (onResume rebuilds one that is still set to play) is released first.
            if (player != null) {
                player.release();
            }
            // The new player loops the file forever with the on-screen controls hidden, starting
            // from playbackPosition.
            player = new SimpleExoPlayer.Builder(VideoPreviewActivity.this).build();
            String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoFile.getPath()));
            player.prepare(mediaSource);
            playerView.setPlayer(player);
            playerView.requestFocus();
            playerView.setUseController(false);
            playerView.getPlayer().setPlayWhenReady(true);
            playerView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
            // Seeking after prepare starts from the saved position, which is 0 on first launch.
            playerView.getPlayer().seekTo(playbackPosition);
        } catch (Exception e) {
            AppLogger.logException("VideoPreviewActivity", e);
        }
    }

    private void releasePlayer() {
        try {
            if (player != null) {
                player.stop(true);
                player.release();
                // Nulling the field is what tells onResume to build a fresh player after onStop.
                player = null;
            }
        } catch (Exception e) {
            AppLogger.logException("VideoPreviewActivity", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends back the video with its possibly changed selected flag, so the caller must read
        // the same keys it sent.
        Intent intent = new Intent();
        intent.putExtra("video_file", videoFile);
        intent.putExtra("selected_count", selectedCount);
        intent.putExtra("selected_pos", selectedPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the preview is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_preview_screen);
        try {
            // Without a video_file extra videoFile is null, setupControls throws, and the catch
            // below only logs it.
            videoFile = getIntent().getParcelableExtra("video_file");
            selectedCount = getIntent().getIntExtra("selected_count", 0);
            selectedPosition = getIntent().getIntExtra("selected_pos", 0);
            if (getIntent() != null && getIntent().hasExtra("file_count")) {
                fileCount = getIntent().getIntExtra("file_count", 0);
            }
            init();
            setupControls();
        } catch (Exception e) {
            AppLogger.logException("VideoPreviewActivity", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.log("VideoPreviewActivity", "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.log("VideoPreviewActivity", "onPause");
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Three cases: right after onCreate only the flag is cleared; after onStop the player is
        // null, so a new one is built at playbackPosition; after a plain pause the player exists
        // with playWhenReady false and simply restarts from the saved position.
        if (!resumeFromPicker) {
            if (player == null || player.getPlayWhenReady()) {
                initializePlayer();
            } else {
                player.setPlayWhenReady(true);
                player.seekTo(playbackPosition);
            }
        } else {
            resumeFromPicker = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.log("VideoPreviewActivity", "onStop");
        // Releasing here frees the player's resources while the screen is hidden; playbackPosition
        // survives for the rebuild in onResume.
        releasePlayer();
    }
}
