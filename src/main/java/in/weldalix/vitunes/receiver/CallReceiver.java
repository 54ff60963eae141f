/*
 * Tracks the phone's call-state broadcasts to tell missed calls from answered ones and reacts at
 * each stage. On ringing it stores the caller and, when the app is not the default dialer, starts
 * CallDisplayService. On the return to idle it logs the ring time and, for a call that rang,
 * queues PostCallActivity with the played video details. Static fields carry the call's progress
 * between broadcasts, because each broadcast reaches a fresh receiver instance. They therefore
 * only hold while the process stays alive.
 */
package in.weldalix.vitunes.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.prefs.AppSettings;

import app.common.CallLogConstants;
import app.common.AppLogger;

import in.weldalix.vitunes.dialer.CallManager;
import in.weldalix.vitunes.service.CallDisplayService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.util.ContactsUtils;
import in.weldalix.vitunes.view.activity.PostCallActivity;

import analytics2.CallEventLogger;

public class CallReceiver extends BroadcastReceiver {

    /**
     * Set on RINGING and cleared on every IDLE, so IDLE only treats a call as incoming when a ring
     * came first.
     */
    private static boolean isRinging = false;
    private static boolean callReceived = false;
    public static long callStartTime;
    public static long ringStartTime;
    public static long callEndTime;
    /**
     * Holds the state handled before the current broadcast, because it is overwritten only after
     * the switch. At IDLE a value of 1 means ringing then idle (missed), and 2 means ringing,
     * off-hook, then idle (answered).
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * A one-shot flag: when set, the next post-call launch is skipped and the flag resets to
     * false.
     */
    public static boolean skipPostCall = false;

    /**
     * Delays the launch by 100 ms on a Handler bound to the calling thread's looper, which is the
     * main thread inside onReceive.
     */
    private void launchPostCallActivity(Context context, final String number, final String callType, final long duration) {
        if (!skipPostCall)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppSettings appPrefs = new AppSettings(context);
                    String phoneNumber = appPrefs.getLastCallingNumber();

                    Intent intent = new Intent(context, PostCallActivity.class);
                    // An empty number falls back to the last calling number saved when the phone
                    // rang.
                    intent.putExtra(CallLogConstants.phoneNumberKey, !TextUtils.isEmpty(number) ? number : phoneNumber);
                    intent.putExtra(CallLogConstants.playedVideoKey, CallDisplayService.currentVideoPath);
                    intent.putExtra(CallLogConstants.youtubeUrlKey, CallDisplayService.currentYoutubeUrl);
                    intent.putExtra(CallLogConstants.thumbnailImageKey, CallDisplayService.currentThumbImage);
                    intent.putExtra(CallLogConstants.callType, callType);
                    intent.putExtra(CallLogConstants.callDuration, duration);
                    // NEW_TASK is required because the start comes from a receiver context, not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                    // The video path and thumbnail are cleared after use so the next call does not
                    // show this call's media.
                    CallDisplayService.currentVideoPath = null;
                    CallDisplayService.currentThumbImage = null;
                }
            }, 100);
        else
            skipPostCall = false;
    }

    /**
     * Resets the post-call show count and frequency to 0 on every call. From Android M the screen
     * appears only when the app holds the default dialer role; below M it always appears.
     */
    private void schedulePostCall(Context context, String number, String callType, long duration) {
        try {
            AppSettings appPrefs = new AppSettings(context);
            appPrefs.setPostCallShowCount(0);
            appPrefs.setPostCallShowFrequency(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppUtils.isDefaultDialer(context))
                    launchPostCallActivity(context, number, callType, duration);
            } else {
                launchPostCallActivity(context, number, callType, duration);
            }
        } catch (Exception e) {
            AppLogger.logException( "CallReceiver", e);
        }
    }

    @SuppressLint("NotificationPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AppSettings appPrefs = new AppSettings(context);
            AppLogger.logInfo( "CallReceiver", "onReceive:  " + intent.getAction());

            // The outgoing-call action carries no state to track, so it ends here before the state
            // extras are read.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                // Outgoing call
                return;
            }
            try {
                String state = intent.getExtras().getString("state");
                String incomingNumber = intent.getExtras().getString("incoming_number");

                if (state != null) {
                    // Any state text other than idle, off-hook or ringing maps to 0 and is handled
                    // like IDLE.
                    int stateInt = CallStateSwitchCase(state, incomingNumber);
                    if (stateInt == -1) {
                        // Ringing without a number: nothing to handle
                        return;
                    }
                    AppLogger.logInfo( "CallReceiver", "onReceive:  state: " + stateInt);
                    AppLogger.logInfo( "CallReceiver", "onReceive:  number: " + incomingNumber);
                    try {
                        // An empty number skips the whole switch, including IDLE, so call-end
                        // handling needs the broadcast to carry the number.
                        if (!TextUtils.isEmpty(incomingNumber)) {
                            switch (stateInt) {
                                case 0: // IDLE
                                    AppLogger.logInfo( "CallReceiver", "onReceive:  state: " + stateInt + " End: " + incomingNumber + " ringing: " + isRinging + " call_received: " + callReceived);
                                    callEndTime = System.currentTimeMillis();
                                    // Measures from the last RINGING broadcast, so for an answered
                                    // call this covers ringing and talk time together.
                                    long ringDuration = callEndTime - ringStartTime;
                                    CallEventLogger.INSTANCE.logClickEndCall(context, appPrefs.getUserCode(), "" + ringDuration);

                                    if (isRinging) {
                                        // The literal 1 is the ringing state; lastState still
                                        // holds the previous broadcast's state at this point.
                                        if (lastState == 1) {
                                            try {
                                                schedulePostCall(context, incomingNumber, CallLogConstants.missedCall, 0);

                                            } catch (Exception e) {
                                                AppLogger.logException( "CallReceiver", e);
                                            }

                                        } else if (lastState == TelephonyManager.CALL_STATE_OFFHOOK) {
                                            try {
                                                long lastEventTime = (System.currentTimeMillis() - callStartTime);
                                                AppLogger.logInfo( "CallReceiver", "Call duration " + lastEventTime);
                                                // Only the elapsed time since callStartTime is
                                                // logged here; the duration handed to the post-call
                                                // screen is read from CallManager.
                                                schedulePostCall(context, incomingNumber, CallLogConstants.callPickup, CallManager.getInstance().lastEventTime);
                                            } catch (Exception e) {
                                                AppLogger.logException( "CallReceiver", e);
                                            }
                                            //If incoming call received
                                            AppLogger.logInfo( "CallReceiver", "onIncomingCallEnded: " + incomingNumber);
                                        }
                                    }
                                    if (isRinging && !callReceived) {
                                        AppLogger.logDebug( "CallReceiver", "onReceive:  state: Missed Call!");
                                        isRinging = false;

                                    }
                                    // callReceived and isRinging are cleared on every IDLE.
                                    callReceived = false;
                                    isRinging = false;
                                    // This runs for every IDLE with a number, whether or not the
                                    // call rang.
                                    AppUtils.handleCallEnded(context);
                                    break;
                                case 1: // RINGING
                                    isRinging = true;
                                    lastState = stateInt;
                                    // Stamps the ring start that the IDLE case subtracts to get
                                    // the ring duration.
                                    ringStartTime = System.currentTimeMillis();
                                    AppLogger.logInfo( "CallReceiver", "onReceive:  state: " + stateInt + " Ringing: " + incomingNumber);
                                    // CallDisplayService reads the caller from these. Without the
                                    // dialer role it shows the caller's tune over the system's
                                    // incoming-call screen (as default dialer, CallActivity does).
                                    appPrefs.setLastCallingNumber(incomingNumber);
                                    if (!AppUtils.isDefaultDialer(context)) {
                                        ContextCompat.startForegroundService(context, new Intent(context, CallDisplayService.class)
                                                .putExtra("incoming_number", incomingNumber));
                                    }

                                    break;
                                case 2: // OFFHOOK
                                    callReceived = true;
                                    AppLogger.logInfo( "CallReceiver", "onReceive:  state: " + stateInt + " Received: " + incomingNumber);
                                    break;
                            }
                            // Recorded only after the switch so the next broadcast's IDLE branch
                            // can see which state came before it.
                            lastState = stateInt;
                        }
                    } catch (Exception exception) {
                    }
                }
                // A second, independent pass for ringing broadcasts that carry the number extra:
                // the number is run through the contact spam check, and its failures are caught so
                // they cannot affect the state handling above.
                if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(intent.getStringExtra(TelephonyManager.EXTRA_STATE)) && intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) {
                    final String number = intent.getExtras().getString("incoming_number");
                    AppLogger.logDebug( "CallReceiver", "Incoming Number: " + number);
                    if (number == null) return;

                    try {
                        ContactsUtils.Companion.getInstance().isContactSpamBlocked(context, number);
                    } catch (Exception e) {
                    }

                }
            } catch (Exception e) {
                AppLogger.logError("CallReceiver", "onReceive Exception: ", e);
            }
        } catch (Exception e) {
            AppLogger.logError("CallReceiver", "onReceive Exception: ", e);
        }
    }

    /**
     * Maps the telephony state extra to a call state; returns -1 when ringing without a number.
     */
    private int CallStateSwitchCase(String state, String incomingNumber) {
        /*EXTRA_STATE_IDLE = Device call state: No activity.
        EXTRA_STATE_OFFHOOK = Device call state: Off-hook. At least one call exists that is dialing, active, or on hold, and no calls are ringing or waiting.
        EXTRA_STATE_RINGING = Device call state: Ringing. A new call arrived and is ringing or waiting. In the latter case, another call is already active.*/
        int stateInt = 0;
        // Returns the TelephonyManager CALL_STATE value for the text, or 0 (idle) when nothing
        // matches.
        if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            stateInt = TelephonyManager.CALL_STATE_IDLE;
        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            stateInt = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            // callStartTime is stamped on every ringing broadcast, even one without a number that
            // returns -1.
            callStartTime = System.currentTimeMillis();
            if (incomingNumber == null || incomingNumber.length() == 0) {
                return -1;
            }
            stateInt = TelephonyManager.CALL_STATE_RINGING;
        }
        return stateInt;
    }
}
