/*
 * Watches call-category notifications and keeps the PendingIntents of their answer and reject
 * buttons, matched by English button titles. A start intent with extra call_action 1 fires the
 * stored answer intent, and 2 fires the stored reject intent. If sending fails, including when
 * nothing was captured yet, answering falls back to a key event on the telecom media session, and
 * rejecting falls back to reflective calls on the internal telephony object. Errors are logged,
 * never thrown.
 */
package in.weldalix.vitunes.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import app.common.NotificationHelper;
import app.common.AppLogger;

import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("OverrideAbstract")
public class NotifListnerService extends NotificationListenerService {
    private static final String TAG = "NotifListnerService";

    private NotificationHelper mNotificationHelper;
    /**
     * The last matching action from any call notification overwrites these fields. They stay null until
     * a match has been seen.
     */
    PendingIntent answerIntent, dismissIntent;

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.debug(TAG, "onBind: ");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug(TAG, "onCreate: ");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        AppLogger.debug(TAG, "onListenerConnected: ");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        AppLogger.info(TAG, "onNotificationPosted: ");
        try {

            AppLogger.info("onNotificationPosted", "ID :" + sbn.getId() + " TickerText " + sbn.getNotification().tickerText + " packageName " + sbn.getPackageName() + " action " + sbn.getNotification().actions);
            // Only notifications that have actions and category CALL are inspected; all others are
            // ignored.
            if (sbn.getNotification().actions != null
                    && Notification.CATEGORY_CALL.equals(sbn.getNotification().category)) {
                for (Notification.Action action : sbn.getNotification().actions) {
                    AppLogger.info(TAG, "pendingIntent - " + action.actionIntent);
                    AppLogger.info("Intent Title - ", action.title.toString());
                    String title = action.title.toString();
                    // Matching ignores case. "Answer", "Accept" and "Turn speaker on" count as
                    // answering, and "Dismiss", "Decline" and "Hang up" count as rejecting. A
                    // later matching action overwrites an earlier one.
                    if (title.equalsIgnoreCase("Answer")) {
                        answerIntent = action.actionIntent;
                    } else if (title.equalsIgnoreCase("Accept")) {
                        answerIntent = action.actionIntent;
                    } else if (title.equalsIgnoreCase("Turn speaker on")) {
                        answerIntent = action.actionIntent;
                    } else if (title.equalsIgnoreCase("Dismiss")) {
                        dismissIntent = action.actionIntent;
                    } else if (title.equalsIgnoreCase("Decline")) {
                        dismissIntent = action.actionIntent;
                    } else if (title.equalsIgnoreCase("Hang up")) {
                        dismissIntent = action.actionIntent;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "onNotificationPosted: ", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            AppLogger.debug(TAG, "onStartCommand: ");
            // A missing extra gives 0, which does nothing. A null intent from a system restart
            // throws, and the outer catch logs it.
            int callAction = intent.getIntExtra("call_action", 0);
            if (callAction == 1) {
                try {
                    // A null answerIntent throws NullPointerException, and a cancelled one throws
                    // CanceledException; both lead to the fallback below.
                    answerIntent.send();
                } catch (Exception ex) {
                    MediaSessionManager mediaSessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
                    try {
                        // Only the first controller owned by com.android.server.telecom receives
                        // the key-up event with code 79.
                        List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(new ComponentName(getApplicationContext(), NotifListnerService.class));
                        for (MediaController controller : mediaControllers) {
                            if ("com.android.server.telecom".equals(controller.getPackageName())) {
                                controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, 79));
                                break;
                            }
                        }
                    } catch (SecurityException e) {
                        // The user must manually grant notification access to this application.
                        AppLogger.info(TAG, "Permission error. Access to notification not granted to the app.");
                    } catch (Exception e) {
                        AppLogger.error(TAG, "answerCall: ", e);
                    }
                    // The first failure is logged after the fallback attempt, whatever that
                    // attempt's result.
                    AppLogger.logException(TAG, ex);
                }
            } else if (callAction == 2) {
                try {
                    dismissIntent.send();
                } catch (Exception ex) {
                    // Get the telephony service
                    TelephonyManager telephonyService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // Gets getITelephony from the TelephonyManager's runtime class, then silences
                    // the ringer before ending the call. Any failure, such as a missing method,
                    // lands in the outer catch.
                    Class telService = Class
                            .forName(telephonyService.getClass().getName());
                    Method method = telService
                            .getDeclaredMethod("getITelephony");
                    method.setAccessible(true);

                    // Get the internal ITelephony object
                    Object telephony = method.invoke(telephonyService);
                    Method silenceRinger = telephony.getClass()
                            .getDeclaredMethod("silenceRinger");
                    Method m = telephony.getClass().getDeclaredMethod("endCall");
                    silenceRinger.invoke(telephony);
                    m.invoke(telephony);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "onStartCommand: ", e);
        }
        // Returns the base class's start mode.
        return super.onStartCommand(intent, flags, startId);
    }

}
