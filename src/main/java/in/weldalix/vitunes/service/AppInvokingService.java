/*
 * Keeps an ongoing, low-importance notification that shows whether the video ringtone is active or
 * paused, and on Android O and later runs the service in the foreground with it.
 * buildVideoRingtoneNotification creates the channel, the launch and button PendingIntents and a
 * fresh shared RemoteViews; callers then set its texts and call build(). onCreate and
 * onStartCommand both go through startVideoRingtoneForeground, which reads AppSettings to pick the
 * text and re-registers activePauseReceiver. The receiver either opens MainDialerActivity to
 * pause, or resumes playback and refreshes the notification under the same id.
 */
package in.weldalix.vitunes.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs.AppSettings;

import app.common.AppLogger;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.dialer.NotificationReceiver;
import in.weldalix.vitunes.receiver.AppAlarmReceiver;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.MainDialerActivity;

import java.util.Timer;

import app.referrer.AlarmReceiver;

public class AppInvokingService extends Service {

    private Handler handler = new Handler();
    private Timer timer = null;
    /**
     * Cached once and then shared by every caller, static and instance alike.
     */
    private static NotificationManager notificationManager;

    /**
     * Used both by startForeground and by the receiver's notify call, so a refresh replaces the
     * foreground notification instead of adding a second one.
     */
    public static int notificationId = 1000101;
    /**
     * Replaced on each buildVideoRingtoneNotification call. Because the builder holds this same
     * object, texts must be set on it after building and before builder.build().
     */
    public static RemoteViews remoteViews;


    /**
     * The first caller's context does the system-service lookup; later calls return the cached
     * manager whatever context they pass.
     */
    public static NotificationManager getNotificationManager(Context mContext) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    public static NotificationCompat.Builder buildVideoRingtoneNotification(Context mContext) {
        AppLogger.info("AppInvokingService", "getNotificationForVideoRingtoneEnabled");
        // Notification channels exist only from O. Creating the existing "videoRingtoneEnabled"
        // channel again is allowed, and it doesn't override an importance the user has changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel("videoRingtoneEnabled", "video Ringtone active", importance);
            notificationChannel.setShowBadge(false);
            getNotificationManager(mContext).createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent = new Intent(mContext, NotificationReceiver.class);
        notificationIntent.setAction("active_pause_video");
        // The button sends an explicit broadcast to NotificationReceiver. Request codes 123455 and
        // 12312 keep this PendingIntent and the launch one apart. Recent Android versions require
        // a mutability flag, hence FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 123455, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent intent = new Intent(mContext, MainDialerActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.app_invoking_service_notif);
        remoteViews.setOnClickPendingIntent(R.id.active_pause, pendingIntent);
        PendingIntent launchIntent = PendingIntent.getActivity(mContext, 12312, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext, "videoRingtoneEnabled");
        // The decorated style keeps the system header and icon around the custom layout.
        notification.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notification.setSmallIcon(R.drawable.ic_launcher_background);
        // Ongoing, so the user can't swipe the notification away while the service runs.
        notification.setOngoing(true);
        notification.setContentIntent(launchIntent);
        notification.setPriority(NotificationCompat.PRIORITY_LOW);
        notification.setCustomContentView(remoteViews);
        notification.setCustomBigContentView(remoteViews);
        remoteViews.setViewVisibility(R.id.active_pause, View.VISIBLE);

        return notification;

    }

    private void startVideoRingtoneForeground() {


        // Below O this does nothing: there is no foreground start and no receiver registration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AppSettings prefs = new AppSettings(this);
            NotificationCompat.Builder builderNotif = buildVideoRingtoneNotification(this);
            // When active, the stored alarm time is reset to 0 and the button reads Pause. When
            // paused, the button reads Activate and reason_text keeps its layout visibility.
            if (prefs.isVideoTonePlay()) {
                prefs.setAlarmTime(0);
                remoteViews.setTextViewText(R.id.motive_text, getString(R.string.video_ringtone_activated));
                remoteViews.setTextViewText(R.id.active_pause, "Pause");
                remoteViews.setViewVisibility(R.id.reason_text, View.GONE);
            } else {
                remoteViews.setTextViewText(R.id.motive_text, getString(R.string.video_ringtone_paused));
                remoteViews.setTextViewText(R.id.active_pause, "Activate");
            }
            startForeground(notificationId, builderNotif.build());

            // A fresh start runs this twice, once from onCreate and once from onStartCommand.
            // Unregistering first leaves a single registration. The receiver only sees broadcasts
            // sent through LocalBroadcastManager with action active_pause_video.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(activePauseReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(activePauseReceiver, new IntentFilter("active_pause_video"));
        }
    }

    private void stopVideoRingtoneForeground() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (activePauseReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(activePauseReceiver);
                activePauseReceiver = null;
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info("AppInvokingService", "onCreate");
        startVideoRingtoneForeground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info("AppInvokingService", "onDestroy");
        stopVideoRingtoneForeground();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.info("AppInvokingService", "onStartCommand");
        startVideoRingtoneForeground();

        // Asks the system to recreate the service after it is killed; the redelivered intent may
        // be null, but it isn't read here.
        return START_STICKY;

    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AppLogger.info("AppInvokingService", "onTaskRemoved");
        // Runs when the user removes the app's task. It passes 1500 to
        // AppAlarmReceiver.scheduleAlarm.
        AppAlarmReceiver alarm = new AppAlarmReceiver();
        alarm.scheduleAlarm(this, 1500);
    }

    /*
     * Handles the notification's Activate/Pause action and preference updates.
     */
    BroadcastReceiver activePauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.info("AppInvokingService", "videoRingtoneActivePauseReceiver");
            if (intent != null) {
                try {
                    // A null action throws here, and the outer catch logs it.
                    if (intent.getAction().equalsIgnoreCase("active_pause_video")) {
                        try {
                            AppSettings preferences = new AppSettings(context);
                            NotificationCompat.Builder builderNotif = buildVideoRingtoneNotification(context);
                            // If playback is on, the pause is handed to MainDialerActivity with
                            // app_open_type "VideoTone_Pause_Task" and the method returns. The
                            // notification, alarm and settings steps below therefore run only on
                            // resume.
                            if (preferences.isVideoTonePlay()) {
                                // This broadcast collapses the notification shade. Apps can't send
                                // it after Android 11, hence the R upper bound.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                    Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                                    context.sendBroadcast(closeDialog);
                                }
                                Intent paintentIntent = new Intent(context, MainDialerActivity.class);
                                paintentIntent.setAction(Intent.ACTION_MAIN);
                                paintentIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // NEW_TASK is needed to start an activity from a non-activity
                                // context. CLEAR_TOP reuses an existing instance by finishing
                                // those above it.
                                paintentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                paintentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                paintentIntent.putExtra("app_open_type", "VideoTone_Pause_Task");
                                startActivity(paintentIntent);
                                return;
                            } else {

                                // Analytics failures are caught here, so the resume still goes
                                // ahead.
                                try {

                                    AppUtils.callWithDetails(AppInvokingService.this, "Interaction", "Video Ringtone manually resumed", "", "", "", "", "SCR_Settings", "", "Vi-Tune manually resumed", "", "", "", "", "", preferences.getSegmentId(), String.valueOf(241));
                                } catch (Exception ex) {
                                    AppLogger.info("AppInvokingService", "JetAnalytics: " + ex);
                                }

                                preferences.setVideoTonePlay(true);

                            }
                            // Same notificationId, so notify replaces the foreground notification
                            // with the Activated and Pause texts.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                remoteViews.setTextViewText(R.id.motive_text, context.getString(R.string.video_ringtone_activated));
                                remoteViews.setTextViewText(R.id.active_pause, "Pause");
                                remoteViews.setViewVisibility(R.id.reason_text, View.GONE);
                                getNotificationManager(context).notify(notificationId, builderNotif.build());
                            }
                            // Only the resume path reaches this point. It clears the stored alarm
                            // time, cancels the AlarmReceiver alarm and sends a local
                            // "setting_activity" broadcast to whoever listens for it.
                            preferences.setAlarmTime(0);
                            AlarmReceiver alarmReceiver = new AlarmReceiver();
                            alarmReceiver.cancelAlarm(context);
                            Intent intnet = new Intent("setting_activity");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intnet);
                        } catch (Exception ex) {
                            AppLogger.logException("AppInvokingService", ex);
                        }

                    } else if (intent.getAction().equalsIgnoreCase("update_prefs_value")) {
                        new AppSettings(context).setVideoTonePlay(true);
                    }
                } catch (Exception e) {
                    AppLogger.logException("AppInvokingService", e);
                }
            }

        }
    };


    public static String getManufacturer() {
        // Lower-cased with the default locale.
        return android.os.Build.MANUFACTURER.toLowerCase();
    }

}
