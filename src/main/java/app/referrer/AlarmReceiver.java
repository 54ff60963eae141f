/*
 * Schedules and cancels one exact wake-up alarm whose broadcast comes back to this receiver. When
 * the alarm fires, the receiver turns the video tone flag on in AppSettings. On Android O and
 * later it also refreshes the notification held by AppInvokingService. It then sends a local
 * broadcast so listeners inside the app can react. scheduleAlarm and cancelAlarm both build their
 * PendingIntent from this class with request code 0, which is what lets one call replace or cancel
 * the alarm set by another.
 */
package app.referrer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.AppLogger;

import app.prefs.AppSettings;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.service.AppInvokingService;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Builds the same PendingIntent as scheduleAlarm, with the same target class and request code
     * 0, so AlarmManager matches it and removes the pending alarm; with no alarm set, nothing is
     * removed.
     */
    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Schedules one exact RTC_WAKEUP alarm durationMs milliseconds from now; for example, 60000
     * fires one minute later. Because the PendingIntent matches, a new call replaces the alarm set
     * earlier.
     */
    public void scheduleAlarm(Context context, long durationMs) {
        AppLogger.logDebug("Alarm", "setAlarm");
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.set(Calendar.HOUR_OF_DAY, 0);
        updateTime.set(Calendar.MINUTE, 1);
        // The trigger time is absolute wall-clock milliseconds because the alarm type is
        // RTC_WAKEUP; for example, a current time of 1000 plus 5000 gives 6000.
        long timeToSetAlarm = System.currentTimeMillis() + durationMs;
        AlarmManager am;
        PendingIntent pendingIntent;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        AppLogger.logDebug("Alarm", "TimeToSetAlarm: " + timeToSetAlarm);
        am.setExact(AlarmManager.RTC_WAKEUP, timeToSetAlarm, pendingIntent);
    }

    /**
     * Runs when the alarm fires, on the receiver's main thread, so the work stays short: write a
     * preference, update a notification, broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.logDebug("Alarm", "onReceive");
        AppLogger.logDebug("Alarm", "Alarm hit");
        AppSettings prefs = new AppSettings(context);
        prefs.setVideoTonePlay(true);
        // The notification update is guarded to API 26 and later; on older versions only the
        // preference and the local broadcast happen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (prefs.isVideoTonePlay()) {
                NotificationCompat.Builder builder = AppInvokingService.buildVideoRingtoneNotification(context);
                // These calls change the static remote views that AppInvokingService owns. Posting
                // under its fixed notificationId replaces any notification already shown with that
                // id instead of adding a second one.
                AppInvokingService.remoteViews.setTextViewText(R.id.motive_text, context.getString(R.string.video_ringtone_activated));
                AppInvokingService.remoteViews.setTextViewText(R.id.active_pause, "Pause");
                AppInvokingService.remoteViews.setViewVisibility(R.id.reason_text, View.GONE);
                AppInvokingService.getNotificationManager(context).notify(AppInvokingService.notificationId, builder.build());
            }
        }

        // Sent through LocalBroadcastManager, so only receivers in this process registered for the
        // "setting_activity" action get it.
        Intent intent1 = new Intent("setting_activity");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        AppLogger.logDebug("Alarm", "VideoTuneFlag: " + prefs.isVideoTonePlay());
    }
}
