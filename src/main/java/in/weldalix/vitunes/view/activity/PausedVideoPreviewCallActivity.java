/*
 * Shows a preview of the incoming-call screen with the device's default ringtone playing. onCreate
 * builds the call UI through CallScreenFactory into the root layout and passes a listener. That
 * listener closes the screen on its hide callbacks and stops the ringtone on its mute callback.
 * onCreate also draws the custom call background from AppSettings when one is enabled. The
 * ringtone is created lazily in onResume and stopped in onStop and onDestroy. callController must
 * be set in onCreate before onResume reports playback to it through onStateChanged.
 */
package in.weldalix.vitunes.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.weldalix.vitunes.R;

import app.prefs.AppSettings;

import app.common.AppLogger;

import app.call.ui.CallScreenFactory;

import app.callback.ImageTextListener;
import app.callback.CallActionListener2;
import app.callback.SettingsListener;

public class PausedVideoPreviewCallActivity extends AppCompatActivity implements CallActionListener2 {

    private ImageView closeButton;


    private ConstraintLayout container;
    /**
     * Set once in onCreate; later told whether the ringtone is playing, with true from onResume
     * and false from the mute callback.
     */
    private SettingsListener callController;

    ImageView backgroundView;
    View savedBackgroundMarker;

    /**
     * Stays null until onResume finds a default ringtone URI, then is reused for every later
     * resume; every stop path checks it for null first.
     */
    private Ringtone ringtone;
    private Uri ringtoneUri;
    private AppSettings preferences;


    @Override
    public void onCallPickSuccess(boolean isVideo) {

    }

    @Override
    public void onCallPickFailure(boolean isVideo) {
       finish();
    }

    @Override
    public void onCallEnded(boolean isVideo) {
    finish();
    }

    @Override
    public void onBackPressed() {
        // The close button and the three hide callbacks all route here, so every exit from the
        // preview ends in finish().
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paused_video_preview_call);
        // Any exception from this block is swallowed without logging, which can leave the screen
        // partly set up, for example with callController still null.
        try {

            preferences = new AppSettings(this);
            backgroundView = findViewById(R.id.backgroundView);
            savedBackgroundMarker = findViewById(R.id.callBgBadge);
            container = findViewById(R.id.root_layout);
            callController = new CallScreenFactory().createCallScreen(container, preferences, getLayoutInflater(), new ImageTextListener() {

                @Override
                public void showLikeState(@NonNull ImageView view, @NonNull TextView text) {
                }

                @Override
                public void showCommentState(@NonNull ImageView view, @NonNull TextView text) {
                }

                @Override
                public void hideLikeView(@NonNull ImageView view) {
                    onBackPressed();
                }

                @Override
                public void hideShareView(@NonNull ImageView view) {
                    onBackPressed();
                }

                @Override
                public void showShareState(@NonNull ImageView view, @NonNull TextView text) {
                }

                @Override
                public void showHiddenView(@NonNull ImageView view) {
                }

                @Override
                public void showMuteIcon(@NonNull ImageView view) {
                    try {
                        // The ringtone is null when no default ringtone URI was found, in which
                        // case muting does nothing and reports no state change.
                        if (ringtone != null) {
                            ringtone.stop();
                            callController.onStateChanged(false);
                        }
                    } catch (Exception e) {
                        AppLogger.logException("PausedVideoPreviewCallActivity", e);
                    }
                }

                @Override
                public void showStatusText(@NonNull ImageView view, @NonNull TextView text) {

                }

                @Override
                public void showStatusIcon(@NonNull ImageView view, @NonNull TextView text) {
                }

                @Override
                public void updateTextView(@NonNull ImageView view, @NonNull TextView text) {
                }

                @Override
                public void hideTextView(@NonNull ImageView view) {
                    onBackPressed();
                }
            });
            // Called only when the factory returned a controller; a null result skips it but
            // leaves callController null for onResume.
            if (callController != null) {
                callController.onPermissionResult(this, true, false);
            }

            setupCloseButton();

            // With the setting off, the background view keeps whatever visibility the layout gives
            // it.
            if(preferences.getCustomCallBgEnabled()) {
                backgroundView.setVisibility(View.VISIBLE);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                // Decodes the stored image sampled to the screen's pixel size, for example 1080 by
                // 2340, so the bitmap is not far larger than the display.
                backgroundView.setImageBitmap(iamutkarshtiwari.github.io.ananas.editimage.utils.BitmapUtils.getSampledBitmap(preferences.getCustomCallBgPath(), width, height));
                // The badge shows only for type "MySavedBackground"; a null type would throw here
                // and be silently caught by the outer try.
                if(preferences.getCustomCallBgType().equals("MySavedBackground"))
                savedBackgroundMarker.setVisibility(View.VISIBLE);
                else
                    savedBackgroundMarker.setVisibility(View.GONE);
            }
            try {
                // Throws when no image was set (null drawable) or the drawable is not a
                // BitmapDrawable; the exception is logged and setup continues.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) backgroundView.getDrawable();
                Bitmap mutableBitmap = bitmapDrawable.getBitmap();
            } catch (Exception e) {
                AppLogger.logException("PausedVideoPreviewCallActivity", e);
            }

        } catch (Exception e) {
        }
    }

    private void setupCloseButton() {
        try {
            closeButton = findViewById(R.id.iv_video_preview_close);
            closeButton.setOnClickListener(this::onCloseClicked);
        } catch (Exception e) {
            AppLogger.logException("PausedVideoPreviewCallActivity", e);
        }
    }


    private void onCloseClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ringtone != null) ringtone.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The URI is looked up only while no ringtone exists; after that the same Ringtone
            // instance is replayed on each resume.
            if (ringtone == null)
                ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            // A device with no default ringtone yields a null URI, so nothing plays and the
            // controller is not notified.
            if (ringtoneUri != null) {
                if (ringtone == null) ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
                ringtone.play();
                // If onCreate failed before callController was set, this throws and the catch
                // below logs it.
                callController.onStateChanged(true);
            }
        }
        catch (Exception e)
        {
            AppLogger.logException("PausedVideoPreviewCallActivity", e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here keeps the ringtone silent while the screen is hidden; onResume starts it
        // again when the user returns.
        if (ringtone != null) ringtone.stop();
    }
}
