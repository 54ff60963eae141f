/*
 * Implements an in-call service: the telecom framework hands each call to onCallAdded, which
 * registers callCallback, records the call in the shared CallManager singleton and opens
 * CallActivity. Each state change is published through CallManager and, while CallActivity is not
 * in the foreground, routed by callScreenUpdateUI to a per-state handler that updates
 * CallManager's call lists and pointers, the ongoing notification and the floating overlays. On
 * disconnect, removeCall prunes the lists and either renders a surviving call or calls
 * finishActivity to end the session. onCreate must run first: it builds both overlays, subscribes
 * to notification actions and registers the widget receivers.
 */
package in.weldalix.vitunes.dialer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.privomex.videotrim.R;

import analytics.moengage.MoEAnalyticsHelper;
import app.binding.CardItemBinding;
import app.binding.ContactItemBinding;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.common.DateFormatUtil;
import app.config.DBManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import app.prefs.AppSettings;

import in.weldalix.vitunes.model.apimodel.response.BannerDetailResponse;
import in.weldalix.vitunes.model.apimodel.response.VOBDResponse;
import in.weldalix.vitunes.model.dbmodel.VOBDVideoInfo;
import in.weldalix.vitunes.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Most call state lives in the CallManager singleton rather than in this instance, so the handlers
 * here, CallActivity and the notification actions all read and write the same lists; the static
 * fields below likewise outlive any one service instance.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CallService extends InCallService {

    /**
     * Apps targeting Android O or later must use TYPE_APPLICATION_OVERLAY for windows over other
     * apps, so older releases get TYPE_PHONE instead. Both overlays use this value, and adding
     * either one needs the draw-over-other-apps permission.
     */
    private static final int LAYOUT_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    private static final String TAG = "CallService";
    /**
     * Set to true by sponsoredVideoCheck when the caller's digits match a sponsored campaign and a
     * local video file exists; onCallAdded reads it to skip the channel-song choice.
     * finishActivity and setPostCallLogic reset it together with vobdVideoInfo.
     */
    public static boolean isSponseredVideoFlag = false;
    /**
     * Video record chosen by sponsoredVideoCheck for the current ringing call; it stays set even
     * when the flag is cleared for a missing file, until the post-call reset.
     */
    public static VOBDVideoInfo vobdVideoInfo;
    /**
     * Scratch reference reassigned to each campaign's user list while setPostCallLogic scans for a
     * match.
     */
    private static List<String> users;
    /**
     * Outgoing/active-call overlay, inflated once in onCreate. Its root's visibility doubles as
     * the attached marker: VISIBLE after addView, GONE before and after removal, which is exactly
     * what removeCallWidgets tests.
     */
    ContactItemBinding floatingViewBinding;
    /**
     * Incoming-call overlay with the same VISIBLE-means-attached rule; shown by
     * workForInComingCall and detached by removeCallWidgets.
     */
    CardItemBinding incomingFloatingViewBinding;
    /**
     * Last contact photo loaded for either overlay; reassigned each time an overlay is shown.
     */
    private Bitmap bitmap;
    /**
     * Holds the notification-action subscription added in onCreate. finishActivity disposes it and
     * onDestroy clears it; once a CompositeDisposable is disposed, RxJava disposes anything added
     * later straight away, so actions stop reaching this instance.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Number of the most recently added call; it keeps the previous value when the new call has no
     * handle, and onDestroy passes it to postAdzDisplay.
     */
    private String mPhoneNumber;
    /**
     * Created in onCallAdded, not in onCreate, so finishActivity, onSilenceRinger and the widget
     * click handlers that read it rely on at least one call having been added to this instance.
     */
    private AppSettings prefs;
    WindowManager windowManager;
    /**
     * Layout params of the outgoing overlay; the drag handler writes x and y directly and pushes
     * them to the window with updateViewLayout.
     */
    WindowManager.LayoutParams params;
    WindowManager incomingWindowManager;
    WindowManager.LayoutParams incomingParams;
    /**
     * Toggles the footer of the outgoing overlay. It is attached to leftLayout only after a touch
     * that ends within a few pixels of where it started, so dragging never opens the footer.
     */
    private View.OnClickListener onClickListener;

    /**
     * Registered on every call in onCallAdded and unregistered in onCallRemoved; one instance
     * serves all calls, so each callback works only from its call argument and the shared
     * CallManager state.
     */
    Call.Callback callCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            AppLogger.debug(TAG, "Callback onStateChanged: call: state: " + state + " Call: " + call);
            // Publishes every state change before anything else, so CallManager's subscribers stay
            // current even when the per-state handlers below are skipped.
            CallManager.getInstance().emitCall(call);
            // Each transition to ACTIVE restarts the one-second duration ticker; startTimer
            // disposes the previous ticker first, so a call going active again after hold never
            // leaves two running.
            if (call.getState() == Call.STATE_ACTIVE) {
                startTimer();
            }

            // The per-state handlers run only while CallActivity reports it is not in the
            // foreground; while it is visible, this callback stops after emitCall and the timer
            // check.
            if (!CallActivity.isForeground)
                callScreenUpdateUI(call);
        }
    };

    /**
     * Makes the call the ongoing one, derives heldCalls from its conference family, then picks the
     * notification title and widget: a contact name or number for a single call, or Conference
     * with the "mobile" placeholder and the conference flag for a merged call. Finally it drops
     * foregroundCall when that held call has become part of the active one.
     */
    private void callActiveState(Call call) {
        AppLogger.debug(TAG, "callActiveState: ");
        // The call is no longer ringing, so the hang_up and answer actions from now on act on
        // ongoingCall; players from the ringing phase are released before the new widget appears.
        CallManager.getInstance().ringingCall = null;
        CallActivity.releaseCallPlayer();
        CallActivity.releaseStoryPlayer();
        CallManager.getInstance().ongoingCall = call;
        Call ongoingCall = CallManager.getInstance().ongoingCall;

        // heldCalls becomes a copy of the conference members: the call's own children when it is
        // the conference parent, or its siblings when it is a member. A lone call leaves heldCalls
        // as it was. The ArrayList copy keeps later removals in removeCall off the framework's own
        // list.
        if (ongoingCall.getChildren() != null && ongoingCall.getChildren().size() > 0) {
            CallManager.getInstance().heldCalls = new ArrayList<>(ongoingCall.getChildren());
        } else if (ongoingCall.getParent() != null && ongoingCall.getParent().getChildren().size() > 0) {
            CallManager.getInstance().heldCalls = new ArrayList<>(ongoingCall.getParent().getChildren());
        }

        // A top-level call with a handle: either a plain call or a conference host that still
        // exposes a number.
        if (call.getParent() == null && call.getDetails().getHandle() != null) {
            AppLogger.debug(TAG, "callActiveState call.getDetails().getHandle() != null");
            // More than one child means a merged call, so the widget is shown in conference mode
            // instead of for one number.
            if (call.getChildren() != null && call.getChildren().size() > 1) {
                NotificationHelper.getInstance(this).callNotification("Conference", "On-going Call");
                removeCallWidgets();
                AppUtils.showCallWidget(this, "OUT", "mobile", true);
            } else if (call.getParent() != null && call.getParent().getChildren().size() > 1) {
                NotificationHelper.getInstance(this).callNotification("Conference", "On-going Call");
                removeCallWidgets();
                AppUtils.showCallWidget(this, "OUT", "mobile", true);
            } else {
                // Single call: getContactName falls back to the raw number when no saved contact
                // matches, so the title is never empty for a non-empty number.
                NotificationHelper.getInstance(this).callNotification(getContactName(this, call.getDetails().getHandle().getSchemeSpecificPart()), "On-going Call");
                // The widget is removed before it is shown again because WindowManager.addView
                // throws for a view that is already attached; the same remove-then-show pair is
                // repeated in every branch that shows a widget.
                removeCallWidgets();
                AppUtils.showCallWidget(this, "OUT", call.getDetails().getHandle().getSchemeSpecificPart(), false);
            }

            // When the call that just became active has the same number as the held foregroundCall
            // (compared case-insensitively on the scheme-specific part), the held call was
            // resumed, so it is no longer tracked as the background call.
            if (CallManager.getInstance().foregroundCall != null && CallManager.getInstance().foregroundCall.getDetails().getHandle() != null && call.getDetails().getHandle().getSchemeSpecificPart().equalsIgnoreCase(CallManager.getInstance().foregroundCall.getDetails().getHandle().getSchemeSpecificPart())) {
                CallManager.getInstance().foregroundCall = null;
            }

            if (CallManager.getInstance().foregroundCall != null) {

                if ((CallManager.getInstance().foregroundCall.getParent() != null || CallManager.getInstance().foregroundCall.getDetails().getHandle() == null) &&
                        (CallManager.getInstance().foregroundCall.getChildren() == null || CallManager.getInstance().foregroundCall.getChildren().size() <= 1) &&
                        CallManager.getInstance().foregroundCall.getChildren() != null && CallManager.getInstance().foregroundCall.getChildren().size() == 1) {
                    CallManager.getInstance().foregroundCall.getChildren().get(0).getDetails().getHandle();
                }
            } else {
                // isMuted is reset here only when no held call remains;
                // callHoldingStateAfterCallDisconnected is the path that sets it to true.
                CallManager.getInstance().isMuted = false;
            }

        } else {
            // This branch covers a call that is a conference member or has no handle; Conference
            // is shown first and may be replaced below when only one participant remains.
            AppLogger.debug(TAG, "callActiveState call.getDetails().getHandle() == null");
            NotificationHelper.getInstance(this).callNotification("Conference", "On-going Call");
            removeCallWidgets();
            AppUtils.showCallWidget(this, "OUT", "mobile", true);

            if (call.getChildren() != null) {

                // A foregroundCall that is itself a conference of several members is dropped
                // outright.
                if (CallManager.getInstance().foregroundCall != null) {
                    if (CallManager.getInstance().foregroundCall.getChildren() != null && CallManager.getInstance().foregroundCall.getChildren().size() > 1) {
                        CallManager.getInstance().foregroundCall = null;
                    } else if (call.getChildren().size() > 1) {

                        // Otherwise, for a merged call with several members, foregroundCall is
                        // dropped when its number matches any member, meaning the held call was
                        // merged in. Members without a handle are skipped.
                        for (int i = 0; i < call.getChildren().size(); i++) {

                            if (call.getChildren().get(i).getDetails().getHandle() != null) {
                                if (CallManager.getInstance().foregroundCall != null) {
                                    if (CallManager.getInstance().foregroundCall.getDetails().getHandle() != null && call.getChildren().get(i).getDetails().getHandle().getSchemeSpecificPart().equalsIgnoreCase(CallManager.getInstance().foregroundCall.getDetails().getHandle().getSchemeSpecificPart())) {
                                        CallManager.getInstance().foregroundCall = null;
                                    }
                                }

                            }
                        }
                    } else if (call.getChildren().size() > 1 && CallManager.getInstance().calls.size() > 0 && CallManager.getInstance().calls.size() <= 1) {
                        if (CallManager.getInstance().foregroundCall != null) {
                            CallManager.getInstance().foregroundCall = null;
                        }
                    } else if (call.getChildren().size() == 0) {
                        if (call.getDetails().getHandle() != null && CallManager.getInstance().foregroundCall != null
                                && CallManager.getInstance().foregroundCall.getDetails().getHandle() != null
                                && call.getDetails().getHandle().getSchemeSpecificPart().equalsIgnoreCase(CallManager.getInstance().foregroundCall.getDetails().getHandle().getSchemeSpecificPart())) {
                            CallManager.getInstance().foregroundCall = null;
                        } else if (call.getParent() != null && call.getParent().getChildren() != null && call.getParent().getChildren().size() > 1) {

                            for (int i = 0; i < call.getParent().getChildren().size(); i++) {

                                if (call.getParent().getChildren().get(i).getDetails().getHandle() != null) {
                                    if (CallManager.getInstance().foregroundCall != null) {
                                        if (CallManager.getInstance().foregroundCall.getDetails().getHandle() != null && call.getParent().getChildren().get(i).getDetails().getHandle().getSchemeSpecificPart().equalsIgnoreCase(CallManager.getInstance().foregroundCall.getDetails().getHandle().getSchemeSpecificPart())) {
                                            CallManager.getInstance().foregroundCall = null;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

                // A conference reduced to one child is shown as that child's contact and number
                // rather than as Conference, replacing the widget shown above.
                if (call.getChildren().size() == 1 && call.getChildren().get(0).getDetails().getHandle() != null) {
                    String callNumber = call.getChildren().get(0).getDetails().getHandle().getSchemeSpecificPart();
                    NotificationHelper.getInstance(this).callNotification(getContactName(this, callNumber), "On-going Call");
                    removeCallWidgets();
                    AppUtils.showCallWidget(this, "OUT", call.getChildren().get(0).getDetails().getHandle().getSchemeSpecificPart(), false);
                } else if (call.getDetails().getHandle() != null) {
                    // A call with a handle is shown as a single call only while fewer than two
                    // conference members are tracked in heldCalls.
                    if (CallManager.getInstance().heldCalls.size() < 2) {
                        NotificationHelper.getInstance(this).callNotification(getContactName(this, call.getDetails().getHandle().getSchemeSpecificPart()), "On-going Call");
                        removeCallWidgets();
                        AppUtils.showCallWidget(this, "OUT", call.getDetails().getHandle().getSchemeSpecificPart(), false);
                    }

                }
            }

            if (CallManager.getInstance().foregroundCall != null) {

                if ((CallManager.getInstance().foregroundCall.getParent() != null || CallManager.getInstance().foregroundCall.getDetails().getHandle() == null) &&
                        (CallManager.getInstance().foregroundCall.getChildren() == null || CallManager.getInstance().foregroundCall.getChildren().size() <= 1) &&
                        CallManager.getInstance().foregroundCall.getChildren() != null && CallManager.getInstance().foregroundCall.getChildren().size() == 1) {
                    CallManager.getInstance().foregroundCall.getChildren().get(0).getDetails().getHandle();
                }
            } else {
                CallManager.getInstance().isMuted = false;
            }
        }
        CallActivity.releaseStoryPlayer();

    }

    /**
     * Connecting only records the call as ongoing, so the timer, the notification builder and the
     * hang_up action can find it.
     */
    private void callConnectingState(Call call) {
        AppLogger.debug(TAG, "callConnectingState: ");
        CallManager.getInstance().ongoingCall = call;
    }

    /**
     * Dialing: records the call as ongoing, refreshes the notification for the current audio
     * route, and publishes the number when it belongs to a saved contact or an empty string when
     * it does not. Example: for an unsaved number getContactName returns that same number, the
     * case-insensitive comparison matches, and "" is emitted.
     */
    private void callDialingState(Call call) {
        AppLogger.debug(TAG, "callDialingState: ");
        CallManager.getInstance().ongoingCall = call;
        if (call.getDetails().getHandle() != null) {
            // retryCount holds the route last reported by onCallAudioStateChanged, so the
            // notification and widget icon match the current speaker state.
            setCallAudioRouteFromService(CallManager.getInstance().retryCount);

            if (!getContactName(this, call.getDetails().getHandle().getSchemeSpecificPart()).equalsIgnoreCase(call.getDetails().getHandle().getSchemeSpecificPart())) {
                CallManager.getInstance().emitEvent(call.getDetails().getHandle().getSchemeSpecificPart());
            } else {
                CallManager.getInstance().emitEvent("");
            }

        }
    }

    /**
     * Disconnected: the ringing pointer is cleared and device volume and players restored first,
     * so removeCall moves on to the next call or ends the session with no ringing-phase state left
     * behind.
     */
    private void callDisConnectedState(Call call) {
        AppLogger.debug(TAG, "callDisconnectedState: ");
        CallManager.getInstance().ringingCall = null;
        CallActivity.resetDeviceVolume();
        CallActivity.releaseCallPlayer();
        CallActivity.releaseStoryPlayer();
        removeCall(call);
    }

    private void callDisConnectingState(Call call) {
        AppLogger.debug(TAG, "callDisConnectingState: ");
    }

    /**
     * Hold: a top-level held call becomes foregroundCall, replacing any earlier one; held
     * conference members do not. The notification title then follows ongoingCall, which must
     * already be set because it is read without a null check.
     */
    private void callHoldingState(Call call) {
        AppLogger.debug(TAG, "callHoldingState: " + call);

        if (call.getParent() == null) {

            if (CallManager.getInstance().foregroundCall != null) {
                CallManager.getInstance().foregroundCall = null;
            }
            CallManager.getInstance().foregroundCall = call;
        }

        // Title rule: Conference for a merged call (more than one child, or a member with several
        // siblings), else the ongoing call's contact name, else the contact of a lone child, else
        // Conference.
        if ((CallManager.getInstance().ongoingCall.getChildren() != null && CallManager.getInstance().ongoingCall.getChildren().size() > 1) ||
                (CallManager.getInstance().ongoingCall.getParent() != null && CallManager.getInstance().ongoingCall.getParent().getChildren().size() > 1)) {
            NotificationHelper.getInstance(this).callNotification("Conference", "On Hold");
        } else if (CallManager.getInstance().ongoingCall.getDetails().getHandle() != null) {
            NotificationHelper.getInstance(this).callNotification(getContactName(this, CallManager.getInstance().ongoingCall.getDetails().getHandle().getSchemeSpecificPart()), "On Hold");
        } else if (CallManager.getInstance().ongoingCall.getChildren().size() == 1 && CallManager.getInstance().ongoingCall.getChildren().get(0).getDetails().getHandle() != null) {
            NotificationHelper.getInstance(this).callNotification(getContactName(this, CallManager.getInstance().ongoingCall.getChildren().get(0).getDetails().getHandle().getSchemeSpecificPart()), "On Hold");

        } else {
            NotificationHelper.getInstance(this).callNotification("Conference", "On Hold");
        }

        // Conference members are dropped from calls so the list keeps only top-level calls,
        // matching what onCallAdded stores.
        if (CallManager.getInstance().calls.size() > 0) {
            for (int i = 0; i < CallManager.getInstance().calls.size(); i++) {
                if (CallManager.getInstance().calls.get(i).getParent() != null) {
                    CallManager.getInstance().calls.remove(i);
                }
            }
            AppLogger.debug(TAG, "onCallAdded: CallManager.getInstance().callList.size() " + CallManager.getInstance().calls.size());
        }

        if (CallManager.getInstance().foregroundCall != null && CallManager.getInstance().calls.size() > 1) {
            if ((CallManager.getInstance().foregroundCall.getParent() != null || CallManager.getInstance().foregroundCall.getDetails().getHandle() == null) &&
                    call.getChildren().size() > 1 && CallManager.getInstance().foregroundCall != null && CallManager.getInstance().calls.size() <= 1) {
                CallManager.getInstance().foregroundCall = null;
            }
        } else if (call.getChildren() != null) {
            call.getChildren().size();
        }
    }

    /**
     * Used by removeCall when the surviving call is on hold: it becomes ongoingCall, isMuted is
     * set to true, and the notification reads On Hold with the widget rebuilt for that call. A
     * top-level call with a handle uses its own number, a single-member conference uses that
     * member, and a larger conference uses the "mobile" placeholder.
     */
    private void callHoldingStateAfterCallDisconnected(Call call) {
        AppLogger.debug(TAG, "callHoldingStateAfterCallDisconnected: " + call);
        CallManager.getInstance().ongoingCall = call;
        CallManager.getInstance().isMuted = true;
        if (call.getParent() == null && call.getDetails().getHandle() != null) {
            NotificationHelper.getInstance(this).callNotification(getContactName(this, call.getDetails().getHandle().getSchemeSpecificPart()), "On Hold");
            removeCallWidgets();
            AppUtils.showCallWidget(this, "OUT", call.getDetails().getHandle().getSchemeSpecificPart(), false);
        } else if (call.getChildren() != null && call.getChildren().size() > 0) {
            if (call.getChildren() != null && call.getChildren().size() == 1 && call.getChildren().get(0).getDetails().getHandle() != null) {
                String callNumber = call.getChildren().get(0).getDetails().getHandle().getSchemeSpecificPart();
                NotificationHelper.getInstance(this).callNotification(getContactName(this, callNumber), "On Hold");
                AppUtils.showCallWidget(this, "OUT", call.getChildren().get(0).getDetails().getHandle().getSchemeSpecificPart(), false);
            } else {
                NotificationHelper.getInstance(this).callNotification("Conference", "On Hold");
                removeCallWidgets();
                AppUtils.showCallWidget(this, "OUT", "mobile", false);
            }
        }

        if (CallManager.getInstance().foregroundCall != null) {
            int count = CallManager.getInstance().calls.size();
        }
    }

    /**
     * A call entering NEW ends foreground tracking; onCallAdded keeps NEW calls in pendingCalls
     * instead of calls.
     */
    private void callNewAddedState(Call call) {
        AppLogger.debug(TAG, "callNewAddedState: ");
        if (CallManager.getInstance().foregroundCall != null) {
            CallManager.getInstance().foregroundCall = null;
        }
    }

    private void callPullingCallState(Call call) {
        AppLogger.debug(TAG, "callPullingCallState: ");
    }

    /**
     * Ringing: lastEventTime is zeroed so the post-call logic reads this call as missed unless the
     * timer later records a duration; isSpeakerOn is set, which finishActivity requires before
     * scheduling a post-call banner; isVideoCall is cleared.
     */
    private void callRingingState(Call call) {
        CallManager.getInstance();
        CallManager.lastEventTime = 0;
        CallManager.getInstance().isSpeakerOn = true;
        CallManager.getInstance().ringingCall = call;
        CallManager.getInstance().isVideoCall = false;
        SimpleExoPlayer player = CallManager.getInstance().primaryPlayer;
        Uri handle = call.getDetails().getHandle();
        String contactNumber = handle != null ? handle.getSchemeSpecificPart() : null;
        // Only a number that resolves to a saved contact name is published; for an unknown number
        // nothing is emitted here.
        if (contactNumber != null && !getContactName(this, contactNumber).equalsIgnoreCase(contactNumber)) {
            CallManager.getInstance().emitEvent(contactNumber);

        }
        // Builds the notification; with no ongoingCall it falls back to ringingCall, set just
        // above, which gives the Incoming call header.
        setCallAudioRouteFromService(CallManager.getInstance().retryCount);
        AppLogger.debug(TAG, "callRingingState: ");
    }

    /**
     * Update UI for different states of CallScreen
     */
    void callScreenUpdateUI(Call call) {

        // Dispatches on the call's current state rather than the state passed to the callback;
        // removeCall also calls this to render the call that remains. States not listed fall
        // through with no effect.
        switch (call.getState()) {
            case Call.STATE_NEW:
                callNewAddedState(call);
                break;
            case Call.STATE_DIALING:
                callDialingState(call);
                break;
            case Call.STATE_RINGING:
                callRingingState(call);
                break;
            case Call.STATE_HOLDING:
                callHoldingState(call);
                break;
            case Call.STATE_ACTIVE:
                callActiveState(call);
                break;
            case Call.STATE_DISCONNECTED:
                callDisConnectedState(call);
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                callSelectPhoneAccountState(call);
                break;
            case Call.STATE_CONNECTING:
                callConnectingState(call);
                break;
            case Call.STATE_DISCONNECTING:
                callDisConnectingState(call);
                break;
            case Call.STATE_PULLING_CALL:
                callPullingCallState(call);
                break;


        }
    }

    /**
     * Waiting for an account choice: the call is recorded as ongoing; any exception from the
     * contact lookup is logged and ignored.
     */
    private void callSelectPhoneAccountState(Call call) {
        AppLogger.debug(TAG, "callSelectPhoneAccountState: ");
        CallManager.getInstance().ongoingCall = call;

        try {
            if (call.getDetails().getHandle() != null) {
                if (getContactName(this, CallManager.getInstance().ongoingCall.getDetails().getHandle().getSchemeSpecificPart()).equalsIgnoreCase(call.getDetails().getHandle().getSchemeSpecificPart())) {

                } else {

                }
            }

        } catch (Exception e) {
            AppLogger.error(TAG, "updateUI STATE_SELECT_PHONE_ACCOUNT: ", e);
        }
    }

    private static boolean checkPostcallAdsStatus(Context context) {
        return false;
    }

    /**
     * Ends the call session: clears calls, pendingCalls and the foreground, ongoing and ringing
     * pointers, cancels the ongoing notification, may schedule the post-call banner, stops the
     * notification-action subscription and the widget, and adjusts the ring stream for a flagged
     * video call. Any exception is logged so cleanup never escapes to the caller.
     */
    private void finishActivity(Call call) {
        try {
            CallManager.getInstance().calls.clear();
            CallManager.getInstance().foregroundCall = null;
            CallManager.getInstance().pendingCalls.clear();
            CallManager.getInstance().ongoingCall = null;
            CallManager.getInstance().ringingCall = null;
            // 123 is the id under which setCallAudioRouteFromService posts the ongoing
            // notification, so cancelling it removes that notification.
            NotificationHelper.getInstance(this).getNotificationManager().cancel(123);

            // calls was cleared just above, so this block always runs.
            if (CallManager.getInstance().calls.size() <= 0) {
                int PostCallCount = prefs.getPostCallShowCount();
                int PostCallFrequency = prefs.getPostCallShowFrequency();
                AppLogger.debug(TAG, "finishActivity PostCallCount: " + PostCallCount + " PostCallFrequency: " + PostCallFrequency);
                // A banner is scheduled only when enabled in settings, when isSpeakerOn was set by
                // callRingingState during this session, and when the count of incoming calls has
                // reached the frequency. Example: count 3 and frequency 3 pass, both are stored as
                // 0, and isSpeakerOn is cleared so a second pass through here schedules nothing.
                if (prefs.isPostCallBannerAds() && CallManager.getInstance().isSpeakerOn && (PostCallCount >= PostCallFrequency)) {
                    prefs.setPostCallShowCount(0);
                    prefs.setPostCallShowFrequency(0);
                    CallManager.getInstance().isSpeakerOn = false;
                    // Without a number there is nothing to match banners against, so only the
                    // per-call fields that setPostCallLogic would have reset are cleared here.
                    if (call != null && call.getDetails() != null && call.getDetails().getHandle() != null) {
                        postAdzDisplay(this, call.getDetails().getHandle().getSchemeSpecificPart());
                    } else {
                        isSponseredVideoFlag = false;
                        vobdVideoInfo = null;
                        CallManager.getInstance().lastAction = "";
                        CallManager.getInstance().lastNumber = "";
                        CallManager.getInstance().lastName = "";
                        CallManager.getInstance().lastMessage = "";
                    }
                }

                // Stops the hang_up, answer and speaker actions from reaching this instance; this
                // class does not subscribe again.
                compositeDisposable.dispose();

                AppUtils.stopCallWidget(this);
            }

            // Only when a video call was flagged: the flag is cleared first so the ring-stream
            // adjustment of +100 runs once, the counterpart of the -100 used in onCallAdded.
            if (CallManager.getInstance().isVideoCall) {
                CallManager.getInstance().isVideoCall = false;
                try {
                    CallManager.getInstance().audioManager.adjustStreamVolume(AudioManager.STREAM_RING, 100, 0);
                } catch (Exception e) {
                    AppLogger.exception(TAG, e);
                }
            }

        } catch (Exception e) {
            AppLogger.error(TAG, "finishActivity: ", e);
        }
    }

    /**
     * Get Contact Name from phone no
     *
     * @param context
     * @param phoneNumber
     * @return contact name, or phoneNumber if none is found
     */

    public static String getContactName(Context context, String phoneNumber) {

        // Resolves a number through the contacts PhoneLookup filter URI and returns the first
        // row's display name. It returns the number unchanged when READ_CONTACTS is not granted,
        // no row matches, the name is empty, the cursor is null or anything throws, so callers
        // detect a saved contact by comparing the result with the number.
        try {
            String contactName = phoneNumber;
            boolean isPermissionAllowed = (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
            if (isPermissionAllowed) {
                ContentResolver cr = context.getContentResolver();
                // Uri.encode escapes characters such as + and # so the whole number fits in one
                // path segment.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
                Cursor cursor = cr.query(uri, projection, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        contactName = cursor.getString(0);
                    }
                    cursor.close();
                    cursor = null;
                } else {
                    contactName = "";
                }

                if (TextUtils.isEmpty(contactName)) {
                    return phoneNumber;
                } else {
                    return contactName;
                }

            } else {
                return contactName;
            }

        } catch (Exception e) {
            AppLogger.error(TAG, "getContactName: ", e);
        }
        return phoneNumber;
    }

    /**
     * Builds the incoming overlay once: the view stays GONE and unattached until
     * workForInComingCall adds it. FLAG_NOT_FOCUSABLE lets key input go to the window behind it,
     * and the top-centre gravity anchors the card at the top of the screen.
     */
    private void initializeIncomingCallWidgetUI() {
        // Create overlay view
        incomingFloatingViewBinding = CardItemBinding.inflate(LayoutInflater.from(this));

        // Set Width and Height
        incomingParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        incomingParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        incomingFloatingViewBinding.getRoot().setVisibility(View.GONE);

        // Initiate WindowManager
        incomingWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /**
     * Builds the outgoing overlay once in the same way; top-left gravity makes params.x and
     * params.y offsets from the top-left corner, which the drag handler relies on.
     */
    private void initializeOutGoingCallWidgetUI() {
        // Create overlay view
        floatingViewBinding = ContactItemBinding.inflate(LayoutInflater.from(this));

        // Set Width and Height
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.LEFT;

        floatingViewBinding.getRoot().setVisibility(View.GONE);

        // Initiate WindowManager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /**
     * Schedules the post-call decision 500 ms later on the calling thread's looper, since new
     * Handler() with no argument binds to it. The status is a pickup when callStatus is Declined
     * (lastEventTime is then zeroed) or when the call lasted; otherwise a missed call. Example: a
     * call active for 42 s leaves lastEventTime at 42000, giving pickup; a call that only rang
     * keeps the 0 set in callRingingState, giving missed.
     */
    public static void postAdzDisplay(Context context, String phoneNumber) {
        try {

            // checkPostcallAdsStatus always returns false, so the delayed task is always posted.
            if (checkPostcallAdsStatus(context)) {
                return;
            }

            new Handler().postDelayed(() -> {
                String status;
                CallManager.getInstance();
                AppLogger.debug(TAG, "Call Duration: " + CallManager.lastEventTime);
                if (CallManager.callStatus.equalsIgnoreCase("Declined")) {
                    CallManager.getInstance();
                    CallManager.lastEventTime = 0L;
                    status = CallLogConstants.callPickup;
                } else if (CallManager.callStatus.equalsIgnoreCase("Ended")) {
                    CallManager.getInstance();
                    status = CallManager.lastEventTime > 0 ? CallLogConstants.callPickup : CallLogConstants.missedCall;
                } else {
                    CallManager.getInstance();
                    status = CallManager.lastEventTime > 0 ? CallLogConstants.callPickup : CallLogConstants.missedCall;
                }
                try {
                    // The analytics attribute is written in its own try so a failure there still
                    // lets setPostCallLogic run.
                    MoEAnalyticsHelper.INSTANCE.setUserAttribute(context, "LastDate_Call", DateFormatUtil.formatDate(System.currentTimeMillis()));
                } catch (Exception e) {
                    AppLogger.exception(TAG, e);
                }
                setPostCallLogic(context, phoneNumber, status);

            }, 500);
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
    }

    /**
     * Runs when a call disconnects. For a top-level call with a number, entries with the same
     * number that also report DISCONNECTED are dropped from pendingCalls, calls and heldCalls;
     * foregroundCall is then reassigned if needed, and the session either ends, when all three
     * lists are empty, or the next call is rendered, held calls first. A conference member only
     * logs, and a call without a number takes the last branch.
     */
    private void removeCall(final Call call) {

        if (call.getDetails().getHandle() != null) {
            AppLogger.debug(TAG, "removeCall: " + call.getDetails().getHandle().getSchemeSpecificPart());
            if (call.getParent() == null) {
                AppLogger.debug(TAG, "removeCall: call.getParent() == null");
                if (CallManager.getInstance().pendingCalls.size() > 0) {
                    for (int i = 0; i < CallManager.getInstance().pendingCalls.size(); i++) {
                        final Call call1 = CallManager.getInstance().pendingCalls.get(i);

                        // Matching needs both the same number and the DISCONNECTED state, so
                        // another live call to the same number stays listed.
                        if (call1.getDetails().getHandle() != null && call1.getDetails().getHandle().getSchemeSpecificPart().equalsIgnoreCase(call.getDetails().getHandle().getSchemeSpecificPart())) {
                            if (CallManager.getInstance().pendingCalls.get(i).getState() == Call.STATE_DISCONNECTED) {
                                CallManager.getInstance().pendingCalls.remove(i);
                            }
                        }
                    }
                }

                if (CallManager.getInstance().calls.size() > 0) {
                    for (int i = 0; i < CallManager.getInstance().calls.size(); i++) {
                        final Call call1 = CallManager.getInstance().calls.get(i);

                        if (call1.getDetails().getHandle() != null && call1.getDetails().getHandle().getSchemeSpecificPart().equalsIgnoreCase(call.getDetails().getHandle().getSchemeSpecificPart())) {
                            if (CallManager.getInstance().calls.get(i).getState() == Call.STATE_DISCONNECTED) {
                                CallManager.getInstance().calls.remove(i);
                            }
                        }
                    }
                }

                if (CallManager.getInstance().heldCalls.size() > 0) {
                    for (int i = 0; i < CallManager.getInstance().heldCalls.size(); i++) {
                        final Call call1 = CallManager.getInstance().heldCalls.get(i);

                        if (call1.getDetails().getHandle() != null && call1.getDetails().getHandle().getSchemeSpecificPart().equalsIgnoreCase(call.getDetails().getHandle().getSchemeSpecificPart())) {
                            if (CallManager.getInstance().heldCalls.get(i).getState() == Call.STATE_DISCONNECTED) {
                                CallManager.getInstance().heldCalls.remove(i);
                            }
                        }
                    }
                }

                // Choosing the next foreground call returns early wherever it renders a call
                // itself, which skips the end-of-session check below.
                if (CallManager.getInstance().foregroundCall != null) {

                    if (CallManager.getInstance().foregroundCall.getDetails().getHandle() != null) {

                        // The held foregroundCall itself ended: with two or more calls listed and
                        // the first on hold, that first call becomes foregroundCall and the second
                        // is rendered; otherwise foreground tracking stops.
                        if (call.getDetails().getHandle().getSchemeSpecificPart().equalsIgnoreCase(CallManager.getInstance().foregroundCall.getDetails().getHandle().getSchemeSpecificPart())) {

                            if (CallManager.getInstance().calls.size() > 1 && CallManager.getInstance().calls.get(0).getState() == Call.STATE_HOLDING) {
                                CallManager.getInstance().foregroundCall = CallManager.getInstance().calls.get(0);
                                CallManager.getInstance().emitCall(CallManager.getInstance().calls.get(1));
                                callScreenUpdateUI(CallManager.getInstance().calls.get(1));
                                return;
                            } else {
                                CallManager.getInstance().foregroundCall = null;
                            }

                        } else {
                            // The active call ended while another was held: with two or more calls
                            // still listed, the first one is rendered.
                            if (CallManager.getInstance().calls.size() > 1) {
                                final Call foregroundCall = CallManager.getInstance().calls.get(0);
                                CallManager.getInstance().emitCall(foregroundCall);
                                callScreenUpdateUI(foregroundCall);
                                return;
                            }
                        }

                    } else if (CallManager.getInstance().foregroundCall.getChildren() != null && CallManager.getInstance().foregroundCall.getChildren().size() > 0) {
                        for (int i = 0; i < CallManager.getInstance().calls.size(); i++) {
                            if (CallManager.getInstance().calls.get(i).getChildren() != null && CallManager.getInstance().calls.get(i).getChildren().size() == CallManager.getInstance().foregroundCall.getChildren().size()) {
                                if (CallManager.getInstance().calls.size() > 1) {
                                    if (i == CallManager.getInstance().calls.size() - 1) {
                                        CallManager.getInstance().emitCall(CallManager.getInstance().calls.get(i - 1));
                                        callScreenUpdateUI(CallManager.getInstance().calls.get(i - 1));
                                        return;
                                    } else {
                                        CallManager.getInstance().emitCall(CallManager.getInstance().calls.get(i + 1));
                                        callScreenUpdateUI(CallManager.getInstance().calls.get(i + 1));
                                        return;
                                    }
                                } else if (i < CallManager.getInstance().calls.size()) {
                                    // A single remaining call on hold goes through the held-call
                                    // path; an active one clears foregroundCall and is rendered.
                                    if (CallManager.getInstance().calls.get(0).getState() == Call.STATE_HOLDING) {
                                        callHoldingStateAfterCallDisconnected(CallManager.getInstance().calls.get(0));
                                        return;
                                    } else {
                                        CallManager.getInstance().foregroundCall = null;
                                        final Call foregroundCall = CallManager.getInstance().calls.get(0);
                                        CallManager.getInstance().emitCall(foregroundCall);
                                        callScreenUpdateUI(foregroundCall);
                                        return;
                                    }
                                }
                            }
                        }
                    } else if (CallManager.getInstance().foregroundCall.getState() == Call.STATE_DISCONNECTED && CallManager.getInstance().heldCalls.size() > 0) {

                        if (CallManager.getInstance().heldCalls.size() < 2 && CallManager.getInstance().heldCalls.get(0).getState() == Call.STATE_HOLDING && CallManager.getInstance().calls.get(0).getState() == Call.STATE_ACTIVE) {
                            CallManager.getInstance().foregroundCall = CallManager.getInstance().heldCalls.get(0);
                            CallManager.getInstance().emitCall(CallManager.getInstance().calls.get(0));
                            callScreenUpdateUI(CallManager.getInstance().calls.get(0));
                        } else if (CallManager.getInstance().heldCalls.size() < 2 && CallManager.getInstance().heldCalls.get(0).getState() == Call.STATE_ACTIVE && CallManager.getInstance().calls.get(0).getState() == Call.STATE_HOLDING) {
                            CallManager.getInstance().foregroundCall = CallManager.getInstance().calls.get(0);
                            if (CallManager.getInstance().heldCalls.get(0).getParent() != null) {
                                CallManager.getInstance().emitCall(CallManager.getInstance().heldCalls.get(0).getParent());
                                callScreenUpdateUI(CallManager.getInstance().heldCalls.get(0).getParent());
                            } else {
                                CallManager.getInstance().emitCall(CallManager.getInstance().heldCalls.get(0));
                                callScreenUpdateUI(CallManager.getInstance().heldCalls.get(0));
                            }
                        }
                    }
                }

                // Nothing left in any list: the notification and widgets go and finishActivity
                // ends the session.
                if (CallManager.getInstance().calls.size() == 0 && CallManager.getInstance().pendingCalls.size() == 0 && CallManager.getInstance().heldCalls.size() == 0) {
                    NotificationHelper.getInstance(this).getNotificationManager().cancel(123);
                    removeCallWidgets();
                    finishActivity(call);
                } else {

                    // Otherwise held conference members take priority over calls when choosing
                    // what to show; the first entry is used either way, through the held-call path
                    // when it is on hold.
                    if (CallManager.getInstance().heldCalls.size() > 0) {

                        if (CallManager.getInstance().heldCalls.get(0).getState() == Call.STATE_HOLDING) {
                            callHoldingStateAfterCallDisconnected(CallManager.getInstance().heldCalls.get(0));
                        } else {
                            AppLogger.debug(TAG, "removeCall: Update screen with CallManager.getInstance().manageConferenceCallList.get(0) : " + CallManager.getInstance().heldCalls.get(0));
                            CallManager.getInstance().emitCall(CallManager.getInstance().heldCalls.get(0));
                            callScreenUpdateUI(CallManager.getInstance().heldCalls.get(0));
                        }
                    } else if (CallManager.getInstance().calls.size() > 0) {
                        if (CallManager.getInstance().calls.get(0).getState() == Call.STATE_HOLDING) {
                            callHoldingStateAfterCallDisconnected(CallManager.getInstance().calls.get(0));
                        } else {
                            AppLogger.debug(TAG, "removeCall: Update screen with CallManager.getInstance().callList.get(0) : " + CallManager.getInstance().calls.get(0));
                            CallManager.getInstance().emitCall(CallManager.getInstance().calls.get(0));
                            callScreenUpdateUI(CallManager.getInstance().calls.get(0));
                        }
                    }
                }
            } else {
                AppLogger.debug(TAG, "removeCall: call.getParent() not null");
            }
        } else {
            // A call without a number: every entry of calls without a number is dropped, then the
            // session ends or the next call is rendered as in the branch above.
            AppLogger.debug(TAG, "removeCall: call " + call);
            AppLogger.debug(TAG, "removeCall: call getHandle is null and callListSize: " + CallManager.getInstance().calls.size());
            if (CallManager.getInstance().calls.size() > 0) {
                for (int i = 0; i < CallManager.getInstance().calls.size(); i++) {
                    if (CallManager.getInstance().calls.get(i).getDetails().getHandle() == null) {
                        CallManager.getInstance().calls.remove(i);
                    }
                }

                // The session ends only when calls is empty and heldCalls holds nothing;
                // pendingCalls is not consulted on this path.
                if (CallManager.getInstance().calls.size() == 0 && CallManager.getInstance().heldCalls.size() < 1) {
                    NotificationHelper.getInstance(this).getNotificationManager().cancel(123);
                    removeCallWidgets();
                    finishActivity(call);
                } else {

                    if (CallManager.getInstance().heldCalls.size() > 0) {
                        if (CallManager.getInstance().heldCalls.get(0).getState() == Call.STATE_HOLDING) {
                            callHoldingStateAfterCallDisconnected(CallManager.getInstance().heldCalls.get(0));
                        } else {
                            AppLogger.debug(TAG, "removeCall: Update screen with CallManager.getInstance().manageConferenceCallList.get(0) : " + CallManager.getInstance().heldCalls.get(0));
                            CallManager.getInstance().emitCall(CallManager.getInstance().heldCalls.get(0));
                            callScreenUpdateUI(CallManager.getInstance().heldCalls.get(0));
                        }
                    } else if (CallManager.getInstance().calls.size() > 0) {
                        if (CallManager.getInstance().calls.get(0).getState() == Call.STATE_HOLDING) {
                            callHoldingStateAfterCallDisconnected(CallManager.getInstance().calls.get(0));
                        } else {
                            AppLogger.debug(TAG, "removeCall: Update screen with CallManager.getInstance().callList.get(0) : " + CallManager.getInstance().calls.get(0));
                            callScreenUpdateUI(CallManager.getInstance().calls.get(0));
                        }
                    }
                }

            } else {
                // calls was already empty, so the session ends right away.
                NotificationHelper.getInstance(this).getNotificationManager().cancel(123);
                removeCallWidgets();
                finishActivity(call);
            }
        }

    }

    /**
     * Detaches each overlay only when its root is VISIBLE, the marker set after addView, and then
     * hides it, so a repeated call does nothing. Each overlay has its own try so a failure
     * detaching one still lets the other be removed.
     */
    private void removeCallWidgets() {
        try {
            if (floatingViewBinding != null && windowManager != null
                    && floatingViewBinding.getRoot().getVisibility() == View.VISIBLE) {
                windowManager.removeView(floatingViewBinding.getRoot());
                floatingViewBinding.getRoot().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
        try {
            if (incomingFloatingViewBinding != null && incomingFloatingViewBinding.getRoot().getVisibility() == View.VISIBLE) {
                if (incomingWindowManager != null) {
                    incomingWindowManager.removeView(incomingFloatingViewBinding.getRoot());
                    incomingFloatingViewBinding.getRoot().setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }

    }

    /**
     * Loads a contact photo for a number: the PhoneLookup row gives a contact id, and the photo
     * subdirectory of that contact gives a blob decoded with BitmapFactory. It needs both
     * READ_PHONE_STATE and READ_CONTACTS and returns null without them, when no contact or blob is
     * found, or when anything throws.
     */
    public static Bitmap retrieveContactPhoto(Context context, String number) {
        Bitmap photo = null;
        try {
            boolean isPermissionAllowed = (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
            if (isPermissionAllowed) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                Cursor cursor = contentResolver.query(phoneUri, new String[]
                        {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
                String contactId = null;
                if (cursor != null) {
                    // The loop runs to the last row, so when several contacts share the number the
                    // last row's id is used.
                    while (cursor.moveToNext()) {
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                    }
                    cursor.close();
                }
                if (contactId != null) {
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            Long.parseLong(contactId));
                    Uri photoUri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                    Cursor cursor2 = contentResolver.query(photoUri, new String[]{ContactsContract.Contacts.Photo.PHOTO}, null, null, null);
                    if (cursor2 == null) {
                        return null;
                    }
                    // The finally block closes the photo cursor even when decoding throws; the
                    // exception then reaches the outer catch and null is returned.
                    try {
                        if (cursor2.moveToFirst()) {
                            byte[] data = cursor2.getBlob(0);
                            if (data != null) {
                                photo = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                            }
                        }
                    } finally {
                        cursor2.close();
                    }
                }

            }
            return photo;
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Rebuilds the ongoing notification for the given audio route and sets the speaker icon on the
     * outgoing widget. The title is Conference, a contact name, or the ringing caller; the header
     * follows the ongoing call's state, or reads Incoming call when only a call is ringing. Only
     * the speaker route gets the custom notification with Hang up and Turn speaker off actions;
     * other routes go through callNotification.
     */
    @SuppressLint("NotificationTrampoline")
    private void setCallAudioRouteFromService(int route) {
        try {
            Intent hangupIntent = new Intent(getApplicationContext(),
                    NotificationReceiver.class);
            hangupIntent.setAction("hang_up");
            // Both PendingIntents share request code 12345, but PendingIntent matching also
            // compares the Intent action, so hang_up and turn_speaker_on_off stay two separate
            // intents.
            PendingIntent hangupPendingIntent = PendingIntent.getBroadcast(this, 12345, hangupIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            Intent speakerOnOffIntent = new Intent(getApplicationContext(),
                    NotificationReceiver.class);
            speakerOnOffIntent.setAction("turn_speaker_on_off");
            PendingIntent speakerOnOffPendingIntent = PendingIntent.getBroadcast(this, 12345, speakerOnOffIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            NotificationHelper notificationHelper = NotificationHelper.getInstance(CallService.this);
            NotificationCompat.Builder builder = notificationHelper.getNotificationForOtherCallState(this);
            String title;
            // Default header; a held call keeps On-going call, since only DIALING and CONNECTING
            // set a different text.
            String headerTitle = "On-going call";

            Call ongoingCall = CallManager.getInstance().ongoingCall;
            if (ongoingCall != null) {
                if (CallManager.getInstance().ongoingCall.getState() == Call.STATE_DIALING) {
                    headerTitle = "Dialing";
                } else if (CallManager.getInstance().ongoingCall.getState() == Call.STATE_ACTIVE) {
                    headerTitle = "On-going call";
                } else if (CallManager.getInstance().ongoingCall.getState() == Call.STATE_CONNECTING) {
                    headerTitle = "Connecting";
                }

                if ((CallManager.getInstance().ongoingCall.getChildren() != null && CallManager.getInstance().ongoingCall.getChildren().size() > 1) ||
                        (CallManager.getInstance().ongoingCall.getParent() != null && CallManager.getInstance().ongoingCall.getParent().getChildren().size() > 1)) {
                    title = "Conference";
                } else if (CallManager.getInstance().ongoingCall.getDetails().getHandle() != null) {
                    title = getContactName(this, CallManager.getInstance().ongoingCall.getDetails().getHandle().getSchemeSpecificPart());
                } else if (CallManager.getInstance().ongoingCall.getChildren().size() == 1 && CallManager.getInstance().ongoingCall.getChildren().get(0).getDetails().getHandle() != null) {
                    title = getContactName(this, CallManager.getInstance().ongoingCall.getChildren().get(0).getDetails().getHandle().getSchemeSpecificPart());

                } else {
                    title = "Conference";
                }

            } else {
                // No ongoing call: the ringing call supplies the title with an Incoming call
                // header; with neither, the title is empty.
                if (CallManager.getInstance().ringingCall != null) {
                    if (CallManager.getInstance().ringingCall.getDetails().getHandle() != null) {
                        title = getContactName(this, CallManager.getInstance().ringingCall.getDetails().getHandle().getSchemeSpecificPart());
                        headerTitle = "Incoming call";
                    } else {
                        title = "";
                    }
                } else {
                    title = "";
                }
            }

            if (route == CallAudioState.ROUTE_SPEAKER) {
                // setOnlyAlertOnce keeps repeated posts under the same id from alerting again,
                // which matters because this runs on every route change and on dialing and
                // ringing.
                builder.addAction(0, "Hang up", hangupPendingIntent).addAction(0, "Turn speaker off", speakerOnOffPendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(headerTitle).setBigContentTitle(title))
                        .setContentTitle(title)
                        .setContentText(headerTitle)
                        .setSmallIcon(R.drawable.ic_music_icon_white)
                        .setLargeIcon(NotificationHelper.icon)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setOngoing(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setOnlyAlertOnce(true)
                        .setVibrate(null);
                // Posted under id 123, the id that finishActivity, removeCall, onDestroy and
                // onUnbind cancel.
                notificationHelper.getNotificationManager().notify(123, builder.build());
                try {
                    if (floatingViewBinding != null) {
                        if (floatingViewBinding.iconThree != null)
                            floatingViewBinding.iconThree.setImageDrawable(getResources().getDrawable(R.drawable.speaker_on));
                    }
                } catch (Exception e) {
                    AppLogger.exception(TAG, e);
                }
            } else if (route == CallAudioState.ROUTE_BLUETOOTH) {
                // Bluetooth, wired headset and earpiece routes all use the plain call notification
                // and the speaker-off icon.
                notificationHelper.callNotification(title, headerTitle);
                try {
                    if (floatingViewBinding != null) {
                        if (floatingViewBinding.iconThree != null)
                            floatingViewBinding.iconThree.setImageDrawable(getResources().getDrawable(R.drawable.speaker_off));
                    }
                } catch (Exception e) {
                    AppLogger.exception(TAG, e);
                }
            } else if (route == CallAudioState.ROUTE_WIRED_HEADSET) {
                notificationHelper.callNotification(title, headerTitle);
                try {
                    if (floatingViewBinding != null) {
                        if (floatingViewBinding.iconThree != null)
                            floatingViewBinding.iconThree.setImageDrawable(getResources().getDrawable(R.drawable.speaker_off));
                    }
                } catch (Exception e) {
                    AppLogger.exception(TAG, e);
                }
            } else if (route == CallAudioState.ROUTE_EARPIECE) {
                notificationHelper.callNotification(title, headerTitle);
                try {
                    if (floatingViewBinding != null) {
                        if (floatingViewBinding.iconThree != null)
                            floatingViewBinding.iconThree.setImageDrawable(getResources().getDrawable(R.drawable.speaker_off));
                    }
                } catch (Exception e) {
                    AppLogger.exception(TAG, e);
                }
            } else {
                // Any other route only refreshes the notification and leaves the widget icon
                // unchanged.
                notificationHelper.callNotification(title, headerTitle);
            }
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
    }

    /**
     * Chooses a post-call banner for the number, then advances the post-call index and resets the
     * per-call fields. It first looks for a campaign whose user list has an entry contained in the
     * digits of the number and picks a random banner there; failing that, it picks a random
     * campaign with no user list and a random banner from it.
     */
    private static void setPostCallLogic(Context context, String phoneNumber, String callStatus) {
        BannerDetailResponse bannerDetailResponse;
        try {
            // A failed banner read is treated as no banner data, so the index update and resets at
            // the end still run.
            bannerDetailResponse = DBManager.getInstance(context).getBannerDetail();
        } catch (Exception e) {
            AppLogger.debug(TAG, "CallActivity :" + e);
            bannerDetailResponse = null;
        }
        if (bannerDetailResponse != null) {
            // Digits only: "+1 555-0100" becomes "15550100", so a user entry "555" matches by
            // substring. The stripped number replaces phoneNumber for the rest of the method,
            // including the download lookup below, but only when banner data exists.
            phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
            if (bannerDetailResponse.getData() != null && bannerDetailResponse.getData().getCampaign_data() != null && bannerDetailResponse.getData().getCampaign_data().size() > 0) {
                String bannerName = "";
                for (int i = 0; i < bannerDetailResponse.getData().getCampaign_data().size(); i++) {
                    users = bannerDetailResponse.getData().getCampaign_data().get(i).getUsers();
                    if (bannerDetailResponse.getData().getCampaign_data().get(i).getUsers() != null) {
                        int userIndex = 0;
                        while (true) {
                            if (userIndex >= users.size()) {
                                break;
                            } else if (phoneNumber.contains(users.get(userIndex))) {
                                // Math.random() is in [0, 1), so scaling by the banner count and
                                // truncating gives an index from 0 to count - 1; with three
                                // banners, 0.7 gives index 2.
                                int bannerIndex = (int) (Math.random() * ((double) bannerDetailResponse.getData().getCampaign_data().get(i).getBanners().size()));
                                bannerName = bannerDetailResponse.getData().getCampaign_data().get(i).getBanners().get(bannerIndex).getName().replace(" ", "");
                                bannerDetailResponse.getData().getCampaign_data().get(i).getBanners().get(bannerIndex).getDisplay_name();
                                bannerDetailResponse.getData().getCampaign_data().get(i).getBanners().get(bannerIndex).getImage();
                                bannerDetailResponse.getData().getCampaign_data().get(i).getBanners().get(bannerIndex).getAction_url();
                                bannerDetailResponse.getData().getCampaign_data().get(i).getBanners().get(bannerIndex).getType();
                                bannerDetailResponse.getData().getCampaign_data().get(i).getBanners().get(bannerIndex).isSponsored();
                                break;
                            } else {
                                userIndex++;
                            }
                        }
                        // The first campaign that yields a banner name ends the scan.
                        if (bannerName.length() > 0) {
                            break;
                        }
                    }
                }
                if (bannerName.length() == 0) {
                    int campaignIndex = 0;
                    // Up to one random draw per campaign, stopping early at a campaign without a
                    // user list; if every draw lands on a targeted campaign, the check below fails
                    // and no default banner is chosen.
                    for (int attempt = 0; attempt < bannerDetailResponse.getData().getCampaign_data().size(); attempt++) {
                        campaignIndex = (int) (Math.random() * ((double) bannerDetailResponse.getData().getCampaign_data().size()));
                        if (bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getUsers() == null) {
                            break;
                        }
                    }
                    AppLogger.debug(TAG, "DefaultPosition: " + campaignIndex);
                    if (bannerDetailResponse.getData().getCampaign_data().get(campaignIndex) != null && bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getUsers() == null) {
                        int bannerIndex = (int) (Math.random() * ((double) bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getBanners().size()));
                        AppLogger.debug(TAG, "RandomPosition: " + bannerIndex);
                        bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getBanners().get(bannerIndex).getDisplay_name();
                        bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getBanners().get(bannerIndex).getImage();
                        bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getBanners().get(bannerIndex).getAction_url();
                        bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getBanners().get(bannerIndex).getType();
                        bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getBanners().get(bannerIndex).isSponsored();
                        bannerName = bannerDetailResponse.getData().getCampaign_data().get(campaignIndex).getBanners().get(bannerIndex).getName().replace(" ", "");
                    }
                }
                bannerName.isEmpty();
            }
        }
        CallManager.getInstance();
        AppLogger.debug(TAG, "CALL DURATION " + CallManager.lastEventTime);
        // Advances the rotating post-call index whether or not a banner was found.
        updatePostcallIndex(context);
        if (new AppSettings(context).isIncomingCallerProfile()) {
            String localDownloadUrl = DBManager.getInstance(context).getLocalDownloadUrl(phoneNumber);
            if (!TextUtils.isEmpty(localDownloadUrl)) {
                boolean exists = new File(localDownloadUrl).exists();
            }
        }
        // Per-call fields are cleared at the end of every post-call pass.
        CallManager.getInstance().lastAction = "";
        CallManager.getInstance().lastNumber = "";
        CallManager.getInstance().lastName = "";
        CallManager.getInstance().lastMessage = "";
        isSponseredVideoFlag = false;
        vobdVideoInfo = null;
    }

    /**
     * Sets the post-call frequency to 1 only when reading the app config throws; otherwise the
     * stored frequency is left as it is here.
     */
    private void setPostCallShowFrequency() {
        try {
            AppLogger.debug(TAG, "setPostCallShowFrequency");
            AppSettings appPrefs = new AppSettings(CallService.this);
            try {
                DBManager.getInstance(CallService.this).getAppConfig();
            } catch (Exception e2) {
                appPrefs.setPostCallShowFrequency(1);
                AppLogger.exception(TAG, e2);
            }
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
    }

    /**
     * For a ringing call, scans each VOBD campaign's users for an entry contained in the caller's
     * digits, sets the sponsored flag on a match and picks that campaign's next local video in
     * round-robin order. The flag is not reset at the start, so it keeps its earlier value until a
     * post-call reset; a missing handle throws and leaves everything unchanged.
     */
    private void sponsoredVideoCheck(Call call) {
        try {
            AppSettings appPrefs = new AppSettings(this);
            VOBDResponse vobdResponse = DBManager.getInstance(this).getVobdResponse();
            String phoneNumber = call.getDetails().getHandle().getSchemeSpecificPart();
            if (phoneNumber != null) {
                phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
            }

            if (vobdResponse != null) {
                if (vobdResponse.getData() != null) {

                    for (int i = 0; i < vobdResponse.getData().size(); i++) {
                        if (vobdResponse.getData().get(i).getUsers() != null && vobdResponse.getData().get(i).getUsers().size() > 0) {
                            List<String> ccmnames = vobdResponse.getData().get(i).getUsers();
                            if (ccmnames != null) {
                                for (int j = 0; j < ccmnames.size(); j++) {
                                    if (phoneNumber.contains(ccmnames.get(j))) {
                                        isSponseredVideoFlag = true;

                                        int adID = vobdResponse.getData().get(i).getId();

                                        List<VOBDVideoInfo> videoInfoList = DBManager.getInstance(this).getVobdVideos(String.valueOf(adID));

                                        if (videoInfoList != null && videoInfoList.size() > 0) {
                                            int localPosition = 0;
                                            // Round-robin over the stored position: with three
                                            // videos and a stored 2, index 2 is used and 3 stored;
                                            // next time 3 is out of range, so 0 is stored and
                                            // used, and the call after uses 0 again and stores 1.
                                            if (appPrefs.getSponsoredVideoRandom() < videoInfoList.size()) {
                                                localPosition = appPrefs.getSponsoredVideoRandom();
                                                appPrefs.setSponsoredVideoRandom(localPosition + 1);
                                            } else {
                                                appPrefs.setSponsoredVideoRandom(0);
                                                localPosition = 0;
                                            }

                                            vobdVideoInfo = videoInfoList.get(localPosition);
                                            // The flag stays true only when the chosen video's
                                            // local file exists; vobdVideoInfo is kept either way.
                                            if (new File(vobdVideoInfo.getLocalUrl()).exists()) {

                                            } else {
                                                isSponseredVideoFlag = false;
                                            }
                                        } else {
                                            isSponseredVideoFlag = false;
                                        }

                                        // The break leaves only the user loop; later campaigns are
                                        // still checked, and a later match overrides the chosen
                                        // video.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context;
     * NO_HISTORY drops CallActivity from the back stack once the user leaves it.
     */
    private void startCallActivity() {
        Intent newIntent = new Intent(this, CallActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(newIntent);
    }

    /**
     * Formats seconds as hh:mm:ss when hours are 1 to 99, else as mm:ss. Examples: 3725 is 1 h 2 m
     * 5 s, giving "01:02:05"; 125 gives "02:05"; 360000 (100 h) gives "00:00" because the hours
     * are dropped.
     */
    private String toDurationString(Long totalSecs) {
        Long hours = totalSecs / 3600;
        Long minutes = (totalSecs % 3600) / 60;
        Long seconds = totalSecs % 60;
        if (hours > 0 && hours < 100) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Cycles the stored index through 1 to 5: a stored 3 becomes 4, and a stored 5 or more is
     * reset to 0 and stored as 1.
     */
    private static void updatePostcallIndex(Context context) {
        AppSettings appPrefs = new AppSettings(context);
        int postCallIndex = appPrefs.getPostCallIndex();
        if (postCallIndex >= 5) {
            postCallIndex = 0;
        }
        appPrefs.setPostCallIndex(postCallIndex + 1);

    }

    /**
     * Attaches the incoming-call overlay and wires it: the card opens CallActivity, title answers
     * and subtitle declines the ringing call. While the overlay is already attached, addView
     * throws and the outer catch logs it, so removeCallWidgets must run before a second show.
     */
    private void workForInComingCall(String number, boolean isConferenceCallFlag) {
        try {
            if (incomingWindowManager != null && incomingFloatingViewBinding != null) {
                // addView comes before setVisibility(VISIBLE) so the VISIBLE marker is set only
                // once the view is really attached.
                incomingWindowManager.addView(incomingFloatingViewBinding.getRoot(), incomingParams);

                incomingFloatingViewBinding.getRoot().setVisibility(View.VISIBLE);
                try {
                    // The label shows the contact name, the number, or Unknown Number when the
                    // lookup throws; the photo replaces the thumbnail only when one is found.
                    incomingFloatingViewBinding.label.setText(getContactDisplayNameByNumber(number));
                    bitmap = retrieveContactPhoto(this, number);
                    if (bitmap != null)
                        incomingFloatingViewBinding.thumbnail.setImageBitmap(bitmap);
                    incomingFloatingViewBinding.getRoot().setOnClickListener(view -> {
                        startCallActivity();
                    });
                } catch (Exception e) {
                    AppLogger.debug(TAG, "Data set error");
                }

                incomingFloatingViewBinding.title.setOnClickListener(view -> {
                    try {
                        // If opening CallActivity throws, the tap stops there and the call is not
                        // answered.
                        startCallActivity();
                    } catch (Exception e) {
                        AppLogger.exception(TAG, e);
                        return;
                    }
                    try {
                        // prefs comes from onCallAdded; the analytics call sits in its own try so
                        // a failure there does not stop the answer below.
                        AppUtils.callWithDetails(this, "Interaction", "Call Answered", "", "", "", "", "SCR_CALL_WIDGET", "", "Call Answered", prefs.getUtmSource(), "", "", "", "", prefs.getSegmentId(), String.valueOf(241));
                    } catch (Exception ee) {

                    }
                    try {
                        // Answers only while a ringing call is tracked and clears it afterwards,
                        // so a second tap does nothing.
                        if (CallManager.getInstance().ringingCall != null) {
                            CallActivity.resetDeviceVolume();
                            CallManager.getInstance().answerCall(CallService.this);
                            CallManager.getInstance().ringingCall = null;
                        }
                    } catch (Exception e) {
                        AppLogger.exception(TAG, e);
                    }
                });

                incomingFloatingViewBinding.subtitle.setOnClickListener(view -> {
                    try {
                        // Declining does nothing without a ringing call.
                        if (CallManager.getInstance().ringingCall == null)
                            return;
                    } catch (Exception e) {
                        AppLogger.exception(TAG, e);
                        return;
                    }
                    try {
                        AppUtils.callWithDetails(this, "Interaction", "Call Declined", "", "", "", "", "SCR_CALL_WIDGET", "", "Call Declined", prefs.getUtmSource(), "", "", "", "", prefs.getSegmentId(), String.valueOf(241));
                    } catch (Exception ee) {

                    }
                    try {
                        CallActivity.resetDeviceVolume();
                        CallManager.getInstance().rejectCall(this);

                        // When another call is still ongoing, the incoming card is swapped for the
                        // outgoing widget of that call; otherwise the overlays are just removed.
                        if (CallManager.getInstance().ongoingCall != null) {
                            removeCallWidgets();
                            if (CallManager.getInstance().ongoingCall != null) {
                                if (CallManager.getInstance().ongoingCall.getDetails().getHandle() != null) {
                                    AppUtils.showCallWidget(this, "OUT", CallManager.getInstance().ongoingCall.getDetails().getHandle().getSchemeSpecificPart(), false);
                                }
                            }
                        } else {
                            removeCallWidgets();
                        }


                    } catch (Exception e) {
                        AppLogger.exception(TAG, e);
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
    }

    /**
     * Attaches the compact overlay for a dialing or active call and wires it: the body opens
     * CallActivity, the right area toggles the speaker, the info area ends the call, and the left
     * area drags the overlay or, on a short tap, toggles the footer, which starts hidden.
     */
    private void workForOutgoingAndActiveCall(String number, boolean isConferenceCallFlag) {

        try {
            if (windowManager != null && floatingViewBinding != null) {
                windowManager.addView(floatingViewBinding.getRoot(), params);

                floatingViewBinding.getRoot().setVisibility(View.VISIBLE);
                floatingViewBinding.footerLayout.setVisibility(View.GONE);
                onClickListener = view -> {

                    AppLogger.debug(TAG, "Listen Click Listener");
                    try {
                        if (floatingViewBinding.footerLayout != null) {
                            if (floatingViewBinding.footerLayout.getVisibility() == View.VISIBLE)
                                floatingViewBinding.footerLayout.setVisibility(View.GONE);
                            else
                                floatingViewBinding.footerLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        AppLogger.exception(TAG, e);
                    }
                };

                try {
                    // Conference mode always uses the fixed placeholder image; a single call uses
                    // the contact photo when one exists and the placeholder otherwise.
                    if (isConferenceCallFlag)
                        floatingViewBinding.avatarImage.setImageResource(2131231826);
                    else {
                        bitmap = retrieveContactPhoto(this, number);
                        if (bitmap != null) {
                            floatingViewBinding.avatarImage.setImageBitmap(bitmap);
                        } else {
                            floatingViewBinding.avatarImage.setImageResource(2131231826);
                        }
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Run after the overlay is attached so iconThree shows the current route as
                    // soon as the widget appears.
                    setCallAudioRouteFromService(CallManager.getInstance().retryCount);
                } catch (Exception e) {
                    AppLogger.debug(TAG, "");
                }
                floatingViewBinding.bodyLayout.setOnClickListener(view -> {
                    startCallActivity();
                    try {
                        AppUtils.callWithDetails(this, "Interaction", "Back to call", "", "", "", "", "SCR_CALL_WIDGET", "", "Back to call", prefs.getUtmSource(), "", "", "", "", prefs.getSegmentId(), String.valueOf(241));
                    } catch (Exception ee) {

                    }

                });

                floatingViewBinding.rightLayout.setOnClickListener(view -> {
                    try {
                        AppUtils.callWithDetails(this, "Interaction", "Speaker on off", "", "", "", "", "SCR_CALL_WIDGET", "", "speaker on off", prefs.getUtmSource(), "", "", "", "", prefs.getSegmentId(), String.valueOf(241));
                    } catch (Exception ee) {
                    }
                    // Speaker toggle: any route other than speaker switches to speaker; from
                    // speaker, the supported-route mask, compared as a whole against fixed values,
                    // picks Bluetooth, wired headset or earpiece. The new route comes back through
                    // onCallAudioStateChanged, which updates retryCount, the notification and the
                    // icon.
                    if (CallManager.getInstance().retryCount != CallAudioState.ROUTE_SPEAKER) {
                        setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                    } else if (CallManager.getInstance().retryCount == CallAudioState.ROUTE_SPEAKER) {
                        try {
                            if (getCallAudioState() != null) {
                                if (getCallAudioState().getSupportedRouteMask() == 11 || getCallAudioState().getSupportedRouteMask() == 14) {
                                    setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
                                } else if (getCallAudioState().getSupportedRouteMask() == 12) {
                                    setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET);
                                } else {
                                    setAudioRoute(CallAudioState.ROUTE_EARPIECE);
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.exception(TAG, e);
                        }

                    }

                });

                floatingViewBinding.infoLayout.setOnClickListener(view -> {
                    // After asking CallManager to end the call, the activity opens if a call is
                    // still active, dialing or on hold; otherwise the widgets are removed.
                    CallManager.getInstance().endCall(this);
                    if (CallManager.getInstance().ongoingCall != null && (CallManager.getInstance().ongoingCall.getState() == Call.STATE_ACTIVE || CallManager.getInstance().ongoingCall.getState() == Call.STATE_DIALING || CallManager.getInstance().ongoingCall.getState() == Call.STATE_HOLDING)) {
                        startCallActivity();
                    } else {
                        removeCallWidgets();
                    }
                });

                // The left area starts without a click listener; onTouch restores onClickListener
                // only after a short tap.
                floatingViewBinding.leftLayout.setOnClickListener(null);

                // Drags the widget; a touch that barely moves restores the click listener
                floatingViewBinding.leftLayout.setOnTouchListener(new View.OnTouchListener() {
                    // Overlay position and raw finger position captured at ACTION_DOWN, the base
                    // for every later move.
                    int startParamX;
                    int startParamY;
                    float touchDownRawX;
                    float touchDownRawY;


                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        try {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:

                                    startParamX = params.x;
                                    startParamY = params.y;

                                    touchDownRawX = event.getRawX();
                                    touchDownRawY = event.getRawY();

                                    // The click listener is removed at the start of every touch so
                                    // a drag cannot end in a click.
                                    floatingViewBinding.leftLayout.setOnClickListener(null);

                                    AppLogger.debug(TAG, "ACTION_DOWN click listener null");

                                    break;
                                case MotionEvent.ACTION_UP:

                                    int xDiff = params.x - startParamX;
                                    int yDiff = params.y - startParamY;

                                    AppLogger.debug(TAG, "ACTION_UP xDiff: " + xDiff);
                                    AppLogger.debug(TAG, "ACTION_UP yDiff: " + yDiff);

                                    // A touch whose overlay moved less than 10 px on each axis
                                    // counts as a tap. Example: moved 6 px right and 3 px down,
                                    // the listener is restored; moved 12 px, it stays null.
                                    // onTouch returns false, so the view's own handling of
                                    // ACTION_UP then delivers the click to the restored listener.
                                    if (xDiff > -10 && xDiff < 10 && yDiff > -10 && yDiff < 10) {
                                        floatingViewBinding.leftLayout.setOnClickListener(onClickListener);

                                        AppLogger.debug(TAG, "ACTION_UP click listener on");
                                    }
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    floatingViewBinding.leftLayout.setOnClickListener(null);

                                    // Raw screen coordinates are used because the view moves under
                                    // the finger; the new position is the start position plus the
                                    // finger's travel since ACTION_DOWN.
                                    params.x = startParamX + (int) (event.getRawX() - touchDownRawX);
                                    params.y = startParamY + (int) (event.getRawY() - touchDownRawY);

                                    windowManager.updateViewLayout(floatingViewBinding.getRoot(), params);

                                    AppLogger.debug(TAG, "ACTION_MOVE click listener null");

                                    break;
                            }
                        } catch (Exception e) {
                            AppLogger.exception(TAG, e);
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
    }

    /**
     * Like getContactName but for the incoming card: the number when READ_CONTACTS is missing or
     * no name is stored, the contact name when one is found, and Unknown Number when the lookup
     * throws.
     */
    public String getContactDisplayNameByNumber(String number) {
        try {

            String name = "Unknown Number";
            boolean isPermissionAllowed = (ContextCompat.checkSelfPermission(CallService.this,
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
            if (isPermissionAllowed) {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

                String contactName = "";
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        contactName = cursor.getString(0);
                    }
                    cursor.close();
                }

                try {
                    if (contactName.equals("")) {
                        name = number;
                    } else name = contactName;
                } catch (Exception e) {
                    AppLogger.exception(TAG, e);
                    return contactName;
                }

            } else {
                return number;
            }

            return name;
        } catch (Exception e) {
            AppLogger.error(TAG, "getContactDisplayNameByNumber: ", e);
        }
        return "Unknown Number";
    }

    /**
     * Handles the action strings from CallManager's action subject, subscribed on the main thread
     * in onCreate: hang_up rejects a ringing call or else ends the ongoing one, answer picks up a
     * ringing call, and turn_speaker_on_off toggles the route like the widget's speaker button.
     * Other strings are ignored.
     */
    public DisposableObserver<String> getNotificationObserver() {
        return new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // A ringing call takes priority over an ongoing one, so while a second call rings
                // hang_up declines the new call rather than ending the current one.
                if (s.equals("hang_up")) {
                    if (CallManager.getInstance().ringingCall != null) {
                        CallActivity.resetDeviceVolume();
                        CallManager.getInstance().rejectCall(CallService.this);
                        CallManager.getInstance().ringingCall = null;
                    } else if (CallManager.getInstance().ongoingCall != null) {
                        CallManager.getInstance().endCall(CallService.this);
                        CallManager.getInstance().ongoingCall = null;
                    }
                } else if (s.equals("answer")) {
                    if (CallManager.getInstance().ringingCall != null) {
                        removeCallWidgets();
                        CallActivity.resetDeviceVolume();
                        CallManager.getInstance().answerCall(CallService.this);
                        CallManager.getInstance().ringingCall = null;
                    }
                } else if (s.equals("turn_speaker_on_off")) {
                    // Routes go through CallManager.callService, the instance stored in
                    // onCallAdded, rather than this; with no stored instance, a non-speaker route
                    // is left unchanged.
                    if (CallManager.getInstance().callService != null && CallManager.getInstance().retryCount != CallAudioState.ROUTE_SPEAKER) {
                        CallManager.getInstance().callService.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                    } else if (CallManager.getInstance().retryCount == CallAudioState.ROUTE_SPEAKER) {
                        try {
                            if (CallManager.getInstance().callService != null) {
                                if (CallManager.getInstance().callService.getCallAudioState() != null) {
                                    if (CallManager.getInstance().callService.getCallAudioState().getSupportedRouteMask() == 11 || CallManager.getInstance().callService.getCallAudioState().getSupportedRouteMask() == 14) {
                                        CallManager.getInstance().callService.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
                                    } else if (CallManager.getInstance().callService.getCallAudioState().getSupportedRouteMask() == 12) {
                                        CallManager.getInstance().callService.setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET);
                                    } else {
                                        CallManager.getInstance().callService.setAudioRoute(CallAudioState.ROUTE_EARPIECE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.exception(TAG, e);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.debug(TAG, "onBind: ");
        return super.onBind(intent);
    }

    @Override
    public void onBringToForeground(boolean showDialpad) {
        super.onBringToForeground(showDialpad);
        AppLogger.debug(TAG, "onBringToForeground: ");
    }

    /**
     * Entry point for every call. The callback is registered and this instance stored in
     * CallManager before the state checks, so later transitions reach callCallback. A NEW call
     * only goes to pendingCalls. Any other call is published, added to calls when top-level, given
     * an incoming notification when it rings alone, and opens CallActivity; a ringing call first
     * updates the post-call count, saves volumes, lowers the ring for a video tone and picks a
     * sponsored video or channel song.
     */
    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        AppLogger.debug(TAG, "onCallAdded: " + call);
        try {
            // A call without a handle throws here; the exception is ignored and mPhoneNumber keeps
            // the previous number.
            mPhoneNumber = call.getDetails().getHandle().getSchemeSpecificPart();
        } catch (Exception ignored) {
        }
        CallManager.getInstance().callService = this;
        prefs = new AppSettings(this);
        call.registerCallback(callCallback);

        if (call.getState() != Call.STATE_NEW) {
            try {
                // callStatus is reset to empty for each added call that is not NEW, so
                // postAdzDisplay takes its last branch unless something sets it later.
                CallManager.callStatus = "";
                CallManager.getInstance().audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                if (call.getState() == Call.STATE_RINGING) {

                    // Each ringing call counts toward the post-call frequency: a count of 2
                    // becomes 3 here, and finishActivity compares it with the frequency.
                    setPostCallShowFrequency();
                    int postCallShowCount = prefs.getPostCallShowCount();
                    postCallShowCount++;
                    prefs.setPostCallShowCount(postCallShowCount);

                    AppLogger.debug(TAG, "onCallAdded postCallShowCount: " + postCallShowCount);

                    // isRecording is true when another call is already tracked; volumes are saved
                    // only for the first call.
                    if (CallManager.getInstance().calls.size() > 0) {
                        CallManager.getInstance().isRecording = true;
                    } else {
                        CallManager.getInstance().isRecording = false;

                        // When the mute setting is empty or D and the ringer is normal, the music
                        // volume is saved in state and the ring volume in connectCount, with 0 for
                        // a muted ring stream.
                        if ((TextUtils.isEmpty(prefs.getMuteAudio()) || prefs.getMuteAudio().equalsIgnoreCase("D"))
                                && CallManager.getInstance().audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            CallManager.getInstance().state = CallManager.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (CallManager.getInstance().audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                                if (CallManager.getInstance().audioManager.isStreamMute(AudioManager.STREAM_RING)) {
                                    CallManager.getInstance().connectCount = 0;
                                } else {
                                    CallManager.getInstance().connectCount = CallManager.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_RING);
                                }
                            } else {
                                CallManager.getInstance().connectCount = 0;
                            }

                            AppLogger.debug(TAG, "onCallAdded: previousMediagvolume_level: " + CallManager.getInstance().state + " previousRingvolume_level: " + CallManager.getInstance().connectCount);

                            AppLogger.debug(TAG, "DEFAULT_VIDEO_TONE_URL: " + prefs.getDownloadVideoUrl());
                        }
                    }

                    // With video tones enabled and a download URL set, the ring stream is adjusted
                    // with -100 under the same mute and ringer conditions; finishActivity and
                    // onDestroy apply +100 when isVideoCall is set.
                    if (prefs.isVideoTonePlay() && call.getState() == Call.STATE_RINGING) {

                        try {
                            if (!prefs.getDownloadVideoUrl().isEmpty()
                                    && (TextUtils.isEmpty(prefs.getMuteAudio()) || prefs.getMuteAudio().equalsIgnoreCase("D"))
                                    && CallManager.getInstance().audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                                    && CallManager.getInstance().connectCount >= 0) {
                                CallManager.getInstance().audioManager.adjustStreamVolume(AudioManager.STREAM_RING, -100, 0);
                            }
                        } catch (Exception e) {
                            AppLogger.debug(TAG, "inCallService: " + e);
                        }

                        // Runs before the channel choice because a sponsored match skips it.
                        sponsoredVideoCheck(call);

                        if (prefs.getChannelEnabled()) {

                            if (!isSponseredVideoFlag) {

                                // Channel rotation over at most the first five songs. Example with
                                // 8 paths and a stored index 4: path 4 is used, and 5 is not below
                                // min(8, 5), so 0 is stored. With 3 paths and index 2, path 2 is
                                // used and 0 stored. An index beyond the list uses path 0, and an
                                // empty list uses the default tune thumb.
                                int channelIndex = prefs.getChannelIndex();
                                List<String> channelSongPaths = DBManager.getInstance(this).getChannelSongPaths(prefs.getUserNumber());
                                if (channelIndex < channelSongPaths.size()) {
                                    CallManager.getInstance().currentNumber = channelSongPaths.get(channelIndex);
                                } else if (channelSongPaths.size() > 0) {
                                    CallManager.getInstance().currentNumber = channelSongPaths.get(0);
                                } else {
                                    CallManager.getInstance().currentNumber = prefs.getDefaultTuneThumb();
                                }
                                AppLogger.debug(TAG, "Channel List size: " + channelSongPaths.size() + " Path: " + CallManager.getInstance().currentNumber + " ChannelIndex: " + channelIndex);
                                channelIndex = channelIndex + 1;
                                int size = channelSongPaths.size();

                                if (channelIndex < (size > 5 ? 5 : size)) {
                                    prefs.setChannelIndex(channelIndex);
                                } else {
                                    prefs.setChannelIndex(0);
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                AppLogger.error(TAG, "onCreate: ", e);
            }

            // Publishes the call before it joins calls.
            CallManager.getInstance().emitCall(call);

            // Only top-level calls are kept in calls; the loop below drops any entry that has
            // since become a conference member.
            if (call.getParent() == null)
                CallManager.getInstance().calls.add(call);

            if (CallManager.getInstance().calls.size() > 0) {
                for (int i = 0; i < CallManager.getInstance().calls.size(); i++) {
                    if (CallManager.getInstance().calls.get(i).getParent() != null) {
                        CallManager.getInstance().calls.remove(i);
                    }
                }
                AppLogger.debug(TAG, "onCallAdded: CallManager.getInstance().callList.size() " + CallManager.getInstance().calls.size());
            }

            // The Incoming call notification is posted only when this is the only tracked call and
            // it has a number.
            if (call.getState() == Call.STATE_RINGING && CallManager.getInstance().calls.size() < 2 && call.getDetails().getHandle() != null) {
                NotificationHelper.getInstance(this).callNotification(getContactName(this, call.getDetails().getHandle().getSchemeSpecificPart()), "Incoming call");
            }

            // CallActivity opens for every call added in a state other than NEW.
            startCallActivity();


        } else {
            if (call.getState() == Call.STATE_NEW) {
                // NEW calls wait in pendingCalls and do not open the activity; removeCall purges
                // them once they report DISCONNECTED.
                CallManager.getInstance().pendingCalls.add(call);
            }
        }
    }

    /**
     * Stores the new route in retryCount, which every speaker toggle and notification reads,
     * publishes a status string, and refreshes the notification and icon only while a call is
     * tracked.
     */
    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        AppLogger.debug(TAG, "onCallAudioStateChanged: " + audioState);
        CallManager.getInstance().retryCount = audioState.getRoute();
        CallManager.getInstance().emitStatus("onCallAudioStateChanged");
        if (CallManager.getInstance().ongoingCall != null || CallManager.getInstance().ringingCall != null) {
            setCallAudioRouteFromService(CallManager.getInstance().retryCount);
        }
    }

    /**
     * Stops callbacks for a call the framework has dropped; list cleanup happens in removeCall
     * when the call reports DISCONNECTED, not here.
     */
    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        call.unregisterCallback(callCallback);
        if (call.getDetails().getHandle() != null) {
            AppLogger.debug(TAG, "onCallRemoved: " + call.getDetails().getHandle().getSchemeSpecificPart());
        } else {
            AppLogger.debug(TAG, "onCallRemoved: call.getDetails().getHandle() is null " + call);
        }
    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
        AppLogger.debug(TAG, "onCanAddCallChanged: canAddCall " + canAddCall);
    }

    @Override
    public void onConnectionEvent(Call call, String event, Bundle extras) {
        super.onConnectionEvent(call, event, extras);
        AppLogger.debug(TAG, "onConnectionEvent: ");
    }

    /**
     * Overlays are built before the receivers are registered because the start receiver attaches
     * them. The action subscription observes on the main thread since its handlers detach windows
     * and act on the call objects.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug(TAG, "onCreate: ");
        initializeIncomingCallWidgetUI();
        initializeOutGoingCallWidgetUI();
        compositeDisposable.add(CallManager.getInstance().getActionSubject().observeOn(AndroidSchedulers.mainThread()).subscribeWith(getNotificationObserver()));
        LocalBroadcastManager.getInstance(CallService.this).registerReceiver(startCallWidgetService, new IntentFilter("start_call_widgets"));
        LocalBroadcastManager.getInstance(CallService.this).registerReceiver(stopCallWidgetService, new IntentFilter("stop_call_widgets"));
    }

    /**
     * Tears down the service: clears the action subscription, runs the post-call logic for the
     * last number, removes overlays, stops the duration ticker, resets every CallManager call list
     * and pointer, cancels notification 123, adjusts the ring stream for a flagged video call and
     * unregisters both receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(TAG, "onDestroy: ");
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // postAdzDisplay posts its work with a 500 ms delay, so the post-call logic runs after
        // this method has returned.
        try {
            if (!TextUtils.isEmpty(mPhoneNumber))
                postAdzDisplay(CallService.this, mPhoneNumber);
        } catch (Exception ignored) {
        }

        removeCallWidgets();

        if (CallManager.getInstance().configStore != null) {
            CallManager.getInstance().configStore.dispose();
        }

        CallManager.getInstance().calls.clear();
        CallManager.getInstance().foregroundCall = null;
        CallManager.getInstance().pendingCalls.clear();
        CallManager.getInstance().heldCalls.clear();
        CallManager.getInstance().ongoingCall = null;
        CallManager.getInstance().ringingCall = null;
        CallManager.getInstance().isOnHold = false;
        CallManager.getInstance().emitStatus("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationHelper.getInstance(this).getNotificationManager().cancel(123);
        }

        if (CallManager.getInstance().isVideoCall) {
            CallManager.getInstance().isVideoCall = false;
            try {
                CallManager.getInstance().audioManager.adjustStreamVolume(AudioManager.STREAM_RING, 100, 0);
            } catch (Exception e) {
                AppLogger.exception(TAG, e);
            }
        }

        // Receivers are nulled after unregistering so this block cannot unregister them twice.
        if (startCallWidgetService != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(startCallWidgetService);
            startCallWidgetService = null;
        }
        if (stopCallWidgetService != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopCallWidgetService);
            stopCallWidgetService = null;
        }
    }

    /**
     * When the system asks to silence the ringer for a call that is still ringing, and the mute
     * setting is empty or D, the primary player's own volume is set to 0 and isRecording is set;
     * device volumes are not changed here.
     */
    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
        AppLogger.debug(TAG, "onSilenceRinger: ");
        if (CallManager.getInstance().ringingCall != null) {
            if (CallManager.getInstance().ringingCall.getState() == Call.STATE_RINGING) {
                if (TextUtils.isEmpty(prefs.getMuteAudio()) || prefs.getMuteAudio().equalsIgnoreCase("D")) {
                    CallManager.getInstance().isRecording = true;
                    if (CallManager.getInstance().primaryPlayer != null) {
                        CallManager.getInstance().primaryPlayer.setVolume(0.0f);
                    }
                }
            }
        }
    }

    /**
     * Resets calls, pendingCalls, foregroundCall, ongoingCall and ringingCall, stops the ticker,
     * removes overlays and cancels notification 123; heldCalls and isOnHold are left as they are,
     * and no post-call logic runs.
     */
    @Override
    public boolean onUnbind(Intent intent) {

        if (CallManager.getInstance().configStore != null) {
            CallManager.getInstance().configStore.dispose();
        }
        removeCallWidgets();
        CallManager.getInstance().calls.clear();
        CallManager.getInstance().foregroundCall = null;
        CallManager.getInstance().pendingCalls.clear();
        CallManager.getInstance().ongoingCall = null;
        CallManager.getInstance().ringingCall = null;
        CallManager.getInstance().emitStatus("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationHelper.getInstance(this).getNotificationManager().cancel(123);
        }
        AppLogger.debug(TAG, "onUnbind: ");
        return super.onUnbind(intent);

    }

    /**
     * Replaces any running ticker with a one-second interval on the main thread. Each tick
     * publishes the active call's elapsed time and stores it in lastEventTime, or On Hold for a
     * held call; it stays silent while a call rings or dials and publishes an empty string
     * otherwise. The ticker runs until the next startTimer, onDestroy or onUnbind disposes it.
     */
    public void startTimer() {
        if (CallManager.getInstance().configStore != null) {
            CallManager.getInstance().configStore.dispose();
        }
        CallManager.getInstance().configStore = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                    if (CallManager.getInstance().ringingCall != null && CallManager.getInstance().ringingCall.getState() == Call.STATE_RINGING) {

                    } else {
                        if (CallManager.getInstance().ongoingCall != null && CallManager.getInstance().ongoingCall.getState() == Call.STATE_ACTIVE) {
                            // Elapsed time is measured from the framework's connect time. Example:
                            // connected 65000 ms ago gives 65 s and "01:05".
                            long start = (CallManager.getInstance().ongoingCall.getDetails().getConnectTimeMillis());

                            long current = Long.valueOf(System.currentTimeMillis());

                            long callduration = current - start;
                            CallManager.getInstance();
                            // lastEventTime keeps the last measured duration in milliseconds;
                            // postAdzDisplay treats any value above 0 as a picked-up call.
                            CallManager.lastEventTime = callduration;

                            final long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(callduration);

                            String ss = toDurationString(elapsedSeconds);
                            CallManager.getInstance().emitEvent(ss);
                        } else if (CallManager.getInstance().ongoingCall != null && CallManager.getInstance().ongoingCall.getState() == Call.STATE_HOLDING) {
                            CallManager.getInstance().emitEvent("On Hold");
                        } else if (CallManager.getInstance().ongoingCall != null && CallManager.getInstance().ongoingCall.getState() == Call.STATE_DIALING) {

                        } else {
                            CallManager.getInstance().emitEvent("");
                        }
                    }

                }, e -> {});
    }

    /**
     * Handles the local start_call_widgets broadcast: type widget_aut_active shows the outgoing
     * widget and widget_incoming_call the incoming card, both with the number and conference flag
     * from the extras; other types are ignored.
     */
    public BroadcastReceiver startCallWidgetService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getAction() != null) {
                        AppLogger.debug(TAG, "onReceive: startCallWidgetService");
                        if (intent.getAction().equalsIgnoreCase("start_call_widgets")) {

                            if (!TextUtils.isEmpty(intent.getStringExtra(CallLogConstants.typeKey)) && intent.getStringExtra(CallLogConstants.typeKey).equalsIgnoreCase("widget_aut_active")) {
                                String phoneNumber = intent.getStringExtra(CallLogConstants.phoneNumberKey);
                                boolean isConferenceCallFlag = intent.getBooleanExtra(CallLogConstants.callConferenceKey, false);
                                workForOutgoingAndActiveCall(phoneNumber, isConferenceCallFlag);
                            } else if (!TextUtils.isEmpty(intent.getStringExtra(CallLogConstants.typeKey)) && intent.getStringExtra(CallLogConstants.typeKey).equalsIgnoreCase("widget_incoming_call")) {
                                String phoneNumber = intent.getStringExtra(CallLogConstants.phoneNumberKey);
                                boolean isConferenceCallFlag = intent.getBooleanExtra(CallLogConstants.callConferenceKey, false);
                                workForInComingCall(phoneNumber, isConferenceCallFlag);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.error(TAG, "onReceive: ", e);
            }
        }
    };

    /**
     * Handles the local stop_call_widgets broadcast by detaching both overlays.
     */
    public BroadcastReceiver stopCallWidgetService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getAction() != null) {
                        AppLogger.debug(TAG, "onReceive: stopCallWidgetService");
                        if (intent.getAction().equalsIgnoreCase("stop_call_widgets")) {

                            removeCallWidgets();
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.error(TAG, "onReceive: ", e);
            }
        }
    };
}
