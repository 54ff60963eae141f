/*
 * Runs a phone call on screen: it reacts to call changes, timer and status strings that
 * CallManager publishes on three subjects, and passes button presses from two call-screen layouts
 * back to CallManager and the telecom Call objects. The static isForeground flag, set between
 * onResume and onPause, tells CallService to leave call-state handling to this screen, which then
 * runs it itself in onCallChanged. While a call rings it picks and loops a video tune in a player
 * kept in CallManager, raising the media volume to match the ring volume. Answering, rejecting and
 * ending always restore the volume and release that player first. The screen finishes once no
 * calls remain or the status subject sends an empty string.
 */
package in.weldalix.vitunes.dialer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.util.List;

import api.AppState;
import app.binding.PlayerScreenBinding;
import app.callback.ImageTextListener;
import app.callback.SettingsListener;
import app.common.AppLogger;
import app.config.DBManager;
import app.prefs.AppSettings;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * In-call screen: the incoming screen or the call controls, caller and timer, and the caller's video tune.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CallActivity extends AppCompatActivity implements ImageTextListener {

    private static final String TAG = "CallActivity";
    /**
     * Offered by the reject-with-message dialog; the chosen index picks the text sent with the
     * rejection.
     */
    private static final String[] CANNED_REPLIES = {"Sorry I'm busy, Call you later", "I'm in a meeting",
            "I'm Driving", "I'm at cinema", "I'm in class"};

    /**
     * While true, CallService leaves the call-state handling to this screen.
     */
    public static boolean isForeground = false;

    private PlayerScreenBinding binding;
    private AppSettings prefs;
    /**
     * The ringing layout in headerPanel and the in-call controls in actionRow; this activity
     * receives both layouts' button presses through ImageTextListener.
     */
    private SettingsListener incomingScreen;
    private SettingsListener callControls;
    /**
     * Non-null only while the keypad is shown; back presses and the timer and caller updates check
     * it.
     */
    private KeypadFragment keypadFragment;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last name shown for the caller, passed to the incoming screen and to the keypad when it
     * opens.
     */
    private String contactName = "";

    /**
     * The shared reference is cleared as well as released, so playVideoTune may start a new tune
     * and onCallChanged hides the video view.
     */
    public static void releaseCallPlayer() {
        SimpleExoPlayer player = CallManager.getInstance().primaryPlayer;
        if (player != null) {
            player.release();
            CallManager.getInstance().primaryPlayer = null;
        }
    }

    public static void releaseStoryPlayer() {
        SimpleExoPlayer player = CallManager.getInstance().secondaryPlayer;
        if (player != null) {
            player.release();
            CallManager.getInstance().secondaryPlayer = null;
        }
    }

    /**
     * Undoes what the ringing video tune changed: unmutes the ring stream muted by CallService and
     * gives the media stream back the volume CallService saved in CallManager.state.
     */
    public static void resetDeviceVolume() {
        // isVideoCall is set only when playVideoTune raised the media volume, so the saved volume
        // is put back only then. Any exception is logged so that answering or ending still goes
        // on.
        CallManager callManager = CallManager.getInstance();
        try {
            if (callManager.audioManager != null) {
                if (callManager.isVideoCall) {
                    callManager.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, callManager.state, 0);
                }
                callManager.audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            }
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
    }

    /**
     * Volume and player are dealt with before answering, so the tune does not go on playing over
     * the call audio.
     */
    public static void answerCall(Activity activity) {
        resetDeviceVolume();
        releaseCallPlayer();
        CallManager.getInstance().answerCall(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown over the lock screen and wakes the screen, as an incoming call needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = PlayerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new AppSettings(this);
        // Hidden until playVideoTune has a tune to show.
        binding.primaryPlayer.setVisibility(View.GONE);

        incomingScreen = new app.call.ui.CallScreenFactory().createCallScreen(binding.headerPanel, prefs, getLayoutInflater(), this);
        incomingScreen.onPermissionResult(this, true, false);
        callControls = new app.callscreen.CallScreenFactory().createCallScreen(binding.actionRow, getWindow().getDecorView(), prefs, getLayoutInflater(), this);

        // All three subjects are observed on the main thread because their handlers change views;
        // the subscriptions end in onDestroy.
        disposables.add(CallManager.getInstance().getCallSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCallChanged, e -> AppLogger.exception(TAG, e)));
        disposables.add(CallManager.getInstance().getEventSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCallEvent, e -> AppLogger.exception(TAG, e)));
        disposables.add(CallManager.getInstance().getStatusSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCallStatus, e -> AppLogger.exception(TAG, e)));

        // Placed after subscribing, so updates for the call placed here reach this screen.
        placeCallFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new dial request that reaches this existing screen is placed the same way.
        placeCallFromIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before re-running onCallChanged, which only runs CallService's state handling while
        // this flag is true.
        isForeground = true;
        // Calls added while this screen was not showing were not handled by anyone yet.
        List<Call> calls = CallManager.getInstance().calls;
        if (!calls.isEmpty()) {
            // The newest call, last in the list, decides which screen is shown.
            onCallChanged(calls.get(calls.size() - 1));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on CallService handles call states again.
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
        disposables.clear();
        if (binding != null) {
            // Only the view is detached; the player belongs to CallManager and is released by the
            // static methods.
            binding.primaryPlayer.setPlayer(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the keypad; only when no keypad is open does it leave the screen.
        if (keypadFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(keypadFragment).commitAllowingStateLoss();
            keypadFragment = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Started by CallUtils.dialNumber with a tel: uri: the call is placed through telecom, and
     * CallService brings the call back to this screen.
     */
    private void placeCallFromIntent(Intent intent) {
        Uri uri = intent.getData();
        // Ignored when there is no tel: uri or when a call is already in progress, so a repeated
        // intent does not dial twice.
        if (uri == null || !"tel".equalsIgnoreCase(uri.getScheme()) || CallManager.getInstance().ongoingCall != null) {
            return;
        }
        try {
            TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
            telecomManager.placeCall(uri, new Bundle());
        } catch (SecurityException e) {
            AppLogger.exception(TAG, e);
            // Without permission to place calls the screen closes, and the uri is still cleared
            // below.
            finish();
        }
        // Cleared so a later pass over this same intent finds no uri and places nothing.
        intent.setData(null);
    }

    /**
     * Runs CallService's state handling for the call (CallService skips it while this screen is in
     * front), then shows the matching screen.
     */
    private void onCallChanged(Call call) {
        CallManager callManager = CallManager.getInstance();
        if (isForeground && callManager.callService != null) {
            callManager.callService.callScreenUpdateUI(call);
        }
        // The call that triggered this update no longer counts once every list and slot in
        // CallManager is empty.
        if (callManager.calls.isEmpty() && callManager.ongoingCall == null && callManager.ringingCall == null) {
            finish();
            return;
        }
        int state = call.getState();
        showCaller(call);
        if (state == Call.STATE_RINGING) {
            binding.headerPanel.setVisibility(View.VISIBLE);
            binding.actionRow.setVisibility(View.GONE);
            binding.progressText.setText("Incoming call");
            incomingScreen.onTitleChanged(contactName);
            try {
                // A failing tune is logged so the ringing screen still shows.
                playVideoTune(call);
            } catch (Exception e) {
                AppLogger.exception(TAG, e);
            }
        } else {
            binding.headerPanel.setVisibility(View.GONE);
            binding.actionRow.setVisibility(View.VISIBLE);
            // The active state sets no text here; the timer strings from the event subject fill it
            // in.
            if (state == Call.STATE_DIALING || state == Call.STATE_CONNECTING) {
                binding.progressText.setText("Calling mobile...");
            } else if (state == Call.STATE_HOLDING) {
                binding.progressText.setText("On Hold");
            } else if (state == Call.STATE_DISCONNECTED || state == Call.STATE_DISCONNECTING) {
                binding.progressText.setText("Call ended");
            }
            // After the tune player is released, for example on answer, the video view is emptied
            // and hidden.
            if (CallManager.getInstance().primaryPlayer == null) {
                binding.primaryPlayer.setPlayer(null);
                binding.primaryPlayer.setVisibility(View.GONE);
            }
            updateControls(state);
        }
    }

    /**
     * The event subject carries the call timer, "On Hold", "" (no time yet) or the number of a
     * caller found in the contacts.
     */
    private void onCallEvent(String event) {
        // Times are two-digit groups, so "01:05" and "01:02:03" match but "1:02:03" does not.
        // Anything else that is not empty or "On Hold" is taken as a phone number.
        if (TextUtils.isEmpty(event) || event.equals("On Hold") || event.matches("\\d{2}:\\d{2}(:\\d{2})?")) {
            // An empty event leaves the current text, but is still passed on to the keypad.
            if (!TextUtils.isEmpty(event)) {
                binding.progressText.setText(event);
            }
            if (keypadFragment != null) {
                keypadFragment.updateTimer(event);
            }
        } else {
            showCallerNumber(event);
        }
    }

    /**
     * "onCallAudioStateChanged" after an audio route change; "" once CallService drops its calls.
     */
    private void onCallStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            finish();
        } else if (CallManager.getInstance().ongoingCall != null) {
            // A route change redraws the controls, including the audio-route option.
            updateControls(CallManager.getInstance().ongoingCall.getState());
        }
    }

    private void showCaller(Call call) {
        // A call with no handle, one with a parent, or one with more than one child is shown as
        // "Conference" instead of being looked up as a number.
        if (call.getDetails().getHandle() == null || call.getParent() != null || (call.getChildren() != null && call.getChildren().size() > 1)) {
            contactName = "Conference";
            binding.dateText.setText(contactName);
        } else {
            showCallerNumber(call.getDetails().getHandle().getSchemeSpecificPart());
        }
    }

    /**
     * Shows the contact name, or the number when the contact is unknown, and the contact photo.
     */
    private void showCallerNumber(String number) {
        contactName = CallService.getContactName(this, number);
        binding.dateText.setText(contactName);
        if (keypadFragment != null) {
            keypadFragment.updateName(contactName);
        }
        // No photo leaves whatever avatar was set before.
        Bitmap photo = CallService.retrieveContactPhoto(this, number);
        if (photo != null) {
            binding.secondAvatar.setImageBitmap(photo);
        }
    }

    private void updateControls(int state) {
        CallManager callManager = CallManager.getInstance();
        // The call buttons are enabled only for an active or held call, so they stay disabled
        // while dialing.
        boolean live = state == Call.STATE_ACTIVE || state == Call.STATE_HOLDING;
        boolean severalCalls = callManager.calls.size() > 1;
        callControls.onSoundChanged(live);
        callControls.onContactsChanged(live);
        callControls.onLocationChanged(live);
        callControls.onNotificationChanged(live);
        callControls.onVibrationChanged(live);
        callControls.onPrivacyChanged(!callManager.isMuted);
        // The label changes with the call count; the flag passed with it is true unless the call
        // is on hold.
        callControls.onTextToggled(severalCalls ? "Swap" : "Hold", state != Call.STATE_HOLDING);
        callControls.onMessageChanged(severalCalls ? "Merge" : "Add Call");
        // retryCount is read as a CallAudioState route. Bluetooth and wired headset show as on
        // under their own names; otherwise the option reads Speaker and is on only for
        // ROUTE_SPEAKER.
        int route = callManager.retryCount;
        if (route == CallAudioState.ROUTE_BLUETOOTH) {
            callControls.onOptionChanged(true, "Bluetooth");
        } else if (route == CallAudioState.ROUTE_WIRED_HEADSET) {
            callControls.onOptionChanged(true, "HeadPhone");
        } else {
            callControls.onOptionChanged(route == CallAudioState.ROUTE_SPEAKER, "Speaker");
        }
    }

    /**
     * Plays the ringing caller's video tune, picked like CallService does: the sponsored video, the
     * contact's own tune, the channel song, else the default tune. The tune is heard only when the
     * ringer is on and the user has not muted tune audio.
     */
    private void playVideoTune(Call call) {
        CallManager callManager = CallManager.getInstance();
        // An existing player means the tune is already playing, for example when onResume runs
        // onCallChanged again, so a second one is not started.
        if (callManager.primaryPlayer != null || !prefs.isVideoTonePlay() || call.getDetails().getHandle() == null) {
            return;
        }
        String path = "";
        // The sponsored video comes first whenever CallService has one.
        if (CallService.isSponseredVideoFlag && CallService.vobdVideoInfo != null) {
            path = CallService.vobdVideoInfo.getLocalUrl();
        }
        if (TextUtils.isEmpty(path)) {
            // The contact's tune, where the tune assignment stores it (as CallDisplayService reads it).
            String number = call.getDetails().getHandle().getSchemeSpecificPart();
            ContentValues contact = DBManager.getInstance(this).getContactValues(number, prefs.getUserNumber());
            // The stored tune counts only when the stored phone matches the caller by
            // PhoneNumberUtils.compare, not just by the lookup.
            if (contact.containsKey(ContactInfo.COLUMN_VIDEOURL) && PhoneNumberUtils.compare(number, contact.getAsString(ContactInfo.COLUMN_PHONE))) {
                path = contact.getAsString(ContactInfo.COLUMN_VIDEOURL);
            }
        }
        if ((TextUtils.isEmpty(path) || !new File(path).exists()) && prefs.getChannelEnabled()) {
            // When the channel setting is on, callManager.currentNumber is taken as the path.
            path = callManager.currentNumber;
        }
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = AppState.Companion.getInstance().getRingtonePath(this);
        }
        // At this step an http path is also accepted, where earlier steps needed an existing file;
        // only if neither holds is the download URL used.
        if (TextUtils.isEmpty(path) || !(new File(path).exists() || path.startsWith("http"))) {
            path = prefs.getDownloadVideoUrl();
        }
        // With no path from any source, no tune plays and the view stays hidden.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Sound needs the mute setting empty or "D", a normal ringer, isRecording still false
        // (showMuteIcon sets it) and connectCount above 0.
        boolean withSound = (TextUtils.isEmpty(prefs.getMuteAudio()) || prefs.getMuteAudio().equalsIgnoreCase("D"))
                && callManager.audioManager != null && callManager.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                && !callManager.isRecording && callManager.connectCount > 0;
        if (withSound) {
            // The tune plays on the media stream at the ring volume the ringer had.
            int musicVolume = callManager.connectCount * callManager.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    / callManager.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            callManager.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
            // Tells resetDeviceVolume to put the saved media volume back.
            callManager.isVideoCall = true;
        }
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
        // Kept in CallManager so the static release methods can stop it from anywhere.
        callManager.primaryPlayer = player;
        binding.primaryPlayer.setUseController(false);
        binding.primaryPlayer.setPlayer(player);
        binding.primaryPlayer.setVisibility(View.VISIBLE);
        player.setMediaItem(MediaItem.fromUri(path));
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // Without sound the video still plays, muted.
        player.setVolume(withSound ? 1f : 0f);
        // The incoming screen's flag shows whether the tune plays with sound.
        incomingScreen.onStateChanged(withSound);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void endCall() {
        resetDeviceVolume();
        releaseCallPlayer();
        CallManager callManager = CallManager.getInstance();
        // A ringing call is rejected; otherwise the current call is ended.
        if (callManager.ringingCall != null) {
            callManager.rejectCall(this);
        } else {
            callManager.endCall(this);
        }
    }

    // Incoming screen: answer
    @Override
    public void hideTextView(@NonNull ImageView textView) {
        answerCall(this);
    }

    // Incoming screen: reject
    @Override
    public void hideLikeView(@NonNull ImageView likeImage) {
        endCall();
    }

    // Incoming screen: reject with a text reply
    @Override
    public void hideShareView(@NonNull ImageView shareImage) {
        new AlertDialog.Builder(this)
                .setItems(CANNED_REPLIES, (dialog, which) -> {
                    resetDeviceVolume();
                    releaseCallPlayer();
                    CallManager.getInstance().rejectCallWithMessage(this, CANNED_REPLIES[which]);
                })
                .show();
    }

    // Incoming screen: silence the tune
    @Override
    public void showMuteIcon(@NonNull ImageView muteImage) {
        // Setting isRecording also keeps a later playVideoTune during this ring from turning sound
        // on.
        CallManager.getInstance().isRecording = true;
        if (CallManager.getInstance().primaryPlayer != null) {
            CallManager.getInstance().primaryPlayer.setVolume(0f);
        }
        // The ring stream is unmuted and the media volume restored, so the normal ringer can be
        // heard again.
        resetDeviceVolume();
        incomingScreen.onStateChanged(false);
    }

    // Controls: end call
    @Override
    public void showHiddenView(@NonNull ImageView muteImage) {
        endCall();
    }

    // Controls: mute
    @Override
    public void showLikeState(@NonNull ImageView imageView, @NonNull TextView mCountTextView) {
        CallManager callManager = CallManager.getInstance();
        if (callManager.callService != null) {
            // The flag changes only when CallService exists, so the shown state always matches
            // what was sent to it.
            callManager.isMuted = !callManager.isMuted;
            callManager.callService.setMuted(callManager.isMuted);
            callControls.onPrivacyChanged(!callManager.isMuted);
        }
    }

    // Controls: keypad
    @Override
    public void showCommentState(@NonNull ImageView commentImage, @NonNull TextView mCountTextView) {
        if (keypadFragment == null) {
            // Created only once; it starts with the caller name and whatever the timer text shows
            // at that moment.
            keypadFragment = new KeypadFragment();
            keypadFragment.updateName(contactName);
            keypadFragment.updateTimer(binding.progressText.getText().toString());
            // Brought to front so the keypad draws above the other views of the screen.
            binding.videoContainer.bringToFront();
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.videoContainer.getId(), keypadFragment).commitAllowingStateLoss();
        }
    }

    // Controls: speaker, handled by CallService like the notification's speaker action
    @Override
    public void updateTextView(@NonNull ImageView imageView, @NonNull TextView textView) {
        // The speaker toggle is left to CallService; the new route comes back through the status
        // subject.
        CallManager.getInstance().emitAction("turn_speaker_on_off");
    }

    // Controls: add call, or merge when there are several calls
    @Override
    public void showStatusIcon(@NonNull ImageView imageView, @NonNull TextView statusText) {
        CallManager callManager = CallManager.getInstance();
        Call call = callManager.ongoingCall;
        // With several calls the ongoing call is conferenced with its first conferenceable call,
        // or merged when there is none. Otherwise the dialer opens to add a call.
        if (callManager.calls.size() > 1 && call != null) {
            if (!call.getConferenceableCalls().isEmpty()) {
                call.conference(call.getConferenceableCalls().get(0));
            } else {
                call.mergeConference();
            }
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL));
        }
    }

    // Controls: hold, or swap when there are several calls
    @Override
    public void showShareState(@NonNull ImageView imageView, @NonNull TextView mCountTextView) {
        CallManager callManager = CallManager.getInstance();
        if (callManager.calls.size() > 1) {
            // Swap holds every active call and resumes every held one; isOnHold is updated only in
            // the single-call case.
            for (Call call : callManager.calls) {
                if (call.getState() == Call.STATE_HOLDING) {
                    call.unhold();
                } else if (call.getState() == Call.STATE_ACTIVE) {
                    call.hold();
                }
            }
        } else if (callManager.ongoingCall != null) {
            if (callManager.ongoingCall.getState() == Call.STATE_HOLDING) {
                callManager.ongoingCall.unhold();
                callManager.isOnHold = false;
            } else {
                callManager.ongoingCall.hold();
                callManager.isOnHold = true;
            }
        }
    }

    // The default controls' info button; the in-call screen gives it no action.
    @Override
    public void showStatusText(@NonNull ImageView textView, @NonNull TextView statusText) {
    }
}
