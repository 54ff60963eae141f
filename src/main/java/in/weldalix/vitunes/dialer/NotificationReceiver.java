/*
 * Turns notification button taps into app work: onReceive switches on the intent action, and the
 * branches push a call control string into CallManager's action subject, cancel the tapped
 * notification by the id in its extras, open MainActivity with page extras, or relay a
 * LocalBroadcastManager broadcast inside this process, often several of these at once. Many
 * branches also broadcast ACTION_CLOSE_SYSTEM_DIALOGS to close the notification shade. One try
 * wraps the whole switch, so an exception in any branch is logged and the broadcast ends.
 * videoTuneEnableDisable separately toggles video ringtone playback and refreshes its
 * notification.
 */
package in.weldalix.vitunes.dialer;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.AppLogger;
import app.common.CallUtils;
import app.prefs.AppSettings;
import app.referrer.AlarmReceiver;
import analytics2.CallEventLogger;
import app.config.DBManager;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.service.AppInvokingService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.MainActivity;

@RequiresApi(api = Build.VERSION_CODES.M)
public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationReceiver";

    /**
     * A null action returns at once, and unknown actions reach default and do nothing. Each branch
     * reads its extras under the exact keys shown; a missing int extra comes back as the given
     * default of 0.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            if (action == null) return;

            switch (action) {

                // Call controls are only signalled here: answer, hang_up and turn_speaker_on_off
                // become strings on CallManager's action subject, and whichever subscriber is
                // listening does the work. Because that is a PublishSubject, the action is lost if
                // nobody has subscribed when the tap arrives.
                case "answer":
                    CallManager.getInstance().emitAction("answer");
                    break;

                case "hang_up":
                    CallManager.getInstance().emitAction("hang_up");
                    break;

                case "turn_speaker_on_off":
                    CallManager.getInstance().emitAction("turn_speaker_on_off");
                    // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade, but from API
                    // 31 the platform no longer lets ordinary apps send it, so each send of it in
                    // this file is guarded by SDK_INT <= 30.
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    break;
                // Cancels the tapped notification, then opens the app. NotificationId defaults to
                // 0 when absent, so cancel(0) then targets a notification posted with id 0.
                case "set_now":
                    int setNontNotiId = intent.getIntExtra("NotificationId", 0);
                    NotificationManager setNowManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    setNowManager.cancel(setNontNotiId);
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK;
                    // CLEAR_TOP brings an existing MainActivity in the task to the top and
                    // finishes the activities above it.
                    Intent setNowintent = new Intent(context, MainActivity.class);
                    setNowintent.setAction(Intent.ACTION_MAIN);
                    setNowintent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // setFlags replaces all flags, so it must come before addFlags; swapping the
                    // two lines would drop NEW_TASK, which startActivity from this context
                    // requires.
                    setNowintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    setNowintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    setNowintent.putExtra("app_open_type",
                            "MainActivity");
                    setNowintent.putExtra("app_page", "SavedTune");
                    context.startActivity(setNowintent);
                    break;

                // Only dismisses the notification and closes the shade; nothing else is scheduled
                // or stored in this branch.
                case "set_later":
                    int setLaterNotiId = intent.getIntExtra("NotificationId", 0);
                    NotificationManager hideManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    hideManager.cancel(setLaterNotiId);
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    break;

                // Besides cancelling the notification, this clears the saved channel name, marks
                // the channel disabled and deletes the channel's songs through DBManager, all
                // before the shade closes.
                case "cancel":
                    int cancelNotiId = intent.getIntExtra("NotificationId", 0);
                    NotificationManager cancelManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    cancelManager.cancel(cancelNotiId);

                    AppSettings appPrefs = new AppSettings(context);
                    appPrefs.setChannelName("");
                    appPrefs.setChannelEnabled(false);
                    DBManager.getInstance(context).deleteChannelSongs();
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    break;
                // Same dismiss-then-open sequence as set_now, but with app_page set to
                // set_now_for_individual.
                case "set_now_for_individual":
                    int tuneNotiId = intent.getIntExtra("NotificationId", 0);
                    Boolean setForAllContacts = intent.getBooleanExtra("setForAllContacts",
                            false);
                    NotificationManager setNowManagerTune = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    setNowManagerTune.cancel(tuneNotiId);
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }

                    Intent setNowViTuneIntent = new Intent(context, MainActivity.class);
                    setNowViTuneIntent.setAction(Intent.ACTION_MAIN);
                    setNowViTuneIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    setNowViTuneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    setNowViTuneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    setNowViTuneIntent.putExtra("app_open_type",
                            "MainActivity");
                    setNowViTuneIntent.putExtra("app_page",
                            "set_now_for_individual");
                    context.startActivity(setNowViTuneIntent);


                    break;
                // Plain dismissal: cancel the notification by NotificationId and close the shade.
                case "dismiss":
                    int dismissNotiId = intent.getIntExtra("NotificationId", 0);
                    NotificationManager dismissManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    dismissManager.cancel(dismissNotiId);
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    break;
                // After dismissing, tells in-process listeners of processDownloadingTuneStatus
                // that the tune was dismissed, with empty songName and updateFlag extras. Its own
                // try logs a failure with the full exception and still reaches break.
                case "dismissSingleTune":
                    int dismissSingleTuneNotiId = intent.getIntExtra("NotificationId", 0);
                    NotificationManager dismissSingleTuneManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    dismissSingleTuneManager.cancel(dismissSingleTuneNotiId);
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    try {
                        Intent dismissSingleTuneAction = new Intent("processDownloadingTuneStatus");
                        dismissSingleTuneAction.setAction("processDownloadingTuneStatus");
                        dismissSingleTuneAction.putExtra("status", "dismiss");
                        dismissSingleTuneAction.putExtra("songName", "");
                        dismissSingleTuneAction.putExtra("updateFlag", "");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(dismissSingleTuneAction);

                    } catch (Exception ignored) {
                        AppLogger.logException(TAG, ignored);
                    }
                    break;
                // Offline, a toast reports the error and the notification stays in place; online,
                // the notification with NotificationId is cancelled.
                case "retry":
                    if (!AppUtils.isNetworkConnected(context)) {
                        AppUtils.showToast(context,
                                context.getResources().getString(R.string.txt_internet_error));
                    } else {
                        String song_path = intent.getStringExtra("VideoPath");
                        String captionTag = intent.getStringExtra("caption");
                        String tagsTag = intent.getStringExtra("edt_tags");
                        String topic_id = intent.getStringExtra("topic_id");
                        int retryNotiId = intent.getIntExtra(
                                "NotificationId", 0);
                        NotificationManager retrymanager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        retrymanager.cancel(retryNotiId);
                    }
                    break;
                // The count arrives as an int extra but is widened to long before being sent on,
                // so listeners of channel_resume must read it with getLongExtra; with getIntExtra
                // they would get their default instead.
                case "channel_retry":
                    if (!AppUtils.isNetworkConnected(context)) {
                        AppUtils.showToast(context,
                                context.getResources().getString(R.string.txt_internet_error));
                    } else {
                        long channelSongDownloadCount = intent.getIntExtra("channelSongDownloadCount", 0);
                        try {
                            Intent channelResumeAction = new Intent("channel_resume");
                            channelResumeAction.setAction("channel_resume");
                            channelResumeAction.putExtra("channelSongDownloadCount", channelSongDownloadCount);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(channelResumeAction);
                        } catch (Exception ignored) {
                            AppLogger.logException(TAG, ignored);
                        }
                    }
                    break;
                // Relays cancellation to in-process listeners as cancel_channel; the notification
                // itself is not cancelled here.
                case "cancel_channel_download":
                    Intent intentCancel = new Intent("cancel_channel");
                    intentCancel.setAction("cancel_channel");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentCancel);
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent inCloseSys = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(inCloseSys);
                    }
                    break;
                // Sends the same channel_resume action as channel_retry but without
                // channelSongDownloadCount, so listeners find that extra missing.
                case "single_tune_retry":
                    if (!AppUtils.isNetworkConnected(context)) {
                        AppUtils.showToast(context,
                                context.getResources().getString(R.string.txt_internet_error));
                    } else {
                        try {
                            Intent channelResumeAction = new Intent("channel_resume");
                            channelResumeAction.setAction("channel_resume");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(channelResumeAction);
                        } catch (Exception ignored) {
                            AppLogger.logException(TAG, ignored);
                        }
                    }
                    break;
                // Relays cancel_tune to in-process listeners; as with the channel variant, the
                // notification is not cancelled here.
                case "cancel_tune_download":
                    Intent intentSingleTuneCancel = new Intent("cancel_tune");
                    intentSingleTuneCancel.setAction("cancel_tune");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentSingleTuneCancel);
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent inCloseSys = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(inCloseSys);
                    }
                    break;
                // Same dismiss-then-open sequence as set_now, with app_page set to open_vi_tune.
                case "open_vi_tune":
                    int viTuneNotiId = intent.getIntExtra("NotificationId", 0);
                    NotificationManager ViTuneManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    ViTuneManager.cancel(viTuneNotiId);
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }

                    Intent viTuneIntent = new Intent(context, MainActivity.class);
                    viTuneIntent.setAction(Intent.ACTION_MAIN);
                    viTuneIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    viTuneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    viTuneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viTuneIntent.putExtra("app_open_type",
                            "MainActivity");
                    viTuneIntent.putExtra("app_page",
                            "open_vi_tune");
                    context.startActivity(viTuneIntent);

                    break;
                // This branch and message read the id from noti_id, not NotificationId. A positive
                // id is cancelled through both NotificationManager and NotificationManagerCompat;
                // zero, a negative value or a missing extra cancels all of this app's
                // notifications. Example: noti_id absent reads as 0, so cancelAll runs.
                case "call_back":

                    int notification_id = intent.getIntExtra("noti_id", 0);
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notification_id > 0) {
                        manager.cancel(notification_id);
                        NotificationManagerCompat.from(context).cancel(null, notification_id);
                    } else {
                        NotificationManagerCompat.from(context).cancelAll();
                    }
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    // Dials only when Number is present and non-empty; the same string is passed
                    // as both arguments of callNumber, and the click is logged with source
                    // Notifications and the stored user code.
                    if (intent.hasExtra("Number")) {
                        String number = intent.getStringExtra("Number");
                        if (!TextUtils.isEmpty(number)) {
                            CallUtils callUtils = new CallUtils(context, new AppSettings(context));
                            callUtils.callNumber(number, number);
                            CallEventLogger.INSTANCE.logClickCall(context, new AppSettings(context).getUserCode(), "Notifications", "");
                        }
                    }
                    break;
                case "message":
                    int notificationId = intent.getIntExtra("noti_id", 0);
                    NotificationManager messageManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationId > 0) {
                        messageManager.cancel(notificationId);
                        NotificationManagerCompat.from(context).cancel(null, notificationId);
                    } else {
                        NotificationManagerCompat.from(context).cancelAll();
                    }
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    // Opens the messaging app on an sms: URI built from phoneNumber; NEW_TASK is
                    // added because this context is not an activity. Nothing is opened if the
                    // extra is missing or empty.
                    if (intent.hasExtra("phoneNumber")) {
                        String phoneNumber = intent.getStringExtra("phoneNumber");
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
                            context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            CallEventLogger.INSTANCE.logClickMessage(context, new AppSettings(context).getUserCode(), "Notifications", "");
                        }
                    }
                    break;
                // Toggles nothing itself: it re-broadcasts the same action locally, leaving the
                // work to in-process listeners.
                case "active_pause_video":
                    Intent syncVideoIntent = new Intent("active_pause_video");
                    syncVideoIntent.setAction("active_pause_video");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(syncVideoIntent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, "error" + e);
        }
    }

    /**
     * Handles two actions, compared ignoring case. For active_pause_video it toggles: if
     * AppSettings says the video tone is playing, it opens MainActivity with app_open_type
     * VideoTone_Pause_Task; otherwise it marks playback on and refreshes the notification right
     * here. update_prefs_value just sets the play flag to true. A null action throws
     * NullPointerException out of this method, since getAction is called outside the try; any
     * other action does nothing.
     */
    public void videoTuneEnableDisable(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("active_pause_video")) {
            try {

                AppSettings appPrefs = new AppSettings(context);
                // Built before the branch, although only the resume path posts it.
                NotificationCompat.Builder htNotiBuilder = AppInvokingService.buildVideoRingtoneNotification(context);
                if (appPrefs.isVideoTonePlay()) {
                    if (Build.VERSION.SDK_INT <= 30) {
                        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        context.sendBroadcast(i);
                    }
                    Intent resumeVideoIntent = new Intent(context, MainActivity.class);
                    resumeVideoIntent.setAction(Intent.ACTION_MAIN);
                    resumeVideoIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    resumeVideoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resumeVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resumeVideoIntent.putExtra("app_open_type",
                            "VideoTone_Pause_Task");
                    context.startActivity(resumeVideoIntent);

                } else {
                    // An analytics failure is logged and does not stop the resume steps below.
                    try {
                        AppUtils.callWithDetails(context, "Interaction", "Video Ringtone manually resumed", "",
                                "", "", "", "SCR_Settings",
                                "", "Vi-Tune manually resumed", "", "", "", "", "", appPrefs.getSegmentId(), String.valueOf(241));

                    } catch (Exception ex) {
                        AppLogger.logError(TAG, "JetAnalytics: " + ex);
                    }

                    appPrefs.setVideoTonePlay(true);
                    // The views change only on API 26 and above and only when AppInvokingService
                    // holds RemoteViews; the message text and Pause label are set and the dismiss
                    // button hidden, then notify posts under AppInvokingService.notificationId,
                    // replacing the notification with that id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        RemoteViews views = AppInvokingService.remoteViews;
                        if (views != null) {
                            views.setTextViewText(R.id.txt_msg, context.getString(R.string.notification_video_pause_desc));
                            views.setTextViewText(R.id.btnPlayPause, "Pause");
                            views.setViewVisibility(R.id.btnDismiss, View.GONE);
                            AppInvokingService.getNotificationManager(context).notify(AppInvokingService.notificationId, htNotiBuilder.build());
                        }
                    }
                    // Zeroes the stored alarm time and cancels AlarmReceiver's alarm, then sends a
                    // local setting_activity broadcast to in-process listeners.
                    appPrefs.setAlarmTime(0L);
                    new AlarmReceiver().cancelAlarm(context);
                    Intent initAlarmReceiverAction = new Intent("setting_activity");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(initAlarmReceiverAction);

                }

            } catch (Exception ignored) {
                AppLogger.logException(TAG, ignored);
            }
        } else if (intent.getAction().equalsIgnoreCase("update_prefs_value")){
            new AppSettings(context).setVideoTonePlay(true);
        }
    }
}
