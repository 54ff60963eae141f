/*
 * Builds missed-call notifications when the telecom system asks the app to show them. Each missed
 * call gets its own notification under a shared group, plus one summary under a fixed id that
 * every new call reposts. From Android M the single notification shows the contact name, expands,
 * and has "Call back" and "Message" actions handled by NotificationReceiver.
 */
package in.weldalix.vitunes.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.common.AppLogger;

import in.weldalix.vitunes.dialer.CallService;
import in.weldalix.vitunes.dialer.NotificationReceiver;
import in.weldalix.vitunes.view.activity.MainDialerActivity;

import java.util.Date;

public class MissedCallNotificationReceiver extends BroadcastReceiver {
    /**
     * The single notifications and the summary share this key so the system bundles them together.
     */
    private final String groupKey = "missed_call_group";
    /**
     * A fixed id, so each call replaces the same summary instead of stacking new ones.
     */
    private final int notificationId = 100;

    @SuppressLint("NotificationTrampoline")
    public void showMissedCallNotification(Context context, String title, String msg, String bigText) {
        try {
            Intent serviceIntent = new Intent(context, MainDialerActivity.class);
            serviceIntent.putExtra("app_page", "recents");
            // Tapping a notification opens the dialer activity on its recents page.
            PendingIntent pi = PendingIntent.getActivity(context, 0, serviceIntent, PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder missedCallNotificationBuilder = new NotificationCompat.Builder(context);
            missedCallNotificationBuilder
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(android.R.drawable.stat_notify_missed_call)
                    .setContentTitle(title)
                    .setContentText(bigText)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setContentIntent(pi)
                    .setCategory("missed_call")
                    .setChannelId("missed_call")
                    .setContentInfo("Info")
                    .setGroup(groupKey);

            NotificationCompat.Builder missedCallGroupNotificationBuilder = new NotificationCompat.Builder(context, "missed_call")
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSmallIcon(android.R.drawable.stat_notify_missed_call)
                    .setStyle(new NotificationCompat.InboxStyle())
                    .setGroup(groupKey)
                    .setGroupSummary(true);

            // Seconds since the epoch modulo Integer.MAX_VALUE give a positive int id; for
            // example, 3,000,000,000 seconds gives 852,516,353. Two calls within the same second
            // share an id, so the later notification replaces the earlier.
            int id = (int) ((new Date().getTime() / 1000L) % 2147483647);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent resultIntent = new Intent(context, NotificationReceiver.class);
                resultIntent.putExtra("Number", msg);
                resultIntent.putExtra("noti_id", id);
                resultIntent.setAction("call_back");
                // The same id is used as the request code for both actions, but their actions
                // differ ("call_back" and "message"). Because of this, the two PendingIntents stay
                // distinct rather than one overwriting the other.
                final PendingIntent resultPendingIntent = PendingIntent.getBroadcast(
                        context, id, resultIntent, PendingIntent.FLAG_IMMUTABLE);

                Intent markAsReadIntent = new Intent(context, NotificationReceiver.class);
                markAsReadIntent.putExtra("phoneNumber", msg);
                markAsReadIntent.putExtra("noti_id", id);
                markAsReadIntent.setAction("message");
                final PendingIntent markAsReadPendingIntent = PendingIntent.getBroadcast(
                        context, id, markAsReadIntent, PendingIntent.FLAG_IMMUTABLE);

                // On M and later the title and text swap: the contact name becomes the title and
                // "Missed call" the line below.
                missedCallNotificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(title).setBigContentTitle(bigText))
                        .setContentTitle(bigText)
                        .setContentText(title)
                        .setSmallIcon(android.R.drawable.stat_notify_missed_call)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory("missed_call")
                        .setOngoing(false)
                        .setVibrate(null)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .addAction(0, "Call back", resultPendingIntent)
                        .addAction(0, "Message", markAsReadPendingIntent);
            }

            Notification missedCallGroupNotification = missedCallGroupNotificationBuilder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel must exist on O and later before posting; creating one that already
                // exists keeps the current channel.
                notificationManager.createNotificationChannel(new NotificationChannel("missed_call","Missed call", NotificationManager.IMPORTANCE_HIGH));
            }
            // The child is posted before the summary so the group has a member when the summary
            // appears.
            notificationManager.notify(id, missedCallNotificationBuilder.build());
            notificationManager.notify(notificationId, missedCallGroupNotification);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // here we receive notification intent from dialer with phone number
        if (!TelecomManager.ACTION_SHOW_MISSED_CALLS_NOTIFICATION.equals(intent.getAction())) {
            return;
        }
        AppLogger.logDebug( "MissedCallNotificationReceiver.onReceive", "");
        String msg = intent.getStringExtra(TelecomManager.EXTRA_NOTIFICATION_PHONE_NUMBER);
        // A missing or empty number posts nothing.
        if (!TextUtils.isEmpty(msg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // String concatenation makes the name non-null; a null contact name becomes the
                // text "null".
                showMissedCallNotification(context, "Missed call", msg, "" + CallService.getContactName(context, msg));
            } else {
                showMissedCallNotification(context, "Missed call", msg, "" + msg);
            }
        }
    }
}
