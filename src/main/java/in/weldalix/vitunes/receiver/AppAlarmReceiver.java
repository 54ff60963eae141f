/*
 * Schedules a one-shot exact wake-up alarm that broadcasts back to this same receiver. When that
 * broadcast arrives, it starts AppInvokingService unless the service already runs, so
 * scheduleAlarm and onReceive are linked only through the alarm's delivery.
 */
package in.weldalix.vitunes.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import in.weldalix.vitunes.service.AppInvokingService;
import in.weldalix.vitunes.util.AppUtils;

import java.util.Calendar;

public class AppAlarmReceiver extends BroadcastReceiver {

    public void scheduleAlarm(Context context, long TimeToSetAlarm) {
        try {
            Log.d("AppAlarmReceiver", "AppAlarmReceiver");

            Calendar mCalendar;
            mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 1);
            // The argument is a delay in milliseconds from now, so 60000 fires the alarm about a
            // minute later.
            long timeToSetAlarm = System.currentTimeMillis() + TimeToSetAlarm;

            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent myIntent = new Intent(context, AppAlarmReceiver.class);

            // Request code 0 with the same component intent gives the same PendingIntent each
            // time, so a new call replaces a pending alarm rather than adding one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_IMMUTABLE);
            Log.d("AppAlarmReceiver", "TimeToSetAlarm: " + timeToSetAlarm);
            manager.setExact(AlarmManager.RTC_WAKEUP, timeToSetAlarm, pendingIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AppAlarmReceiver", "onReceive AppAlarmReceiver");
        // From Android O a start from the background must be a foreground-service start, hence the
        // version split.
        if (!AppUtils.isServiceRunning(context, AppInvokingService.class)) {
            Intent intent1 = new Intent(context, AppInvokingService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent1);
            } else {
                context.startService(intent1);
            }
        }
    }
}
